/*
 * Gathers points from a data block or an end point attribute and passes them to the renderer's
 * drawPolygon with true, and can write them back. applyAttribute stores three attributes by name;
 * execute prefers the data block when count, type and data are all present; write emits the
 * attributes, the opcode byte, then the data. It differs from PolyLine only in the opcode and the
 * true flag.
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

public class PolyBezierCurve extends PclCommand {
	public static final int OPCODE = 157;

	private PclAttribute endPoint;
	private PclAttribute numberOfPoints;
	private PclAttribute pointType;

	@Override
	public void execute(PclComposer2 composer) {
		float[] points = null;

		// Points come from the embedded data block, or else from the single end point attribute
		if (numberOfPoints != null && pointType != null && getData() != null) {
			// count must be nonzero because it divides the data length, and type must index within
			// PclScalarType.getTypes().
			int count = toInt(numberOfPoints);
			int type = toInt(pointType);

			// With 20 bytes and 5 points the ratio is 4 and passes; 15 bytes gives 3 and nothing
			// is drawn, with no fallback to endPoint.
			if (getData().length / count == 2 || getData().length / count == 4) {
				points = PclXlReader.toFloatArray(getData(), count * 2, PclScalarType.getTypes()[type]);
			}
		}
		else if (endPoint != null) {
			// The fallback passes the array from toFloatXY straight through, the same x and y pair
			// the other shapes read at indices 0 and 1.
			points = toFloatXY(endPoint);
		}

		if (points != null) {
			((ShapeRenderer2)composer.getRenderer()).drawPolygon(points, true);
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
		output.writeByte(157 & 0xFF);
		if (getData() != null) {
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
