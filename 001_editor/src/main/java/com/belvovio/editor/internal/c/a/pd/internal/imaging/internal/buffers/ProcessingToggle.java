package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.Histogram;
import com.belvovio.editor.internal.c.a.i.internal.disposal.Releasable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;

/**
 * A container for {@link Histogram} instance that is aware of {@link RasterImage2}.
 */
public class ProcessingToggle implements Releasable {

    private final RasterImage2 container;

    /**
     * The cache holder.
     */
    private Histogram cacheHolder;

    /**
     * The caching enabled.
     */
    private boolean cachingEnabled;

    /**
     * Initializes a new instance of the {@link ProcessingToggle} class.
     *
     * @param container      the container image.
     * @param cachingEnabled if set to {@code true} caching enabled.
     */
    public ProcessingToggle(RasterImage2 container, boolean cachingEnabled) {
        this.container = container;
        // The field starts false, so true registers the container here and false does nothing.
        this.setCachingEnabled(cachingEnabled);
    }

    /**
     * Creates the specified image.
     *
     * @param image the image.
     */
    public static ProcessingToggle create(RasterImage2 image) {
        return new ProcessingToggle(image, false);
    }

    /**
     * Creates the cached.
     *
     * @param image the image.
     */
    public static ProcessingToggle createCached(RasterImage2 image) {
        return new ProcessingToggle(image, true);
    }

    /**
     * Gets a value indicating whether caching is enabled or not.
     *
     * @return Returns a value indicating whether caching is enabled or not.
     */
    public boolean isCachingEnabled() {
        return cachingEnabled;
    }

    /**
     * Sets a value indicating whether caching is enabled or not.
     *
     * @param value The value.
     */
    public void setCachingEnabled(boolean value) {
        // An unchanged value returns early, so the container is never added or removed twice.
        if (this.cachingEnabled == value) {
            return;
        }

        this.cachingEnabled = value;

        if (this.cachingEnabled) {
            // The histogram is created on the first enable and kept when caching is disabled, so a
            // later enable reuses it.
            if (cacheHolder == null) {
                cacheHolder = new Histogram();
            }

            cacheHolder.add(container);
        } else if (cacheHolder != null) {
            cacheHolder.remove(container);
        }
    }

    public RasterImage2 getContainer() {
        return container;
    }

    @Override
    public void release() {
        // Clears only while caching is on; after disabling, release does nothing.
        if (this.cachingEnabled && this.cacheHolder != null) {
            this.cacheHolder.clear();
        }
    }
}
