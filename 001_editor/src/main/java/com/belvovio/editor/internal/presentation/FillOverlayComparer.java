/*
 * Gives IFillOverlay values equality and hashing by blend mode and fill format, delegating fill
 * comparison to FillFormatComparer.instance, through one shared INSTANCE.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

class FillOverlayComparer extends HashComparerBase<IFillOverlay, FillOverlayComparer>
{
    public static final FillOverlayComparer INSTANCE;
    
    @Override
    protected boolean areEqual(final IFillOverlay overlay1, final IFillOverlay overlay2) {
        return overlay1.getBlend() == overlay2.getBlend() && FillFormatComparer.instance.equals(overlay1.getFillFormat(), overlay2.getFillFormat());
    }
    
    @Override
    protected int computeHash(final IFillOverlay overlay) {
        // The hash mixes the same two fields areEqual compares, so equal overlays hash alike. Int
        // arithmetic wraps on overflow.
        return (-324743029 + EnumFormatter.hashOf(overlay.getBlend())) * 486187739 + FillFormatComparer.instance.getHashCode(overlay.getFillFormat());
    }
    
    static {
        INSTANCE = new FillOverlayComparer();
    }
}
