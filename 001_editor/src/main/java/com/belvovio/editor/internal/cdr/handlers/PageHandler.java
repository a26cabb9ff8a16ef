/*
 * Limits traversal to one page. traverse returns without visiting anything unless the object is a
 * CdrPage and, when options are given, its id matches the requested page id. Enter and exit do
 * nothing, so the page takes part only through the base traversal and its children.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPage;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.path.TraversalOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The page handler.
 */
public class PageHandler extends BaseObjectHandler {

    @Override
    public void traverse(CdrPageRenderer pageRenderer, CdrObject obj, TraversalOptions options) {
        CdrPage page = TypeHelper.tryCast(obj, CdrPage.class);
        if (page == null) {
            return;
        }

        // With null options, every page passes this check.
        if (options != null && options.getPageId() != page.getId()) {
            return;
        }

        super.traverse(pageRenderer, obj, options);
    }

    @Override
    public void enterObject(CdrPageRenderer pageRenderer, CdrObject obj) {
    }

    @Override
    public void exitObject(CdrPageRenderer pageRenderer, CdrObject obj) {
    }
}
