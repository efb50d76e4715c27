// Plain stand-in for QQ login (com.tencent.tauth.Tencent): there is no QQ app, so no login result is ever handed back.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
