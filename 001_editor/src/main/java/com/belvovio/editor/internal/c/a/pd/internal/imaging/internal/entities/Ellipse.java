/*
 * Models an ellipse whose center, major-axis end point, ratio and start and end angles live in
 * property objects registered under the "AcDbEllipse" subclass. Getters and setters read and write
 * those shared objects. The no-argument constructor creates and registers every handle, and the
 * value constructor runs it first and then fills those handles in place. writeSubclassData writes
 * the common entity data and then the ellipse fields in a fixed order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class Ellipse extends Arc2 implements EllipseObject {

	/**
	 * Held in the property that the factory builds for 40, which is also the number written before
	 * the ratio in writeSubclassData.
	 */
	private final DoubleProperty ratio;
	/**
	 * End point of major axis, relative to the center.
	 */
	private Vector3D majorAxisEndPoint;

	private ShortProperty flags;

	public final ShortProperty getFlags() {
		return flags;
	}

	public final void setFlags(ShortProperty value) {
		flags = value;
	}

	/**
	 * Gets the ratio of the minor axis to the major axis.
	 */
	@Override
	public final double getRatio() {
		return ratio.getValue();
	}

	/**
	 * Sets the ratio of the minor axis to the major axis.
	 * @param value The value.
	 */
	@Override
	public final void setRatio(double value) {
		ratio.setValue(value);
	}

	/**
	 * Gets the major axis end point.
	 */
	@Override
	public final Vector3D getMajorAxisEndPoint() {
		return majorAxisEndPoint;
	}

	/**
	 * Sets the major axis end point.
	 * @param value The value.
	 */
	@Override
	public final void setMajorAxisEndPoint(Vector3D value) {
		majorAxisEndPoint = value;
	}

	/**
	 * Gets the minor axis end point.
	 */
	@Override
	public final Vector3D getMinorAxisEndPoint() {
		// The cross product with (0, 0, ratio) gives a vector at right angles to the major axis
		// and to Z. For example, a major axis of (2, 0, 0) with a ratio of 0.5 gives (0, -1, 0),
		// whose length is 2 × 0.5. The length equals major length × ratio only while the major
		// axis lies in the XY plane.
		return Vector3D.cross(this.majorAxisEndPoint, new Vector3D(0, 0, getRatio()));
	}

	public Ellipse() {

		// The center and major-axis points are built from the same triples (10/20/30 and 11/21/31)
		// that writeSubclassData uses when writing them.
		this.setEntityType(10);

		this.getNormal().resetAndWrite("AcDbEllipse", this);
		this.setCenter(Vector3D.of(10, 20, 30));
		this.getCenter().resetAndWrite("AcDbEllipse", this);

		majorAxisEndPoint = Vector3D.of(11, 21, 31);
		majorAxisEndPoint.resetAndWrite("AcDbEllipse", this);

		ratio = (DoubleProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory
				.create(40);
		// The defaults of 0 and 2π make a new ellipse cover a full turn until the angles are
		// changed.
		startAngle = new DoubleProperty(41, 0, 0d);
		endAngle = new DoubleProperty(42, 0, 2 * Math.PI);
		flags = new ShortProperty(73);
		this.addProperty("AcDbEllipse", ratio);
		this.addProperty("AcDbEllipse", startAngle);
		this.addProperty("AcDbEllipse", endAngle);
		this.setColor(
				(ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory
						.create(62, this, "AcDbEllipse"));
		this.setLineTypeName((StringTag) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory
				.create(6, this, "AcDbEllipse"));
	}

	public Ellipse(Vector3D centerPoint, Vector3D majorEndPoint, double ratio)
	  {
	    // this() must come first: it creates the center and major-axis handles that the lines
	    // below write into. Because of this order, a null argument is rejected only after a full
	    // default construction.
	    this();
	    if (centerPoint == null)
	    {
	      throw new ArgumentNullException("centerPoint");
	    }
	    if (majorEndPoint == null)
	    {
			throw new ArgumentNullException("majorEndPoint");
	    }
	    // The coordinates are copied into the existing handles rather than replacing the vectors.
	    // The registered properties stay in place, and later changes to the caller's vectors do
	    // not reach this ellipse.
	    this.getCenter().getXHandle().setValue(centerPoint.getX());
	    this.getCenter().getYHandle().setValue(centerPoint.getY());
	    this.getCenter().getStorage().setValue(centerPoint.getZCoord());
	    this.majorAxisEndPoint.getXHandle().setValue(majorEndPoint.getX());
	    this.majorAxisEndPoint.getYHandle().setValue(majorEndPoint.getY());
	    this.majorAxisEndPoint.getStorage().setValue(majorEndPoint.getZCoord());
	    this.setRatio(ratio);
	  }

	/**
	 * Gets the type code.
	 */
	@Override
	public int getTypeCode() {
		return 35;
	}

	@Override
	public void writeSubclassData(DwgObjectWriter dwgWriter, StreamContainer2 stream) {
		// The shared entity data goes out before the subclass marker, and the fields below follow
		// in the order they appear in the stream.
		this.writeEntity(dwgWriter, stream);

		dwgWriter.writeSubclassMarker(stream, "100", "AcDbEllipse");

		dwgWriter.writeFlaggedValue(stream, this.getHandleObject());
		dwgWriter.writeFlaggedValue(stream, this.getOwnerObject());

		// Each number is formatted with the invariant culture, so the written name does not depend
		// on the locale.
		dwgWriter.writeNamedDouble(stream,
				com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils.formatIntWithProvider(10, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()),
				(this.getCenter().getX()));
		dwgWriter.writeNamedDouble(stream, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils.formatIntWithProvider(20, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()),
				(this.getCenter().getY()));
		dwgWriter.writeNamedDouble(stream, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils.formatIntWithProvider(30, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()),
				(this.getCenter().getZCoord()));

		dwgWriter.writeNamedDouble(stream, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils.formatIntWithProvider(11, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()),
				(this.majorAxisEndPoint.getX()));
		dwgWriter.writeNamedDouble(stream, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils.formatIntWithProvider(21, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()),
				(this.majorAxisEndPoint.getY()));
		dwgWriter.writeNamedDouble(stream, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils.formatIntWithProvider(31, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()),
				(this.majorAxisEndPoint.getZCoord()));

		// The normal goes through writeIndexedDouble with indexType and the subclass name, while
		// the center and axis go through writeNamedDouble.
		dwgWriter.writeIndexedDouble(indexType, stream, 210, this.getNormal().getX(), "AcDbEllipse");
		dwgWriter.writeIndexedDouble(indexType, stream, 220, this.getNormal().getY(), "AcDbEllipse");
		dwgWriter.writeIndexedDouble(indexType, stream, 230, this.getNormal().getZCoord(), "AcDbEllipse");

		dwgWriter.writeNamedDouble(stream, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils.formatIntWithProvider(40, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()),
				(this.getRatio()));
		dwgWriter.writeIndexedDouble(indexType, stream, 41, this.getStartAngle(), "AcDbEllipse");
		dwgWriter.writeIndexedDouble(indexType, stream, 42, this.getEndAngle(), "AcDbEllipse");

		dwgWriter.writeReactors(stream, this.getReactors());
	}
}
