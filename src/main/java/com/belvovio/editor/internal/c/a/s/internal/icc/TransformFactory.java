/*
 * Chooses a ColorTransform by numeric type: 0 gives MatrixCurveTransform, 6 gives GrayTransform,
 * and 1 and 2 both wrap the given tag in a LutTransform. Any other value, 3 to 5 included, throws
 * NotSupportedException naming the number.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

    class TransformFactory {
        public static ColorTransform createTransform(int type, TagData tag) {
            switch (type) {
                case 0:
                    return new MatrixCurveTransform();
                // Only types 1 and 2 read tag; the other types ignore it.
                case 1:
                    return new LutTransform(tag);
                case 2:
                    return new LutTransform(tag);
                case 6:
                    return new GrayTransform();
                default:
                    throw new NotSupportedException (StringHelper.format("Not supported transformation type: {0}", new Object[] { TypeHelper.boxInt(type)}));
            }
        }
    }
