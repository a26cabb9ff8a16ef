/*
 * Image options for vector rendering. They hold a page number starting at 1, an enabled flag, the
 * compress flag required by CompressionSettings, and resource callbacks. Setting the callbacks
 * also derives the save options from them, so the two change together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing.SaveOptions2;
import com.belvovio.editor.internal.components.graphics.imaging.internal.compression.CompressionSettings;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.DefaultResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.ResourceCallbacks;

public class VectorRenderOptions extends ImageOptionsBase2 implements CompressionSettings {
    private int pageNumber = 1;
    /**
     * Has no setter; it changes only through setResourceCallbacks or the copy constructor, and is
     * null until one of them runs.
     */
    private SaveOptions2 saveOptions;
    private ResourceCallbacks resourceCallbacks;
    private boolean enabled = false;
    private boolean compress;

    public VectorRenderOptions() {
    }

    protected VectorRenderOptions(VectorRenderOptions tmp) {
        super(tmp);
        resourceCallbacks = tmp.resourceCallbacks;
        pageNumber = tmp.pageNumber;
        // Copied directly rather than adapted again, so the copy keeps the same callbacks and save
        // options objects as tmp.
        saveOptions = tmp.saveOptions;
        enabled = tmp.enabled;
        compress = tmp.compress;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int value) {
        pageNumber = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public ResourceCallbacks getResourceCallbacks() {
        return resourceCallbacks;
    }

    public void setResourceCallbacks(ResourceCallbacks value) {
        resourceCallbacks = value;
        // Recomputed on every call, a null value included, from what DefaultResourceHandler.adapt
        // returns.
        saveOptions = DefaultResourceHandler.adapt(value);
    }

    public SaveOptions2 getSaveOptions() {
        return saveOptions;
    }

    @Override
    protected Object memberwiseClone() {
        return new VectorRenderOptions(this);
    }

    @Override
    public final boolean getCompress() {
        return compress;
    }

    @Override
    public final void setCompress(boolean value) {
        compress = value;
    }
}
