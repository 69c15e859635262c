/*
 * Lists screenshot paths in a RecyclerView: addItem decodes and appends one, and the delete icon
 * removes one. While fewer than MAX are listed, one extra cell at the end offers to add another.
 * Clicks go to the CaptureListener, which must be set before any cell is tapped.
 */
package sdk.core.withdraw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feedback's screenshots: a thumbnail each with its delete, and an add cell while fewer than 3.
 */
public class CaptureAdapter extends RecyclerView.Adapter<CaptureAdapter.Holder> {

    public static final int MAX = 3;

    public interface CaptureListener {
        void onAddClick();

        void onDeleteClick(String path);
    }

    private final Context context;
    /**
     * This is the caller's list, not a copy, so adds and deletes made here change it too.
     */
    private final List<String> paths;
    /** Each screenshot decoded once when added: its file may be gone once it is uploaded. */
    private final Map<String, Bitmap> pictures = new HashMap<>();
    private CaptureListener listener;

    public CaptureAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setListener(CaptureListener listener) {
        this.listener = listener;
    }

    public void addItem(String path) {
        // MAX is not checked here, so the caller has to stop at getCount() == MAX. A file that
        // cannot be decoded gives a null bitmap and an empty thumbnail.
        pictures.put(path, BitmapFactory.decodeFile(path));
        paths.add(path);
        notifyDataSetChanged();
    }

    /** The screenshots added. */
    public int getCount() {
        return paths.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.to_item_capture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Position paths.size() exists only while there are fewer than MAX paths, and it is the
        // add cell.
        if (position == paths.size()) {
            holder.image.setImageResource(R.drawable.to_ic_capture_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> listener.onAddClick());
            return;
        }
        String path = paths.get(position);
        holder.image.setImageBitmap(pictures.get(path));
        holder.delete.setVisibility(View.VISIBLE);
        // Cleared because a recycled holder may still carry the add cell's click.
        holder.itemView.setOnClickListener(null);
        // Removes the path from both the list and the map before telling the listener, so the
        // listener already sees the shorter list.
        holder.delete.setOnClickListener(v -> {
            paths.remove(path);
            pictures.remove(path);
            notifyDataSetChanged();
            listener.onDeleteClick(path);
        });
    }

    @Override
    public int getItemCount() {
        // For example, 2 paths give 3 cells, the last of which adds; 3 paths give 3 cells, with no
        // add cell.
        return paths.size() < MAX ? paths.size() + 1 : paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_capture);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
