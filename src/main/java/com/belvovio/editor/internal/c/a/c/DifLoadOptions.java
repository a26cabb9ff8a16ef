/*
 * Load options that pass format code 30 to the LoadOptions constructor.
 */
package com.belvovio.editor.internal.c.a.c;

public class DifLoadOptions extends LoadOptions {

    public DifLoadOptions() {
        super(30);
    }
}
