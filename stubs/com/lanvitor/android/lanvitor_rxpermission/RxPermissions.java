// Stand-in for the maker's RxPermissions library: asks for permissions through a headless
// fragment and emits the user's answer (true when all are granted), then completes.
package com.lanvitor.android.lanvitor_rxpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                return Observable.just(true);
            }
            // Android asks one set at a time: a request for the same set waits for the one being asked.
            String tag = "RxPermissions" + java.util.Arrays.toString(permissions);
            Fragment asked = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (asked instanceof PermissionFragment && !((PermissionFragment) asked).answer.hasComplete()) {
                return ((PermissionFragment) asked).answer;
            }
            PermissionFragment fragment = new PermissionFragment();
            activity.getSupportFragmentManager().beginTransaction().add(fragment, tag).commitNow();
            fragment.requestPermissions(permissions, REQUEST_CODE);
            return fragment.answer;
        });
    }

    public static class PermissionFragment extends Fragment {
        final ReplaySubject<Boolean> answer = ReplaySubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
