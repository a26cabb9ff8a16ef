package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

/**
 * The lutAToBType tag: the element layout of LutBToATag (B curves, matrix, M curves, CLUT, A
 * curves), applied the other way (A curves first), so the transform is not an input one and the
 * curve arrays are sized for that direction.
 */
class LutAToBTag extends LutBToATag {
    LutAToBTag() {
        this.input = false;
    }

    @Override
    protected void checkSignature() {
        if (this.signature != 1832993312) {
            throw new ColorTransformException();
        }
    }
}
