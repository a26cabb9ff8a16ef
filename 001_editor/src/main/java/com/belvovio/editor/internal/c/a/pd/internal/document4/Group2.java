/*
 * A container with two doubles, two ints and a PointD2 value. The point is created in the
 * constructor and goes through Clone on every get and set; the other fields are plain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

public class Group2 extends Container2 {
    private double width;
    private double height;
    private PointD2 name;
    private int title;
    private int items;

    /**
     * Creating the point here keeps getName from calling Clone on null before setName runs.
     * setName(null) still throws.
     */
    public Group2() {
        name = new PointD2();
    }

    public final double getWidth() {
        return width;
    }

    public final void setWidth(double value) {
        width = value;
    }

    public final double getHeight() {
        return height;
    }

    public final void setHeight(double value) {
        height = value;
    }

    public final PointD2 getName() {
        return name.Clone();
    }

    public final void setName(PointD2 value) {
        name = value.Clone();
    }

    public final int getTitle() {
        return title;
    }

    public final void setTitle(int value) {
        title = value;
    }

    public final int getItems() {
        return items;
    }

    public final void setItems(int value) {
        items = value;
    }
}
