/*
 * Page options with no fields of their own. The copy constructor accepts any PageOptions, so other
 * page option types can be copied into this class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

public class ClassicPageOptions extends PageOptions {
    public ClassicPageOptions() {
    }

    public ClassicPageOptions(PageOptions tmp) {
        super(tmp);
    }

    @Override
    protected Object memberwiseClone() {
        return new ClassicPageOptions(this);
    }
}
