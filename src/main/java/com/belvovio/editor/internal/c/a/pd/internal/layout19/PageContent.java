/*
 * Plain holder for one element's bounds, font, transform matrix, string, point array and offset.
 * Every setter keeps the reference it is given with no copy or check, so later changes to a passed
 * array or object show through here, and each field is null until set. Nothing here relates the
 * bounds to the points or applies the transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout19;

import com.belvovio.editor.internal.cdr.model.CdrBounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.params.Offset;

public class PageContent implements Element2 {
    private CdrBounds bounds;
    private Font2 name;
    private Matrix2 transform;
    private String title;
    private PointF2[] items;
    private Offset matrix;

    public final CdrBounds getBounds() {
        return bounds;
    }

    public final void setBounds(CdrBounds value) {
        bounds = value;
    }

    public final Font2 getName() {
        return name;
    }

    public final void setName(Font2 value) {
        name = value;
    }

    public final Matrix2 getTransform() {
        return transform;
    }

    public final void setTransform(Matrix2 value) {
        transform = value;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final PointF2[] getItems() {
        return items;
    }

    public final void setItems(PointF2[] value) {
        items = value;
    }

    public final Offset getMatrix() {
        return matrix;
    }

    public final void setMatrix(Offset value) {
        matrix = value;
    }
}
