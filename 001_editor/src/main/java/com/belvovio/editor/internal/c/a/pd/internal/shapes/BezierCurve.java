/*
 * Collects the inputs of a curve from parsed attributes and an optional data block, turns them
 * into a flat array of coordinates for the renderer's drawCurve, and writes them back out.
 * applyAttribute stores up to five attributes by name, execute picks one of two point sources, and
 * write emits every attribute field, then the opcode byte, then any data block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclScalarType;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.escape.PclXlReader;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

public class BezierCurve extends PclCommand {
	public static final int OPCODE = 149;

	private PclAttribute controlPoint1;
	private PclAttribute controlPoint2;
	private PclAttribute endPoint;
	private PclAttribute numberOfPoints;
	private PclAttribute pointType;

	@Override
	public void execute(PclComposer2 composer) {
		float[] points = null;

		// Points come from the embedded data block, or else from the two control points and the end point
		if (numberOfPoints != null && pointType != null && getData() != null) {
			// count divides the data length below, so it must be nonzero, and type indexes
			// PclScalarType.getTypes(), so it must lie within that array.
			int count = toInt(numberOfPoints);
			int type = toInt(pointType);

			// Integer division: 16 bytes for 4 points gives 4 and passes, but 12 bytes gives 3 and
			// fails, so nothing is drawn; the control-point branch is not tried then, because the
			// outer condition already held.
			if (getData().length / count == 2 || getData().length / count == 4) {
				// The reader gets count * 2 together with the scalar type chosen by pointType.
				points = PclXlReader.toFloatArray(getData(), count * 2, PclScalarType.getTypes()[type]);
			}
		}
		else if (controlPoint1 != null && controlPoint2 != null && endPoint != null) {
			// Six values in order: control point 1, control point 2, end point, each as x then y.
			points = new float[6];

			float[] p1 = toFloatXY(controlPoint1);
			points[0] = p1[0];
			points[1] = p1[1];

			float[] p2 = toFloatXY(controlPoint2);
			points[2] = p2[0];
			points[3] = p2[1];

			float[] p3 = toFloatXY(endPoint);
			points[4] = p3[0];
			points[5] = p3[1];
		}

		// points stays null when neither source is complete or the length check fails, and then
		// nothing is drawn.
		if (points != null) {
			composer.getRenderer().drawCurve(points, true);
		}
	}

	@Override
	public String getOperatorName() {
		return toHex(OPCODE);
	}

	@Override
	public void write(DataOutput output) throws IOException {
		writeAttribute(controlPoint1, output);
		writeAttribute(controlPoint2, output);
		writeAttribute(endPoint, output);
		writeAttribute(numberOfPoints, output);
		writeAttribute(pointType, output);
		// Data bytes follow the opcode byte, which matches OPCODE (149).
		output.writeByte(149 & 0xFF);
		if (getData() != null) {
			writeBytes(getData(), output);
		}
	}

	@Override
	protected void applyAttribute(PclAttribute attribute) {
		// Unknown names are ignored; a repeated name overwrites the earlier attribute.
		if (attribute.getName().equals(AttributeName.ControlPoint1)) {
			controlPoint1 = attribute;
		} else if (attribute.getName().equals(AttributeName.ControlPoint2)) {
			controlPoint2 = attribute;
		} else if (attribute.getName().equals(AttributeName.EndPoint)) {
			endPoint = attribute;
		} else if (attribute.getName().equals(AttributeName.NumberOfPoints)) {
			numberOfPoints = attribute;
		} else if (attribute.getName().equals(AttributeName.PointType)) {
			pointType = attribute;
		}
	}

	public PclAttribute getControlPoint1() {
		return controlPoint1;
	}

	public void setControlPoint1(PclAttribute controlPoint1) {
		this.controlPoint1 = controlPoint1;
	}

	public PclAttribute getControlPoint2() {
		return controlPoint2;
	}

	public void setControlPoint2(PclAttribute controlPoint2) {
		this.controlPoint2 = controlPoint2;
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
