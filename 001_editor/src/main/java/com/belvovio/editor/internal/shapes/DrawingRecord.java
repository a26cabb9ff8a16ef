/*
 * Plain holder for a drawing entry's index, its strings, an item list that starts empty, optional
 * format and chart references, and two flags that start false.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class DrawingRecord {
    int index;
    String name;
    String title;
    String text;
    String label;
    ArrayList items;
    ShapeFormat formatRef = null;
    FillFormat2 chartRef = null;
    boolean visible = false;
    boolean locked = false;

    boolean hasFormat() {
        return this.formatRef != null;
    }

    DrawingRecord() {
        items = new ArrayList();
    }
}
