/*
 * Lays out text items in a box of the given width. It normalises the items and wraps them in a
 * GeometryAdjust with the rotation, a new style with text wrapping on, and auto-fit off. The
 * layout comes from TextLayoutFactory, and the remaining methods report its line count and size or
 * emit it into a drawing group.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.ContentVisitor;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;

import java.util.ArrayList;

class TextLayoutBuilder {
    private MathUtil layout;

    TextLayoutBuilder(ArrayList items, float left, float top, float width, double[] scales, int angle, ContentVisitor context) throws Exception {
        MathUtil.normalize(items, false);
        GeometryAdjust data = new GeometryAdjust();
        data.setRotation(angle);
        data.setStyle(new CellsFactory().createStyle());
        data.getStyle().setTextWrapped(true);
        data.setItems(items);
        data.setAutoFit(false);
        layout = TextLayoutFactory.create(data, left, top, width, scales, context, false);
    }

    void writeTo(DrawingGroup group) throws Exception {
        layout.emitRecord(group);
    }

    int getLineCount() {
        return layout.lines.size();
    }

    float getWidth() {
        return layout.width;
    }

    float getHeight() {
        return layout.height;
    }
}
