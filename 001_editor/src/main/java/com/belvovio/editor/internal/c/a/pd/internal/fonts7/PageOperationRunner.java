/*
 * Runs a batch of page font operations on a document in two passes. applyOperations accepts only a
 * PageFontOperation[] array and passes it to an inner PageRunner. The runner first groups host
 * object numbers by the page indexes each operation lists. It then visits each listed page with
 * content updates held back and hands that page's numbers to the inherited processPage. After the
 * page pass, each operation's host runs its own font processor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.PageOperationBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

class PageOperationRunner<T extends FontOperation> implements FontOperationApplier<T> {
    private IDocument document;

    public PageOperationRunner(IDocument document2) {
        this.document = document2;
    }

    @Override
    public void applyOperations(T[] ts) {
        // Only arrays typed as PageFontOperation[] are handled; any other array ends in
        // NotSupportedException3.
        if (!TypeHelper.is(ts, PageFontOperation[].class)) {
            throw new NotSupportedException3();
        }
        // PageRunner's applyOperations never reads its map argument, so null is enough here.
        new PageRunner(this.document, TypeHelper.castTo(ts, PageFontOperation[].class)).applyOperations((Dictionary2<Integer, DocumentHost>) null);
    }

    class PageRunner extends PageOperationBase {
        private final PageFontOperation[] operations;

        public PageRunner(IDocument document, PageFontOperation[] operations) {
            super(document, null, null);
            this.operations = operations;
        }

        @Override
        public void applyOperations(Dictionary2<Integer, DocumentHost> dictionary2) {
            // The page pass must finish before any host's font processor runs; the map it returns
            // is not used here.
            groupByPage();
            PageFontOperation[] operationArray = this.operations;
            // Hosts are processed in array order, one call per operation, so a host named by two
            // operations is processed twice.
            for (PageFontOperation operation : operationArray) {
                DocumentHost host = operation.getHost();
                host.getFontProcessor().processFont(host);
            }
        }

        /**
         * Wraps the inherited processPage in a MarkupRule so processPages calls back into this
         * runner once per page.
         */
        protected Dictionary2<Integer, GenericList<Integer>> groupByPage() {
            return processPages(new PageOperationBase.MarkupRule() {
                @Override
                public void processPage(Page page, GenericList<Integer> genericList) {
                    PageRunner.this.processPage(page, genericList);
                }
            });
        }

        protected Dictionary2<Integer, GenericList<Integer>> processPages(PageOperationBase.MarkupRule markupRule) {
            // Maps each page index to the object numbers of the hosts whose operations list it.
            // For example, host 12 on pages 0 and 2 plus host 15 on page 2 give {0: [12], 2: [12,
            // 15]}.
            Dictionary2<Integer, GenericList<Integer>> dictionary2 = new Dictionary2<>();
            for (PageFontOperation operation : this.operations) {
                for (Integer num : operation.getPageIndexes()) {
                    int intValue = num;
                    if (!dictionary2.containsKey(intValue)) {
                        dictionary2.addItem(Integer.valueOf(intValue), new GenericList<Integer>());
                    }
                    dictionary2.get_Item(intValue).addItem(operation.getHost().getObjectNumber());
                }
            }
            Iterator iterator = dictionary2.getKeys().iterator();
            while (iterator.hasNext()) {
                int intValue2 = TypeHelper.castToValue(iterator.next(), int.class).intValue();
                Page unrestricted = PageOperationRunner.this.document.getPages().getUnrestricted(intValue2);
                // content updates are held back while the page is processed
                unrestricted.getContents().suppressUpdate();
                Document.startOperation();
                try {
                    markupRule.processPage(unrestricted, dictionary2.get_Item(Integer.valueOf(intValue2)));
                } finally {
                    // The finally block resumes updates and ends the document operation even when
                    // processPage throws, so each startOperation is paired with an endOperation.
                    unrestricted.getContents().resumeUpdate();
                    Document.endOperation();
                }
                // Page memory, and the owning document's memory when there is a document, is
                // released after each page is done.
                unrestricted.freeMemory();
                if (unrestricted.getDocument() != null) {
                    unrestricted.getDocument().freeMemory();
                }
            }
            return dictionary2;
        }
    }
}
