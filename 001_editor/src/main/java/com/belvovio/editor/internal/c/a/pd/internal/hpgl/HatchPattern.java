/*
 * A raster pattern that is always of the PCL cross-hatch type, whose constructors forward optional
 * color depth, size and pattern bytes to RasterPattern. toPclPattern turns the inherited state
 * into an RgbColor in the Pattern color space that carries a matching PclPattern.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclPattern;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

public class HatchPattern extends RasterPattern {

	public HatchPattern() {
		super(PatternType.PCL_CROSS_HATCH_PATTERN);
	}

	public HatchPattern(int colorDepth) {
		super(PatternType.PCL_CROSS_HATCH_PATTERN, colorDepth);
	}

	public HatchPattern(int colorDepth, int width, int height) {
		super(PatternType.PCL_CROSS_HATCH_PATTERN, colorDepth, width, height);
	}

	public HatchPattern(int colorDepth, int width, int height, byte[] pattern) {
		super(PatternType.PCL_CROSS_HATCH_PATTERN, colorDepth, width, height, pattern);
	}

	@Override
	public RgbColor toPclPattern() {
		RgbColor rgbColor = new RgbColor();
		rgbColor.setColorSpace(ColorSpace2.Pattern);
		// Size and bitmap go in through the constructor, while origin, angle, pattern and clipping
		// are copied on afterwards from the inherited fields.
		PclPattern pclPattern = new PclPattern(colorDepth, width, height, bitmap);
		pclPattern.setX(origin.x);
		pclPattern.setY(origin.y);
		pclPattern.setAngle(angle);
		pclPattern.setPattern(pattern);
		pclPattern.setClipped(clipped);
		rgbColor.setPattern(pclPattern);
		return rgbColor;
	}

}
