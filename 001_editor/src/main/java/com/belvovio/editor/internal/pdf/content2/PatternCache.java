/*
 * Caches generated PdfPattern objects per brush and transform matrix, and supports only brushes of
 * kind 2, which are cast to ImageBrush. Each lookup builds an ImageKey that folds the brush
 * transform, decoded image bytes, lower bound, brush matrix, given matrix, color type and color
 * table into one int. That int serves as the dictionary hash, and key equality is delegated to
 * matches. Callers are expected to check isCacheable before using the cache, and to call contains
 * before add, because add rejects duplicates.
 */
package com.belvovio.editor.internal.pdf.content2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.crypto.algorithms.BufferReader;
import com.belvovio.editor.internal.c.a.s.ms.System.cc;
import com.belvovio.editor.internal.c.a.s.ms.System.ix;
import com.belvovio.editor.internal.c.a.s.ms.System.ok;
import com.belvovio.editor.internal.c.a.s.ms.System.pt;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;
import com.belvovio.editor.internal.c.a.s.ms.System.zp;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Brush2;
import com.belvovio.editor.internal.c.a.s.internal.drawing.BrushType2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class PatternCache {

	/**
	 * Determines whether pattern can be cached.
	 */
	public static boolean isCacheable(Brush2 brush) {
		// Only kind 2 returns true. add and createKey throw NotSupportedException for every other
		// kind, so this check must pass before either is called.
		if (2 == brush.getKind()) {
			return true;
		}

		return false;
	}

	private final Dictionary<CacheKeyBase, CacheEntry> entries;

	/**
	 * Initializes a new instance of the {@link PatternCache} class.
	 */
	public PatternCache() {
		this.entries = new Dictionary<CacheKeyBase, CacheEntry>();
	}

	/**
	 * Clears the cache.
	 */
	public final void clear() {
		this.entries.clear();
	}

	/**
	 * Determines whether the specified brush/matrix is in the cache.
	 */
	public final boolean contains(Brush2 brush, Matrix2 matrix) {
		// Every call builds a new ImageKey, which decodes and hashes the full image data.
		// contains, get and add each repeat this work.
		return this.entries.containsKey(PatternCache.createKey(brush, matrix));
	}

	/**
	 * Adds pattern to cache.
	 */
	public final void add(Brush2 brush, PdfPattern pattern, Matrix2 matrix) {
		// This check produces the same message as createKey, but it rejects the brush before any
		// key is built.
		if (2 != brush.getKind()) {
			throw new NotSupportedException(sz.w9("{0} is not supported for caching.", new Object[] { zp.w9(BrushType2.class, brush.getKind()) }));
		}

		CacheKeyBase key = PatternCache.createKey(brush, matrix);
		// Existing entries are never overwritten; adding a second pattern for an equal key throws
		// ArgumentException.
		if (this.entries.containsKey(key)) {
			throw new ArgumentException("An element with the same key already exists.");
		}

		this.entries.addItem(key, new CacheEntry(key, pattern));
	}

	/**
	 * Gets pattern from cache.
	 */
	public final PdfPattern get(Brush2 brush, Matrix2 matrix) {
		CacheKeyBase key = PatternCache.createKey(brush, matrix);

		// This one-element array acts as the out parameter that tryGetValue fills.
		CacheEntry[] entry = { null };
		boolean hasValue = this.entries.tryGetValue(key, entry);

		CacheEntry cacheEntry = entry[0];
		// A null result means either a cache miss or a stored null pattern; the two cases cannot
		// be told apart here.
		return hasValue ? cacheEntry.getValue() : null;
	}

	private static CacheKeyBase createKey(Brush2 brush, Matrix2 matrix) {
		if (2 == brush.getKind()) {
			return new ImageKey((ImageBrush) brush, matrix);
		}

		throw new NotSupportedException(sz.w9("{0} is not supported for caching.", new Object[] { zp.w9(BrushType2.class, brush.getKind()) }));
	}

	private static abstract class CacheKeyBase {

		@Override
		public boolean equals(Object other) {
			// If other is not a CacheKeyBase, asType is given it and the result is handed to
			// matches, which must handle a null argument.
			return this.matches(TypeHelper.asType(other, CacheKeyBase.class));
		}

		protected abstract boolean matches(CacheKeyBase other);
	}

	private static class ImageKey extends CacheKeyBase {

		private ImageBrush source7;
		private int sourceHash;

		/**
		 * Initializes a new instance of the {@link ImageKey} class.
		 */
		public ImageKey(ImageBrush brush, Matrix2 transform) {
			this.source7 = brush;

			int matrixHash = brush.getTransform().hashCode();
			// The byte hash starts at 137, and each step computes (13 * hash) ^ ix.w9(b), since *
			// binds tighter than ^. For example, one byte whose ix.w9 value is 0 gives 13 * 137 =
			// 1781.
			int dataHash = 137;
			int colorTypeHash;
			int brushMatrixHash;
			int lowerBoundHash;
			int transformHash;
			{
				// The decoder is disposed in finally, so it is released even when decoding throws.
				BufferReader enc = new BufferReader();

				try {
					byte[] buf = enc.decode(brush.getImageData());
					for (byte b : buf) {
						dataHash = 13 * dataHash ^ ix.w9(b);
					}

				} finally {
					if (enc != null)
						enc.dispose();
				}
			}

			lowerBoundHash = pt.w9(brush.getLowerBound());

			brushMatrixHash = brush.getMatrix().hashCode();
			transformHash = transform.hashCode();

			colorTypeHash = zp.w9(brush.getColorType());

			// A null color table hashes to -1, while an empty table hashes to the seed 137, so the
			// two cases produce different values.
			int colorTableHash = -1;
			if (brush.getColorTable() != null) {
				colorTableHash = 137;
				for (Color2 c : brush.getColorTable()) {
					colorTableHash = 13 * colorTableHash ^ c.hashCode();
				}
			}

			// Each component is folded in with the same 13*h^x step in a fixed order. Changing the
			// order changes every key's hash.
			this.sourceHash = 137;
			this.sourceHash = 13 * this.sourceHash ^ matrixHash;
			this.sourceHash = 13 * this.sourceHash ^ dataHash;
			this.sourceHash = 13 * this.sourceHash ^ lowerBoundHash;
			this.sourceHash = 13 * this.sourceHash ^ brushMatrixHash;
			this.sourceHash = 13 * this.sourceHash ^ transformHash;
			this.sourceHash = 13 * this.sourceHash ^ colorTypeHash;
			this.sourceHash = 13 * this.sourceHash ^ colorTableHash;
		}

		@Override
		public int hashCode() {
			return this.sourceHash;
		}

		@Override
		protected boolean matches(CacheKeyBase other) {
			ImageKey imageKey = TypeHelper.asType(other, ImageKey.class);
			// A null or non-ImageKey argument never matches. Otherwise the result of cc.ky on the
			// two sourceHash values decides equality, and source7 is not consulted.
			if (ok.ky(null, imageKey)) {
				return false;
			}

			return cc.ky(this.sourceHash, imageKey.sourceHash);
		}

	}

	private static class CacheEntry {

		private CacheKeyBase key;
		private PdfPattern value;

		/**
		 * Initializes a new instance of the {@link CacheEntry} class.
		 */
		public CacheEntry(CacheKeyBase key, PdfPattern value) {
			this.key = key;
			this.value = value;
		}

		/**
		 * Gets value.
		 */
		public final PdfPattern getValue() {
			return this.value;
		}

		/**
		 * Gets the key of the cached entry.
		 */
		public final CacheKeyBase getKey() {
			return this.key;
		}

		@Override
		public int hashCode() {
			return this.key.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			// An entry compares equal both to a bare key and to another CacheEntry, always by
			// comparing keys. This matches hashCode, which is taken from the key.
			CacheKeyBase cacheKeyBase = TypeHelper.asType(obj, CacheKeyBase.class);
			if (!ok.ky(null, cacheKeyBase)) {
				return this.getKey().equals(cacheKeyBase);
			}

			CacheEntry cacheEntry = TypeHelper.asType(obj, CacheEntry.class);
			if (!ok.ky(null, cacheEntry)) {
				return this.getKey().equals(cacheEntry.getKey());
			}

			return false;
		}
	}

}
