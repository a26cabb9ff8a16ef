/*
 * Keeps only the most recent image that is under 100 by 100 pixels, stored as its own key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SynchronizedDictionary;

public class SizeCache extends FontCache.BaseCache<ImageSource, ImageSource> {

	public SizeCache(FontCache fontCache) {
		super(fontCache);
	}

	@Override
	protected boolean isFull(SynchronizedDictionary<ImageSource, ImageSource> collection) {
		return collection.size() >= 1;
	}

	public void add(ImageSource image) {
		// only images smaller than 100x100 are cached
		if (image.getWidth() < 100 && image.getHeight() < 100) {
			// Clearing first leaves the single slot for this image; a width or height of 100 or
			// more skips both steps and keeps the earlier entry.
			clear();
			put(image, image);
		}
	}
}
