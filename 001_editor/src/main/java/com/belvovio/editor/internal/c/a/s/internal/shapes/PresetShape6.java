/*
 * Builds the WordArt text path for preset 6 as two three-point segments. The upper one runs from
 * (0, 0) through (width / 2, y6) to (width, 0). The lower one runs from (0, y1) through (width /
 * 2, height) to (width, y1). y1 comes from "adj" and the height, and y6 comes from the height and
 * y1, so the one adjustment moves both segments.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class PresetShape6 extends ShapeGeometryBase2
{
	@Override
	public int getPresetType()
	{
		return 6;
	}
	
	@Override
	public WordArtPreset createCopy()
	{
		PresetShape6 preset = new PresetShape6();
		preset.adjustValues().setAdjustment("adj", adjustValues().getAdjustment("adj"));
		return preset;
	}
	
	@Override
	public GeometryPath2 createTextPath()
	{
		double fd = adjustValues().getAdjustment("adj");
		// "adj" is passed to clamp with the bounds 50000 and 100000; the default 75000 lies midway
		// between them.
		double a3 = clamp(50000.0, fd, 100000.0);
		double y1 = 0.0;
		y1 = scale(a3, getContext().getSize().getHeight(), 100000.0);
		double y6 = 0.0;
		y6 = offset(getContext().getSize().getHeight(), 0.0, y1);
		GeometryPath2 path = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0,
				false, true);
		
		path.beginSegment();
		path.lineTo(0.0, 0.0);
		path.moveTo(getContext().getSize().getWidth() / 2.0, y6);
		path.moveTo(getContext().getSize().getWidth(), 0.0);
		
		path.beginSegment();
		path.lineTo(0.0, y1);
		path.moveTo(getContext().getSize().getWidth() / 2.0, getContext().getSize().getHeight());
		path.moveTo(getContext().getSize().getWidth(), y1);
		return path;
	}
	
	@Override
	protected void initDefaults(AdjustValueWriter adjustments)
	{
		adjustments.addAdjustValue("adj", 75000.0);
	}

	@Override
	public Object cloneT()
	{
		return createCopy();
	}
}
