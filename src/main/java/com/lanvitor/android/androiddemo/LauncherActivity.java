package com.lanvitor.android.androiddemo;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy-consent screen. Agreeing stores the policy version and starts push; disagreeing
 * leaves without storing anything.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.getInstance().hasSetPrivacy()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_launcher);
        findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            getSharedPreferences("privacyPolicyVersion", Context.MODE_PRIVATE).edit()
                    .putString("privacyPolicyVersion", BuildConfig.VERSION_NAME).apply();
            BaseConfig.initPush(getApplication());
            finish();
        });
        findViewById(R.id.privacy_disagree).setOnClickListener(v -> finish());
    }
}
