/*
 * Loads images through a ResourceProvider, decodes them into RasterBitmap surfaces and caches the
 * entries under a normalized form of their location. loadImage checks the map first; on a miss it
 * reads the provider's stream, or decodes embedded base64 data when the provider returns null. It
 * then records the size and surface on an ImageEntry and stores it. A RuntimeException during
 * loading makes loadImage return null without caching, so a later call tries again. dispose
 * releases every cached surface and drops the map.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.renderer.RenderSettings;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ImageCache implements IDisposable {
    /**
     * Keyed by StringHelper.normalizeKey of the location; dispose sets it to null, so loadImage
     * must not be called after dispose.
     */
    private Dictionary<String, ImageEntry> images;

    public ImageCache(RenderSettings settings) {
        images = new Dictionary();
    }

    public final ImageEntry loadImage(String location, ResourceProvider resources) {
        String key = StringHelper.normalizeKey(location);
        if (images.containsKey(key)) {
            return TypeHelper.asType(images.get_Item(key), ImageEntry.class);
        }

        SeekableStream stream = resources.loadImage(location);
        try {
            RasterBitmap image;
            ImageEntry result;
            // A null stream means the provider has no data for this location; the fallback entry
            // is still cached under the location's key, so later calls get it without asking the
            // provider again.
            if (stream == null) {
                // Fall back to an embedded PNG placeholder when the image cannot be loaded
                String SINGLE_PIXEL_PNG = StringHelper.concat(new String[]{"data:image/png;base64,", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNgYAAAAAMAASsJTYQAAAAASUVORK5CYII="});
                // The decoded bytes are the same base64 text that follows the prefix in the data
                // URI above, so the entry's data and its surface describe one image.
                byte[] imageBytes = HexParser.fromBase64String("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNgYAAAAAMAASsJTYQAAAAASUVORK5CYII=");
                MemoryStream2 imageStream = new MemoryStream2(imageBytes);
                // The memory stream is disposed once decoding finishes, even when RasterBitmap
                // throws.
                try {
                    image = new RasterBitmap(imageStream);
                } finally {
                    if (imageStream != null) {
                        imageStream.dispose();
                    }
                }

                // Here the entry's data is the data URI rather than the location, while the cache
                // key stays the location's.
                result = new ImageEntry(SINGLE_PIXEL_PNG, "image/png");
            } else {
                image = new RasterBitmap(stream);
                // Both branches record the MIME type as image/png, whatever the provider's stream
                // holds.
                result = new ImageEntry(location, "image/png");
            }

            // Pixel size and file resolution come from the decoded bitmap; the provider's
            // resolution becomes the system dpi that ImageSize2 uses for millipoint sizes.
            result.setSize(new ImageSize2(image.getWidth(), image.getHeight(), image.getHorizontalResolution(), image.getVerticalResolution(), resources.getResolution()));
            result.setSurface(image);
            // The entry is cached only after sizing and decoding succeed, so a failed load leaves
            // no half-built entry in the map.
            images.addItem(key, result);
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the surface that loadImage set; resources is not consulted.
     */
    public final ImageBase getSurface(ImageEntry image, ResourceProvider resources) {
        return image.getSurface();
    }

    @Override
    public final void dispose() {
        if (images != null) {
            Iterator iterator = images.iterator();

            try {
                while (iterator.hasNext()) {
                    KeyValuePair image = (KeyValuePair) iterator.next();
                    ImageEntry entry = TypeHelper.asType(image.getValue(), ImageEntry.class);
                    if (entry != null) {
                        entry.getSurface().dispose();
                    }
                }
            } finally {
                // The iterator is disposed when it implements IDisposable, even if disposing a
                // surface throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }

            images.clear();
            images = null;
        }

    }
}
