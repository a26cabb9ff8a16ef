/*
 * Declares three operations: applying something at an index of a BitmapEncoder, transforming a
 * color within a ColorContext, and reporting a kind.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.ColorValue2;

/* package */ interface NodeVisitor6 {
    void apply(BitmapEncoder encoder, int index,
               ColorContext context);

    ColorValue2 transform(ColorValue2 color,
                                 ColorContext context);

    int getKind();
}
