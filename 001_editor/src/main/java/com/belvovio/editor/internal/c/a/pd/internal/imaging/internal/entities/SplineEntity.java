/*
 * Holds a spline's degree, flags, tolerances, knots, fit points, secondary points, end tangent,
 * extrusion and weights, and writes the degree, flags, tolerances, two vectors and three lists
 * under the AcDbSpline marker. writeSpecific calls writeEntity, then writeSplineData, then writes
 * app data. Two setters do more than store a value: setDegree adjusts the capacity of the fit
 * point list and setKnotCount that of the secondary point list, each acting on whichever list is
 * held at that moment. The knot values are read through getKnots and replaced through
 * setControlPoints, and both use the single controlPoints field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.shaded.engine.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Entity that contains spline data.
 *
 */
public class SplineEntity extends Entity2 implements SplineObject {
    private short degree;

    /**
     * Gets or sets degree of the spline.
     */
    @Override
    public final short getDegree() {
        return degree;
    }

    @Override
    public final void setDegree(short value) {
        degree = value;
        // For example, setDegree((short) 3) calls setCapacity(3) on the current fitPoints list; a
        // list passed to setFitPoints afterwards does not receive that call.
        fitPoints.setCapacity(value);
    }

    /**
     * Initialized at declaration, so setDegree can call setCapacity on it even on a freshly
     * created instance.
     */
    private ObjectList<Vector3D> fitPoints = new ObjectList<Vector3D>();

    /**
     * Gets collection of fit points.
     */
    @Override
    public final ObjectList<Vector3D> getFitPoints() {
        return fitPoints;
    }

    @Override
    public final void setFitPoints(ObjectList<Vector3D> value) {
        fitPoints = value;
    }

    private short flagsValue;

    /**
     * Gets flag value for the {@link SplineObject}.
     */
    @Override
    public final short getFlagsValue() {
        return flagsValue;
    }

    @Override
    public final void setFlagsValue(short value) {
        flagsValue = value;
    }

    private short knotCount;

    /**
     * Gets or sets number of knots.
     */
    @Override
    public final short getKnotCount() {
        return knotCount;
    }

    @Override
    public final void setKnotCount(short value) {
        knotCount = value;
        // Follows the same pattern as setDegree but targets secondaryFitPoints, not the knot list
        // returned by getKnots.
        secondaryFitPoints.setCapacity(value);
    }

    /**
     * Despite the field name, this list holds the knot values: writeSplineData emits each one
     * under code 40.
     */
    private DoubleList controlPoints = new DoubleList();

    /**
     * Gets or sets list of control points (knots).
     */
    @Override
    public final DoubleList getKnots() {
        return controlPoints;
    }

    @Override
    public final void setControlPoints(DoubleList value) {
        controlPoints = value;
    }

    private double knotTolerance;

    /**
     * Gets or sets knot tolerance.
     */
    @Override
    public final double getKnotTolerance() {
        return knotTolerance;
    }

    @Override
    public final void setKnotTolerance(double value) {
        knotTolerance = value;
    }

    private double controlPointTolerance;

    /**
     * Gets or sets control point tolerance.
     */
    @Override
    public final double getControlPointTolerance() {
        return controlPointTolerance;
    }

    @Override
    public final void setControlPointTolerance(double value) {
        controlPointTolerance = value;
    }

    private short flags;

    /**
     * Gets or sets flags value for the {@link SplineEntity}.
     */
    @Override
    public final short getFlags() {
        return flags;
    }

    @Override
    public final void setFlags(short value) {
        flags = value;
    }

    private int extraFlags;

    /**
     * Gets or sets extra flags value for the {@link SplineEntity}.
     */
    @Override
    public final int getExtraFlags() {
        return extraFlags;
    }

    @Override
    public final void setExtraFlags(int value) {
        extraFlags = value;
    }

    private Vector3D endTangent = new Vector3D();

    /**
     * Gets or sets the spline end tangent.
     */
    @Override
    public final Vector3D getEndTangent() {
        return endTangent;
    }

    @Override
    public final void setEndTangent(Vector3D value) {
        endTangent = value;
    }

    private ObjectList<Vector3D> secondaryFitPoints = new ObjectList<Vector3D>();

    /**
     * Gets collection of a secondary fit points.
     */
    @Override
    public final ObjectList<Vector3D> getSecondaryFitPoints() {
        return secondaryFitPoints;
    }

    @Override
    public final void setSecondaryFitPoints(ObjectList<Vector3D> value) {
        secondaryFitPoints = value;
    }

    private double fitTolerance;

    /**
     * Gets or sets fit tolerance.
     */
    @Override
    public final double getFitTolerance() {
        return fitTolerance;
    }

    @Override
    public final void setFitTolerance(double value) {
        fitTolerance = value;
    }

    private short startTangentFlags;

    /**
     * Gets or sets start tangent flags.
     */
    @Override
    public final short getStartTangentFlags() {
        return startTangentFlags;
    }

    @Override
    public final void setStartTangentFlags(short value) {
        startTangentFlags = value;
    }

    private short endTangentFlags;

    /**
     * Gets or sets end tangent flags.
     */
    @Override
    public final short getEndTangentFlags() {
        return endTangentFlags;
    }

    @Override
    public final void setEndTangentFlags(short value) {
        endTangentFlags = value;
    }

    private Vector3D extrusion = new Vector3D();

    /**
     * Gets or sets the normal vector.
     */
    @Override
    public final Vector3D getExtrusion() {
        return extrusion;
    }

    @Override
    public final void setExtrusion(Vector3D value) {
        extrusion = value;
    }

    private DoubleList weights = new DoubleList();

    /**
     * Gets or sets list of control point weights.
     */
    @Override
    public final DoubleList getWeights() {
        return weights;
    }

    @Override
    public final void setWeights(DoubleList value) {
        weights = value;
    }

    /**
     * Gets the object code.
     *
     * @return The object code.
     */
    @Override
    public int getObjectCode() {
        return 0x25;
    }

    /**
     * Writes the {@link SplineObject} data.
     *
     * @param writer The writer.
     */
    public final void writeSplineData(DwgObjectWriter writer, DxfEntityContext context) {
        // The output order is fixed: four shorts (71 flags, 72 flagsValue, 73 degree, 74
        // knotCount), three tolerances (42, 43, 44), extrusion under 12/22/32, end tangent under
        // 13/23/33, and then the variable-length lists.
        writer.writeSubclassMarker(context, "100", "AcDbSpline");
        writer.writeShortCode(context, 71, flags);
        writer.writeShortCode(context, 72, flagsValue);
        writer.writeShortCode(context, 73, degree);
        // knotCount is written as stored and is not taken from the knot list's size, so the count
        // and the number of 40 values below come from separate fields.
        writer.writeShortCode(context, 74, knotCount);
        writer.writeDoubleCode(context, 42, knotTolerance);
        writer.writeDoubleCode(context, 43, controlPointTolerance);
        writer.writeDoubleCode(context, 44, fitTolerance);
        writer.writeDoubleCode(context, 12, extrusion.getX());
        writer.writeDoubleCode(context, 22, extrusion.getY());
        writer.writeDoubleCode(context, 32, extrusion.getZCoord());
        writer.writeDoubleCode(context, 13, endTangent.getX());
        writer.writeDoubleCode(context, 23, endTangent.getY());
        writer.writeDoubleCode(context, 33, endTangent.getZCoord());
        // Writes one code 40 value per knot in list order; an empty list writes nothing.
        DoubleList.DoubleListIterator knotIterator = controlPoints.iterator();
        try {
            while (knotIterator.hasNext()) {
                writer.writeDoubleCode(context, 40, knotIterator.next());
            }
        } finally {
            // Disposal runs in finally even if a write throws, and only when the iterator
            // implements Disposable.
            if (TypeHelper.isInstance(knotIterator, Disposable.class)) {
                ((Disposable) knotIterator).dispose();
            }
        }
        // Each fit point becomes three values under 10, 20 and 30; two fit points give six values,
        // the X, Y and Z of the first followed by those of the second.
        for (int i = 0; i < fitPoints.size(); i++) {
            Vector3D point3D = fitPoints.get_Item(i);
            writer.writeDoubleCode(context, 10, point3D.getX());
            writer.writeDoubleCode(context, 20, point3D.getY());
            writer.writeDoubleCode(context, 30, point3D.getZCoord());
        }
        // Secondary points use the same three-value pattern under 11, 21 and 31 and come after all
        // fit points.
        Iterator iterator = secondaryFitPoints.iterator();
        try {
            while (iterator.hasNext()) {
                Vector3D point3D = (Vector3D) iterator.next();
                writer.writeDoubleCode(context, 11, point3D.getX());
                writer.writeDoubleCode(context, 21, point3D.getY());
                writer.writeDoubleCode(context, 31, point3D.getZCoord());
            }
        } finally {
            if (TypeHelper.isIteratorInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void writeSpecific(DwgObjectWriter writer, DxfEntityContext context) {
        // Writes common entity data first, then the spline block, then app data from the extension
        // dictionary.
        writeEntity(writer, context);
        writeSplineData(writer, context);
        writer.writeAppData(context, getExtensionDictionary());
    }
}
