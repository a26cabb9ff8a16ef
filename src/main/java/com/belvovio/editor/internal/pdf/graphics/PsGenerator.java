package com.belvovio.editor.internal.pdf.graphics;

/**
 * A PDF function written out as PostScript calculator code (type 4 function body).
 */
public interface PsGenerator {
    /**
     * Gets the PostScript code of the function.
     */
    String generate();
}
