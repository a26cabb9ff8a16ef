/*
 * Models a DXF underlay reference entity under the "AcDbUnderlayReference" subclass: a definition
 * reference, an insertion position, three scale factors, a rotation, the inherited normal, a
 * clipping state, brightness, contrast, two text values and a list of 2D clip boundary points.
 * Each value is built through DxfValueFactory or Vector3D.resetAndWrite with its group code. Some
 * accessors expose the holder objects themselves, so a caller can change or replace what is later
 * written. writeSubclassData emits the shared entity data, the subclass marker, the scalar values,
 * then each clip point as an 11/21 pair, and finally the app data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.TypeUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class UnderlayReference extends DwgObject {
    /**
     * A field initializer runs before the constructor body, so this holder is created before the
     * position and every other value, with this passed in while construction is still under way.
     */
    private StringTag definitionReference = (StringTag) DxfValueFactory.create(340, this, "AcDbUnderlayReference"); // :Definition reference

    private Vector3D position; // :Insertion point
    private final DoubleProperty scaleX; // :Scale factor X
    private final DoubleProperty scaleY; // :Scale factor Y
    private final DoubleProperty scaleZ; // :Scale factor Z

    private final DoubleProperty rotation;// :Rotation angle
    private final StringTag textValue;
    private final StringTag secondaryText;
    private final ShortProperty clippingState; // :Clipping state
    private ShortProperty brightness; // :Brightness
    private ShortProperty contrast; // :Contrast
    /**
     * Points are written in list order, as X under 11 and Y under 21 only; no Z is stored or
     * written.
     */
    private ObjectList<Point2D2> clipPoints; // :Clip boundary points

    public UnderlayReference() {
        position = Vector3D.of(10, 20, 30);
        position.resetAndWrite("AcDbUnderlayReference", this);

        this.scaleX = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbUnderlayReference");
        this.scaleY = (DoubleProperty) DxfValueFactory.create(42, this, "AcDbUnderlayReference");
        this.scaleZ = (DoubleProperty) DxfValueFactory.create(43, this, "AcDbUnderlayReference");
        // Each scale holder is given 100.0 and then marked as having no value, so the number is
        // stored while hasValue reports false. The getters below read getValue without checking
        // that flag.
        this.scaleX.setValue(100.0);
        this.scaleY.setValue(100.0);
        this.scaleZ.setValue(100.0);
        // The flags are cleared after setValue, so any flag change that setValue makes is
        // overridden.
        this.scaleX.setHasValue(false);
        this.scaleY.setHasValue(false);
        this.scaleZ.setHasValue(false);

        rotation = (DoubleProperty) DxfValueFactory.create(50, this, "AcDbUnderlayReference");

        getNormal().resetAndWrite("AcDbUnderlayReference", this);

        clippingState = (ShortProperty) DxfValueFactory.create(280, this, "AcDbUnderlayReference");

        brightness = (ShortProperty) DxfValueFactory.create(281, this, "AcDbUnderlayReference");
        contrast = (ShortProperty) DxfValueFactory.create(282, this, "AcDbUnderlayReference");

        // The list starts empty, and with no points the clip loop in writeSubclassData writes
        // nothing.
        clipPoints = new ObjectList<Point2D2>();

        textValue = (StringTag) DxfValueFactory.create(1, this, "AcDbUnderlayReference");
        secondaryText = (StringTag) DxfValueFactory.create(2, this, "AcDbUnderlayReference");
    }

    /**
     * Gets DefinitionReference.<br>Definition reference
     **/
    public final StringTag getDefinitionReference() {
        // The holder itself is returned, not its string; changes a caller makes to it appear in
        // the value written for group code 340.
        return definitionReference;
    }

    public final void setDefinitionReference(StringTag value) {
        definitionReference = value;
    }

    /**
     * Gets Brightness
     **/
    public final ShortProperty getBrightness() {
        // The holder object is exposed, and writeSubclassData writes it as-is under 281, so
        // mutating or replacing it changes the output.
        return brightness;
    }

    public final void setBrightness(ShortProperty value) {
        brightness = value;
    }

    /**
     * Gets Contrast
     **/
    public final ShortProperty getContrast() {
        return contrast;
    }

    public final void setContrast(ShortProperty value) {
        contrast = value;
    }

    /**
     * Gets ClipPoints <br>Clip boundary points
     **/
    public final ObjectList<Point2D2> getClipPoints() {
        return clipPoints;
    }

    public final void setClipPoints(ObjectList<Point2D2> value) {
        clipPoints = value;
    }

    /**
     * Gets Position.<br>Insertion point
     **/
    public final Vector3D getPosition() {
        return this.position;
    }

    public final void setPosition(Vector3D value) {
        this.position = value;
    }

    /**
     * Gets Rotation angle
     **/
    public final double getRotation() {
        return rotation.getValue();
    }

    public final void setRotation(double value) {
        rotation.setValue(value);
    }

    /**
     * Gets the text value
     **/
    public final String getTextValue() {
        return textValue.getValue();
    }

    public final void setTextValue(String value) {
        textValue.setValue(value);
    }

    /**
     * Gets the secondary text
     **/
    public final String getSecondaryText() {
        return secondaryText.getValue();
    }

    public final void setSecondaryText(String value) {
        secondaryText.setValue(value);
    }

    /**
     * Gets ScaleX.<br>Scale factor X
     **/
    public final double getScaleX() {
        return scaleX.getValue();
    }

    public final void setScaleX(double value) {
        scaleX.setValue(value);
    }

    /**
     * Gets ScaleY<br>Scale factor Y
     **/
    public final double getScaleY() {
        return scaleY.getValue();
    }

    public final void setScaleY(double value) {
        scaleY.setValue(value);
    }

    /**
     * Gets ScaleZ<br>Scale factor Z
     **/
    public final double getScaleZ() {
        return scaleZ.getValue();
    }

    public final void setScaleZ(double value) {
        scaleZ.setValue(value);
    }

    /**
     * Gets ClippingState<br>Clipping state
     **/
    public final int getClippingState() {
        // The stored short is widened to int here and narrowed back before writing under 280.
        return clippingState.getValue();
    }

    public final void setClippingState(int value) {
        // The cast keeps only the low 16 bits, so values outside -32768..32767 wrap; for example,
        // 32768 is stored as -32768.
        clippingState.setValue((short) value);
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Shared entity data is written before the subclass marker.
        writeEntity(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbUnderlayReference");
        // The definition reference, brightness and contrast are passed as holder objects through
        // writeIndexedValue, while the other values go through typed getters.
        writer.writeIndexedValue(groupCodes, context, 340, definitionReference, "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 10, position.getX(), "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 20, position.getY(), "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 30, position.getZCoord(), "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 41, getScaleX(), "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 42, getScaleY(), "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 43, getScaleZ(), "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 50, getRotation(), "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 210, getNormal().getX(), "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 220, getNormal().getY(), "AcDbUnderlayReference");
        writer.writeIndexedDouble(groupCodes, context, 230, getNormal().getZCoord(), "AcDbUnderlayReference");
        writer.writeIndexedShort(groupCodes, context, 280, (short) getClippingState(), "AcDbUnderlayReference");
        writer.writeIndexedValue(groupCodes, context, 281, brightness, "AcDbUnderlayReference");
        writer.writeIndexedValue(groupCodes, context, 282, contrast, "AcDbUnderlayReference");
        // A raw Iterator is used, so each element is cast to Point2D2 inside the loop.
        Iterator iterator = clipPoints.iterator();
        try {
            while (iterator.hasNext()) {
                Point2D2 point = (Point2D2) iterator.next();
                // Codes 11 and 21 repeat for every point; for example, two points produce the
                // sequence 11, 21, 11, 21.
                writer.writeDoubleLine(context, IntUtils.formatInt(11), point.getX());
                writer.writeDoubleLine(context, IntUtils.formatInt(21), point.getY());
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // App data is written after all clip points.
        writer.writeAppData(context, getAppData());
    }
}
