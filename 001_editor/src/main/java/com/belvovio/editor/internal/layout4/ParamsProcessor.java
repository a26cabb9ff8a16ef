/*
 * Element visitor that assigns character properties to each visited shape. Before any non-null
 * visitEnd it creates a fresh default-color value with scale 0.15; afterwards it uses a copy of
 * the last properties seen, also scaled to 0.15.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ClipPath;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.Path3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class ParamsProcessor implements ElementVisitor2 {
    private CharacterProperties params;

    @Override
    public final ShapeNode visitElement(ShapeNode box, Path3 path, ClipPath clip, RectF bounds) {
        // The same params instance goes to every box until the next non-null visitEnd replaces it.
        box.setProperties(params != null ? params : new CharacterProperties(ColorValue2.DEFAULT, 0.15f));
        return box;
    }

    @Override
    public final void visitStart(FillResult background) {
    }

    @Override
    public final void visitEnd(CharacterProperties end) {
        // A null end keeps the previous params. setScale is applied to the copy, not to the
        // caller's object.
        if (end != null) {
            params = end.copy();
            params.setScale(0.15f);
        }
    }
}
