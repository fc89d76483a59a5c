package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the progress layout. Only the ProgressBar is kept as a field.
 */
public abstract class ProgressBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    public ProgressBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView,
                           ProgressBar progressBar) {
        super(obj, view, i);

        this.progressBar = progressBar;
    }
}
