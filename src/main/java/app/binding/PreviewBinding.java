/*
 * Gives callers the top bar, the three icon views and the PreView of a preview screen. The
 * constructor takes ivDeleteView before ivLeftView, so subclasses must pass the views in that
 * order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dornerio.vediophoto.view.PreView;

public abstract class PreviewBinding extends ViewDataBinding {

    public final ImageView ivLeft, ivDelete, ivShare;

    public final View layoutTop;

    public final PreView preView;

    public PreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDeleteView, ImageView ivLeftView,
                          ImageView ivShareView, View layoutTopView, PreView preViewView) {
        super(_bindingComponent, _root, _localFieldCount);
        ivDelete = ivDeleteView;
        ivLeft = ivLeftView;
        ivShare = ivShareView;
        layoutTop = layoutTopView;
        preView = preViewView;
    }

}
