/*
 * Mutable property holder with ten string properties, each starting as null and read and written
 * with plain accessors. It also holds three DateTimeValue slots. Each slot keeps one instance for
 * the object's whole life; the apply methods copy new contents into that instance instead of
 * replacing it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class Point3 {

    private String name;
    private String title;
    private String unit;
    private String key;
    private String type;
    private String style;
    private String color;
    private String format;
    private String source;
    private String target;

    /**
     * Each slot starts as its own clone of EMPTY, so the three slots never share an instance with
     * each other or with EMPTY. Being final, the reference cannot be swapped; only its contents
     * change through copyTo.
     */
    private final DateTimeValue primaryBrush = DateTimeValue.EMPTY.cloneValue();
    private final DateTimeValue secondaryBrush = DateTimeValue.EMPTY.cloneValue();
    private final DateTimeValue tertiaryBrush = DateTimeValue.EMPTY.cloneValue();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Returns the held instance itself, not a copy, so the caller sees later applyPrimaryBrush
     * calls reflected in the same object.
     */
    public DateTimeValue getPrimaryBrush() {
        return this.primaryBrush;
    }

    /**
     * The incoming value is copied into the existing field via copyTo. The caller keeps ownership
     * of value, and later changes to it do not reach this object.
     */
    public void applyPrimaryBrush(DateTimeValue value) {
        value.copyTo(this.primaryBrush);
    }

    public DateTimeValue getSecondaryBrush() {
        return this.secondaryBrush;
    }

    /**
     * Same copy-into-existing-instance rule as applyPrimaryBrush, applied to the second slot.
     */
    public void applySecondaryBrush(DateTimeValue value) {
        value.copyTo(this.secondaryBrush);
    }

    public DateTimeValue getTertiaryBrush() {
        return this.tertiaryBrush;
    }

    /**
     * Same copy-into-existing-instance rule as applyPrimaryBrush, applied to the third slot.
     */
    public void applyTertiaryBrush(DateTimeValue value) {
        value.copyTo(this.tertiaryBrush);
    }
}
