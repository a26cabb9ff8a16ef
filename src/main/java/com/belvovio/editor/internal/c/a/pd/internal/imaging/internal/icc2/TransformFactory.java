package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Makes the element of a kind: 0 matrix/TRC, 1 and 2 a LUT tag (device to PCS and back), 6 gray
 * TRC.
 */
class TransformFactory {
    public static Element2 create(int type, TagDataBase lut) {
        switch (type) {
            case 0:
                return new MatrixTrcTransform();
            case 1:
            case 2:
                return new LutTransform(lut);
            case 6:
                return new GrayTransform();
            default:
                throw new NotSupportedException(StringHelper.format("Not supported transformation type: {0}", new Object[]{Integer.valueOf(type)}));
        }
    }
}
