/*
 * Parses the stream with SvgImage2.loadSvgDocument in canLoad and accepts it when the parsed
 * node's order is positive. createInstance then hands that node to a DefaultImageLoader and clears
 * the cached state, so canLoad must run before createInstance. Without a prior parse, the loader
 * is built without a node.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

public class TgaCachedFactory implements com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory {
    
private com.belvovio.editor.internal.io.streams.Stream2 _source;

    private com.belvovio.editor.internal.imaging.internal.svg.SvgNode _candidate;

    @Override
    public long getSupportedFormat() {
        return 16384L;
    }

    @Override
    public boolean canLoad(com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 streamContainer, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions loadOptions) {
        // The cached candidate is reused only when _source is set and is the same object as the
        // container's base stream; otherwise the stream is parsed again.
        if (!(this._source == null || this._candidate == null || (this._source != streamContainer.getBaseStream()))) {
            return (this._candidate != null && (this._candidate.getOrder() > 0));
        }

        this._candidate = com.belvovio.editor.internal.c.a.pd.internal.svg3.SvgImage2.loadSvgDocument(streamContainer);
        return (this._candidate != null && (this._candidate.getOrder() > 0));
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader createInstance() {
        com.belvovio.editor.internal.imaging.internal.svg.SvgNode pendingCandidate = this._candidate;
        // Clearing both fields makes the next canLoad parse afresh instead of reusing a consumed
        // candidate.
        this._candidate = null;
        this._source = null;
        return (pendingCandidate != null) ? new DefaultImageLoader(pendingCandidate) : new DefaultImageLoader();
    }
}
