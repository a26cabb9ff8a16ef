/*
 * Reads a run of points from a data block, or from a lone end point attribute, and draws them with
 * drawPolygon passing false, where PolyBezierCurve passes true. applyAttribute stores end point,
 * point count and point type by name, execute chooses the point source, and write emits the three
 * attributes, the opcode byte 155 and then any data block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclScalarType;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.escape.PclXlReader;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

public class PolyLine extends PclCommand {
	public static final int OPCODE = 155;

	private PclAttribute endPoint;
	private PclAttribute numberOfPoints;
	private PclAttribute pointType;

	@Override
	public void execute(PclComposer2 composer) {
		float[] points = null;

		// Points come from the embedded data block, or else from the single end point attribute
		if (numberOfPoints != null && pointType != null && getData() != null) {
			// The data path needs all three of count, type and data; count divides the data
			// length, so a zero count throws ArithmeticException, and type selects an entry of
			// PclScalarType.getTypes().
			int count = toInt(numberOfPoints);
			int type = toInt(pointType);

			// Example: 8 points in 16 bytes gives 2 and passes, while 8 points in 24 bytes gives 3
			// and draws nothing; endPoint is not consulted in that case.
			if (getData().length / count == 2 || getData().length / count == 4) {
				points = PclXlReader.toFloatArray(getData(), count * 2, PclScalarType.getTypes()[type]);
			}
		}
		else if (endPoint != null) {
			points = toFloatXY(endPoint);
		}

		if (points != null) {
			((ShapeRenderer2)composer.getRenderer()).drawPolygon(points, false);
		}
	}

	@Override
	public String getOperatorName() {
		return toHex(OPCODE);
	}

	@Override
	public void write(DataOutput output) throws IOException {
		writeAttribute(endPoint, output);
		writeAttribute(numberOfPoints, output);
		writeAttribute(pointType, output);
		output.writeByte(155 & 0xFF);
		if (getData() != null) {
			// Data bytes are written raw after the opcode byte, and only when a data block exists.
			writeBytes(getData(), output);
		}
	}

	@Override
	protected void applyAttribute(PclAttribute attribute) {
		if (attribute.getName().equals(AttributeName.EndPoint)) {
			endPoint = attribute;
		} else if (attribute.getName().equals(AttributeName.NumberOfPoints)) {
			numberOfPoints = attribute;
		} else if (attribute.getName().equals(AttributeName.PointType)) {
			pointType = attribute;
		}
	}

	public PclAttribute getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(PclAttribute endPoint) {
		this.endPoint = endPoint;
	}

	public PclAttribute getNumberOfPoints() {
		return numberOfPoints;
	}

	public void setNumberOfPoints(PclAttribute numberOfPoints) {
		this.numberOfPoints = numberOfPoints;
	}

	public PclAttribute getPointType() {
		return pointType;
	}

	public void setPointType(PclAttribute pointType) {
		this.pointType = pointType;
	}
}
