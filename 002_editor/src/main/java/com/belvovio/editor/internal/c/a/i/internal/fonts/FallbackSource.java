package com.belvovio.editor.internal.c.a.i.internal.fonts;

import com.belvovio.editor.internal.c.a.i.internal.bB.c;
import com.belvovio.editor.internal.c.a.i.internal.fW.e;

/**
 * Holds a primary font, passed to the base class, and an optional fallback built through b.
 */
public class FallbackSource extends e {

    /// <summary>
    /// Initializes a new instance of the <see cref="FallbackSource"/> class.
    /// </summary>
    /// <param name="primary">A primary font.</param>
    /// <param name="fallback">A fallback font.</param>
    public FallbackSource(c primary, c fallback) {
        super(primary);
        // With a null fallback the field stays null, so getFallback returns null.
        if (fallback != null) {
            this.fallback = b(fallback);
        }
    }

    private e fallback;

    /// <summary>
    /// Gets the fallback.
    /// </summary>
    public final e getFallback() {
        return fallback;
    }
}
