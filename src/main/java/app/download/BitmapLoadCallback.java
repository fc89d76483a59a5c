/*
 * Receives a loaded bitmap through j, shows it in the bound row's left icon view, and returns the
 * shared xa.l_2.a value.
 */
package app.download;

import android.graphics.Bitmap;

import app.binding.SwipeItemBinding;

import hb.l_2;

import ib.k_2;

public final class BitmapLoadCallback extends k_2 implements l_2 {
    public final SwipeItemBinding binding;

    public BitmapLoadCallback(SwipeItemBinding binding) {
        super(1);
        this.binding = binding;
    }

    @Override
    public Object j(Object o) {
        Bitmap bitmap = (Bitmap) o;
        this.binding.iconLeft.setImageBitmap(bitmap);
        return xa.l_2.a;
    }

}
