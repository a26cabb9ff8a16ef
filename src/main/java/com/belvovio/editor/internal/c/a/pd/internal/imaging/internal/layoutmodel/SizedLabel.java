/*
 * Holds a mutable int kind, a float width and height, and a title. Both constructors route through
 * the setters. A null title is replaced by StringUtils.EMPTY at construction, but a later
 * setTitle(null) is stored as is.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layoutmodel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class SizedLabel {
    private int kind;
    private float width;
    private float height;
    private String title;

    final public int getKind() {
        return this.kind;
    }

    final public void setKind(final int value) {
        this.kind = value;
    }

    final public float getWidth() {
        return this.width;
    }

    final public void setWidth(final float value) {
        this.width = value;
    }

    final public float getHeight() {
        return this.height;
    }

    final public void setHeight(final float value) {
        this.height = value;
    }

    final public String getTitle() {
        return this.title;
    }

    final public void setTitle(final String value) {
        this.title = value;
    }

    public SizedLabel(final int kind, final float w, final float h, final String tit) {
        this.setKind(kind);
        this.setWidth(w);
        this.setHeight(h);
        // Replacing null here keeps getTitle non-null for any freshly built label.
        this.setTitle(tit != null ? tit : StringUtils.EMPTY);
    }

    /**
     * Unpacks the size into width and height, so size must not be null.
     */
    public SizedLabel(final int kind, final SizeF2 size, final String tit) {
        this(kind, size.getWidth(), size.getHeight(), tit);
    }
}
