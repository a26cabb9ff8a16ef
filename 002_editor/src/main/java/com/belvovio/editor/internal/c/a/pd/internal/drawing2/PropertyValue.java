/*
 * Wraps one value of several possible kinds: text, flag, number, ratio, four enum kinds, a
 * column-span collection or a colour. Each constructor sets only its own field, and nothing
 * records which kind was set, so reading another kind returns that field's default. The static xOf
 * readers return null for a null wrapper for text, items and colour, and throw
 * InvalidOperationException for the primitive and enum kinds. The ofX factories build a new
 * wrapper each time, except ofText, which returns null for null text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Collection;

class PropertyValue {
    private String text;
    private int number;
    private boolean enabled;
    private Collection<ColumnSpan> items;
    private float ratio;
    /**
     * The four enum fields start as new instances, so their getters return non-null unless a null
     * was passed to the matching constructor.
     */
    private PdfEnumParser.TextAlign spacing = new PdfEnumParser.TextAlign();
    private PdfEnumParser.VerticalAlign margins = new PdfEnumParser.VerticalAlign();
    private PdfEnumParser.AutoToggle padding = new PdfEnumParser.AutoToggle();
    private PdfEnumParser.PositionSide borders = new PdfEnumParser.PositionSide();
    private DrColor color;

    /**
     * Field initializers run before this body, so only the text changes and every other field
     * keeps its default.
     */
    public PropertyValue(String value) {
        int i = 1;
        text = value;
    }

    public PropertyValue(boolean value) {
        int i = 1;
        enabled = value;
    }

    public PropertyValue(int value) {
        int i = 1;
        number = value;
    }

    public PropertyValue(float value) {
        int i = 1;
        ratio = value;
    }

    public PropertyValue(PdfEnumParser.TextAlign value) {
        int i = 1;
        spacing = value;
    }

    public PropertyValue(PdfEnumParser.VerticalAlign value) {
        int i = 1;
        margins = value;
    }

    public PropertyValue(PdfEnumParser.AutoToggle value) {
        int i = 1;
        padding = value;
    }

    public PropertyValue(PdfEnumParser.PositionSide value) {
        int i = 1;
        borders = value;
    }

    public PropertyValue(Collection<ColumnSpan> value) {
        int i = 1;
        items = value;
    }

    public PropertyValue(DrColor value) {
        int i = 1;
        color = value;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getNumber() {
        return number;
    }

    public float getRatio() {
        return ratio;
    }

    public PdfEnumParser.TextAlign getSpacing() {
        return spacing;
    }

    public PdfEnumParser.VerticalAlign getMargins() {
        return margins;
    }

    public PdfEnumParser.AutoToggle getPadding() {
        return padding;
    }

    public PdfEnumParser.PositionSide getBorders() {
        return borders;
    }

    public Collection<ColumnSpan> getItems() {
        return items;
    }

    public DrColor getColor() {
        return color;
    }

    public static String textOf(PropertyValue value) {
        // A null wrapper maps to null text instead of throwing.
        if (value == null) {
            return null;
        }
        return value.getText();
    }

    public static boolean enabledOf(PropertyValue value) {
        // Primitive results have no null form, so a null wrapper throws here and in the other
        // primitive and enum readers.
        if (value == null) {
            throw new InvalidOperationException("value");
        }
        return value.isEnabled();
    }

    public static int numberOf(PropertyValue value) {
        if (value == null) {
            throw new InvalidOperationException("value");
        }
        return value.getNumber();
    }

    public static float ratioOf(PropertyValue value) {
        if (value == null) {
            throw new InvalidOperationException("value");
        }
        return value.getRatio();
    }

    public static PdfEnumParser.TextAlign spacingOf(PropertyValue value) {
        if (value == null) {
            throw new InvalidOperationException("value");
        }
        return value.getSpacing();
    }

    public static PdfEnumParser.VerticalAlign marginsOf(PropertyValue value) {
        if (value == null) {
            throw new InvalidOperationException("value");
        }
        return value.getMargins();
    }

    public static PdfEnumParser.AutoToggle paddingOf(PropertyValue value) {
        if (value == null) {
            throw new InvalidOperationException("value");
        }
        return value.getPadding();
    }

    public static PdfEnumParser.PositionSide bordersOf(PropertyValue value) {
        if (value == null) {
            throw new InvalidOperationException("value");
        }
        return value.getBorders();
    }

    public static Collection<ColumnSpan> itemsOf(PropertyValue value) {
        // Like textOf, a null wrapper yields null here and in colorOf.
        if (value == null) {
            return null;
        }
        return value.getItems();
    }

    public static DrColor colorOf(PropertyValue value) {
        if (value == null) {
            return null;
        }
        return value.getColor();
    }

    public static PropertyValue ofText(String value) {
        // Unlike ofColor or ofItems, which wrap a null, null text gives no wrapper at all, so
        // textOf(ofText(null)) is null.
        if (value == null) {
            return null;
        }
        return new PropertyValue(value);
    }

    public static PropertyValue ofEnabled(boolean value) {
        return new PropertyValue(value);
    }

    public static PropertyValue ofNumber(int value) {
        return new PropertyValue(value);
    }

    public static PropertyValue ofRatio(float value) {
        return new PropertyValue(value);
    }

    public static PropertyValue ofSpacing(PdfEnumParser.TextAlign value) {
        return new PropertyValue(value);
    }

    public static PropertyValue ofMargins(PdfEnumParser.VerticalAlign value) {
        return new PropertyValue(value);
    }

    public static PropertyValue ofPadding(PdfEnumParser.AutoToggle value) {
        return new PropertyValue(value);
    }

    public static PropertyValue ofBorders(PdfEnumParser.PositionSide value) {
        return new PropertyValue(value);
    }

    /**
     * The collection reference is stored as given.
     */
    public static PropertyValue ofItems(Collection<ColumnSpan> value) {
        return new PropertyValue(value);
    }

    public static PropertyValue ofColor(DrColor value) {
        return new PropertyValue(value);
    }

}
