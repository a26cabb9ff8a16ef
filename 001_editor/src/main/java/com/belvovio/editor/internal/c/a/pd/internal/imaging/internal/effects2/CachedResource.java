package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A layer effect read from its descriptor: it renders over the layer pixels, writes its settings
 * back to the descriptor, and carries the enabled, present and show-in-dialog flags, a blend mode
 * packed from four ASCII characters and a 0-255 opacity byte, each with its own setter.
 */
public interface CachedResource
{


    int getKind();

    /**
     * Returns the pixel array and a rectangle together in one PixelResult.
     */
    PixelResult<int[], Rectangle2> fillPixels(int[] pixels, LayerEffects effects, Rectangle2 boundaries,
                                          Point2 parentScaling,
                                          Point2 barrierScaling, PsdLayer layer
    );

    void writeToDescriptor();

    boolean isEnabled();

    void setEnabled(boolean value);

    long getBlendMode();

    void setBlendMode(long value);

    byte getOpacity();

    /**
     * Read as unsigned 0-255.
     */
    void setOpacity(byte value);

    boolean isPresent();

    void setPresent(boolean value);

    boolean isShowInDialog();

    void setShowInDialog(boolean value);

}
