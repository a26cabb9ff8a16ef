package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

/**
 * Base class for the PNG sample unpackers that turn 1, 2, 4 or 16 bit samples into one byte per
 * sample (the twin of png2.SampleConverter).
 */
abstract class SampleUnpacker
{
	protected final int width;

	protected final int height;

	/**
	 * If true the samples are palette indices and are kept as they are; if false they are scaled
	 * to 8 bits.
	 */
	protected final boolean indexed;

	/**
	 * @param width Width of a target image.
	 * @param height Height of a target image.
	 * @param indexed Whether the samples are kept unscaled.
	 */
	protected SampleUnpacker(int width, int height, boolean indexed)
	{
		this.width = width;
		this.height = height;
		this.indexed = indexed;
	}

	/**
	 * Unpacks the given samples to one byte per sample.
	 */
	public abstract byte[] unpack(byte[] data);
}
