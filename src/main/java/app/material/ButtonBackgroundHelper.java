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
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class ButtonBackgroundHelper {

  public static final boolean rippleSupported = true;

  /**
   * On API 22 and below, a shape change rebuilds the whole background instead of updating the
   * layers in place.
   */
  public static final boolean needsLegacyPadding = Build.VERSION.SDK_INT <= 22;

  public final MaterialButton button;

  public ShapeAppearanceModel shapeModel;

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

  public LayerDrawable buttonLayers;

  public int elevation;

  public boolean useSurfaceFill = false;

  public boolean backgroundReady = false;

  public boolean elevated = false;

  public boolean checked;

  public ButtonBackgroundHelper(MaterialButton button, ShapeAppearanceModel shapeModel) {

    this.button = button;
    this.shapeModel = shapeModel;
  }

  public void setShapeModel(ShapeAppearanceModel shapeModel) {
    this.shapeModel = shapeModel;

    // Installing a new background can change the view's padding, so the padding is saved before
    // the rebuild and reapplied after it.
    if (needsLegacyPadding && !backgroundReady) {
      // Rebuild the background and restore the button's padding afterwards.
      int paddingStart = ViewCompat.getPaddingStart(button);
      int paddingTop = button.getPaddingTop();
      int paddingEnd = ViewCompat.getPaddingEnd(button);
      int paddingBottom = button.getPaddingBottom();
      rebuildBackground();
      ViewCompat.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
    } else {
      // Each layer lookup returns null until rebuildBackground has run once, so every update is
      // guarded.
      if (getBackgroundDrawable() != null) {
        MaterialShapeDrawable backgroundDrawable = getBackgroundDrawable();
        backgroundDrawable.setShapeAppearanceModel(shapeModel);
        backgroundDrawable.invalidateSelf();
      }
      if (getStrokeDrawable() != null) {
        MaterialShapeDrawable strokeDrawable = getStrokeDrawable();
        strokeDrawable.setShapeAppearanceModel(shapeModel);
        strokeDrawable.invalidateSelf();
      }
      if (getInnerShapeDrawable() != null) {
        getInnerShapeDrawable().setShapeAppearanceModel(shapeModel);
      }
    }
  }

  public final void updateInsets(int newInsetTop, int newInsetBottom) {
    // Keep the content position unchanged when the insets change.
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();
    int previousInsetTop = insetTop;
    int previousInsetBottom = insetBottom;

    insetBottom = newInsetBottom;
    insetTop = newInsetTop;

    if (!backgroundReady) {
      rebuildBackground();
    }

    // The content stays put by shifting the padding by the inset change. For example, paddingTop
    // 10 with the inset going from 4 to 6 gives 10 + 6 - 4 = 12.
    ViewCompat.setPaddingRelative(
        button,
        paddingStart,
        paddingTop + newInsetTop - previousInsetTop,
        paddingEnd,
        paddingBottom + newInsetBottom - previousInsetBottom);
  }

  /**
   * Layer order is relied on elsewhere: the stroke is at index 0 and the background at index 1,
   * with the ripple mask at 2 when layers are not wrapped in a RippleDrawable. The getters below
   * read these fixed indices.
   */
  public final void rebuildBackground() {
    MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(shapeModel);
    backgroundDrawable.initializeElevationOverlay(button.getContext());
    backgroundDrawable.setTintList(tintList);
    if (tintMode != null) {
      backgroundDrawable.setTintMode(tintMode);
    }
    backgroundDrawable.setStroke(strokeWidth, strokeColor);

    MaterialShapeDrawable strokeDrawable = new MaterialShapeDrawable(shapeModel);
    strokeDrawable.setTint(Color.TRANSPARENT);
    strokeDrawable.setStroke(
        strokeWidth,
        // With useSurfaceFill the stroke layer is drawn in colorSurface.
        useSurfaceFill
            ? MaterialColors.getColor(button, R.attr.colorSurface)
            : Color.TRANSPARENT);

    Drawable finalBackgroundDrawable;
    // rippleSupported is always true, so buttonLayers becomes the RippleDrawable. Its layer 0 is
    // the inset wrapping the stroke and background pair.
    if (rippleSupported) {
      MaterialShapeDrawable rippleDrawable = new MaterialShapeDrawable(shapeModel);
      rippleMask = rippleDrawable;
      rippleDrawable.setTint(Color.WHITE);

      RippleDrawable ripple =
          new RippleDrawable(
              RippleUtils.sanitizeRippleDrawableColor(rippleColor),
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
      RippleDrawableCompat rippleMaskDrawable = new RippleDrawableCompat(shapeModel);
      rippleMask = rippleMaskDrawable;
      rippleMaskDrawable.setTintList(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
      finalBackgroundDrawable =
          new InsetDrawable(
              buttonLayers =
                  new LayerDrawable(new Drawable[] {strokeDrawable, backgroundDrawable, rippleMask}),
              insetLeft,
              insetTop,
              insetRight,
              insetBottom);
    }

    button.setBackground(finalBackgroundDrawable);

    // Elevation is applied after installation, through the layers just built.
    MaterialShapeDrawable materialShapeDrawable = getBackgroundDrawable();
    if (materialShapeDrawable != null) {
      materialShapeDrawable.setElevation(elevation);
    }
  }

  /**
   * With three or more layers this returns layer 2, otherwise layer 1. With fewer than two layers,
   * or before any rebuild, it returns null.
   */
  public Shapeable getInnerShapeDrawable() {
    return buttonLayers != null && buttonLayers.getNumberOfLayers() > 1
        ? (Shapeable)
            (buttonLayers.getNumberOfLayers() > 2
                ? buttonLayers.getDrawable(2)
                : buttonLayers.getDrawable(1))
        : null;
  }

  public MaterialShapeDrawable getBackgroundDrawable() {
    return getLayerDrawable(false);
  }

  /**
   * A true argument returns layer 0, the stroke; false returns layer 1, the background. On the
   * ripple path both are read through the inset at layer 0.
   */
  public final MaterialShapeDrawable getLayerDrawable(boolean needsStroke) {
    if (buttonLayers != null && buttonLayers.getNumberOfLayers() > 0) {
      LayerDrawable layerDrawable;
      if (rippleSupported) {
        layerDrawable =
            (LayerDrawable)
                ((InsetDrawable) buttonLayers.getDrawable(0)).getDrawable();
      } else {
        layerDrawable = buttonLayers;
      }
      return (MaterialShapeDrawable)
          (needsStroke ? layerDrawable.getDrawable(0) : layerDrawable.getDrawable(1));
    } else {
      return null;
    }
  }

  public final MaterialShapeDrawable getStrokeDrawable() {
    return getLayerDrawable(true);
  }

  public final void updateDrawables() {
    MaterialShapeDrawable innerShapeDrawable = getBackgroundDrawable();
    MaterialShapeDrawable strokeShapeDrawable = getStrokeDrawable();

    if (innerShapeDrawable != null) {
      innerShapeDrawable.setStroke(strokeWidth, strokeColor);

      // The stroke layer is refreshed only when the background layer exists.
      if (strokeShapeDrawable != null) {
        // With useSurfaceFill the stroke layer is drawn in colorSurface.
        strokeShapeDrawable.setStroke(
            strokeWidth,
            useSurfaceFill
                ? MaterialColors.getColor(button, R.attr.colorSurface)
                : Color.TRANSPARENT);
      }
    }
  }
}
