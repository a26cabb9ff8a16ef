/*
 * Creates a new transform object for a TransformType code on every call.
 */
package com.belvovio.editor.internal.c.a.s.internal.colortransform;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.icc2.IccTag;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TransformFactory {

    public static ColorTransform createTransform(int transfromType,
                                                 IccTag source,
                                                 IccTag target) {
        // Codes 1 and 2 both build a LutTransform, the only type that is given the tags; codes 0
        // and 6 build transforms with no arguments.
        switch (transfromType) {
            case 0: // MatrixTrc
                return new MatrixTransform();
            case 1: // N3DLut
                return new LutTransform(source, target);
            case 2: // N4DLut
                return new LutTransform(source, target);
            case 6: // Monochrome
                return new MonochromeTransform();
            // Codes 3, 4 and 5, and any unregistered value, throw NotSupportedException, with the
            // message naming the type through EnumFormatter.
            default:
                throw new NotSupportedException(StringHelper.format("Not supported transformation type: {0}",
                        new Object[]{EnumFormatter.format(TransformType.class, transfromType)}));

        }
    }
}
