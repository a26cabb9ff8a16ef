/*
 * One drawable part of a shape: its geometry path, its position among the shape's parts, its
 * visibility, and byte codes for where its fill and stroke come from. getGraphicsPath turns the
 * path into a java.awt.Shape through getPath, so a subclass that overrides getPath changes what is
 * drawn. The constructor copies its arguments into the fields, and strokeData is kept only under
 * one strokeSource.
 */
package com.belvovio.editor.internal.presentation;

public class ShapeElement implements IShapeElement
{
    boolean visible;
    com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 path;
    Shape parentShape;
    int elementIndex;
    /**
     * Stays null unless the constructor stores it.
     */
    PlaceholderMarker strokeData = null;
    byte strokeSource;
    byte fillSource;
    /**
     * Starts as a ShapeFrame with zero position, size, rotation and flips.
     */
    ShapeFrame frame = new ShapeFrame();
    
    public final Shape getParentShape()
    {
        return parentShape;
    }
    
    public java.awt.Shape getGraphicsPath()
    {
        // Reads through getPath, not the field, so an override of getPath is respected.
        return com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2.toShape(getPath());
    }
    
    com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 getPath()
    {
        return path;
    }
    
    final int getElementIndex()
    {
    return elementIndex;
    }
    
    public final byte getFillSource()
    {
        return fillSource;
    }
    
    public final byte getStrokeSource()
    {
        return strokeSource;
    }
    
    ShapeElement(Shape parentShape, com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 path, int elementIndex, boolean visible, byte fillSource, byte strokeSource, PlaceholderMarker strokeData)
    {
        this.parentShape = parentShape;
        this.path = path;
        this.visible = visible;
        this.elementIndex = elementIndex;
        this.fillSource = fillSource;
        this.strokeSource = strokeSource;
        // stroke data is kept only for stroke source 2
        if (strokeSource == 2)
        {
            this.strokeData = strokeData;
        }
    }
}
