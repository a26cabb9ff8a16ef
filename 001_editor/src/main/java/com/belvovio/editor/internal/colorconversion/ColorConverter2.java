/*
 * Base class for colour converters that sit in front of a RawRowSink. Rows arrive either as packed
 * ARGB ints through pushRows or as RGB byte triples through writeBytes. The subclass turns them
 * into output bytes with packPixels or convertPixels, and the result is forwarded to the transform
 * sink. Converted bytes are kept in cachedBytes and reused by both paths until reset clears them.
 * create picks the subclass from the channel setting in EncoderSettings.
 */
package com.belvovio.editor.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.StreamUtils;

public abstract class ColorConverter2 implements RowConsumer, RawRowSink, LengthScaler {
	protected RawRowSink transform;
	protected PixelFormat2 colorSpace;

	/**
	 * Filled on the first pushRows or writeBytes call and returned unchanged afterwards, even if
	 * later input differs; call reset before feeding new pixels.
	 */
	protected byte[] cachedBytes = null;

	public static ColorConverter2 create(RawRowSink transform,
			EncoderSettings options) {
		ColorConverter2 converter = null;
		// 0 selects FastYCbCrConverter, 1 LookupYCbCrConverter, 2 CmykConverter, 3 YcckConverter
		// and 4 RgbConverter; any other value throws ArgumentOutOfRangeException.
		switch (options.getChannels()) {
		case 0:
			converter = new FastYCbCrConverter(transform);
			break;

		case 1:
			converter = new LookupYCbCrConverter(transform);
			break;

		case 2: {
			// Fills in missing profiles on the settings object itself, so later users of these
			// settings see them too; the profile streams are then copied before being passed to
			// the converter.
			ensureDefaults(options);

			SeekableStream mainProfile = null;
			SeekableStream vectorProfile = null;

			if (options.getSource() != null)
				mainProfile = StreamUtils.copyStream(options
						.getSource().getNode(), true);

			if (options.getMask() != null)
				vectorProfile = StreamUtils.copyStream(options
						.getMask().getNode(), true);

			converter = new CmykConverter(transform, mainProfile,
					vectorProfile);
		}
			break;

		case 3: {
			ensureDefaults(options);

			SeekableStream mainProfile = null;
			SeekableStream vectorProfile = null;

			if (options.getSource() != null)
				mainProfile = StreamUtils.copyStream(options
						.getSource().getNode(), true);

			if (options.getMask() != null)
				vectorProfile = StreamUtils.copyStream(options
						.getMask().getNode(), true);

			converter = new YcckConverter(transform, mainProfile,
					vectorProfile);
		}
			break;

		case 4:
			converter = new RgbConverter(transform);
			break;

		default:
			throw new ArgumentOutOfRangeException();
		}
		return converter;
	}

	@Override
	public final void pushRows(Rectangle2 rectangle, int[] rawPixels, Point2 periodX,
			Point2 periodY) {
		byte[] buffer = getBytes(rawPixels);
		// The rectangle and period points are copied so the sink receives its own instances.
		transform.writeBytes(rectangle.copy(), buffer,
				periodX.copy(), periodY.copy());
	}

	@Override
	public final void writeBytes(Rectangle2 rectangle, byte[] rawPixels, Point2 periodX,
			Point2 periodY) {
		if (cachedBytes == null) {
			// Sized to the input length; this is the buffer convertPixels writes into.
			cachedBytes = new byte[rawPixels.length];
			convertPixels(rawPixels, cachedBytes);
		}

		transform.writeBytes(rectangle.copy(), cachedBytes,
				periodX.copy(), periodY.copy());
	}

	@Override
	public final long scaleLength(long inputLength) {
		// Example: a format reporting 4 channels turns an input length of 100 into 700.
		return inputLength * (3 + colorSpace.getChannelCount());
	}

	protected abstract void convertPixels(byte[] rawPixels, byte[] buffer);

	protected abstract byte[] packPixels(int[] pixels);

	protected final byte[] getBytes(int[] pixels) {
		if (cachedBytes == null) {
			cachedBytes = packPixels(pixels);
		}
		return cachedBytes;
	}

	/**
	 * Substitutes the built-in sRGB profile for a missing source and the built-in CMYK profile for
	 * a missing mask.
	 */
	private static void ensureDefaults(EncoderSettings settings) {
		if (settings.getSource() == null)
			settings.setSource(
					IccProfiles.loadSrgbProfile());

		if (settings.getMask() == null)
			settings.setMask(
					IccProfiles.loadCmykProfile());
	}

	public void setTransform(RawRowSink transform) {
		this.transform = transform;
	}

	/**
	 * Drops the cached bytes so the next pushRows or writeBytes call converts again.
	 */
	public void reset() {
		cachedBytes = null;
	}
}
