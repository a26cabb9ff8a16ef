/*
 * Walks every page of the document and reports font-related dictionaries to a callback. For each
 * page it first passes the page's own resource dictionary. It then walks nested form XObjects and
 * passes only their indirect Font dictionaries. Last, it passes the document's shared resources
 * with page index 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.PooledPage;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

public class FontUsageTask implements DocumentTask {

    private IDocument document;
    private ResourceCallback callback;

    public FontUsageTask(IDocument document, ResourceCallback callback) {
        this.document = document;
        this.callback = callback;
    }

    @Override
    public void execute() {
        int count = document.getEngineDoc().getPages().getCollection().getCount();

        // One list serves all pages, so a form XObject reused on several pages is reported only
        // for the first page that reaches it.
        GenericList visitedXObjects = new GenericList<>();

        // Pages are numbered from 1, so the loop covers 1 through count inclusive.
        for (int i = 1; i < count + 1; i++) {
            PooledPage page = document.getEngineDoc().getPages().getPage(i);
            try {
                if (page.getPageObject().getResources() != null && page.getPageObject().getResources().getBaseDictionary() != null) {
                    callback.visit(page.getPageObject().getResources().getBaseDictionary(), i);
                }
                // Starts with enclosing form number 0. A failure here or in the page lookup skips
                // the rest of this page, but not the shared resources below.
                XObjectResourceWalker.collect(page.getPageObject().getResources(), visitedXObjects, 0, new ResourceCallback() {

                    @Override
                    public void visit(PdfDictionary r, int pageIndex) {
                        visitFonts(r, pageIndex);
                    }

                }, i);

            } catch (RuntimeException e) {
                //ignored
            }

            // Sits inside the page loop, so the shared resources reach the callback once per page,
            // each time with index 0.
            PdfDictionary sharedResources = InternalHelper.getSharedResources(document);
            if (sharedResources != null) {
                callback.visit(sharedResources, 0);
            }

        }
    }

    private void visitFonts(PdfDictionary r, int pageIndex) {
        if (!r.containsKey("Font"))
            return;

        PdfObject fontObj = r.get("Font");
        // Font entries written directly inside the resources are skipped; only indirect ones are
        // reported.
        if (!fontObj.isIndirect())
            return;

        callback.visit(fontObj.asDictionary(), pageIndex);
    }
}
