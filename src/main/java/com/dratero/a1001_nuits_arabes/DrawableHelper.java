package com.dratero.a1001_nuits_arabes;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

//Tints a drawable with a colour: withContext(..).withColor(..).withDrawable(..).tint().get()
public class DrawableHelper {

    int mColor;
    Drawable mDrawable;

    public static DrawableHelper withContext(Context context) {
        return new DrawableHelper();
    }

    public DrawableHelper withColor(int color) {
        mColor = color;
        return this;
    }

    public DrawableHelper withDrawable(Drawable drawable) {
        mDrawable = drawable;
        return this;
    }

    /**
     * Mutates the drawable first, so that the resource's other users stay untinted.
     */
    public DrawableHelper tint() {
        mDrawable = mDrawable.mutate();
        mDrawable.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_IN));
        return this;
    }

    public Drawable get() {
        return mDrawable;
    }
}
