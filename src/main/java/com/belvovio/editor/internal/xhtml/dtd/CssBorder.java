package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;
import com.belvovio.editor.internal.html.writer.HtmlUtil;

/**
 * Represents CSS border.
 */
public class CssBorder implements ICloneable2 {

    private int style; // The border style. Default = BorderStyle.Solid.
    private Color2 color = new Color2(); // The border color.
    private CssLength width;

    /**
     * CssBorder constructor
     */
    public CssBorder() {
        // The default is solid, as the setter's documentation states.
        this.style = BorderStyle2.solid;
        // Unit 4 is LengthUnit.pixel, which gives the documented 1px default.
        this.width = new CssLength(1, 4);
        // The default color is copied into this border's own instance, so the border does not
        // share the default's object.
        Color2.getEmpty().copyTo(this.color);
    }

    /**
     * Creates a border instance with specified width, style and color.
     *
     * @param width The border width.
     * @param style The border style.
     * @param color The color of the border.
     */
    public CssBorder(CssLength width, int style, Color2 color) {
        // The width is stored by reference. Later changes to the passed CssLength show up in this
        // border.
        this.setWidth(width);
        this.setStyle(style);
        this.setColor(color.copy());
    }

    /**
     * Gets the border border style.
     *
     * @return BorderStyle
     */
    public int getStyle() {
        return style;
    }

    /**
     * Sets the border border style. The default value is BorderStyle.Solid.
     *
     * @param value The value.
     */
    public void setStyle(int value) {
        style = value;
    }

    /**
     * Gets the border color.
     *
     * @return The color.
     */
    public Color2 getColor() {
        return this.color;
    }

    /**
     * Sets the border color.
     *
     * @param value The color.
     */
    public void setColor(Color2 value) {
        // The value is copied into the existing object, so a reference obtained from getColor
        // stays attached to this border. A null value throws.
        value.copyTo(this.color);
    }

    /**
     * Gets the border width.
     *
     * @return The CssLength.
     */
    public CssLength getWidth() {
        return width;
    }

    /**
     * Sets the border width.
     * The default value is 1px.
     *
     * @param value The value.
     */
    public void setWidth(CssLength value) {
        Guard.checkNotNull(value, "value");
        this.width = value;
    }

    /**
     * Converts this border instance to its CSS string representation.
     *
     * @return The string with values for width, style and color separated by spaces.
     */
    @Override
    public String toString() {
        String borderStyle = StringUtil.EMPTY;
        try {
            // Names come from the registered uppercase names, e.g. "SOLID". Any unregistered style
            // value prints as "NONE".
            borderStyle = BorderStyle2.getName(BorderStyle2.class, this.style);
        } catch (ArgumentException2 ae) {
            borderStyle = BorderStyle2.getName(BorderStyle2.class, BorderStyle2.none);
        }

        // With the defaults, this reads "1px SOLID" followed by the CSS form of the color.
        return StringUtil.format("{0} {1} {2}",
                new Object[]{this.width, borderStyle, HtmlUtil.toCssColor(this.color.copy())});
    }

    @Override
    public Object deepClone() {
        // The color is copied, but the width object is shared with the original border.
        return new CssBorder(this.getWidth(), this.getStyle(), this.getColor().copy());
    }
}
