/*
 * Holds one table cell's rectangle, its optional background colour and four optional border
 * styles, plus a flag and an element index, for PDF table layout. Geometry is kept as raw edges,
 * and width, height and centre are derived from them on each call. The calculated top and bottom
 * prefer a border's y over the cell's own edge. Apart from the typed fields, every value can be
 * read, written or invoked by string name through the overridden property and method hooks, which
 * handle this class's names and pass all others to the base class.
 */
package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.BorderStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class TableCell extends BaseObject {
    /**
     * Edge coordinates, with y growing upward: height is top minus bottom, so a cell is only
     * positive in size when right exceeds left and top exceeds bottom.
     */
    public double right;
    public double left;
    public double top;
    public double bottom;
    /**
     * Set to -1 by initialize, so after the no-argument constructor -1 marks a cell whose index
     * was never assigned.
     */
    public int elementIndex;
    public ArgbColor2 backgroundColor;
    /**
     * For example, left 10 and right 50 give a width of 40.
     */
    public double getWidth() {
        return (right - left);
    }

    /**
     * Top 100 and bottom 80 give 20; swapped edges give a negative height rather than an error.
     */
    public double getHeight() {
        return (top - bottom);
    }

    /**
     * Derived from left plus half the width, so left 10 and right 50 give 30.
     */
    public double getCenterX() {
        return (left + (getWidth() / 2));
    }

    /**
     * Bottom 80 and top 100 give 90.
     */
    public double getCenterY() {
        return (bottom + (getHeight() / 2));
    }

    /**
     * A null border style means that side has no border; each hasXBorder check reduces to this
     * null test.
     */
    public BorderStyle2 borderTop;
    public boolean hasTopBorder() {
        return (borderTop != null);
    }

    public BorderStyle2 borderRight;
    public boolean hasRightBorder() {
        return (borderRight != null);
    }

    public BorderStyle2 borderBottom;
    public boolean hasBottomBorder() {
        return (borderBottom != null);
    }

    public BorderStyle2 borderLeft;
    public boolean hasLeftBorder() {
        return (borderLeft != null);
    }

    public boolean isRendered;
    /**
     * Unlike getHeight, this spans the border positions when borders exist: top 100, bottom 80, a
     * top border at y 102 and no bottom border give 102 minus 80, which is 22.
     */
    public double getCalculatedHeight() {
        return (getCalculatedTop() - getCalculatedBottom());
    }

    // Uses the top border's position when present, otherwise the cell's own top.
    public double getCalculatedTop() {
        if (hasTopBorder()) {
            return borderTop.y;
        }
        return top;
    }

    // Uses the bottom border's position when present, otherwise the cell's own bottom.
    public double getCalculatedBottom() {
        if (hasBottomBorder()) {
            return borderBottom.y;
        }
        return bottom;
    }

    /**
     * Unlike the no-argument constructor this does not call initialize, so elementIndex keeps
     * Java's default of 0 rather than -1, and the other fields keep their defaults.
     */
    public TableCell(Context context) {
    }


    public TableCell() {
        initialize(this);
    }

    /**
     * Static so that subclasses can call it on their own instances; borders and colour start out
     * null, which makes every hasXBorder check false.
     */
    protected static void initialize(TableCell tableCell) {
        tableCell.backgroundColor = null;
        tableCell.borderTop = null;
        tableCell.borderRight = null;
        tableCell.borderBottom = null;
        tableCell.borderLeft = null;
        tableCell.isRendered = false;
        tableCell.elementIndex = -1;
    }

    // Sets a numeric property by name; unknown names go to the base class.
    @Override
    public double setNumberProperty(String s, double b, boolean fc) {
        if (s != null) {
            switch (s) {
                case "Right":
                {
                    this.right = b;
                    return b;
                }
                case "Left":
                {
                    this.left = b;
                    return b;
                }
                case "Top":
                {
                    this.top = b;
                    return b;
                }
                case "Bottom":
                {
                    this.bottom = b;
                    return b;
                }
                case "ElementIndex":
                {
                    // The cast truncates toward zero, so 3.9 stores 3, yet the method still
                    // returns 3.9, the value it was given.
                    elementIndex = (int)(b);
                    return b;
                }
            }
        }
        return super.setNumberProperty(s, b, fc);
    }

    // Sets a property by name; unknown names go to the base class.
    @Override
    public Object setProperty(String s, Object value, boolean fc) {
        if (s != null) {
            switch (s) {
                case "Right":
                {
                    this.right = ValueConverter.toDouble(value);
                    return value;
                }
                case "Left":
                {
                    this.left = ValueConverter.toDouble(value);
                    return value;
                }
                case "Top":
                {
                    this.top = ValueConverter.toDouble(value);
                    return value;
                }
                case "Bottom":
                {
                    this.bottom = ValueConverter.toDouble(value);
                    return value;
                }
                case "ElementIndex":
                {
                    this.elementIndex = ValueConverter.toInt(value);
                    return value;
                }
                case "BackgroundColor":
                {
                    // A direct cast: a value of another type throws ClassCastException, while null
                    // is accepted and clears the colour.
                    backgroundColor = (ArgbColor2)value;
                    return value;
                }
                case "BorderLeft":
                {
                    // Passing null clears the border, which turns the matching hasXBorder check
                    // false and makes the calculated top or bottom fall back to the cell edge.
                    borderLeft = (BorderStyle2)value;
                    return value;
                }
                case "BorderBottom":
                {
                    borderBottom = (BorderStyle2)value;
                    return value;
                }
                case "BorderRight":
                {
                    borderRight = (BorderStyle2)value;
                    return value;
                }
                case "BorderTop":
                {
                    borderTop = (BorderStyle2)value;
                    return value;
                }
                case "IsRendered":
                {
                    // The value is cast to Boolean before conversion, so a non-Boolean value
                    // throws ClassCastException.
                    this.isRendered = ValueConverter.toBoolean((Boolean)value);
                    return value;
                }
            }
        }
        return super.setProperty(s, value, fc);
    }

    // Reads a numeric property by name; unknown names go to the base class.
    @Override
    public double getNumberProperty(String s, boolean ci, boolean throwOnError) {
        if (s != null) {
            switch (s) {
                case "Right":
                {
                    return this.right;
                }
                case "Left":
                {
                    return this.left;
                }
                case "Top":
                {
                    return this.top;
                }
                case "Bottom":
                {
                    return this.bottom;
                }
                case "Width":
                {
                    return getWidth();
                }
                case "Height":
                {
                    return getHeight();
                }
                case "CenterX":
                {
                    return getCenterX();
                }
                case "CenterY":
                {
                    return getCenterY();
                }
                case "ElementIndex":
                {
                    return elementIndex;
                }
            }
        }
        return super.getNumberProperty(s, ci, throwOnError);
    }

    // Reads a property by name; method names yield an invoker bound to this cell.
    @Override
    public Object getProperty(String s, boolean ci, boolean throwOnError, boolean fc) {
        if (s != null) {
            switch (s) {
                case "Right":
                {
                    // Numeric fields come back boxed, as Double for the edges and derived values
                    // and as Integer for elementIndex.
                    return this.right;
                }
                case "Left":
                {
                    return this.left;
                }
                case "Top":
                {
                    return this.top;
                }
                case "Bottom":
                {
                    return this.bottom;
                }
                case "Width":
                {
                    return getWidth();
                }
                case "Height":
                {
                    return getHeight();
                }
                case "CenterX":
                {
                    return getCenterX();
                }
                case "CenterY":
                {
                    return getCenterY();
                }
                case "get_Width":
                {
                    // Names with the get_ prefix return a new DynamicInvoker bound to this cell
                    // instead of a value; invokeMethod handles the same names.
                    return new DynamicInvoker(this, "get_Width");
                }
                case "get_Height":
                {
                    return new DynamicInvoker(this, "get_Height");
                }
                case "get_CenterX":
                {
                    return new DynamicInvoker(this, "get_CenterX");
                }
                case "get_CenterY":
                {
                    return new DynamicInvoker(this, "get_CenterY");
                }
                case "ElementIndex":
                {
                    return elementIndex;
                }
                case "BackgroundColor":
                {
                    return backgroundColor;
                }
                case "BorderLeft":
                {
                    return borderLeft;
                }
                case "BorderBottom":
                {
                    return borderBottom;
                }
                case "BorderRight":
                {
                    return borderRight;
                }
                case "BorderTop":
                {
                    return borderTop;
                }
                // These return the current null test as a Boolean, so they change as soon as a
                // border is set or cleared.
                case "HasTopBorder":
                {
                    return hasTopBorder();
                }
                case "HasRightBorder":
                {
                    return hasRightBorder();
                }
                case "HasBottomBorder":
                {
                    return hasBottomBorder();
                }
                case "HasLeftBorder":
                {
                    return hasLeftBorder();
                }
                case "IsRendered":
                {
                    return isRendered;
                }
                case "get_HasTopBorder":
                {
                    return new DynamicInvoker(this, "get_HasTopBorder");
                }
                case "get_HasRightBorder":
                {
                    return new DynamicInvoker(this, "get_HasRightBorder");
                }
                case "get_HasBottomBorder":
                {
                    return new DynamicInvoker(this, "get_HasBottomBorder");
                }
                case "get_HasLeftBorder":
                {
                    return new DynamicInvoker(this, "get_HasLeftBorder");
                }
                // The calculated values are reachable only under these method names, which match
                // the cases in invokeMethod exactly; there is no plain property for them.
                case "getCaculatedHeight":
                {
                    return new DynamicInvoker(this, "getCaculatedHeight");
                }
                case "getCalculatedTop":
                {
                    return new DynamicInvoker(this, "getCalculatedTop");
                }
                case "getCalculatedBottom":
                {
                    return new DynamicInvoker(this, "getCalculatedBottom");
                }
            }
        }
        return super.getProperty(s, ci, throwOnError, fc);
    }

    // Invokes a method by name; unknown names go to the base class.
    @Override
    public Object invokeMethod(String s, Object[] args) {
        if (s != null) {
            switch (s) {
                case "get_Width":
                {
                    return getWidth();
                }
                case "get_Height":
                {
                    return getHeight();
                }
                case "get_CenterX":
                {
                    return getCenterX();
                }
                case "get_CenterY":
                {
                    return getCenterY();
                }
                case "get_HasTopBorder":
                {
                    return hasTopBorder();
                }
                case "get_HasRightBorder":
                {
                    return hasRightBorder();
                }
                case "get_HasBottomBorder":
                {
                    return hasBottomBorder();
                }
                case "get_HasLeftBorder":
                {
                    return hasLeftBorder();
                }
                // The name string must match the one used in getProperty so that the invoker and
                // the call line up.
                case "getCaculatedHeight":
                {
                    return getCalculatedHeight();
                }
                case "getCalculatedTop":
                {
                    return getCalculatedTop();
                }
                case "getCalculatedBottom":
                {
                    return getCalculatedBottom();
                }
            }
        }
        return super.invokeMethod(s, args);
    }

    @Override
    public void collectPropertyNames(ObjectList<String> names) {

        names.add("ElementIndex");
        names.add("IsRendered");
        names.add("HasLeftBorder");
        names.add("HasBottomBorder");
        names.add("HasRightBorder");
        names.add("HasTopBorder");
        names.add("BorderLeft");
        names.add("BorderBottom");
        names.add("BorderRight");
        names.add("BorderTop");
        names.add("BackgroundColor");
        names.add("CenterY");
        names.add("CenterX");
        names.add("Height");
        names.add("Width");
        names.add("Bottom");
        names.add("Top");
        names.add("Left");
        names.add("Right");

        super.collectPropertyNames(names);
    }
}
