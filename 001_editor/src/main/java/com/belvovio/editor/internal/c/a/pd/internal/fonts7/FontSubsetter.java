/*
 * Builds a subset of each font used by a document's text and embeds the result. subsetFont first
 * scans every page, grouping the characters shown by each font into a GlyphCollector keyed by the
 * font's object number. It then turns each collector into a renamed Type 0 font that holds only
 * those glyphs. Finally it publishes the collectors that got a subset font through
 * FontSubsetServices, both as a map and as an array. The collectors and the embed mode are shared
 * state, so scanning must finish before any subsetting or registration starts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.exceptions.FontEmbeddingException;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CffUtils;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PdfBridge;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.SimpleFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EmbeddingPolicy;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DescendantFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.textextraction.TextExtractor;
import com.belvovio.editor.internal.c.a.pd.internal.textextraction.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TypeOps;
import com.belvovio.editor.internal.c.a.pd.internal.fontutils.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.commands.CommandItem;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class FontSubsetter  implements PageContentHandler, PageProcessor{
    private IDocument document;

    /**
     * One collector per font object number, so every run drawn with the same font object adds to
     * the same character set.
     */
    private Dictionary<Integer, GlyphCollector> fontSubsets = new Dictionary<>();

    /**
     * Zero limits subsetting to fonts that are already embedded; any other value also lets
     * non-embedded fonts be subset, after their embedding license is checked.
     */
    private byte embedMode;

    public FontSubsetter(IDocument document)
    {
        this.document = document;
    }

    /**
     * The steps must run in this order: collectors are filled first, then subsetting sets each
     * collector's subset font, and registration keeps only collectors where that font is set. A
     * document with no subsettable text returns early and registers nothing.
     */
    @Override
    public void subsetFont(byte embedMode) {
        this.embedMode = embedMode;
        this.scanDocument();
        if (this.fontSubsets.size() == 0) {
            return;
        }

        long pass = 0L;
        for (Object key : this.fontSubsets.getKeys()) {

            this.subsetCollectedFont(this.fontSubsets.get_Item(TypeOps.unbox(key, int.class)));
        }

        this.registerSubsetMap();
        this.registerSubsetArray();
        return;
    }

    private void scanDocument() {
        this.processPages();
        return;
    }

    private void processPages() {
        PageScanner scanner = FontSubsetServices.getPageScanner();
        // Pages are indexed from 1, so the loop runs to size() inclusive.
        for (int i = 1; i <= document.getPages().size(); i++) {
            Page page = document.getPages().getUnrestricted(i);
            this.scanPage(page, page.getContents(), page.getResources());

            // The scanner receives this instance as its handler, so any content it passes back
            // through scanPage lands in the same collectors.
            scanner.scan(page, this);
        }
        return;
    }

    @Override
    public void scanPage(Page page, OperatorCollection operatorCollection, Resources resources) {

        // Empty or missing content adds nothing and skips text extraction.
        if (operatorCollection == null || operatorCollection.size() == 0) {
            return;
        }

        TextExtractor textExtractorPlus = new TextExtractor(page, page.getResources(), operatorCollection);
        for (TextLine textLine : textExtractorPlus.extractLines(StringUtil.EMPTY,  false)) {

            for (int i = 0; i < textLine.getRuns().length; i++) {
                TextRun textRun = textLine.getRuns()[i];
                DocumentHost font = textRun.getTextState().getFont();
                // The license check and the subset decision happen only on a font's first run. A
                // font rejected by shouldSubset is never stored, so it is checked again on each
                // later run.
                if (!this.fontSubsets.containsKey(Integer.valueOf(font.getObjectNumber()))) {

                    this.checkEmbeddingLicense(font);
                    if (!this.shouldSubset(font)) {
                        continue;
                    }
                    this.fontSubsets.set_Item(font.getObjectNumber(), new GlyphCollector(font));
                }

                this.fontSubsets.get_Item(font.getObjectNumber()).collectGlyphs(textRun, page);
                // The page number is stored, without duplicates, in the collector's glyph code
                // list; its first entry later picks the page the Type 0 font is created for.
                this.fontSubsets.get_Item(font.getObjectNumber()).addGlyphCode(page.getNumber());
            }
        }

        return;
    }

    private void checkEmbeddingLicense(DocumentHost font) {
        // For an embedded font, only the subsetting permission matters, and only when its program
        // is an EditableFont; an embedded font of any other kind passes without a check.
        if (font.isEmbedded()) {
            EditableFont embeddedFont = TypeOps.asType(font.getFontProgram(), EditableFont.class);
            if (embeddedFont == null) {
                return;
            }

            if (CffUtils.getLicense(embeddedFont).isSubsettingProhibited()) {
                throw new FontEmbeddingException("Font subsetting is prohibited because of license restrictions");
            } else {
                return;
            }
        }

        // A non-embedded font is not embedded when the mode is zero, so its embedding license is
        // not consulted.
        if (this.embedMode == 0) {
            return;
        }

        if (!EmbeddingPolicy.forFont(font).isEmbeddingAllowed()) {
            throw new FontEmbeddingException("Font embedding is prohibited because of font license restrictions");
        }
        return;
    }

    /**
     * Embedded fonts are always candidates; non-embedded ones only when the embed mode is
     * non-zero.
     */
    private boolean shouldSubset(DocumentHost font) { return font.isEmbedded() ? true : this.embedMode != 0; }

    private void subsetCollectedFont(GlyphCollector collector) {
        // subsetting only pays off when the font holds more glyphs than the characters used
        if (collector.getFont().getFontProgram() == null || collector.getFont().getFontProgram().getGlyphCount() <= collector.getText().length() + 1)
        {
            return;
        }
        // From here on, any step that stops early leaves the collector's subset font null, so the
        // font keeps its original program and is left out of both registries.
        EditableFont newFont = FontUtils.createEditableFont(collector.getFont());

        if (!this.mapGlyphs(collector, newFont)) {
            return;
        }
        // The tag name is built from the source font name; it is applied to the font program, the
        // Type 0 font and its descendant, so the three names match.
        PdfName tagName = PdfObjectFactory.toName(PdfObjectFactory.wrap(DescendantFont.makeSubsetName(collector.getFont().getFontName())));
        PdfBridge.renameFont((FontProgram) newFont, tagName.getName());

        Type0Font newType0Font;
        try {
            // Uses the first page recorded for this font; wrapping runtime failures in
            // PdfException aborts the whole subset run rather than skipping this font.
            newType0Font = FontSubsetServices.getType0FontFactory().createType0Font(newFont, this.document.getPages().get_Item(collector.getGlyphCodes()[0]));
        }
        catch (RuntimeException exception) {
            throw new PdfException("Unable to create Type 0 font for subset data", exception);
        }

        FontDescriptor descriptor = newType0Font.getDescendantFont();


        // The new font file name is added to the shared settings only when that name list accepts
        // changes.
        if (!this.document.getEngineDoc().getDocumentContext().getFontContext().getSettings().getFontNames().isReadOnly()) {
            this.document.getEngineDoc().getDocumentContext().getFontContext().getSettings().getFontNames().add(descriptor.getFontFile().getName());
        }
        newType0Font.resetMetrics();

        try {

            // Widths and the descriptor are updated after embedding, so they describe the embedded
            // subset program; the descriptor is cast to both DescendantFont and CidFont here.
            FontSubsetServices.getFontEmbedder(this.document.getEngineDoc().getRoot().getContext().getEmbeddingOptions()).embed(newType0Font, newFont);

            ((DescendantFont)descriptor).updateWidths();
            ((DescendantFont)descriptor).updateDescriptor();
            newType0Font.setFontName(tagName, true);
            ((CidFont)descriptor).setFontName(tagName, true);
        }
        catch (RuntimeException exception) {
            throw new PdfException("Unable to embed new Type 0 font for subset data", exception);
        }
        collector.setSubsetFont(newType0Font);
        return;
    }

    private boolean mapGlyphs(GlyphCollector collector, EditableFont newFont) {
        // Characters are taken in first-seen order, and each one adds one glyph to the new font.
        // For example, text "ba" adds the glyph for 'b' and then for 'a', and maps each new glyph
        // id back to its character.
        for (int i1 = 0; i1 < collector.getText().length(); i1++) {
            char c = collector.getText().charAt(i1);
            PageContent sourceGid = null;

            try {

                GlyphKey key = this.getGlyphMapping(collector.getFont(), c);
                // One unmapped character, a failed lookup or a runtime error rejects the whole
                // font instead of building a partial subset.
                if (FontUtils.isMissing(key)) {
                    return false;
                }

                sourceGid = collector.getFont().getFontProgram().getGlyphMap().lookup(key);
                if (sourceGid == null) {
                    return false;
                }
            }
            catch (RuntimeException ignored) {
                return false;
            }

            int newGid = PdfBridge.addGlyph(newFont, sourceGid);
            newFont.getCharMap().add(newGid, c);
        }

        return true;
    }

    private void registerSubsetMap() {
        // Maps each object number to its collector, but only for fonts whose subsetting succeeded.
        Dictionary fontMap = new Dictionary<>();
        for (Object key : this.fontSubsets.getKeys()) {

            int keyValue = TypeOps.unbox(key, int.class);
            if (this.fontSubsets.get_Item(keyValue).getSubsetFont() != null) {
                fontMap.addItem(Integer.valueOf(keyValue), this.fontSubsets.get_Item(Integer.valueOf(keyValue)));
            }
        }

        FontSubsetServices.getSubsetFontMap(this.document).setFonts(fontMap);
        return;
    }

    private void registerSubsetArray() {
        // Holds the same successful collectors as the map, typed as SubsetFontInfo so they can be
        // handed over as an array.
        GenericList fontArray = new GenericList<>();
        for (Object key : this.fontSubsets.getKeys())
        {
            int keyValue = TypeOps.unbox(key, int.class);
            if (this.fontSubsets.get_Item(keyValue).getSubsetFont() != null) {
                fontArray.addItem(this.fontSubsets.get_Item(keyValue));
            }
        }

        FontSubsetServices.getSubsetFontList(this.document).setFonts((FontInfo[])fontArray.toArray(new SubsetFontInfo[0]));
        return;
    }

    private GlyphKey getGlyphMapping(DocumentHost documentHost, char c) {
        // The first matching font kind wins. Any other kind gets the zero key, which is then
        // passed to FontUtils.isMissing like any other key.
        if (TypeOps.isType(documentHost, Type0Font.class)) {
            return FontUtils.getType0GlyphKey(TypeOps.asType(documentHost, Type0Font.class), c);
        }
        if (TypeOps.isType(documentHost, TrueTypeFont.class)) {
            return FontUtils.getTrueTypeGlyphKey(TypeOps.asType(documentHost, TrueTypeFont.class), c);
        }
        if (TypeOps.isType(documentHost, SimpleFont.class)) {
            return FontUtils.getSimpleFontGlyphKey(TypeOps.asType(documentHost, SimpleFont.class), c);
        }

        return LongValue.getZero();
    }

    /**
     * Collects the distinct characters drawn with one font, plus the pages they appear on. It also
     * holds the subset font once one is built, which serves as the success marker read by
     * registration.
     */
    private static class GlyphCollector  implements SubsetFontInfo {

        private DocumentHost font;

        private ManagedStringBuilder chars = new ManagedStringBuilder();

        // marks characters that were already collected
        private byte[] usedFlags = new byte[65536];

        private int maxCharCode = 0;
        private String text;

        private GenericList<Integer> glyphCodes = new GenericList<>();

        private DocumentHost subsetFont = null;

        public GlyphCollector(DocumentHost font)
        {
            this.font = font;

        }

        DocumentHost getFont()
        {
            return this.font;
        }

        String getText()
        {
            // The text is built once and cached, so getText must only be called after all scanning
            // ends; characters added later would not appear.
            if (this.text == null) {
                this.buildText();
            }
            return this.text;
        }

        @Override
        public Integer[] getGlyphCodes()
        {
            // Returns a new array each call, in the order pages were first seen.
            return this.glyphCodes.toArray(new Integer[0]);
        }

        @Override
        public DocumentHost getSubsetFont()
        {
            return this.subsetFont;
        }

        @Override
        public DocumentHost getSourceFont()
        {
            return this.font;
        }

        public void collectGlyphs(TextRun textObj, Page page)
        {
            // Each command item's operand is inspected; strings are scanned directly, array
            // operands contribute only their string items, and other operands are ignored.
            for (Object operator : textObj.getSegment().getOperator().getCommand())
            {
                PdfObject operand = (PdfObject)((CommandItem)operator).getOperand();
                if (operand.isArray()) {
                    for (PdfObject item : operand.getItems()) {
                        if (item.isString()) {
                            this.scanString(item.toPdfString(), textObj, page);
                        }
                    }
                }
                else if (operand.isString()) {
                    this.scanString(((PdfObject)((CommandItem)operator).getOperand()).toPdfString(), textObj, page);
                }
            }
            return;
        }

        public void addGlyphCode(int glyphCode)
        {
            if (!this.glyphCodes.containsItem(Integer.valueOf(glyphCode))) {
                this.glyphCodes.addItem(Integer.valueOf(glyphCode));
            }
            return;
        }

        public void setSubsetFont(DocumentHost subsetFont)
        {
            this.subsetFont = subsetFont;
            return;
        }

        private void scanString(PdfString stringObj, TextRun textObj, Page page) {
            String str = stringObj.getText();

            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                // A character is appended only the first time it is seen. For example, "abca"
                // appends 'a', 'b' and 'c', and the second 'a' is skipped.
                if (TypeOps.toInt(Byte.valueOf(this.usedFlags[c]), 6) == 0) {

                    this.usedFlags[c] = 1;
                    this.chars.append(c);

                    if (this.maxCharCode < c) {
                        this.maxCharCode = c;
                    }
                }
            }
            return;
        }

        private void buildText() {
            this.text = this.chars.toString();
        }
    }
}
