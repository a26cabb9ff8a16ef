/*
 * Builds the WordArt text path for preset 27 as two segments. The first runs from (0, 0) to
 * (width, 0). The second runs from (0, x1) through (width / 2, height) to (width, x1). x1 comes
 * from the single "adj" adjustment and the height, so "adj" sets how far down the outer ends of
 * the lower segment sit.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class PresetShape27 extends ShapeGeometryBase2
	{
		@Override
		public int getPresetType()
		{
			return 27;
		}

		@Override
		public WordArtPreset createCopy()
		{
			PresetShape27 preset = new PresetShape27();
			preset.adjustValues()
					.setAdjustment("adj", adjustValues().getAdjustment("adj"));
			
			return preset;
		}

		@Override
		public GeometryPath2 createTextPath()
		{
			double fd = adjustValues().getAdjustment("adj");

			// "adj" is passed to clamp with the bounds 60000 and 100000; the default 60000 sits
			// exactly on the lower bound.
			double adj1 = clamp(60000.0, fd, 100000.0);
			
			double x1 = 0.0;
			x1 = scale(adj1, getContext().getSize().getHeight(), 100000.0);
			x1 = offset(0.0, x1, 0.0);
			
			GeometryPath2 path = new GeometryPath2((double) getContext().getSize().getWidth(),
					(double) getContext().getSize().getHeight(), 0, false, true);
			path.beginSegment();
			path.lineTo(0.0, 0.0);
			path.moveTo(getContext().getSize().getWidth(), 0.0);

			path.beginSegment();
			path.lineTo(0.0, x1);
			path.lineToPoint(new PointD2(getContext().getSize().getWidth() / 2.0,
					getContext().getSize().getHeight()),
					new PointD2(getContext().getSize().getWidth(), x1));
			return path;
		}
		
		@Override
		protected void initDefaults(AdjustValueWriter adjustments)
		{
			adjustments.addAdjustValue("adj", 60000.0);
		}

		@Override
		public Object cloneT()
		{
			return createCopy();
		}
	}
