/*
 * Advertises SVG loading: canLoad parses the stream into a document and keeps it, and
 * createInstance hands that document to a new SvgLoader, which renders it without reading the
 * stream again.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoaderDescriptor;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.svg.SvgImage;
import com.belvovio.editor.internal.svg.element.SvgDocument;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SvgLoaderDescriptor implements IImageLoaderDescriptor {
    private Stream cachedStream;
    private SvgDocument cachedSource;

    public SvgLoaderDescriptor() {
    }

    @Override
    public long getSupportedFormat() {
        return 16384;
    }

    @Override
    public boolean canLoad(StreamContainer sc, LoadOptions loadOptions) {
        if (this.cachedStream == null || this.cachedSource == null || cachedStream != sc.getInternalStream())
            this.cachedSource = SvgImage.loadDocument(sc);
        // Accepts only a document that parsed to a non-null result with at least one node.
        return this.cachedSource != null && this.cachedSource.getNodeCount() > 0;
    }

    @Override
    public IImageLoader createInstance() {
        // Both caches are cleared before returning, so each parsed document goes to one loader,
        // and a call without a prior canLoad yields a loader with no document.
        SvgDocument cached = this.cachedSource;
        this.cachedSource = null;
        this.cachedStream = null;
        return cached != null ? new SvgLoader(cached) : new SvgLoader();
    }
}
