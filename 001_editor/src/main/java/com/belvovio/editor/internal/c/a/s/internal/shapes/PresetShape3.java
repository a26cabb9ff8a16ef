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
		preset.getAdjustments().put("adj", getAdjustments().get("adj"));
		
		return preset;
	}
	
	@Override
	public GeometryPath2 createTextPath()
	{
		
		double adj2 = clamp(0.0, getAdjustments().get("adj"), 100000.0);
		double x3 = scale(adj2, getContext().getSize().getY(), 100000.0);
		GeometryPath2 path = new GeometryPath2((double)getContext().getSize().getX(), (double)getContext().getSize().getY(), 0, false, true);
		
		path.beginSegment();
		path.lineTo(0.0, x3);
		path.moveTo(getContext().getSize().getX() / 2.0, 0.0);
		path.moveTo(getContext().getSize().getX(), x3);
		
		path.beginSegment();
		path.lineTo(0.0, getContext().getSize().getY());
		path.moveTo(getContext().getSize().getX(), getContext().getSize().getY());
		return path;
	}
	
	@Override
	protected void initDefaults(PresetShapeGeometry.AdjustmentList adjustments)
	{
		adjustments.addAdjustValue("adj", 50000.0);
	}

	@Override
	public Object cloneT()
	{
		return createCopy();
	}
}
