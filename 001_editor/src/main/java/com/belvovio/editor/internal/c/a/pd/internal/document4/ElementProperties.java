/*
 * Indexed record of per-element display values: name, weight, opacity, level, order, scale, x and
 * y offsets, a count, and references to a StyleRecord and a ParagraphStyle. The setters store
 * values as given, with no range or null checks. copy() builds a new record carrying the same
 * values while the style and layout objects stay shared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

public class ElementProperties extends BaseRecord {

    private String name;
    private short weight;
    private double opacity;
    private int level;
    /**
     * Not owned: copy() hands this same reference to the new record, and no release here clears
     * it.
     */
    private StyleRecord style;
    private ParagraphStyle layout;
    private int order;
    private double scale;
    private double offsetY;
    private double offsetX;
    private int count;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final short getWeight() {
        return weight;
    }

    public final void setWeight(short value) {
        weight = value;
    }

    public final double getOpacity() {
        return opacity;
    }

    public final void setOpacity(double value) {
        opacity = value;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final StyleRecord getStyle() {
        return style;
    }

    public final void setStyle(StyleRecord value) {
        style = value;
    }

    public final ParagraphStyle getLayout() {
        return layout;
    }

    public final void setLayout(ParagraphStyle value) {
        layout = value;
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int value) {
        order = value;
    }

    public final double getScale() {
        return scale;
    }

    public final void setScale(double value) {
        scale = value;
    }

    public final double getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(double value) {
        offsetY = value;
    }

    public final double getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(double value) {
        offsetX = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    /**
     * Shallow copy of all eleven fields declared here: style and layout are the same objects as in
     * the original, so a change made inside the shared StyleRecord shows in both, while calling
     * setStyle on the copy leaves the original alone. The BaseRecord index is not copied and stays
     * 0 in the new record, and no inherited state is copied.
     */
    public final ElementProperties copy() {
        ElementProperties copy = new ElementProperties();
        copy.layout = this.layout;
        copy.order = this.order;
        copy.weight = this.weight;
        copy.style = this.style;
        copy.offsetY = this.offsetY;
        copy.name = this.name;
        copy.opacity = this.opacity;
        copy.level = this.level;
        copy.offsetX = this.offsetX;
        copy.count = this.count;
        copy.scale = this.scale;
        return copy;
    }
}
