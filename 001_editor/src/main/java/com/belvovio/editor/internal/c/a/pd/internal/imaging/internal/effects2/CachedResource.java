package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Implementations pair rendering with bookkeeping state: validity, dirty and locked flags, a long
 * stamp and byte flags, each with its own setter.
 */
public interface CachedResource
{


    int getSize();

    /**
     * Returns the pixel array and a rectangle together in one PixelResult.
     */
    PixelResult<int[], Rectangle2> render(int[] pixels, LayerEffects effects, Rectangle2 boundaries,
                                          Point2 parentScaling,
                                          Point2 barrierScaling, PsdLayer layer
    );

    void clear();

    boolean isValid();

    void setValid(boolean value);

    long getStamp();

    void setStamp(long value);

    byte getFlags();

    /**
     * A byte holds at most eight independent flag bits.
     */
    void setFlags(byte value);

    boolean isDirty();

    void setDirty(boolean value);

    boolean isLocked();

    void setLocked(boolean value);

}
