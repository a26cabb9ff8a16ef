/*
 * Root of the parsed drawing model, holding the ordered list of pages. The static initializer
 * calls Image2.initialize once, when the class is first initialized. The page list is created
 * empty and handed out live, so callers fill and read the same list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.model2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;

public class Document2 {


    static {
        Image2.initialize();
    }

    private final ItemList<Page2> pages;

    public Document2() {
        this.pages = new ObjectList<Page2>();
    }

    public ItemList<Page2> getPages() {
        return this.pages;
    }

    @Override
    public String toString() {
        return ObjectDescriber.describe(this);
    }
}
