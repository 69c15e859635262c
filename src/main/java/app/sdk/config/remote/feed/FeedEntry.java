/*
 * Holds one feed link with an id, title, subtitle, URL and a rank that starts at TYPE_NONE;
 * equality is by id alone.
 */
package app.sdk.config.remote.feed;

public class FeedEntry {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_LOW = -99;
    public static final int TYPE_SECONDARY = 100;
    public static final int TYPE_PRIMARY = 101;

    public int feedId;
    public String title;
    public String subtitle;
    public String url;
    public int rank = TYPE_NONE;

    public FeedEntry(int feedId, String title, String subtitle, String url) {
        this.feedId = feedId;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    public FeedEntry() {

    }

    /**
     * Only feedId is compared, and the class must match exactly. Two entries with the same id but
     * different texts are therefore equal for contains or remove.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FeedEntry.class != obj.getClass()) {
            return false;
        }
        FeedEntry feedItem = (FeedEntry) obj;
        return feedId == feedItem.feedId;
    }
}
