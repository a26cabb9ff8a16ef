/*
 * PCL operator with code 104 that sets a rectangular clip from a bounding-box attribute and, when
 * a clip-region attribute is also present, activates the clip region and picks its fill rule.
 * Attributes arrive through applyAttribute, execute applies them to a GraphicsComposer's graphics
 * state, and write emits both attributes followed by the code byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.FillRule;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ShapeRenderer2;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.awt.geom.Rectangle2D;
import java.io.DataOutput;
import java.io.IOException;

public class ClipBoundingBoxOperator
	extends PclCommand
{
	public static final int CODE = 104;
	
	private PclAttribute clipRegion;
	
	private PclAttribute boundingBox;
	
	@Override
	public void execute(PclComposer2 composer)
	{
		// The cast throws if the composer is not a GraphicsComposer.
		GraphicsComposer graphicsComposer = (GraphicsComposer) composer;

		// Without a bounding box the operator does nothing, even if a clip region was given.
		if (boundingBox != null)
		{			
			if (graphicsComposer.getGraphicsState().getClipRegion() == null)
				graphicsComposer.getGraphicsState().createClipRegion();

			Rectangle2D.Float box = toRectangle(
				toFloatBox(boundingBox),
				composer.getRenderer());
			// The rectangle fill is bracketed by beginClip and endClip, and only afterwards is the
			// state's clip reset and flagged as changed.
			graphicsComposer.getRenderer().beginClip();
			((ShapeRenderer2) composer.getRenderer()).fillRect(box, true);
			graphicsComposer.getRenderer().endClip();
			graphicsComposer.getGraphicsState().resetClip();
			graphicsComposer.setClipChanged(true);
			if (this.clipRegion != null)
			{
				// 1 selects the even-odd rule, any other value the winding rule
				int fillRule = this.getFillRule(clipRegion);
				graphicsComposer.getGraphicsState().getClipRegion().setActive(true);
				if (fillRule == 1)
				{
					graphicsComposer.getGraphicsState().getClipRegion().setFillRule(
						FillRule.evenodd);
				}
				else
				{
					graphicsComposer.getGraphicsState().getClipRegion().setFillRule(
						FillRule.winding);
				}
			}
		}
	}

	@Override
	public String getOperator()
	{
		return toHex(CODE);
	}

	@Override
	public void write(DataOutput writer) throws IOException
	{
		// Attributes are written before the operator byte, clip region first and bounding box
		// second.
		writeAttribute(clipRegion, writer);
		writeAttribute(boundingBox, writer);
		writer.writeByte(CODE);
	}

	@Override
	protected void applyAttribute(PclAttribute attribute)
	{
		// Both names are checked independently; a later attribute with the same name replaces the
		// earlier one.
		if (attribute.getName().equals(AttributeName.ClipRegion))
		{
			clipRegion = attribute;
		}

		if (attribute.getName().equals(AttributeName.BoundingBox))
		{
			boundingBox = attribute;
		}

	}

	public PclAttribute getClipRegion()
	{
		return clipRegion;
	}

	public void setClipRegion(PclAttribute clipRegion)
	{
		this.clipRegion = clipRegion;
	}

	public PclAttribute getBoundingBox()
	{
		return boundingBox;
	}

	public void setBoundingBox(PclAttribute boundingBox)
	{
		this.boundingBox = boundingBox;
	}
}
