package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

/// Defines formatting properties for the line or outline of a shape.
public final class LineFormat implements IGenericCloneable {
    
    /// Line alignment flags.
    private int alignment;
    
    /**
     * No range check is made; any int is stored.
     */
    public void setAlignment(int value) {
        alignment = value;
    }
    
    /// Line join style attribute.
    private int joinType;
    
    public void setJoinType(int value) {
        joinType = value;
    }
    
    /// Line the dash style.
    private int dashStyle;
    
    public void setDashStyle(int value) {
        dashStyle = value;
    }
    
    /// Gets default width value.
    public static double getDefaultWidth() {
        return 800000.0;
    }
    
    /// Width of the line.
    private double width;
    
    public void setWidth(double value) {
        // Negative widths are rejected; zero is accepted.
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        
        width = value;
    }
    
    /// Gets default min width.
    public static int getDefaultMinWidth() {
        return 25400;
    }
    
    /// Minimum line width.
    private double minWidth;
    
    public void setMinWidth(double value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        
        minWidth = value;
        // Values below 9525 are raised to 9525; for example, setMinWidth(0) stores 9525. The
        // constructor's default of 25400 does not go through this setter.
        final double DEFAULT_MINWIDTH = 9525;
        if (minWidth < DEFAULT_MINWIDTH) {
            minWidth = DEFAULT_MINWIDTH;
        }
    }
    
    /// Compounding type.
    private int compound;
    
    public void setCompound(int value) {
        compound = value;
    }
    
    /// Line the filling.
    private Prototype fill;
    
    public void setFill(Prototype value) {
        // Passing the current instance does nothing. Otherwise null throws, and a copy is stored,
        // so later changes to the caller's object do not reach this format.
        if (fill != value) {
            if (null == value) {
                throw new ArgumentNullException("value");
            }
            
            fill = value.copy();
        }
    }
    
    /// Head end arrow.
    private LookupTable headEnd;
    
    /**
     Head end arrow.
    
    */
    /// Head end arrow.
    public LookupTable getHeadEnd() {
        // Returns the live object, so changes made through it affect this format.
        return headEnd;
    }
    
    /// Tail end arrow.
    private LookupTable tailEnd;
    
    /**
     Tail end arrow.
    
    */
    /// Tail end arrow.
    public LookupTable getTailEnd() {
        return tailEnd;
    }
    
    private static final NameIndex STYLE_NAMES = new NameIndex("ctr", "in", "flat", "rnd", "sq", "dbl",
            "sng", "thickThin", "thinThick", "tri");
    
    public LineFormat() {
        alignment = -1;
        // Width and minimum width start from their defaults of 800000 and 25400. Fill starts as a
        // SolidFill(0), and both arrow ends start as unset tables.
        joinType = 1;
        dashStyle = -1;
        width = getDefaultWidth();
        minWidth = getDefaultMinWidth();
        compound = 0;
        fill = new SolidFill(0);
        headEnd = new LookupTable();
        tailEnd = new LookupTable();
    }
    
    /**
     Creates a copy.
     <returns>The copy.</returns>
    
    */
    /// Creates a copy.
    /// <returns>The copy.</returns>
    public LineFormat copy() {
        // Fill and both arrow ends are copied rather than shared, so editing the copy's parts does
        // not change this format.
        LineFormat other = new LineFormat();
        other.alignment = alignment;
        other.joinType = joinType;
        other.dashStyle = dashStyle;
        other.width = width;
        other.minWidth = minWidth;
        other.compound = compound;
        other.fill = fill.copy();
        other.headEnd = headEnd.copy();
        other.tailEnd = tailEnd.copy();
        return other;
    }
    
    @Override
    public Object cloneT() {
        return copy();
    }
}
