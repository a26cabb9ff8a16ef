/*
 * Produces one flat sequence of images by walking a list of renderers and, for each non-null
 * renderer, iterating over what its render(context) returns. The constructor passes the renderer,
 * the document and a shared Boolean/Integer state pair to a function looked up in
 * NamedObjectRegistry. After that, the pair's second value caps how many more times hasNext may
 * advance. hasNext advances, and next returns the current image.
 */
package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MutablePair;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageSource;
import com.belvovio.editor.internal.svg.rendering.BaseRenderer;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RendererBase;

public class RenderingIterator implements Enumerator<ImageSource> {

    /**
     * The second value starts at -1. hasNext stops only at exactly 0 and counts down, so a
     * negative value sets no limit. A value of 3 lets three hasNext calls advance and makes the
     * fourth return false.
     */
    private final MutablePair<Boolean, Integer> state = new MutablePair<Boolean, Integer>(false, -1);
    private final Enumerator<BaseRenderer> renderers;
    private final Renderer context;
    private Enumerator<ImageSource> currentIterator;

    public RenderingIterator(RendererBase renderer, HtmlDocument fromNode, IReadOnlyList<BaseRenderer> renderers, Renderer context) {
        Disposable disposable = ((AsyncFunc3<RendererBase, HtmlDocument, MutablePair<Boolean, Integer>, Disposable>) NamedObjectRegistry.getEntry("Func4<RendererBase, Document, EditableTuple<Boolean,Integer>, IDisposable>")).invoke(renderer, fromNode, state);
        try {
            this.context = context;
            this.renderers = renderers.iterator();
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    public ImageSource nextEntry() {
        // Before the first renderer has been reached there is no current iterator, and null is
        // returned.
        if (currentIterator == null) {
            return null;
        }
        return currentIterator.next();
    }

    @Override
    public void dispose() {
        if (currentIterator != null)
            currentIterator.dispose();
        renderers.dispose();
    }

    @Override
    public void reset() {
        renderers.reset();
        currentIterator = null;
    }

    @Override
    public boolean hasNext() {
        if (this.state.getSecond() == 0) {
            return false;
        }
        this.state.setSecond(this.state.getSecond() - 1);
        return moveNext();

    }

    /**
     * First drains the current renderer's images. When they run out, it moves to the next non-null
     * renderer, takes its render result as the new current iterator and re-checks it, so renderers
     * that yield no images are passed over.
     */
    private boolean moveNext() {
        if ((currentIterator != null) && currentIterator.hasNext())
            return true;

        while (renderers.hasNext()) {
            if (renderers.next() != null) {
                currentIterator = renderers.next().render(context).iterator();
                return moveNext();
            }
        }

        return false;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImageSource next() {
        return nextEntry();
    }
}
