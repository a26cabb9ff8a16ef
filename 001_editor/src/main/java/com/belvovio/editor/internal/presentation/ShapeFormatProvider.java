/*
 * Supplies four static ItemSource instances, one each for line, 3-D and effect formats plus
 * element layout data. Each one is an EmptyEqualitySet built from a BorderConstants value. Every
 * getter returns the same static instance, so all provider objects share these four sets and any
 * state they hold.
 */
package com.belvovio.editor.internal.presentation;

class ShapeFormatProvider implements FormatMapProvider {
    /**
     * Created once at class initialization, so there is one instance per JVM rather than per
     * provider.
     */
    private static final ItemSource<ILineFormat, LineFormat> lineFormats
            = new EmptyEqualitySet<ILineFormat, LineFormat>(BorderConstants.lineFormat);

    @Override
    public final ItemSource<ILineFormat, LineFormat> getLineFormatMap() {
        return lineFormats;
    }

    private static final ItemSource<IThreeDFormat, ThreeDFormat> threeDFormats
            = new EmptyEqualitySet<IThreeDFormat, ThreeDFormat>(BorderConstants.threeDFormat);

    @Override
    public final ItemSource<IThreeDFormat, ThreeDFormat> getThreeDFormatMap() {
        return threeDFormats;
    }

    private static final ItemSource<IEffectFormat, EffectFormat> effectFormats
            = new EmptyEqualitySet<IEffectFormat, EffectFormat>(BorderConstants.effectFormat);

    @Override
    public final ItemSource<IEffectFormat, EffectFormat> getEffectFormatMap() {
        return effectFormats;
    }

    private static final ItemSource<ElementLayoutData, ElementLayoutData> sharedFormats
            = new EmptyEqualitySet<ElementLayoutData, ElementLayoutData>(BorderConstants.elementLayout);

    @Override
    public final ItemSource<ElementLayoutData, ElementLayoutData> getIdentityMap() {
        return sharedFormats;
    }
}
