package com.belvovio.editor.internal.markup.html.engine.internal.fonts;

import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CssDeclarations;

/**
 * The @font-face rule as its readers see it: its declarations and the text of each font
 * descriptor, null when the descriptor is not set.
 */
public interface FontFaceView {
    CssDeclarations getDeclarations();

    String getFontFamily();

    String getFontStyle();

    String getFontWeight();

    String getSrc();

    String getUnicodeRange();

    String getFontVariant();
}
