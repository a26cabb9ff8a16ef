/*
 * Maps texture brushes to the patterns already built for them so that identical textures can share
 * one pattern. Only brush type 2 is accepted: isCacheable tells callers which brushes qualify,
 * while contains, put and get build a content-derived key and throw NotSupportedException for any
 * other type. put also refuses a key already present, so callers are expected to check contains or
 * get first.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.graphics.engine.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.common.graphics.engine.internal.encoding.DataEncoder;

class PatternCache
{
	private final Hashtable2 cache = new Hashtable2();

	public static boolean isCacheable(Brush2 brush)
	{
		return 2 == brush.getBrushType();
	}

	public boolean contains(Brush2 brush)
	{
		return cache.containsKey(createKey(brush));
	}

	public void put(Brush2 brush, BrushPattern pattern)
	{
		if (2 != brush.getBrushType())
		{
			throw new NotSupportedException(StringHelper.format("{0} is not supported for caching.", new Object[] { brush.getBrushType() }));
		}
		CacheKeyBase key = createKey(brush);
		if (cache.containsKey(key))
		{
			throw new ArgumentException("An element with the same key already exists.");
		}
		cache.add(key, new PatternCache.CacheEntry(key, pattern));
	}

	public BrushPattern get(Brush2 brush)
	{
		CacheKeyBase key = createKey(brush);
		// Returns null when no entry exists rather than throwing.
		return (!cache.containsKey(key) ? null : ((CacheEntry) cache.lookup(key)).getPattern());
	}

	private static CacheKeyBase createKey(Brush2 brush)
	{
		if (2 == brush.getBrushType())
		{
			return new PatternCache.BrushCacheKey((TextureBrush2) brush);
		}
		throw new NotSupportedException(StringHelper.format("{0} is not supported for caching.", new Object[] { brush.getBrushType() }));
	}

	/**
	 * Key derived from the brush content: color space hash, a rolling hash over the encoded image
	 * bytes, opacity, matrix hash, wrap mode and the pattern colors. Each step is h = (13 * h) ^
	 * value starting from 137, since * binds tighter than ^.
	 */
	private static class BrushCacheKey extends CacheKeyBase
	{
		private int hash;

		public BrushCacheKey(TextureBrush2 brush)
		{
			int hashCode = brush.getColorSpace().hashCode();
			int num = 137;
			DataEncoder dataEncoder = new DataEncoder();
			try
			{
				byte[] byteArray = dataEncoder.encode(brush.getImageData());
				for (byte b : byteArray)
				{
					// Example: starting at 137, a first byte 0x01 gives 13 * 137 = 1781, then 1781
					// ^ 1 = 1780; bytes are widened unsigned, so 0xFF contributes 255, not -1.
					num = 13 * num ^ ByteHelper2.toUnsignedInt(b);
				}
			}
			finally
			{
				dataEncoder.dispose();
			}
			int num1 = SingleHelper.hashCode(brush.getOpacity());
			int hashCode1 = brush.getMatrix().hashCode();
			int wrapMode = brush.getWrapMode();
			// A null pattern list hashes to -1 while an empty one stays at 137, so the two cases
			// give different keys.
			int num2 = -1;
			if (brush.getPatterns() != null)
			{
				num2 = 137;
				Color2[] patterns = brush.getPatterns();
				for (Color2 color2 : patterns)
				{
					num2 = 13 * num2 ^ color2.hashCode();
				}
			}
			hash = 137;
			hash = 13 * hash ^ hashCode;
			hash = 13 * hash ^ num;
			hash = 13 * hash ^ num1;
			hash = 13 * hash ^ hashCode1;
			hash = 13 * hash ^ wrapMode;
			hash = 13 * hash ^ num2;
		}

		@Override
		public int hashCode()
		{
			return hash;
		}

		/**
		 * Two keys are equal when their combined hashes match; the individual fields are not
		 * compared.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof BrushCacheKey))
			{
				return false;
			}
			BrushCacheKey brushCacheKey = (BrushCacheKey) obj;
			return hash == brushCacheKey.hash;
		}
	}

	/**
	 * Value stored in the table; it compares equal to a key, or to another entry, whose key is
	 * equal to its own.
	 */
	private static class CacheEntry
	{
		private final CacheKeyBase key;
		private final BrushPattern pattern;

		public CacheEntry(CacheKeyBase key, BrushPattern pattern)
		{
			this.key = key;
			this.pattern = pattern;
		}

		public BrushPattern getPattern()
		{
			return pattern;
		}

		public CacheKeyBase getKey()
		{
			return key;
		}

		@Override
		public int hashCode()
		{
			return key.hashCode();
		}

		@Override
		public boolean equals(Object obj)
		{
			if (obj instanceof CacheKeyBase)
			{
				return key.equals(obj);
			}
			if (obj instanceof CacheEntry)
			{
				return key.equals(((CacheEntry) obj).key);
			}
			return false;
		}
	}

	private abstract static class CacheKeyBase
	{
	}
}
