package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.edgedetection;

import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;

/**
 * Canny Edge Detector options class.
 */
public class CannyOptions extends Model {
	/**
	 * Thresholds are signed bytes, so values above 127 read as negative here. The detector masks
	 * them back to 0..255.
	 */
	private byte lowThreshold;

	/**
	 * Gets the byte value of low threshold For strong edges
	 */
	public final byte getLowThreshold() {
		return lowThreshold;
	}

	/**
	 * Sets the byte value of low threshold For strong edges
	 */
	public final void setLowThreshold(byte value) {
		lowThreshold = value;
	}

	private byte highThreshold;

	/**
	 * Gets the byte value of high gradient threshold
	 */
	public final byte getHighThreshold() {
		return highThreshold;
	}

	/**
	 * Sets the byte value of high gradient threshold
	 */
	public final void setHighThreshold(byte value) {
		highThreshold = value;
	}

	/**
	 * Kernel size and sigma are passed unchecked to the Gaussian Shading2 filter.
	 */
	private int kernelSize;

	/**
	 * Gets the integer value of Kernel size
	 */
	public final int getKernelSize() {
		return kernelSize;
	}

	/**
	 * Sets the integer value of Kernel size
	 */
	public final void setKernelSize(int value) {
		kernelSize = value;
	}

	private double sigma;

	/**
	 * Gets the double value of SIGMA parameter - standard deviation of Gaussian
	 * distribution
	 */
	public final double getSigma() {
		return sigma;
	}

	/**
	 * Sets the double value of SIGMA parameter - standard deviation of Gaussian
	 * distribution
	 */
	public final void setSigma(double value) {
		sigma = value;
	}

	/**
	 * Initializes a new instance of the CannyOptions class
	 * 
	 * @param lowThreshold
	 *            Low threshold.
	 * @param highThreshold
	 *            High gradient threshold.
	 */
	public CannyOptions(byte lowThreshold, byte highThreshold) {
		// This uses the default kernel size 2 and sigma 1.4.
		this(lowThreshold, highThreshold, 2, 1.4);
	}

	/**
	 * Initializes a new instance of the CannyOptions class
	 * 
	 * @param lowThreshold
	 *            Low threshold.
	 * @param highThreshold
	 *            High gradient threshold.
	 * @param sigma
	 *            SIGMA parameter.
	 */
	public CannyOptions(byte lowThreshold, byte highThreshold, double sigma) {
		// This uses the default kernel size 2.
		this(lowThreshold, highThreshold, 2, sigma);
	}

	/**
	 * Initializes a new instance of the CannyOptions class
	 * 
	 * @param lowThreshold
	 *            Low threshold.
	 * @param highThreshold
	 *            High gradient threshold.
	 * @param kernelSize
	 *            Kernel size.
	 * @param sigma
	 *            SIGMA parameter.
	 */
	public CannyOptions(byte lowThreshold, byte highThreshold, int kernelSize, double sigma) {
		// Nothing checks that lowThreshold is below highThreshold. If it is not, the in-between
		// band of hysteresis is empty.
		this.lowThreshold = lowThreshold;
		this.highThreshold = highThreshold;
		this.kernelSize = kernelSize;
		this.sigma = sigma;
	}

	/**
	 * Initializes a new instance of the CannyOptions class with default values
	 */
	public CannyOptions() {
		// The defaults are low 20, high 100, kernel size 2 and sigma 1.4.
		this((byte) 20, (byte) 100, 2, 1.4);
	}
}
