/*
 * Describes a line by width, X and Y position and an ARGB hex color. The no-argument constructor
 * sets defaults of width 1, position -1 and color 00000000. isBlack and getColorRGB read the color
 * string. The overrides let dynamic callers get and set the fields by name, with separate numeric
 * paths for the double-valued fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontstyle;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

/// <summary>
/// Line style with a width, a position and an ARGB hex color.
/// </summary>
public class BorderStyle2 extends BaseObject {
    /// <summary>
    /// The Width of the line. Default is 1
    /// </summary>
    public double Width;
    /// <summary>
    /// The X position. Default is -1
    /// </summary>
    public double X;
    /// <summary>
    /// The Y position. Default is -1
    /// </summary>
    public double Y;
    /**
     * Eight-digit ARGB hex string whose first two characters are the alpha pair.
     */
    public String Color;

    /**
     * Skips initialize, so Width, X and Y stay 0 and Color stays null.
     */
    public BorderStyle2(Context f) {
    }

    public BorderStyle2() {
        initialize(this);
    }

    /**
     * X and Y start at -1. Color starts as all zeros, which isBlack counts as black.
     */
    protected static void initialize(BorderStyle2 f) {
        f.Width = 1;
        f.X = -1.0;
        f.Y = -1.0;
        f.Color = "00000000";
    }

    /// <summary>
    /// Get the isBlack
    /// </summary>
    public boolean isBlack() {
        // Only 00000000 and FF000000 count as black, so any other alpha on a black color, such as
        // 80000000, does not.
        return ValueConverter.areEqual(Color, "00000000") || ValueConverter.areEqual(Color, "FF000000");
    }

    /// <summary>
    /// Gets the color rgb.
    /// </summary>
    /// <value>The color RGB.</value>
    public String getColorRGB() {
        // Drops the alpha pair, so the default 00000000 gives 000000.
        return StringHelper.substring(Color, 2, null);
    }

    /**
     * Numeric path that takes a double directly for X, Y and Width. Color has no numeric form and
     * goes to the base class here.
     */
    @Override
    public double setNumericProperty(String name, double value, boolean raiseOnMissing) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "X":
                    this.X = value;
                    return value;
                case "Y":
                    Y = value;
                    return value;
                case "Width":
                    Width = value;
                    return value;
                default:
                    break;
            }
        }
        if (unhandled) {
            return super.setNumericProperty(name, value, raiseOnMissing);
        } else {
            throw null;
        }
    }

    @Override
    public java.lang.Object setProperty(String name, java.lang.Object value, boolean raiseOnMissing) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "X":
                    X = ValueConverter.toDouble(value);
                    return value;
                case "Y":
                    Y = ValueConverter.toDouble(value);
                    return value;
                case "Color":
                    Color = ValueConverter.toStringValue(value);
                    return value;
                case "Width":
                    Width = ValueConverter.toDouble(value);
                    return value;
                default:
                    break;
            }
        }
        if (unhandled) {
            return super.setProperty(name, value, raiseOnMissing);
        } else {
            throw null;
        }
    }

    /**
     * IsBlack is computed on each read. get_IsBlack and getColorRGB return a DynamicInvoker that
     * later runs through invoke.
     */
    @Override
    public java.lang.Object getProperty(String name, boolean evalBase, boolean evalAll, boolean raiseOnMissing) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "IsBlack":
                    return isBlack();
                case "get_IsBlack":
                    return new DynamicInvoker(this, name);
                case "X":
                    return X;
                case "Y":
                    return Y;
                case "Color":
                    return Color;
                case "Width":
                    return Width;
                case "getColorRGB":
                    return new DynamicInvoker(this, name);
                default:
                    break;
            }
        }
        if (unhandled) {
            return super.getProperty(name, evalBase, evalAll, raiseOnMissing);
        } else {
            throw null;
        }
    }

    /**
     * Returns X, Y and Width as unboxed doubles. Other names, Color included, go to the base
     * class.
     */
    @Override
    public double getNumericProperty(String name, boolean throwOnNaN, boolean raiseOnMissing) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "X":
                    return X;
                case "Y":
                    return Y;
                case "Width":
                    return Width;
                default:
                    break;
            }
        }
        if (unhandled) {
            return super.getNumericProperty(name, throwOnNaN, raiseOnMissing);
        } else {
            throw null;
        }
    }

    @Override
    public java.lang.Object invoke(String name, java.lang.Object[] __args) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "get_IsBlack":
                    return isBlack();
                case "getColorRGB":
                    return getColorRGB();
                default:
                    break;
            }
        }
        if (unhandled) {
            return super.invoke(name, __args);
        } else {
            throw null;
        }
    }

    /**
     * IsBlack is listed as a readable name although it is computed, not stored.
     */
    @Override
    public void collectNames(ObjectList<String> __names) {
        __names.add("Y");
        __names.add("X");
        __names.add("IsBlack");
        __names.add("Color");
        __names.add("Width");
        super.collectNames(__names);
    }
}
