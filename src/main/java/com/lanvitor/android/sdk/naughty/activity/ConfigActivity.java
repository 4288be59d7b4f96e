/*
 * Lets the user edit a flat key-value configuration that is stored as a JSON string through
 * RNUtils. The add button reads the stored JSON and parses it into a map, or starts an empty one.
 * It puts the typed key and value, saves the re-serialised map and shows it. The clear button
 * saves an empty string.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView keyText;
    private TextView valueText;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_view_config);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.naughty_config_add).setOnClickListener(this);
        findViewById(R.id.naughty_config_clear).setOnClickListener(this);
        resultText = findViewById(R.id.naughty_config_result);
        keyText = findViewById(R.id.naughty_config_key);
        valueText = findViewById(R.id.naughty_config_value);
        // Shows the stored JSON as it is when the screen opens.
        resultText.setText(RNUtils.getConfigProps(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.naughty_config_add) {
            String json = RNUtils.getConfigProps(this);
            Map map = new HashMap();
            if (!TextUtils.isEmpty(json)) {
                // An empty stored string is treated as no entries, and it is what the clear button
                // writes.
                map = JSON.parseObject(json, Map.class);
            }
            // An existing key is overwritten; adding env=test to {"env":"prod"} saves
            // {"env":"test"}.
            map.put(keyText.getText().toString(), valueText.getText().toString());
            json = JSON.toJSONString(map);
            RNUtils.saveConfigProps(this, json);
            resultText.setText(json);

        } else if (v.getId() == R.id.naughty_config_clear) {
            RNUtils.saveConfigProps(this, "");
            resultText.setText("");
        }
    }
}
