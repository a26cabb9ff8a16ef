package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

///
///Base (abstract) class for layout element
///
public abstract class Element2 implements Disposable {
    /**
     * Returns list, containing glyphs information for elements, which can contain text, otherwise null
     */
    public GenericList<CharBox> getGlyphs() {
        // Elements without text return null, so callers must check before using the list.
        return null;
    }

    ///
    ///Render given element
    ///
    public abstract void render(RenderContext2 context);

    public abstract Rectangle2 getBounds();

    /**
     * The default implementation for Transformed Bounds is just getting element Bounds
     */
    public Rectangle2 getTransformedBounds(RenderContext2 context) {
        return this.getBounds();
    }
    @Override
    public void dispose() {
        // Subclasses free resources by overriding release; dispose always calls release(true) and
        // then suppresses finalization.
        this.release(true);
        GarbageCollector.suppressFinalize(this);
    }
    protected void release(boolean disposing) {
    }
}
