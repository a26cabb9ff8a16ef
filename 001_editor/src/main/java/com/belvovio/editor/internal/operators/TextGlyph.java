/*
 * Holds one laid-out glyph: its position, width, height, decoded text, font, rounded font size and
 * color. Those values are set only by the constructor. The visibility flag, space flag and spacing
 * value stay writable afterwards.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.font.cid.BaseFont;
import com.belvovio.editor.internal.globalization.MathHelper;

public class TextGlyph {
    private float x;

    public final float getX() {
        return x;
    }

    private void setX(float value) {
        x = value;
    }

    private float y;

    public final float getY() {
        return y;
    }

    private void setY(float value) {
        y = value;
    }

    private float height;

    public final float getHeight() {
        return height;
    }

    private void setHeight(float value) {
        height = value;
    }

    private float width;

    public final float getWidth() {
        return width;
    }

    private void setWidth(float value) {
        width = value;
    }

    private BaseFont font;

    public final BaseFont getFont() {
        return font;
    }

    private void setFont(BaseFont value) {
        font = value;
    }

    private float fontSize;

    public final float getFontSize() {
        return fontSize;
    }

    private void setFontSize(float value) {
        fontSize = value;
    }

    private String text;

    public final String getText() {
        return text;
    }

    private void setText(String value) {
        text = value;
    }

    private Color2 color = new Color2();

    /**
     * Both the getter and setColor go through copy() rather than sharing the field reference with
     * callers.
     */
    public final Color2 getColor() {
        return color.copy();
    }

    private void setColor(Color2 value) {
        color = value.copy();
    }

    private boolean visible;

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    private boolean space;

    public final boolean isSpace() {
        return space;
    }

    public final void setSpace(boolean value) {
        space = value;
    }

    private float spacing;

    public final float getSpacing() {
        return spacing;
    }

    public final void setSpacing(float value) {
        spacing = value;
    }

    /**
     * Note the argument order: gw is the width and gh the height. The constructor assigns height
     * before width, while x and y are stored exactly as given.
     */
    public TextGlyph(float x, float y, float gw, float gh, String symbol, BaseFont font, float fontSize, Color2 color, float spacing) {
        setX(x);
        setY(y);
        setHeight(gh);
        setWidth(gw);
        setText(symbol);
        setFont(font);
        // Font size is rounded on entry, so a value such as 11.6 is stored as 12.
        setFontSize((float) MathHelper.round(fontSize));
        setColor(color.copy());
        setSpacing(spacing);
    }
}
