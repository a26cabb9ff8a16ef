/*
 * Models a DXF hatch entity in memory and writes it out as a stream of group codes. The
 * constructor creates one typed property per group code through DxfValueFactory, each tied to this
 * entity and the AcDbHatch marker. It also creates lists for boundary paths, pattern lines, seed
 * points and gradient color entries. The accessors only forward to those properties, several under
 * ObjectProperties method names, with the group code noted on each getter. Count setters for codes
 * 91, 78, 98 and 453 also pass the count to the matching list's setCapacity, and writeSubclassData
 * emits base data, the marker, the point, the normal and each property in a fixed order, with each
 * list right after its count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

import java.util.Iterator;

/**
 DXF HATCH entity (subclass marker AcDbHatch) with its group code properties.
*/
public class HatchEntity extends DwgObject implements ObjectProperties {
    /**
     * Each property field holds the value of one group code, is created once in the constructor
     * and is never replaced, so the getters and setters below only read and change its value.
     */
    private final ShortProperty associativity;
    private final ShortProperty pathCount;
    private final DoubleProperty gradientTint;
    private final IntProperty colorCount;
    private final DoubleProperty gradientScale;
    private final DoubleProperty gradientRotation;
    private final IntProperty colorType;
    private final DoubleProperty patternAngle;
    private final ShortProperty patternDoubleFlag;
    private final ShortProperty patternType;
    private final DoubleProperty patternScale;
    private final ShortProperty hatchStyle;
    private final IntProperty pointCount;
    private final IntProperty boundaryPathCount;
    private final ShortProperty patternLineCount;
    private final IntProperty seedPointCount;
    private final DoubleProperty elevation;
    private final ShortProperty backgroundColor;
    private final StringTag patternName;
    private final DoubleProperty pixelScale;
    /**
     Point written as group codes 10, 20 and 30.
    */
    private Vector3D elevationPoint;
    private final ShortProperty solidFill;
    private final IntProperty gradientFlag;
    private final IntProperty gradientReserved;
    private final StringTag gradientName;
    private String label;
    /**
     * The four lists are written in full after their counts, but the stored counts are separate
     * values; setting a count only passes it to setCapacity, and replacing a list leaves its count
     * as it was.
     */
    private ObjectList<HatchBoundaryAccess> boundaryPaths;
    private ObjectList<HatchGradientAccess> patternLines;
    private ObjectList<Point2D2> seedPoints;
    private ObjectList<HatchValueReader> colorEntries;

    public HatchEntity() {
        // The entity type is set first, then the inherited normal is reset with the AcDbHatch
        // marker; writeSubclassData later reads its three coordinates as codes 210, 220 and 230.
        this.setEntityType(11);
        this.getNormal().resetAndWrite("AcDbHatch", this);

        // The point is built before setSubclass so that its storage can be registered under the
        // AcDbHatch marker, and its X, Y and Z are later written as codes 10, 20 and 30.
        this.elevationPoint = new Vector3D(30);
        this.setSubclass("AcDbHatch", this.elevationPoint.getStorage());

        this.seedPoints = new ObjectList<Point2D2>();

        // Each factory call gets the group code, this entity and the subclass marker, and its
        // result is cast to the field's property type; a factory result of another type for a code
        // would fail here with a ClassCastException.
        this.patternName = (StringTag) DxfValueFactory.create(2, this, "AcDbHatch");
        this.solidFill = (ShortProperty) DxfValueFactory.create(70, this, "AcDbHatch");
        this.backgroundColor = (ShortProperty) DxfValueFactory.create(63, this, "AcDbHatch");
        this.associativity = (ShortProperty) DxfValueFactory.create(71, this, "AcDbHatch");
        this.boundaryPathCount = (IntProperty) DxfValueFactory.create(91, this, "AcDbHatch");
        this.boundaryPaths = new ObjectList<HatchBoundaryAccess>();

        this.hatchStyle = (ShortProperty) DxfValueFactory.create(75, this, "AcDbHatch");
        this.patternAngle = (DoubleProperty) DxfValueFactory.create(52, this, "AcDbHatch");
        this.patternScale = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbHatch");
        this.patternType = (ShortProperty) DxfValueFactory.create(76, this, "AcDbHatch");
        this.pathCount = (ShortProperty) DxfValueFactory.create(73, this, "AcDbHatch");
        this.patternDoubleFlag = (ShortProperty) DxfValueFactory.create(77, this, "AcDbHatch");
        this.patternLineCount = (ShortProperty) DxfValueFactory.create(78, this, "AcDbHatch");
        this.patternLines = new ObjectList<HatchGradientAccess>();

        this.pixelScale = (DoubleProperty) DxfValueFactory.create(47, this, "AcDbHatch");
        // Unlike its neighbours, the seed-point count is constructed directly with code 98 and is
        // given neither this entity nor the subclass marker.
        this.seedPointCount = new IntProperty(98);
        this.elevation = (DoubleProperty) DxfValueFactory.create(11, this, "AcDbHatch");
        this.pointCount = (IntProperty) DxfValueFactory.create(99, this, "AcDbHatch");

        this.gradientFlag = (IntProperty) DxfValueFactory.create(450, this, "AcDbHatch");
        this.gradientReserved = (IntProperty) DxfValueFactory.create(451, this, "AcDbHatch");
        this.colorType = (IntProperty) DxfValueFactory.create(452, this, "AcDbHatch");
        this.colorCount = (IntProperty) DxfValueFactory.create(453, this, "AcDbHatch");
        this.gradientRotation = (DoubleProperty) DxfValueFactory.create(460, this, "AcDbHatch");
        this.gradientScale = (DoubleProperty) DxfValueFactory.create(461, this, "AcDbHatch");
        this.gradientTint = (DoubleProperty) DxfValueFactory.create(462, this, "AcDbHatch");

        this.colorEntries = new ObjectList<HatchValueReader>();

        this.gradientName = (StringTag) DxfValueFactory.create(470, this, "AcDbHatch");
    }

    /**
     Entries written as group codes 463, 63 and 421.

     @return the value.
    */
    @Override
    public final ObjectList<HatchValueReader> getNodes() {
        // Returns the live list rather than a copy, so entries added through it are written by
        // writeSubclassData, while the 453 count stays whatever setColorIndex2 last stored.
        return this.colorEntries;
    }

    @Override
    public final void setNodes(ObjectList<HatchValueReader> value) {
        // Replaces the list without touching the 453 count or the capacity, so a caller that
        // changes the number of entries also calls setColorIndex2.
        this.colorEntries = value;
    }

    /**
     Group code 470.

     @return the value.
    */
    public final String getGradientName() {
        return this.gradientName.getValue();
    }

    public final void setGradientName(String value) {
        this.gradientName.setValue(value);
    }

    /**
     Group code 451.

     @return the value.
    */
    public final int getGradientReserved() {
        return this.gradientReserved.getValue();
    }

    public final void setGradientReserved(int value) {
        this.gradientReserved.setValue(value);
    }

    /**
     Group code 71.

     @return the value.
    */
    @Override
    public final short getStatus() {
        // The stored value is narrowed to short on the way out; values set through setStatus
        // already fit that range.
        return (short) this.associativity.getValue();
    }

    @Override
    public final void setStatus(short value) {
        this.associativity.setValue(value);
    }

    /**
     Group code 73.

     @return the value.
    */
    public final short getPathCount() {
        return (short) this.pathCount.getValue();
    }

    public final void setPathCount(short value) {
        this.pathCount.setValue(value);
    }

    /**
     Boundary paths, counted by group code 91.

     @return the value.
    */
    @Override
    public final ObjectList<HatchBoundaryAccess> getRecords() {
        return this.boundaryPaths;
    }

    @Override
    public final void setRecords(ObjectList<HatchBoundaryAccess> value) {
        this.boundaryPaths = value;
    }

    /**
     Point written as group codes 10, 20 and 30.

     @return the value.
    */
    @Override
    public final Vector3D getBounds() {
        return this.elevationPoint;
    }

    /**
     * writeSubclassData reads X, Y and Z from whichever Vector3D is held when it runs, so a point
     * set here is the one written as codes 10, 20 and 30.
     */
    @Override
    public final void setBounds(Vector3D value) {
        this.elevationPoint = value;
    }

    /**
     Group code 462.

     @return the value.
    */
    @Override
    public final double getMinX() {
        return this.gradientTint.getValue();
    }

    @Override
    public final void setMinX(double value) {
        this.gradientTint.setValue(value);
    }

    /**
     Group code 453.

     @return the value.
    */
    @Override
    public final int getColorIndex6() {
        return this.colorCount.getValue();
    }

    /**
     * Stores the 453 count and hands the same number to the color list's setCapacity; the writer
     * emits this stored count and then every entry the list holds, whatever its size, so the
     * caller keeps the two equal.
     */
    @Override
    public final void setColorIndex2(int value) {
        this.colorCount.setValue(value);
        this.colorEntries.setCapacity(value);
    }

    /**
     Group code 461.

     @return the value.
    */
    @Override
    public final double getMaxX() {
        return this.gradientScale.getValue();
    }

    @Override
    public final void setMaxX(double value) {
        this.gradientScale.setValue(value);
    }

    /**
     Group code 460.

     @return the value.
    */
    @Override
    public final double getMinY() {
        return this.gradientRotation.getValue();
    }

    @Override
    public final void setMinY(double value) {
        this.gradientRotation.setValue(value);
    }

    /**
     Group code 452.

     @return the value.
    */
    @Override
    public final int getLineWeight4() {
        return this.colorType.getValue();
    }

    @Override
    public final void setLineWeight(int value) {
        this.colorType.setValue(value);
    }

    /**
     Group code 52.

     @return the value.
    */
    @Override
    public final double getMaxY() {
        return this.patternAngle.getValue();
    }

    @Override
    public final void setMaxY(double value) {
        this.patternAngle.setValue(value);
    }

    /**
     Group code 77.

     @return the value.
    */
    @Override
    public final short getLayer2() {
        return (short) this.patternDoubleFlag.getValue();
    }

    @Override
    public final void setLayer(short value) {
        this.patternDoubleFlag.setValue(value);
    }

    /**
     Group code 76.

     @return the value.
    */
    @Override
    public final short getStyle() {
        return (short) this.patternType.getValue();
    }

    @Override
    public final void setStyle(short value) {
        this.patternType.setValue(value);
    }

    /**
     Group code 41.

     @return the value.
    */
    @Override
    public final double getMinZ() {
        return this.patternScale.getValue();
    }

    @Override
    public final void setMinZ(double value) {
        this.patternScale.setValue(value);
    }

    /**
     Group code 75.

     @return the value.
    */
    @Override
    public final short getFlags41() {
        return (short) this.hatchStyle.getValue();
    }

    /**
     Sets the group code 75 value.

     @param value the value to set.
    */
    @Override
    public final void setFlags(short value) {
        this.hatchStyle.setValue(value);
    }

    /**
     Group code 99.

     @return the value.
    */
    public final int getPointCount() {
        return this.pointCount.getValue();
    }

    public final void setPointCount(int value) {
        this.pointCount.setValue(value);
    }

    /**
     Group code 91.

     @return the value.
    */
    @Override
    public final int getVersion() {
        return this.boundaryPathCount.getValue();
    }

    /**
     * Stores the 91 count and passes it to the boundary list's setCapacity; writeHatches later
     * receives the whole list, independent of this number, so the count and the list length are
     * kept equal by the caller.
     */
    @Override
    public final void setVersion(int value) {
        this.boundaryPathCount.setValue(value);
        this.boundaryPaths.setCapacity(value);
    }

    /**
     Group code 78.

     @return the value.
    */
    @Override
    public final short getType() {
        return (short) this.patternLineCount.getValue();
    }

    /**
     * Stores the 78 count and passes it to the pattern-line list's setCapacity; writeDimStyles
     * later receives the whole list, so the count and the list length are kept equal by the
     * caller.
     */
    @Override
    public final void setType(short value) {
        this.patternLineCount.setValue(value);
        this.patternLines.setCapacity(value);
    }

    /**
     Group code 98, the number of seed points.

     @return the value.
    */
    @Override
    public final int getCount() {
        return this.seedPointCount.getValue();
    }

    /**
     * Stores the 98 count and passes it to the seed-point list's setCapacity. Unlike the other
     * lists, the writer loops getCount() times with get_Item, so the list must hold at least that
     * many points and any beyond the count are skipped; a count of 2 with three points writes only
     * the first two 10/20 pairs.
     */
    @Override
    public final void setCount(int value) {
        this.seedPointCount.setValue(value);
        this.seedPoints.setCapacity(value);
    }

    /**
     Group code 11.

     @return the value.
    */
    public final double getElevation() {
        return this.elevation.getValue();
    }

    public final void setElevation(double value) {
        this.elevation.setValue(value);
    }

    /**
     Group code 63.

     @return the value.
    */
    public final short getBackgroundColor() {
        return (short) this.backgroundColor.getValue();
    }

    public final void setBackgroundColor(short value) {
        this.backgroundColor.setValue(value);
    }

    /**
     Group code 2.

     @return the value.
    */
    @Override
    public final String getName() {
        return this.patternName.getValue();
    }

    @Override
    public final void setName(String value) {
        this.patternName.setValue(value);
    }

    /**
     Group code 47.

     @return the value.
    */
    @Override
    public final double getMaxZ() {
        return this.pixelScale.getValue();
    }

    @Override
    public final void setMaxZ(double value) {
        this.pixelScale.setValue(value);
    }

    /**
     Seed points, written as group codes 10 and 20.

     @return the value.
    */
    @Override
    public final ObjectList<Point2D2> getPoints() {
        return this.seedPoints;
    }

    @Override
    public final void setPoints(ObjectList<Point2D2> value) {
        this.seedPoints = value;
    }

    /**
     Group code 70.

     @return the value.
    */
    @Override
    public final short getPriority2() {
        return (short) this.solidFill.getValue();
    }

    @Override
    public final void setPriority(short value) {
        this.solidFill.setValue(value);
    }

    /**
     Group code 450.

     @return the value.
    */
    @Override
    public final int getOffset() {
        return this.gradientFlag.getValue();
    }

    @Override
    public final void setOffset(int value) {
        this.gradientFlag.setValue(value);
    }

    /**
     Pattern lines, counted by group code 78.

     @return the value.
    */
    @Override
    public final ObjectList<HatchGradientAccess> getValues() {
        return this.patternLines;
    }

    @Override
    public final void setValues(ObjectList<HatchGradientAccess> value) {
        this.patternLines = value;
    }

    /**
     * The description lives only on this object; writeSubclassData emits no group code for it.
     */
    @Override
    public final String getDescription() {
        return this.label;
    }

    @Override
    public final void setDescription(String value) {
        this.label = value;
    }

    /**
     * Because this has static type HatchEntity here, Java picks the most specific visit overload
     * of the visitor that accepts a HatchEntity.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The order of calls below is the order of codes in the output, with each list directly after
     * its count. Codes are turned into text with the invariant culture, so the digits do not
     * depend on the default locale.
     */
    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 stream) {
        // Base entity data comes first, before the 100 marker that opens the hatch subclass data.
        this.writeEntity(writer, stream);
        writer.writeGroupString(stream, "100", "AcDbHatch");
        writer.writeGroupDouble(stream, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()), this.elevationPoint.getX());
        writer.writeGroupDouble(stream, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()), this.elevationPoint.getY());
        writer.writeGroupDouble(stream, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariantCulture()), this.elevationPoint.getZCoord());
        // The normal reset in the constructor supplies codes 210, 220 and 230 from its three
        // coordinates.
        writer.writeGroupDouble(stream, IntUtils.formatIntWithProvider(210, CultureInfo2.getInvariantCulture()), this.getNormal().getXCoord());
        writer.writeGroupDouble(stream, IntUtils.formatIntWithProvider(220, CultureInfo2.getInvariantCulture()), this.getNormal().getYCoord());
        writer.writeGroupDouble(stream, IntUtils.formatIntWithProvider(230, CultureInfo2.getInvariantCulture()), this.getNormal().getZCoord());
        writer.writeGroupString(stream, IntUtils.formatIntWithProvider(2, CultureInfo2.getInvariantCulture()), this.getName());
        writer.writeGroupShort(stream, IntUtils.formatIntWithProvider(70, CultureInfo2.getInvariantCulture()), this.getPriority2());
        // The writeIndexed calls pass the entity's groupCodes table and the AcDbHatch marker along
        // with the code, while the writeGroup calls get only a code string and a value.
        writer.writeIndexedShort(this.groupCodes, stream, 63, this.getBackgroundColor(), "AcDbHatch");
        writer.writeGroupShort(stream, IntUtils.formatIntWithProvider(71, CultureInfo2.getInvariantCulture()), this.getStatus());

        // The stored 91 value is written, not the size of boundaryPaths, so it reflects the last
        // setVersion call rather than the list.
        writer.writeGroupInt(stream, IntUtils.formatIntWithProvider(91, CultureInfo2.getInvariantCulture()), this.getVersion());

        // The whole boundary list follows its count in a single writeHatches call.
        writer.writeHatches(this.boundaryPaths, stream);

        // Pattern settings follow the boundaries: style 75, type 76, angle 52, scale 41, then 73
        // and 77, and finally the 78 count that precedes the pattern lines.
        writer.writeIndexedShort(this.groupCodes, stream, 75, this.getFlags41(), "AcDbHatch");
        writer.writeIndexedShort(this.groupCodes, stream, 76, this.getStyle(), "AcDbHatch");
        writer.writeIndexedDouble(this.groupCodes, stream, 52, this.getMaxY(), "AcDbHatch");
        writer.writeIndexedDouble(this.groupCodes, stream, 41, this.getMinZ(), "AcDbHatch");
        writer.writeIndexedShort(this.groupCodes, stream, 73, this.getPathCount(), "AcDbHatch");
        writer.writeIndexedShort(this.groupCodes, stream, 77, this.getLayer2(), "AcDbHatch");
        writer.writeIndexedShort(this.groupCodes, stream, 78, this.getType(), "AcDbHatch");

        // The pattern-line list is written right after its 78 count, in one writeDimStyles call.
        writer.writeDimStyles(this.patternLines, stream);

        writer.writeIndexedDouble(this.groupCodes, stream, 47, this.getMaxZ(), "AcDbHatch");
        // Code 98 goes through writeGroupInt rather than the indexed writer, matching the
        // seed-point count property that is built without the factory.
        writer.writeGroupInt(stream, IntUtils.formatIntWithProvider(98, CultureInfo2.getInvariantCulture()), this.getCount());

        writer.writeIndexedDouble(this.groupCodes, stream, 11, this.getElevation(), "AcDbHatch");

        writer.writeIndexedInt(this.groupCodes, stream, 99, this.getPointCount(), "AcDbHatch");

        // The 10 and 20 codes here reuse the codes of the point near the top of the output; only
        // their place after 98 and 99 marks them as seed points, and a count of 0 writes none.
        for (int i = 0; i < this.getCount(); i++) {
            writer.writeGroupDouble(stream, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()), this.seedPoints.get_Item(i).getX());
            writer.writeGroupDouble(stream, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()), this.seedPoints.get_Item(i).getY());
        }

        // Gradient settings start here; the 453 color count is written just before the entries it
        // counts.
        writer.writeIndexedInt(this.groupCodes, stream, 450, this.getOffset(), "AcDbHatch");
        writer.writeIndexedInt(this.groupCodes, stream, 451, this.getGradientReserved(), "AcDbHatch");
        writer.writeIndexedDouble(this.groupCodes, stream, 460, this.getMinY(), "AcDbHatch");
        writer.writeIndexedDouble(this.groupCodes, stream, 461, this.getMaxX(), "AcDbHatch");

        writer.writeIndexedInt(this.groupCodes, stream, 452, this.getLineWeight4(), "AcDbHatch");
        writer.writeIndexedDouble(this.groupCodes, stream, 462, this.getMinX(), "AcDbHatch");
        writer.writeIndexedInt(this.groupCodes, stream, 453, this.getColorIndex6(), "AcDbHatch");
        // Each color entry writes up to three codes in the order 463, 63, 421, skipping any part
        // that has no value; an entry holding only the double 0.5 and the int 255 yields 463 then
        // 421 with no 63. Every entry is written regardless of the 453 count above, and the
        // finally block disposes the iterator when it is Disposable.
        Iterator<HatchValueReader> iterator = this.colorEntries.iterator();
        try {
            while (iterator.hasNext()) {
                HatchValueReader item = iterator.next();
                if (item.getDoubles().hasValue()) {
                    writer.writeGroupDouble(stream, IntUtils.formatInt(463), item.getDoubles().getValue());
                }

                if (item.getShorts().hasValue()) {
                    writer.writeGroupShort(stream, IntUtils.formatInt(63), item.getShorts().getValue());
                }

                if (item.getInts().hasValue()) {
                    writer.writeGroupInt(stream, IntUtils.formatInt(421), item.getInts().getValue());
                }
            }
        } finally {
            // the enumerator itself may hold resources
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The gradient name at 470 closes the hatch data, and the entity's application data is
        // appended last.
        writer.writeIndexedString(this.groupCodes, stream, 470, this.getGradientName(), "AcDbHatch");
        writer.writeAppData(stream, this.getAppData());
    }
}
