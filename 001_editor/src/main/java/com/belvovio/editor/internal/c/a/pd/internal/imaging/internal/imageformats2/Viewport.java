/*
 * Describes a pixel rectangle with a horizontal and vertical resolution and converts its size into
 * other units through UnitConverter. Instances come from factories that take a size, two corners,
 * or corners plus EMU extents. A zero resolution falls back to 96 on both axes, and isDefaultDpi
 * reports that.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;

public class Viewport {
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private double dpiX;
	private double dpiY;
	private boolean useDefaultDpi;

	public static Viewport empty() {
		// All values are zero, so the result reports the default 96 resolution.
		return new Viewport(0, 0, 0, 0, 0, 0);
	}

	public static Viewport ofSize(int width, int height, double dpiX, double dpiY) {
		return new Viewport(0, 0, width, height, dpiX, dpiY);
	}

	public static Viewport ofBounds(int x1, int y1, int x2, int y2, double dpiX, double dpiY) {
		return new Viewport(x1, y1, x2 - x1, y2 - y1, dpiX, dpiY);
	}

	/**
	 * Resolution is pixels divided by the inch length of the extent: if emuToInches(scaleX)
	 * returns 2, a width of 300 gives dpiX 150. A zero extent leaves the resolution at 0, which
	 * the constructor replaces.
	 */
	public static Viewport ofBoundsAndScale(int x1, int y1, int x2, int y2, int scaleX, int scaleY) {
		int width = x2 - x1;
		int height = y2 - y1;

		double dpiX = 0;
		if (scaleX != 0) {
			dpiX = width / UnitConverter.emuToInches(scaleX);
		}

		double dpiY = 0;
		if (scaleY != 0) {
			dpiY = height / UnitConverter.emuToInches(scaleY);
		}

		return new Viewport(x1, y1, width, height, dpiX, dpiY);
	}

	private Viewport(int x, int y, int width, int height, double dpiX, double dpiY) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.dpiX = dpiX;
		this.dpiY = dpiY;

		// Both axes are reset when either one is 0, so a nonzero dpiX is replaced too if dpiY is
		// 0.
		if (dpiX == 0 || dpiY == 0) {
			this.useDefaultDpi = true;
			this.dpiX = 96;
			this.dpiY = 96;
		}
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	/**
	 * Right and bottom are x plus width and y plus height.
	 */
	public int getRight() {
		return this.x + this.width;
	}

	public int getBottom() {
		return this.y + this.height;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public double getDpiX() {
		return this.dpiX;
	}

	public double getDpiY() {
		return this.dpiY;
	}

	public boolean isDefaultDpi() {
		return this.useDefaultDpi;
	}

	public double getWidthInches() {
		return UnitConverter.pixelsToPointsAtDpi(this.width, this.dpiX);
	}

	public double getHeightInches() {
		return UnitConverter.pixelsToPointsAtDpi(this.height, this.dpiY);
	}

	public int getPixelWidth() {
		// Feeds the result of getWidthInches into pointsToEmu; getPixelHeight does the same for
		// the height.
		return UnitConverter.pointsToEmu(this.getWidthInches());
	}

	public int getPixelHeight() {
		return UnitConverter.pointsToEmu(this.getHeightInches());
	}

	public int getScaledWidth() {
		return UnitConverter.toTwipsAtDpi(this.width, this.dpiX);
	}

	public int getScaledHeight() {
		return UnitConverter.toTwipsAtDpi(this.height, this.dpiY);
	}
}
