// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: PermissionManager under its
// obfuscated name. Taking a photo needs the camera permission; it is asked for when missing and the call waits.
// a(TContextWrap, Method) is checkPermission, a(int, String[], int[]) onRequestPermissionsResult,
// a(Activity, ...) handlePermissionsResult; b_3 is TPermissionType.
package com.jph.takephoto.c;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.b.TResult;
import com.jph.takephoto.b.e_2;

import java.lang.reflect.Method;

public class b_2 {
    private static final int REQUEST_PERMISSIONS = 0x7D03;

    public enum b_3 {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    /** Only b(Uri, CropOptions), onPickFromCaptureWithCrop, needs a permission: the camera. */
    public static b_3 a(e_2 contextWrap, Method method) {
        // TakePhoto's checkPermission also checks the storage-writing permission and covers its
        // other capture and pick calls, while this stub checks the camera alone.
        if (!"b".equals(method.getName()) || method.getParameterTypes().length != 2) return b_3.NOT_NEED;
        Activity activity = contextWrap.getActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return b_3.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
        return b_3.WAIT;
    }

    public static b_3 a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) return b_3.NOT_NEED;
        if (grantResults.length == 0) return b_3.DENIED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return b_3.DENIED;
        }
        return b_3.GRANTED;
    }

    /** Makes the waiting call once the permission is granted; a refusal is reported as a failed take. */
    public static void a(Activity activity, b_3 type, com.jph.takephoto.b.b_2 invokeParam, TakePhoto.a_3 listener) {
        if (type == b_3.GRANTED && invokeParam != null) {
            try {
                invokeParam.proceed();
            } catch (ReflectiveOperationException e) {
                listener.takeFail(new TResult(null), String.valueOf(e.getCause()));
            }
        } else if (type == b_3.DENIED) {
            listener.takeFail(new TResult(null), "permission denied");
        }
    }
}
