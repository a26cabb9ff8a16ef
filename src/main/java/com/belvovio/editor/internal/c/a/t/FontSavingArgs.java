/*
 * Subclass of ResourceSavingArgs that adds only a public constructor with an empty body.
 */
package com.belvovio.editor.internal.c.a.t;

public class FontSavingArgs extends ResourceSavingArgs {

    /**
     * The implicit super() call runs ResourceSavingArgs' no-argument constructor.
     */
    public FontSavingArgs() {
    }
}
