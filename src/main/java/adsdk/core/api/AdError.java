/*
 * Holds one message, fixed at construction; toString hands it back unchanged, so it is the whole
 * error text.
 */
package adsdk.core.api;

/**
 * Why a draw ad did not come: the last network's failure.
 */
public class AdError {

    private final String msg;

    public AdError(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}
