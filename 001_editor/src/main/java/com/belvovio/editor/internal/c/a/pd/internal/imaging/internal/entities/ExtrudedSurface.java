/*
 * Models an extruded surface entity as a set of typed value objects and writes them to a DWG/DXF
 * writer in a fixed order. The constructor creates every field up front, most through
 * DxfValueFactory with a group code, this entity as owner and the "AcDbExtrudedSurface" subclass
 * name, so none starts out null. Getters return the live objects and setters replace them with no
 * checks. writeSubclassData writes the base entity and surface data, then the subclass marker,
 * then each field and list element, and ends with the inherited trailing property.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/// <summary>
/// EXTRUDEDSURFACE Represents a procedural surface formed by sweeping a profile curve along a
/// straight-line path.
/// </summary>
public class ExtrudedSurface extends ModelerSurface {
    /**
     * Both isoline counts are built directly with group code 90 rather than through the factory,
     * so they are not registered with this entity as owner the way factory-made values are.
     */
    private IntProperty isolineCountU;
    private IntProperty isolineCountV;
    /**
     * Starts as an empty byte array, so writeSubclassData can read its value without a null check
     * unless a setter replaces it.
     */
    private DxfBinaryValue acisData;
    private Vector3D origin;
    /**
     * Knots, weights and control weights are plain lists of doubles; each element is written as a
     * separate value, so an empty list writes nothing.
     */
    private DoubleList knots;
    private DoubleProperty fitTolerance;
    private DoubleProperty twistAngle;
    private DoubleProperty sweepAngle;
    private DoubleProperty draftAngle;
    private DoubleProperty startDraftAngle;
    private DoubleProperty endDraftAngle;
    private DoubleList weights;
    private DoubleList controlWeights;
    private BoolTag solidFlag;
    private ShortProperty uDegree;
    private ShortProperty vDegree;
    private BoolTag closedU;
    private BoolTag closedV;
    private BoolTag periodicU;
    private BoolTag periodicV;
    private BoolTag rational;
    private Vector3D extrusionDirection;
	
	/**
	 * Public and not final, so changing it changes the starting capacity of all three lists in
	 * every ExtrudedSurface built afterwards.
	 */
	public static int defaultCapacity = 16;

    public ExtrudedSurface() {
		{
			// The value passed here is an entity type kept by the base class and is separate from
			// the code getTypeCode returns.
			setEntityType(56);
			isolineCountU = new IntProperty(90); 
			isolineCountV = new IntProperty(90); 
			// The binary value is created with the group code 130 + 180 and the extra argument 1
			// before its empty contents are set.
			acisData = new DxfBinaryValue(130 + 180, 1);
			acisData.setValue(new byte[0]); 
			// Built from the group codes 10, 20 and 30, then resetAndWrite ties it to the subclass
			// name and to this entity; the extrusion direction below follows the same pattern with
			// 11, 21 and 31.
			origin = Vector3D.of(10, 20, 30); 
			origin.resetAndWrite("AcDbExtrudedSurface", this);
			knots = new DoubleList(defaultCapacity); 
			// The factory returns a general value that is cast to the expected type, so a code
			// that maps to a different value type fails here with a ClassCastException.
			fitTolerance = (DoubleProperty) (DxfValueFactory.create(42, this, "AcDbExtrudedSurface")); 
			twistAngle = (DoubleProperty) (DxfValueFactory.create(43, this, "AcDbExtrudedSurface")); 
			sweepAngle = (DoubleProperty) (DxfValueFactory.create(44, this, "AcDbExtrudedSurface")); 
			draftAngle = (DoubleProperty) (DxfValueFactory.create(45, this, "AcDbExtrudedSurface")); 
			startDraftAngle = (DoubleProperty) (DxfValueFactory.create(48, this,
					"AcDbExtrudedSurface")); 
			endDraftAngle = (DoubleProperty) (DxfValueFactory.create(49, this,
					"AcDbExtrudedSurface")); 
			weights = new DoubleList(defaultCapacity); 
			controlWeights = new DoubleList(defaultCapacity); 
			// The flag values use codes written as 160 plus an offset, from 130 for solidFlag up
			// to 136 for rational.
			solidFlag = (BoolTag) (DxfValueFactory.create(160 + 130, this,
					"AcDbExtrudedSurface")); 
			uDegree = (ShortProperty) (DxfValueFactory.create(70, this, "AcDbExtrudedSurface")); 
			vDegree = (ShortProperty) (DxfValueFactory.create(71, this, "AcDbExtrudedSurface")); 
			closedU = (BoolTag) (DxfValueFactory.create(160 + 132, this,
					"AcDbExtrudedSurface")); 
			closedV = (BoolTag) (DxfValueFactory.create(160 + 133, this,
					"AcDbExtrudedSurface")); 
			periodicU = (BoolTag) (DxfValueFactory.create(160 + 134, this,
					"AcDbExtrudedSurface")); 
			periodicV = (BoolTag) (DxfValueFactory.create(160 + 135, this,
					"AcDbExtrudedSurface")); 
			rational = (BoolTag) (DxfValueFactory.create(160 + 136, this,
					"AcDbExtrudedSurface")); 
			extrusionDirection = Vector3D.of(11, 21, 31); 
			extrusionDirection.resetAndWrite("AcDbExtrudedSurface", this);
		}
	}

    /**
     * Accessors share the stored object rather than a copy, so changing a returned property
     * changes what writeSubclassData later writes.
     */
    public final ShortProperty getUDegree() {
        return uDegree;
    }

    public final void setUDegree(ShortProperty value) {
        uDegree = value;
    }

    public final ShortProperty getVDegree() {
        return vDegree;
    }

    public final void setVDegree(ShortProperty value) {
        vDegree = value;
    }

    public final BoolTag getClosedU() {
        return closedU;
    }

    public final void setClosedU(BoolTag value) {
        closedU = value;
    }

    public final BoolTag getClosedV() {
        return closedV;
    }

    public final void setClosedV(BoolTag value) {
        closedV = value;
    }

    public final BoolTag getPeriodicU() {
        return periodicU;
    }

    public final void setPeriodicU(BoolTag value) {
        periodicU = value;
    }

    public final BoolTag getPeriodicV() {
        return periodicV;
    }

    public final void setPeriodicV(BoolTag value) {
        periodicV = value;
    }

    public final BoolTag getRational() {
        return rational;
    }

    public final void setRational(BoolTag value) {
        rational = value;
    }

    public final DoubleProperty getEndDraftAngle() {
        return endDraftAngle;
    }

    public final void setEndDraftAngle(DoubleProperty value) {
        endDraftAngle = value;
    }

    public final DoubleProperty getStartDraftAngle() {
        return startDraftAngle;
    }

    public final void setStartDraftAngle(DoubleProperty value) {
        startDraftAngle = value;
    }

    public final DxfBinaryValue getAcisData() {
        return acisData;
    }

    /**
     * Passing null here makes writeSubclassData throw when it calls getValue on this field; the
     * same holds for knots, weights, controlWeights, origin and extrusionDirection, whose methods
     * are called on write.
     */
    public final void setAcisData(DxfBinaryValue value) {
        acisData = value;
    }

    public final IntProperty getIsolineCountV() {
        return isolineCountV;
    }

    public final void setIsolineCountV(IntProperty value) {
        isolineCountV = value;
    }

    public final IntProperty getIsolineCountU() {
        return isolineCountU;
    }

    public final void setIsolineCountU(IntProperty value) {
        isolineCountU = value;
    }

    public final Vector3D getOrigin() {
        return origin;
    }

    public final void setOrigin(Vector3D value) {
        origin = value;
    }

    public final Vector3D getExtrusionDirection() {
        return extrusionDirection;
    }

    public final void setExtrusionDirection(Vector3D value) {
        extrusionDirection = value;
    }

    public final DoubleProperty getFitTolerance() {
        return fitTolerance;
    }

    public final void setFitTolerance(DoubleProperty value) {
        fitTolerance = value;
    }

    public final DoubleProperty getSweepAngle() {
        return sweepAngle;
    }

    public final void setSweepAngle(DoubleProperty value) {
        sweepAngle = value;
    }

    public final BoolTag getSolidFlag() {
        return solidFlag;
    }

    public final void setSolidFlag(BoolTag value) {
        solidFlag = value;
    }

    public final DoubleProperty getTwistAngle() {
        return twistAngle;
    }

    public final void setTwistAngle(DoubleProperty value) {
        twistAngle = value;
    }

    public final DoubleList getKnots() {
        return knots;
    }

    public final void setKnots(DoubleList value) {
        knots = value;
    }

    public final DoubleList getWeights() {
        return weights;
    }

    public final void setWeights(DoubleList value) {
        weights = value;
    }

    public final DoubleList getControlWeights() {
        return controlWeights;
    }

    public final void setControlWeights(DoubleList value) {
        controlWeights = value;
    }

    public final DoubleProperty getDraftAngle() {
        return draftAngle;
    }

    public final void setDraftAngle(DoubleProperty value) {
        draftAngle = value;
    }

    /**
     * This fixed code is reported for every instance, whatever the entity type set in the
     * constructor.
     */
    @Override
    public int getTypeCode() {
        return 527;
    }

    /**
     * Double dispatch: the visitor picks its ExtrudedSurface overload.
     */
    @Override 
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The order of writes is the order of the output, so moving a line reorders the written data.
     */
    @Override 
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Base entity data goes first and surface data second, before this subclass's own marker.
        writeEntity(writer, context);
        writeSurface(writer, context);
        // Written as group "100" with the subclass name, marking where this subclass's values
        // begin.
        writer.writeStringValue(context, "100", "AcDbExtrudedSurface");
        writer.writeValue(context, isolineCountU);
        writer.writeValue(context, isolineCountV);
        // The raw bytes are written directly, not through the value object, so an empty array
        // gives an empty binary block.
        writer.writeBinaryData(acisData.getValue(), context);
        // The origin is written as its X and Y values, then its storage object.
        writer.writeValue(context, origin.getX());
        writer.writeValue(context, origin.getY());
        writer.writeValue(context, origin.getStorage());
        // Each knot is written with group code 40 formatted as a string, so with knots [0.0, 1.0]
        // two code-40 values are written in list order.
        DoubleList.DoubleListIterator knotIterator = knots.iterator();
        // The finally block runs even when a write throws, so the iterator is disposed on both
        // normal and failing paths.
        try {
            while (knotIterator.hasNext()) {
                double item = knotIterator.next();
                writer.writeValue(context, IntUtils.formatInt(40), item);
            }
        } finally {
            // release the iterator only when it holds disposable resources
            if (TypeHelper.isInstanceOf(knotIterator, Disposable.class)) {
                ((Disposable) knotIterator).dispose();
            }
        }
        // The six scalar angles and tolerance sit between the knots and the weights in the output.
        writer.writeValue(context, fitTolerance);
        writer.writeValue(context, twistAngle);
        writer.writeValue(context, sweepAngle);
        writer.writeValue(context, draftAngle);
        writer.writeValue(context, startDraftAngle);
        writer.writeValue(context, endDraftAngle);
        // Weights use group code 46 and control weights code 47, each with the same
        // dispose-in-finally pattern as the knots.
        DoubleList.DoubleListIterator weightIterator = weights.iterator();
        try {
            while (weightIterator.hasNext()) {
                double item = weightIterator.next();
                writer.writeValue(context, IntUtils.formatInt(46), item);
            }
        } finally {
            if (TypeHelper.isInstanceOf(weightIterator, Disposable.class)) {
                ((Disposable) weightIterator).dispose();
            }
        }
        DoubleList.DoubleListIterator controlWeightIterator = controlWeights.iterator();
        try {
            while (controlWeightIterator.hasNext()) {
                double item = controlWeightIterator.next();
                writer.writeValue(context, IntUtils.formatInt(47), item);
            }
        } finally {
            if (TypeHelper.isInstanceOf(controlWeightIterator, Disposable.class)) {
                ((Disposable) controlWeightIterator).dispose();
            }
        }
        // The solid flag, both degrees and the five closed, periodic and rational flags follow the
        // lists in this order.
        writer.writeValue(context, solidFlag);
        writer.writeValue(context, uDegree);
        writer.writeValue(context, vDegree);
        writer.writeValue(context, closedU);
        writer.writeValue(context, closedV);
        writer.writeValue(context, periodicU);
        writer.writeValue(context, periodicV);
        writer.writeValue(context, rational);
        // The extrusion direction is written the same way as the origin, as X, Y, then its storage
        // object.
        writer.writeValue(context, extrusionDirection.getX());
        writer.writeValue(context, extrusionDirection.getY());
        writer.writeValue(context, extrusionDirection.getStorage());
        // The inherited trailing property is written last, after all of this subclass's data.
        writer.writeValue(context, getTrailingProperty());
	}
}
