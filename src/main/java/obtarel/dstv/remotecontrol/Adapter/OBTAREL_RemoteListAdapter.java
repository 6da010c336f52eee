/*
 * Shows each list item's string form as a RecyclerView row and reports the position of a tapped
 * row to the callback given at construction. The adapter keeps the caller's list itself, not a
 * copy, so the row count always follows that list.
 */
package obtarel.dstv.remotecontrol.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obtarel.dstv.remotecontrol.Interface.OBTAREL_RemoteInterface;
import obtarel.dstv.remotecontrol.R;

import java.util.ArrayList;

public class OBTAREL_RemoteListAdapter extends RecyclerView.Adapter<OBTAREL_RemoteListAdapter.ViewHolder> {
    Context mContext;
    ArrayList list;
    OBTAREL_RemoteInterface remoteInterface;

    public OBTAREL_RemoteListAdapter(Context mContext, ArrayList list, OBTAREL_RemoteInterface remoteInterface) {
        this.mContext = mContext;
        this.list = list;
        this.remoteInterface = remoteInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.obtarel_remote_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The list is raw, so String.valueOf takes any element type; a null element shows as
        // "null".
        holder.remote_name.setText(String.valueOf(list.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time,
                // because a bound position goes stale once rows move; it is -1 (NO_POSITION) while
                // the row is being removed.
                remoteInterface.onRemoteItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView remote_name;

        public ViewHolder(View itemView) {
            super(itemView);
            remote_name = (TextView) itemView.findViewById(R.id.remote_name);
        }
    }
}
