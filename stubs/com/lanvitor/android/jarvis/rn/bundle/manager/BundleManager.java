// Small working replacement for the maker's RN bundle manager. Downloaded bundles live in the app's
// files dir, one folder a bundle: files/rn_bundles/<name>/ holds info.json
// ({"version": "...", "branch": "..."}) and either the bundle file index.android.bundle or the
// unpacked folder unpack/.
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BundleManager {

    public static final String BUNDLES_DIR = "rn_bundles";
    public static final String INFO_FILE = "info.json";
    public static final String BUNDLE_FILE = "index.android.bundle";
    public static final String UNPACK_DIR = "unpack";

    private static File sRoot;

    public static void init(Context context) {
        sRoot = new File(context.getFilesDir(), BUNDLES_DIR);
    }

    /**
     * The downloaded bundles that have an info file and a bundle file or unpacked folder.
     */
    public static List<RNModuleInfo> getEffectBundles() {
        List<RNModuleInfo> bundles = new ArrayList<>();
        File[] dirs = sRoot.listFiles(File::isDirectory);
        if (dirs == null) {
            return bundles;
        }
        Arrays.sort(dirs);
        for (File dir : dirs) {
            File unpacked = new File(dir, UNPACK_DIR);
            File bundle = unpacked.isDirectory() ? unpacked : new File(dir, BUNDLE_FILE);
            try {
                JSONObject info = new JSONObject(new String(Files.readAllBytes(new File(dir, INFO_FILE).toPath()),
                        StandardCharsets.UTF_8));
                if (bundle.exists()) {
                    RNModuleInfo module = new RNModuleInfo();
                    module.name = dir.getName();
                    module.version = info.optString("version");
                    module.branch = info.optString("branch");
                    module.path = bundle.getPath();
                    bundles.add(module);
                }
            } catch (Exception e) {
                Log.w("BundleManager", "skipped " + dir + ": " + e);
            }
        }
        return bundles;
    }

    public static boolean isBundleFileUnpack(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    public static void resetTargetAssetBundle(String name, LambdaCallback<Boolean> callback) {
        answer(callback, delete(new File(sRoot, name)));
    }

    public static void resetAllAssetBundle(LambdaCallback<Boolean> callback) {
        answer(callback, delete(sRoot));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        boolean deleted = true;
        if (children != null) {
            for (File child : children) {
                deleted &= delete(child);
            }
        }
        return deleted && (!file.exists() || file.delete());
    }

    private static void answer(LambdaCallback<Boolean> callback, boolean result) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(result));
    }
}
