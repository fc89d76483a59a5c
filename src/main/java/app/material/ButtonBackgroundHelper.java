/*
 * Builds and maintains a MaterialButton's layered background from the public style fields.
 * rebuildBackground creates a fill layer and a stroke layer from shapeModel, stacks the stroke
 * under the fill, insets them, and wraps the result with a ripple mask. The result is then
 * installed on the button. Later changes to shape, insets or stroke either trigger a full rebuild
 * or edit the existing layers in place, which are found again through getLayerDrawable. While
 * backgroundReady is false, insets and legacy-API shape changes rebuild the whole background.
 */
package app.material;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.dornerio.vediophoto.R;
import com.google.android.material.button.MaterialButton;

import g8.f_2;
import g8.i_2;
import g8.m_2;

import l0.v_2;

import t.b_2;

public class ButtonBackgroundHelper {

  /**
   * Always true, so rebuildBackground takes the RippleDrawable branch and getLayerDrawable unwraps
   * the InsetDrawable. The else branches run only if this is false.
   */
  public static final boolean rippleSupported = true;

  /**
   * True on API 22 and lower, where setShapeModel rebuilds the background instead of updating the
   * existing layers.
   */
  public static final boolean needsLegacyPadding = Build.VERSION.SDK_INT <= 22;

  public final MaterialButton button;

  public i_2 shapeModel;

  public ColorStateList strokeColor;

  public int strokeWidth;

  public int cornerRadius;

  public int insetTop;

  public int insetBottom;

  public int insetLeft;

  public int insetRight;

  public PorterDuff.Mode tintMode;

  public ColorStateList tintList;

  public ColorStateList rippleColor;

  public Drawable rippleMask;

  /**
   * In the ripple case this is the RippleDrawable: layer 0 is the InsetDrawable around [stroke,
   * fill] and layer 1 is the mask. Otherwise it is the plain list [stroke, fill, mask]. It stays
   * null until the first rebuild.
   */
  public LayerDrawable buttonLayers;

  public int elevation;

  public boolean useSurfaceFill = false;

  public boolean backgroundReady = false;

  public boolean elevated = false;

  public boolean checked;

  public ButtonBackgroundHelper(MaterialButton button, i_2 shapeModel) {

    this.button = button;
    this.shapeModel = shapeModel;
  }

  public void setShapeModel(i_2 shapeModel) {
    this.shapeModel = shapeModel;

    // The padding is read before the rebuild and written back afterwards, so the rebuild leaves it
    // unchanged.
    if (needsLegacyPadding && !backgroundReady) {
      // Rebuild the background and restore the button's padding afterwards.
      int paddingStart = v_2.e_2.f(button);
      int paddingTop = button.getPaddingTop();
      int paddingEnd = v_2.e_2.e(button);
      int paddingBottom = button.getPaddingBottom();
      rebuildBackground();
      v_2.e_2.k(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
    } else {
      // Each existing layer gets the new shape by assignment to q.a, then invalidateSelf so it
      // redraws.
      if (getBackgroundDrawable() != null) {
        f_2 backgroundDrawable = getBackgroundDrawable();
        backgroundDrawable.q.a = shapeModel;
        backgroundDrawable.invalidateSelf();
      }
      if (getStrokeDrawable() != null) {
        f_2 strokeDrawable = getStrokeDrawable();
        strokeDrawable.q.a = shapeModel;
        strokeDrawable.invalidateSelf();
      }
      if (getInnerShapeDrawable() != null) {
        getInnerShapeDrawable().setShapeAppearanceModel(shapeModel);
      }
    }
  }

  public final void updateInsets(int newInsetTop, int newInsetBottom) {
    // Keep the content position unchanged when the insets change.
    int paddingStart = v_2.e_2.f(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = v_2.e_2.e(button);
    int paddingBottom = button.getPaddingBottom();
    // The padding shifts by the change in each inset. For example, top padding 10, old insetTop 4
    // and new insetTop 6 give 10 + 6 - 4 = 12.
    int previousInsetTop = insetTop;
    int previousInsetBottom = insetBottom;

    insetBottom = newInsetBottom;
    insetTop = newInsetTop;

    // Once backgroundReady is true only the padding moves, and the new insets are applied at the
    // next rebuild.
    if (!backgroundReady) {
      rebuildBackground();
    }

    v_2.e_2.k(
        button,
        paddingStart,
        paddingTop + newInsetTop - previousInsetTop,
        paddingEnd,
        paddingBottom + newInsetBottom - previousInsetBottom);
  }

  public final void rebuildBackground() {
    f_2 backgroundDrawable = new f_2(shapeModel);
    backgroundDrawable.o(button.getContext());
    backgroundDrawable.setTintList(tintList);
    if (tintMode != null) {
      backgroundDrawable.setTintMode(tintMode);
    }
    backgroundDrawable.t(strokeWidth, strokeColor);

    // Layer 0 of the stack, under the fill, with a transparent tint. Its stroke colour is
    // colorSurface when useSurfaceFill is set.
    f_2 strokeDrawable = new f_2(shapeModel);
    strokeDrawable.setTint(Color.TRANSPARENT);
    strokeDrawable.s(
        strokeWidth,
        // With useSurfaceFill the stroke layer is drawn in colorSurface.
        useSurfaceFill
            ? b_2.e(button, R.attr.colorSurface)
            : Color.TRANSPARENT);

    Drawable finalBackgroundDrawable;
    if (rippleSupported) {
      f_2 rippleDrawable = new f_2(shapeModel);
      rippleMask = rippleDrawable;
      rippleDrawable.setTint(Color.WHITE);

      // The ripple draws over the inset stroke-and-fill stack. The white mask is built from
      // shapeModel, which limits the ripple to the button's shape.
      RippleDrawable ripple =
          new RippleDrawable(
              e8.b_2.b(rippleColor),
              new InsetDrawable(
                  new LayerDrawable(new Drawable[] {strokeDrawable, backgroundDrawable}),
                  insetLeft,
                  insetTop,
                  insetRight,
                  insetBottom),
              rippleMask);
      finalBackgroundDrawable = ripple;
      buttonLayers = ripple;
    } else {
      e8.a_2 rippleMaskDrawable = new e8.a_2(shapeModel);
      rippleMask = rippleMaskDrawable;
      rippleMaskDrawable.setTintList(e8.b_2.b(rippleColor));
      finalBackgroundDrawable =
          new InsetDrawable(
              buttonLayers =
                  new LayerDrawable(new Drawable[] {strokeDrawable, backgroundDrawable, rippleMask}),
              insetLeft,
              insetTop,
              insetRight,
              insetBottom);
    }

    button.setInternalBackground(finalBackgroundDrawable);

    // Elevation is applied to the fill layer after the new background is installed.
    f_2 materialShapeDrawable = getBackgroundDrawable();
    if (materialShapeDrawable != null) {
      materialShapeDrawable.p(elevation);
    }
  }

  /**
   * Returns the mask layer: index 1 of the 2-layer RippleDrawable, or index 2 of the 3-layer plain
   * list. It returns null before any rebuild or with fewer than 2 layers.
   */
  public m_2 getInnerShapeDrawable() {
    return buttonLayers != null && buttonLayers.getNumberOfLayers() > 1
        ? (m_2)
            (buttonLayers.getNumberOfLayers() > 2
                ? buttonLayers.getDrawable(2)
                : buttonLayers.getDrawable(1))
        : null;
  }

  public f_2 getBackgroundDrawable() {
    return getLayerDrawable(false);
  }

  /**
   * needsStroke picks layer 0, the stroke, over layer 1, the fill, inside the unwrapped stack.
   */
  public final f_2 getLayerDrawable(boolean needsStroke) {
    if (buttonLayers != null && buttonLayers.getNumberOfLayers() > 0) {
      LayerDrawable layerDrawable;
      if (rippleSupported) {
        layerDrawable =
            (LayerDrawable)
                ((InsetDrawable) buttonLayers.getDrawable(0)).getDrawable();
      } else {
        layerDrawable = buttonLayers;
      }
      return (f_2)
          (needsStroke ? layerDrawable.getDrawable(0) : layerDrawable.getDrawable(1));
    } else {
      return null;
    }
  }

  public final f_2 getStrokeDrawable() {
    return getLayerDrawable(true);
  }

  /**
   * Reapplies strokeWidth and the stroke colours to the existing layers without a rebuild. The
   * stroke layer is touched only when the fill layer exists.
   */
  public final void updateDrawables() {
    f_2 innerShapeDrawable = getBackgroundDrawable();
    f_2 strokeShapeDrawable = getStrokeDrawable();

    if (innerShapeDrawable != null) {
      innerShapeDrawable.t(strokeWidth, strokeColor);

      if (strokeShapeDrawable != null) {
        // With useSurfaceFill the stroke layer is drawn in colorSurface.
        strokeShapeDrawable.s(
            strokeWidth,
            useSurfaceFill
                ? b_2.e(button, R.attr.colorSurface)
                : Color.TRANSPARENT);
      }
    }
  }
}
