/*
 * Paint that fills with a numbered pattern in a foreground and a background color, scaled by a
 * factor. Missing colors become fully transparent, and the paint reports itself translucent when
 * either color has alpha below 255. createContext picks a color model to match, folds the scale
 * into the device transform and hands everything to an Image2 context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

final class PatternPaint implements Paint {
	/**
	 * 24-bit RGB model without alpha, used for opaque patterns when no usable model is passed in.
	 */
	static final ColorModel RGB_MODEL = new DirectColorModel(24, 0xff << 16, 0xff << 8, 0xff);
	static final ColorModel DEFAULT_MODEL = ColorModel.getRGBdefault();
	private static final Color TRANSPARENT = new Color(0, 0, 0, 0);
	int patternCode;
	float scale;
	Color foreground;
	Color background; 
	boolean translucent;

	public PatternPaint(int patternCode, float scale, Color foreground, Color background) {
		super();
		if (background == null)
			background = TRANSPARENT;
		if (foreground == null)
			foreground = TRANSPARENT;
		if (foreground.getAlpha() < 255 || background.getAlpha() < 255) {
			this.translucent = true;
		}
		this.patternCode = patternCode;
		this.scale = scale;
		this.foreground = foreground;
		this.background = background;
	}
	public PatternPaint(int patternCode, float scale, Color foreground) {
		this (patternCode, scale, foreground, null);
	}

	public PaintContext createContext(
			ColorModel cm,  
			Rectangle deviceBounds, 
			Rectangle2D userBounds, 
			AffineTransform transform, 
			RenderingHints hints)
	{
		// Interpolation is smooth unless the hints ask for nearest neighbor; hints must be
		// non-null.
		boolean smooth = hints.get(RenderingHints.KEY_INTERPOLATION) != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
		// The caller's model is kept unless it is null, or lacks alpha while the pattern is
		// translucent. In those cases translucent paints get the default ARGB model and opaque
		// ones get RGB_MODEL.
		if (cm == null || (translucent && !cm.hasAlpha()))
			cm = translucent ? DEFAULT_MODEL : RGB_MODEL;
		// preConcatenate applies the pattern scale before the device transform: with scale 2 and a
		// translation of 10 in x, pattern point (1, 1) lands at (12, 2).
		AffineTransform transform2 = AffineTransform.getScaleInstance(scale, scale);		
		if (transform != null)
			transform2.preConcatenate(transform);
		return new Image2(patternCode, foreground, background, cm, smooth, transform2);
	}
	public int getTransparency() {
		return translucent ? Transparency.TRANSLUCENT : Transparency.OPAQUE;
	}
}
