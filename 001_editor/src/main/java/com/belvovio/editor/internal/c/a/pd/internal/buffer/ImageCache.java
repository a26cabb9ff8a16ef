/*
 * Loads images through a LayoutProvider and keeps one ImageEntry per normalized file name, so
 * repeated requests return the same entry without reopening the file. A successful load decodes a
 * BitmapImage and records its size, DPI and the provider's base path as metadata. It stores the
 * bitmap under ImageEntry.IMAGE_TYPE_KEY, where getRenderedImage and dispose read it. dispose
 * clears the map and drops it, so it must be the last call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.processing.RenderEnvironment;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/// <summary>
/// Image cache.
/// Caches loaded images and their metadata.
/// </summary>
public class ImageCache implements Disposable {

private Dictionary<String, ImageEntry> entries = new
Dictionary<String, ImageEntry>();

    public ImageCache(RenderEnvironment context) {
    }

    /// <summary>
    /// Loads image
    /// </summary>
    public ImageEntry loadImage(String fileName, LayoutProvider layoutProvider) {
        // Lookups and inserts both use the normalized key, so names that normalize alike share one
        // entry.
        String key = StringUtil.normalizeKey(fileName);
        if (entries.containsKey(key)) {
            return TypeHelper.cast(entries.get_Item(key), ImageEntry.class);
        }

        // Exceptions from open reach the caller because this call runs before the try block.
        Stream ss = layoutProvider.open(fileName);
        try {
            BitmapImage img;
            ImageEntry entry;

            if (ss == null) {
                // No stream could be opened: fall back to an embedded PNG
                String base64 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNgYAAAAAMAASsJTYQAAAAASUVORK5CYII=";
                // The entry is named with a data URI built from the same embedded PNG that is
                // decoded below.
                String name = StringUtil.concat(new String[]{"data:image/png;base64,", base64});
                byte[] bytes = Convert2.fromBase64String(base64);
                MemoryStream2 ms = new MemoryStream2(bytes);
                try {
                    img = new BitmapImage(ms);
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
                entry = new ImageEntry(name, "image/png");
            } else {
                img = new BitmapImage(ss);
                // Both branches record the MIME type as image/png.
                entry = new ImageEntry(fileName, "image/png");
            }

            entry.setMetadata(
                    new ImageMetadata(img.getWidth(), img.getHeight(), img.getDpiX(),
                            img.getDpiY(), layoutProvider.getBasePath()));
            entry.getImages().set_Item(ImageEntry.IMAGE_TYPE_KEY, img);

            // Only a fully built entry is cached. If decoding fails, nothing is stored and the
            // next call tries again.
            entries.addItem(key, entry);
            return entry;
        } catch (RuntimeException e) {
            // Any runtime failure while decoding or reading metadata yields null instead of an
            // entry.
            return null;
        }
    }

    public Bitmap2 getRenderedImage(ImageEntry imageEntry, LayoutProvider layoutProvider) {
        return imageEntry.getImage();
    }

    public void dispose() {
        if (entries != null) {
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                ImageEntry imageEntry = TypeHelper.<ImageEntry>cast(((KeyValuePair2) iterator.next()).getValue(), ImageEntry.class);
                if (imageEntry != null) {
                    imageEntry.getImage().dispose();
                }
            }
            entries.clear();
            // Setting the map to null makes a second dispose call do nothing.
            entries = null;
        }
    }
}
