/*
 * Collects the distinct fonts a document uses, keyed by font object id. getFontObjects and
 * getFonts each start a fresh map and run the same two-pass scan. First, every resource dictionary
 * found by DocumentTraversal.scanResources is searched for font entries; then each page's text
 * runs are scanned for the fonts they draw with. Both passes check a predicate before reporting
 * through a consumer callback, so an id already in the map is skipped and each font appears once.
 * getFonts wraps each font with InternalHelper.createFont, while getFontObjects keeps the raw font
 * objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontFileRef;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.IoFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.operators.OperatorScanner;
import com.belvovio.editor.internal.c.a.pd.internal.operators.TextRunGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class PageFontCollector implements IPageFontCollector {
    private IDocument document;
    private Dictionary2<Integer, IoFont> fontObjects;
    private Dictionary2<Integer, Font> fonts;

    public PageFontCollector(IDocument document) {
        this.document = document;
    }

    @Override
    public IoFont[] getFontObjects() {
        // The map is reset on each call so results reflect only this scan. Both consumer and
        // predicate pairs close over this same map.
        this.fontObjects = new Dictionary2<>();

        scanPages(new FontCollector(new FontConsumer() {

            @Override
            public void accept(IoFont font, DocumentContext context) {
                addFontObject(font, context);
            }
        }, new FontIdPredicate() {
            @Override
            public boolean contains(int key) {
                return containsFontObject(key);
            }
        }), new PageFontVisitor(new FontConsumer() {

            @Override
            public void accept(IoFont font, DocumentContext context) {
                addFontObject(font, context);
            }
        }, new FontIdPredicate() {
            @Override
            public boolean contains(int key) {
                return containsFontObject(key);
            }
        }));

        IoFont[] result = new IoFont[fontObjects.size()];
        // The result follows the map's value order.
        fontObjects.getValues().copyToTArray(result, 0);
        return result;
    }

    @Override
    public Font[] getFonts() {
        this.fonts = new Dictionary2<>();

        scanPages(new FontCollector(new FontConsumer() {

            @Override
            public void accept(IoFont font, DocumentContext context) {
                addFont(font, context);
            }
        }, new FontIdPredicate() {
            @Override
            public boolean contains(int key) {
                return containsFont(key);
            }
        }), new PageFontVisitor(new FontConsumer() {

            @Override
            public void accept(IoFont font, DocumentContext context) {
                addFont(font, context);
            }
        }, new FontIdPredicate() {
            @Override
            public boolean contains(int key) {
                return containsFont(key);
            }
        }));

        Font[] result = new Font[fonts.size()];
        fonts.getValues().copyToTArray(result, 0);
        return result;
    }

    private void scanPages(FontCollector fontCollector, PageFontVisitor pageFontVisitor) {
        // The resource scan runs to completion through run() before pages are walked. Fonts found
        // in resource dictionaries are therefore added first, and the page pass only adds fonts
        // not already seen.
        DocumentTraversal.scanResources(document, new ObjectVisitor() {
            @Override
            public void visit(PdfDictionary dictionary, int number) {
                fontCollector.collectFonts(dictionary, number);
            }
        }).run();
        PageWalker pageWalker = DocumentTraversal.getWalker();
        // Pages are numbered from 1 through size inclusive.
        for (int i = 1; i <= document.getPages().size(); i++) {
            pageWalker.processPage(document.getPages().getUnrestricted(i), pageFontVisitor);
        }
    }

    private void addFont(IoFont font, DocumentContext context) {
        // The Font wrapper is built from the context where the font was found. That is the
        // resource dictionary in the first pass and the document context of the page resources in
        // the second.
        Font obj = InternalHelper.createFont(context, font);
        this.fonts.addItem(Integer.valueOf(font.getObjectId()), obj);
    }

    private void addFontObject(IoFont font, DocumentContext context) {
        fontObjects.addItem(Integer.valueOf(font.getObjectId()), font);
    }

    private boolean containsFont(int key) {
        return fonts.containsKey(key);
    }

    private boolean containsFontObject(int key) {
        return fontObjects.containsKey(key);
    }

    /**
     * Second pass: for each page the walker hands over, reads the font of every text run.
     */
    private static class PageFontVisitor implements PageProcessor {
        private final FontConsumer adder;
        private final FontIdPredicate checker;

        public PageFontVisitor(FontConsumer adder, FontIdPredicate checker) {
            this.adder = adder;
            this.checker = checker;
        }

        @Override
        public void visitPage(Page page, OperatorCollection operators, Resources resources) {
            // A page with no operators adds nothing.
            if (operators != null && operators.size() != 0) {
                OperatorScanner operatorScanner = new OperatorScanner(page, resources, operators);
                TextRunGroup[] runGroups = operatorScanner.scan(StringExtensions.TEXT_OPERATORS, false);
                for (TextRunGroup textRunGroup : runGroups) {
                    for (int j = 0; j < textRunGroup.getRuns().length; j++) {
                        IoFont ioFont = textRunGroup.getRuns()[j].getGraphics().getFont();
                        // Checking before adding means repeated runs with the same font, on this
                        // or later pages, add it only once.
                        if (!this.checker.contains(ioFont.getObjectId())) {
                            this.adder.accept(ioFont, InternalHelper.getDocumentContext(resources));
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * First pass: turns the font entries of one resource dictionary into IoFont objects.
     */
    private static class FontCollector {
        private final FontConsumer adder;
        private final FontIdPredicate checker;

        public FontCollector(FontConsumer adder, FontIdPredicate checker) {
            this.adder = adder;
            this.checker = checker;
        }

        /**
         * Each value of the dictionary is examined in turn. A direct reference is wrapped as a
         * font and skipped if its id is already known. Otherwise the value's dictionary must
         * itself be a reference, carry Type and Subtype, and have Type equal to the name Font.
         */
        public void collectFonts(PdfDictionary resources, int refNumber) {
            IoFont font = null;
            Iterator it = resources.getKeys().iterator();
            while (it.hasNext()) {
                PdfObject obj = resources.get((String) it.next());
                PdfDictionary dict = obj.asDictionary();
                int index = 0;
                // A RuntimeException from one entry is caught and dropped, so the remaining
                // entries are still examined.
                try {
                    if (obj.isReference()) {
                        font = PdfObjectFactory.wrapFont(obj.asReference());
                        int objId = font.getObjectId();
                        if (checker.contains(objId)) {
                            continue;
                        }
                    } else if (dict.isReference()) {
                        EngineImageRef ref = dict.getReference();
                        int objId = ref.getObjectNumber();
                        if (checker.contains(objId) || (!dict.containsKey("Type") || !dict.containsKey("Subtype"))) {
                            continue;
                        }
                        PdfObject typeValue = dict.get("Type");
                        if (!typeValue.isName() || !StringExtensions.equals(typeValue.asName().getName(), "Font")) {
                            continue;
                        }
                        // Type0 and TrueType references are cast to FontFileRef as they are, and
                        // any other reference is wrapped through PdfObjectFactory.wrapFont.
                        if (!TypeHelper.isInstance(ref, Type0Font.class)
                                && !TypeHelper.isInstance(ref, TrueTypeFont.class)) {
                            font = PdfObjectFactory.wrapFont(ref);
                        } else {
                            font = TypeHelper.cast(ref, FontFileRef.class);
                        }
                    }
                    // The resource dictionary itself is passed on as the font's context.
                    this.adder.accept(font, resources);
                } catch (RuntimeException e) {
                }
            }
        }
    }

    /**
     * Delegate-style wrapper. containsAsync runs contains on AsyncRunner and stores the result, and
     * invoke waits for the task and then unboxes that stored boolean.
     */
    static abstract class FontIdPredicate extends MulticastDelegate2 {
        /**
         * Implemented by the anonymous predicates in getFontObjects and getFonts, which test the
         * current map for the id.
         */
        public abstract boolean contains(int i);

        public final AsyncResult2 containsAsync(final int i, AsyncCallback2 callback, Object state) {
            return AsyncRunner.run(new AsyncAction(this, callback, state) {

                @Override
                public void execute() {
                    FontIdPredicate.this.pushResult(FontIdPredicate.this.contains(i));
                }
            });
        }

        /**
         * Must receive the AsyncResult2 returned by containsAsync, because it reads the value that
         * call pushed once the task has finished.
         */
        public final boolean invoke(AsyncResult2 async) {
            AsyncRunner.endInvoke(this, async);
            return TypeHelper.unbox(peekResult(), boolean.class).booleanValue();
        }

    }

    /**
     * Callback through which both passes report a newly found font with its context. acceptAsync
     * runs accept on AsyncRunner and invoke only waits for it to finish, while the scans here call
     * accept directly.
     */
    static abstract class FontConsumer extends MulticastDelegate2 {
        public abstract void accept(IoFont doc, DocumentContext ctx);

        public final AsyncResult2 acceptAsync(final IoFont doc, final DocumentContext ctx, AsyncCallback2 callback, Object state) {
            return AsyncRunner.run(new AsyncAction(this, callback, state) {

                @Override
                public void execute() {
                    FontConsumer.this.accept(doc, ctx);
                }
            });
        }

        public final void invoke(AsyncResult2 async) {
            AsyncRunner.endInvoke(this, async);
        }

    }

}
