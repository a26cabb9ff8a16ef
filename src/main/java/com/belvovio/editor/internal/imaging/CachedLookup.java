/*
 * Wraps a filter source so that the filter for each position is fetched from the source once and
 * then served from memory, while width, filter types, emptiness and predictions pass straight
 * through. The constructor picks the cache by source width: a hash map up to 256, a 16-bit array
 * cache up to 65536, and a 32-bit array cache above that. Both array caches preallocate 16777216
 * slots plus a matching fill-flag array.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.HashMap;
import java.util.Map;

public final class CachedLookup implements FilterSource {
	private static class HashLookupCache extends CachedLookup.LookupCacheBase {
		private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

		public HashLookupCache(FilterSource source) {
			super(source);
		}

		@Override
		public int get(int pos) {
			// A null result means the position was never stored, since every stored value is a
			// boxed int.
			Integer filter = cache.get(pos);
			if (filter == null) {
				filter = source.getFilter(pos);
				cache.put(pos, filter);
			}
			return filter;
		}
	}

	private static class ShortLookupCache extends CachedLookup.LookupCacheBase {
		/**
		 * Each instance allocates 16777216 shorts plus 16777216 flag bytes, about 48 MB, whatever
		 * the source size.
		 */
		private final short[] values = new short[16777216];
		private final byte[] filled = new byte[16777216];

		public ShortLookupCache(FilterSource source) {
			super(source);
		}

		@Override
		public int get(int pos) {
			// entries are indexed by the low 24 bits of the position
			int ind = pos & 0xFFFFFF;
			short value;
			// A flag byte above zero marks a filled slot. New arrays are all zero, so every slot
			// starts empty.
			if (Operators.castToByte(Byte.valueOf(filled[ind]), 6) > 0) {
				value = values[ind];
			} else {
				// The source result goes through castToInt16 before storing, so callers get the
				// stored short widened back to int.
				value = Operators.castToInt16(Integer.valueOf(source.getFilter(pos)), 9);
				filled[ind] = 1;
				values[ind] = value;
			}
			return value;
		}

	}

	private abstract static class LookupCacheBase {
		protected final FilterSource source;

		protected LookupCacheBase(FilterSource source) {
			this.source = source;
		}

		public abstract int get(int pos);
	}

	private static class IntLookupCache extends LookupCacheBase {
		/**
		 * Each instance allocates 16777216 ints plus 16777216 flag bytes, about 80 MB.
		 */
		private final int[] values = new int[16777216];
		private final byte[] filled = new byte[16777216];

		public IntLookupCache(FilterSource source) {
			super(source);
		}

		@Override
		public int get(int pos) {
			// entries are indexed by the low 24 bits of the position
			int ind = pos & 0xFFFFFF;
			int value;
			if (Operators.castToByte(Byte.valueOf(filled[ind]), 6) > 0) {
				value = values[ind];
			} else {
				value = source.getFilter(pos);
				filled[ind] = 1;
				values[ind] = value;
			}
			return value;
		}
	}

	private final CachedLookup.LookupCacheBase lookup;
	private final FilterSource source;

	public CachedLookup(FilterSource source) {
		// For example, a width of 300 exceeds 256 but not 65536, so the short array cache is used.
		if (source.getWidth() <= 256) {
			this.lookup = new CachedLookup.HashLookupCache(source);
		} else if (source.getWidth() <= 65536) {
			this.lookup = new CachedLookup.ShortLookupCache(source);
		} else {
			this.lookup = new CachedLookup.IntLookupCache(source);
		}
		this.source = source;
	}


	@Override
	public int getWidth() {
		return source.getWidth();
	}


	@Override
	public int[] getFilterTypes() {
		return source.getFilterTypes();
	}


	@Override
	public boolean isEmpty() {
		return source.isEmpty();
	}

	@Override
	public int getFilter(int row) {
		// The row index is used directly as the cache position.
		return lookup.get(row);
	}


	@Override
	public int getPrediction(int pos) {
		return source.getPrediction(pos);
	}
}
