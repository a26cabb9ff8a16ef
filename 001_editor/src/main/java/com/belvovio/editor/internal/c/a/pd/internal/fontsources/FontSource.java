package com.belvovio.editor.internal.c.a.pd.internal.fontsources;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.font.truetype.Font2;

/**
 * One entry of an @font-face rule's src list (a local() name or a url() with its format hints):
 * FontFaceCache collects them in declared order and FontGroup asks each in turn for the font.
 */
public interface FontSource {

    /**
     * Loads the font this source names, or returns null when it cannot be had.
     */
    Font2 loadFont(DocumentBrowsingContext context);
}
