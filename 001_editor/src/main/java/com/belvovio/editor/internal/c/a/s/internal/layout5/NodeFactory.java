/*
 * Interface for creating label infos and layout objects from formatting nodes. The DocumentLayout
 * made from a paginator and line provider is the first argument to the paragraph, line and
 * footnote creators. The two footnote overloads differ only in where properties come from: a
 * property holder or an Element2.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.formatting.pagemaster.AbstractPropertyHolder;
import com.belvovio.editor.internal.formatting.pagemaster.LineProvider;
import com.belvovio.editor.internal.c.a.s.internal.formatting.SizeSpec;
import com.belvovio.editor.internal.c.a.s.internal.formatting.BoxSpec;
import com.belvovio.editor.internal.formatting.pagemaster.TitleArea;
import com.belvovio.editor.internal.c.a.s.internal.layout.LineLayout2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Paginator;

public interface NodeFactory {
    /**
     * Adds its results to the caller's list instead of returning them.
     */
    void createLabels(FoNode foNode, List<LabelInfo> list);

    LabelInfo createLabel(FoNode foNode);

    DocumentLayout createDocumentLayout(Paginator paginator, LineProvider lineProvider);

    ParagraphLayoutManager createParagraphLayoutManager(DocumentLayout documentLayout, BoxSpec boxSpec);

    LineLayout2 createLineLayout(DocumentLayout documentLayout, TitleArea titleArea);

    FootnoteLayout createFootnoteLayout(DocumentLayout documentLayout, SizeSpec sizeSpec, AbstractPropertyHolder propertyHolder);

    FootnoteLayout createFootnoteLayout(DocumentLayout documentLayout, SizeSpec sizeSpec, Element2 element2);
}
