/*
 * Lets subclasses supply two conversion routines and picks one on each call. prepare sets a flag
 * when the source color model matches 16-bit 5-6-5 RGB; convertLine then runs convertAlternate,
 * and otherwise runs convertDirect.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.pixels3.PixelFormat2;

/**
 * Internal class containing conditional logic for use with "special cases".
 */
public abstract class ConditionalPixelConverter extends ColorConverterBase
{

    /**
     * Stays false, so the direct path runs, until prepare finds a 5-6-5 source. prepare must run
     * before convertLine for this choice to apply.
     */
    private boolean useAlternate = false;

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize)
    {
        if (!useAlternate)
        {
            convertDirect(src, srcOffset, srcX, width, height, target, targetOffset, targetLineSize);
        }
        else
        {
            convertAlternate(src, srcOffset, srcX, width, height, target, targetOffset, targetLineSize);
        }
    }

    protected abstract void convertDirect(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize);

    protected abstract void convertAlternate(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize);

    @Override
    protected void prepare()
    {
        // Recomputed on every prepare, so a change of source model is picked up only after prepare
        // runs again.
        useAlternate = PixelFormat2.areEquivalent(sourceColorModel, PixelFormat2.getRgb16Bpp565());
    }

}
