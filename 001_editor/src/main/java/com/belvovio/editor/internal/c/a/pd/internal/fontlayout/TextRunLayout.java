/*
 * Prepares and draws the glyphs of a text-showing operator for a page renderer. layoutGlyphs gives
 * each non-Type 3 font an editable TrueType counterpart in the owner's font registry, copies the
 * glyphs a run uses into it, and assigns character codes to them; standard fonts get a fallback
 * substitution font instead. drawGlyphRun gets positioned glyphs from the font's encoding. When
 * rasterizing, it splits them into runs by registered font, measures each run, and passes it to
 * drawRun, which collects per-code boxes, draws, and advances the text matrix. Type 3 glyphs are
 * painted by rendering their CharProcs streams under the text and font matrices. All of this
 * shares state through the font resources owner: its font cache, font registry, fallback registry
 * and char usage map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontlayout;

import com.belvovio.editor.internal.c.a.pd.internal.operations2.AnnotationSource;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.render.ApsGraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.GlyphCodeMap;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.StreamScopeTracker;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.CacheHolder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.EncodingBase;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextSegmenter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.UnicodeGlyphMapper;
import com.belvovio.editor.internal.c.a.pd.internal.l5v.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.TextWidthProvider;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.glyphrun.GlyphRunResult;
import com.belvovio.editor.internal.c.a.pd.internal.graphemes.GlyphLayoutHandler;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CffUtils;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LoadOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.NameId;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PdfBridge;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.StandardFont;
import com.belvovio.editor.internal.c.a.pd.internal.content.PatternPainter;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.CharacterData;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.TwoLevelCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TextRunLayout extends OperatorBase {
    /**
     * Only layoutGlyphs writes to this logger, at FINER level, when a glyph cannot be fetched or
     * measured.
     */
    private static final Logger logger = DebugUtil.createLogger(TextRunLayout.class.getName());

    public TextRunLayout(String operator) {
        super(operator, false);
    }

    /**
     * Moves the graphics origin by the negated text rise, rounded to 14 decimal places; a rise of
     * 2.5 gives translate(0, -2.5).
     */
    protected void shiftBaseline(PageRenderer renderer) {
//        Shift baseline
        float rise = TypeHelper.roundTo(renderer.getGraphics().getState().getTextRise(), 14);
        renderer.getGraphics().translate(0.0F, -rise);
    }

    /**
     * Fills the one-element out arrays. The size is SizeX when it is positive, else SizeY when
     * positive, else 0. The offset is OffsetX when nonzero, else OffsetY when nonzero, else 0.
     * Example: SizeX 0, SizeY 1000, OffsetX 0, OffsetY -200 gives size 1000 and offset -200.
     */
    private void readFontSizes(FontProgram font, double[] sizeX, double[] offsetX) {
        // Both outputs are reset first, so whatever the caller left in the arrays never leaks into
        // the result.
        sizeX[0] = 0;
        offsetX[0] = 0;

        if (font.getMetrics().getSizeX() > 0) {
            sizeX[0] = font.getMetrics().getSizeX();
        } else if (font.getMetrics().getSizeY() > 0) {
            sizeX[0] = font.getMetrics().getSizeY();
        }

        if (MathUtil.absolute(font.getMetrics().getOffsetX()) > 0) {
            offsetX[0] = font.getMetrics().getOffsetX();
        } else if (MathUtil.absolute(font.getMetrics().getOffsetY()) > 0) {
            offsetX[0] = font.getMetrics().getOffsetY();
        }

        // For an editable font with a source font, the source's X metrics replace both values
        // unconditionally, even when they are zero and the fallbacks above had found a nonzero
        // value.
        if (TypeHelper.isInstance(font, EditableFont.class)) {
            EditableFont customFont = TypeHelper.castTo(font, EditableFont.class);
            if (customFont.getSourceFont() != null) {
                sizeX[0] = customFont.getSourceFont().getMetrics().getSizeX();
                offsetX[0] = customFont.getSourceFont().getMetrics().getOffsetX();
            }
        }
    }

    /**
     * Implemented by each concrete operator to lay out its text run with the given font.
     */
    public abstract void layoutRun(PageRenderer renderer, DocumentHost font);

    /**
     * Does nothing for Type 3 fonts. The other fonts either end in a cache hit, a grapheme
     * handler, or the per-glyph copy loop; standard programs take the final else branch and only
     * get a fallback registration.
     */
    protected void layoutGlyphs(PageRenderer renderer, DocumentHost font, PageObject textObject) {
        if (!TypeHelper.isInstance(font, Type3Font.class)) {
            String fontName = font.getFontName();

            EditableFont cachedFont = null;

            // The cache is only searched when it holds entries. A hit means this font name was
            // already prepared, so the whole method returns without touching the registry.
            if (renderer.getResources().getFontResources().getOwner().getFontCache().getEntries().size() > 0) {
                EditableFont[] cachedFontArgs = new EditableFont[1];
                cachedFontArgs[0] = cachedFont;
                renderer.getResources().getFontResources().getOwner().getFontCache().tryGetFont(fontName, cachedFontArgs);
                cachedFont = cachedFontArgs[0];

                if (cachedFont != null) {
                    return;
                }
            }

            // Stamps the parent stream's id under OriginalObjectId once. It happens only for
            // encoded parents, and the contains check prevents a second add. The cast assumes the
            // font is a DictionaryObject.
            if (font.getParent() != null && font.getParent().isEncoded() && !((DictionaryObject) font).getDictionary().contains("OriginalObjectId")) {
                ((DictionaryObject) font).getDictionary().add("OriginalObjectId", PdfObjectFactory.createInteger(font.getParent().getStream().getId()));
            }

            if (!TypeHelper.isInstance(font.getFontProgram(), StandardFont.class)) {
                // The tracker is optional; when it is present, the source font program is
                // registered with it before glyphs are read from it.
                StreamScopeTracker streamScopeTracker = font.getContext().getStreamTracker();
                if (streamScopeTracker != null) {
                    streamScopeTracker.trackStream(font.getFontProgram());
                }

                FontRegistry[] fontRegistryArgs = new FontRegistry[1];
                FontRegistry fontRegistryInfo = null;

                // On a registry hit, the first font in the entry's list is reused. On a miss, a
                // new editable font is built, with renderer.getHost() as the allowCaching flag,
                // and registered, so later runs of the same font take the hit path.
                boolean isOk = renderer.getResources().getFontResources().getOwner().getFontRegistry().findFont(font, fontRegistryArgs);
                fontRegistryInfo = fontRegistryArgs[0];
                if (isOk) {
                    cachedFont = (EditableFont) fontRegistryInfo.getFonts().get_Item(0);
                } else {
                    cachedFont = resolveFontEntry(renderer, font, renderer.getHost());

//                Create font info: font related settings and font mappings information
                    fontRegistryInfo = new FontRegistry(font, cachedFont);

//                Register font: save font info
                    renderer.getResources().getFontResources().getOwner().getFontRegistry().registerFont(font, fontRegistryInfo);
                }

                GlyphEncoding glyphEncoding = font.getEncoding();

                // The font's encoding is copied onto the text object only when the object has none
                // and the program carries a glyph map.
                if (textObject.getEncoding() == null && font.getFontProgram().getGlyphMap() != null) {
                    textObject.setEncoding(font.getEncoding());
                }

//            Get glyph codes for text
                GlyphKey[] glyphs = glyphEncoding.getGlyphsOf(textObject);

                String text = font.getText(textObject, true);

                // Glyph and character counts can differ when one code maps to several characters
                // or the reverse. When a layout is present and supplies a handler for this font
                // pair, that handler processes the whole run and the per-glyph loop below is
                // skipped.
                if (glyphs.length != text.length() && renderer.getLayout() != null) {
                    GlyphLayoutHandler graphemesHandler = renderer.getLayout().getHandler(font, cachedFont);
                    if (graphemesHandler != null) {
                        graphemesHandler.handle(textObject, glyphs, renderer, fontRegistryInfo.getCodeMap(cachedFont.getFontName()));
                        return;
                    }
                }

                // index walks the decoded text in step with the glyph array. Glyphs past the end
                // of the text are ignored by the guard below.
                int index = 0;

                for (GlyphKey key : glyphs) {
                    if (index < text.length()) {
                        // A glyph is copied when its key is real (not null, not 0, not .notdef) or
                        // when isMissingGlyph reports a NUL code behind a non-NUL character. Any
                        // other glyph only has its character logged in the char usage map.
                        if (key != null && !GlyphKey.areEqual(key, LongValue.getZero()) && !GlyphKey.areEqual(key, GlyphName.getNotdef())
                                || isMissingGlyph(font, key, index, textObject, text)) {
                            PageContent glyph = null;
                            try {
                                {
                                    glyph = font.getFontProgram().getGlyphTable().getGlyph(key);
                                    // A glyph with all-zero bounds gets a width equal to the
                                    // cached font's height metric. For fonts built by
                                    // resolveFontEntry, that metric holds the offset that
                                    // readFontSizes read.
                                    if (glyph.getBounds().getLeft() == 0 && glyph.getBounds().getRight() == 0 &&
                                            glyph.getBounds().getBottom() == 0 && glyph.getBounds().getTop() == 0) {
                                        PdfBridge.setGlyphWidth(glyph, cachedFont.getMetrics().getHeight());
                                    }
                                }
                            } catch (Exception ex) {
                                // When the lookup throws before glyph is assigned, glyph stays
                                // null, so the character is skipped by advancing index here
                                // instead of at the end of the block.
                                logger.log(Level.FINER, "Exception occur for gliph" + key.toString(), ex);
                                index++;
                            }

                            if (glyph != null) {
                                char code = text.charAt(index);

                                // In anti-alias mode, the registered fonts are tried in order. The
                                // loop stops at the first font whose code map returns the flag
                                // false. While the flag comes back true, the next font is tried;
                                // past the last one, a fresh font is resolved and appended, which
                                // also raises the loop bound. cachedFont is left pointing at the
                                // font where the loop stopped, and the copy step below uses it.
                                if (renderer.isAntiAlias()) {
                                    boolean assigned = false;

                                    for (int i = 0; i <= fontRegistryInfo.getFonts().size(); i++) {
                                        if (i == fontRegistryInfo.getFonts().size()) {
                                            cachedFont = resolveFont(renderer, font);
                                            fontRegistryInfo.addFont(cachedFont);
                                        } else {
                                            cachedFont = (EditableFont) fontRegistryInfo.getFonts().get_Item(i);
                                        }

                                        GlyphCodeMap glyphCodeMap = fontRegistryInfo.getCodeMap(cachedFont.getFontName());
                                        char original = code;

                                        char[] fixedArgs = new char[1];
                                        fixedArgs[0] = code;

                                        boolean[] fixedArgsWasUpdated = new boolean[1];
                                        fixedArgsWasUpdated[0] = false;

                                        boolean[] isOkArgs = new boolean[1];
                                        // The flag from the previous font is passed into the next
                                        // assignCode call as its starting value.
                                        isOkArgs[0] = assigned;

                                        glyphCodeMap.assignCode(key, fixedArgs, renderer.getSaveFormat(), fixedArgsWasUpdated, isOkArgs);
                                        code = fixedArgs[0];
                                        boolean wasUpdated = fixedArgsWasUpdated[0];
                                        assigned = isOkArgs[0];
                                        if (!assigned) {
                                            // When the map replaced the character for a numeric
                                            // glyph key, the (3, 8) cmap subtable of the chosen
                                            // font gets a mapping from the low 16 bits of the
                                            // glyph index to the new character. For example, key
                                            // 0x10041 maps glyph 0x0041.
                                            if (original != code && wasUpdated && TypeHelper.isInstance(key, LongValue.class)) {
//                                            assign cmap for code char
                                                CmapSubtable cmap = cachedFont.getFontFile().getCmapTable().getSubtables(3, 8)[0];
                                                if (cmap != null) {
                                                    PdfBridge.mapGlyph(cmap, ((LongValue) key).getValue() & 0xFFFFL, code);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }

                                // The glyph is copied into the cached font only when the character
                                // has no real glyph there yet. The allocated slot, masked to an
                                // unsigned 16-bit value, is then bound to the character.
                                GlyphKey existing = cachedFont.getGlyphMap().getGlyph(code);

                                if (existing == null || GlyphKey.areEqual(existing, LongValue.getZero()) ||
                                        GlyphKey.areEqual(existing, GlyphName.getNotdef())) {
//                                    add glyphs to font
                                    int allocated = PdfBridge.allocateCode(cachedFont, glyph);
                                    cachedFont.getGlyphMap().setCode(allocated & 0xFFFF, code);
                                }
                                index++;
                            }
                        } else {
                            recordCharUsage(font, text.charAt(index), renderer);
                            index++;
                        }
                    }
                }
            } else {
                // This branch handles standard font programs. isOk is the negation of the lookup
                // result, so the fallback font is added only when the font is not yet registered.
                FontRegistry[] fontRegistryArgs = new FontRegistry[1];

                boolean isOk = !renderer.getResources().getFontResources().getOwner().getFontRegistry().findFont(font, fontRegistryArgs);

                FontRegistry fontRegistryInfo = fontRegistryArgs[0];

                if (isOk == true) {
                    // The substitution font definition from the fallback resolver is cast to an
                    // editable font program and appended to a registry entry. The entry is created
                    // new if the lookup left none.
                    EditableFont standardFont = (EditableFont) FontProgram.castSubstitution(
                            FontResolver.getFallback(font).getSubstitutionFontDefinition());

                    if (fontRegistryInfo == null) {
                        fontRegistryInfo = new FontRegistry(font);
                    }

                    fontRegistryInfo.addFont(standardFont);
                    renderer.getResources().getFontResources().getOwner().getFontRegistry().registerFont(font, fontRegistryInfo);
                }
            }
        }
    }

    /**
     * Puts a backslash before every character that appears in the special set, so a font name can
     * be matched literally; "A+B.C" becomes "A\+B\.C".
     */
    private String escapeRegex(String input) {
        String special = "?+*\\[]^$.|().";

        String output = "";
        for (int i = 0; i < input.length(); i++) {
            char code = input.charAt(i);

            if (StringUtil.indexOfChar(special, code) != -1) {
                output = StringUtil.concat(new String[]{output, "\\"});
            }
            output = StringUtil.append(output, code);
        }

        return output;
    }

    /**
     * Always builds a new TrueType font, because caching is off. The anti-alias loop uses it when
     * every registered font has been tried.
     */
    private EditableFont resolveFont(PageRenderer renderer, DocumentHost font) {
        return resolveFontEntry(renderer, font, false);
    }

    /**
     * Returns an editable TrueType font that stands for the source program. With allowCaching, a
     * TTF source is reused as is when it has cmap, post and limits tables. Otherwise a new TTF is
     * created from the source via CffUtils. After that, the metrics, post descriptor values,
     * flags, name and name-table entries are written into the result.
     */
    private EditableFont resolveFontEntry(PageRenderer renderer, DocumentHost font, boolean allowCaching) {
        EditableFont cachedFont = null;

        if (allowCaching) {
            switch (font.getFontProgram().getFormat()) {
                case TTF:
                    cachedFont = (EditableFont) font.getFontProgram();

                    cachedFont = cachedFont.getFontFile().getCmapTable() != null && cachedFont.getFontFile().getPostTable() != null && cachedFont.getFontFile().getLimitsTable() != null ?
                            cachedFont : null;

                    break;
                default:
                    break;
            }
        }

        if (cachedFont == null) {
            LoadOptions2 loadOptions = new LoadOptions2(true);
            cachedFont = (EditableFont) CffUtils.create(FontFormat.TTF, (FontProgram) font.getFontProgram(), loadOptions);
        }

        // The limits value is read as unsigned 16-bit and raised to at least 255. For example, 100
        // becomes 255, while 300 stays 300.
        int maxChar = cachedFont.getFontFile().getLimitsTable().getMaxValue() & 0xFFFF;

        if (maxChar < 255) {
            PdfBridge.setMaxValue(cachedFont.getFontFile().getLimitsTable(), 255);
        }

        double deltaLine = 0;
        double baseline = 0;

        double[] deltaLineArgs = new double[1];
        deltaLineArgs[0] = deltaLine;
        double[] baseLineArgs = new double[1];
        baseLineArgs[0] = baseline;
        // The size goes into both SizeX and width, and the offset into both OffsetX and height.
        // unitsPerEm is copied from the source, so the values keep the source's scale.
        readFontSizes(font.getFontProgram(), deltaLineArgs, baseLineArgs);

        deltaLine = deltaLineArgs[0];
        baseline = baseLineArgs[0];
        cachedFont.getMetrics().setUnitsPerEm(font.getFontProgram().getMetrics().getUnitsPerEm());

        cachedFont.getMetrics().setSizeX(deltaLine);
        cachedFont.getMetrics().setOffsetX(baseline);

        cachedFont.getMetrics().setWidth(deltaLine);
        cachedFont.getMetrics().setHeight(baseline);

        // For non-TTF sources, the size and the absolute offset, formatted to 14 digits, become
        // the post table's descriptor width and height. A TTF source triggers this only when it is
        // editable, has a font file, and lacks a post table.
        if (font.getFontProgram().getFormat() != FontFormat.TTF) {
            PdfBridge.setDescriptorWidth(cachedFont.getFontFile().getPostTable(), TypeHelper.formatNumber(Double.valueOf(deltaLine), 14));
            PdfBridge.setDescriptorHeight(cachedFont.getFontFile().getPostTable(), TypeHelper.formatNumber(Double.valueOf(MathUtil.absolute(baseline)), 14));
        } else {
            EditableFont customFount = TypeHelper.castTo(font.getFontProgram(), EditableFont.class);
            if (customFount != null && customFount.getFontFile() != null && customFount.getFontFile().getPostTable() == null) {
                PdfBridge.setDescriptorWidth(cachedFont.getFontFile().getPostTable(), TypeHelper.formatNumber(Double.valueOf(deltaLine), 14));
                PdfBridge.setDescriptorHeight(cachedFont.getFontFile().getPostTable(), TypeHelper.formatNumber(Double.valueOf(MathUtil.absolute(baseline)), 14));
            }
        }

        if (font.getFontProgram().getFormat() == FontFormat.TTF) {
            EditableFont customFont = (EditableFont) font.getFontProgram();

            // Sets flag value 64 on the new post table when the source's post flags, read
            // unsigned, exceed 127 and the new font's italic angle, read unsigned, is below 4.
            if (customFont.getFontFile().getPostTable() != null && (customFont.getFontFile().getPostTable().getFlags() & 0xFFFF) > 127
                    && (cachedFont.getFontFile().getPostTable().getItalicAngle() & 0xFFFF) < 4) {
                PdfBridge.setFlags(cachedFont.getFontFile().getPostTable(), 64);
            }
        }

//        Legalize name of font
        String fontName = font.getFontName();
        // The pattern is six capital letters and '+' followed by the literal source name, which is
        // the PDF subset-tag form. If the new font is named "ABCDEF+Arial" for source "Arial", it
        // matches and the name becomes "Arial". A name like "Helvetica" does not match and is
        // kept.
        String pattern = StringUtil.concat(new String[]{"[A-Z]{6}\\+", escapeRegex(font.getFontName())});

        if (cachedFont.getFontName() != null && !RegexUtil.matches(cachedFont.getFontName(), pattern)) {
            fontName = cachedFont.getFontName();
        }

        PdfBridge.setFontName((FontProgram) cachedFont, DictionaryObject.create(fontName));

        // The family and unique-id entries take the new font's name as read after setFontName. The
        // description entry keeps the source font's name.
        PdfBridge.setName(cachedFont.getFontFile().getNameTable(), NameId.FontFamily, cachedFont.getFontName());
        PdfBridge.setName(cachedFont.getFontFile().getNameTable(), NameId.UniqueFontId, cachedFont.getFontName());

        PdfBridge.setName(cachedFont.getFontFile().getNameTable(), NameId.Description, font.getFontName());

        if (renderer.isAntiAlias()) {
            // Sets encoding value 4 on the (3, 8) cmap subtable, the same subtable that the
            // anti-alias mapping in layoutGlyphs writes to.
            PdfBridge.setCmapEncoding(cachedFont.getFontFile().getCmapTable(), 3, 8, 4);
        }

        return cachedFont;
    }

    /**
     * Acts only on a symbolic Type 0 font whose encoding is a TextEncoder and a
     * UnicodeGlyphMapper, with descriptor flags, font bytes, and a registry entry present. Each
     * code in the text is looked up in the embedded font's code-to-characters list. Codes without
     * entries are skipped. Otherwise the CID-mapped glyph is copied into the cached font under the
     * chosen character.
     */
    private void applyFeatureSubstitutions(DocumentHost font, EditableFont cachedFont, PageObject textObject,
                                           GlyphKey[] glyphs, PageRenderer renderer) {
        if (!TypeHelper.isInstance(font.getEncoding(), TextEncoder.class)) {
            return;
        }

        Type0Font type0Font = TypeHelper.castTo(font, Type0Font.class);
        if (type0Font == null) {
            return;
        }

        if (!TypeHelper.isInstance(type0Font.getEncoding(), UnicodeGlyphMapper.class)) {
            return;
        }

        if (type0Font.getFontDescriptor().getFlags() == null) {
            return;
        }

        if (!type0Font.getFontDescriptor().getFlags().isSymbolic()) {
            return;
        }

        if (type0Font.getBytes() == null) {
            return;
        }

        UnicodeGlyphMapper glyphMapper = TypeHelper.castTo(type0Font.getEncoding(), UnicodeGlyphMapper.class);

        GenericList codes = glyphMapper.getCodeTable().getCodes(textObject);

        FontRegistry[] typeFontArgs = new FontRegistry[1];
        typeFontArgs[0] = null;

        boolean isOk = renderer.getResources().getFontResources().getOwner().getFontRegistry().findFont(font, typeFontArgs);
        FontRegistry fontRegistryInfo = typeFontArgs[0];

        if (!isOk) {
            return;
        }

        GlyphCodeMap glyphCodeMap = fontRegistryInfo.getCodeMap(cachedFont.getFontName());

        Iterator iterator = codes.iterator();
        while (iterator.hasNext()) {
            // Codes arrive boxed from the generic list and are unboxed to long before the per-code
            // lookup.
            long code = TypeHelper.unboxTo(iterator.next(), long.class).longValue();
            GenericList subCodes = type0Font.getBytes().getFont().getCodeGlyphs(code);
            if (subCodes.size() == 0) {
                continue;
            }

            LongValue glyphIndexLong = new LongValue(glyphMapper.getCodeTable().getCidMap().getMapping().getGlyphIndex(code));
            PageContent glyph = font.getFontProgram().getGlyphTable().getGlyph(glyphIndexLong);

            // The first listed character is the default. Several candidates go through
            // assignCodeFromTable; a single candidate is checked through assignCodeChecked only in
            // anti-alias mode.
            char mappedCode = (char) ((Integer) subCodes.get_Item(0)).intValue();

            if (subCodes.size() != 1) {
                char[] fixedMappedCodeArgs = new char[1];
                fixedMappedCodeArgs[0] = mappedCode;
                boolean[] fixedMappedCodeArgsWasUpdated = new boolean[1];
                fixedMappedCodeArgsWasUpdated[0] = false;
                glyphCodeMap.assignCodeFromTable(glyphIndexLong, subCodes, renderer.getSaveFormat(), fixedMappedCodeArgs, fixedMappedCodeArgsWasUpdated);
                mappedCode = fixedMappedCodeArgs[0];
            } else {
                if (renderer.isAntiAlias()) {
                    char[] fixedMappedCodeArgs = new char[1];
                    fixedMappedCodeArgs[0] = mappedCode;
                    boolean[] fixedMappedCodeArgsWasUpdated = new boolean[1];
                    fixedMappedCodeArgsWasUpdated[0] = false;

                    glyphCodeMap.assignCodeChecked(glyphIndexLong, fixedMappedCodeArgs, renderer.getSaveFormat(), fixedMappedCodeArgsWasUpdated);
                    mappedCode = fixedMappedCodeArgs[0];
                }
            }

            // The glyph is copied and bound to mappedCode only when the cached font has no usable
            // glyph for it yet, so repeated codes copy once.
            if (FontHelper2.isEmptyOrUndefined(cachedFont.getGlyphMap().getGlyph(mappedCode))) {
                int allocated = PdfBridge.allocateCode(cachedFont, glyph);
                cachedFont.getGlyphMap().setCode(allocated & 0xFFFF, mappedCode);
            }
        }
    }

    /**
     * Non-Type 3 fonts are segmented into positioned glyphs and drawn as one or more runs through
     * drawRun. Type 3 glyphs are painted one by one from their procedures. In both cases the text
     * object is reset at the end.
     */
    protected void drawGlyphRun(PageRenderer renderer, PageObject textObject, int kerning) {
        double width = 0;
        double horizontalOffset = 0;
        boolean vertical = false;
        BoundingBox[] bounds = null;
        DocumentHost font = (DocumentHost) renderer.getGraphics().getState().getFont();

        if (!TypeHelper.isInstance(font, Type3Font.class)) {
            if (font == null) {
                throw new InvalidOperationException2("Fatal: Font is not defined");
            }

            NamedOperatorList glyphs;
            GenericList anotherRuns = new GenericList<>();
            TextSegmenter segmenter = TypeHelper.castTo(font.getEncoding(), TextSegmenter.class);
            // When the graphics object holds a cache, the font is added to it once and the cached
            // variant of positioning is used. Otherwise the uncached variant runs.
            CacheHolder cacheHolder = TypeHelper.castTo(renderer.getGraphics(), CacheHolder.class);
            if (cacheHolder != null) {
                TwoLevelCache cache = cacheHolder.getCache();
                if (!cache.contains(font)) {
                    cache.add(font);
                }
                glyphs = segmenter.getPositionedGlyphs(textObject, true, cache);
            } else {
                glyphs = segmenter.getGlyphPositions(textObject, true);
            }
            FontProgram fontProgram = font.getFontProgram();
            // This is an alias of glyphs, not a copy, so the setGlyph calls below change the list
            // that the segmenter returned.
            NamedOperatorList operatorListClone = glyphs;
            int reducedKerning = kerning;
            FontRegistry registry = null;

            // Rasterizing needs a registry for the font. A font-cache hit by name wraps the cached
            // font in a new registry; when nothing was found there, the fallback registry is
            // searched. No registry at all is fatal.
            if (renderer.isRasterized()) {
                EditableFont cachedFont = null;

                if (renderer.getResources().getFontResources().getOwner().getFontCache().getEntries().size() > 0) {
                    EditableFont[] cachedFontArgs = new EditableFont[1];
                    cachedFontArgs[0] = cachedFont;
                    renderer.getResources().getFontResources().getOwner().getFontCache().tryGetFont(font.getFontName(), cachedFontArgs);
                    cachedFont = cachedFontArgs[0];
                    registry = new FontRegistry(font, cachedFont);
                }

                if (cachedFont == null) {
                    FontRegistry[] registryArgs = new FontRegistry[1];
                    registryArgs[0] = registry;

                    renderer.getResources().getFontResources().getOwner().getFallbackRegistry().findFont(font, registryArgs);
                    registry = registryArgs[0];
                }

                if (registry == null) {
                    throw new InvalidOperationException2("Fatal: Font is not defined");
                }

                EditableFont previousFont = null;
                NamedOperatorList localRun = new NamedOperatorList();
                localRun.setItems(new GenericList<CharacterData>());

                // i walks the text and k walks the glyph items; the loop stops when the items run
                // out. Each glyph is routed to the registry font that holds it, or to the first
                // font. Consecutive glyphs with the same font share a run. For fonts A, A, B, A
                // the result is three runs: [AA], [B], [A].
                for (int i = 0, k = 0; i < operatorListClone.getText().length(); i++) {
                    char ch = operatorListClone.getText().charAt(i);

                    char mappedCode = ch;
                    if (k == operatorListClone.getItems().size()) {
                        break;
                    } else {
                        GlyphKey code = ((CharacterData) operatorListClone.getItems().get_Item(k)).getGlyph();

                        EditableFont currentFont = registry.getFontFor(code);
                        if (currentFont == null) {
                            currentFont = (EditableFont) registry.getFonts().get_Item(0);
                        }

                        if (renderer.isAntiAlias()) {
                            GlyphCodeMap glyphCodeMap = registry.getCodeMap(currentFont.getFontName());
                            if (glyphCodeMap != null) {
                                // In anti-alias mode, the character is replaced by the code that
                                // the font's code map assigned to this glyph, so the run text
                                // matches the re-encoded font.
                                mappedCode = glyphCodeMap.getCode(new GlyphKey[]{code}, CharHelper.toText(ch)).charAt(0);
                            }
                        }

                        if (previousFont == null) {
                            previousFont = currentFont;
                            anotherRuns.addItem(new KeyValuePair2<>(localRun, currentFont));
                        }
                        if (previousFont != currentFont) {
                            localRun = new NamedOperatorList();
                            localRun.setItems(new GenericList<CharacterData>());
                            anotherRuns.addItem(new KeyValuePair2<>(localRun, currentFont));
                        }

                        previousFont = currentFont;

                        // When the chosen font has a real glyph for the mapped character, that
                        // glyph replaces the item's key before the item joins the run.
                        GlyphKey existing = currentFont.getGlyphMap().findGlyph(mappedCode);

                        if (existing != null && GlyphKey.areNotEqual(existing, LongValue.getZero()) &&
                                GlyphKey.areNotEqual(existing, GlyphName.getNotdef())) {
                            ((CharacterData) operatorListClone.getItems().get_Item(k)).setGlyph(existing);
                        }
                        localRun.getItems().addItem(operatorListClone.getItems().get_Item(k));

                        localRun.setText(StringUtil.concat(new String[]{localRun.getText(), CharHelper.toText(mappedCode)}));

                        k++;
                    }
                }
            }
            int position = 0;
            Iterator elementIterator = anotherRuns.iterator();
            while (elementIterator.hasNext()) {
                KeyValuePair2 element = (KeyValuePair2) elementIterator.next();

                // Kerning applies only to the last run; earlier runs pass 0. With three runs and
                // kerning 120, the runs get 0, 0 and 120.
                if (anotherRuns.size() > 0 && position == anotherRuns.size() - 1) {
                    kerning = reducedKerning;
                } else {
                    kerning = 0;
                }

                NamedOperatorList newGlyphs = (NamedOperatorList) element.getKey();
                // Each run is measured and drawn with its own registry font rather than the source
                // program.
                fontProgram = (FontProgram) element.getValue();

                ManagedStringBuilder text = new ManagedStringBuilder();

                Iterator runIterator = newGlyphs.getItems().iterator();
                while (runIterator.hasNext()) {
                    CharacterData runElement = (CharacterData) runIterator.next();
                    // The run's text is rebuilt from each item's characters. It is only used when
                    // the font is not a TextWidthProvider.
                    text.append((char) runElement.getChars());
                }

                TextWidthProvider widthProvider = TypeHelper.castTo(font, TextWidthProvider.class);

                // Without a width provider, the run is treated as vertical and measured by string
                // width. With one, the provider fills width, offset, bounds and the vertical flag.
                if (widthProvider == null) {
                    vertical = true;

                    BoundingBox[][] boundsArgs = new BoundingBox[1][];
                    boundsArgs[0] = bounds;
                    width = font.getStringWidth(text.toString(), renderer.getGraphics().getState().getFontSize(), boundsArgs);
                    bounds = boundsArgs[0];

                } else {
                    double[] widthArgs = new double[1];
                    widthArgs[0] = width;
                    double[] horizontalOffsetArgs = new double[1];
                    horizontalOffsetArgs[0] = horizontalOffset;
                    BoundingBox[][] boundsArgs = new BoundingBox[1][];
                    boundsArgs[0] = bounds;
                    boolean[] verticalArgs = new boolean[1];
                    verticalArgs[0] = vertical;
                    widthProvider.getRangeBoundsChecked(fontProgram, newGlyphs, renderer.getGraphics().getState().getFontSize(), widthArgs, horizontalOffsetArgs, boundsArgs, verticalArgs, true);
                    width = widthArgs[0];
                    horizontalOffset = horizontalOffsetArgs[0];
                    bounds = boundsArgs[0];
                    vertical = verticalArgs[0];
                }

                drawRun(renderer, font, newGlyphs, width, vertical, bounds, fontProgram, kerning);
                position++;
            }
            // No runs are built when not rasterizing, and also when the text was empty. In that
            // case the whole glyph list is measured and drawn once, with the source program and
            // the full kerning.
            if (anotherRuns.size() == 0) {

                TextWidthProvider widthProvider = TypeHelper.castTo(font, TextWidthProvider.class);

                if (widthProvider == null) {
                    double[] widthArgs = new double[1];
                    widthArgs[0] = width;
                    double[] horizontalOffsetArgs = new double[1];
                    horizontalOffsetArgs[0] = horizontalOffset;
                    BoundingBox[][] boundsArgs = new BoundingBox[1][];
                    boundsArgs[0] = bounds;
                    boolean[] verticalArgs = new boolean[1];
                    verticalArgs[0] = vertical;
                    font.getGlyphBoundsRange(textObject, renderer.getGraphics().getState().getFontSize(), widthArgs, horizontalOffsetArgs, boundsArgs, verticalArgs, true);
                    width = widthArgs[0];
                    horizontalOffset = horizontalOffsetArgs[0];
                    bounds = boundsArgs[0];
                    vertical = verticalArgs[0];
                } else {
                    double[] widthArgs = new double[1];
                    widthArgs[0] = width;
                    double[] horizontalOffsetArgs = new double[1];
                    horizontalOffsetArgs[0] = horizontalOffset;
                    BoundingBox[][] boundsArgs = new BoundingBox[1][];
                    boundsArgs[0] = bounds;
                    boolean[] verticalArgs = new boolean[1];
                    verticalArgs[0] = vertical;
                    widthProvider.getRangeBoundsChecked(fontProgram, operatorListClone, renderer.getGraphics().getState().getFontSize(), widthArgs, horizontalOffsetArgs, boundsArgs, verticalArgs, true);
                    width = widthArgs[0];
                    horizontalOffset = horizontalOffsetArgs[0];
                    bounds = boundsArgs[0];
                    vertical = verticalArgs[0];
                }

                drawRun(renderer, font, operatorListClone, width, vertical, bounds, fontProgram, kerning);
            }
        } else {
            Type3Font type3Font = (Type3Font) font;

            GlyphEncoding encoding = font.getEncoding();

            // Only glyph-name keys present in CharProcs are painted and advanced over; all other
            // keys are skipped without moving the text matrix.
            for (GlyphKey key : encoding.getGlyphsOf(textObject)) {
                if (TypeHelper.isInstance(key, GlyphName.class)) {
                    String glyph = ((GlyphName) key).getName();

                    if (type3Font.getCharProcs().contains(glyph)) {
//                    Draw glyph
                        int glyphIndex = ((EncodingBase) encoding).getFont().indexOf(glyph);
                        float width2 = 0;

                        // An index at or past the CharProcs count is shifted down by that count
                        // and used to read the widths list. Lower indices use the default width.
                        // The current character spacing is then added.
                        if (glyphIndex >= type3Font.getCharProcsCount()) {
                            glyphIndex = glyphIndex - type3Font.getCharProcsCount();
                            width2 = ((GlyphProperty) type3Font.getWidths().get_Item(glyphIndex)).toFloat();
                        } else {
                            width2 = (float) type3Font.getDefaultWidth();
                        }

                        width2 += (float) renderer.getGraphics().getState().getCharSpacing();

                        // PDF text render modes 3 (invisible) and 7 (clip only) skip painting, but
                        // the glyph still advances below.
                        if (renderer.getGraphics().getState().getRenderMode() != 7 &&
                                renderer.getGraphics().getState().getRenderMode() != 3) {
                            try {
                                renderer.getGraphics().saveState();
                                {
                                    // The text matrix is applied first, then the font matrix with
                                    // its four scale terms multiplied by the font size; the two
                                    // translation terms are left unscaled.
                                    renderer.getGraphics().concatMatrix(
                                            renderer.getGraphics().getState().getTextMatrix().getA(),
                                            renderer.getGraphics().getState().getTextMatrix().getB(),
                                            renderer.getGraphics().getState().getTextMatrix().getC(),
                                            renderer.getGraphics().getState().getTextMatrix().getD(),
                                            renderer.getGraphics().getState().getTextMatrix().getE(),
                                            renderer.getGraphics().getState().getTextMatrix().getF());

                                    renderer.getGraphics().concatMatrix(
                                            type3Font.getFontMatrix().getItem(0).getValue().getFloat() * (float) renderer.getGraphics().getState().getFontSize(),
                                            type3Font.getFontMatrix().getItem(1).getValue().getFloat() * (float) renderer.getGraphics().getState().getFontSize(),
                                            type3Font.getFontMatrix().getItem(2).getValue().getFloat() * (float) renderer.getGraphics().getState().getFontSize(),
                                            type3Font.getFontMatrix().getItem(3).getValue().getFloat() * (float) renderer.getGraphics().getState().getFontSize(),
                                            type3Font.getFontMatrix().getItem(4).getValue().getFloat(),
                                            type3Font.getFontMatrix().getItem(5).getValue().getFloat());

                                    ContentStream charContent = type3Font.getCharProcs().get(glyph).getContentStream();
                                    // The glyph procedure is rendered with the Type 3 font's own
                                    // resources when it has them, else the page's. The push and
                                    // pop pair, and the save and restore pair, are in finally
                                    // blocks so that a failing glyph still restores them.
                                    AnnotationSource app = new PatternPainter();
                                    app.setActive(true);

                                    ResourceSource resources = type3Font.getResourceSource() != null ? type3Font.getResourceSource() :
                                            renderer.getResources();

                                    renderer.pushResources(resources);
                                    try {
                                        app.render(renderer.getDocument(), charContent, resources, renderer);
                                    } finally {
//                                    Restore previous resources
                                        renderer.popResources();
                                    }
                                }
                            } finally {
                                renderer.getGraphics().restoreState();
                            }
                        }


                        // The advance is width × font matrix a × font size; a width of 500, a of
                        // 0.001 and a size of 12 move the text 6 units.
                        renderer.getGraphics().getState().getTextMatrix().translate(
                                width2 * type3Font.getFontMatrix().getItem(0).getValue().getFloat() * (float) renderer.getGraphics().getState().getFontSize(), 0.0F);
                    }
                }
            }

            if (kerning != 0) {
                // Kerning is in thousandths of text space and moves left for positive values; 250
                // at size 12 shifts by -3.
                renderer.getGraphics().getState().getTextMatrix().translate((float) (-kerning / 1000.0 * renderer.getGraphics().getState().getFontSize()), 0.0F);
            }
        }
        textObject.reset();
    }

    /**
     * Draws one run and moves the text matrix past it. The default width is scaled from
     * thousandths by the font size. The style flags combine italic 4, bold 2 and fixed pitch 1, so
     * a bold italic font gives 6.
     */
    private void drawRun(PageRenderer renderer, DocumentHost font, NamedOperatorList glyphs, double width, boolean vertical, BoundingBox[] bounds, FontProgram fontProgram, int kerning) {
        double defaultWidth = font.getDefaultWidth() * renderer.getGraphics().getState().getFontSize() /
                1000.0;

        int flags = 0;

        if (font.isItalic()) {
            flags = flags | 4;
        }
        if (font.isBold()) {
            flags = flags | 2;
        }
        if (font.isFixedPitch()) {
            flags = flags | 1;
        }

        Dictionary2<Integer, BoundingBox> boxes = new Dictionary2<>();

        boolean[] isOkArgs = new boolean[1];
        isOkArgs[0] = false;

        // Builds the per-code box table from the run's items and bounds, and learns whether the
        // encoding is a TextEncoder. The drawing call consumes both.
        collectOffsets(renderer, font, glyphs, bounds, boxes, isOkArgs);

        boolean isOk = isOkArgs[0];

        GlyphRunResult appearanceGlyph = GraphicsHelper.drawGlyphRun(renderer.getGraphics(), fontProgram, glyphs,
                isOk, width, boxes, flags, defaultWidth, kerning, vertical);

        // The drawn glyph image is placed on the page only when settings are enabled and either
        // the graphics forces raster output or the render mode is not 3. The layer is then marked
        // outlined.
        if (renderer.getSettings().isEnabled() && ((renderer.getGraphics() instanceof ApsGraphicsRenderer &&
                ((ApsGraphicsRenderer) renderer.getGraphics()).getForceRaster()) || renderer.getGraphics().getState().getRenderMode() != 3)) {
            renderer.getGraphics().drawImage(appearanceGlyph);
            renderer.getLayerState().setOutlined(true);
        }

        float shiftX = 0, shiftY = 0;

        // Vertical runs move the text matrix in X by the width of the drawn bounds. Other runs
        // move it in Y by bottom minus left of those bounds.
        if (vertical) {
            shiftX = (float) (appearanceGlyph.getBounds().getRight() - appearanceGlyph.getBounds().getLeft());
        } else {
            shiftY = (float) appearanceGlyph.getBounds().getBottom() - (float) appearanceGlyph.getBounds().getLeft();
        }

        renderer.getGraphics().getState().getTextMatrix().translate(shiftX, shiftY);
    }

    /**
     * Without a TextEncoder on the text object, each character of its value is used as the code,
     * and isOk is set true. Otherwise the object's glyph codes are used, and isOk is false. Either
     * way, a box is accumulated for each position.
     */
    private void computeGlyphOffsets(PageRenderer renderer, PageObject textObject, DocumentHost font, GlyphKey[] glyphs, BoundingBox[] bounds, Dictionary2<Integer, BoundingBox> boxes, long[][] result, boolean[] isOk) {
        if (textObject.getEncoding() == null || !TypeHelper.isInstance(textObject.getEncoding(), TextEncoder.class)) {
            result[0] = new long[textObject.getValue().length()];

            for (int i = 0; i < textObject.getValue().length(); i++) {
                accumulateOffset(i, textObject.getValue().charAt(i), renderer, textObject, font, glyphs, bounds, boxes);

                result[0][i] = textObject.getValue().charAt(i);
            }
            isOk[0] = true;
            return;
        }
        for (int i = 0; i < textObject.getGlyphs().getCodes().length; i++) {
//            Calculate offsets
            accumulateOffset(i, textObject.getGlyphs().getCodes()[i], renderer, textObject, font, glyphs, bounds, boxes);
        }
        isOk[0] = false;

        result[0] = textObject.getGlyphs().getCodes();
    }

    /**
     * For a subset font based on a standard Zapf font, dxFix is the glyph's scaled height minus
     * the standard metric width for the code. Height 800 over 1000 units at size 10 gives 8; width
     * 700 over 1000 gives 7; dxFix is 1.
     */
    private void accumulateOffset(int i, long codePoint, PageRenderer renderer, PageObject textObject, DocumentHost font, GlyphKey[] glyphs, BoundingBox[] bounds, Dictionary2<Integer, BoundingBox> boxes) {
        double dxFix = 0;

        if (font.isSubset() && font.getBaseFont() instanceof StandardFont &&
                font.getBaseFont().getFontName().contains("Zapf")) {
//            Measure diff between glyph from code and from array
            GlyphKey symbol = font.getEncoding().getGlyphByCode(TypeHelper.toRadixValue(Long.valueOf(codePoint), 10), true);

            StandardFont zapf = (StandardFont) font.getBaseFont();
            com.belvovio.editor.internal.c.a.pd.internal.opentype.BoundingBox code = zapf.getMetrics().getBounds(symbol);

            PageContent glyph = font.getFontProgram().getGlyphTable().getGlyph(glyphs[i]);

            dxFix = glyph.getHeight() * renderer.getGraphics().getState().getFontSize() / glyph.getUnits() -
                    code.getWidth() * renderer.getGraphics().getState().getFontSize() / zapf.getMetrics().getUnitsPerEm();
        }

        // Only the first occurrence of each code stores a box, a copy of bounds[i] with its left
        // edge shifted by dxFix. Later duplicates are ignored, so bounds must have an entry at
        // every index reached.
        if (!boxes.containsKey(TypeHelper.toRadixValue(codePoint, 10))) {
            BoundingBox result = bounds[i].copy();

            result.setLeft(result.getLeft() + dxFix);

            boxes.addItem(Integer.valueOf(TypeHelper.toRadixValue(Long.valueOf(codePoint), 10)), result.copy());
        }
    }

    /**
     * Codes are taken from each item's characters as unsigned 32-bit values. isOk reports true
     * only when the font's encoding is not a TextEncoder.
     */
    private void collectOffsets(PageRenderer renderer, DocumentHost font, NamedOperatorList glyphs, BoundingBox[] bounds, Dictionary2<Integer, BoundingBox> boxes, boolean[] isOk) {
        for (int i = 0; i < glyphs.getItems().size(); i++) {
//            Calculate offsets
            accumulateOffset(i, ((CharacterData) glyphs.getItems().get_Item(i)).getChars() & 0xFFFFFFFFL, renderer, null, font, glyphs, bounds, boxes);
        }

        if (!TypeHelper.isInstance(font.getEncoding(), TextEncoder.class)) {
            isOk[0] = true;
        } else {
            isOk[0] = false;
        }
    }

    /**
     * This variant works on list items: the glyph comes from item i, and unitsPerEm is converted
     * to double before dividing. The first-occurrence rule for boxes is the same.
     */
    private void accumulateOffset(int i, long codePoint, PageRenderer renderer, PageObject textObject, DocumentHost font, NamedOperatorList glyphs, BoundingBox[] bounds, Dictionary2<Integer, BoundingBox> boxes) {
        double dxFix = 0;

        if (font.isSubset() && TypeHelper.isInstance(font.getBaseFont(), StandardFont.class) &&
                StringUtil.indexOf(font.getBaseFont().getFontName(), "Zapf") != -1) {
//            Measure diff between glyph from code and from array
            GlyphKey symbol = font.getEncoding().getGlyphByCode(TypeHelper.toRadixValue(Long.valueOf(codePoint), 10), true);

            StandardFont zapf = (StandardFont) font.getBaseFont();
            com.belvovio.editor.internal.c.a.pd.internal.opentype.BoundingBox code = zapf.getMetrics().getBounds(symbol);

            PageContent glyph = font.getFontProgram().getGlyphTable().getGlyph(((CharacterData) glyphs.getItems().get_Item(i)).getGlyph());

            dxFix = glyph.getHeight() * renderer.getGraphics().getState().getFontSize() / glyph.getUnits() -
                    code.getWidth() * renderer.getGraphics().getState().getFontSize() /
                            TypeHelper.toRadixDouble(zapf.getMetrics().getUnitsPerEm(), 10);
        }

        if (!boxes.containsKey(TypeHelper.toRadixValue(codePoint, 10))) {
            BoundingBox result = bounds[i].copy();

            result.setLeft(result.getLeft() + dxFix);

            boxes.addItem(Integer.valueOf(TypeHelper.toRadixValue(Long.valueOf(codePoint), 10)), result.copy());
        }
    }

    /**
     * Each font's list is created on first use. Characters are appended every time, so repeats
     * appear more than once.
     */
    private void recordCharUsage(DocumentHost font, char mappedCode, PageRenderer renderer) {
//        Record used char
        if (!renderer.getResources().getFontResources().getOwner().getCharUsage().getMap().contains(font)) {
            renderer.getResources().getFontResources().getOwner().getCharUsage().getMap().add(font, new GenericList());
        }

        ((GenericList) renderer.getResources().getFontResources().getOwner().getCharUsage().getMap().get(font)).addItem(mappedCode);
    }

    /**
     * Reports a glyph whose character code is 0 while the decoded text holds a non-NUL character
     * at that index. It is false for null keys, subset fonts, and TextEncoder fonts that are not
     * Type 0.
     */
    private boolean isMissingGlyph(DocumentHost font, GlyphKey key, int index, PageObject textObject, String text) {
        if (key == null) {
            return false;
        }

        if (font.isSubset()) {
            return false;
        }

        int charCode = -1;

        if (!TypeHelper.isInstance(font.getEncoding(), TextEncoder.class)) {
            charCode = textObject.getValue().charAt(index);
        } else {
            Type0Font type0Font = TypeHelper.castTo(font, Type0Font.class);

            if (type0Font == null) {
                return false;
            }

            TextEncoder encoder = TypeHelper.castTo(type0Font.getEncoding(), TextEncoder.class);

            // Mode 0 reads one character. Mode 1 reads a two-byte code at index × 2, so index 3
            // reads bytes 6 and 7. Any other mode takes the code list entry truncated to a char.
            switch (type0Font.getEncodingMode().getMode()) {
                case 0:
                    charCode = textObject.getValue().charAt(index);
                    break;
                case 1:
                    charCode = TypeHelper.toRadixValue(encoder.getCodeTable().readCode(textObject.getValue(), index * 2, 2), 10);
                    break;
                default:
                    charCode = (char) ((Long) encoder.getCodeTable().getCodes(textObject).get_Item(index)).intValue();
                    break;
            }
        }

//        Point to null character
        if (charCode == 0 && text.charAt(index) != 0) {
            return true;
        }

        return false;
    }
}
