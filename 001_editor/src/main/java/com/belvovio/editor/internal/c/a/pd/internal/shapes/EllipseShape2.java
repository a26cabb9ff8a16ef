/*
 * Holds one bounding box attribute, passes it to the renderer's drawRect with false, and writes it
 * back followed by opcode 152. applyAttribute keeps only a BoundingBox attribute.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.awt.geom.Rectangle2D;
import java.io.DataOutput;
import java.io.IOException;

public class EllipseShape2 extends PclCommand {
	public static final int OPCODE = 152;

	private PclAttribute boundingBox;

	@Override
	public void execute(PclComposer2 composer) {
		// Without a bounding box the call does nothing; otherwise the box goes through toRectangle
		// with the current renderer, which must be a ShapeRenderer2 for the cast.
		if (boundingBox != null) {
			Rectangle2D.Float paint = toRectangle(toFloatBox(boundingBox), composer.getRenderer());
			((ShapeRenderer2) composer.getRenderer()).drawRect(paint, false);
		}
	}

	@Override
	public String getOperatorName() {
		return toHex(OPCODE);
	}

	@Override
	public void write(DataOutput output) throws IOException {
		writeAttribute(boundingBox, output);
		output.writeByte(152 & 0xFF);
	}

	@Override
	protected void applyAttribute(PclAttribute attribute) {
		// Other names are ignored, and a second BoundingBox replaces the first.
		if (attribute.getName().equals(AttributeName.BoundingBox)) {
			boundingBox = attribute;
		}
	}

	public PclAttribute getBoundingBox() {
		return boundingBox;
	}

	public void setBoundingBox(PclAttribute boundingBox) {
		this.boundingBox = boundingBox;
	}
}
