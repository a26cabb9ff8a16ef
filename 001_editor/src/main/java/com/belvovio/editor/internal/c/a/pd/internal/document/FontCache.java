/*
 * Records, per page number, text operators and font names, with one FontOperatorRemover for each
 * page, and on flushFonts has every remover delete what it recorded. flushFonts then takes the
 * FontFile, FontFile2 and FontFile3 entries out of the glyph map dictionary and removes the
 * objects they reference from the owner's object pool. That glyph map comes from the owner itself
 * or from a Type0 owner's descendant CID font. addOperator and addText must be called before
 * flushFonts for their entries to be removed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.operators.TextOperator;

import java.util.Iterator;

class FontCache {
    private DocumentHost owner;
    private boolean enabled = false;
    private ObjectDictionary<Integer, FontOperatorRemover> operators = new ObjectDictionary();

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public FontCache(DocumentHost owner) {
        this.owner = owner;
    }

    public final void addOperator(int pageNumber, OperatorCollection operators, Resources resources, TextOperator op) {
        // A remover is made on the first call for a page and bound to that call's operators and
        // resources; later calls for the same page reuse it and ignore the collection and
        // resources they pass.
        if (!this.operators.containsKey(pageNumber)) {
            this.operators.setValue(pageNumber, new FontOperatorRemover(this, operators, resources));
        }

        this.operators.getValue(pageNumber).recordOperator(op);
    }

    /**
     * Shares the per-page map with addOperator, so a page's operators and font names go to the
     * same remover.
     */
    public final void addText(int pageNumber, OperatorCollection operators, Resources resources, String result) {
        if (!this.operators.containsKey(pageNumber)) {
            this.operators.setValue(pageNumber, new FontOperatorRemover(this, operators, resources));
        }

        this.operators.getValue(pageNumber).recordFontName(result);
    }

    private void collectFontFiles(GenericList<EngineImageRef> list, GlyphMap glyphMap) {
        this.collectFontFile(glyphMap, "FontFile", list);
        this.collectFontFile(glyphMap, "FontFile2", list);
        this.collectFontFile(glyphMap, "FontFile3", list);
    }

    /**
     * Only reference values are queued for pool removal, but the key is dropped from the
     * dictionary whenever it is present, even if it holds no reference.
     */
    private void collectFontFile(GlyphMap glyphMap, String key, GenericList<EngineImageRef> list) {
        PdfDictionary dict = glyphMap.getDictionary();
        if (dict.containsKey(key)) {
            EngineImageRef pdfRef = dict.get(key).asReference();
            if (pdfRef != null) {
                list.addItem(pdfRef);
            }

            dict.remove(key);
        }

    }

    // Removes the recorded operators of every page, then drops the embedded font files from the object pool.
    public final void flushFonts() {
        Iterator keys = this.operators.getKeys().iterator();

        while(keys.hasNext()) {
            Object key = keys.next();
            // Keys come back as objects and are turned into int to look up each page's remover.
            int pageNumber = TypeHelper.convert(key, int.class);
            FontOperatorRemover remover = this.operators.getValue(pageNumber);
            remover.removeRecorded();
        }

        GenericList list = new GenericList();
        // The owner's own glyph map is used when a CID font is available; otherwise a Type0
        // owner's descendant font is used. With neither, the list stays empty and the pool is left
        // unchanged.
        if (this.owner.isCidFontAvailable() && this.owner.getGlyphMap() != null) {
            this.collectFontFiles(list, this.owner.getGlyphMap());
        } else if (TypeHelper.isInstanceOf(this.owner, Type0Font.class) && ((Type0Font)this.owner).getDescendantFont() != null) {
            CidFont cidFont = (CidFont)((Type0Font)this.owner).getDescendantFont();
            if (cidFont.getGlyphMap() != null) {
                this.collectFontFiles(list, cidFont.getGlyphMap());
            }
        }

        Iterator refs = list.iterator();

        while(refs.hasNext()) {
            EngineImageRef ref = (EngineImageRef)refs.next();
            this.owner.getObjectPool().remove(ref);
        }

    }
}
