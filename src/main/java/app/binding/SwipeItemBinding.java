/*
 * Abstract binding base that stores final, non-null references to the views of a swipeable row.
 * These are three images, a constraint layout, a delete area, a progress group, a progress bar and
 * three text views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.ditclear.swipelayout.SwipeDragLayout;

public abstract class SwipeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RelativeLayout layoutDelete;

  @NonNull
  public final Group layoutProgress;

  @NonNull
  public final ProgressBar proBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * Subclasses must pass the views in this parameter order. ivLeft, ivRight and ivRight2 share a
   * type, so passing them in the wrong order would swap the images without any compile error.
   */
  public SwipeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivRight, ImageView ivRight2, ConstraintLayout layout,
      RelativeLayout layoutDelete, Group layoutProgress, SwipeDragLayout layoutSwipe,
      ProgressBar proBar, TextView tvProgress, TextView tvTitle, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.layout = layout;
    this.layoutDelete = layoutDelete;
    this.layoutProgress = layoutProgress;
    this.proBar = proBar;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }
}
