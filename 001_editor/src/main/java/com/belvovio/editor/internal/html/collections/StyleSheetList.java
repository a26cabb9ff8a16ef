package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.StyleSheetHandle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleSheetList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;

import java.util.Iterator;

/**
 * Represents a list of style sheets.
 */
public class StyleSheetList extends DOMObject implements IStyleSheetList {
    private HtmlDocument document;
    /**
     * Sheets are kept in the order they were added.
     */
    private GenericList<ICSSStyleSheet> styleSheets = new GenericList<ICSSStyleSheet>();

    /**
     * Creates a new instance of the StyleSheetList class.
     *
     * @param document The context document.
     */
    public StyleSheetList(HtmlDocument document) {
        this.document = document;
    }

    /**
     * Blocks the calling thread, polling every 10 ms, until the ready flag is set. There is no
     * timeout, so a sheet that never becomes ready blocks indefinitely.
     */
    private static void waitUntilReady(StyleSheetHandle sheet) {
        while (!sheet.isReady()) {
            ManagedThread.sleep(10);
        }
    }

    /**
     * Gets the number of style sheets.
     */
    @Override
    public int getLength() {
        // Counts all sheets, ready or not, without waiting.
        return styleSheets.size();
    }

    @Override
    public Enumerator<IStyleSheet> iterator() {
        return new StyleSheetIterator(styleSheets);
    }

    /**
     * Gets the i-th style sheet.
     *
     * @param index The index of the style sheet.
     * @return The style sheet, once it is ready.
     */
    @Override
    public ICSSStyleSheet get_Item(int index) {
        // Every stored sheet must be a StyleSheetHandle; any other type fails this cast.
        StyleSheetHandle cssSheet = (StyleSheetHandle) styleSheets.get_Item(index);
        // Indexed access blocks until the sheet is ready.
        if (!cssSheet.isReady()) {
            waitUntilReady(cssSheet);
        }
        return styleSheets.get_Item(index);
    }

    /**
     * Removes the given style sheet from the list.
     */
    public void removeStyleSheet(ICSSStyleSheet styleSheet) {
        styleSheets.removeItem(styleSheet);
    }

    /**
     * Adds the given style sheet to the list.
     */
    public void addStyleSheet(ICSSStyleSheet styleSheet) {
        styleSheets.addItem(styleSheet);
    }

    /**
     * Returns true as soon as a style sheet is found that is not ready yet,
     * false when every style sheet is ready.
     */
    public boolean areAllReady() {
        Iterator<ICSSStyleSheet> e = styleSheets.iterator();
        try {
            while (e.hasNext()) {
                if (!((StyleSheetHandle) e.next()).isReady()) {
                    return true;
                }
            }
            return false;
        }
        finally {
            // The java.util.Iterator is disposed only when it also implements Disposable.
            if (TypeHelper.isInstanceOf(e, Disposable.class)) {
                ((Disposable)e).dispose();
            }
        }
    }

    /**
     * hasNext blocks on each sheet until it is ready, so enumeration only ever hands out ready
     * sheets.
     */
    private static class StyleSheetIterator implements Enumerator<IStyleSheet> {
        private IGenericEnumerator<ICSSStyleSheet> sheets;

        public StyleSheetIterator(IGenericList<ICSSStyleSheet> list) {
            this.sheets = list.iterator();
        }

        @Override
        public void dispose() {
            // Only drops the reference. The iterator cannot be used after this.
            this.sheets = null;
        }

        @Override
        public boolean hasNext() {
            if (sheets.hasNext()) {
                // next() then reads the same sheet through nextSheet, so the underlying
                // enumerator's next must return its current element without advancing.
                StyleSheetHandle cssSheet = (StyleSheetHandle) nextSheet();
                if (!cssSheet.isReady()) {
                    waitUntilReady(cssSheet);
                }
                return true;
            }
            else {
                return false;
            }
        }

        @Override
        public void reset() {
            this.sheets.reset();
        }

        public ICSSStyleSheet nextSheet() {
            return sheets.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public IStyleSheet next() {
            return nextSheet();
        }
    }
}
