/*
 * Shows a searchable, pull-to-refresh list that compares each locally effective bundle's version
 * with the latest version a server reports. loadData runs on every resume, on pull-down and after
 * a successful clear. It collects name and version pairs from BundleManager.getEffectBundles and
 * sends them as a dependencies JSON object on a background thread. It then fills the adapter on
 * the main thread with a header row followed by one row per returned item. Typing in the search
 * box passes the text to the adapter's filter, and the clear button asks BundleManager to reset
 * all asset bundles before reloading.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.LambdaCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.adapter.BundleAdapter;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * bundle 信息列表界面
 */
public class BundleActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pull-to-refresh container; its spinner is stopped in onPostExecute once a load finishes.
     */
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Backs the list; its items are replaced by setItems after each load and filtered by the
     * search text.
     */
    private BundleAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_view_bundle);

        mRefreshLayout = findViewById(R.id.naughty_bundle_list_swipe);
        mRefreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.naughty_bundle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BundleAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // 删除所有的 bundle
        findViewById(R.id.naughty_bundle_clear_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback reports success as a Boolean; a null result counts as failure, so
                // only an explicit true shows the success toast and triggers a reload.
                BundleManager.resetAllAssetBundle(new LambdaCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result) {
                        if (null != result && result) {
                            Toast.makeText(BundleActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                            onRefresh();
                        } else {
                            Toast.makeText(BundleActivity.this, "清理失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        EditText searchEditText = findViewById(R.id.naughty_bundle_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-filters the adapter with the full current text, not just the
                // changed range.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Shows the Up arrow, which onSupportNavigateUp handles by closing the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here as well as on refresh means the list is rebuilt each time the screen
        // returns to the foreground.
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Filled on the calling thread before the task starts, so the background step only reads
        // it.
        final List<BundleModel> localDataBeans = new ArrayList<>(16);

        List<RNModuleInfo> effectBundles = BundleManager.getEffectBundles();
        for (RNModuleInfo bundle : effectBundles) {
            BundleModel bean = new BundleModel();
            bean.setName(bundle.name);
            bean.setVersion(bundle.version);
            bean.setBranch(bundle.branch);
            localDataBeans.add(bean);
        }

        // Always starts with a header row at index 0, so the adapter receives at least one item
        // even when the request or parsing fails.
        final List<BundleModel> remoteDataBeans = new ArrayList<>(16);
        BundleModel titleBean = new BundleModel();
        titleBean.setName("模块名称");
        titleBean.setVersion("当前版本");
        titleBean.setNewVersion("最新版本");
        titleBean.setDate("更新日期");
        remoteDataBeans.add(0, titleBean);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Builds the request body by hand, one entry per line; with effective bundles a at
                // 1.0 and b at 2.0 it yields {"dependencies": {"a": "1.0", "b": "2.0"}}, and with
                // none it yields an empty dependencies object.
                StringBuffer json = new StringBuffer();
                json.append("{\n"
                    + "  \"dependencies\": {\n");
                for (int i = 0; i < localDataBeans.size(); i++) {
                    BundleModel bean = localDataBeans.get(i);
                    json.append("    \"" + bean.getName() + "\": \"" + bean.getVersion() + "\"");
                    // A comma follows every entry except the last, which keeps the object valid
                    // JSON.
                    if (i < localDataBeans.size() - 1) {
                        json.append(",\n");
                    } else {
                        json.append("\n");
                    }
                }
                json.append("  }\n"
                        + "}");
                String result = RNUtils.postJson(Api.HOST_BUNDLE_LATEST_VERSION, json.toString());
                try {
                    // An empty response skips parsing and leaves only the header row.
                    if (!result.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Expects the shape {data: {items: [{name, version, createdAt}, ...]}}; a
                        // missing key throws a JSONException that the catch below logs, keeping
                        // any rows already added.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            BundleModel model = new BundleModel();
                            model.setName(object.getString("name"));
                            // The current version is looked up again through RNUtils.getVersion by
                            // name rather than taken from localDataBeans.
                            String version = RNUtils.getVersion(model.getName());
                            model.setVersion(version);
                            model.setNewVersion(object.getString("version"));
                            model.setDate(object.getString("createdAt"));
                            remoteDataBeans.add(model);
                        }
                    }
                } catch (Exception e) {
                    RNUtils.log(e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after doInBackground has finished, so the list the
                // worker filled is handed over only once it is complete.
                mAdapter.setItems(remoteDataBeans);
                mRefreshLayout.setRefreshing(false);
            }
        }.execute();
    }
}
