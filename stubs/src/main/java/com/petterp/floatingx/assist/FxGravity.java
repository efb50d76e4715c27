// Working replacement of FloatingX's gravity (com.petterp.floatingx.assist.FxGravity): where the view sits.
package com.petterp.floatingx.assist;

import android.view.Gravity;

public enum FxGravity {
    LEFT_OR_CENTER(Gravity.START | Gravity.CENTER_VERTICAL);

    public final int gravity;

    FxGravity(int gravity) {
        this.gravity = gravity;
    }
}
