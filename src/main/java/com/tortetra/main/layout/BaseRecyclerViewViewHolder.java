package com.tortetra.main.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.logging.FLog;

public class BaseRecyclerViewViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewViewHolder(View itemView) {
        super(itemView);

    }


    /**
     * A GONE view alone does not shrink its LayoutParams, so the size is also set to 0 to collapse
     * the row. Showing it again restores WRAP_CONTENT height and MATCH_PARENT width.
     */
    public void setVisibility(boolean isVisibility) {
        // The itemView must already carry RecyclerView.LayoutParams, or this cast throws.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisibility) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }


    /**
     * Convenience finder for {@link View} subclasses.
     *
     * @param view      The view to search for the {@code ID}.
     * @param viewResId The resource ID of the desired view.
     * @param <E>       The expected class type of the view.
     * @return The view if found or {@code null} otherwise.
     */
    protected final <E extends View> E getView(View view, int viewResId) {
        try {
            // Returns null when the id is not found. A cast failure caught here is logged and then
            // rethrown to the caller.
            return (E) view.findViewById(viewResId);
        } catch (ClassCastException ex) {
            FLog.e("getView", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }
}
