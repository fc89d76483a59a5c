package app.download;

import android.graphics.Bitmap;

import app.binding.SwipeItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class BitmapLoadCallback extends Lambda implements Function1 {
    public final SwipeItemBinding binding;

    public BitmapLoadCallback(SwipeItemBinding binding) {
        super(1);
        this.binding = binding;
    }

    /**
     * The loaded bitmap becomes the row's left icon. Any argument that is not a Bitmap throws
     * ClassCastException at the cast.
     */
    @Override
    public Object invoke(Object o) {
        Bitmap bitmap = (Bitmap) o;
        this.binding.ivLeft.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }

}
