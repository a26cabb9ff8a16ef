/*
 * Holds a dimension style's settings as one tag object per setting, each created with a numeric
 * group code, on top of the vertex-entity behaviour inherited from DwgVertexEntity. The
 * constructor sets the entity mode and then gives every field its own new tag, so a fresh instance
 * has no null field until a setter stores one. Callers read or replace whole tag objects through
 * paired getters and setters, while the tag classes hold the actual values. acceptForward hands
 * the instance to a NodeVisitor by calling it back with itself.
 */
package com.belvovio.editor.internal.shaded.cad.dxf.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;

/**
 * Dimension style entity.
 */
public class DimensionStyle extends DwgVertexEntity {
    /**
     * Every field below holds a tag object rather than a raw value. Many fields share one code, so
     * the field, not the code, tells the settings apart: for example, textInside, textOutside,
     * suppressFirst and suppressSecond are all built as BoolTag with code 290.
     */
    private IntTag version;
    /**
     * name, arrowBlockName, arrowBlockName2 and textPrefix are all StringTag objects built with
     * code 1. Only the field that holds each one separates them.
     */
    private StringTag name;
    private BoolTag textInside;
    private BoolTag textOutside;
    private BoolTag suppressFirst;
    private BoolTag suppressSecond;
    private StringTag arrowBlockName;
    private StringTag arrowBlockName2;
    /**
     * The three colour fields and dimLineWeight are four separate IntTag objects, all created with
     * code 90. Replacing one through its setter leaves the other three untouched.
     */
    private IntTag dimLineColor;
    private IntTag extLineColor;
    private IntTag textColor;
    private IntTag dimLineWeight;
    /**
     * precision and tolerancePrecision are ShortTag fields, while unitPrecision is an IntTag. The
     * declared tag class fixes the Java type a setter accepts, so swapping in another tag class
     * does not compile.
     */
    private ShortTag precision;
    private DoubleTag scale;
    private DoubleTag textHeight;
    private DoubleTag arrowSize;
    private DoubleTag offsetFromOrigin;
    private DoubleTag extensionAbove;
    private DoubleTag gap;
    private ShortTag tolerancePrecision;
    private BoolTag fitInside;
    private BoolTag forceLine;
    private IntTag textMovement;
    private IntTag unitFormat;
    private IntTag unitPrecision;
    private BoolTag unitSuppressZeros;
    private IntTag angularFormat;
    private BoolTag tolerancePlusZero;
    private DoubleTag toleranceScale;
    private IntTag roundingFormat;
    private IntTag textFillColor;
    private IntTag textFillMode;
    private IntTag arrowColor;
    private BoolTag alternateUnits;
    private IntTag alternateFormat;
    private BoolTag alternateSuppressZeros;
    private BoolTag toleranceEnabled;
    private BoolTag toleranceSuppressZeros;
    private DoubleTag alternateScale;
    private DoubleTag alternateRounding;
    /**
     * tolerancePrecisionValue is a DoubleTag built with code 40 and is separate from the ShortTag
     * tolerancePrecision. Each has its own object, so a change to one never shows in the other.
     */
    private DoubleTag tolerancePrecisionValue;
    private ShortTag arrowHead1;
    private ShortTag arrowHead2;
    private DoubleTag leaderSize;
    private ShortTag dimJogAngle;
    private ShortTag centerMarkSize;
    private ShortTag fitOption;
    private StringTag textPrefix;
    private IntTag textFormat;
    private ShortTag dimFraction;
    private ShortTag dimFractionUnits;
    private BoolTag dimBreakEnabled;
    private DoubleTag breakSize;

    /**
     * Initializes a new instance of the {@link DimensionStyle} class.
     */
    public DimensionStyle() {
        // The mode is set first, then each field receives a tag built here with new. Two
        // DimensionStyle instances therefore never share a tag object, and editing one style's tag
        // cannot leak into another.
        setMode(65);

        // Each tag is built from its code alone, and the entity itself is not passed to the tag
        // constructor. Any tie between a tag and this entity exists only through the field that
        // holds it.
        this.version = new IntTag(90);
        this.name = new StringTag(1);
        this.textInside = new BoolTag(290);
        this.textOutside = new BoolTag(290);
        this.suppressFirst = new BoolTag(290);
        this.suppressSecond = new BoolTag(290);
        this.arrowBlockName = new StringTag(1);
        this.arrowBlockName2 = new StringTag(1);
        this.dimLineColor = new IntTag(90);
        this.extLineColor = new IntTag(90);
        this.textColor = new IntTag(90);
        this.dimLineWeight = new IntTag(90);
        this.precision = new ShortTag(70);
        // scale through gap are six DoubleTag objects created with the same code 40. Their order
        // here has no effect on the values, because each assignment targets its own field.
        this.scale = new DoubleTag(40);
        this.textHeight = new DoubleTag(40);
        this.arrowSize = new DoubleTag(40);
        this.offsetFromOrigin = new DoubleTag(40);
        this.extensionAbove = new DoubleTag(40);
        this.gap = new DoubleTag(40);
        this.tolerancePrecision = new ShortTag(70);
        this.fitInside = new BoolTag(290);
        this.forceLine = new BoolTag(290);
        this.textMovement = new IntTag(90);
        this.unitFormat = new IntTag(90);
        this.unitPrecision = new IntTag(90);
        this.unitSuppressZeros = new BoolTag(290);
        this.angularFormat = new IntTag(90);
        this.tolerancePlusZero = new BoolTag(290);
        this.toleranceScale = new DoubleTag(40);
        this.roundingFormat = new IntTag(90);
        this.textFillColor = new IntTag(90);
        this.textFillMode = new IntTag(90);
        this.arrowColor = new IntTag(90);
        this.alternateUnits = new BoolTag(290);
        this.alternateFormat = new IntTag(90);
        this.alternateSuppressZeros = new BoolTag(290);
        this.toleranceEnabled = new BoolTag(290);
        this.toleranceSuppressZeros = new BoolTag(290);
        this.alternateScale = new DoubleTag(40);
        this.alternateRounding = new DoubleTag(40);
        this.tolerancePrecisionValue = new DoubleTag(40);
        this.arrowHead1 = new ShortTag(70);
        this.arrowHead2 = new ShortTag(70);
        this.leaderSize = new DoubleTag(40);
        this.dimJogAngle = new ShortTag(70);
        this.centerMarkSize = new ShortTag(70);
        this.fitOption = new ShortTag(290);
        this.textPrefix = new StringTag(1);
        this.textFormat = new IntTag(90);
        this.dimFraction = new ShortTag(70);
        this.dimFractionUnits = new ShortTag(90);
        this.dimBreakEnabled = new BoolTag(290);
        this.breakSize = new DoubleTag(40);
    }

    /**
     * Like every getter in this class, this returns the stored tag object itself and not a copy.
     * Changing the returned tag's value therefore changes this style without any setter call.
     */
    public final IntTag getVersion() {
        return version;
    }

    /**
     * Like every setter in this class, this stores the reference exactly as given, null included,
     * and does not compare the new tag's code with the one it replaces. A later getter returns
     * this same object.
     */
    public final void setVersion(IntTag version) {
        this.version = version;
    }

    public final StringTag getName() {
        return name;
    }

    public final void setName(StringTag name) {
        this.name = name;
    }

    public final BoolTag getTextInside() {
        return textInside;
    }

    public final void setTextInside(BoolTag textInside) {
        this.textInside = textInside;
    }

    public final IntTag getDimLineColor() {
        return this.dimLineColor;
    }

    public final void setDimLineColor(IntTag dimLineColor) {
        this.dimLineColor = dimLineColor;
    }

    public final BoolTag getSuppressFirst() {
        return this.suppressFirst;
    }

    public final void setSuppressFirst(BoolTag suppressFirst) {
        this.suppressFirst = suppressFirst;
    }

    public final BoolTag getTextOutside() {
        return textOutside;
    }

    public final void setTextOutside(BoolTag textOutside) {
        this.textOutside = textOutside;
    }

    public final BoolTag getSuppressSecond() {
        return suppressSecond;
    }

    public final void setSuppressSecond(BoolTag suppressSecond) {
        this.suppressSecond = suppressSecond;
    }

    public final StringTag getArrowBlockName() {
        return arrowBlockName;
    }

    public final void setArrowBlockName(StringTag arrowBlockName) {
        this.arrowBlockName = arrowBlockName;
    }

    public final StringTag getArrowBlockName2() {
        return arrowBlockName2;
    }

    public final void setArrowBlockName2(StringTag arrowBlockName2) {
        this.arrowBlockName2 = arrowBlockName2;
    }

    public final IntTag getExtLineColor() {
        return extLineColor;
    }

    public final void setExtLineColor(IntTag extLineColor) {
        this.extLineColor = extLineColor;
    }

    public final IntTag getTextColor() {
        return textColor;
    }

    public final void setTextColor(IntTag textColor) {
        this.textColor = textColor;
    }

    public final IntTag getDimLineWeight() {
        return this.dimLineWeight;
    }

    public final void setDimLineWeight(IntTag dimLineWeight) {
        this.dimLineWeight = dimLineWeight;
    }

    /**
     * This returns the live ShortTag built with code 70 in the constructor, unless a setter has
     * since replaced it.
     */
    public final ShortTag getPrecision() {
        return precision;
    }

    public final void setPrecision(ShortTag precision) {
        this.precision = precision;
    }

    public final DoubleTag getScale() {
        return scale;
    }

    public final void setScale(DoubleTag scale) {
        this.scale = scale;
    }

    public final DoubleTag getTextHeight() {
        return textHeight;
    }

    public final void setTextHeight(DoubleTag textHeight) {
        this.textHeight = textHeight;
    }

    public final DoubleTag getArrowSize() {
        return arrowSize;
    }

    public final void setArrowSize(DoubleTag arrowSize) {
        this.arrowSize = arrowSize;
    }

    public final DoubleTag getOffsetFromOrigin() {
        return offsetFromOrigin;
    }

    public final void setOffsetFromOrigin(DoubleTag offsetFromOrigin) {
        this.offsetFromOrigin = offsetFromOrigin;
    }

    public final DoubleTag getExtensionAbove() {
        return extensionAbove;
    }

    public final void setExtensionAbove(DoubleTag extensionAbove) {
        this.extensionAbove = extensionAbove;
    }

    public final DoubleTag getGap() {
        return gap;
    }

    public final void setGap(DoubleTag gap) {
        this.gap = gap;
    }

    /**
     * tolerancePrecision and tolerancePrecisionValue have similar names but separate accessors.
     * This getter returns only the ShortTag.
     */
    public final ShortTag getTolerancePrecision() {
        return tolerancePrecision;
    }

    public final void setTolerancePrecision(ShortTag tolerancePrecision) {
        this.tolerancePrecision = tolerancePrecision;
    }

    public final BoolTag getFitInside() {
        return fitInside;
    }

    public final void setFitInside(BoolTag fitInside) {
        this.fitInside = fitInside;
    }

    public final BoolTag getForceLine() {
        return forceLine;
    }

    public final void setForceLine(BoolTag forceLine) {
        this.forceLine = forceLine;
    }

    public final IntTag getTextMovement() {
        return textMovement;
    }

    public final void setTextMovement(IntTag textMovement) {
        this.textMovement = textMovement;
    }

    public final IntTag getUnitFormat() {
        return unitFormat;
    }

    public final void setUnitFormat(IntTag unitFormat) {
        this.unitFormat = unitFormat;
    }

    public final IntTag getUnitPrecision() {
        return unitPrecision;
    }

    public final void setUnitPrecision(IntTag unitPrecision) {
        this.unitPrecision = unitPrecision;
    }

    public final BoolTag getUnitSuppressZeros() {
        return unitSuppressZeros;
    }

    public final void setUnitSuppressZeros(BoolTag unitSuppressZeros) {
        this.unitSuppressZeros = unitSuppressZeros;
    }

    public final IntTag getAngularFormat() {
        return angularFormat;
    }

    public final void setAngularFormat(IntTag angularFormat) {
        this.angularFormat = angularFormat;
    }

    public final BoolTag getTolerancePlusZero() {
        return tolerancePlusZero;
    }

    public final void setTolerancePlusZero(BoolTag tolerancePlusZero) {
        this.tolerancePlusZero = tolerancePlusZero;
    }

    /**
     * This returns the DoubleTag that the constructor created with code 40. The tag is shared with
     * any caller that holds it, so edits made through it apply to this style.
     */
    public final DoubleTag getToleranceScale() {
        return toleranceScale;
    }

    public final void setToleranceScale(DoubleTag toleranceScale) {
        this.toleranceScale = toleranceScale;
    }

    public final IntTag getRoundingFormat() {
        return roundingFormat;
    }

    public final void setRoundingFormat(IntTag roundingFormat) {
        this.roundingFormat = roundingFormat;
    }

    public final IntTag getTextFillColor() {
        return textFillColor;
    }

    public final void setTextFillColor(IntTag textFillColor) {
        this.textFillColor = textFillColor;
    }

    public final IntTag getTextFillMode() {
        return textFillMode;
    }

    public final void setTextFillMode(IntTag textFillMode) {
        this.textFillMode = textFillMode;
    }

    public final IntTag getArrowColor() {
        return arrowColor;
    }

    public final void setArrowColor(IntTag arrowColor) {
        this.arrowColor = arrowColor;
    }

    public final BoolTag getAlternateUnits() {
        return alternateUnits;
    }

    public final void setAlternateUnits(BoolTag alternateUnits) {
        this.alternateUnits = alternateUnits;
    }

    public final IntTag getAlternateFormat() {
        return alternateFormat;
    }

    public final void setAlternateFormat(IntTag alternateFormat) {
        this.alternateFormat = alternateFormat;
    }

    public final BoolTag getAlternateSuppressZeros() {
        return alternateSuppressZeros;
    }

    public final void setAlternateSuppressZeros(BoolTag alternateSuppressZeros) {
        this.alternateSuppressZeros = alternateSuppressZeros;
    }

    public final BoolTag getToleranceEnabled() {
        return toleranceEnabled;
    }

    public final void setToleranceEnabled(BoolTag toleranceEnabled) {
        this.toleranceEnabled = toleranceEnabled;
    }

    public final BoolTag getToleranceSuppressZeros() {
        return toleranceSuppressZeros;
    }

    public final void setToleranceSuppressZeros(BoolTag toleranceSuppressZeros) {
        this.toleranceSuppressZeros = toleranceSuppressZeros;
    }

    public final DoubleTag getAlternateScale() {
        return alternateScale;
    }

    public final void setAlternateScale(DoubleTag alternateScale) {
        this.alternateScale = alternateScale;
    }

    public final DoubleTag getAlternateRounding() {
        return alternateRounding;
    }

    public final void setAlternateRounding(DoubleTag alternateRounding) {
        this.alternateRounding = alternateRounding;
    }

    public final DoubleTag getTolerancePrecisionValue() {
        return tolerancePrecisionValue;
    }

    /**
     * This replaces only the DoubleTag field. The ShortTag reached through getTolerancePrecision
     * keeps its own object and value.
     */
    public final void setTolerancePrecisionValue(DoubleTag tolerancePrecisionValue) {
        this.tolerancePrecisionValue = tolerancePrecisionValue;
    }

    public final ShortTag getArrowHead1() {
        return arrowHead1;
    }

    public final void setArrowHead1(ShortTag arrowHead1) {
        this.arrowHead1 = arrowHead1;
    }

    public final ShortTag getArrowHead2() {
        return arrowHead2;
    }

    public final void setArrowHead2(ShortTag arrowHead2) {
        this.arrowHead2 = arrowHead2;
    }

    public final DoubleTag getLeaderSize() {
        return leaderSize;
    }

    public final void setLeaderSize(DoubleTag leaderSize) {
        this.leaderSize = leaderSize;
    }

    public final ShortTag getDimJogAngle() {
        return dimJogAngle;
    }

    public final void setDimJogAngle(ShortTag dimJogAngle) {
        this.dimJogAngle = dimJogAngle;
    }

    public final ShortTag getCenterMarkSize() {
        return centerMarkSize;
    }

    public final void setCenterMarkSize(ShortTag centerMarkSize) {
        this.centerMarkSize = centerMarkSize;
    }

    /**
     * fitOption is a ShortTag, so callers receive a short-valued tag here even though several
     * nearby settings are BoolTag fields.
     */
    public final ShortTag getFitOption() {
        return fitOption;
    }

    public final void setFitOption(ShortTag fitOption) {
        this.fitOption = fitOption;
    }

    public final StringTag getTextPrefix() {
        return textPrefix;
    }

    public final void setTextPrefix(StringTag textPrefix) {
        this.textPrefix = textPrefix;
    }

    public final IntTag getTextFormat() {
        return textFormat;
    }

    public final void setTextFormat(IntTag textFormat) {
        this.textFormat = textFormat;
    }

    public final ShortTag getDimFraction() {
        return dimFraction;
    }

    public final void setDimFraction(ShortTag dimFraction) {
        this.dimFraction = dimFraction;
    }

    /**
     * This returns the ShortTag held in dimFractionUnits. It is a different object from the one in
     * dimFraction, though both are ShortTag fields.
     */
    public final ShortTag getDimFractionUnits() {
        return dimFractionUnits;
    }

    public final void setDimFractionUnits(ShortTag dimFractionUnits) {
        this.dimFractionUnits = dimFractionUnits;
    }

    public final BoolTag getDimBreakEnabled() {
        return dimBreakEnabled;
    }

    public final void setDimBreakEnabled(BoolTag dimBreakEnabled) {
        this.dimBreakEnabled = dimBreakEnabled;
    }

    /**
     * breakSize is a DoubleTag, while dimBreakEnabled is a BoolTag. The two are read and written
     * on their own, and no accessor changes one when the other changes.
     */
    public final DoubleTag getBreakSize() {
        return breakSize;
    }

    /**
     * This stores the new tag without touching dimBreakEnabled. Keeping the two consistent is left
     * to the caller.
     */
    public final void setBreakSize(DoubleTag breakSize) {
        this.breakSize = breakSize;
    }

    /**
     * Java picks the visit overload from this class's static type at compile time. A subclass that
     * does not override this method is still visited as a DimensionStyle. No tag field is passed
     * or walked here, so any visit of the tags is left to the visitor.
     */
    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
