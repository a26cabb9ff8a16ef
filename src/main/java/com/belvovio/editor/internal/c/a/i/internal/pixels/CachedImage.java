package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.internal.disposal.DisposableList;
import com.belvovio.editor.internal.c.a.i.internal.disposal.Releasable;

/**
 * Wraps an image. With caching on, the image is kept in a disposable list, so release disposes it.
 */
public class CachedImage implements Releasable {
    private final Image image;
    private boolean cacheEnabled;
    private DisposableList cache;

    public CachedImage(Image image, boolean caching) {
        this.image = image;
        setCacheEnabled(caching);
    }

    public static CachedImage create(Image image) {
        return new CachedImage(image, false);
    }

    public static CachedImage createCached(Image image) {
        return new CachedImage(image, true);
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean enabled) {
        // Setting the same value does nothing, so the image is never added to the list twice.
        if (cacheEnabled == enabled) {
            return;
        }
        cacheEnabled = enabled;
        if (enabled) {
            if (cache == null) {
                cache = new DisposableList();
            }
            cache.getItems().add(image);
        } else if (cache != null) {
            // Turning caching off removes the image but keeps the list for later reuse.
            cache.getItems().remove(image);
        }
    }

    public Image getImage() {
        return image;
    }

    @Override
    public void release() {
        // With caching off, release leaves the image untouched.
        if (cacheEnabled && cache != null) {
            cache.asRunnable().run();
        }
    }
}
