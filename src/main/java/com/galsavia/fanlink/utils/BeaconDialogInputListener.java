/*
 * Callback with one method, onSuccess, that receives the BeaconDialog concerned.
 */
package com.galsavia.fanlink.utils;

import com.galsavia.fanlink.ui.dialogs.BeaconDialog;

public interface BeaconDialogInputListener {
    void onSuccess(BeaconDialog dialog);
}
