// A small replacement, written from its callers, for a permissions library that no registry here
// serves: it asks the activity for the permissions and calls onGranted once all are granted.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

public class Permissions {

    /** rationale and options are not used; context is the activity that asks. */
    public static void check(Context context, String[] permissions, String rationale, Object options,
                             PermissionHandler handler) {
        ((ComponentActivity) context).getActivityResultRegistry()
                .register("permissions", new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                    if (!granted.containsValue(false)) {
                        handler.onGranted();
                    }
                })
                .launch(permissions);
    }
}
