package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.PredefinedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.PredefinedCMapNames;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.EncodableFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.fontapi.IEncodingFont;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.core.FilterStreamSource;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PdfCatalog;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.primitives.PdfOwner;
import com.belvovio.editor.internal.c.a.pd.internal.primitives.PdfPrimitive;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitutionHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Type0Font extends FontEncoding implements IEncodingFont, DocumentContext {
    private static final Logger logger = DebugUtil.createLogger(Type0Font.class.getName());
    private FontDescriptor descendantFont;
    private PredefinedCMap encoding;
    private PageObject identityString = null;
    private Dictionary2<Long, String> glyphNames = new Dictionary2<Long, String>();
    private boolean symbolic = false;
    private boolean symbolicResolved = false;

    static
    {
        TypeHelper.registerFactory(BoundingBox.class,
                new ObjectFactory()
                {
                    public BoundingBox create()
                    {
                        return new BoundingBox();
                    }

                    @Override
                    public Object newInstance()
                    {
                        return create();
                    }
                });
    }


    public Type0Font(final EngineImageRef imageRef)
    {
        super(imageRef);

        initialize();
        getDescendantFont().registerFont(this);

    }
    public Type0Font(FontDescriptor cfont)
    {
        super(PdfObjectFactory.createReference(cfont, cfont.getDocument().getRegistrar(), 0));
        setDictionary(PdfObjectFactory.createDictionary((PdfOwner) cfont));
        getDictionary().put("Type", PdfObjectFactory.createName("Font"));
        getDictionary().put("Subtype", PdfObjectFactory.createName("Type0"));
        getDictionary().put("BaseFont", PdfObjectFactory.createName(cfont.getBaseFont().getName()));
        getDictionary().put("Encoding", PdfObjectFactory.createName("Identity-H"));
        descendantFont = cfont;
        getDictionary().put("DescendantFonts", PdfObjectFactory.createArray(cfont, Array2.asGenericList(new PdfPrimitive[]{getDescendantFont()})));

        // Register this font with its descendant font
        cfont.registerFont(this);
    }


    public boolean isIdentityEncoding()
    {
        String cidSystemInfo = StringUtil.replace(StringUtil.replace(StringUtil.format("{0}-{1}", new Object[]{getDescendantFont().getCidSystemInfo().getRegistry(), getDescendantFont().getCidSystemInfo().getOrdering()}), "\u0000", StringUtil.EMPTY), "\u0000", StringUtil.EMPTY);
        if (getEncodingObject().isName())
        {
            String et = getEncodingObject().asName().getName();
            if (PredefinedCMapNames.getInstance().isEncodingName(et))
            {
                return true;
            }

            if (PredefinedCMapNames.getInstance().isCidOrderingName(cidSystemInfo))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public GlyphMap getFontDescriptor()
    {

        return getDescendantFont() != null ? getDescendantFont().getFontDescriptor() : null;
    }

    public FontDescriptor getDescendantFont()
    {
        if (descendantFont == null && getDictionary() != null)
        {
            PdfArray2 dArray = getDictionary().get("DescendantFonts").asArray();
            // A direct descendant font object is wrapped into a reference first
            if (!dArray.getItem(0).isReference())
            {
                descendantFont = PdfObjectFactory
                        .createFont(
                                PdfObjectFactory.createReferenceTo(this, getDocument().getRegistrar(), 0,
                                        dArray.getItem(0))
                        );
            }
            else
            {
                descendantFont = PdfObjectFactory
                        .createFont(dArray.getItem(0).asReference());
            }

        }
        return descendantFont;
    }

    public final void setDescendantFont(CidFont value) {
        descendantFont = value;
    }

    public PredefinedCMap getEncoding()
    {
        if (encoding == null && getEncodingObject() != null)
        {
            if (getEncodingObject().isStream() || (getEncodingObject().isReference() && getEncodingObject().asReference().resolve().isStream()))
            {
                FilterStreamSource input = getEncodingObject().asStream().getData();
                try
                {
                    encoding = (PredefinedCMap) CMapFactory.createFromStream((byte) 0, getEncodingObject().asStream().getData().getDecodedStream());

                }
                finally
                {
                    if (input != null) input.dispose();
                }
            }
            else if (getEncodingObject().isName())
            {
                String name = getEncodingObject().asName().getName();
                if (CMapFactory.getCache().isPredefined(name))
                {
                    encoding = (PredefinedCMap) CMapFactory.getCache().getPredefined(name, (byte) 0);
                }
                else
                {
                    encoding = (PredefinedCMap) CMapFactory.createDefault((byte) 0);

                }
            }
        }
        return encoding;
    }

    @Override
    public boolean isItalic()
    {
        return getDescendantFont().isItalic();
    }

    @Override
    public void setItalic(boolean value)
    {
        getDescendantFont().setItalic(value);
    }

    @Override
    boolean isFixedWidth()
    {
        return ((BaseCidFont) getDescendantFont()).isFixedWidth();
    }

    @Override
    public void setFixedWidth(boolean value)
    {
        ((BaseCidFont) getDescendantFont()).setFixedWidth(value);
    }


    @Override
    public String getFontName()
    {
        return getDescendantFont().getFontName();
    }

    @Override
    public void setHost(DocumentHost value)
    {
        ((BaseCidFont) getDescendantFont()).setHost(value);
    }

    @Override
    public void setFont(Font value)
    {
        ((BaseCidFont) getDescendantFont()).setFont(value);

    }

    @Override
    void embedEncoding()
    {
        if (getEncodingObject() != null && getEncodingObject().isName())
        {
            if (StringUtil.startsWith(StringUtil.toLower(getEncodingObject().asName().getName()), "identity"))
            {
                return;
            }
            PredefinedCMap preparedCMap = getEncoding();
            if (preparedCMap != null)
            {
                getDictionary().remove("Encoding");
                StreamFilter filter = FilterFactory.createFilter(2);
                EncodableFilter pageFilter = DecoderFactory.createDecoder(2);
                ObjectListener embedCidEnc = new ObjectListener(this);
                PageDictionary dict = new PageDictionary(this);

                embedCidEnc.getData().init(
                        filter,
                        dict,
                        new MemoryStream2(
                                pageFilter.encode(CMapFactory.getCache().serialize(preparedCMap), null)));

                EngineImageRef rEnc = PdfObjectFactory.createReference(this, getDocument().getRegistrar(), 0);
                rEnc.setValue(embedCidEnc);


                getDictionary().put("Encoding", rEnc);
            }
        }

    }

    @Override
    public int getAscent()
    {
        return ((BaseCidFont) getDescendantFont()).getAscent();
    }

    @Override
    public void resetMetrics()
    {
        ((BaseCidFont) getDescendantFont()).resetMetrics();
    }

    @Override
    public void resetWidths()
    {
        ((CidFont) getDescendantFont()).resetWidths();
    }


    @Override
    public boolean isBold()
    {
        return getDescendantFont().isBold();
    }

    public boolean hasSymbolicFlag()
    {
        if (!symbolicResolved)
        {
            symbolic = SymbolicFontHelper.isSymbolic(TypeHelper.tryCast(getFont(),
                    EditableFont.class));
            symbolicResolved = true;
        }
        return symbolic;
    }

    @Override
    public FontProgram getFont()
    {
        return getDescendantFont().getFontProgram();
    }


    @Override
    public double measureGlyphsDefault(final PageObject glyphs, final double fontSize)
    {
        return getDescendantFont().measureGlyphsDefault(glyphs, fontSize);
    }

    @Override
    public double measureGlyphsInto(final PageObject glyphs, final double fontSize, BoundingBox[][] boundBoxes)
    {
        return getDescendantFont().measureGlyphsInto(glyphs, fontSize, boundBoxes);
    }

    @Override
    public double measureGlyphRangeFlagged(PageObject el, int posStart, int posEnd, double fontSize, BoundingBox[][] boundingBoxes, boolean positioned)
    {
        return getDescendantFont().measureGlyphRangeFlagged(el, posStart, posEnd, fontSize, boundingBoxes, positioned);
    }

    @Override
    public void measureGlyphsDetailed(PageObject glyphs, double fontSize, double[] cumulativeOffsets, double[] cumulativeAdvances, BoundingBox[][] boundBoxes, boolean[] flags, boolean positioned)
    {
        getDescendantFont().measureGlyphsDetailed(glyphs, fontSize, cumulativeOffsets, cumulativeAdvances, boundBoxes, flags, positioned);
    }

    @Override
    public double measureGlyphRange(PageObject el, int posStart, int posEnd, double fontSize)
    {
        return getDescendantFont().measureGlyphRange(el, posStart, posEnd, fontSize);
    }

    @Override
    public double measureGlyphRangeInto(PageObject el, int posStart, int posEnd, double fontSize, BoundingBox[][] boundingBoxes)
    {
        return getDescendantFont().measureGlyphRangeInto(el, posStart, posEnd, fontSize, boundingBoxes);
    }


    @Override
    public double measureText(final String text, final double fontSize)
    {
        return getDescendantFont().measureText(text, fontSize);
    }

    @Override
    public double measureTextInto(final String text, final double fontSize, BoundingBox[][] boundBoxes)
    {
        return getDescendantFont().measureTextInto(text, fontSize, boundBoxes);
    }


    @Override
    public final void measureCollectionFlagged(FontProgram program, NamedOperatorList operators, double fontSize, final double[] offsets, double[] advances, BoundingBox[][] bounds, boolean[] isValidRange, boolean positioned)
    {
        CidFont cidFont = TypeHelper.tryCast(getDescendantFont(), CidFont.class);
        if (cidFont != null)
        {
            cidFont.measureCollectionFlagged(program, operators, fontSize, offsets, advances, bounds, isValidRange, positioned);
        }
        else
        {
            offsets[0] = 0.0;

            advances[0] = fontSize;
            bounds[0] = (BoundingBox[]) Array2.getDataOf(
                    Array2.createOneDim(TypeHelper.typeOf(BoundingBox.class),
                            operators.getItems().size()));

            // Populate validity array.
            TextEncoder encoder = TypeHelper.tryCast(getGlyphEncoding(),
                    TextEncoder.class);
            if (encoder != null)
            {
                isValidRange[0] = encoder.getCMap().getRanges()
                        .isValid();
            }
            else
            {
                isValidRange[0] = true;
            }
        }
    }

    @Override
    public final void measureCollection(
            FontProgram program,
            NamedOperatorList operators,
            double fontSize,
            double[] offsets,
            double[] advances,
            BoundingBox[][] bounds,
            boolean[] isValidRange)
    {
        CidFont cidFont = TypeHelper.tryCast(getDescendantFont(), CidFont.class);

        if (cidFont != null)
        {
            cidFont.measureCollection(program, operators, fontSize, offsets, advances, bounds, isValidRange);
        }
        else
        {
            offsets[0] = 0.0;

            advances[0] = fontSize;
            bounds[0] = (BoundingBox[]) Array2.getDataOf(
                    Array2.createOneDim(TypeHelper.typeOf(BoundingBox.class),
                            operators.getItems().size()));

            // Populate validity array.
            TextEncoder encoder = TypeHelper.tryCast(getGlyphEncoding(),
                    TextEncoder.class);
            if (encoder != null)
            {
                isValidRange[0] = encoder.getCMap().getRanges()
                        .isValid();
            }
            else
            {
                isValidRange[0] = true;
            }
        }
    }


    @Override
    public double getItalicAngle()
    {
        return getDescendantFont().getItalicAngle();
    }

    @Override
    public double getScaledAscent(double fontSize)
    {
        return getDescendantFont().getScaledAscent(fontSize);
    }

    @Override
    public double getScaledDescent(double fontSize)
    {
        return getDescendantFont().getScaledDescent(fontSize);
    }

    @Override
    public double getScaledWidth(double fontSize)
    {
        return getDescendantFont().getScaledWidth(fontSize);
    }

    @Override
    public double getScaledHeight(double fontSize)
    {
        return getDescendantFont().getScaledHeight(fontSize);
    }

    /**
     * Perform text encoding with only text as a param.
     *
     * @param text Text to encode
     * @param encodedText Returns encoded text
     * @return True if the encoding was fully successful, otherwise False.
     */
    @Override
    public boolean tryGetCharacters(LabeledIntArray text, PageObject[] encodedText)
    {
        return tryGetCharactersWith(text, encodedText, null);
    }

    private PageObject lastResult = null;
    private boolean lastSuccess;
    private String lastText = null;

    /**
     * Converts text to a PDF string using the provided encoding table.
     *
     * @param text Text to encode
     * @param encodedText Returns encoded text
     * @param encodingTable Encoding table, may be null
     * @return Returns <c>true</c> if the whole text has been translated successfully, otherwise returns <c>false</c>
     */
    @Override
    public boolean tryGetCharactersWith(LabeledIntArray text, PageObject[] encodedText, EncodingTable encodingTable)
    {
        encodedText[0] = null;
        boolean returnValue = true;
        String identityEnc = StringUtil.EMPTY;
        if (StringUtil.areEqual(lastText, text.getLabel()) && lastResult != null)
        {
            encodedText[0] = lastResult;
            return lastSuccess;
        }
        try
        {
            if (StringUtil.areEqual(text.getLabel(), StringUtil.EMPTY))
            {
                if (identityString == null)
                {
                    identityString = PdfObjectFactory.createString(identityEnc, this, true);
                    identityString.setEncoding(getGlyphEncoding());

                }
                encodedText[0] = identityString;
                return true;
            }
            if (getEncodingObject().isName() && CultureInfo2.getCurrent().getCompareInfo().indexOf(StringUtil.toLower(getEncodingObject().asName().getName(), CultureInfo2.getCurrent()), "identity", 1073741824L) == -1)
                return false;

            if (getFont() != null)
            {
                if (hasSymbolicFlag() && SymbolicFontHelper.canEncode(text.getLabel(), TypeHelper.tryCast(getFont(), EditableFont.class)))
                {

                    boolean fontEncoded = getGlyphsFromFont(TypeHelper.tryCast(getFont(), EditableFont.class), text.normalize(), encodedText);
                    if (fontEncoded)
                    {
                        // Return immediately if encoding through the table is not mandatory.
                        return fontEncoded;
                    }

                    if (encodingTable == null || !encodingTable.isMandatory())
                    {
                        // Return encoded through font or not encoded.
                        return fontEncoded;
                    }

                }

                Type0Font type0Font = this;
                FontDescriptor cidFont = type0Font.getDescendantFont();
                GlyphEncoding glyphEncoding = getFont().getEncoding();

                if (type0Font.getEmbeddedCMap() == null)
                {
                    final String customEnc = "Acme-Identity-UCS";
                    EmbeddedCMap cmap = (EmbeddedCMap) CMapFactory.createWithOrdering((byte) 1, customEnc, true,
                            cidFont.getCidSystemInfo().getRegistry().getValue(),
                            cidFont.getCidSystemInfo().getOrdering().getValue(),
                            cidFont.getCidSystemInfo().getSupplement().intValue());
                    ContentStream cmapStream = PdfObjectFactory.createStream((PdfOwner) this);

                    cmapStream.put("Type", PdfObjectFactory.createName("CMap"));
                    cmapStream.put("CMapName", PdfObjectFactory.createName(customEnc));
                    cmapStream.put("CIDSystemInfo", cidFont.getCidSystemInfo());
                    cmapStream.put("WMode", PdfObjectFactory.createNumber(0));

                    cmap.setStream(PdfObjectFactory.createReferenceTo(this, getDocument().getRegistrar(), 0, cmapStream).asStream());
                    type0Font.setEmbeddedCMap(cmap);
                    getGlyphEncoding().reset();
                }

                EmbeddedCMap cMap = type0Font.getEmbeddedCMap();

                WidthTable widths = getDescendantFont().getWidthMetrics();

                boolean needUpdate = false;
                for (int i = 0; i < text.getLabel().length(); i++)
                {
                    char chNum = text.getLabel().charAt(i);
                    long ch = chNum;
                    if (CharHelper.isIgnorable(chNum)) continue;

                    if (ch >= 0xD800 && ch <= 0xDBFF)
                    {
                        if (i < text.getLabel().length() - 1)
                            i++;
                        char ch2 = text.getLabel().charAt(i);
                        //check low surrogate char
                        if (ch2 >= 0xDC00 && ch2 <= 0xDFFF)
                        {
                            ch = FontResolver.combineSurrogatePair(ch, ch2);
                        }
                        else
                        {
                            continue;
                        }
                    }
                    long gid = 0;
                    if (text.getValues() == null) {
                        gid = cMap.getCodeMap().lookup((int) ch); //Map from code to gid
                    }
                    int fid = 0;
                    if (TypeHelper.castToLong(gid, 10) == 0)
                    {
                        GlyphKey glyphKey = null;

                        if (text.getValues() != null && text.getValues().length > i) {
                            fid = text.getValues()[i];
                            glyphKey = new LongValue(fid);
                        } else if (TypeHelper.isInstance(getFont(), EditableFont.class) && ((EditableFont) getFont()).getTables().getCmap().getUnicodeSubtable() != null) {
                            glyphKey = glyphEncoding.getGlyph(ch);
                            if (TypeHelper.isInstance(glyphKey, LongValue.class)) {
                                if (GlyphKey.areEqual(glyphKey, LongValue.getZero())) {
                                    glyphKey = null;
                                } else {
                                    fid = (char) ((LongValue) glyphKey).getValue();
                                }
                            }
                        }

                        if (glyphKey != null)
                        {
                            //Map from glyph id to charcode, store in cmap
                            if (getDescendantFont().getWidths() != null
                                    && "CIDFontType2".equals(getDescendantFont().getSubtype().getName())
                                    && !getDescendantFont().getWidths().isIdentity())
                            {
                                gid = getDescendantFont().getWidths().getCidFor(fid);
                                if (TypeHelper.castToLong(gid, 10) == 0)
                                {
                                    gid = fid;
                                }
                            } else
                            {
                                gid = fid;
                            }
                            if (!cMap.getCodeMap().contains(gid))
                                cMap.getCodeMap().add(gid, ch);


                            if (getDescendantFont().getWidths() != null
                                    && "CIDFontType2".equals(getDescendantFont().getSubtype().getName()))
                            {
                                //then we should map gid to glyph key known.
                                getDescendantFont().getWidths().setGid(TypeHelper.castToInt(TypeHelper.castToUInt32(gid, 11), 8), TypeHelper.castToInt(TypeHelper.castToUInt32(fid, 9), 8));
                            }


                            //Update glyph dictionary if possible.
                            PdfCatalog catalog = getCatalog();

                            if (catalog != null && !catalog.getGlyphSet().contains(glyphKey))
                            {
                                catalog.getGlyphSet().add(glyphKey);
                            }
                        }

                    }
                    else
                    {
                        PdfCatalog catalog = getCatalog();
                        if (catalog != null && cidFont.getWidths() != null
                                && "CIDFontType2".equals(cidFont.getSubtype().getName()))
                        {

                            LongValue glyphKey = new LongValue(cidFont.getWidths().getGid(TypeHelper.castToInt(TypeHelper.castToUInt32(gid, 10), 8) & 0xFFFF));
                            if (!catalog.getGlyphSet().contains(glyphKey))
                                catalog.getGlyphSet().add(glyphKey);
                        }
                    }

                    if (!glyphNames.containsKey(gid))
                    {
                        if (!widths.hasEntry(TypeHelper.castToInt(gid, 10)))
                        {
                            if (cidFont.getWidths() != null && "CIDFontType2".equals(cidFont.getSubtype().getName()))
                            {
                                fid = cidFont.getWidths().getGid((int) gid);
                            }
                            if (fid == 0)
                            {
                                fid = TypeHelper.castToInt(gid, 10);
                                returnValue = false;
                            }
                            double width = 0;

                            try
                            {
                                width = ((getFont().getMetrics().getAdvanceWidth(new LongValue(fid)) / TypeHelper.toDouble(getFont().getMetrics().getUnitsPerEm(), 10)) * 1000.0);
                            }
                            catch (SystemException exception)
                            {
                                logger.log(Level.INFO, "Exception occur", exception);
                                returnValue = false;
                                if (getDescendantFont().getDefaultWidthObject() != null && !getDescendantFont().getDefaultWidthObject().isNull())
                                    width = getDescendantFont().getDefaultWidthObject().toDouble();
                            }
                            catch (ArrayIndexOutOfBoundsException e)
                            {

                                returnValue = false;
                            }
                            widths.setWidth(TypeHelper.castToInt(gid, 10), width);
                            needUpdate = true;

                        } else if (DoubleUtil.approxEqualWithTolerance(widths.getWidth(TypeHelper.castToInt(gid, 10)), 0.0, 0.1))
                        {
                            returnValue = false;
                        }
                        String value = NumberFormatter.toHex(TypeHelper.castToInt(gid, 10), 4);
                        String uniName = StringUtil.appendChar(StringUtil.appendChar(StringUtil.EMPTY,
                                NumberFormatter.parseHexChar(value.charAt(0), value.charAt(1))), NumberFormatter.parseHexChar(value.charAt(2), value.charAt(3)));
                        identityEnc = StringUtil.concat(identityEnc, uniName);
                        glyphNames.set_Item(gid, uniName);

                    }
                    else
                    {
                        identityEnc = StringUtil.concat(identityEnc, glyphNames.get_Item(gid));
                    }

                }
                if (needUpdate)
                    ((CidFont) getDescendantFont()).resolveFontFile();

                encodedText[0] = PdfObjectFactory.createString(identityEnc, this, true);
                encodedText[0].setEncoding(getGlyphEncoding());
                if (isReplaceableFont() || isSubstituted())
                {
                    if (type0Font.getFontDescriptor().getUsageSet() == null)
                    {

                        type0Font.getFontDescriptor().setUsageSet(new PageBitSet((CidFont) type0Font.getDescendantFont()));
                    }
                    type0Font.getFontDescriptor().getUsageSet().add(encodedText[0]);
                    FontSubstitutionHelper.applyContext(FontSubstitutionHelper.getContext(getOwnerContext()), type0Font);
                }

                return returnValue;
            }

            encodedText[0] = PdfObjectFactory.createString(text.getLabel(), this, false);
            encodedText[0].setEncoding(getGlyphEncoding());
            lastText = text.getLabel();
            return returnValue;
        }
        finally
        {
            lastText = text.getLabel();
            lastResult = encodedText[0];
            lastSuccess = returnValue;

        }
    }

    @Override
    public String decodeText(PageObject encodedText, boolean withoutEncoding)
    {
        if (encodedText != null && encodedText.getRawData() != null)
        {
            TypeHelper.tryCast(getGlyphEncoding(),
                    TextEncoder.class).decode(encodedText, withoutEncoding);
            return withoutEncoding ? encodedText.getDecodedValue() : encodedText.getValue();
        }
        return null;
    }


    public void copyFrom(Type0Font font)
    {

        CidFont srcFont = (CidFont) font.getDescendantFont();
        Type0Font destType0Font = this;
        CidFont destFont = (CidFont) destType0Font.getDescendantFont();
        PdfDictionary pdfDict = destType0Font.getObject().asDictionary();
        destFont.copyFrom(srcFont);

        //Copy encoding as is.
        if (font.getEncodingObject() != null)
        {
            if (pdfDict.containsKey("Encoding"))
                pdfDict.remove("Encoding");

            pdfDict.put("Encoding", font.getEncodingObject());
        }

        if (font.getEmbeddedCMap() != null)
        {
            EmbeddedCMap cMap;
            if (destType0Font.getEmbeddedCMap() == null)
            {
                String cmName = StringUtil.concatAll(new String[]{destFont.getCidSystemInfo().getOrdering().getValue(), "-H"});
                cMap = (EmbeddedCMap) CMapFactory.createWithOrdering((byte) 1, cmName,
                        true,
                        destFont.getCidSystemInfo().getRegistry().getValue(),
                        destFont.getCidSystemInfo().getOrdering().getValue(),
                        destFont.getCidSystemInfo().getSupplement().intValue());

                ContentStream cmapStream = PdfObjectFactory.createStream((PdfOwner) this);
                cmapStream.put("Type", PdfObjectFactory.createName("CMap"));
                cmapStream.put("CMapName", PdfObjectFactory.createName(cmName));
                cmapStream.put("CIDSystemInfo", destFont.getCidSystemInfo());
                cmapStream.put("WMode", PdfObjectFactory.createNumber(0));
                cMap.setStream(PdfObjectFactory.createReferenceTo(this, getDocument().getRegistrar(), 0, cmapStream).asStream());

                destType0Font.setEmbeddedCMap(cMap);
                CMapFactory.getCache().copy(font.getEmbeddedCMap(), destType0Font.getEmbeddedCMap());
            }

            CidToGidMap gidMap = new CidToGidMap((CidFont) getDescendantFont());
            for (Object currentValue : destType0Font.getEmbeddedCMap().getCodeMap().getKeys())
            {
                int mapEncoding = TypeHelper.unbox(currentValue, int.class);
                char c = (char) destType0Font.getEmbeddedCMap().getCodeMap().getValue(TypeHelper.castToLong(mapEncoding, 9));
                GlyphKey key = destFont.getFont().getGlyphEncoding().getGlyphKey(c);
                if (key instanceof LongValue)
                {
                    gidMap.setGid(mapEncoding & 0xFFFF,
                            (int) (((LongValue) key).getValue() & 0xFFFFL) & 0xFFFF);
                }
            }
            destFont.setWidths(gidMap);
        }

    }

    @Override
    public void setStream(EngineImageRef spFile)
    {
        ((CidFont) getDescendantFont()).setStream(spFile);
    }


    @Override
    void resetCharWidths()
    {
        ((CidFont) getDescendantFont()).notifyFontLoaded();
    }

    @Override
    public void flush()
    {
        ((CidFont) getDescendantFont()).flush();
    }


    @Override
    public void release()
    {
        getDescendantFont().release();
        super.release();
    }


    @Override
    public void setDescriptor(GlyphMap value)
    {
        if (getDescendantFont() != null)
        {
            ((BaseCidFont) getDescendantFont()).setDescriptor(value);
        }
    }


    @Override
    public void applyFontContext(FontContext context, PdfName key)
    {
        if (context == null)
            return;
        TypeHelper.tryCast(getDescendantFont(),
                BaseCidFont.class).applyFontContext(context, key);
        if (isReplaceableFont())
            super.release();
        setResourceName(key);
        invalidate();
    }

    private boolean getGlyphsFromFont(EditableFont font, LabeledIntArray text, PageObject[] encodedText)
    {

        encodedText[0] = null;

        if (!SymbolicFontHelper.supportsText(font, text.getLabel()))
            return false;

        boolean returnValue = true;
        String identityEnc = StringUtil.EMPTY;

        Type0Font type0Font = this;
        FontDescriptor cidFont = type0Font.getDescendantFont();
        getFont().getEncoding();

        if (type0Font.getEmbeddedCMap() == null)
        {
            final String customEnc = "Acme-Identity-UCS";
            EmbeddedCMap cmap = (EmbeddedCMap) CMapFactory.createWithOrdering((byte) 1, customEnc, true,
                    cidFont.getCidSystemInfo().getRegistry().getValue(),
                    cidFont.getCidSystemInfo().getOrdering().getValue(),
                    cidFont.getCidSystemInfo().getSupplement().intValue());
            ContentStream cmapStream = PdfObjectFactory.createStream((PdfOwner) this);

            cmapStream.put("Type", PdfObjectFactory.createName("CMap"));
            cmapStream.put("CMapName", PdfObjectFactory.createName(customEnc));
            cmapStream.put("CIDSystemInfo", cidFont.getCidSystemInfo());
            cmapStream.put("WMode", PdfObjectFactory.createNumber(0));

            cmap.setStream(PdfObjectFactory.createReferenceTo(this, getDocument().getRegistrar(), 0, cmapStream).asStream());
            type0Font.setEmbeddedCMap(cmap);
            getGlyphEncoding().reset();
        }

        EmbeddedCMap cMap = type0Font.getEmbeddedCMap();

        WidthTable widths = getDescendantFont().getWidthMetrics();

        boolean needUpdate = false;
        for (GlyphKey keyGid : GlyphResolverFactory.getInstance().getResolver(font).getGlyphKeys(text.getLabel()))
        {
            long gid = 0;
            int fid = 0;
            boolean setToCMap = false;
            if (keyGid != null)
            {
                //Map from glyph id to charcode, store in cmap
                if (getDescendantFont().getWidths() != null && "CIDFontType2".equals(getDescendantFont().getSubtype().getName()) && !getDescendantFont().getWidths().isIdentity())
                {
                    if (TypeHelper.isInstance(keyGid, LongValue.class))
                    {
                        fid = TypeHelper.castToInt(((LongValue) keyGid).getValue(), 11);
                    }
                    gid = getDescendantFont().getWidths().getCidFor(fid);
                    if (TypeHelper.castToLong(gid, 10) == 0)
                    {
                        gid = TypeHelper.castToLong(fid, 9);
                    }
                    setToCMap = !cMap.getCodeMap().contains(gid);
                } else
                {
                    if (TypeHelper.isInstance(keyGid, LongValue.class))
                    {
                        fid = TypeHelper.castToInt(((LongValue) keyGid).getValue(), 11);
                    }
                    gid = TypeHelper.castToLong(fid, 9);
                    setToCMap = !cMap.getCodeMap().contains(gid);
                }
                if (setToCMap)
                {
                    long ch = getFont().getEncoding().getCharCode(keyGid);
                    cMap.getCodeMap().add(gid, ch);
                }

                if (getDescendantFont().getWidths() != null && "CIDFontType2".equals(getDescendantFont().getSubtype().getName()))
                {
                    //then we should map gid to glyph key known.
                    getDescendantFont().getWidths().setGid(TypeHelper.castToInt(TypeHelper.castToUInt32(gid, 10), 8), TypeHelper.castToInt(TypeHelper.castToUInt32(fid, 9), 8));
                }

                //Update glyph dictionary if possible.
                if (getCatalog() != null && !getCatalog().getGlyphSet().contains(keyGid))
                {
                    getCatalog().getGlyphSet().add(keyGid);
                }
            }

            if (!glyphNames.containsKey(gid))
            {
                if (!widths.hasEntry(TypeHelper.castToInt(gid, 10)))
                {
                    if (cidFont.getWidths() != null && "CIDFontType2".equals(cidFont.getSubtype().getName()))
                    {
                        fid = cidFont.getWidths().getGid((int) gid);
                    }
                    if (fid == 0)
                    {
                        fid = TypeHelper.castToInt(gid, 10);
                    }

                    double width = 0;
                    PageContent glyphContext = null;
                    try
                    {
                        glyphContext = getFont().getGlyphTable().getGlyph(new LongValue(fid));
                    }
                    catch (SystemException exception)
                    {
                        //just log this exception
                        logger.log(Level.INFO, "Exception occur", exception);
                    }

                    if (glyphContext != null)
                    {

                        width = ((glyphContext.getLineHeight() / glyphContext.getRenderOrder()) * 1000.0);
                        widths.setWidth(TypeHelper.castToInt(gid, 10), width);
                        needUpdate = true;
                    }


                } else if (widths.getWidth(TypeHelper.castToInt(gid, 10)) == 0)
                {

                    returnValue = false;
                }
                String value = NumberFormatter.toHex(TypeHelper.castToInt(gid, 10), 4);
                String uniName = StringUtil.concat(StringUtil.concat(StringUtil.EMPTY,
                        String.valueOf(NumberFormatter.parseHexChar(value.charAt(0), value.charAt(1)))), String.valueOf(NumberFormatter.parseHexChar(value.charAt(2), value.charAt(3))));
                identityEnc = StringUtil.concat(identityEnc, uniName);
                glyphNames.set_Item(gid, uniName);
            } else
            {
                identityEnc = StringUtil.concat(identityEnc, glyphNames.get_Item(gid));
            }

        }

        if (needUpdate)
            ((CidFont) getDescendantFont()).resolveFontFile();

        encodedText[0] = PdfObjectFactory.createString(identityEnc, this, true);
        encodedText[0].setEncoding(getGlyphEncoding());
        if (isReplaceableFont() || isSubstituted())
        {
            if (type0Font.getFontDescriptor().getUsageSet() == null)
            {

                type0Font.getFontDescriptor().setUsageSet(new PageBitSet((CidFont) type0Font.getDescendantFont()));
            }
            type0Font.getFontDescriptor().getUsageSet().add(encodedText[0]);
            FontSubstitutionHelper.applyContext(FontSubstitutionHelper.getContext(getOwnerContext()), type0Font);
        }
        return returnValue;
    }
}
