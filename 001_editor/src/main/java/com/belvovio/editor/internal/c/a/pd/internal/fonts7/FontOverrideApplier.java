/*
 * Replaces fonts in page text. applyFontOverrides takes a map from font object id to an override
 * that carries a replacement font and a list of pages. The inner visitor gathers the distinct page
 * numbers from all overrides and loads each page in ascending order. It rewrites every text run
 * whose current font id is a key of the map, then frees the page's and document's memory before
 * the next page. setFontObjects always throws NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.IoFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.operators.OperatorScanner;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.operators.TextRunGroup;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class FontOverrideApplier implements IFontOverrideApplier {
    private final IDocument document;

    public FontOverrideApplier(IDocument document) {
        this.document = document;
    }

    @Override
    public void setFontObjects(Dictionary2<Integer, FontObject> dictionary) {
        throw new NotSupportedException3();
    }

    @Override
    public void applyFontOverrides(Dictionary2<Integer, FontOverride> dictionary) {
        new FontReplacementVisitor(this.document, dictionary).updatePages();
    }

    private static class FontReplacementVisitor implements PageProcessor {
        private IDocument document;
        private Dictionary2<Integer, FontOverride> overrides;

        public FontReplacementVisitor(IDocument document, Dictionary2<Integer, FontOverride> dictionary) {
            this.document = document;
            this.overrides = dictionary;
        }

        public void updatePages() {
            // Page numbers are deduplicated because several overrides may list the same page. For
            // example, overrides listing {3,1} and {1,2} give 1,2,3, so each page is processed
            // once.
            GenericList<Integer> pageNumbers = new GenericList<>();
            Iterator it = this.overrides.getKeys().iterator();
            while (it.hasNext()) {
                int oid = TypeHelper.unbox(it.next(), int.class).intValue();
                for (int pageNumber : this.overrides.get_Item(oid).getPages()) {
                    if (!pageNumbers.containsItem(pageNumber)) {
                        pageNumbers.addItem(Integer.valueOf(pageNumber));
                    }
                }
            }
            pageNumbers.sort();

            PageWalker walker = DocumentTraversal.getWalker();
            Iterator it2 = pageNumbers.iterator();
            while (it2.hasNext()) {
                int pageNumber2 = TypeHelper.unbox(it2.next(), int.class).intValue();
                Page page = this.document.getPages().getUnrestricted(pageNumber2);
                processPage(page, walker);
                // Page and document memory is released after each page is rewritten, before the
                // next page is loaded.
                page.freeMemory();
                if (page.getDocument() != null) {
                    page.getDocument().freeMemory();
                }
            }
        }

        private void processPage(Page page, PageWalker walker) {
            // The page's own content is rewritten first, then the walker drives this same visitor
            // through the page with its own traversal.
            visitPage(page, page.getContents(), page.getResources());
            walker.processPage(page, this);
        }

        @Override
        public void visitPage(Page page, OperatorCollection operators, Resources resources) {
            // Only runs built from text operators are examined, and a page with no operators is
            // left unchanged.
            if (operators != null && operators.size() != 0) {
                OperatorScanner operatorScanner = new OperatorScanner(page, resources, operators);
                TextRunGroup[] textRunGroups = operatorScanner.scan(StringExtensions.TEXT_OPERATORS, false);
                try {
                    // begin and end bracket the rewriting, and end sits in finally so it runs even
                    // when a replacement throws.
                    operatorScanner.getStateTracker().begin();
                    Object state = null;
                    for (TextRunGroup group : textRunGroups) {
                        for (int index = 0; index < group.getRuns().length; index++) {
                            TextRun run = group.getRuns()[index];
                            IoFont ioFont = run.getGraphics().getFont();
                            // The lookup uses the run's current font object id, so a run whose
                            // font matches no override keeps its font.
                            if (this.overrides.containsKey(ioFont.getObjectId())) {
                                IoFont newFont = this.overrides.get_Item(ioFont.getObjectId()).getReplacement();
                                // The run is redrawn with the replacement font under the name the
                                // run's resources give for that font. A Type0 replacement also
                                // resets the run.
                                run.drawSegment(newFont, run.getResources().getFontResource(newFont).getName());
                                if (TypeHelper.isInstance(newFont, Type0Font.class)) {
                                    run.reset();
                                }
                            }
                        }
                    }
                } finally {
                    operatorScanner.getStateTracker().end();
                }
                return;
            }
        }
    }
}
