/*
 * Holds a spline's degree, tolerances, tangents, knots, control points and fit points along with
 * separate count fields, and writes them in the AcDbSpline layout after the shared DrawableEntity
 * header. Unlike the other entities here it extends DrawableEntity directly, and writeSplineData
 * writes no thickness or extrusion. The count fields are written exactly as stored and are not
 * derived from the lists, so a caller that fills the lists must also set the counts to match.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.engine.core.internal.values.SpacingValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class Spline extends DrawableEntity implements ISpline {
    /**
     * Written as group 73; adding or removing control points does not change it.
     */
    private short controlPointCount;
    /**
     * Every element is written as a 10/20/30 triple, whatever controlPointCount says.
     */
    private List<Vector3> controlPoints = new List<Vector3>();
    /**
     * Written as group 72, apart from how many values knots holds.
     */
    private short knotCount;
    private SpacingValue knots = new SpacingValue();
    private double knotTolerance;
    private double controlTolerance;
    private short degree;
    private int flags;
    /**
     * Both tangents start as new Vector3 instances and are always written (12/22/32 and 13/23/33),
     * even when they were never set.
     */
    private Vector3 endTangent = new Vector3();
    private List<Vector3> fitPoints = new List<Vector3>();
    /**
     * Written as group 74, not tied to the size of fitPoints.
     */
    private short fitPointCount;
    private double fitTolerance;

    private short weightCount;
    private short flagsExt;
    private Vector3 startTangent = new Vector3();
    private SpacingValue weights = new SpacingValue();

    /// 
    /// <summary> Number of control points.
    /// </summary>
    @Override
	public final short getControlPointCount() {
        return controlPointCount;
    }

    @Override
	public final void setControlPointCount(short value) {
        controlPointCount = value;

        // Only changes the list's capacity and adds no points, so the list can stay empty while
        // the count says otherwise. A later setControlPoints replaces the list and discards this
        // capacity.
        controlPoints.setCapacity(value);
    }

    /// 
    /// <summary> Control points collection <see cref="Vector3"/> (3D points).
    /// </summary>
    @Override
	public final List<Vector3> getControlPoints() {
        return controlPoints;
    }

    @Override
	public final void setControlPoints(List<Vector3> value) {
        // Replaces the list and leaves controlPointCount untouched.
        controlPoints = value;
    }

    /// 
    /// <summary> Number of knots.
    /// </summary>
    @Override
	public final short getKnotCount() {
        return knotCount;
    }

    @Override
	public final void setKnotCount(short value) {
        knotCount = value;
    }

    /// 
    /// <summary> Knot values list.
    /// </summary>
    @Override
	public final SpacingValue getKnots() {
        return knots;
    }

    @Override
	public final void setKnots(SpacingValue value) {
        knots = value;
    }

    /// 
    /// <summary> Knot tolerance.
    /// </summary>
    @Override
	public final double getKnotTolerance() {
        return knotTolerance;
    }

    @Override
	public final void setKnotTolerance(double value) {
        knotTolerance = value;
    }

    /// 
    /// <summary> Control point tolerance.
    /// </summary>
    @Override
	public final double getControlTolerance() {
        return controlTolerance;
    }

    @Override
	public final void setControlTolerance(double value) {
        controlTolerance = value;
    }

    /// 
    /// <summary> Spline degree.
    /// </summary>
    @Override
	public final short getDegree() {
        return degree;
    }

    @Override
	public final void setDegree(short value) {
        degree = value;
    }

    /// 
    /// <summary> Spline flags.
    /// </summary>
    @Override
	public final int getFlags() {
        return flags;
    }

    @Override
	public final void setFlags(int value) {
        flags = value;
    }

    /// 
    /// <summary> End tangent <see cref="Vector3"/>(3D point).
    /// </summary>
    @Override
	public final Vector3 getEndTangent() {
        return endTangent;
    }

    @Override
	public final void setEndTangent(Vector3 value) {
        endTangent = value;
    }

    /// 
    /// <summary> Fit data list <see cref="Vector3"/>.
    /// </summary>
    @Override
	public final List<Vector3> getFitPoints() {
        return fitPoints;
    }

    @Override
	public final void setFitPoints(List<Vector3> value) {
        fitPoints = value;
    }

    /// 
    /// <summary> Number of fit data.
    /// </summary>
    @Override
	public final short getFitPointCount() {
        return fitPointCount;
    }

    @Override
	public final void setFitPointCount(short value) {
        fitPointCount = value;

        // As with control points, only the capacity changes; the contents of fitPoints stay as
        // they were.
        fitPoints.setCapacity(value);
    }

    /// 
    /// <summary> Fit Tolerance.
    /// </summary>
    @Override
	public final double getFitTolerance() {
        return fitTolerance;
    }

    @Override
	public final void setFitTolerance(double value) {
        fitTolerance = value;
    }

    /// 
    /// <summary> Number of weight values.
    /// </summary>
    @Override
	public final short getWeightCount() {
        return weightCount;
    }

    @Override
	public final void setWeightCount(short value) {
        weightCount = value;
    }

    /// 
    /// <summary> Extended flags.
    /// </summary>
    @Override
	public final short getFlagsExt() {
        return flagsExt;
    }

    @Override
	public final void setFlagsExt(short value) {
        flagsExt = value;
    }

    /// 
    /// <summary> Start tangent <see cref="Vector3"/>(3D point).
    /// </summary>
    @Override
	public final Vector3 getStartTangent() {
        return startTangent;
    }

    @Override
	public final void setStartTangent(Vector3 value) {
        startTangent = value;
    }

    /// 
    /// <summary> Weight values list.
    /// </summary>
    @Override
	public final SpacingValue getWeights() {
        return weights;
    }

    @Override
	public final void setWeights(SpacingValue value) {
        weights = value;
    }

    @Override
	public int getTypeCode() {
        return 37;
    }

    /**
     * After the header this writes the marker, degree (71), the three counts (72 to 74), the
     * tolerances (42 to 44) and both tangents, then every knot, control point and fit point. With
     * two control points and no fit points, six 10/20/30 doubles follow the knots and no 11/21/31
     * groups appear.
     */
    public final void writeSplineData(DwgObjectWriter writer, StreamContainer stream) {
        writer.writeNamedString(stream, "100", "AcDbSpline");
        writer.writeShort(stream, 71, degree);
        writer.writeShort(stream, 72, knotCount);
        writer.writeShort(stream, 73, controlPointCount);
        writer.writeShort(stream, 74, fitPointCount);
        writer.writeDouble(stream, 42, knotTolerance);
        writer.writeDouble(stream, 43, controlTolerance);
        writer.writeDouble(stream, 44, fitTolerance);
        writer.writeDouble(stream, 12, startTangent.getX());
        writer.writeDouble(stream, 22, startTangent.getY());
        writer.writeDouble(stream, 32, startTangent.getZ());
        writer.writeDouble(stream, 13, endTangent.getX());
        writer.writeDouble(stream, 23, endTangent.getY());
        writer.writeDouble(stream, 33, endTangent.getZ());

        // Each knot is written as its own group 40, in enumeration order. The enumerator is
        // disposed in finally when it implements IDisposable, even if a write throws.
        SpacingValue.Enumerator knotEnumerator = knots.getEnumerator();
        try {
            while (knotEnumerator.moveNext()) {
                writer.writeDouble(stream, 40, knotEnumerator.getCurrent());
            }
        } finally {
            if (TypeHelper.isStructInstanceOf(knotEnumerator, IDisposable.class)) {
                ((IDisposable) knotEnumerator).dispose();
            }
        }

        // Indexed access keeps the output in list order.
        for (int i = 0; i < controlPoints.size(); i++) {
            Vector3 wp = controlPoints.get_Item(i);
            writer.writeDouble(stream, 10, wp.getX());
            writer.writeDouble(stream, 20, wp.getY());
            writer.writeDouble(stream, 30, wp.getZ());
        }

        // Fit points come last and use 11/21/31, which keeps them apart from the control points'
        // 10/20/30.
        Iterator iterator = fitPoints.iterator();
        try {
            while (iterator.hasNext()) {
                Vector3 fp = (Vector3) iterator.next();
                writer.writeDouble(stream, 11, fp.getX());
                writer.writeDouble(stream, 21, fp.getY());
                writer.writeDouble(stream, 31, fp.getZ());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
	public void writeEntity(DwgObjectWriter writer, StreamContainer stream) {
        writeCommon(writer, stream);

        writeSplineData(writer, stream);

        writer.writeExtendedData(stream, getExtendedData());
    }
}
