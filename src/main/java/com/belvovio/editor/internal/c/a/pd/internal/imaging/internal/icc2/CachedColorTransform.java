package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Color transformation with cache
 */
public class CachedColorTransform extends ColorTransform2
{
	/**
	 * Cache map
	 */
	private Map<ArrayKey, double[]> cache = new HashMap<>();

	/**
	 * Creates a CachedColorTransform.
	 */
	public CachedColorTransform()
	{
		super();
	}

	/**
	 * Inits CachedColorTransform with specified streams
	 *
	 * @param src Source color space stream
	 * @param dest Destination color space stream
	 */
	public CachedColorTransform(Stream2 src, Stream2 dest)
	{
		super(src, dest);
	}

	@Override
	public void transform(float[] src, float[] dest)
	{
		// The float path skips the cache; only transformDoubles looks results up.
		super.transform(src, dest);
	}

	@Override
	public void transformDoubles(double[] src, double[] dest)
	{
		// The key copies src, so later writes to the caller's array cannot change a stored key.
		ArrayKey k = new ArrayKey(src);
		double[] res = cache.get(k);
		if (res == null)
		{
			super.transformDoubles(src, dest);
			// Store a copy so that a caller reusing dest cannot alter the cached result.
			double[] cp = new double[dest.length];
			System.arraycopy(dest, 0, cp, 0, dest.length);
			cache.put(k, cp);
		}
		else
		{
			// Copies res.length values, so dest must be at least as long as the result first
			// cached for this input.
			System.arraycopy(res, 0, dest, 0, res.length);
		}
	}

	/**
	 * Array wrapper
	 */
	private static class ArrayKey
	{
		/** Array values*/
		public double[] values;

		/**
		 * Creates a new instance with the source array
		 *
		 * @param vals Source array
		 */
		private ArrayKey(double[] vals)
		{
			values = new double[vals.length];
			System.arraycopy(vals, 0, values, 0, vals.length);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null || getClass() != obj.getClass())
			{
				return false;
			}

			ArrayKey arrayKey = (ArrayKey) obj;
			// Arrays.equals on doubles compares bit patterns: NaN matches NaN, but 0.0 and -0.0
			// are different keys.
			return Arrays.equals(values, arrayKey.values);
		}

		@Override
		public int hashCode()
		{
			return Arrays.hashCode(values);
		}
	}
}
