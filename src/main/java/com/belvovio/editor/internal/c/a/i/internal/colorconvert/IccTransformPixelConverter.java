/*
 * Converts pixels between color spaces by running each one through a CachingTransform built from
 * two ICC profiles. The constructor loads the source profile and then the destination profile; if
 * either load throws ColorTransformException, a fallback from ColorProfiles is loaded instead.
 * convertLine normalizes each pixel's channel bytes to 0..1, passes them through the transform and
 * scales the result back to bytes. A private helper can memoize transform results in a dictionary
 * keyed by the nested Key class, which compares color arrays by value rather than by reference.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.icc2.CachingTransform;
import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorTransform2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;
import com.belvovio.editor.internal.c.a.i.internal.resample.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class IccTransformPixelConverter extends PixelConverter {
	/**
	 * Holds results stored by convertCached, keyed by copies of the input colors.
	 */
	private Dictionary<Key, double[]> cache = new Dictionary<>();
	protected ColorTransform2 transform;

	public IccTransformPixelConverter(
			int lastSrcByte, int lastRowByte, int lastByteIndex,
			PixelFormat2 sourceFormat, IntRectangle rect,
			PixelFormat2 destFormat, int destStride,
			OffsetStream sourceProfile, OffsetStream destProfile) {
		super(lastSrcByte, lastRowByte, lastByteIndex, sourceFormat,
				rect.copy(), destFormat, destStride);

		// The source profile is loaded before the destination profile, and both loads go into this
		// same transform object.
		transform = new CachingTransform();
		try {
			transform.load(sourceProfile.getBaseStream());
		} catch (ColorTransformException ex) {
			// This fallback load is outside any try block, so an error from it leaves the
			// constructor.
			transform.load(ColorProfiles.loadRswopProfile().getStream());
		}

		try {
			transform.load(destProfile.getBaseStream());
		} catch (ColorTransformException ex) {
			// The destination fallback likewise has no handler of its own.
			transform.load(ColorProfiles.loadSystemProfile().getStream());
		}
	}

	@Override
	protected void convertLine(byte[] source, int srcOffset, int srcStride,
								int width, int height, byte[] dest, int dstOffset,
								int dstStride) {

		// The channel counts set both the byte step per pixel and the lengths of the color arrays.
		int srcStep = this.sourceFormat.getChannelCount();
		int dstStep = this.destFormat.getChannelCount();
		for (int y = 0; y < height; y++) {
			int srcPos = srcOffset + this.lineSize * y;
			int dstPos = y * dstStride + dstOffset;
			// The color arrays are created once per row and reused for every pixel in that row.
			double[] sourceColor = new double[srcStep];
			double[] destColor = new double[dstStep];
			for (int x = srcPos; x < srcPos + width * srcStep; x += srcStep) {
				// Each byte becomes a value in 0..1; for example, 204 gives 0.8.
				for (int i = 0; i < srcStep; i++)
					sourceColor[i] = (double) (source[x + i] & 0xFF) / 255.0;

				// The transform is expected to fill destColor with dstStep values, one per
				// destination channel.
				transform.transform(sourceColor, destColor);

				// Outputs are multiplied by 255 and truncated without clamping, so 0.5 becomes 127
				// and 1.0 becomes 255.
				for (int i = 0; i < dstStep; i++)
					dest[dstPos++] = (byte) (destColor[i] * 255.0);
			}
		}
	}

	/**
	 * Returns the transform result for source in dest, computing and storing it on a cache miss.
	 */
	private void convertCached(double[] source, double[] dest) {
		Key key = new Key(source);

		double[][] cachedRef = {null};
		// tryGetValue hands the stored value back through the one-element array, acting as an out
		// parameter.
		boolean found = cache.tryGetValue(key, cachedRef);
		double[] cached = cachedRef[0];
		if (found) {
			// On a hit, only cached.length values are copied into dest.
			System.arraycopy(cached, 0, dest, 0, cached.length);
		} else {
			transform.transform(source, dest);

			// A copy is stored so that later writes to dest do not change the cached entry.
			cache.set_Item(key, ArrayHelper2.copyArray(dest));
		}
	}

	// Cache key that compares color values by their bit patterns.
	static class Key {
		/**
		 * Copied in the constructor, so reusing the caller's array after a key is built does not
		 * change the key's hash or equality.
		 */
		private double[] values;

		public Key(double[] values) {
			this.values = ArrayHelper2.copyArray(values);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			// A key is equal only to objects of exactly the same runtime type.
			if (o == null || ReferenceHelper.getType(this) != ReferenceHelper.getType(o))
				return false;

			Key key = (Key) o;

			return contentEquals(values, key.values);
		}

		@Override
		public int hashCode() {
			return hash(this.values);
		}

		/**
		 * Follows the usual 31-based array hash: null gives 0 and an empty array gives 1. Each
		 * element's 64-bit value from ByteConverter2.toInt64 is folded to 32 bits by XOR of its
		 * two halves before mixing; for example, one element whose value is 0 hashes to 31.
		 */
		public static int hash(double a[]) {
			if (a == null)
				return 0;

			int result = 1;

			for (int i = 0; i < a.length; i++) {
				long v = ByteConverter2.toInt64(a[i]);
				result = 31 * result + (int) (v ^ (v >> 32));
			}
			return result;
		}

		public static boolean contentEquals(double[] a, double[] b) {
			// The same reference, including two nulls, counts as equal; one null or a length
			// mismatch does not.
			if (a == b) return true;

			if (a == null || b == null || a.length != b.length) return false;

			for (int i = 0; i < a.length; i++) {
				if (ByteConverter2.toInt64(a[i]) != ByteConverter2.toInt64(b[i]))
					return false;
			}
			return true;
		}
	}
}
