/*
 * Feeds a RecyclerView with one bundle's version history. setItems swaps in the list and rebinds
 * every row, onCreateViewHolder inflates the shared bundle row layout into the row holder borrowed
 * from BundleAdapter, and onBindViewHolder hands that holder each model's version, branch,
 * creation date and state. Until setItems runs, the empty list gives zero rows.
 */
package com.lanvitor.android.sdk.naughty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of a bundle: version, branch, date and state a row.
 */
public class BundleDetailAdapter extends RecyclerView.Adapter<BundleAdapter.RowHolder> {

    private final Context mContext;
    private List<BundleDetailModel> mItems = new ArrayList<>();

    public BundleDetailAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<BundleDetailModel> items) {
        // The caller's list is kept by reference, not copied. It must not be null, because
        // getItemCount calls size on it.
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public BundleAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BundleAdapter.RowHolder(LayoutInflater.from(mContext).inflate(R.layout.naughty_item_bundle, parent, false));
    }

    @Override
    public void onBindViewHolder(BundleAdapter.RowHolder holder, int position) {
        BundleDetailModel item = mItems.get(position);
        holder.bind(item.getVersion(), item.getBranch(), item.getCreatedAt(), item.getState());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
