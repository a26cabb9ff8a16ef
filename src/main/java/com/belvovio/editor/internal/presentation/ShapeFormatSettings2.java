/*
 * Mutable settings holder with plain getters and setters for a thickness, three color groups, four
 * style extension lists, integer index, limit, seed and order values, and visible and enabled
 * flags. Setters store the given value as is without checks, and the only logic this class adds is
 * computing an initial seed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.markup.elements.ExtensionList5;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeFormatSettings2 extends MetricsBase {
    private double thickness;
    private boolean visible = true;

    public final double getThickness() {
        return thickness;
    }

    public final void setThickness(double value) {
        thickness = value;
    }

    public ShapeFormatSettings2() {
    }

    private ItemGroup startColor;
    private ItemGroup endColor;
    private ItemGroup midColor;

    public final ItemGroup getStartColor() {
        return startColor;
    }

    public final void setStartColor(ItemGroup value) {
        startColor = value;
    }

    public final ItemGroup getEndColor() {
        return endColor;
    }

    public final void setEndColor(ItemGroup value) {
        endColor = value;
    }

    public final ItemGroup getMidColor() {
        return midColor;
    }

    public final void setMidColor(ItemGroup value) {
        midColor = value;
    }

    /**
     * Index and limit start at -1 and order at 0; visible starts true and enabled false, so a new
     * instance is visible but not enabled.
     */
    private int index = -1;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    private boolean enabled = false;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    private int limit = -1;

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int value) {
        limit = value;
    }

    /**
     * Field initializers run during construction, before the empty constructor body, so each new
     * instance already holds a computed seed until setSeed replaces it.
     */
    private int seed = computeSeed();

    public final int getSeed() {
        return seed;
    }

    public final void setSeed(int value) {
        seed = value;
    }

    private int order;

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int value) {
        order = value;
    }

    private ExtensionList5 outlineStyle;
    private ExtensionList5 glowStyle;
    private ExtensionList5 softEdgeStyle;
    private ExtensionList5 reflectionStyle;

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    // Non-negative seed derived from the hash of a fresh instance's text
    private int computeSeed() {
        // A new GUID is generated on each call; its string form is hashed with String.hashCode and
        // the hash then passed through MathHelper.abs.
        int hash = Guid2.newGuid().toString().hashCode();
        return MathHelper.abs(hash);
    }

    public final ExtensionList5 getOutlineStyle() {
        return outlineStyle;
    }

    public final void setOutlineStyle(ExtensionList5 value) {
        outlineStyle = value;
    }

    public final ExtensionList5 getGlowStyle() {
        return glowStyle;
    }

    public final void setGlowStyle(ExtensionList5 value) {
        glowStyle = value;
    }

    public final ExtensionList5 getSoftEdgeStyle() {
        return softEdgeStyle;
    }

    public final void setSoftEdgeStyle(ExtensionList5 value) {
        softEdgeStyle = value;
    }

    public final ExtensionList5 getReflectionStyle() {
        return reflectionStyle;
    }

    public final void setReflectionStyle(ExtensionList5 value) {
        reflectionStyle = value;
    }
}
