/*
 * Finds the resource dictionaries of form XObjects reachable from page resources and hands each
 * one to a callback, along with the page it was found on. Recursion goes into nested XObject
 * entries before the enclosing form is reported, so inner resources reach the callback first. A
 * shared list of visited object numbers stops repeats, and a depth counter bounds nesting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

import java.util.Iterator;

public class XObjectResourceWalker implements ResourceWalker {

    // Limits how deep nested form XObjects are followed
    private static final int MAX_DEPTH = 32;

    private IDocument document;

    public XObjectResourceWalker(IDocument d) {
        this.document = d;
    }

    @Override
    public void walk(ResourceCallback callback) {
        int count = document.getEngineDoc().getPages().getCollection().getCount();
        for (int i = 1; i < count + 1; i++) {
            // A new visited list is made per page, so a form used on two pages is reported once
            // for each.
            XObjectResourceWalker.collect(document.getEngineDoc().getPages().getPage(i).getPageObject().getResources(),
                    new GenericList<Integer>(), 0, callback, i, MAX_DEPTH);
        }
    }

    /**
     * Public entry that starts at the full depth limit. Here i is the page index passed to the
     * callback, and pageNumber is treated as the object number of the enclosing form, with 0 at
     * the top level.
     */
    public static void collect(PdfDictionary r, GenericList<Integer> visitedXObjects, int pageNumber, ResourceCallback callback, int i) {
        XObjectResourceWalker.collect(r, visitedXObjects, pageNumber, callback, i, MAX_DEPTH);
    }

    private static void collect(PdfDictionary r, GenericList<Integer> visitedXObjects, int pageNumber, ResourceCallback callback, int pageIndex, int depth) {
        if (r == null || !r.containsKey("XObject"))
            return;

        PdfDictionary xObjects = r.getObject("XObject").getDictionary();
        if (xObjects == null)
            return;

        Iterator iterator = xObjects.getKeys().iterator();
        while (iterator.hasNext()) {
            String xkey = (String) iterator.next();
            try {
                ContentStream xform = xObjects.getObject(xkey).getStream();
                if (xform == null || !xform.containsKey("Resources"))
                    continue;

                int number = xform.getReference().getObjectNumber();

                // Skips forms already reported, and a form whose number equals its enclosing
                // form's, which catches a form that lists itself.
                if (visitedXObjects.containsItem(number) || pageNumber == number)
                    continue;

                PdfDictionary xr = xform.getObject("Resources").getDictionary();
                if (xr == null)
                    continue;

                // At depth 0 the form's own resources are still reported, but its nested XObjects
                // are not followed.
                if (xr.containsKey("XObject") && depth > 0)
                    collect(xr, visitedXObjects, number, callback, pageIndex, depth - 1);

                callback.visit(xr, pageIndex);
                // A form is marked visited only after the recursive call and the callback have
                // run.
                visitedXObjects.addItem(number);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
