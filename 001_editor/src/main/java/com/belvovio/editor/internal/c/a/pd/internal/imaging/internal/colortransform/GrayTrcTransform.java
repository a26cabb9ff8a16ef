/*
 * Maps between a single gray channel and the PCS using the 'kTRC' curve. The inverse direction
 * evaluates the curve and scales a neutral white by it. The forward direction takes Lab lightness
 * or XYZ Y relative to that white and maps it through a 2048-sample inverse-curve table. prepare
 * must run first, because it loads the curve and rescales the white.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.CurveTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2.LabConverter;

class GrayTrcTransform extends ColorTransform {

    /**
     * Stays null when the curve is an identity, so transform skips evaluating it.
     */
    private CurveTag curve = null;
    private final float[] whitePoint = new float[] { whitePointX, whitePointY, whitePointZ };

    @Override
    public void prepare(){
        super.prepare();
        // 'kTRC' gray tone reproduction curve
        if (isInverse()) {
            curve = getCurveTag(1800688195);
        }
        else
        {
            curve = buildLookupTable(1800688195);
        }
        curve.prepare();
        if (curve.isIdentity()) {
            curve = null; // eliminate not required curve
        }
        // Puts the white in the same 15-bit scaled units the PCS values use, and Lab PCS also gets
        // it Lab-encoded.
        LabConverter.scaleArrayTo15Bit(whitePoint);
        if (getColorProfile().getHeader().getPcs() == 1281450528L) {
            LabConverter.encodeLabWithWhite(whitePoint, false, getReferenceWhite());
        }
    }
    
    @Override
    public void transform(float[] colorValues) {
        applyPreCurves(colorValues);
        if (isInverse()) {
            float fgray = colorValues[0];
            if (curve != null) {
                fgray = curve.evaluate(fgray);
            }
            // A gray value g yields (g * white X, g * white Y, g * white Z), a neutral of that
            // level.
            colorValues[0] = fgray * whitePoint[0];
            colorValues[1] = fgray * whitePoint[1];
            colorValues[2] = fgray * whitePoint[2];
        }
        else {
            // Dividing by the white's matching channel gives a relative level before the lookup
            // table turns it back into device gray.
            if (getColorProfile().getHeader().getPcs() == 1281450528L) {
                // X component is lightness
                colorValues[0] = colorValues[0] / whitePoint[0];
            } else {
                // CIE Y is used for other PCS
                colorValues[0] = colorValues[1] / whitePoint[1];
            }
            if (curve != null) {
                colorValues[0] = curve.evaluate(colorValues[0]);
            }
        }
        applyPostCurves(colorValues);
    }
}
