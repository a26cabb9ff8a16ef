/*
 * Builds the WordArt text path for preset 3 as two segments. The upper one runs from (0, x3)
 * through (width / 2, 0) to (width, x3). The lower one runs along the bottom from (0, height) to
 * (width, height). x3 comes from "adj" and the height, so "adj" moves the upper segment's ends up
 * or down.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class PresetShape3 extends ShapeGeometryBase2
{
	@Override
	public int getPresetType()
	{
		return 3;
	}
	
	@Override
	public WordArtPreset createCopy()
	{
		PresetShape3 preset = new PresetShape3();
		preset.adjustValues().setAdjustment("adj", adjustValues().getAdjustment("adj"));
		
		return preset;
	}
	
	@Override
	public GeometryPath2 createTextPath()
	{
		
		// "adj" is passed to clamp with the bounds 0 and 100000; the default 50000 lies inside
		// that range.
		double adj2 = clamp(0.0, adjustValues().getAdjustment("adj"), 100000.0);
		double x3 = scale(adj2, getContext().getSize().getHeight(), 100000.0);
		GeometryPath2 path = new GeometryPath2((double)getContext().getSize().getWidth(), (double)getContext().getSize().getHeight(), 0, false, true);
		
		path.beginSegment();
		path.lineTo(0.0, x3);
		path.moveTo(getContext().getSize().getWidth() / 2.0, 0.0);
		path.moveTo(getContext().getSize().getWidth(), x3);
		
		path.beginSegment();
		path.lineTo(0.0, getContext().getSize().getHeight());
		path.moveTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
		return path;
	}
	
	@Override
	protected void initDefaults(AdjustValueWriter adjustments)
	{
		adjustments.addAdjustValue("adj", 50000.0);
	}

	@Override
	public Object cloneT()
	{
		return createCopy();
	}
}
