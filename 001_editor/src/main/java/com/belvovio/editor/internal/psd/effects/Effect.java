package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;

/**
 * The layer effect reflects the way the layer is processed with the effect.
 */
public interface Effect {
    /**
     * Gets the type kind of the effect.
     */
    int getKind();

    /**
     * Applies the effect to a region and returns the resultant array of ARGB values.
     * @param foreground The foreground to apply effect to.
     * @param effects The parent layer effects block.
     * @param foregroundBounds The bounds of the passed foreground.
     * @param canvasSize The size of the canvas containing the region.
     * @param contentSize The size of the image content to apply effect to.
     * @param layer The layer.
     * @return The processed region's pixels.
     */
     Pair<int[], Rectangle> applyEffect(int[] foreground, LayerEffectsBlock effects, Rectangle foregroundBounds, Point canvasSize, Point contentSize, PsdLayer layer);

    /**
     * Renders the effect for the region provided and returns the resultant array of ARGB values.
     * @param foreground The foreground to apply effect to.
     * @param effects The parent layer effects block.
     * @param foregroundBounds The bounds of the passed foreground.
     * @param canvasSize The size of the canvas containing the region.
     * @param contentSize The size of the image content to apply effect to.
     * @param layer The layer.
     * @return The processed region's pixels.
     */
     Pair<int[], Rectangle> renderRegion(int[] foreground, LayerEffectsBlock effects, Rectangle foregroundBounds, Point canvasSize, Point contentSize, PsdLayer layer);

    /**
     * Applies the effect settings to its descriptor.
     */
    void applyToDescriptor();

    /**
     * Gets a value indicating whether the effect is enabled.
     */
    boolean isEnabled();

    /**
     * In OverlayEffect, setters change only the field; the descriptor is updated when
     * applyToDescriptor runs.
     */
    void setEnabled(boolean value);

    /**
     * Gets blend mode encoded with 4 ASCII characters.
     */
    long getArgb();

    /**
     * The value is a blend-mode code packed from four ASCII characters, not a color; "norm" packs
     * to 0x6e6f726d.
     */
    void setArgb(long value);

    /**
     * Gets the opacity.
     */
    byte getOpacity();

    /**
     * Read as unsigned 0-255: OverlayEffect writes (opacity & 0xFF) / 255 * 100 percent, so 255
     * gives 100 and 128 about 50.2.
     */
    void setOpacity(byte value);

    /**
     * Separate from isEnabled; OverlayEffect reads and writes it under its own "present" key.
     */
    boolean isPresent();

    void setPresent(boolean value);

    /**
     * Stored under its own "showInDialog" key, apart from the enabled and present flags.
     */
    boolean isShowInDialog();

    void setShowInDialog(boolean value);
}
