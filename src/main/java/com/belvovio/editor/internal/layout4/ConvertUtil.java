package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/** A collection of methods which do unit conversions. */
@SuppressWarnings("all")
public class ConvertUtil
{		
	///<param name="value">A value in points.</param>
	public static double pointToPixel(double value) { return MapUtil.pointToPixel(value); }
	///<param name="value">A value in points.</param>
	///<param name="resolution">The resolution of the image in dpi.</param>
	public static double pointToPixel(double value, double resolution) { return value / 72.0 * resolution; }
	
	///<param name="value">A value in pixels.</param>
	public static double pixelToPoint(double value) { return MapUtil.pixelToPoint(value); }
	///<param name="value">A value in pixels.</param>
	///<param name="resolution">The resolution of the image in dpi.</param>
	public static double pixelToPoint(double value, double resolution) { return value / resolution * 72.0; }
	
	///<param name="value">A value in pixels.</param>
	///<param name="oldResolution">The resolution of the image in dpi.</param>
	///<param name="newResolution">The new resolution of the image in dpi.</param>
	public static int pixelToNewDpi(double value, double oldResolution, double newResolution) { return MapUtil.pixelToNewDpi(value, oldResolution, newResolution); }
	
	///<param name="inch">A value in inches.</param>
	public static double inchToPoint(double inch) { return inch * 72; }
	
	///<param name="point">A value in points.</param>
	public static double pointToInch(double point) { return point / 72.0; }
	
	///<param name="millimeter">A value in millimeters.</param>
	public static double millimeterToPoint(double millimeter) { return millimeter * 2.834645669291339; }
	
	
	/**
	 * Only static conversions live here, so no instances are made. The dpi overloads treat a point
	 * as 1/72 inch: 36 points at 96 dpi give 48 pixels. millimeterToPoint multiplies by 72/25.4,
	 * so 25.4 mm give 72 points.
	 */
	private ConvertUtil() {}
}
