/*
 * Base for activities that request runtime permissions. It forwards system permission results to
 * PermissionUtils, which reports back through onPermissionsGranted or onPermissionsDenied.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.ui.activity.MobileActivity;

import java.util.List;

import permission.PermissionUtils;

public abstract class LocationActivity extends MobileActivity implements PermissionUtils.PermissionCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The body is empty and does not call super, so activity results are handled only by
     * subclasses that override this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Every denial goes to showPermissionDenied, whatever the requestCode.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        showPermissionDenied();
    }

    private void showPermissionDenied() {
    }
}
