/*
 * Makes shapes share one byte array for each distinct image content. The images under attributes
 * 4102, 4110 and 4111 are compared by content through ByteArrayKey; the first array with a given
 * content is cached, and later equal arrays are replaced by it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.ByteArrayKey;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.HashMap;
import com.belvovio.editor.internal.support.internal.ObjectSet;

final class ShapeImageDeduplicator {
    private ObjectSet<byte[]> seenImages = new ObjectSet<>();
    private HashMap<ByteArrayKey, byte[]> imageCache = new HashMap<>();

    final void deduplicateImages(ShapeBase shape) {
        this.deduplicateImage(shape, 4102);
        this.deduplicateImage(shape, 4110);
        this.deduplicateImage(shape, 4111);
    }

    // Replaces image data equal to an already cached image with the cached instance.
    private void deduplicateImage(ShapeBase shape, int attributeKey) {
        byte[] imageBytes;
        if ((imageBytes = (byte[])shape.getAttributes().get(attributeKey)) != null) {
            // Arrays already recorded in seenImages are the cached instances themselves and need
            // no lookup.
            if (!this.seenImages.contains(imageBytes)) {
                ByteArrayKey key = new ByteArrayKey(imageBytes);
                byte[] cachedBytes;
                if ((cachedBytes = this.imageCache.get(key)) != null) {
                    shape.getAttributes().set(attributeKey, cachedBytes);
                } else {
                    this.seenImages.add(imageBytes);
                    this.imageCache.put(key, imageBytes);
                }
            }
        }
    }
}
