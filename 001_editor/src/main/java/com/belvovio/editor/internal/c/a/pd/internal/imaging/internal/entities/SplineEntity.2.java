/*
 * Models a spline as a CAD entity and writes it as an AcDbSpline subclass block. Its scalar values
 * live in DXF-tagged property objects, and its point, knot and weight data live in plain lists.
 * The constructor creates each tagged value and ties it to the AcDbSpline subclass name, and the
 * accessors read and write through those objects. writeSubclassData writes the shared entity data
 * first; writeSplineData then emits the header values, knots, control points with optional weights
 * and fit points, and the extended data follows. Counts are stored apart from the lists they
 * describe, and only setControlPoints brings a count in line with a list's size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class SplineEntity extends CadEntity implements SplineObject {
    
    private final DoubleProperty fitTolerance;
    /**
     * Replaced as a whole by setControlPoints, which also resets controlPointCount to the new
     * size; writeSplineData calls size() on it, so it must be non-null when writing.
     */
    private ObjectList<Vector3D> controlPoints;
    private final ShortProperty controlPointCount;
    private final ShortProperty degree;
    /**
     * Like auxShort1 and auxShort2, built with a no-argument constructor, never passed to
     * addProperty and never written by writeSplineData, so its value lives only in this object.
     */
    private final IntProperty extraInt;
    private Vector3D endTangent;
    private ObjectList<Vector3D> fitPoints;
    private final ShortProperty fitPointCount;
    private final DoubleProperty knotTolerance;
    private final DoubleProperty controlTolerance;
    /**
     * Written as one code-40 line per element; knotCount is written separately under code 72 and
     * is not derived from this list's size.
     */
    private DoubleList knots;
    /**
     * Matched to control points by index; it may be shorter than controlPoints, and entries past
     * the last control point index are never written.
     */
    private DoubleList weights;
    private final ShortProperty knotCount;
    private final ShortProperty auxShort1;
    private final ShortProperty auxShort2;
    private final ShortProperty flags;
    private Vector3D startTangent;
    /**
     * Held only for its getter and setter; writeSplineData does not emit it.
     */
    private DoubleList spareList;
    private ShortProperty color;
    private StringTag lineTypeName;
    private Vector3D normal;

    public SplineEntity() {
        setEntityType(37);
        // The three numbers are the group codes that writeSplineData later uses for this vector's
        // X, Y and Z.
        this.normal = Vector3D.of(210, 220, 230);
        this.normal.resetAndWrite("AcDbSpline", this);

        // Color and line type use the factory overload that takes this entity and the subclass
        // name, so no addProperty call follows them, unlike the values below.
        this.color = (ShortProperty) DxfValueFactory.create(62, this, "AcDbSpline");
        this.lineTypeName = (StringTag) DxfValueFactory.create(6, this, "AcDbSpline");
        this.flags = (ShortProperty) DxfValueFactory.create(70);
        this.addProperty("AcDbSpline", flags);
        this.degree = (ShortProperty) DxfValueFactory.create(71);
        this.addProperty("AcDbSpline", degree);
        this.knotCount = (ShortProperty) DxfValueFactory.create(72);
        this.addProperty("AcDbSpline", knotCount);
        this.controlPointCount = (ShortProperty) DxfValueFactory.create(73);
        this.addProperty("AcDbSpline", controlPointCount);
        this.fitPointCount = (ShortProperty) DxfValueFactory.create(74);
        this.addProperty("AcDbSpline", fitPointCount);
        // The tolerances are built directly rather than through the factory, but each is still
        // registered with addProperty under the same subclass.
        this.controlTolerance = new DoubleProperty(42, 0, 0.0000001);
        this.addProperty("AcDbSpline", controlTolerance);
        this.knotTolerance = new DoubleProperty(44, 0, 0.0000001);
        this.addProperty("AcDbSpline", knotTolerance);
        this.fitTolerance = new DoubleProperty(43, 0, 0.0000001);
        this.addProperty("AcDbSpline", fitTolerance);
        this.startTangent = Vector3D.of(12, 22, 32);
        this.startTangent.resetAndWrite("AcDbSpline", this);
        this.endTangent = Vector3D.of(13, 23, 33);
        this.endTangent.resetAndWrite("AcDbSpline", this);
        // The lists are created empty, so every list getter returns a non-null list until a setter
        // replaces it.
        this.knots = new DoubleList();
        this.weights = new DoubleList();
        this.controlPoints = new ObjectList<Vector3D>();
        this.fitPoints = new ObjectList<Vector3D>();
        this.spareList = new DoubleList();
        this.extraInt = new IntProperty();
        this.auxShort2 = new ShortProperty();
        this.auxShort1 = new ShortProperty();
    }

    @Override
    public final short getControlPointCount() {
        return this.controlPointCount.getValue();
    }

    @Override
    public final void setControlPointCount(short value) {
        this.controlPointCount.setValue(value);
        if (this.controlPoints != null) {
            this.controlPoints.setCapacity(value);
        }
    }

    @Override
    public final short getKnotCount() {
        return this.knotCount.getValue();
    }

    @Override
    public final void setKnotCount(short value) {
        this.knotCount.setValue(value);
    }

    public final ShortProperty getColor() {
        return this.color;
    }

    /**
     * Replaces the property object itself; writeSplineData writes whichever object is current at
     * that time.
     */
    public final void setColor(ShortProperty color) {
        this.color = color;
    }

    public final StringTag getLineTypeName() {
        return this.lineTypeName;
    }

    public final void setLineTypeName(StringTag lineTypeName) {
        this.lineTypeName = lineTypeName;
    }

    @Override
    public final double getControlTolerance() {
        return this.controlTolerance.getValue();
    }

    @Override
    public final void setControlTolerance(double value) {
        this.controlTolerance.setValue(value);
    }

    @Override
    public final double getFitTolerance() {
        return this.fitTolerance.getValue();
    }

    @Override
    public final void setFitTolerance(double value) {
        this.fitTolerance.setValue(value);
    }

    @Override
    public final ObjectList<Vector3D> getControlPoints() {
        return this.controlPoints;
    }

    @Override
    public final void setControlPoints(ObjectList<Vector3D> controlPoints) {
        this.controlPoints = controlPoints;
        setControlPointCount((controlPoints == null ? 0 : (short) this.controlPoints.size()));
    }

    @Override
    public final short getDegree() {
        return this.degree.getValue();
    }

    @Override
    public final void setDegree(short degree) {
        this.degree.setValue(degree);
    }

    @Override
    public final int getExtraInt() {
        return this.extraInt.getValue();
    }

    @Override
    public final void setExtraInt(int extraInt) {
        this.extraInt.setValue(extraInt);
    }

    @Override
    public final Vector3D getEndTangent() {
        return this.endTangent;
    }

    @Override
    public final void setEndTangent(Vector3D endTangent) {
        this.endTangent = endTangent;
    }

    @Override
    public final ObjectList<Vector3D> getFitPoints() {
        return this.fitPoints;
    }

    @Override
    public final void setFitPoints(ObjectList<Vector3D> fitPoints) {
        this.fitPoints = fitPoints;
    }

    @Override
    public final short getFitPointCount() {
        return this.fitPointCount.getValue();
    }

    @Override
    public final void setFitPointCount(short value) {
        this.fitPointCount.setValue(value);
        this.fitPoints.setCapacity(value);
    }

    @Override
    public final double getKnotTolerance() {
        return this.knotTolerance.getValue();
    }

    @Override
    public final void setKnotTolerance(double value) {
        this.knotTolerance.setValue(value);
    }

    @Override
    public final DoubleList getKnots() {
        return this.knots;
    }

    @Override
    public final void setKnots(DoubleList knots) {
        this.knots = knots;
    }

    public final DoubleList getWeights() {
        return this.weights;
    }

    public final void setWeights(DoubleList weights) {
        this.weights = weights;
    }

    @Override
    public final short getAuxShort1() {
        return this.auxShort1.getValue();
    }

    @Override
    public final void setAuxShort1(short auxShort1) {
        this.auxShort1.setValue(auxShort1);
    }

    @Override
    public final short getAuxShort2() {
        return this.auxShort2.getValue();
    }

    @Override
    public final void setAuxShort2(short auxShort2) {
        this.auxShort2.setValue(auxShort2);
    }

    public final short getFlags() {
        return this.flags.getValue();
    }

    public final void setFlags(short flags) {
        this.flags.setValue(flags);
    }

    @Override
    public final Vector3D getStartTangent() {
        return this.startTangent;
    }

    @Override
    public final void setStartTangent(Vector3D startTangent) {
        this.startTangent = startTangent;
    }

    @Override
    public final DoubleList getSpareList() {
        return this.spareList;
    }

    @Override
    public final void setSpareList(DoubleList spareList) {
        this.spareList = spareList;
    }

    public final Vector3D getNormal() {
        return this.normal;
    }

    public final void setNormal(Vector3D normal) {
        this.normal = normal;
    }

    @Override
    public void accept(DxfEntityVisitor z) {
        z.visit(this);
    }

    /**
     * Emits the subclass marker, then color, line type, normal, flags, degree, the three counts,
     * the three tolerances and both tangents, each tagged with its group code; the lists follow in
     * the fixed order knots, control points, fit points. Counts come from the stored properties,
     * not from the list sizes.
     */
    public final void writeSplineData(DwgObjectWriter writer, DxfEntityContext context) {
        writer.writeSubclassMarker(context, "100", "AcDbSpline");
        writer.writeFlaggedValue(context, this.color);
        writer.writeFlaggedValue(context, this.lineTypeName);
        writer.writeIndexedDouble(groupIndex, context, 210, this.normal.getX(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 220, this.normal.getY(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 230, this.normal.getZCoord(), "AcDbSpline");
        writer.writeIndexedShort(groupIndex, context, 70, this.getFlags(), "AcDbSpline");
        writer.writeIndexedShort(groupIndex, context, 71, this.getDegree(), "AcDbSpline");
        writer.writeIndexedShort(groupIndex, context, 72, this.getKnotCount(), "AcDbSpline");
        writer.writeIndexedShort(groupIndex, context, 73, this.getControlPointCount(), "AcDbSpline");
        writer.writeIndexedShort(groupIndex, context, 74, this.getFitPointCount(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 42, this.getControlTolerance(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 43, this.getFitTolerance(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 44, this.getKnotTolerance(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 12, this.startTangent.getX(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 22, this.startTangent.getY(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 32, this.startTangent.getZCoord(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 13, this.endTangent.getX(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 23, this.endTangent.getY(), "AcDbSpline");
        writer.writeIndexedDouble(groupIndex, context, 33, this.endTangent.getZCoord(), "AcDbSpline");
        // The finally block disposes the iterator only if it implements Disposable, so it is still
        // released when a write throws partway through.
        DoubleList.DoubleListIterator doubleIterator = knots.iterator();
        // One invariant culture, fetched once here, formats the group code of every list line
        // below.
        CultureInfo2 culture = CultureInfo2.getInvariantCulture();
        try
        {
            while (doubleIterator.hasNext()) {
                double value = doubleIterator.next();
                writer.writeDoubleLine(context, IntUtils.formatCode(40, culture), value);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(doubleIterator, Disposable.class))
            {
                ((Disposable)doubleIterator).dispose();
            }           
        }

        // Example: with four control points and two weights, points 0 and 1 are each followed by a
        // code-41 line and points 2 and 3 are not.
        for (int i = 0; i < this.controlPoints.size(); i++) {
            writer.writeDoubleLine(context, IntUtils.formatCode(10, culture), this.controlPoints.get_Item(i).getX());
            writer.writeDoubleLine(context, IntUtils.formatCode(20, culture), this.controlPoints.get_Item(i).getY());
            writer.writeDoubleLine(context, IntUtils.formatCode(30, culture), this.controlPoints.get_Item(i).getZCoord());

            // A weight is written only when one exists for this control point.
            if (weights.size() > i) {
                writer.writeDoubleLine(context, IntUtils.formatCode(41, culture), weights.get(i));
            }
        }
        // Fit points use codes 11, 21 and 31, separate from the control point codes 10, 20 and 30,
        // and carry no weight.
        Iterator<Vector3D> iterator = this.fitPoints.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Vector3D point = iterator.next();
                writer.writeDoubleLine(context, IntUtils.formatCode(11, culture), point.getX());
                writer.writeDoubleLine(context, IntUtils.formatCode(21, culture), point.getY());
                writer.writeDoubleLine(context, IntUtils.formatCode(31, culture), point.getZCoord());
            }
        }
        finally
        {
            if (TypeHelper.isOfType(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }

        }	
        
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        writeEntity(writer, context);
        this.writeSplineData(writer, context);
        writer.writeAppData(context, getExtendedData());
    }
}
