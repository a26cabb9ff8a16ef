/*
 * Represents a helix entity whose numeric and flag fields live in coded property objects
 * registered under the AcDbHelix subclass. The start, axis and end vectors, the fit points and the
 * extension dictionary are plain fields. The constructor creates each property object and
 * registers it, and the getters and setters then read and write those objects in place.
 * writeSubclassData emits the common object data, the extension dictionary and the subclass
 * marker, then every coded value in a fixed order, ending with app data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;

public class HelixEntity extends CadEntity {
    /**
     * Property under code 280, read and written as a short through getShortFlag and setShortFlag.
     */
    private final ShortProperty majorRadiusHolder;
    /**
     * Code 41, exposed through getHeight and setHeight.
     */
    private final DoubleProperty radiusValue;
    /**
     * Code 42, exposed through getPitch and setPitch.
     */
    private final DoubleProperty heightValue;
    private final BoolTag flagValue;
    /**
     * Code 40, exposed through getRadius and setRadius.
     */
    private final DoubleProperty turnsValue;
    private final IntProperty colorIndex3;
    private final IntProperty lineWeight3;
    private Vector3D startPoint;
    private Vector3D axisVector;
    private Vector3D endPoint;
    private ObjectList<PointF2> fitPoints;
    private ExtensionDictionary extensionDictionary;

    public HelixEntity() {
        setEntityType(12);
        // Each property comes from the factory for its group code and is cast to the expected
        // class, so the cast relies on the factory returning that class for the code.
        this.colorIndex3 = (IntProperty) DxfValueFactory.create(90);
        addProperty("AcDbHelix", this.colorIndex3);
        this.lineWeight3 = (IntProperty) DxfValueFactory.create(91);
        addProperty("AcDbHelix", this.lineWeight3);
        // The start point takes codes 10/20/30 and the end point 12/22/32.
        this.startPoint = Vector3D.of(10, 20, 30);
        this.startPoint.resetAndWrite("AcDbHelix", this);
        this.endPoint = Vector3D.of(12, 22, 32);
        this.endPoint.resetAndWrite("AcDbHelix", this);
        // The axis vector, codes 11/21/31, is registered piece by piece through its X handle, Y
        // handle and storage rather than through resetAndWrite.
        this.axisVector = Vector3D.of(11, 21, 31);
        addProperty("AcDbHelix", this.axisVector.getXHandle());
        addProperty("AcDbHelix", this.axisVector.getYHandle());
        addProperty("AcDbHelix", this.axisVector.getStorage());
        this.turnsValue = (DoubleProperty) DxfValueFactory.create(40);
        addProperty("AcDbHelix", this.turnsValue);
        this.radiusValue = (DoubleProperty) DxfValueFactory.create(41);
        addProperty("AcDbHelix", this.radiusValue);
        this.heightValue = (DoubleProperty) DxfValueFactory.create(42);
        addProperty("AcDbHelix", this.heightValue);
        this.flagValue = (BoolTag) DxfValueFactory.create(290);
        addProperty("AcDbHelix", this.flagValue);
        this.majorRadiusHolder = (ShortProperty) DxfValueFactory.create(280);
        addProperty("AcDbHelix", this.majorRadiusHolder);
        // Starts with a dictionary object, so writeSubclassData has one to write before any setter
        // runs.
        this.extensionDictionary = new ExtensionDictionary();
    }

    public final ObjectList<PointF2> getFitPoints() {
        return this.fitPoints;
    }

    public final void setFitPoints(ObjectList<PointF2> fitPoints) {
        this.fitPoints = fitPoints;
    }

    public final Vector3D getEndPoint() {
        return this.endPoint;
    }

    /**
     * Replaces the field; writeSubclassData reads vectors through the getters, so the new vector
     * is what gets written.
     */
    public final void setEndPoint(Vector3D endPoint) {
        this.endPoint = endPoint;
    }

    public final int getShortFlag() {
        return this.majorRadiusHolder.getValue().shortValue();
    }

    /**
     * The int is narrowed to short, so for example 70000 is stored as 4464.
     */
    public final void setShortFlag(int value) {
        this.majorRadiusHolder.setValue(Short.valueOf((short) value));
    }

    public final int getFlag() {
        // Maps the code-290 boolean to 1 for true and 0 for false.
        if (!this.flagValue.getValue().booleanValue()) {
            return 0;
        }
        return 1;
    }

    public final void setFlag(int flag) {
        // Only 0 stores false; any other value, such as 5, stores true and reads back as 1.
        if (flag == 0) {
            this.flagValue.setValue(Boolean.valueOf(false));
        } else {
            this.flagValue.setValue(Boolean.valueOf(true));
        }
    }

    public final double getRadius() {
        return this.turnsValue.getValue().doubleValue();
    }

    public final void setRadius(double radius) {
        this.turnsValue.setValue(Double.valueOf(radius));
    }

    public final ExtensionDictionary getExtensionDictionary() {
        return this.extensionDictionary;
    }

    public final void setExtensionDictionary(ExtensionDictionary extensionDictionary) {
        this.extensionDictionary = extensionDictionary;
    }

    public final Vector3D getAxisVector() {
        return this.axisVector;
    }

    public final void setAxisVector(Vector3D axisVector) {
        this.axisVector = axisVector;
    }

    public final double getHeight() {
        return this.radiusValue.getValue().doubleValue();
    }

    public final void setHeight(double height) {
        this.radiusValue.setValue(Double.valueOf(height));
    }

    public final double getPitch() {
        return this.heightValue.getValue().doubleValue();
    }

    public final void setPitch(double pitch) {
        this.heightValue.setValue(Double.valueOf(pitch));
    }

    public final int getLineWeight3() {
        return this.lineWeight3.getValue().intValue();
    }

    public final void setLineWeight3(int lineWeight3) {
        this.lineWeight3.setValue(Integer.valueOf(lineWeight3));
    }

    public final int getColorIndex3() {
        return this.colorIndex3.getValue().intValue();
    }

    public final void setColorIndex3(int colorIndex3) {
        this.colorIndex3.setValue(Integer.valueOf(colorIndex3));
    }

    public final Vector3D getStartPoint() {
        return this.startPoint;
    }

    public final void setStartPoint(Vector3D startPoint) {
        this.startPoint = startPoint;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Double dispatch: the visitor's overload for this helix type handles it.
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 streamContainer) {
        // Base object data and the extension dictionary must come before the AcDbHelix marker, and
        // the coded values follow the marker.
        writeObject(writer, streamContainer);
        this.extensionDictionary.write(writer, streamContainer);
        writer.writeSubclassMarker(streamContainer, "100", "AcDbHelix");
        // Each value goes out with its group code and the subclass name, and indexedCodes is
        // passed along with every call.
        writer.writeIndexedInt(this.indexedCodes, streamContainer, 90, getColorIndex3(), "AcDbHelix");
        writer.writeIndexedInt(this.indexedCodes, streamContainer, 91, getLineWeight3(), "AcDbHelix");
        // Coordinates go out as x/y/z triples per vector: start 10/20/30, axis 11/21/31, end
        // 12/22/32.
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 10, getStartPoint().getX(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 20, getStartPoint().getY(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 30, getStartPoint().getZCoord(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 11, getAxisVector().getX(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 21, getAxisVector().getY(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 31, getAxisVector().getZCoord(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 12, getEndPoint().getX(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 22, getEndPoint().getY(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 32, getEndPoint().getZCoord(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 40, getRadius(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 41, getHeight(), "AcDbHelix");
        writer.writeIndexedDouble(this.indexedCodes, streamContainer, 42, getPitch(), "AcDbHelix");
        // The int flag is turned back into a boolean for code 290.
        writer.writeIndexedBoolean(this.indexedCodes, streamContainer, 290, getFlag() == 1, "AcDbHelix");
        // The short cast cannot lose data here, since getShortFlag reads a short.
        writer.writeIndexedShort(this.indexedCodes, streamContainer, 280, (short) getShortFlag(), "AcDbHelix");
        // App data is written after every AcDbHelix value.
        writer.writeAppData(streamContainer, getAppData());
    }
}
