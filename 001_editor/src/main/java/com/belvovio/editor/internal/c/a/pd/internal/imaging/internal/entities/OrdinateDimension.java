/*
 * Ordinate dimension holding a feature point and a leader end point, both registered under
 * "AcDbOrdinateDimension". Its setters only replace the field, so whatever point is current when
 * writeSubclassData runs is the one written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;

public class OrdinateDimension extends CadDimension {
	/**
	 * Feature location point.
	 */
	private Vector3D featurePoint;
	/**
	 * Leader endpoint
	 */
	private Vector3D leaderPoint;

	/**
	 * The setters install the defaults before resetAndWrite registers them. Calling resetAndWrite
	 * first would dereference the still-null fields.
	 */
	public OrdinateDimension() {
		this.setEntityType(9);
		this.setState(6);
		this.setFeaturePoint(Vector3D.of(13, 23, 33));
		this.setLeaderPoint(Vector3D.of(14, 24, 34));
		this.featurePoint.resetAndWrite("AcDbOrdinateDimension", this);
		this.leaderPoint.resetAndWrite("AcDbOrdinateDimension", this);

	}

	public final Vector3D getFeaturePoint() {
		return featurePoint;
	}

	public final void setFeaturePoint(Vector3D value) {
		featurePoint = value;
	}

	public final Vector3D getLeaderPoint() {
		return leaderPoint;
	}

	public final void setLeaderPoint(Vector3D value) {
		leaderPoint = value;
	}

	@Override
	public int getTypeCode() {
		return 20;
	}

	@Override
	public void writeSubclassData(DwgObjectWriter dwgWriter, StreamContainer2 stream) {
		// The common dimension data comes first, then the marker, then the X, Y and Z values of
		// each point, paired with the same triples the defaults were built from.
		this.writeEntity2(dwgWriter, stream);
		dwgWriter.writeSubclassMarker(stream, "100", "AcDbOrdinateDimension");

		dwgWriter.writeIndexedDouble(indexType, stream, 13, this.getFeaturePoint().getX(), "AcDbOrdinateDimension");
		dwgWriter.writeIndexedDouble(indexType, stream, 23, this.getFeaturePoint().getY(), "AcDbOrdinateDimension");
		dwgWriter.writeIndexedDouble(indexType, stream, 33, this.getFeaturePoint().getZCoord(), "AcDbOrdinateDimension");

		dwgWriter.writeIndexedDouble(indexType, stream, 14, this.getLeaderPoint().getX(), "AcDbOrdinateDimension");
		dwgWriter.writeIndexedDouble(indexType, stream, 24, this.getLeaderPoint().getY(), "AcDbOrdinateDimension");
		dwgWriter.writeIndexedDouble(indexType, stream, 34, this.getLeaderPoint().getZCoord(), "AcDbOrdinateDimension");

		dwgWriter.writeReactors(stream, this.getReactors());
	}
}
