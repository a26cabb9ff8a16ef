/*
 * Collects the fonts that a document's pages use and sorts them into groups. It then rebuilds
 * qualifying composite fonts from installed font files and drops embedded programs that nothing
 * kept still needs. collectFonts first resets three maps keyed by font object number, which every
 * helper shares. collectPageFonts then fills them from page resources and from the text runs that
 * processPage sees. After that, embedding is turned off for candidate fonts, and optimizeFonts
 * builds replacement fonts, rewrites the runs that use them and releases the originals.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.SimpleFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.StandardFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.UnicodeCMap;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextLayoutParser;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericMap;

/**
 * Acts both as the collection step and as the per-page callback that the page walker drives during
 * collectPageFonts.
 */
public class FontCollector implements FontCollectionStep, PageProcessor {
    private IDocument document;
    /**
     * Fonts whose embedded program is kept: Type0 fonts rejected by canReuseCidFont and TrueType
     * fonts for which needsReplacement is true.
     */
    private Dictionary2<Integer, DocumentHost> simpleFonts;
    /**
     * Type0 fonts accepted by canReuseCidFont, each grouped with the pages it appears on; only
     * these are rebuilt in optimizeFonts.
     */
    private Dictionary2<Integer, FontGroup> cidFonts;
    /**
     * Remaining simple fonts, which are candidates for losing their embedded data in collectFonts.
     */
    private Dictionary2<Integer, DocumentHost> otherFonts;

    /**
     * The position of a subtype name in this table selects the switch case in resolveFontData, so
     * the order must match those cases; any index other than 0 to 4 leaves the result null.
     */
    private static final KeywordTable fontSubtypes
            = new KeywordTable("Type1", "MMType1", "TrueType", "CIDFontType0", "CIDFontType2");

    public FontCollector(IDocument document) {
        this.document = document;
    }

    @Override
    public void collectFonts() {
        // The maps are recreated on every call, so a repeated run does not see fonts from an
        // earlier one.
        simpleFonts = new Dictionary2<Integer, DocumentHost>();
        otherFonts = new Dictionary2<Integer, DocumentHost>();
        cidFonts = new Dictionary2<Integer, FontGroup>();
        try {
            collectPageFonts();
            // Holds the object ids of font program streams that belong to kept embedded fonts; key
            // and value are the same id, so the map works as a set.
            GenericMap<Integer, Integer> referencedNames = new GenericMap<Integer, Integer>();
            // Receives the format code through a one-element array on each resolveFontData call;
            // nothing in this method branches on it.
            byte simpleFontType = 0;
            for (int entry : simpleFonts.getKeys()) {
                DocumentHost font = simpleFonts.get_Item(entry);
                if (!font.isEmbedded()) {
                    continue;
                }
                byte v = simpleFontType;
                byte[] tempSimpleFontType = {v};
                // For a Type0 font the program sits in the descendant font's descriptor, so the
                // descendant is resolved instead of the wrapper.
                ContentStream fontData = resolveFontData(TypeHelper.isInstance(font, Type0Font.class) ? TypeHelper.castAs(font, Type0Font.class).getDescendantFont() : font, tempSimpleFontType);
                v = tempSimpleFontType[0];
                simpleFontType = v;
                if (fontData == null) {
                    continue;
                }
                int fontId = fontData.getDictionary().getObjectId();
                if (!referencedNames.containsKey(fontId)) {
                    referencedNames.addItem(fontId, fontId);
                }
            }

            // Standard fonts and non-embedded fonts are left alone. Any other font keeps its
            // embedding only if its program stream is also used by a kept font. For example, if
            // stream 42 is in referencedNames and this font resolves to stream 42, it is skipped.
            for (int entry1 : otherFonts.getKeys()) {
                DocumentHost font1 = otherFonts.get_Item(entry1);
                if (!font1.isEmbedded() ||
                    TypeHelper.isInstance(font1, StandardFont.class)) {
                    continue;
                }

                try {
                    // When no kept font has a program, the lookup is skipped and every remaining
                    // candidate is un-embedded.
                    if (referencedNames.size() != 0) {
                        byte v = simpleFontType;
                        byte[] tempSimpleFontType = {v};
                        ContentStream fontData = resolveFontData(font1, tempSimpleFontType);
                        v = tempSimpleFontType[0];
                        simpleFontType = v;
                        if (fontData != null) {
                            if (referencedNames.containsKey(fontData.getDictionary().getObjectId())) {
                                continue;
                            }
                        }
                    }
                    // Type3 fonts are only marked as not embedded; other fonts are also released
                    // if they were loaded.
                    font1.setEmbedded(false);
                    if (!TypeHelper.isInstance(font1, Type3Font.class) &&
                        font1.isLoaded()) {
                        font1.release();
                    }
                } catch (RuntimeException exception) {
                }
            }
            // Runs after the candidate fonts are trimmed, and reuses the same id set to reject
            // composite fonts whose program a kept font still needs.
            optimizeFonts(referencedNames);
        } catch (RuntimeException exception) {
        }
    }

    /**
     * The resource walk registers fonts declared in resources. The page walk then visits pages 1
     * to size with this object as the processor, so fonts reached only through text runs are
     * caught as well.
     */
    private void collectPageFonts() {
        FontTools.createResourceWalker(document, new ResourceHandler() {
            @Override
            public void handleResources(PdfDictionary resources, int pageNumber) {
                collectFontsFromResources(resources, pageNumber);
            }
        }).walk();
        PageFontWalker parser = FontTools.createPageWalker();
        for (int i = 1; i <= document.getPages().size(); i++) {
            parser.visit(document.getPages().getUnrestricted(i), this);
        }
    }

    private void collectFontsFromResources(PdfDictionary resources, int pageNumber) {
        // Resources that are not tied to a page are skipped, since a composite font needs a page
        // number to be rebuilt against.
        if (pageNumber == 0) {
            return;
        }
        DocumentHost font = null;
        for (String resourceName : resources.getKeys()) {
            PdfObject resObj = resources.get(resourceName);
            PdfDictionary resDict = resObj.asDictionary();
            int fontId = 0;
            try {
                // An indirect entry is loaded straight through the factory. A dictionary that
                // carries its own reference counts only if its Type is the name Font and a Subtype
                // is present.
                if (resObj.isReference()) {
                    font = PdfObjectFactory.loadFont(resObj.asReference());
                    fontId = font.getObjectNumber();
                    // isRegistered does not look in cidFonts, so a Type0 font seen again reaches
                    // addCidFont, which adds the new page to its group.
                    if (isRegistered(fontId)) {
                        continue;
                    }
                } else if (resDict.isReference()) {
                    EngineImageRef reference = resDict.getReference();
                    fontId = reference.getObjectNumber();
                    if (isRegistered(fontId)) {
                        continue;
                    }
                    if (resDict.containsKey("Type") && resDict.containsKey("Subtype")) {
                        PdfObject obj = resDict.get("Type");
                        if (!obj.isName() || !StringUtil.areEqual(obj.asName().getName(), "Font")) {
                            continue;
                        }
                        if (TypeHelper.isInstance(reference, Type0Font.class) || TypeHelper.isInstance(reference, TrueTypeFont.class)) {
                            font = TypeHelper.castAs(reference, SimpleFont.class);
                        } else {
                            font = PdfObjectFactory.loadFont(reference);
                        }
                    } else {
                        continue;
                    }
                }
                // Type0 fonts take the page number for grouping; every other font is routed by
                // addSimpleFont.
                if (TypeHelper.isInstance(font, Type0Font.class)) {
                    addCidFont(TypeHelper.castAs(font, Type0Font.class), fontId, pageNumber);
                    continue;
                }
                addSimpleFont(TypeHelper.castAs(font, SimpleFont.class), fontId);
            } catch (RuntimeException exception) { }
        }
    }

    @Override
    public void processPage(Page page, OperatorCollection contents, Resources extractedResources) {
        // With a null or empty operator list there are no text runs to inspect.
        if (contents == null || contents.size() == 0) {
            return;
        }
        // Each run's font host is routed the same way as in collectFontsFromResources, with this
        // page's own number. Fonts already in the simple or other maps are ignored.
        for (TextBlock block : new TextLayoutParser(page, extractedResources, contents).parse(StringUtil.empty, false)) {
            for (int it = 0; it < block.getRuns().length; it++) {
                TextRun textRun = block.getRuns()[it];
                DocumentHost font = textRun.getGraphics().getFontHost();
                int fontId = font.getObjectNumber();
                if (!isRegistered(fontId)) {
                    if (TypeHelper.isInstance(font, Type0Font.class)) {
                        addCidFont(TypeHelper.castAs(font, Type0Font.class), fontId, page.getNumber());
                    } else {
                        addSimpleFont(TypeHelper.castAs(font, SimpleFont.class), fontId);
                    }
                }
            }
        }
    }

    /**
     * Picks the descriptor stream by subtype and writes a code into fontType[0]. For example, a
     * Type1 font with FontFile2 yields that stream and code 0, and with only FontFile3 it yields
     * code 3. With neither stream, or with no font or descriptor, it returns null and the code
     * stays 5.
     */
    public static ContentStream resolveFontData(DocumentHost font, byte[] fontType) {
        fontType[0] = 5;
        if (font == null || font.getFontDescriptor() == null) {
            return null;
        }
        ContentStream fontData = null;
        switch (fontSubtypes.indexOf(font.getSubtype().getName())) {
            case 0:
            case 1:
                fontData = font.getFontDescriptor().getFontFile2();
                if (fontData == null) {
                    fontData = font.getFontDescriptor().getFontFile3();
                    if (fontData != null) {
                        fontType[0] = 3;
                    }
                } else {
                    fontType[0] = 0;
                }
                break;

            case 2:
                fontData = font.getFontDescriptor().getFontFile();
                fontType[0] = 1;
                break;

            case 3:
                fontData = font.getFontDescriptor().getFontFile3();
                fontType[0] = 4;
                break;

            case 4:
                fontData = font.getFontDescriptor().getFontFile();
                fontType[0] = 1;
                break;

        }
        return fontData;
    }

    private void addCidFont(Type0Font font, int fontId, int pageNumber) {
        // Only a font already grouped gains pages here. A Type0 font placed in simpleFonts is
        // caught earlier by isRegistered, so its bucket is chosen once.
        if (cidFonts.containsKey(fontId)) {
            FontGroup fontGroup = cidFonts.get_Item(fontId);
            GenericList<Integer> pageNumbers = fontGroup.getPageNumbers();
            if (!pageNumbers.containsItem(pageNumber)) {
                pageNumbers.addItem(pageNumber);
            }
        } else {
            // One-element array used as an out parameter for the registry font matched by
            // canReuseCidFont.
            FontContext[] descriptor = {null};
            boolean canReuse = canReuseCidFont(font, descriptor);
            FontContext fontContext = descriptor[0];
            if (canReuse) {
                cidFonts.addItem(fontId, new FontGroup(font, pageNumber, fontContext));
            } else {
                // A rejected Type0 font keeps its program, so collectFonts counts that program in
                // referencedNames.
                simpleFonts.addItem(fontId, font);
            }
        }
    }

    private void addSimpleFont(SimpleFont font, int fontId) {
        // CidFont instances are not tracked as simple fonts.
        if (TypeHelper.isInstance(font, CidFont.class)) {
            return;
        }
        // TrueType fonts that need replacement are kept with their programs; all other simple
        // fonts become candidates for dropping embedding.
        if (TypeHelper.isInstance(font, TrueTypeFont.class)) {
            if (!needsReplacement(TypeHelper.castAs(font, TrueTypeFont.class))) {
                otherFonts.addItem(fontId, font);
            } else {
                simpleFonts.addItem(fontId, font);
            }
        } else {
            otherFonts.addItem(fontId, font);
        }
    }

    /**
     * A font that is not embedded is accepted with no descriptor, and optimizeFonts later rejects
     * its group. An embedded font is accepted only if all of these hold: its descriptor flags have
     * the 4 bit clear, the descendant is CIDFontType2, the encoding name contains "identity" once
     * lowercased ("Identity-H" passes), and its program is an EditableFont. It also needs a base
     * name, a TTF match in the registry, program data, and a CMap that maps each key to a single
     * non-surrogate character.
     */
    private boolean canReuseCidFont(Type0Font font, FontContext[] descriptor) {
        descriptor[0] = null;
        if (!font.isEmbedded()) {
            return true;
        }
        if (font.getFontDescriptor() == null ||
            (font.getFontDescriptor().getFlags() & 4) != 0) {
            return false;
        }
        PdfName pdfName = font.getDescendantFont().getSubtype();
        if (pdfName == null || !StringUtil.areEqual(pdfName.getName(), "CIDFontType2")) {
            return false;
        }
        if (!font.getEncoding().isName()) {
            return false;
        }
        String encodingName = font.getEncoding().asName().getName();
        if (CultureInfo2.getCurrentCulture().getCompareInfo()
            .indexOf(StringUtil.toLower(encodingName, CultureInfo2.getCurrentCulture()), "identity", 1073741824L)
            == -1) {
            return false;
        }
        EditableFont subjectFont = TypeHelper.castAs(font.getFont(), EditableFont.class);
        if (subjectFont == null) {
            return false;
        }
        String fontName = getBaseFontName(subjectFont, font);
        if (StringUtil.isNullOrEmpty(fontName)) {
            return false;
        }
        // The registry is searched by the base name with any subset tag removed, so a subset font
        // can match an installed font of the same family name.
        descriptor[0] = FontRegistry.getInstance().findFont(fontName);
        if (descriptor[0] != null && descriptor[0].getFormat() == FontFormat.TTF) {
            if (font.isEmbedded()) {
                if (subjectFont.getInfo().getData() == null) {
                    return false;
                }
            } else if (font.isSubset()) {
                return false;
            }
            EmbeddedCMap embeddedCMap = font.getEmbeddedCMap();
            if (embeddedCMap != null) {
                // Each key is a list of UTF-16 code units. A key such as [0x0041] passes, while a
                // two-unit key fails on its size and a lone surrogate unit fails the next check.
                for (GenericList<Integer> unicodeList : ((UnicodeCMap) embeddedCMap.getMap()).charsToCodes.getKeys()) {
                    if (unicodeList.size() != 1) {
                        return false;
                    }
                    char unicodeChar = (char) (int) unicodeList.get_Item(0);
                    if (CharHelper.isSurrogate(unicodeChar)) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * A font that is not embedded never needs replacement. An embedded font does if its descriptor
     * flags have the 4 bit set or if it has no editable program with data.
     */
    private boolean needsReplacement(TrueTypeFont font) {
        if (!font.isEmbedded()) {
            return false;
        }
        if (font.getFontDescriptor() != null && (font.getFontDescriptor().getFlags() & 4) != 0) {
            return true;
        }
        EditableFont subjectFont = TypeHelper.castAs(font.getFont(), EditableFont.class);
        if (subjectFont == null) {
            return true;
        }
        if (subjectFont.getInfo().getData() == null) {
            return true;
        }
        return false;
    }

    /**
     * Only the simple and other maps are checked, so fonts grouped in cidFonts still reach
     * addCidFont for page tracking.
     */
    private boolean isRegistered(int fontId) {
        return otherFonts.containsKey(fontId) || simpleFonts.containsKey(fontId);
    }

    /**
     * Tries the program's name first, then the font's name object, then the host's font name, and
     * returns an empty string if all are empty. The chosen name is normalized before the subset
     * tag is removed.
     */
    private String getBaseFontName(EditableFont font, DocumentHost info) {
        String fontName = font.getFontName();
        if (StringUtil.isNullOrEmpty(fontName)) {
            PdfName pdfName = info.getNameObject();
            if (pdfName == null || StringUtil.isNullOrEmpty(pdfName.getName())) {
                if (StringUtil.isNullOrEmpty(info.getFontName())) {
                    return "";
                }
                fontName = info.getFontName();
            } else {
                fontName = pdfName.getName();
            }
        }
        fontName = PdfObjectFactory.normalizeName(fontName);
        // subset fonts carry a six-letter tag followed by '+'
        int num = StringUtil.indexOf(fontName, '+');
        // "ABCDEF+Arial" has '+' at index 6 and becomes "Arial". "AB+Arial" keeps its text, and so
        // does "ABCDEF+", because nothing follows the tag.
        if (num == 6 && fontName.length() > num + 1) {
            fontName = StringUtil.remove(fontName, 0, num + 1);
        }
        return fontName;
    }

    private void optimizeFonts(GenericMap<Integer, Integer> referencedNames) {
        // Pages are loaded once and shared by all groups, then reused by updateFontReferences and
        // freed at the end.
        GenericMap<Integer, Page> referencedPages = new GenericMap<Integer, Page>();
        FontBuilder fontBuilder = FontTools.createFontBuilder();
        GenericList<Integer> rejectedIds = new GenericList<Integer>();
        byte fontType = 0;
        // With no kept programs, no group can share one, so the per-group stream lookup is
        // skipped.
        boolean checkSimpleFonts = referencedNames.size() != 0;
        for (int fontId : cidFonts.getKeys()) {
            // Groups for fonts that are not embedded, including those accepted without a
            // descriptor, are never rebuilt.
            if (!cidFonts.get_Item(fontId).getPrimaryFont().isEmbedded()) {
                rejectedIds.addItem(fontId);
                continue;
            }
            if (checkSimpleFonts) {
                byte v = fontType;
                byte[] tempFontType = {v};
                ContentStream fontData = resolveFontData(cidFonts.get_Item(fontId).getPrimaryFont().getDescendantFont(), tempFontType);
                v = tempFontType[0];
                fontType = v;
                if (fontData != null) {
                    // A group whose program is still used by a kept font is rejected, so that
                    // shared program is left in place.
                    if (referencedNames.containsKey(fontData.getDictionary().getObjectId())) {
                        rejectedIds.addItem(fontId);
                        continue;
                    }
                }
            }

            FontGroup entry = this.cidFonts.get_Item(fontId);
            collectGroupPages(referencedPages, entry);
            try {
                // The replacement is built from the registry font against the first page on which
                // the group was recorded. Its descendant's widths are reset, and a failure leaves
                // secondaryFont unset for that group.
                entry.setSecondaryFont(fontBuilder.buildFont(PdfObjectFactory.createFontSource(entry.getDescriptor()),
                    referencedPages.get_Item(entry.getPageNumbers().get_Item(0))));
                CidFont font = TypeHelper.castAs(entry.getSecondaryFont().getDescendantFont(), CidFont.class);
                if (font != null) {
                    font.resetWidths();
                }
            } catch (RuntimeException exception) { }
        }

        // Rejected ids are removed only after the loop, so the key set is not changed while it is
        // being iterated.
        for (int fontKey : rejectedIds) {
            this.cidFonts.removeItemByKey(fontKey);
        }
        // Text runs must point at the replacement fonts before the originals are released below.
        updateFontReferences(referencedPages);
        for (int fontId2 : cidFonts.getKeys()) {
            Type0Font primary = cidFonts.get_Item(fontId2).getPrimaryFont();
            Type0Font secondary = cidFonts.get_Item(fontId2).getSecondaryFont();
            // Font names are added only when the store's used-name set already holds entries.
            if (!document.getEngineDoc().getDocument().getFontResources().getFontStore().getUsedNames().isEmpty()) {
                document.getEngineDoc().getDocument().getFontResources().getFontStore().getUsedNames().add(primary.getFont().getFontName());
                document.getEngineDoc().getDocument().getFontResources().getFontStore().getUsedNames().add(secondary.getFont().getFontName());
            }

            primary.release();

            // A replacement that was never loaded is marked as not embedded instead of being
            // released.
            if (secondary.isLoaded()) {
                secondary.release();
            } else {
                secondary.setEmbedded(false);
            }
        }

        // Pages loaded for rebuilding, and their documents, are freed after every rewrite and
        // release is done.
        for (int entry : referencedPages.keys()) {
            Page referencedPage = referencedPages.get_Item(entry);
            referencedPage.freeMemory();
            if (referencedPage.getDocument() != null) {
                referencedPage.getDocument().freeMemory();
            }
        }
    }

    private void collectGroupPages(GenericMap<Integer, Page> referencedPages, FontGroup fontGroup) {
        // Adds each page of the group once, keyed by page number, reusing pages that earlier
        // groups already loaded.
        for (int pageNo : fontGroup.getPageNumbers()) {
            if (!referencedPages.containsKey(pageNo)) {
                referencedPages.addItem(pageNo, document.getPages().getUnrestricted(pageNo));
            }
        }
    }

    private void updateFontReferences(GenericMap<Integer, Page> referencedPages) {
        // Each loaded page is parsed again, and a page that fails to parse is skipped without any
        // change.
        for (int pageNo : referencedPages.keys()) {
            TextLayoutParser layoutParser = null;
            TextBlock[] blocks;
            Page referencedPage = referencedPages.get_Item(pageNo);
            try {
                layoutParser = new TextLayoutParser(referencedPage, referencedPage.getResources(), referencedPage.getContents());
                blocks = layoutParser.parse(StringUtil.empty, false);
            } catch (RuntimeException e) {
                continue;
            }
            try {
                // Changes to the operators are bracketed by begin and end; end sits in finally, so
                // it still runs if rewriting a run throws.
                layoutParser.getOperators().begin();
                Object prevPage = null;
                for (TextBlock block : blocks) {
                    for (int it = 0; it < block.getRuns().length; it++) {
                        TextRun textRun = block.getRuns()[it];
                        DocumentHost font = textRun.getGraphics().getFontHost();
                        int fontId = font.getObjectNumber();
                        // A run whose font is a surviving group gets the replacement font,
                        // registered in the run's resources under the name that addFont returns,
                        // and is then refreshed.
                        if (cidFonts.containsKey(fontId)) {
                            Type0Font newFont = cidFonts.get_Item(fontId).getSecondaryFont();
                            textRun.setFont(newFont, textRun.getResources().addFont(newFont).getName());
                            textRun.refresh();
                        }
                    }
                }
            } finally {
                layoutParser.getOperators().end();
            }
        }
    }

    /**
     * Holds one original Type0 font, the replacement built for it, the pages that use it in
     * first-seen order without duplicates, and the matched registry font.
     */
    private static class FontGroup {
        private Type0Font primaryFont;
        private Type0Font secondaryFont;
        private GenericList<Integer> pageNumbers;
        private FontContext descriptor;

        public FontGroup(Type0Font primaryFont, int pageNumber, FontContext descriptor) {
            setPrimaryFont(primaryFont);
            setPageNumbers(new GenericList<Integer>());
            // The first page added here is the one optimizeFonts passes to buildFont.
            getPageNumbers().addItem(pageNumber);
            setDescriptor(descriptor);
        }

        public Type0Font getPrimaryFont() {
            return primaryFont;
        }

        public void setPrimaryFont(Type0Font primaryFont) {
            this.primaryFont = primaryFont;
        }

        public Type0Font getSecondaryFont() {
            return secondaryFont;
        }

        public void setSecondaryFont(Type0Font secondaryFont) {
            this.secondaryFont = secondaryFont;
        }

        public GenericList<Integer> getPageNumbers() {
            return pageNumbers;
        }

        public void setPageNumbers(GenericList<Integer> pageNumbers) {
            this.pageNumbers = pageNumbers;
        }

        public FontContext getDescriptor() {
            return descriptor;
        }

        public void setDescriptor(FontContext descriptor) {
            this.descriptor = descriptor;
        }
    }
}
