/*
 * Keeps shape groups in insertion order. getShapes returns the backing list itself, not a copy, so
 * changes made through it show up here.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes3;

import java.util.ArrayList;
import java.util.List;

public class ShapeList
{
    private final List<ShapeGroup> shapes_ = new ArrayList<ShapeGroup>();
    
    public void addShape(ShapeGroup sg) {
        shapes_.add(sg);
    }
    
    public List<ShapeGroup> getShapes() {
        return shapes_;
    }
}
