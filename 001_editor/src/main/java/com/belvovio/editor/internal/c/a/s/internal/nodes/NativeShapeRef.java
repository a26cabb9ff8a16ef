/*
 * Reads the token as a ShapeCollection and converts its items 0 and 1 with
 * LengthValue.fromDimension into the first and second lengths, both fixed at construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.units.Length;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class NativeShapeRef extends BaseNode {
    private final Length first;

    private final Length second;

    public NativeShapeRef(Token element) {
        super(element);
        ShapeCollection collection = TypeHelper.asType(element, ShapeCollection.class);
        // Only the first two items are read; any further items are ignored.
        this.first = LengthValue.fromDimension(collection.getItem(0));
        this.second = LengthValue.fromDimension(collection.getItem(1));
    }

    public final Length getFirst() {
        return first;
    }

    public final Length getSecond() {
        return second;
    }
}
