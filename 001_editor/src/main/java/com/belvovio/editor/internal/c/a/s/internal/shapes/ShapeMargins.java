package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class ShapeMargins extends ShapeGeometryBase {
    
    /// Insets.
    private DoubleRectangle insets;
    
    public DoubleRectangle getInsets() {
        return insets;
    }
    public void setInsets(DoubleRectangle value) {
        // Null insets are rejected, so getInsets never returns null.
        if (null == value) {
            throw new ArgumentNullException("value");
        }
        
        // The rectangle is stored by reference, not copied.
        insets = value;
    }
    
    /// Anchor mode.
    private int anchor;
    
    /**
     Anchor mode.
    
    */
    /// Anchor mode.
    public int getAnchor() {
        return anchor;
    }
    public void setAnchor(int value) {
        anchor = value;
    }
    
    public ShapeMargins() {
        super(1);
        // By default every inset is 50 and the anchor is 3.
        setInsets(new DoubleRectangle(50, 50, 50, 50));
        setAnchor(3);
    }
    
    /**
     Initializes a new instance with the given insets and anchor.
     @param insets The insets.
     @param anchor The anchor.
    
    */
    /// Initializes a new instance with the given insets and anchor.
    /// <param name="insets">The insets.</param>
    /// <param name="anchor">The anchor.</param>
    public ShapeMargins(DoubleRectangle insets, int anchor) {
        super(1);
        setInsets(insets);
        setAnchor(anchor);
    }
    
    /**
     Копия данных.
     <returns>Копия.</returns>
    
    */
    /// Копия данных.
    /// <returns>Копия.</returns>
    @Override
    public ShapeTemplateB copy() {
        // The insets are copied so the new instance does not share the rectangle; copyTo then
        // transfers the base-class state.
        ShapeMargins shpTemplate = new ShapeMargins(getInsets().copy(), getAnchor());
        copyTo(shpTemplate);
        return shpTemplate;
    }
    
    @Override
    public Object cloneT() {
        return copy();
    }
}
