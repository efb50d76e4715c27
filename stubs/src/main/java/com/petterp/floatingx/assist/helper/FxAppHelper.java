// Working replacement of FloatingX's app-wide settings (com.petterp.floatingx.assist.helper.FxAppHelper).
package com.petterp.floatingx.assist.helper;

import android.content.Context;
import android.view.View;

import com.petterp.floatingx.assist.FxGravity;

public class FxAppHelper {
    public final Context context;
    public final String tag;
    public final FxGravity gravity;
    public final int layoutId;
    public final View.OnClickListener clickListener;

    private FxAppHelper(Builder b) {
        context = b.context;
        tag = b.tag;
        gravity = b.gravity;
        layoutId = b.layoutId;
        clickListener = b.clickListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private String tag = "";
        private FxGravity gravity = FxGravity.LEFT_OR_CENTER;
        private int layoutId;
        private View.OnClickListener clickListener;

        public Builder setContext(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public FxAppHelper build() {
            return new FxAppHelper(this);
        }
    }
}
