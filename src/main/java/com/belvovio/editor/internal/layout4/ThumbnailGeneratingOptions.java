package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.awt.Dimension;

/**
 * Options for thumbnail generation. By default only the first page is used, at a preferred size of
 * 600 by 900.
 */
public class ThumbnailGeneratingOptions {
    /**
     * Initializes a new instance of the {@link ThumbnailGeneratingOptions}
     * class.
     */
    public ThumbnailGeneratingOptions() {
    }

    private boolean generateFromFirstPage = true;
    private long thumbnailSize = defaultThumbnailSize;
    /**
     * This is a static field, so it is set at class initialisation, before any instance copies it
     * into thumbnailSize.
     */
    private static long defaultThumbnailSize = ListUtil.packSize(600, 900);

    /**
     * Gets a value indicating whether thumbnail should be generated
     * from the first page only.<br/><b>Default value</b> is <b>true</b>.
     *
     */
    public boolean getGenerateFromFirstPage() {
        return generateFromFirstPage;
    }

    public void setGenerateFromFirstPage(boolean value) {
        generateFromFirstPage = value;
    }

    /**
     * Gets the preferred thumbnail size in packed form.
     */
    final long getThumbnailSizeValue() {
        // Same packed value that SizeUtil.pack builds.
        return thumbnailSize;
    }

    /**
     * Gets the preferred thumbnail size.
     */
    public Dimension getThumbnailSize() {
        ThumbnailGeneratingOptions options = this;
        return ListUtil.toDimension(options.thumbnailSize);
    }

    public void setThumbnailSize(Dimension value) {
        // Only the packed form is stored. getThumbnailSize converts it back on every call.
        long p = ListUtil.packDimension(value);
        ThumbnailGeneratingOptions options = this;
        options.thumbnailSize = p;
    }
}
