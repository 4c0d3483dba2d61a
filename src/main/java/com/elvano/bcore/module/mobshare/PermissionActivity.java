/*
 * Asks for runtime permissions on behalf of a caller and hands the outcome back. The caller starts
 * it with a REQUEST extra holding one of the PermissionConstant request codes, and onCreate maps
 * that code to a set of permissions for ActivityCompat.requestPermissions.
 * onRequestPermissionsResult then puts RESULT_SUCCESS or RESULT_FAILED under RESULT, uses the
 * request code as the result code and finishes. The caller reads both values in its
 * onActivityResult.
 */
package com.elvano.bcore.module.mobshare;

import static com.elvano.bcore.module.mobshare.PermissionConstant.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.elvano.bcore.base.BCoreLog;

public class PermissionActivity extends Activity {

    private String tag = PermissionActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a REQUEST extra, the default code matches no case below, so no permission
        // request is made.
        int request = getIntent().getIntExtra(REQUEST, REQUEST_CODE_DEFAULT);
        dealPermission(request);
    }

    private void dealPermission(int request) {
        switch (request) {
            default:
                break;
            // Crop asks for storage write and camera, in that order. The result check below
            // expects both at indices 0 and 1.
            case REQUEST_CODE_CROP_IMAGE:
                // 请求指定的权限
                ActivityCompat.requestPermissions(this, new String[]{
                            // 读写文件
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            // 摄像头
                            Manifest.permission.CAMERA
                        },
                        REQUEST_CODE_CROP_IMAGE);
                break;
            // Pick and share both ask only for storage write and pass request through unchanged,
            // so the callback can still tell them apart.
            case REQUEST_CODE_PICK:
            case REQUEST_CODE_SHARE:
                ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        request);
                break;
            case REQUEST_CODE_CAMERA:
                ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        },
                        REQUEST_CODE_CAMERA);
                break;
            case REQUEST_CODE_RECORD_AUDIO:
                ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.RECORD_AUDIO
                        },
                        REQUEST_CODE_RECORD_AUDIO);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        BCoreLog.d(tag + ":onRequestPermissionsResult|requestCode:" + requestCode + ",grantResults:" + grantResults.length);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent = new Intent();
        switch (requestCode) {
            case REQUEST_CODE_CROP_IMAGE:
            case REQUEST_CODE_CAMERA:
                // Both entries must be granted. Example: storage granted and camera denied gives
                // [GRANTED, DENIED], so the result is RESULT_FAILED. An empty array, as when the
                // request is interrupted, also fails.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                } else {
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                // The result code is the request code whether or not permission was granted, so
                // the caller must read RESULT to learn the outcome.
                setResult(requestCode, intent);
                finish();
                break;
            case REQUEST_CODE_PICK:
                // Single-permission requests check only the first entry. An empty array fails the
                // length check and gives RESULT_FAILED.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                } else {
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                setResult(REQUEST_CODE_PICK, intent);
                finish();
                break;
            case REQUEST_CODE_SHARE:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                } else {
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                setResult(REQUEST_CODE_SHARE, intent);
                finish();
                break;
            case REQUEST_CODE_RECORD_AUDIO:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra(RESULT, RESULT_SUCCESS);
                } else {
                    intent.putExtra(RESULT, RESULT_FAILED);
                }
                setResult(REQUEST_CODE_RECORD_AUDIO, intent);
                finish();
                break;
        }
    }

}
