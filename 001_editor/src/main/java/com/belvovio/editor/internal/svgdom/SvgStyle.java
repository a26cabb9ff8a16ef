/*
 * Exposes an SVG node's presentation attributes as typed getters and setters over the attribute
 * map inherited from SvgNode. Getters read the raw string, supply a default when the attribute is
 * absent, then trim, parse or clamp it. Setters format the value back to a string under the same
 * key. Some getters depend on other attributes: the fill and stroke opacities are multiplied by
 * the element opacity, and the default stroke width depends on the stroke value.
 */
package com.belvovio.editor.internal.svgdom;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.svg.attributes.PointerEventsNames;
import com.belvovio.editor.internal.svg.attributes.ShapeRenderingNames;
import com.belvovio.editor.internal.svg.attributes.TextRenderingNames;
import com.belvovio.editor.internal.svg.attributes2.LineCapConverter;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.svg.attributes2.SvgLengthList;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the base SVG element with style attributes.
 *
 */
public class SvgStyle extends SvgNode {
    public SvgStyle() {
    }

    /**
     * Only the tag name is set here; the attributes and parent are not passed on to the
     * three-argument SvgNode constructor.
     */
    public SvgStyle(String tagName) {
        this.tagName = tagName;
    }

    public SvgStyle(String tagName, AttributeMap attributes, SvgNode parent) {

        super(tagName, attributes, parent);
    }

    public final String getXmlBase() {
        return attributes.getOrDefault("xml:base", "");
    }

    /**
     * The default "hidden" makes isClipping return true for an element with no overflow attribute.
     */
    public String getOverflow() {
        return attributes.getOrDefault("overflow", "hidden");
    }

    public void setXmlBase(String value) {
        throw new NotImplementedException();
    }

    /**
     * Only "hidden" and "scroll" clip; any other value, such as "visible" or "auto", disables
     * clipping.
     */
    public final boolean isClipping() {
        String overflow = getOverflow();
        // (short) 3 selects the case-insensitive comparison mode
        return StringHelper.areEqual("hidden", overflow, (short) 3) || StringHelper.areEqual("scroll", overflow, (short) 3);
    }

    /**
     * An opacity that fails to parse falls back to 1, and the result is clamped to [0, 1], so
     * "1.5" gives 1 and "-0.2" gives 0.
     */
    public final float getOpacity() {
        return MathHelper.min(1f, MathHelper.max(0f, SvgNumber.parseOrDefault(attributes.getOrDefault("opacity", "1"), 1)));
    }

    /**
     * Returns the raw, unparsed style attribute; unlike most getters here, it supplies no default.
     */
    public final String getStyle() {
        return attributes.get("style");
    }

    public final String getClassName() {
        return attributes.get("class");
    }

    public final void setClassName(String value) {
        attributes.set("class", value);
    }

    /**
     * Trimmed so that surrounding whitespace does not affect later checks such as
     * SvgStyleHelper.isMeaningful; the default is "none".
     */
    public final String getStroke() {
        return StringHelper.trim(attributes.getOrDefault("stroke", "none"));
    }

    public final void setStroke(String value) {
        attributes.set("stroke", value);
    }

    /**
     * The default is 1 user unit when SvgStyleHelper.isMeaningful accepts the stroke and 0
     * otherwise. The same choice serves as the default string for a missing attribute and as the
     * fallback when parsing fails.
     */
    public final SvgLength getStrokeWidth() {
        return SvgLength.parseOrDefault(attributes.getOrDefault("stroke-width", SvgStyleHelper.isMeaningful(getStroke()) ? "1" : "0"), SvgLength.createUserUnits(SvgStyleHelper.isMeaningful(getStroke()) ? 1 : 0));

    }

    public final void setStrokeWidth(SvgLength value) {
        attributes.set("stroke-width", value.toString());
    }

    /**
     * Clamps stroke-opacity to [0, 1] and multiplies it by the element opacity; for example,
     * opacity 0.5 and stroke-opacity 0.8 give 0.4.
     */
    public final float getStrokeOpacity() {
        final float opacity = SvgNumber.parseOrDefault(attributes.getOrDefault("stroke-opacity", "1"), 1);
        return getOpacity() * MathHelper.min(1f, MathHelper.max(0f, opacity));
    }

    public final void setStrokeOpacity(float value) {
        attributes.set("stroke-opacity", SvgNumber.format(value));
    }

    /**
     * Maps the keyword to an integer code through LineCapConverter; "butt" is used when the
     * attribute is absent.
     */
    public final int getStrokeLinecap() {
        return LineCapConverter.fromName(attributes.getOrDefault("stroke-linecap", "butt"));
    }

    public final void setStrokeLinecap(int value) {
        attributes.set("stroke-linecap", LineCapConverter.nameOf(value));
    }

    /**
     * Passes "none" to the parser when the attribute is absent, so the result for a missing dash
     * array is whatever SvgLengthList.parse returns for "none".
     */
    public final SvgLengthList getStrokeDasharray() {
        return SvgLengthList.parse(attributes.getOrDefault("stroke-dasharray", "none"));
    }

    public final void setStrokeDasharray(SvgLengthList value) {
        attributes.set("stroke-dasharray", value.toString());
    }

    public final SvgLength getStrokeDashoffset() {
        return SvgLength.parseOrDefault(attributes.getOrDefault("stroke-dashoffset", "0"), SvgLength.createUserUnits(0.0f));
    }

    public final String getFill() {
        return StringHelper.trim(attributes.getOrDefault("fill", "black"));
    }

    public final void setFill(String value) {
        attributes.set("fill", value);
    }

    /**
     * Compares the trimmed fill against "none"; because the default fill is "black", an element
     * with no fill attribute counts as filled.
     */
    public final boolean hasFill() {
        return !StringHelper.areEqual("none", getFill(), (short) 3);
    }

    /**
     * Combines the values the same way getStrokeOpacity does: the clamped fill-opacity is
     * multiplied by the clamped element opacity.
     */
    public final float getFillOpacity() {
        final float opacity = SvgNumber.parseOrDefault(attributes.getOrDefault("fill-opacity", "1"), 1);
        return getOpacity() * MathHelper.min(1f, MathHelper.max(0f, opacity));
    }

    public final void setFillOpacity(float value) {
        attributes.set("fill-opacity", SvgNumber.format(value));
    }

    /**
     * The key array holds a single name, so only marker-start is consulted; the marker-mid and
     * marker-end getters follow the same pattern.
     */
    public final String getMarkerStart() {
        return StringHelper.trim(attributes.getFirstOrDefault(new String[]{"marker-start"}, "none"));
    }

    public final void setMarkerStart(String value) {
        attributes.set("marker-start", value);
    }

    public final String getMarkerMid() {
        return StringHelper.trim(attributes.getFirstOrDefault(new String[]{"marker-mid"}, "none"));
    }

    public final String getMarkerEnd() {
        return StringHelper.trim(attributes.getFirstOrDefault(new String[]{"marker-end"}, "none"));
    }

    public final void setMarkerEnd(String value) {
        attributes.set("marker-end", value);
    }

    /**
     * Takes an integer code and stores the keyword that PointerEventsNames returns for it; the two
     * setters below do the same with their own name tables.
     */
    public final void setPointerEvents(int value) {
        attributes.set("pointer-events", PointerEventsNames.nameOf(value));
    }

    public final void setTextRendering(int value) {
        attributes.set("text-rendering", TextRenderingNames.nameOf(value));
    }

    public final void setShapeRendering(int value) {
        attributes.set("shape-rendering", ShapeRenderingNames.nameOf(value));
    }
}
