/*
 * Gives subclasses and callers the ProgressBar of a progress screen through a final field set once
 * in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    public ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView appCompatImageView,
                           ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.progressBar = progressBar;
    }
}
