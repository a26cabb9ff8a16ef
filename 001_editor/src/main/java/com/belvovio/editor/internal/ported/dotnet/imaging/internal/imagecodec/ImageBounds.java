/*
 * Stores an integer pixel rectangle together with horizontal and vertical resolutions, built
 * through static factories. If either resolution is zero, the constructor sets both to 96 and
 * records that the default was used. Physical sizes are derived through UnitConverter from the
 * pixel size and resolution of each axis.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.binary.UnitConverter;

public class ImageBounds {
	private final int left;
	private final int top;
	private final int width;
	private final int height;
	private double horizontalResolution;
	private double verticalResolution;
	/**
	 * True only when the constructor replaced a zero resolution with 96.
	 */
	private boolean defaultResolution;

	public static ImageBounds empty() {
		// Zero resolutions here mean empty bounds always report 96 dpi and isDefaultResolution
		// true.
		return new ImageBounds(0, 0, 0, 0, 0.0D, 0.0D);
	}

	public static ImageBounds ofSize(int w, int h, double hdpi, double vdpi) {
		return new ImageBounds(0, 0, w, h, hdpi, vdpi);
	}

	public static ImageBounds ofRectangle(int left, int top, int right, int bottom, double hdpi, double vdpi) {
		// right and bottom are converted to a width and height, so getRight and getBottom give
		// them back, e.g. left 10, right 50 gives width 40 and getRight 50.
		return new ImageBounds(left, top, right - left, bottom - top, hdpi, vdpi);
	}

	/**
	 * Each resolution is the pixel extent divided by the converted size, e.g. w=200 over a
	 * converted 2 gives 100. A zero size argument yields 0, which the constructor turns into the
	 * default.
	 */
	public static ImageBounds ofRectangleWithDpiPixels(int left, int top, int right, int bottom, int horizontalResolution, int verticalResolution) {
		int w = right - left;
		int h = bottom - top;
		double hdpi = horizontalResolution != 0 ? w / UnitConverter.emuToInches(horizontalResolution) : 0.0D;
		double vdpi = verticalResolution != 0 ? h / UnitConverter.emuToInches(verticalResolution) : 0.0D;
		return new ImageBounds(left, top, w, h, hdpi, vdpi);
	}

	private ImageBounds(int left, int top, int w, int h, double hdpi, double vdpi) {
		this.left = left;
		this.top = top;
		this.width = w;
		this.height = h;
		this.horizontalResolution = hdpi;
		this.verticalResolution = vdpi;
		// A missing resolution falls back to 96 dpi.
		if (this.horizontalResolution == 0.0D || this.verticalResolution == 0.0D) {
			this.defaultResolution = true;
			this.horizontalResolution = 96.0D;
			this.verticalResolution = 96.0D;
		}

	}

	public int getLeft() {
		return this.left;
	}

	public int getTop() {
		return this.top;
	}

	public int getRight() {
		return this.left + this.width;
	}

	public int getBottom() {
		return this.top + this.height;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public double getHorizontalResolution() {
		return this.horizontalResolution;
	}

	public double getVerticalResolution() {
		return this.verticalResolution;
	}

	public boolean isDefaultResolution() {
		return this.defaultResolution;
	}

	public double getWidthInches() {
		return UnitConverter.pixelsToPointsAt(this.width, this.horizontalResolution);
	}

	public double getHeightInches() {
		return UnitConverter.pixelsToPointsAt(this.height, this.verticalResolution);
	}

	public int getRoundedWidth() {
		return UnitConverter.mmToEmu(this.getWidthInches());
	}

	public int getRoundedHeight() {
		return UnitConverter.mmToEmu(this.getHeightInches());
	}

	public int getWidthTruncated() {
		return UnitConverter.pixelsToPointsTruncatedAt(this.width, this.horizontalResolution);
	}

	public int getHeightTruncated() {
		return UnitConverter.pixelsToPointsTruncatedAt(this.height, this.verticalResolution);
	}
}
