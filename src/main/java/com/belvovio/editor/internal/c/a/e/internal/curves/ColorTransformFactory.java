/*
 * Maps a numeric transform type from ColorTransform.create to a subclass: 0 gives MatrixTransform,
 * 1 and 2 both give LutTransform over the passed tag, 6 gives GrayTransform, and any other type
 * throws NotSupportedException. Only LutTransform uses the tag.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

class ColorTransformFactory {

    public static ColorTransform create(int type, IccTag offset) {
        switch (type) {
            case 0:
                return new MatrixTransform();

            case 1:
            case 2:
                return new LutTransform(offset);

            case 6:
                return new GrayTransform();

            default:
                throw new NotSupportedException(StringFormatter.format("Not supported transformation type: {0}",
                        new Object[]{Operators.box(type)}));
        }
    }
}
