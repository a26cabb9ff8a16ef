package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;

/**
 * Represents the cached color map.
 */
public final class CachedColorMap implements Palette
{

	private final Palette m_source;
	private final Palette m_cache;

	/**
	 * Initializes a new instance of the CachedColorMap class.
	 * A Cached color map increases the performance of lookups.
	 *
	 * @param source The source color map.
	 */
	public CachedColorMap(Palette source)
	{
		// If any entry has an alpha other than 255, the cached maps are used, keyed by the full
		// ARGB value. If every entry is opaque, the masked maps key on RGB only.
		boolean hasAlphaChannel = false;

		for (int color : source.getEntries())
		{
			// The shift and mask extract the alpha byte as 0..255. The mask undoes the sign
			// extension of the arithmetic shift, e.g. 0x80FF0000 gives 128.
			if (((color >> 24) & 0xFF) != 255) {
				hasAlphaChannel = true;
				break;
			}
		}

		// The cache value width follows the palette length: up to 256 entries use byte values, up
		// to 65536 use short values, and anything larger uses int values.
		if (source.getLength() <= 256) {
			// 8-bit map cache
			m_cache = hasAlphaChannel ? ByteCachedMap.wrap(source) : new ByteMaskedMap(source);
		} else if (source.getLength() <= 65536) {
			// 16-bit map cache
			m_cache = hasAlphaChannel ? ShortCachedMap.wrap(source) : new ShortMaskedMap(source);
		} else {
			// 32-bit map cache
			m_cache = hasAlphaChannel ? IntCachedMap.wrap(source) : new IntMaskedMap(source);
		}

		m_source = source;
	}

	/**
	 * Gets number of elements, mapped in the map.
	 *
	 * @return The number of elements.
	 */
	@Override
	public final int getLength()
	{
		return m_source.getLength();
	}

	/**
	 * Gets color values of a color map.
	 *
	 * @return The entries of the color map.
	 */
	@Override
	public final int[] getEntries()
	{
		return m_source.getEntries();
	}

	/**
	 * Get the list of colors in the palette.
	 *
	 * @return The colors of the source map.
	 */
	@Override
	public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[] getColors()
	{
		return m_source.getColors();
	}

	/**
	 * Gets a value indicating whether this instance is indexed.
	 *
	 * @return Whether the source map is indexed.
	 */
	@Override
	public final boolean isIndexed()
	{
		return m_source.isIndexed();
	}

	/**
	 * Looks up the argb color.
	 *
	 * @param val The value.
	 * @return The index of the value.
	 */
	@Override
	public final int lookup(int val)
	{
		// Only lookups go through the cache. Every other member reads the source map directly.
		return m_cache.lookup(val);
	}

	/**
	 * Gets the raw value by index.
	 *
	 * @param idx The index.
	 * @return Raw value
	 */
	@Override
	public final int getRaw(int idx)
	{
		return m_source.getRaw(idx);
	}

	private static class ByteCachedMap extends ColorMapBase
	{

		/**
		 * The cache has no size limit and keeps every distinct key that has been looked up.
		 */
		private final Dictionary<Integer, Byte> cache = new Dictionary<Integer, Byte>();

		/**
		 * Initializes a new instance of the ByteCachedMap class.
		 *
		 * @param inner The inner map.
		 */
		public ByteCachedMap(Palette inner) {
			super(inner);
		}

		/**
		 * If building the wrapper runs out of memory, the source map itself is returned and
		 * lookups are not cached.
		 */
		public static Palette wrap(Palette input) {
			try {
				return new ByteCachedMap(input);
			} catch (java.lang.OutOfMemoryError oome) {
				// fall back to the uncached map
				return input;
			}
		}

		/**
		 * Looks up the argb color.
		 *
		 * @param val The value.
		 * @return The index of the value.
		 */
		@Override
		public int lookup(int val) {
			int key = val;

			Byte[] tempRef_value = {(byte) 0};
			boolean tempVar = !cache.tryGetValue(key, tempRef_value);
			byte value = tempRef_value[0];
			if (tempVar)
			{
				// On a miss, the inner result is narrowed to a byte and stored, so later lookups
				// of the same value skip the inner map.
				value = (byte)inner.lookup(val);
				cache.addItem(key, value);
			}

			// Masking turns the signed byte back into 0..255. For example, a stored (byte)200
			// reads as -56 and is returned as 200.
			return value & 0xff;
		}
	}

	private static class ShortCachedMap extends ColorMapBase
	{

		private Dictionary<Integer, Short> cache = new Dictionary<Integer, Short>();

		/**
		 * Initializes a new instance of the ShortCachedMap class.
		 *
		 * @param inner The inner map.
		 */
		public ShortCachedMap(Palette inner) {
			super(inner);
		}

		public static Palette wrap(Palette input) {
			try {
				return new ShortCachedMap(input);
			} catch (java.lang.OutOfMemoryError oome) {
				// fall back to the uncached map
				return input;
			}
		}

		/**
		 * Looks up the argb color.
		 *
		 * @param val The value.
		 * @return The index of the value.
		 */
		@Override
		public int lookup(int val) {
			int key = val;

			Short[] tempRef_value = {(short) 0};
			boolean tempVar = !cache.tryGetValue(key, tempRef_value);
			short value = tempRef_value[0];
			if (tempVar)
			{
				value = (short)inner.lookup(val);
				cache.addItem(key, value);
			}

			return value;
		}
	}

	private static class IntCachedMap extends ColorMapBase
	{

		private Dictionary<Integer, Integer> cache = new Dictionary<Integer, Integer>();

		/**
		 * Initializes a new instance of the IntCachedMap class.
		 *
		 * @param inner The inner map.
		 */
		private IntCachedMap(Palette inner) {
			super(inner);
		}

		public static Palette wrap(Palette input) {
			try {
				return new IntCachedMap(input);
			} catch (java.lang.OutOfMemoryError oome) {
				// fall back to the uncached map
				return input;
			}
		}

		/**
		 * Looks up the argb color.
		 *
		 * @param val The value.
		 * @return The index of the value.
		 */
		@Override
		public int lookup(int val) {
			int key = val;

			Integer[] tempRef_value = {0};
			boolean tempVar = !cache.tryGetValue(key, tempRef_value);
			int value = tempRef_value[0];
			if (tempVar)
			{
				// Int results are stored without narrowing.
				value = inner.lookup(val);
				cache.addItem(key, value);
			}

			return value;
		}
	}

	private static class ByteMaskedMap extends ColorMapBase
	{

		private Dictionary<Integer, Byte> cache = new Dictionary<Integer, Byte>();

		/**
		 * Initializes a new instance of the ByteMaskedMap class.
		 *
		 * @param inner The inner map.
		 */
		public ByteMaskedMap(Palette inner) {
			super(inner);
		}

		/**
		 * Looks up the argb color.
		 *
		 * @param val The value.
		 * @return The index of the value.
		 */
		@Override
		public int lookup(int val) {
			// mask alpha bits
			int key = val & 0x00FFFFFF;

			Byte[] tempRef_value = {(byte) 0};
			boolean tempVar = !cache.tryGetValue(key, tempRef_value);
			byte value = tempRef_value[0];
			if (tempVar)
			{
				// The inner map still gets the full ARGB value, but its result is cached under the
				// alpha-free key. For example, 0x80FF0000 and 0xFFFF0000 both use key 0xFF0000,
				// and the first one looked up fixes the cached result.
				value = (byte)inner.lookup(val);
				cache.addItem(key, value);
			}

			return value & 0xff;
		}
	}

	private static class ShortMaskedMap extends ColorMapBase
	{

		private Dictionary<Integer, Short> cache = new Dictionary<Integer, Short>();

		/**
		 * Initializes a new instance of the ShortMaskedMap class.
		 *
		 * @param inner The inner map.
		 */
		public ShortMaskedMap(Palette inner) {
			super(inner);
		}

		/**
		 * Looks up the argb color.
		 *
		 * @param val The value.
		 * @return The index of the value.
		 */
		@Override
		public int lookup(int val) {
			// mask alpha bits
			int key = val & 0x00FFFFFF;

			Short[] tempRef_value = {(short) 0};
			boolean tempVar = !cache.tryGetValue(key, tempRef_value);
			short value = tempRef_value[0];
			if (tempVar)
			{
				value = (short)inner.lookup(val);
				cache.addItem(key, value);
			}

			return value;
		}
	}

	private static class IntMaskedMap extends ColorMapBase
	{

		private Dictionary<Integer, Integer> cache = new Dictionary<Integer, Integer>();

		/**
		 * Initializes a new instance of the IntMaskedMap class.
		 *
		 * @param inner The inner map.
		 */
		public IntMaskedMap(Palette inner) {
			super(inner);
		}

		/**
		 * Looks up the argb color.
		 *
		 * @param val The value.
		 * @return The index of the value.
		 */
		@Override
		public int lookup(int val) {
			// mask alpha bits
			int key = val & 0x00FFFFFF;

			Integer[] tempRef_value = {0};
			boolean tempVar = !cache.tryGetValue(key, tempRef_value);
			int value = tempRef_value[0];
			if (tempVar)
			{
				value = inner.lookup(val);
				cache.addItem(key, value);
			}

			return value;
		}
	}

	/**
	 * Base for the cache wrappers. Only lookup is implemented, in subclasses, and every other
	 * Palette member throws. CachedColorMap calls nothing but lookup on them.
	 */
	private abstract static class ColorMapBase implements Palette
	{

		protected final Palette inner;

		/**
		 * Initializes a new instance of the ColorMapBase class.
		 *
		 * @param inner The inner map to wrap.
		 */
		protected ColorMapBase(Palette inner)
		{
			this.inner = inner;
		}

		/**
		 * Restricted to this implementation
		 */
		@Override
		public final int getLength()
		{
			throw new NotImplementedException();
		}

		/**
		 * Restricted to this implementation
		 */
		@Override
		public final int[] getEntries()
		{
			throw new NotImplementedException();
		}


		/**
		 * Restricted to this implementation
		 */
		@Override
		public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[] getColors()
		{
			throw new NotImplementedException();
		}


		/**
		 * Restricted to this implementation
		 */
		@Override
		public final boolean isIndexed()
		{
			throw new NotImplementedException();
		}

		/**
		 * Restricted to this implementation
		 */
		@Override
		public final int getRaw(int idx)
		{
			throw new NotImplementedException();
		}
	}
}
