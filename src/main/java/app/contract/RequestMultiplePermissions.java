package app.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

/**
 * An {@link ActivityResultContract} for requesting multiple permissions.
 */
public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {

    public static final class Companion {

        private Companion() {
        }

        public final Intent a(String[] input) {
            Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            return intent;
        }

    }

    public static final Companion Companion = new Companion();

    @Override
    public Intent createIntent(Context context, String[] input) {
        return Companion.a(input);
    }

    @Override
    public SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        boolean granted = true;
        // An empty request resolves immediately with an empty map, so no permission screen is
        // launched.
        if (input.length == 0) {
            return new SynchronousResult<>(MapsKt.emptyMap());
        } else {
            // Stops at the first permission whose check does not return 0. One such permission is
            // enough to rule out a synchronous result.
            for (String permission : input) {
                if (!(ContextCompat.checkSelfPermission(context, permission) == 0)) {
                    granted = false;
                    break;
                }
            }

            // Null means no synchronous result is available, so the contract falls back to
            // launching the intent from createIntent.
            SynchronousResult<Map<String, Boolean>> result = null;
            if (granted) {
                // LinkedHashMap keeps the input order. A permission listed twice ends up as a
                // single entry.
                Map<String, Boolean> map = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));

                for (String element : input) {
                    Pair<String, Boolean> pair = TuplesKt.to(element, true);
                    map.put(pair.getFirst(), pair.getSecond());
                }

                result = new SynchronousResult<>(map);
            }

            return result;
        }
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. Any other result code, or a missing intent, yields an empty
        // map rather than null.
        if (resultCode != -1) {
            return MapsKt.emptyMap();
        } else if (intent == null) {
            return MapsKt.emptyMap();
        } else {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // Both arrays must be present. If either extra is absent, the result is an empty map.
            if (grantResults != null && permissions != null) {
                Collection<Boolean> grantState = new ArrayList<>(grantResults.length);

                for (int grantResult : grantResults) {
                    // A grant result of 0 (PackageManager.PERMISSION_GRANTED) becomes true. Every
                    // other value becomes false.
                    grantState.add(grantResult == 0);
                }

                return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(permissions), grantState));
            } else {
                return MapsKt.emptyMap();
            }
        }
    }
}
