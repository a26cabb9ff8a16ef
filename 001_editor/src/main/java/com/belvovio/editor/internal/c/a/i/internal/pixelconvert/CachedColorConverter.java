/*
 * Converts 8-bit pixels between two ICC profiles with a ColorTransform. initialize must set that
 * transform up first, or both conversion methods throw. Each conversion scales every channel byte
 * to a float from 0 to 1, passes the pixel through the delegate from getTransform and scales the
 * result back to bytes. With caching on, the delegate memoizes each distinct source pixel in a
 * dictionary compared bit for bit; with it off, pixels go straight to the transform. The delegate
 * is held weakly and rebuilt after collection or after setCached.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

import java.lang.ref.WeakReference;

public class CachedColorConverter extends PixelRowConverter
{
	/**
	 * Initial capacity 1000, and FloatArrayComparer makes keys match by content rather than by
	 * identity.
	 */
	private final Dictionary<float[], float[]> cache = new Dictionary(1000, new FloatArrayComparer());
	private boolean cached = true;
	private ColorTransform converter;
	/**
	 * Only weakly held, so the delegate can be collected between conversions, after which
	 * getTransform builds a new one.
	 */
	private WeakReference<Action2<float[], float[]>> cachedTransform = new WeakReference(null);

	public final boolean getCached()
	{
		return this.cached;
	}

	public final void setCached(boolean value)
	{
		cached = value;
		cachedTransform = new WeakReference<Action2<float[], float[]>>(null);
	}

	/**
	 * Returns the held delegate if it is still alive; otherwise builds the caching or the direct
	 * delegate, according to cached, and holds it weakly. Each conversion fetches it once and
	 * keeps a strong local reference for its whole loop.
	 */
	protected final Action2<float[], float[]> getTransform()
	{
		Action2 win = cachedTransform.get();
		if (win != null) return win;
		if (cached)
		{
			win = new Action2<float[], float[]>()
			{
				@Override
				public void invoke(float[] source, float[] destination)
				{
					convertWithCache(source, destination);
				}
			};
			cachedTransform = new WeakReference<Action2<float[], float[]>>(win);
			return win;
		}

		win = new Action2<float[], float[]>()
		{
			@Override
			public void invoke(float[] source, float[] destination)
			{
				converter.transformFloats(source, destination);
			}
		};
		cachedTransform = new WeakReference<Action2<float[], float[]>>(win);
		return win;
	}

	/**
	 * Adds the source profile and then the destination profile. If either throws
	 * ConverterException, RSWOP replaces the source profile and sRGB v4 replaces the destination
	 * profile. The cached flag is set back to true, overriding an earlier setCached(false).
	 */
	public final void initialize(StreamContainer sourceProfile, StreamContainer destProfile, boolean useSoftProofingIntent, boolean usePerceptualRenderingBPC)
	{
		converter = new ColorTransform(true, useSoftProofingIntent, usePerceptualRenderingBPC);
		try
		{
			converter.addProfile(sourceProfile.getStream());
		}
		catch (ConverterException e)
		{
			converter.addProfile(IccProfiles.getRswopProfile().getStream());
		}

		try
		{
			converter.addProfile(destProfile.getStream());
		}
		catch (ConverterException e)
		{
			converter.addProfile(IccProfiles.getSrgbV4Profile().getStream());
		}

		cached = true;
	}

	/**
	 * Each row restarts from its own origin, stepping the source by the inherited sourceLineSize
	 * and the target by targetLineSize, so padding at row ends is skipped. Example: a source byte
	 * of 255 becomes 1.0f, and a result channel of 1.0f is written as toByte(255f).
	 */
	@Override
	protected void convertLine(byte[] source, int sourceOffset, int dbs, int width, int height, byte[] target, int targetOffset, int targetLineSize)
	{
		if (converter == null)
		{
			throw new ArgumentNullException("converter");
		}
		int srcChannels = sourceFormat.getChannelsCount();
		int dstChannels = destFormat.getChannelsCount();

		float[] src = new float[srcChannels];
		float[] dst = new float[dstChannels];
		int srcPos = sourceOffset;
		int dstPos = targetOffset;
		Action2<float[], float[]> transform = getTransform();
		for (int y = 0; y < height; y++)
		{
			int srcRowPos = srcPos;
			int dstRowPos = dstPos;
			for (int x = 0; x < width; x++)
			{
				for (int i = 0; i < srcChannels; i++)
				{
					src[i] = ((source[(srcRowPos++)] & 0xFF) / 255.0F);
				}

				transform.invoke(src, dst);
				for (int i = 0; i < dstChannels; i++)
				{
					target[(dstRowPos++)] = TypeHelper.toByte(dst[i] * 255f);
				}
			}
			srcPos += sourceLineSize;
			dstPos += targetLineSize;
		}
	}

	/**
	 * Each source channel has its own plane, and all planes are read at one index: srcOffset plus
	 * rect's top times srcLineSize gives the row start, and the column runs from left up to but
	 * not including right. The output is written interleaved into dest.
	 */
	@Override
	protected void convertPlanarRows(Rectangle rect, byte[][] source, int srcOffset, int dbs, int columns, int rows, byte[] dest, int dstIndex, int dstLineSize, int srcLineSize)
	{
		if (converter == null)
		{
			throw new ArgumentNullException("The converter is null");
		}
		int srcChannels = sourceFormat.getChannelsCount();
		int dstChannels = destFormat.getChannelsCount();

		float[] src = new float[srcChannels];
		float[] dst = new float[dstChannels];

		int srcLineStart = (srcOffset + (rect.getTop() * srcLineSize));
		int dstPos = dstIndex;
		int right = rect.getRight();
		int left = rect.getLeft();

		Action2<float[], float[]> transform = getTransform();
		for (int y = 0; y < rows; y++)
		{
			int dstRowPos = dstPos;
			for (int x = left; x < right; x++)
			{
				int sp = srcLineStart + x;
				for (int i = 0; i < srcChannels; i++)
				{
					src[i] = ((source[i][sp] & 0xFF) / 255.0F);
				}
				transform.invoke(src, dst);
				for (int i = 0; i < dstChannels; i++)
				{
					dest[(dstRowPos++)] = TypeHelper.toByte(dst[i] * 255f);
				}
			}
			srcLineStart += srcLineSize;
			dstPos += dstLineSize;
		}
	}

	/**
	 * A hit copies the stored result into destination. A miss computes the result and stores
	 * clones of both arrays, because callers reuse src and dst for every pixel and stored
	 * originals would be overwritten by the next pixel.
	 */
	private void convertWithCache(float[] source, float[] destination)
	{
		if (this.cache.tryGetValue(source, dummySlot))
		{
			float[] existing = dummySlot[0];
			System.arraycopy(existing, 0, destination, 0, existing.length);
		}
		else
		{
			converter.transformFloats(source, destination);
			cache.set_Item(source.clone(), destination.clone());
		}
	}
	// Out-parameter slot for tryGetValue.
	private static final float[][] dummySlot = new float[1][];

	/**
	 * Compares and hashes through Float.floatToIntBits, so NaN matches NaN, 0.0f differs from
	 * -0.0f, and equal arrays always hash equal.
	 */
	private static class FloatArrayComparer implements IGenericEqualityComparer<float[]>
	{
		@Override
		public boolean equals(Object x1, Object y1)
		{
			float[] x = (float[]) x1;
			float[] y = (float[]) y1;
			return arraysEqual(x, y);
		}

		@Override
		public int hashCode(Object p)
		{
			float[] o = (float[]) p;
			return hashArray(o);
		}

		public final boolean arraysEqual(float[] _x1, float[] _y1)
		{
			if (_x1.length != _y1.length)
			{
				return false;
			}

			for (int i = 0; i < _x1.length; i++)
			{
				if (Float.floatToIntBits(_x1[i]) != Float.floatToIntBits(_y1[i]))
				{
					return false;
				}
			}

			return true;
		}

		public final int hashArray(float[] p)
		{
			int prime = 31;
			int result = 1;
			for (float value : p)
			{
				result = prime * result + Float.floatToIntBits(value);
			}
			return result;
		}

		@Override
		public int hashCodeT(float[] obj) 
		{
			float[] o = (float[]) obj;
			return hashArray(o);
		}

		@Override
		public boolean equalsT(float[] x1, float[] y1)
		{
			float[] x = (float[]) x1;
			float[] y = (float[]) y1;
			return arraysEqual(x, y);
		}
	}
}
