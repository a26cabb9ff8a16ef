/*
 * Holds a bounding box, a start point and an end point taken from parsed attributes, renders them
 * and writes them back out. applyAttribute fills the three fields by name, execute uses them only
 * once all three are set, and write emits them in a fixed order followed by the opcode byte. The
 * setters fill the same fields without parsing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.DataOutput;
import java.io.IOException;

public class ArcSegment extends PclCommand {
	public static final int OPCODE = 150;

	private PclAttribute boundingBox;
	private PclAttribute startPoint;
	private PclAttribute endPoint;

	@Override
	public void execute(PclComposer2 composer) {
		// All three attributes must be present; with any one missing the call does nothing.
		if (boundingBox != null && startPoint != null && endPoint != null) {
			// The box passes through toRectangle with the current renderer and both points become
			// Point2D values; the renderer must be a ShapeRenderer2, or the cast below throws
			// ClassCastException.
			Rectangle2D.Float paint = toRectangle(toFloatBox(boundingBox), composer.getRenderer());
			float[] start = toFloatXY(startPoint);
			float[] end = toFloatXY(endPoint);

			((ShapeRenderer2)composer.getRenderer()).fillGradientRect(
				paint,
				new Point2D.Float(start[0], start[1]),
				new Point2D.Float(end[0], end[1]),
				false);
		}
	}

	@Override
	public String getOperatorName() {
		return toHex(OPCODE);
	}

	@Override
	public void write(DataOutput output) throws IOException {
		writeAttribute(boundingBox, output);
		writeAttribute(startPoint, output);
		writeAttribute(endPoint, output);
		// Attributes go before the opcode byte; 150 & 0xFF is 150, the same value as OPCODE.
		output.writeByte(150 & 0xFF);
	}

	@Override
	protected void applyAttribute(PclAttribute attribute) {
		// Attributes with any other name are ignored, and a repeated name replaces the earlier
		// value.
		if (attribute.getName().equals(AttributeName.BoundingBox)) {
			boundingBox = attribute;
		} else if (attribute.getName().equals(AttributeName.StartPoint)) {
			startPoint = attribute;
		} else if (attribute.getName().equals(AttributeName.EndPoint)) {
			endPoint = attribute;
		}
	}

	public PclAttribute getBoundingBox() {
		return boundingBox;
	}

	public void setBoundingBox(PclAttribute boundingBox) {
		this.boundingBox = boundingBox;
	}

	public PclAttribute getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(PclAttribute startPoint) {
		this.startPoint = startPoint;
	}

	public PclAttribute getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(PclAttribute endPoint) {
		this.endPoint = endPoint;
	}
}
