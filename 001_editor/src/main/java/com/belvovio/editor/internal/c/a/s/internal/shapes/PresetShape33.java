/*
 * Builds the WordArt text path for preset 33 as two segments. The upper one runs from the top-left
 * corner to (width, x1), and the lower one from the bottom-left corner to (width, x6). Both
 * right-hand ends are derived from dy, which comes from "adj" and the height, so a single
 * adjustment moves both of them.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class PresetShape33 extends ShapeGeometryBase2
{
	@Override
	public int getPresetType()
	{
		return 33;
	}
	
	@Override
	public WordArtPreset createCopy()
	{
		PresetShape33 preset = new PresetShape33();
		preset.adjustValues().setAdjustment("adj", adjustValues().getAdjustment("adj"));
		return preset;
	}
	
	@Override
	public GeometryPath2 createTextPath()
	{
		double fd = adjustValues().getAdjustment("adj");
		// "adj" is passed to clamp with the bounds 0 and 49999; the default 33333 lies inside that
		// range.
		double adj1 = clamp(0.0, fd, 49999.0);
		
		double dy = 0.0;
		dy = scale(adj1, getContext().getSize().getHeight(), 100000.0);
		double x1 = 0.0;
		x1 = offset(0.0, dy, 0.0);
		double x6 = 0.0;
		x6 = offset(getContext().getSize().getHeight(), 0.0, dy);
		GeometryPath2 path = new GeometryPath2((double)getContext().getSize().getWidth(), (double)getContext().getSize().getHeight(), 0, false, true);
		
		path.beginSegment();
		path.lineTo(0.0, 0.0);
		path.moveTo(getContext().getSize().getWidth(), x1);
		
		path.beginSegment();
		path.lineTo(0.0, getContext().getSize().getHeight());
		path.moveTo(getContext().getSize().getWidth(), x6);
		return path;
	}
	
	@Override
	protected void initDefaults(AdjustValueWriter adjustments)
	{
		adjustments.addAdjustValue("adj", 33333.0);
	}

	@Override
	public Object cloneT()
	{
		return createCopy();
	}
}
