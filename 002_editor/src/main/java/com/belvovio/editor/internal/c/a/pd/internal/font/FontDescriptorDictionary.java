/*
 * Wraps a font descriptor stream and exposes its dictionary entries (FontName, Flags, FontBBox,
 * metrics, font files, CharSet, CIDSet) as typed values. One constructor builds the stream from an
 * image. The others write a fresh descriptor dictionary with Type set to FontDescriptor and the
 * required metrics. Every getter reads through getItem, which converts the raw entry with
 * ObjectConverter.toMetric; optional entries are first checked with hasItem and yield null when
 * absent. The owning FontObject decides per subtype which entries may be missing, and whether
 * CharSet and CIDSet wrappers can be built. Those wrappers and the resolved font name are cached
 * in fields after first use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.page.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Name;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectConverter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.editor.internal.c.a.pd.internal.typography.FontNameResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FontDescriptorDictionary extends PdfStream implements FontDescriptor {
    /**
     * Owning font: its subtype decides whether Ascent, Descent and StemV are optional, and its
     * runtime type gates CharSet and CIDSet construction.
     */
    private FontObject font;

    /**
     * Lazily built by getCharSet or replaced by setCharSet; once non-null it is returned without
     * rereading the dictionary.
     */
    private CharSet charSet;

    /**
     * Lazily built by getCIDSet; setCIDSet replaces it without touching the dictionary.
     */
    private CIDSet cidSet;

    /**
     * Filled by resolveName on the first getFontName call, then returned as is.
     */
    private String fontName;

    /**
     * Written together with fontName by resolveName from the resolver's second out value.
     */
    private String baseName;

    /**
     * The owner check runs only after super has already dereferenced the image for its width and
     * height.
     */
    public FontDescriptorDictionary(FontObject owner, PdfImage image) {
        super(image, image.getWidth(), image.getHeight());
        if (owner == null) {
            throw new ArgumentNullException("font");
        }
        this.font = owner;
    }

    /**
     * Adds CapHeight and StemV on top of the seven-argument form, so the non-Type3 branch of
     * getStemV finds the entry it reads without a presence check.
     */
    public FontDescriptorDictionary(FontObject owner, Name fontName, int flags, Matrix2 fontBBox,
        GlyphProperty italicAngle, GlyphProperty ascent,
        GlyphProperty descent, GlyphProperty capHeight, GlyphProperty stemV) {
        this(owner, fontName, flags, fontBBox, italicAngle, ascent, descent);
        getDictionary().put("CapHeight", capHeight);
        getDictionary().put("StemV", stemV);
    }

    public FontDescriptorDictionary(FontObject owner, Name fontName, int flags, Matrix2 fontBBox,
        GlyphProperty italicAngle, GlyphProperty ascent,
        GlyphProperty descent) {
        // Builds the stream in the owner's document, attaches a factory-made descriptor, and then
        // fills in the entries that getType, getFlags and getItalicAngle later read without
        // checks.
        super(owner, owner.getContext().getDocument(), 0);
        attachTo(FontProgramFactory.createDescriptor((PdfDocument) owner));
        getDictionary().put("Type", FontProgramFactory.createName("FontDescriptor"));
        getDictionary().put("FontName", fontName);
        getDictionary().put("FontBBox", fontBBox);
        getDictionary().put("ItalicAngle", italicAngle);
        getDictionary().put("Ascent", ascent);
        getDictionary().put("Descent", descent);
        getDictionary().put("Flags", FontProgramFactory.createNumber(flags));
        this.font = owner;
    }

    /**
     * Returns null when the stream dictionary is not a DictionaryObject; hasItem tolerates that,
     * but getItem and setItem dereference it directly.
     */
    public DictionaryObject getDictionary() {
        return TypeHelper.tryCast(getStreamDictionary(), DictionaryObject.class);
    }

    private CharMetric getItem(String key) {
        return ObjectConverter.toMetric(getDictionary().get(key));
    }

    private boolean hasItem(String key) {
        return getDictionary() != null && getDictionary().containsKey(key);
    }

    private void setItem(String key, CharMetric value) {
        getDictionary().put(key, value);
    }

    @Override
    public Name getType() {
        // Read without hasItem, so the Type entry is assumed present, as the metric constructors
        // guarantee.
        return getItem("Type").asName();
    }

    @Override
    public Name getFontNameValue() {
        if (hasItem("FontName")) {
            return getItem("FontName").asName();
        }
        return null;
    }

    @Override
    public void setFontName(Name value) {
        setItem("FontName", value);
    }

    /**
     * Resolution runs once; setFontName later changes only the dictionary entry, not this cached
     * string.
     */
    @Override
    public String getFontName() {
        if (fontName == null) {
            resolveName();
        }
        return fontName;
    }

    @Override
    public FontSource getFontFamily() {
        if (hasItem("FontFamily")) {
            return getItem("FontFamily").toFontSource();
        }
        return null;
    }

    @Override
    public Name getFontStretch() {
        if (hasItem("FontStretch")) {
            return getItem("FontStretch").asName();
        }
        return null;
    }

    @Override
    public GlyphProperty getFontWeight() {
        if (hasItem("FontWeight")) {
            return getItem("FontWeight").asNumber();
        }
        return null;
    }

    @Override
    public int getFlags() {
        return getItem("Flags").asNumber().toDouble();
    }


    @Override
    public Rectangle2 getFontBBox() {
        if (hasItem("FontBBox")) {
            // FontBBox is stored as a matrix and turned into a Rectangle2 by the factory.
            return FontProgramFactory.toRectangle(getItem("FontBBox").toMatrix());
        }
        return null;
    }

    @Override
    public GlyphProperty getItalicAngle() {
        return getItem("ItalicAngle").asNumber();
    }

    @Override
    public GlyphProperty getAscent() {
    	CharMetric m;
        // Type3 fonts may omit Ascent, so presence is checked first; for other subtypes the entry
        // is read directly and only the converted metric is null-checked.
        if ("Type3".equals(font.getSubtype().getValue())) {
            if (hasItem("Ascent")) {
                return getItem("Ascent").asNumber();
            }
            return null;
        }
        else {
        	m = getItem("Ascent");
        	return m != null ? m.asNumber() : null;
        }
    }

    @Override
    public GlyphProperty getDescent() {
    	CharMetric m;
        // Same subtype split as getAscent: optional for Type3, read directly otherwise.
        if ("Type3".equals(font.getSubtype().getValue())) {
            if (hasItem("Descent")) {
                return getItem("Descent").asNumber();
            }
            return null;
        }
        else {
        	m = getItem("Descent");
        	return m != null ? m.asNumber() : null;
        }
    }

    @Override
    public GlyphProperty getLeading() {
        if (hasItem("Leading")) {
            return getItem("Leading").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getCapHeight() {
        if (hasItem("CapHeight")) {
            return getItem("CapHeight").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getXHeight() {
        if (hasItem("XHeight")) {
            return getItem("XHeight").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getStemV() {
        // StemV is optional only for Type3; other subtypes read it unguarded and rely on the entry
        // the nine-argument constructor writes.
        if ("Type3".equals(font.getSubtype().getValue())) {
            if (hasItem("StemV")) {
                return getItem("StemV").asNumber();
            }
            return null;
        }
        else {
            return getItem("StemV").asNumber();
        }
    }

    @Override
    public GlyphProperty getStemH() {
        if (hasItem("StemH")) {
            return getItem("StemH").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getAvgWidth() {
        if (hasItem("AvgWidth")) {
            return getItem("AvgWidth").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getMaxWidth() {
        if (hasItem("MaxWidth")) {
            return getItem("MaxWidth").asNumber();
        }
        return null;
    }

    @Override
    public GlyphProperty getMissingWidth() {
        if (hasItem("MissingWidth")) {
            return getItem("MissingWidth").asNumber();
        }
        return null;
    }

    @Override
    public PdfDictionary getFontFile() {
        // Both the key and the converted metric must be present before a stream dictionary is
        // returned; the FontFile2 and FontFile3 getters follow the same pattern.
        if (hasItem("FontFile")) {
            CharMetric metric = getItem("FontFile");
            if (metric != null) {
                return metric.toPdfDictionary();
            }
        }
        return null;
    }

    @Override
    public PdfDictionary getFontFile2() {
        if (hasItem("FontFile2")) {
            CharMetric metric = getItem("FontFile2");
            if (metric != null) {
                return metric.toPdfDictionary();
            }
        }
        return null;
    }

    @Override
    public PdfDictionary getFontFile3() {
        if (hasItem("FontFile3")) {
            CharMetric metric = getItem("FontFile3");
            if (metric != null) {
                return metric.toPdfDictionary();
            }
        }
        return null;
    }

    @Override
    public CharSet getCharSet() {
        // Built only for a CffTable owner with a CharSet entry; otherwise the check repeats on
        // every call and returns null until a value is set.
        if (charSet == null && font instanceof CffTable && hasItem("CharSet")) {
            charSet = new CharSet((CffTable)font, getItem("CharSet").toFontSource());
        }
        return charSet;
    }

    @Override
    public void setCharSet(CharSet value) {
        charSet = value;
        if (charSet != null) {
            // Uses set when the key already exists and put when it is new; a null value clears
            // only the cache and leaves any existing entry in place.
            if (hasItem("CharSet")) {
                getDictionary().set("CharSet", charSet.getValue());
            }
            else {
                getDictionary().put("CharSet", charSet.getValue());
            }
        }
    }

    @Override
    public DictionaryObject getStyle() {
        if (hasItem("Style")) {
            return getItem("Style").toDictionary2();
        }
        return null;
    }

    @Override
    public Name getLang() {
        if (hasItem("Lang")) {
            return getItem("Lang").asName();
        }
        return null;
    }

    @Override
    public DictionaryObject getFontDescriptor() {
        if (hasItem("FD")) {
            return getItem("FD").toDictionary2();
        }
        return null;
    }

    @Override
    public CIDSet getCIDSet() {
        // Built only for a CompositeFont owner, and only when the key exists and its converted
        // value is non-null.
        if (cidSet == null && font instanceof CompositeFont) {
            if (hasItem("CIDSet") && getItem("CIDSet") != null) {
                cidSet = new CIDSet((CompositeFont)font, getItem("CIDSet").toPdfDictionary());
            }
        }
        return cidSet;
    }

    @Override
    public void setCIDSet(CIDSet value) {
        cidSet = value;
    }

    @Override
    public boolean hasFontFile() {
        // True when any of the three embedded-program entries resolves to a dictionary.
        return getFontFile() != null || getFontFile2() != null || getFontFile3() != null;
    }

    private void resolveName() {
        // A missing FontName entry gives an empty string; the resolver then writes its results
        // into the one-element arrays, which serve as out parameters for fontName and baseName.
        fontName = getFontNameValue() != null ? getFontNameValue().getValue() : Strings.EMPTY;
        String[] refFontName = {fontName};
        String[] refBaseName = {baseName};
        FontNameResolver.resolve(fontName, refFontName, refBaseName);
        fontName = refFontName[0];
        baseName = refBaseName[0];
    }
}
