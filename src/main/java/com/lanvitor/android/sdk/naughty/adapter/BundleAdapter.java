package com.lanvitor.android.sdk.naughty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.model.BundleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundle list: a header row, then one row a bundle (name, local version, newest version,
 * date). The filter keeps the header and the rows whose name holds the typed text; a bundle row
 * opens its history.
 */
public class BundleAdapter extends RecyclerView.Adapter<BundleAdapter.RowHolder> implements Filterable {

    private final Context mContext;
    private List<BundleModel> mItems = new ArrayList<>();
    private List<BundleModel> mShown = new ArrayList<>();
    private CharSequence mConstraint = "";

    public BundleAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<BundleModel> items) {
        mItems = items;
        mShown = matching(mConstraint);
        notifyDataSetChanged();
    }

    private List<BundleModel> matching(CharSequence constraint) {
        String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
        List<BundleModel> shown = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            String name = mItems.get(i).getName();
            if (i == 0 || (name != null && name.toLowerCase().contains(text))) {
                shown.add(mItems.get(i));
            }
        }
        return shown;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.naughty_item_bundle, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        BundleModel item = mShown.get(position);
        holder.bind(item.getName(), item.getVersion(), item.getNewVersion(), item.getDate());
        holder.itemView.setOnClickListener(position == 0 ? null : v -> mContext.startActivity(
                new Intent(mContext, BundleDetailActivity.class)
                        .putExtra(BundleDetailActivity.EXTRA_BUNDLE_NAME, item.getName())));
    }

    @Override
    public int getItemCount() {
        return mShown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<BundleModel> shown = matching(constraint);
                FilterResults results = new FilterResults();
                results.values = shown;
                results.count = shown.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mConstraint = constraint == null ? "" : constraint;
                mShown = (List<BundleModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * A row of four columns, shared with the bundle history list.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        private final TextView[] columns;

        public RowHolder(View itemView) {
            super(itemView);
            columns = new TextView[]{itemView.findViewById(R.id.naughty_item_col1),
                    itemView.findViewById(R.id.naughty_item_col2),
                    itemView.findViewById(R.id.naughty_item_col3),
                    itemView.findViewById(R.id.naughty_item_col4)};
        }

        public void bind(String... texts) {
            for (int i = 0; i < columns.length; i++) {
                columns[i].setText(texts[i]);
            }
        }
    }
}
