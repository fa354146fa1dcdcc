/*
 * Describes a permission request as an intent and turns the outcome into a map from each
 * permission name to whether it was granted. createIntent hands the array to the Companion, which
 * puts it on an intent carrying the request-permissions action. Before any launch,
 * getSynchronousResult checks the current grants and returns an answer only when no request is
 * needed: an empty map for empty input, or an all-true map when every permission is already held.
 * A null from it lets the request go ahead, and parseResult later pairs the returned names with
 * their grant codes.
 */
package app.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

/**
 * An {@link ActivityResultContract} for requesting multiple permissions.
 */
public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {

    /**
     * Keeps the intent building in a static holder so the intent can be made without a contract
     * instance or a Context.
     */
    public static final class Companion {

        private Companion() {
        }

        public final Intent createIntent(String[] input) {
            // The permission array travels under EXTRA_PERMISSIONS, which is the same key
            // parseResult reads the names back from.
            return new Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
                    .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, input);
        }

    }

    public static final Companion Companion = new Companion();

    @Override
    public Intent createIntent(Context context, String[] input) {
        // The Context is not needed to build this intent, so the call ignores it.
        return Companion.createIntent(input);
    }

    @Override
    public SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        // Starts as true so the loop only has to clear it; if every check passes, it stays true
        // and the all-granted branch runs.
        boolean granted = true;
        if (input.length == 0) {
            // With nothing to request, an empty map is returned at once and no request is
            // launched.
            return new SynchronousResult<>(MapsKt.emptyMap());
        } else {
            // Stops at the first permission that is not granted. One such permission is enough to
            // rule out a synchronous result.
            for (String permission : input) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                // The map is sized from the input count but never below 16, so three permissions
                // still get a capacity of 16; the insertion order follows the input, and a
                // repeated name ends up as a single key.
                Map<String, Boolean> map = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));

                for (String element : input) {
                    map.put(element, true);
                }

                return new SynchronousResult<>(map);
            }

            // Null means there is no synchronous answer, so the request activity is launched and
            // parseResult handles the reply.
            return null;
        }
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // Any result code other than RESULT_OK, or a missing intent, yields an empty map rather
        // than null.
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        } else if (intent == null) {
            return MapsKt.emptyMap();
        } else {
            // Reads the names and grant codes that come back, under the keys the platform request
            // uses.
            String[] permissions = intent.getStringArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS);
            int[] grantResults = intent.getIntArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS);
            // Both arrays must be present to pair them; if either is missing, the result is empty.
            if (grantResults != null && permissions != null) {
                Collection<Boolean> grantState = new ArrayList<>(grantResults.length);

                for (int grantResult : grantResults) {
                    // PERMISSION_GRANTED becomes true. Every other value becomes false.
                    grantState.add(grantResult == PackageManager.PERMISSION_GRANTED);
                }

                // Null names are removed, and the rest are paired with the flags by position,
                // stopping at the shorter list; for example, [A, B] with [GRANTED, DENIED] gives
                // {A=true, B=false}, and a repeated name keeps its last flag.
                return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(permissions), grantState));
            } else {
                return MapsKt.emptyMap();
            }
        }
    }
}
