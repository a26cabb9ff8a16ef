/*
 * PCL operator with code 103 that turns the current path into the clip region, using the fill rule
 * chosen by its clip-region attribute. execute does nothing without that attribute, creates a clip
 * region when none exists, and write emits the attribute before the code byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.FillRule;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ClipPath;

import java.io.DataOutput;
import java.io.IOException;

public class ClipRegionOperator
	extends PclCommand
{
	public static final int CODE = 103;
	
	private PclAttribute clipRegion;
	
	@Override
	public void execute(PclComposer2 composer)
	{
		// Throws if the composer is not a GraphicsComposer.
		GraphicsComposer graphicsComposer = (GraphicsComposer) composer;

		if (clipRegion != null)
		{
			if (graphicsComposer.getGraphicsState().getClipRegion() == null)
				graphicsComposer.getGraphicsState().createClipRegion();

			// With no current path and no subpaths the clip path is set to null and the fill rule
			// is left as it was.
			if (graphicsComposer.getGraphicsState().isPathEmpty() && graphicsComposer.getGraphicsState().getSubpaths().size() == 0)
			{
				graphicsComposer.getGraphicsState().setClipPath((ClipPath) null);
			}
			else
			{
				// Otherwise the old clip is reset first, then any subpaths are merged before the
				// region is activated.
				graphicsComposer.getGraphicsState().resetClip();
				if (graphicsComposer.getGraphicsState().getSubpaths().size() > 0)
					graphicsComposer.getGraphicsState().mergeSubpaths();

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
		writeAttribute(clipRegion, writer);
		writer.writeByte(CODE);
	}

	@Override
	protected void applyAttribute(PclAttribute attribute)
	{
		// A later ClipRegion attribute replaces an earlier one; attributes with other names are
		// ignored.
		if (attribute.getName().equals(AttributeName.ClipRegion))
		{
			clipRegion = attribute;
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
}
