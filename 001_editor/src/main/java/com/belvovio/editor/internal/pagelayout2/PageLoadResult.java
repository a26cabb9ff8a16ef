/*
 * Holds the outcome of DocumentPageLoader.loadDocument: the ElementIndex together with its
 * document and pages, copied once in the package-private constructor.
 */
package com.belvovio.editor.internal.pagelayout2;

import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.selection.ElementIndex;
import com.belvovio.editor.internal.c.a.s.internal.selection.ElementIndexBase;

public class PageLoadResult {
    private Document2 document;
    private PageContent[] pages;
    private ElementIndex source;

    PageLoadResult(ElementIndex source) {
        this.source = source;
        document = source.getDocument();
        // Read once here, so roots set on the index later are not reflected by getPages.
        pages = source.getRoots();
    }

    public final PageContent[] getPages() {
        return pages;
    }

    public final ElementIndexBase getSource() {
        return source;
    }
}
