/*
 * Shows the version history of one bundle, whose name arrives in the EXTRA_BUNDLE_NAME intent
 * extra, along with that bundle's current version and branch. loadData runs once in onCreate and
 * again on pull-to-refresh. It adds a header row before the task starts, fetches the history JSON
 * on a background thread, parses it with fastjson into BundleList and appends its items, then
 * hands the list to the adapter on the main thread. The clear button resets only this bundle
 * through BundleManager and refreshes the version line whatever the outcome.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.LambdaCallback;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.adapter.BundleDetailAdapter;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;
import com.lanvitor.android.sdk.naughty.model.BundleList;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.util.ArrayList;
import java.util.List;

public class BundleDetailActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key for the bundle name; the name is read once in onCreate and used for every
     * lookup, request and reset on this screen.
     */
    public static final String EXTRA_BUNDLE_NAME = "EXTRA_BUNDLE_NAME";

    private BundleDetailAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private String mBundleName;
    /**
     * Shows the current version and branch; setInfo rewrites it on every resume and after each
     * clear attempt.
     */
    private TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_view_bundle_detail);

        mBundleName = getIntent().getStringExtra(EXTRA_BUNDLE_NAME);

        mVersion = findViewById(R.id.naughty_bundle_detail_current);

        mRefreshLayout = findViewById(R.id.naughty_bundle_detail_list_swipe);
        mRefreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.naughty_bundle_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BundleDetailAdapter(this);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.naughty_bundle_detail_clear_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BundleManager.resetTargetAssetBundle(mBundleName, new LambdaCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result) {
                        // Only an explicit true counts as success; null or false shows the failure
                        // toast and skips the reload.
                        if (null != result && result) {
                            Toast.makeText(BundleDetailActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                            onRefresh();
                        } else {
                            Toast.makeText(BundleDetailActivity.this, "清理失败", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both outcomes, so the shown version and branch reflect
                        // whatever state the reset left.
                        setInfo();
                    }
                });
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // History loads only here and on refresh, not on resume, while setInfo runs on every
        // resume.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setInfo();
    }

    public void setInfo() {
        // For example, a bundle at version 1.2 on branch master shows 当前版本：1.2，当前分支master.
        mVersion.setText(String.format("当前版本：%s，当前分支%s", RNUtils.getVersion(mBundleName), RNUtils.getBranch(mBundleName)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A new list is created for each load, so each refresh replaces the adapter's items rather
        // than appending to the old ones.
        final List<BundleDetailModel> bundleDetailModels = new ArrayList<>(50);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                // The header row is added in onPreExecute, which runs on the calling thread before
                // doInBackground, so it always comes first.
                BundleDetailModel titleBean = new BundleDetailModel();
                titleBean.setVersion("版本");
                titleBean.setBranch("分支");
                titleBean.setCreatedAt("更新日期");
                titleBean.setState("状态");
                bundleDetailModels.add(titleBean);
            }

            @Override
            protected Void doInBackground(Void... params) {

                // The bundle name is substituted into the history URL template through
                // String.format.
                String url = String.format(Api.HOST_BUNDLE_HISTORY, mBundleName);
                String result = RNUtils.getJSON(url);
                try {
                    if (!result.isEmpty()) {
                        // A parse error, or a null data or items field, throws into the catch
                        // below and leaves only the header row.
                        BundleList list = JSON.parseObject(result, BundleList.class);

                        bundleDetailModels.addAll(list.getData().getItems());
                    }
                } catch (Exception e) {
                    RNUtils.log(e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after the worker has finished, and also stops the
                // spinner that a pull-down started.
                mAdapter.setItems(bundleDetailModels);
                mRefreshLayout.setRefreshing(false);
            }
        }.execute();
    }
}
