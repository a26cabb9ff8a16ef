/*
 * Mutable bag of layout and text settings with getters and setters that do no validation, plus a
 * few derived checks combining level, direction, flattening and rotation. Defaults: wrap and
 * kerning on, line spacing 1.5, scale 0.25 set by the constructor, direction and level 0, other
 * flags off, and style, label and the page run map null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

import java.util.LinkedList;
import java.util.Map;

public class LayoutOptions {
    private int direction = 0;

    public int getDirection() {
        return direction;
    }

    public void setDirection(final int direction) {
        this.direction = direction;
    }

    private boolean bold = false;

    public boolean isBold() {
        return bold;
    }

    public void setBold(final boolean bold) {
        this.bold = bold;
    }

    private boolean italic = false;

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(final boolean italic) {
        this.italic = italic;
    }

    private boolean wrap = true;

    public boolean isWrap() {
        return wrap;
    }

    public void setWrap(final boolean wrap) {
        this.wrap = wrap;
    }

    /**
     * Stored as ExceptionHandler but exposed as Object; setStyle casts, so any other non-null type
     * throws ClassCastException.
     */
    private ExceptionHandler style = null;

    public Object getStyle() {
        return style;
    }

    public void setStyle(final Object value) {
        style = (ExceptionHandler) value;
    }

    private boolean justified;

    public boolean isJustified() {
        return justified;
    }

    public void setJustified(final boolean justified) {
        this.justified = justified;
    }

    private float lineSpacing = 1.5f;

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(final float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    private boolean strikethrough;

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public void setStrikethrough(final boolean strikethrough) {
        this.strikethrough = strikethrough;
    }

    private boolean kerning = true;

    public boolean isKerning() {
        return kerning;
    }

    public void setKerning(final boolean value) {
        kerning = value;
    }

    private boolean hidden = false;

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    private boolean locked = false;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    /**
     * Starts at 0, so isDefaultLayout and isSingleFlattened stay false until level is set to 1.
     */
    private int level = 0;

    public int getLevel() {
        return level;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    private boolean nested = false;

    public boolean isNested() {
        return nested;
    }

    public void setNested(final boolean nested) {
        this.nested = nested;
    }

    private float padding = 0F;

    public float getPadding() {
        return padding;
    }

    public void setPadding(final float padding) {
        this.padding = padding;
    }

    private boolean clipped = false;

    public boolean isClipped() {
        return clipped;
    }

    public void setClipped(final boolean clipped) {
        this.clipped = clipped;
    }

    /**
     * Example: level 1, direction 0 and setFlattened(true) gives true; leaving level at 0 gives
     * false.
     */
    public boolean isSingleFlattened() {
        return getLevel() == 1 && flattened && direction == 0;
    }

    /**
     * Has no getter; its only reader is isSingleFlattened.
     */
    private boolean flattened = false;

    public void setFlattened(boolean value) {
        flattened = value;
    }

    private boolean rotated = false;

    public boolean isRotated() {
        return rotated;
    }

    public void setRotated(final boolean rotated) {
        this.rotated = rotated;
    }

    private float scale;

    public float getScale() {
        return scale;
    }

    public void setScale(final float scale) {
        this.scale = scale;
    }


    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Pages are keyed by Integer to lists of rectangles; the setter stores the given map itself,
     * so later changes to it show through the getter.
     */
    private Map<Integer, LinkedList<Rectangle2>> runsByPage;

    public Map<Integer, LinkedList<Rectangle2>> getRunsByPage() {
        return runsByPage;
    }

    public void setRunsByPage(final Map<Integer, LinkedList<Rectangle2>> runsByPage) {
        this.runsByPage = runsByPage;
    }

    public LayoutOptions() {
        setScale(0.25F);
    }

    /**
     * Public as well as wrapped by accessors, so it can be changed without the setter.
     */
    public String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    private boolean readOnly;

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
    }

    private boolean hasBorder;

    public boolean hasBorder() {
        return hasBorder;
    }

    public void setHasBorder(final boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    public boolean isDefaultLayout() {
        return direction == 0 && level == 1;
    }

    public boolean requiresFlatten() {
        // True when level is not 1, direction is not 0, or rotated is false; level 1, direction 0
        // and rotated true is the only combination returning false.
        return getLevel() != 1 || getDirection() != 0 || !isRotated();
    }

    /**
     * Not read by any other member here; callers set and clear it.
     */
    private boolean dirty = false;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }
}
