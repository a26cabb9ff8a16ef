/*
 * Models a DXF single-line text entity under the "AcDbText" subclass: the string, insertion and
 * alignment points, height, rotation, width factor, oblique angle, style name, generation flags,
 * justification codes, thickness and the inherited normal. The constructor sets entity type 41 and
 * builds each scalar as a property holder tagged with its group code; the getters unwrap these
 * holders, and two of them substitute a default when nothing was set (style name and rotation).
 * writeSubclassData writes the shared entity data, an "AcDbText" marker, the values, then a second
 * "AcDbText" marker before the vertical justification. accept hands the entity to a visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DefaultStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * DXF entity - Text.
 */
public class Text extends DwgObject {
    private final StringTag text;
    /**
     * The two points are plain, non-final vectors that their setters replace, while every other
     * field is a final holder whose content its setter changes.
     */
    private Vector3D insertionPoint;
    private final ShortProperty generationFlags;
    private final ShortProperty horizontalJustification;
    private final DoubleProperty obliqueAngle;
    private final DoubleProperty widthFactor;

    private Vector3D alignmentPoint;
    private final StringTag styleName;
    private final DoubleProperty textHeight;
    private final DoubleProperty rotation;
    private final DoubleProperty thickness;
    private final ShortProperty verticalJustification;

    public Text() {
        setEntityType(41);
        getNormal().resetAndWrite("AcDbText", this);

        thickness = (DoubleProperty) DxfValueFactory.create(39, this, "AcDbText");
        insertionPoint = Vector3D.of(10, 20, 30);
        insertionPoint.resetAndWrite("AcDbText", this);
        textHeight = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbText");
        text = (StringTag)DxfValueFactory.create(1, this, "AcDbText");
        rotation = (DoubleProperty) DxfValueFactory.create(50, this, "AcDbText");
        widthFactor = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbText");
        obliqueAngle = (DoubleProperty) DxfValueFactory.create(51, this, "AcDbText");
        styleName = (StringTag) DxfValueFactory.create(7, this, "AcDbText");
        generationFlags = (ShortProperty) DxfValueFactory.create(71, this, "AcDbText");
        horizontalJustification = (ShortProperty) DxfValueFactory.create(72, this, "AcDbText");
        alignmentPoint = Vector3D.of(11, 21, 31);
        alignmentPoint.resetAndWrite("AcDbText", this);

        // Vertical justification is built last, and it is also written last, after the second
        // subclass marker.
        verticalJustification = (ShortProperty) DxfValueFactory.create(73, this, "AcDbText");
    }

    public final String getText() {
        return text.getValue();
    }

    public final void setText(String value) {
        text.setValue(value);
    }

    public final Vector3D getInsertionPoint() {
        return insertionPoint;
    }

    public final void setInsertionPoint(Vector3D value) {
        insertionPoint = value;
    }

    public final short getGenerationFlags() {
        return generationFlags.getValue();
    }

    public final void setGenerationFlags(short value) {
        generationFlags.setValue(value);
    }

    public final short getHorizontalJustification() {
        return horizontalJustification.getValue();
    }

    public final void setHorizontalJustification(short value) {
        horizontalJustification.setValue(value);
    }

    public final double getObliqueAngle() {
        return obliqueAngle.getValue();
    }

    public final void setObliqueAngle(double value) {
        obliqueAngle.setValue(value);
    }

    public final double getWidthFactor() {
        return widthFactor.getValue();
    }

    public final void setWidthFactor(double value) {
        widthFactor.setValue(value);
    }

    public final Vector3D getAlignmentPoint() {
        return alignmentPoint;
    }

    public final void setAlignmentPoint(Vector3D value) {
        alignmentPoint = value;
    }

    public final String getStyleName() {
        // When the holder reports no value, the shared default style name is returned, so the
        // writer at group code 7 always gets a name rather than an empty holder value.
        return styleName.hasValue() ? styleName.getValue() : DefaultStrings.DEFAULT_STYLE_NAME;
    }

    public final void setStyleName(String value) {
        styleName.setValue(value);
    }

    public final double getTextHeight() {
        return textHeight.getValue();
    }

    public final void setTextHeight(double value) {
        textHeight.setValue(value);
    }

    public final double getRotation() {
        // An unset rotation reads as 0 instead of whatever the holder stores, and that 0 is what
        // writeSubclassData emits for group code 50.
        if (rotation.hasValue()) return rotation.getValue();

        return 0;
    }

    public final void setRotation(double value) {
        rotation.setValue(value);
    }

    public final double getHorizontalSpan() {
        // Only the X coordinates of the two points are compared; Y and Z do not affect the span.
        double lower = insertionPoint.getX();
        double upper = alignmentPoint.getX();
        // The swap leaves the larger X in lower; for example, insertion X 2 and alignment X 5 swap
        // to lower 5 and upper 2, giving a span of 3.
        if (lower < upper) {
            double temp = lower;
            lower = upper;
            upper = temp;
        }

        return ExtendedMath.abs(lower - upper);
    }

    public final double getThickness() {
        return thickness.getValue();
    }

    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    public final short getVerticalJustification() {
        return verticalJustification.getValue();
    }

    public final void setVerticalJustification(short value) {
        verticalJustification.setValue(value);
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Because this has the static type Text, the visitor overload is chosen at compile time
        // for a Text argument.
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Shared entity data comes first, then the subclass marker and the subclass's own values.
        writeEntity(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbText");
        writer.writeIndexedName(groupCodes, context, 1, getText(), "AcDbText");
        // The insertion point goes out as direct code/value lines through writeDoubleLine rather
        // than through the indexed writer used for the other values. Each group code is formatted
        // with the invariant culture, so its text does not depend on the default locale.
        writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()), insertionPoint.getX());
        writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()), insertionPoint.getY());
        writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariantCulture()), insertionPoint.getZCoord());
        writer.writeIndexedDouble(groupCodes, context, 39, getThickness(), "AcDbText");
        writer.writeIndexedDouble(groupCodes, context, 40, getTextHeight(), "AcDbText");
        // getRotation is used rather than the raw holder, so an unset rotation is written as 0.
        writer.writeIndexedDouble(groupCodes, context, 50, getRotation(), "AcDbText");
        writer.writeIndexedDouble(groupCodes, context, 41, getWidthFactor(), "AcDbText");
        writer.writeIndexedDouble(groupCodes, context, 51, getObliqueAngle(), "AcDbText");
        // getStyleName is used, so the default style name is written when none was set.
        writer.writeIndexedName(groupCodes, context, 7, getStyleName(), "AcDbText");
        writer.writeIndexedShort(groupCodes, context, 71, getGenerationFlags(), "AcDbText");
        writer.writeIndexedShort(groupCodes, context, 72, getHorizontalJustification(), "AcDbText");
        writer.writeIndexedDouble(groupCodes, context, 11, alignmentPoint.getX(), "AcDbText");
        writer.writeIndexedDouble(groupCodes, context, 21, alignmentPoint.getY(), "AcDbText");
        writer.writeIndexedDouble(groupCodes, context, 31, alignmentPoint.getZCoord(), "AcDbText");
        writer.writeIndexedDouble(groupCodes, context, 210, getNormal().getX(), "AcDbText");
        writer.writeIndexedDouble(groupCodes, context, 220, getNormal().getY(), "AcDbText");
        writer.writeIndexedDouble(groupCodes, context, 230, getNormal().getZCoord(), "AcDbText");
        // A second "AcDbText" marker separates the vertical justification (73) from the rest of
        // the values.
        writer.writeSubclassMarker(context, "100", "AcDbText");
        writer.writeIndexedShort(groupCodes, context, 73, getVerticalJustification(), "AcDbText");
        writer.writeAppData(context, getAppData());
    }
}
