/*
 * Caches one CachedResult per brush, keyed by a hash of the brush's properties. Only brushes whose
 * getType() is 2 are handled. toKey casts such a brush to TextureBrush2 and builds a HashCacheKey.
 * Any other type makes contains, put and get throw NotSupportedException, so callers check
 * isCacheable first. The AttributeMap maps each key to a CacheEntry that holds the key and its
 * value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class ResultCache {
    private final AttributeMap entries;

    public ResultCache() {
        this.entries = new AttributeMap();
    }

    public static boolean isCacheable(Brush2 brush) {
        return 2 == brush.getType();
    }

    public boolean contains(Brush2 brush) {
        return this.entries.containsKey(ResultCache.toKey(brush));
    }

    public void put(Brush2 brush, CachedResult value) {
        // put rejects other types before building a key, with the same message toKey would use.
        if (2 != brush.getType()) {
            throw new NotSupportedException(StringExtensions.format("{0} is not supported for caching.", new Object[]{Integer.valueOf(brush.getType())}));
        }

        CacheKey key = ResultCache.toKey(brush);
        // A second put with an equal key throws ArgumentException rather than replacing the stored
        // result.
        if (this.entries.containsKey(key)) {
            throw new ArgumentException("An element with the same key already exists.");
        }
        this.entries.put(key, new CacheEntry(key, value));
    }

    public CachedResult get(Brush2 brush) {
        CacheKey key = ResultCache.toKey(brush);
        if (this.entries.containsKey(key)) {
            CacheEntry entry = (CacheEntry) entries.get(key);
            return entry.getValue();
        }

        // A missing entry yields null rather than an exception.
        return null;
    }

    private static CacheKey toKey(Brush2 brush) {
        if (2 == brush.getType()) {
            return new HashCacheKey((TextureBrush2) brush);
        }

        throw new NotSupportedException(StringExtensions.format("{0} is not supported for caching.",
                new Object[] { Integer.valueOf(brush.getType()) }));
    }

    private static class CacheEntry {
        private final CacheKey key;
        private final CachedResult value;

        public CacheEntry(CacheKey key, CachedResult value) {
            this.key = key;
            this.value = value;
        }

        public CachedResult getValue() {
            return this.value;
        }

        public CacheKey getKey() {
            return this.key;
        }

        @Override
        public int hashCode() {
            return this.key.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // An entry equals a bare CacheKey or another CacheEntry with an equal key, and
            // hashCode delegates to the key, so both forms hash alike.
            if (obj instanceof CacheKey) {
                return this.key.equals((CacheKey) obj);
            }

            if (obj instanceof CacheEntry) {
                return this.key.equals(((CacheEntry) obj).key);
            }

            return false;
        }
    }

    /**
     * Keeps only the combined int hash, and two keys are equal exactly when their hashes match, so
     * no brush data is retained.
     */
    private static class HashCacheKey extends CacheKey {
        private int hash;

        public HashCacheKey(TextureBrush2 brush) {
            int transformHash = brush.getTransform().hashCode();
            int bytesHash = 137;
            CadEntity simplet = new CadEntity();
            try {
                byte[] bytes = simplet.process(brush.getImageBytes());
                int byteCount = bytes.length;

                for (int i = 0; i < byteCount; ++i) {
                    byte b = bytes[i];
                    // Each value folds in as 13*h ^ v; multiplication binds before XOR and int
                    // overflow wraps. For example, seed 137 and v = 5 give 1781 ^ 5 = 1776.
                    bytesHash = 13 * bytesHash ^ ByteUtils.toInt32(b);
                }
            } finally {
                // Disposing in finally releases the CadEntity even when process throws.
                simplet.dispose();
            }

            int lowerBoundHash = FloatHelper.toBits(brush.getLowerBound());
            int wrapModeHash = brush.getWrapMode().hashCode();
            int opacity = brush.getOpacity();
            int colorsHash;
            if (brush.getColors() != null) {
                colorsHash = 137;
                DrawingColor[] colors = brush.getColors();
                int colorCount = colors.length;

                for (int i = 0; i < colorCount; ++i) {
                    DrawingColor c = colors[i];
                    colorsHash = 13 * colorsHash ^ c.hashCode();
                }
            } else {
                // A null colors array hashes to -1, while an empty array keeps the seed 137, so
                // the two cases give different keys.
                colorsHash = -1;
            }

            // The six component hashes are folded in a fixed order with the same step, so
            // reordering these lines changes every key.
            this.hash = 137;
            this.hash = 13 * this.hash ^ transformHash;
            this.hash = 13 * this.hash ^ bytesHash;
            this.hash = 13 * this.hash ^ lowerBoundHash;
            this.hash = 13 * this.hash ^ wrapModeHash;
            this.hash = 13 * this.hash ^ opacity;
            this.hash = 13 * this.hash ^ colorsHash;
        }

        @Override
        public int hashCode() {
            return this.hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof HashCacheKey)) {
                return false;
            }
            HashCacheKey other = (HashCacheKey) obj;
            return hash == other.hash;
        }
    }

    private static abstract class CacheKey {
        private CacheKey() {
        }
    }
}
