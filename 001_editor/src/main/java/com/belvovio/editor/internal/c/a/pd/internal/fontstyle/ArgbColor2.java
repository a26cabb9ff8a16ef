/*
 * Holds a color as an eight-digit ARGB hex string, alpha first, together with flags for black,
 * white and transparent. Values enter through the constructor, setColor or setColorInt, which
 * derive the flags from the string. The factory methods build the black, white and transparent
 * presets from the static hex constants. The getProperty, setProperty and invoke overrides give
 * name-based access to the same fields and methods, but setting colorARGB by name writes the
 * string without touching the flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontstyle;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;

/// <summary>
/// Color stored as an ARGB hex string.
/// </summary>
public class ArgbColor2 extends BaseObject {
    /**
     * Set to true by setColor when the alpha pair is 00, as with TRANSPARENT_HEX.
     */
    public boolean IsTransparent;
    public static String BLACK_HEX;
    /**
     * ARGB constants as Java ints. With the alpha byte in the top bits, BLACK is negative and
     * WHITE equals -1.
     */
    public static int BLACK;
    public boolean isBlack;
    public String colorARGB;
    public static String TRANSPARENT_HEX;
    public static String WHITE_HEX;
    public static int WHITE;
    public boolean isWhite;

    public ArgbColor2(Context f) {
    }

    public ArgbColor2(String colorArgb, Object tableRef) {
        initialize(this, colorArgb, tableRef);
    }

    /**
     * A non-null hex string takes priority. Otherwise tableRef is converted to an int and
     * formatted as hex. Either way setColor computes the flags.
     */
    protected static void initialize(ArgbColor2 f, String colorArgb,
                                       Object tableRef) {
        f.IsTransparent = false;
        if (colorArgb != null) {
            f.colorARGB = f.setColor(colorArgb);
        } else {
            f.colorARGB = f.setColorInt(ValueConverter.toInt(tableRef));
        }
    }


    static {
        // The black and white hex constants are the same strings setColor compares against.
        BLACK = 0xff000000;
        WHITE = 0xffffffff;
        BLACK_HEX = "FF000000";
        WHITE_HEX = "FFFFFFFF";
        TRANSPARENT_HEX = "00FFFFFF";
    }

    public static ArgbColor2 createBlack() {
        return new ArgbColor2(ValueConverter.toStringValue(BLACK_HEX), null);
    }

    public static ArgbColor2 createWhite() {
        return new ArgbColor2(ValueConverter.toStringValue(WHITE_HEX), null);
    }

    public static ArgbColor2 createTransparent() {
        return new ArgbColor2(ValueConverter.toStringValue(TRANSPARENT_HEX), null);
    }

    /// <summary>
    /// ToARGBString
    /// </summary>
    public String getARGBString() {
        return colorARGB;
    }

    /// <summary>
    /// Gets the RGB string.
    /// </summary>
    /// <value>The RGB string.</value>
    public String getRGBString() {
        // Drops the first two characters, the alpha pair, so FF112233 gives 112233.
        return StringHelper.substring(colorARGB, 2, null);
    }

    /// <summary>
    /// Get the isBlack
    /// </summary>
    public boolean isBlack() {
        return isBlack;
    }

    /// <summary>
    /// Get the isWhite
    /// </summary>
    public boolean isWhite() {
        return isWhite;
    }

    /// <summary>
    /// Sets the color from an ARGB hex string and updates the black, white and transparent flags.
    /// </summary>
    /// <param name="argb">The ARGB value in hex format.</param>
    /// <returns>String.</returns>
    public String setColor(String argb) {
        // Exact string comparisons decide the flags. FF000000 sets isBlack and leaves isWhite as
        // it was. FFFFFFFF clears isBlack and sets isWhite. Any other value clears both, and also
        // sets IsTransparent when the first two characters are 00, as in 00FFFFFF.
        colorARGB = argb;
        if (ValueConverter.areEqual(colorARGB, "FF000000")) {
            isBlack = true;
        } else {
            isBlack = false;
            if (ValueConverter.areEqual(colorARGB, "FFFFFFFF")) {
                isWhite = true;
            } else {
                if (ValueConverter.areEqual(StringHelper.substring(colorARGB, 0, 2), "00")) {
                    IsTransparent = true;
                }
                isWhite = false;
            }
        }
        return argb;
    }

    /// <summary>
    /// Set color from the int value
    /// </summary>
    /// <param name="color">The color.</param>
    /// <returns>String.</returns>
    public String setColorInt(int color) {
        // The int is formatted as eight hex digits, so the alpha byte is kept, and the string
        // passes through setColor to update the flags.
        colorARGB = setColor(NumberUtils.toHex(color, 8));
        return colorARGB;
    }

    /**
     * Writes fields directly by name. A colorARGB set here bypasses setColor, so isBlack, isWhite
     * and IsTransparent keep their old values.
     */
    @Override
    public java.lang.Object setProperty(String name, java.lang.Object value, boolean raiseOnMissing) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "IsTransparent":
                    IsTransparent = ValueConverter.toBoolean((Boolean) value);
                    return value;
                case "colorARGB":
                    colorARGB = ValueConverter.toStringValue(value);
                    return value;
                case "isBlack":
                    isBlack = ValueConverter.toBoolean((Boolean) value);
                    return value;
                case "isWhite":
                    isWhite = ValueConverter.toBoolean((Boolean) value);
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
     * Capitalised IsBlack and IsWhite call the getters. The get_ names and the method names return
     * a DynamicInvoker for a later invoke, and the lowercase names read the fields directly.
     */
    @Override
    public java.lang.Object getProperty(String name, boolean evalBase, boolean evalAll, boolean raiseOnMissing) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "IsBlack":
                    return isBlack();
                case "IsWhite":
                    return isWhite();
                case "get_IsBlack":
                    return new DynamicInvoker(this, name);
                case "get_IsWhite":
                    return new DynamicInvoker(this, name);
                case "getARGBString":
                    return new DynamicInvoker(this, name);
                case "getRGBString":
                    return new DynamicInvoker(this, name);
                case "setColorInt":
                    return new DynamicInvoker(this, name);
                case "setColor":
                    return new DynamicInvoker(this, name);
                case "IsTransparent":
                    return IsTransparent;
                case "colorARGB":
                    return colorARGB;
                case "isBlack":
                    return isBlack;
                case "isWhite":
                    return isWhite;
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
     * setColor and setColorInt return the stored string, so a dynamic caller gets the new color
     * back.
     */
    @Override
    public java.lang.Object invoke(String name, java.lang.Object[] __args) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "get_IsBlack":
                    return isBlack();
                case "get_IsWhite":
                    return isWhite();
                case "getARGBString":
                    return getARGBString();
                case "getRGBString":
                    return getRGBString();
                case "setColorInt":
                    return setColorInt(ValueConverter.toInt(__args[0]));
                case "setColor":
                    return setColor(ValueConverter.toStringValue(__args[0]));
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
     * Reports both the lowercase fields and the capitalised IsWhite and IsBlack aliases.
     */
    @Override
    public void collectNames(ObjectList<String> __names) {
        __names.add("isWhite");
        __names.add("isBlack");
        __names.add("colorARGB");
        __names.add("IsTransparent");
        __names.add("IsWhite");
        __names.add("IsBlack");
        super.collectNames(__names);
    }
}
