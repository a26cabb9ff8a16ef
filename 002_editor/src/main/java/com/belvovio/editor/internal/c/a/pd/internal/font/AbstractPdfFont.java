/*
 * Resolves a PDF font dictionary into a usable font program and answers metric and embedding
 * questions for it; the type-specific width, layout and loading work is left to subclasses.
 * ensureFontLoaded is the central lazy step: it chooses between the embedded font data, a system
 * font and a substitution, and fills fontDefinition, systemFontDefinition, substitution and
 * fontValid. getFontProgram then builds a program from that definition, unless FontResourceCache
 * holds one registered for this font. The embedding methods write font file streams into the
 * descriptor or register programs in that cache, then reset cached state so the next access
 * reloads. BaseFont names of the form PREFIX+NAME are split so that the prefix marks an embedded
 * subset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.TextDefaults;
import com.belvovio.editor.internal.c.a.pd.exceptions.FontEmbeddingException;
import com.belvovio.editor.internal.c.a.pd.exceptions.FontNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CharacterMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.IdentityCharacterMap;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.CharacterMapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.factory.PdfFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.CharInfo;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.CidFontAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.font.DocumentHandle;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.EmbeddedProgramStream;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontFileEntry;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontFileHelper;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontFileParser;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontFileProgram;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontType;
import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.GlyphMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.glyphs.GlyphName;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IntFormat;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RandomGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EmptyName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Name;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.editor.internal.c.a.pd.internal.patterns.Patterns;
import com.belvovio.editor.internal.c.a.pd.internal.platform.EnvironmentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexMatch;
import com.belvovio.editor.internal.c.a.pd.internal.standard.Type1FontUtil;
import com.belvovio.editor.internal.c.a.pd.internal.strings.DoubleEquality;
import com.belvovio.editor.internal.c.a.pd.internal.substitution.FontMatchUtil;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.util.FontStreamWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.util.RandomUtil;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitution;
import com.belvovio.editor.internal.c.a.pd.text.SimpleFontSubstitution;
import com.belvovio.editor.internal.c.a.pd.text.TextHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Implementation of {@link FontObject} basic interface.
 *
 */
public abstract class AbstractPdfFont extends PdfStream implements FontObject {
    /**
     * Exceptions that are swallowed during loading, fallback and embedding are logged here at INFO
     * level, so a broken font degrades silently instead of failing the caller.
     */
    private static final Logger logger = LogFactory.getLogger(AbstractPdfFont.class.getName());
    /**
     * Set by subclasses through setCidFont. It selects the CID branches in ensureFontLoaded,
     * getSystemFontProgram, isFontFileEmbedded and setFontFileEmbedded.
     */
    private boolean cidFont;
    /**
     * The embedded flag for non-CID fonts. It is written by setFontFileFlag, embedFont and
     * setFontFileEmbedded, and read by isFontFileEmbedded and tryEmbeddedFallback.
     */
    private boolean fontFileEmbedded;
    /**
     * Returned by isEmbedded. parseBaseFontName sets it true when a subset prefix is present, and
     * tryEmbedFontProgram, embedFontFile and setBaseFont(Name, boolean) also set it.
     */
    private boolean usesEmbeddedProgram;
    /**
     * Cached BaseFont name with the subset prefix removed. A null value means it has not been
     * parsed yet, and setBaseFont resets it to null.
     */
    private String baseFontName;
    /**
     * Cached subset prefix of BaseFont: an empty string when there is none, null when not yet
     * parsed.
     */
    private String strippedBaseFontName;
    /**
     * Built lazily from fontDefinition by getFontProgram and cleared by resetFont and reloadFont,
     * so it always follows the current definition.
     */
    private FontProgram fontProgram;
    /**
     * The font record in use, which may be embedded, system or substitution data. Once it is
     * non-null, ensureFontLoaded returns at once, so clearing it is what forces a reload.
     */
    private FontRecord fontDefinition;
    /**
     * A non-null substitution is what makes isSubstituted return true; ensureFontLoaded,
     * loadSystemFont, applySubstitution and tryEmbeddedFallback assign it.
     */
    private FontSubstitution substitution;
    /**
     * The system font found for the base name when a substitution replaces it. It is the source of
     * getSystemFontProgram and of the "original" side of substitution reports.
     */
    private FontRecord systemFontDefinition;

    /**
     * The character map to map content stream codes to
     * a GID which is then used to get the width.
     */
    protected CharacterMap characterMap = null;

    /**
     * Cast once from getObject. It stays null when the underlying object is not a Dictionary2,
     * which is why several getters check for null first.
     */
    private Dictionary2 fontDictionary = null;
    /**
     * Holds raw font-unit values under the keys "Ascent" and "Descent". It is cleared whenever the
     * program or definition changes, so metrics from an old font are never reused.
     */
    protected Dictionary<String, Object> metricsCache = new Dictionary<String, Object>();
    /**
     * When true, isFontLicenseAllowed skips the LicenseChecker entirely; it is toggled by
     * disableLicenseCheck and enableLicenseCheck.
     */
    private boolean fontLicenseOverride = false;

    public static final double DEFAULT_SCALE = 0.1;
    /**
     * A program built once from systemFontDefinition. resetFont and reloadFont do not clear it.
     */
    private FontProgram fontProgramCache;

    protected AbstractPdfFont(PdfImage pdfImage) {
        // The superclass gets the image's own object and generation numbers, so this font and the
        // image refer to the same indirect object.
        super(pdfImage, pdfImage.getObjectNumber(), pdfImage.getGenerationNumber());
    }

    /**
     * Sets the font file flag depending on whether the font descriptor has any font file.
     */
    protected final void refreshFontFileFlag() {
        // A file under any of the three descriptor keys counts as embedded; a font with no
        // descriptor is marked not embedded.
        if (getFontDescriptor() != null) {
            setFontFileFlag(getFontDescriptor().getFontFile2() != null
                    || getFontDescriptor().getFontFile3() != null
                    || getFontDescriptor().getFontFile() != null);
        } else {
            setFontFileFlag(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Name getType() {
        // Type is optional in the dictionary, so a missing key yields an EmptyName rather than
        // null.
        if (getFontDictionaryObject().containsKey("Type")) {
            return getFontDictionaryObject().get("Type").asName();
        } else {
            return new EmptyName();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Name getSubtype() {
        // Subtype is read without a presence check, unlike Type and BaseFont.
        return getFontDictionaryObject().get("Subtype").asName();
    }

    /**
     * Returns the font substitution in use, or <code>null</code>.
     */
    public FontSubstitution getSubstitution() {
        return substitution;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Name getBaseFont() {
        // Returns null both when the dictionary could not be resolved and when it has no BaseFont
        // entry.
        if (getFontDictionaryObject() != null && getFontDictionaryObject().containsKey("BaseFont")) {
            return getFontDictionaryObject().get("BaseFont").asName();

        }
        return null;
    }

    /**
     * <p>
     * Setter of the property <tt>BaseFont</tt>. It clears parsed
     * information about base font name. So Call of methods
     * <code>getBaseFontName()</code> and
     * <code>getStrippedBaseFontName()</code>
     * after the changing causes reparsing.
     * </p>
     *
     * @param baseFont the new value of <tt>BaseFont</tt>
     */
    public void setBaseFont(Name baseFont) {
        // set replaces an existing entry and add inserts a new one, so the dictionary never ends
        // up with two BaseFont entries.
        if (getFontDictionaryObject().containsKey("BaseFont")) {
            getFontDictionaryObject().set("BaseFont", baseFont);
        } else {
            getFontDictionaryObject().add("BaseFont", baseFont);
        }

        // Clear parsed name because value of BaseFont changed.
        baseFontName = null;
        // Clearing both caches makes the next getBaseFontName, getStrippedBaseFontName or
        // isEmbedded call reparse the new value.
        strippedBaseFontName = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FontDescriptor getFontDescriptor() {
        // The descriptor is resolved once and then held in the fontDescriptor field, which
        // setFontDescriptor and assignFontDescriptor also write.
        if (fontDescriptor == null && getFontDictionaryObject() != null
                && (!isCidFont() && getFontDictionaryObject().containsKey("FontDescriptor") || getFontDictionaryObject().containsKey("FontDescriptor"))) {
            CharMetric fontDescriptorDC = getFontDictionaryObject().get("FontDescriptor");
            // An inline descriptor dictionary is wrapped in a new indirect object, numbered with
            // the document's next object number and generation 0, so FontDescriptor is always
            // built from an indirect object.
            if (!fontDescriptorDC.isIndirect()) {
                fontDescriptor = PdfFactory.createFontDescriptor(this,
                        PdfFactory.createIndirectObject(this, getDocument().getNextObjectNumber(), 0, fontDescriptorDC));
            } else {
                fontDescriptor = PdfFactory.createFontDescriptor(this, fontDescriptorDC.toIndirectObject());
            }
        }
        return fontDescriptor;
    }

    /**
     * Sets the font descriptor and stores it in the font dictionary.
     */
    public final void setFontDescriptor(FontDescriptor fontDescriptor) {
        // Writing both the dictionary entry and the field means later getFontDescriptor calls
        // return this instance without re-wrapping it.
        getFontDictionaryObject().add("FontDescriptor", fontDescriptor);
        this.fontDescriptor = fontDescriptor;
    }

    protected FontDescriptor fontDescriptor;

    /**
     * {@inheritDoc}
     */
    @Override
    public FontProgram getFontProgram() {
        // Loading must run first so that fontDefinition is filled before a program is built from
        // it.
        ensureFontLoaded();
        // A program registered for this font in FontResourceCache, as tryEmbedFontProgram does,
        // takes precedence over the fontProgram field.
        FontMetrics2 fontMetrics = findEmbeddedFont();
        if (fontMetrics != null) {
            return fontMetrics;
        }
        // The program is built at most once per definition. If parsing throws, tryEmbeddedFallback
        // tries the embedded data again or falls back to a substitution.
        if (fontProgram == null && fontDefinition != null) {
            try {
                fontProgram = PdfFactory.createFontProgram(getContext(), fontDefinition);
            } catch (RuntimeException exception) {
                logger.log(Level.INFO, "Exception occur", exception);
                // error parsing font
                tryEmbeddedFallback();
            }
        }
        // When FontRepository replacement is on, the field is overwritten on every call, even
        // after a program was built above. Strategy 1 uses the default font, other strategies use
        // a fixed repository name, and if that is not found a second fixed name is used when
        // present.
        if (FontRepository.isReplaceNotFoundFonts()) {
            try {
                if (TextDefaults.getDefaultFontStrategy() == 1) {
                    fontProgram = TextDefaults.getDefaultFont().getIFont();
                    fontDefinition = fontProgram.getFontDefinition();
                } else {
                    fontProgram = FontRepository.findFont("BPGArial").getIFont();
                    fontDefinition = fontProgram.getFontDefinition();
                }
            } catch (FontNotFoundException e) {
                Font font = FontRepository.findFont("DejaVu Serif");
                if (font != null) {
                    fontProgram = font.getIFont();
                }
            }
        }
        return fontProgram;
    }

    /**
     * Setter property <tt>fontProgram</tt>. It clears a possible
     * substitution, marks the font as valid, takes the font definition
     * from the given program and clears the metrics cache, so metrics
     * loaded from the old font program are not used.
     *
     * @param fontProgram new value of the font program property
     */
    public void setFontProgram(FontProgram fontProgram) {
        substitution = null;
        fontValid = true;

        this.fontProgram = fontProgram;
        // The definition is taken from the new program, so a null argument fails here with a
        // NullPointerException.
        fontDefinition = this.fontProgram.getFontDefinition();
        clearMetricsCache();
    }

    /**
     * Returns the loaded font program property.
     *
     * @return -
     */
    public final FontProgram getLoadedFontProgram() {
        // Returns the field as it is, without calling ensureFontLoaded or checking the cache, so
        // it may be null before getFontProgram has run.
        return fontProgram;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FontRecord getFontDefinition() {
        ensureFontLoaded();
        return fontDefinition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FontProgram getSystemFontProgram() {
        ensureFontLoaded();

        // The program is built only when the font is substituted and a system definition exists;
        // otherwise this returns null or the value cached earlier. The CID branch builds the
        // program without the document context.
        if (fontProgramCache == null && isSubstituted() && systemFontDefinition != null) {

            if (isCidFont()) {
                fontProgramCache = PdfFactory.createFontProgram(systemFontDefinition);
            } else {
                fontProgramCache = PdfFactory.createFontProgram(getContext(), systemFontDefinition);
            }
        }

        return fontProgramCache;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FontRecord getSystemFontDefinition() {
        ensureFontLoaded();
        return systemFontDefinition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUniqueFontName() {
        // The unique name is BaseFont, plus the formatted available() count of the first font file
        // stream, plus "obj" and an object number. For example, BaseFont Arial with object 12
        // gives Arial, then the formatted count, then obj12.
        ensureFontLoaded();

        String uniqueKey = Strings.EMPTY;

        // Only an indirect source object contributes an object number; direct fonts add an empty
        // key.
        if (getSourceObject() != null && getSourceObject().isIndirect()) {

            String lcl = "obj";

            // OriginalObjectId, when present, takes precedence over the current object number, so
            // a font copied between documents keeps its original key.
            if (getFontDictionaryObject().containsKey("OriginalObjectId")) {
                uniqueKey = Strings.concat(lcl, TypeHelper.box(Integer.valueOf(getFontDictionaryObject()
                        .get("OriginalObjectId").asNumber().intValue())));
            } else {
                uniqueKey = Strings.concat(lcl, Int32Helper.toString(getSourceObject().toIndirectObject().getObjectNumber()));
            }
        }

        try {
            InputStream stream;
            if (getFontDefinition() == null) {
                // With no definition and replacement off, a FontNotFoundException naming the font
                // is thrown instead of measuring any stream.
                if (!FontRepository.isReplaceNotFoundFonts()) {
                    throw new FontNotFoundException("Font " + baseFontName + " can not found.");
                }
                // A missing definition is measured from a fallback font tried in a fixed order of
                // three names.
                Font f = FontRepository.findFont("Arial");
                if (f == null) {
                    f = FontRepository.findFont("Helvatica");
                    if (f == null) {
                        f = FontRepository.findFont("DejaVu Serif");
                    }
                }

                stream = f.getIFont().getFontDefinition().getFileEntries()[0].getSource().openStream();
            } else {
                stream = getFontDefinition().getFileEntries()[0].getSource().openStream();

            }
            // The count from available() is what lets two fonts that share a BaseFont but carry
            // different data get different names.
            int code = stream.available();
            // The stream is closed only for the fallback font or when the source is a
            // FontFileStream; other sources are left as they are.
            if (getFontDefinition() == null || getFontDefinition().getFileEntries()[0].getSource() instanceof FontFileStream) {
                stream.close();
            }
            return getBaseFont().getValue() + IntFormat.format(code) + uniqueKey;
        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return getBaseFont().getValue();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract double getStringWidth(String codes, double fontSize);

    /**
     * {@inheritDoc}
     */
    @Override
    public double getCharWidth(char c, double fontSize) {
        // The char is mapped through the character map, and the width is the glyph bounding box
        // width scaled by fontSize/1000. For example, bounds from 50 to 550 at size 12 give
        // 500*12/1000 = 6.0. With no character map the width is 0.0.
        char code = c;
        if (getCharacterMap() != null) {
            char cc = getCharacterMap().mapChar(code);
            CharInfo ci = getCharacterMap().getCharInfo((int) cc);
            GlyphMetrics gm = getFontProgram().getGlyphs().getMetrics(ci);
            return (gm.getBounds().getRight() - gm.getBounds().getLeft()) * fontSize / 1000.0;
        }

        return 0.0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract double getStringWidth(String codes, double fontSize, GlyphPosition[][] positions);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract double getWidth(FontSource source, double surSize);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract double getWidth(FontSource source, double size, GlyphPosition[][] positions);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract void layoutGlyphs(FontSource source, double size, double[] x, double[] y, GlyphPosition[][] positions, boolean[] trailingWhitespace, boolean rightToLeft);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract double getWidth(FontSource source, int start, int end, double size);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract double getWidth(FontSource source, int start, int end, double size, GlyphPosition[][] positions);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract double getWidth(FontSource source, int start, int end, double size, GlyphPosition[][] positions, boolean rightToLeft);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract double getDefaultWidth();

    /**
     * {@inheritDoc}
     */
    @Override
    public String encodeText(FontSource source, boolean fromGlyphOrdering) {
        // The source gets this font's character map before encoding, so encoding always uses this
        // font's codes. The flag chooses between glyph order and text order.
        source.setCharacterMap(getCharacterMap());
        return fromGlyphOrdering ? source.getEncodedGlyphs() : source.getEncodedText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String encodeText(FontSource source) {
        return encodeText(source, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getSpaceWidth(double fontSize) {
        // A fixed 50 units per 1000, whatever the font: size 12 gives 0.6.
        return 50.0 * fontSize / 1000.0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getUnderlinePosition(double fontSize) {
        // A fixed -100 units per 1000: size 10 gives -1.0, below the baseline.
        return -100.0 * fontSize / 1000.0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getAscent(double fontSize) {
        // The raw descriptor Ascent, in units of 1000, is cached. With no descriptor or no Ascent
        // entry it is 0. For example, Ascent 900 at size 12 gives 10.8.
        double ascent = 0.0;

        if (!metricsCache.containsKey("Ascent")) {
            if (getFontDescriptor() != null && getFontDescriptor().getAscent() != null) {
                ascent = getFontDescriptor().getAscent().toDouble();
            }

            // A 0 is cached too, so a font without a descriptor is not queried again until the
            // cache is cleared.
            metricsCache.set_Item("Ascent", TypeHelper.box(Double.valueOf(ascent)));
        } else {
            ascent = TypeHelper.unbox(metricsCache.get_Item("Ascent"), double.class).doubleValue();
        }

        return ascent / 1000.0 * fontSize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getDescent(double fontSize) {
        // Positive descent values are treated as zero.
        double descent = 0.0;

        // The descriptor value is read once and cached in the same way as Ascent.
        if (!metricsCache.containsKey("Descent")) {
            if (getFontDescriptor() != null && getFontDescriptor().getDescent() != null) {
                descent = getFontDescriptor().getDescent().toDouble();
            }
            // Positive values are clamped before caching: 200 becomes 0. A value of -250 at size
            // 10 gives -2.5.
            if (descent > 0.0) {
                descent = 0.0;
            }
            metricsCache.set_Item("Descent", TypeHelper.box(Double.valueOf(descent)));
        } else {
            descent = TypeHelper.unbox(metricsCache.get_Item("Descent"), double.class).doubleValue();
        }

        return descent / 1000.0 * fontSize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean lookupGlyph(GlyphName glyphName, FontSource[] source) {
        // Delegates with no lookup options.
        return lookupGlyph(glyphName, source, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean lookupGlyph(GlyphName glyphName, FontSource[] source, FontLookupOptions options) {
        // The code comes from the character map's getCode for the glyph name and is written to
        // index 0 of the out array. The result is always true, and options are ignored.
        source[0] = PdfFactory.createFontSource(getCharacterMap().getCode(glyphName.getName()), this, false);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean lookupGlyph(String glyphName, FontSource[] source) {
        return lookupGlyph(glyphName, source, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean lookupGlyph(String glyphName, FontSource[] source, FontLookupOptions options) {
        // A plain string is wrapped in a GlyphName and handled by the GlyphName overload.
        return lookupGlyph(new GlyphName(glyphName), source, options);
    }

    /**
     * Returns the character map, creating it on first use.
     *
     * @return The character map.
     */
    @Override
    public CharacterMap getCharacterMap() {
        // The map is created on first use by the factory from this font; subclasses may also
        // assign the protected field directly.
        if (characterMap == null) {
            characterMap = CharacterMapFactory.create(this);
        }

        return characterMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applySubsetName() {
        // A FontMetrics2 wrapper is unwrapped, so the name comes from the underlying program
        // rather than the wrapper.
        FontProgram cachingProgram;
        if (getFontProgram() instanceof FontMetrics2) {
            cachingProgram = ((FontMetrics2) getFontProgram()).getBaseProgram();
        } else {
            cachingProgram = getFontProgram();
        }

        // Releasing the cache entry means findEmbeddedFont no longer returns a registered program
        // for this font.
        FontResourceCache.getCache(getFontDictionaryObject()).release(this);
        String name;
        // The name comes first from the program, then from BaseFont, and is null when neither
        // gives one.
        if (cachingProgram.getFontName() != null) {
            name = cachingProgram.getFontName();
        } else if (getBaseFont() != null) {
            name = getBaseFont().asName().getName();
        } else {
            name = null;
        }

        setBaseFont(PdfFactory.createName(PdfFactory.normalizeName(name)));
        // The prefix is removed only when '+' sits at index 6 and at least one character follows
        // it. So ABCDEF+Arial becomes Arial, while AB+Arial and ABCDEF+ stay unchanged.
        int baseSubsetIndex = Strings.indexOf(getBaseFont().getValue(), '+');
        if (baseSubsetIndex == 6 && getBaseFont().getValue().length() > baseSubsetIndex + 1) {
            setBaseFont(PdfFactory.createName(
                    Strings.remove(getBaseFont().getValue(), 0, baseSubsetIndex + 1)));
        }
        // The descriptor FontName is kept equal to the new BaseFont.
        if (getFontDescriptor() != null) {
            getFontDescriptor().setFontName(getBaseFont());
        }
        // The font is marked not embedded and the prefix cache is cleared; resetFont then makes
        // the next access reload from the new name.
        usesEmbeddedProgram = false;
        strippedBaseFontName = null;
        resetFont();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void tryEmbedFontProgram() {
        // CFF programs, and DocumentHandle programs that keep an original, only get the embedded
        // flag and keep their existing data. Every other program is registered in the cache and
        // renamed with a fresh subset tag.
        FontFileProgram ffp = TypeHelper.castOrNull(getFontProgram(), FontFileProgram.class);
        if (ffp.getFontType() == FontType.CFF
                || (ffp instanceof DocumentHandle && (((DocumentHandle) ffp).getOriginal() != null))) {
            // rollback to original font
            usesEmbeddedProgram = false;
            setFontFileEmbedded(true);

        } else {
            // Once registered, the wrapped program is what findEmbeddedFont and getFontProgram
            // return for this font.
            FontResourceCache.getCache(getFontDictionaryObject()).register(this, FontFileHelper.wrap(ffp));
            setBaseFont(PdfFactory.createName(
                    PdfFactory.normalizeName(createSubsetTag(ffp.getFontName()))));
            // The flag is set before usesEmbeddedProgram; for a non-CID font it goes through the
            // cache branch of setFontFileEmbedded, because the program was just registered.
            setFontFileEmbedded(true);
            usesEmbeddedProgram = true;
        }
    }

    /**
     * Creating subset font key name by simple logic: six random capital letters,
     * a '+' and the given name. It is possible to add checking
     * for existing of such name and regenerating of another if it's found.
     * But this very rare case.
     *
     * @param value the font name to prefix
     */
    public static String createSubsetTag(String value) {
        // Double-checked creation of the shared generator. The field is volatile, so the instance
        // published inside the lock is seen fully built by other threads.
        if (randomSource == null) {
            synchronized (lock) {
                if (randomSource == null) {
                    randomSource = new RandomGenerator();
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        // Six characters, each drawn by RandomUtil.nextInt between the two given bounds, then '+'
        // and the name, form a prefix of the kind parseBaseFontName treats as a subset marker.
        for (int i = 0; i < 6; i++) {
            char ch = (char) RandomUtil.nextInt(randomSource, 65, 88);
            sb.append(ch);
        }
        sb.append("+");
        sb.append(value);
        return sb.toString();
    }

    /**
     * The generator is shared by all fonts and created on the first createSubsetTag call.
     */
    private static volatile RandomGenerator randomSource = null;
    /**
     * Guards only the one-time creation of randomSource.
     */
    private static final Object lock = new Object();

    /**
     * {@inheritDoc}
     */
    @Override
    public void embedFontFile() {
        // The bytes come from readFontBytes. The stream records their count as Length1 and is
        // attached to the font by the subclass's loadFromImage as a new indirect object.
        byte[] bytes = readFontBytes();
        PdfDictionary value = PdfFactory.createStream(this, 2, bytes);
        value.add("Length1", PdfFactory.createNumber(bytes.length));
        loadFromImage(PdfFactory.createIndirectObject(this, getDocument().getNextObjectNumber(), 0, value));
        setFontFileEmbedded(true);
        usesEmbeddedProgram = true;
        // The cached program is dropped and the cache entry refreshed, so the next load reads the
        // newly embedded stream.
        resetFont();
        FontResourceCache.getCache(getFontDictionaryObject()).refresh(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFontFileProgram() {
        // True when the program is a FontMetrics2, the type findEmbeddedFont returns;
        // readFontBytes uses this to decide where to read bytes from.
        return getFontProgram() instanceof FontMetrics2;
    }

    /**
     * Returns the embedded font registered for this font in the resource cache, or <code>null</code>.
     */
    public FontMetrics2 findEmbeddedFont() {
        // The cache is looked up through the font dictionary, and the result is null when nothing
        // is registered for this font.
        return FontResourceCache.getCache(getFontDictionaryObject()).getDescriptor(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isStandardFont() {
        // The base class never reports a standard font; subclasses may override this.
        return false;
    }

    /**
     * Returns the font dictionary, resolved on first use.
     */
    public Dictionary2 getFontDictionaryObject() {
        if (fontDictionary == null) {
            // castOrNull yields null for a non-Dictionary2 object, and the result is cached only
            // once it is non-null.
            fontDictionary = TypeHelper.castOrNull(getObject(), Dictionary2.class);
        }
        return fontDictionary;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCidFont() {
        return cidFont;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSubstituted() {
        // Loading must run first, because the substitution is chosen inside ensureFontLoaded.
        ensureFontLoaded();
        return substitution != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEmbedded() {
        // Parsing runs first, because a subset prefix found in BaseFont sets usesEmbeddedProgram
        // to true.
        if (strippedBaseFontName == null) {
            parseBaseFontName();
        }
        return usesEmbeddedProgram;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasKnownFontPrefix() {
        boolean result = false;
        ensureFontLoaded();
        // A missing definition, or one with no file entries, can never match a known font
        // location.
        if (fontDefinition == null || fontDefinition.getFileEntries() == null || fontDefinition.getFileEntries().length <= 0) {
            return false;
        }

        // The first entry's source may be a FontFileStream itself or one wrapped in a
        // FontStreamWrapper; one level of wrapping is removed.
        FontFileStream fontFileStream = TypeHelper.castOrNull(fontDefinition.getFileEntries()[0].getSource(), FontFileStream.class);
        if (fontFileStream == null) {
            FontStreamWrapper streamWrapper = TypeHelper.castOrNull(fontDefinition.getFileEntries()[0].getSource(), FontStreamWrapper.class);
            if (streamWrapper != null) {
                fontFileStream = TypeHelper.castOrNull(streamWrapper.getInner(), FontFileStream.class);
            }
        }

        if (fontFileStream != null) {
            // The lowercased file path is compared by prefix. Platform 0 checks a single prefix,
            // and every other platform accepts any prefix in the list.
            String seekString = fontFileStream.getPath().toLowerCase();

            // compare the font file path with the known font location prefixes
            switch (EnvironmentInfo.getPlatform()) {
                case 0:
                    result = seekString.startsWith(FloatEquality.getFontPathPrefix());
                    break;

                default:
                    Iterator iterator = FloatEquality.getFontPathPrefixes().iterator();
                    while (iterator.hasNext()) {
                        if (seekString.startsWith((String) iterator.next())) {
                            result = true;
                            break;
                        }
                    }
                    break;
            }

        }

        return result;
    }

    /**
     * <p>
     * Returns a name of base font with stripped prefix, if exist.
     * </p>
     *
     * @return Name that represents font base name.
     */
    @Override
    public String getBaseFontName() {
        // Parses on first use; the result has the subset prefix removed.
        if (baseFontName == null) {
            parseBaseFontName();
        }
        return baseFontName;
    }

    /**
     * Font name has the following structure [PREFIX+]FONT_NAME. This code returns
     * the PREFIX part of the base font name, or an empty string if there is none.
     *
     * @return prefix of the base font name
     */
    @Override
    public String getStrippedBaseFontName() {
        // Parses on first use. The value is an empty string when BaseFont has no prefix.
        if (strippedBaseFontName == null) {
            parseBaseFontName();
        }
        return strippedBaseFontName;
    }

    /**
     * Set flag if this font is stored in content stream as glyph
     * information (cid).
     *
     * @param flag set to <code>true</code> if font is cid font.
     */
    protected void setCidFont(boolean flag) {
        cidFont = flag;
    }

    /**
     * Becomes false when no font could be found and a default substitution was used, or when
     * embedding produced no data; most successful loading paths set it back to true.
     */
    private boolean fontValid = true;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFontValid() {
        // Loading runs first, because it is what decides validity.
        ensureFontLoaded();
        return fontValid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFontFileEmbedded() {
        // CID fonts report embeddedOverride, refreshed from the cached state when one exists;
        // other fonts report fontFileEmbedded.
        if (isCidFont()) {
            if (cachedEmbeddingState[0] != null) {
                refreshEmbeddingState();
            }
            return embeddedOverride;
        } else {
            return fontFileEmbedded;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFontFileEmbedded(boolean value) {
        // For CID fonts, true only records the override and returns. False also marks the cached
        // state false and removes only the FontFile key.
        if (isCidFont()) {
            if (cachedEmbeddingState[0] != null) {
                refreshEmbeddingState();
            }
            embeddedOverride = value;
            if (value) {
                return;
            }
            cachedEmbeddingState[0] = false;
            if (getFontDescriptor() != null && getFontDescriptor().getDictionary().containsKey("FontFile")) {
                getFontDescriptor().getDictionary().remove("FontFile");
            }
        } else {

            // When a program is registered in the cache, only the flag is stored. Clearing it
            // strips the subset name from this font, or from the parent for a DerivedFont, and
            // that releases the registration.
            if (findEmbeddedFont() != null) {
                this.fontFileEmbedded = value;
                if (!fontFileEmbedded) {
                    if (this instanceof DerivedFont) {
                        ((DerivedFont) this).getParentFont().applySubsetName();
                    } else {
                        applySubsetName();
                    }
                }
                return;
            }
            // An invalid font is left unchanged, whatever the requested value.
            if (!isFontValid() || isCidFont()) {
                return;
            }
            // True writes font data through embedFont. False deletes the descriptor's font files
            // from both the dictionary and the document.
            if (value) {
                embedFont();
            } else {
                if (getFontDescriptor() != null) {
                    // prepareEmbedding is a hook that subclasses run before the font file objects
                    // are removed.
                    prepareEmbedding();

                    if (getFontDescriptor().getDictionary().containsKey("FontFile")) {
                        // The referenced stream object is removed from the document as well as the
                        // key, so the data is not left behind in the file.
                        PdfImage embeddingFont = getFontDescriptor().getDictionary().get("FontFile").toIndirectObject();
                        if (embeddingFont != null) {
                            getDocument().removeObject(embeddingFont);
                        }
                        getFontDescriptor().getDictionary().remove("FontFile");
                    }

                    if (getFontDescriptor().getDictionary().containsKey("FontFile2")) {
                        PdfImage embeddingFont = getFontDescriptor().getDictionary().get("FontFile2").toIndirectObject();
                        if (embeddingFont != null) {
                            getDocument().removeObject(embeddingFont);
                        }
                        getFontDescriptor().getDictionary().remove("FontFile2");
                    }

                    if (getFontDescriptor().getDictionary().containsKey("FontFile3")) {
                        PdfImage embeddingFont = getFontDescriptor().getDictionary().get("FontFile3").toIndirectObject();
                        if (embeddingFont != null) {
                            getDocument().removeObject(embeddingFont);
                        }
                        getFontDescriptor().getDictionary().remove("FontFile3");
                    }
                    // Clearing the definition and the metrics makes the next ensureFontLoaded look
                    // up a system font instead.
                    fontDefinition = null;
                    clearMetricsCache();
                }
                // The flag is stored even when there is no descriptor to change.
                this.fontFileEmbedded = value;
            }
        }
    }

    /**
     * Embed font to PDF file if it is possible.
     *
     * @return object number of the embedded font file, -1 if the font is
     * already embedded, 0 if embedding failed
     */
    public int embedFont() {
        // Font can be already embedded
        if (fontFileEmbedded) {
            // An already embedded font is left unchanged and reported with -1.
            return -1;
        }
        // Try clear existing embedded parts
        if (getFontDescriptor() != null) {
            if (getFontDescriptor().getDictionary().containsKey("FontFile")) {
                getFontDescriptor().getDictionary().remove("FontFile");
            }
            if (getFontDescriptor().getDictionary().containsKey("FontFile2")) {
                getFontDescriptor().getDictionary().remove("FontFile2");
            }
            if (getFontDescriptor().getDictionary().containsKey("FontFile3")) {
                getFontDescriptor().getDictionary().remove("FontFile3");
            }
        }

        // Embedding impossible
        if (getFontProgram() == null) {

            // recordError throws instead when error notification is on, so 0 is returned only when
            // notification is off.
            recordError("Can't load font");
            return 0;
        }
        // The licence check runs before any bytes are read, so prohibited fonts are never copied
        // into the document.
        if (!isFontLicenseAllowed()) {
            recordError(Strings.concat(new String[]{"Font embedding is prohibited because of font license restrictions", " (",
                    getBaseFontName(), ")"}));
            return 0;
        }

        byte[] bytes = null;
        PdfDictionary value = null;
        // For two specific font names whose program is neither embedded nor a FontMetrics2, the
        // font stream is shared through the context cache under the font name. The bytes are then
        // read only once per context.
        if (("Times New Roman".equals(getFontProgram().getFontName()) || "MS Gothic".equals(getFontProgram().getFontName()))
                && !isEmbedded() && !(getFontProgram() instanceof FontMetrics2)) {
            PdfDictionary[] fileds = new PdfDictionary[1];
            // tryGet fills the array and returns true when a stream is cached, so usePdfFont is
            // true only when nothing is cached yet.
            boolean usePdfFont = !getContext().getFontResources().getEmbeddedFontStreams().tryGet(getFontProgram().getFontName(), fileds);
            PdfDictionary fd = fileds[0];
            if (usePdfFont) {
                // not cached yet: read the font bytes and cache the stream
                bytes = readFontBytes();
                if (bytes != null) {
                    fd = PdfFactory.createStream(this, 2, bytes);
                    fd.add("Length1", PdfFactory.createNumber(bytes.length));
                    getContext().getFontResources().getEmbeddedFontStreams().put(getFontProgram().getFontName(), fd);
                }
            }
            if (fd != null) {
                // Each font gets its own clone of the cached stream, so the indirect objects are
                // not shared between fonts.
                value = fd.cloneObject().asDictionary();
            }
        } else {
            // Every other font reads its bytes and builds a fresh stream on each call.
            bytes = readFontBytes();
            if (bytes != null) {
                value = PdfFactory.createStream(this, 2, bytes);
                value.add("Length1", PdfFactory.createNumber(bytes.length));
            }
        }
        if (value != null) {
            // The new stream becomes an indirect object with the document's next object number and
            // generation 0; that number is the return value on success.
            PdfImage font = PdfFactory.createIndirectObject(this, getDocument().getNextObjectNumber(), 0, value);
            int objectNumber = font.getObjectNumber();
            loadFromImage(font);
            // finishEmbedding is a subclass hook that runs after loadFromImage and before the
            // embedded flag is set.
            finishEmbedding();
            fontFileEmbedded = true;
            return objectNumber;
        }
        // When no bytes could be read, the font is marked invalid as well as reporting an error.
        fontValid = false;
        recordError("Can't load font");
        return 0;
    }

    /**
     * Perform preparation for the embedding of font.
     */
    void prepareEmbedding() {

    }

    /**
     * Virtual method that is called when font is embedded.
     */
    void finishEmbedding() {

    }

    /**
     * The message is stored first, so getLastError holds it even when the exception is thrown.
     */
    private void recordError(String error) {
        lastError = error;
        if (notifyEmbeddingErrors) {
            throw new FontEmbeddingException(lastError);
        }
    }

    /**
     * Shows that notify about embedding errors is enabled.
     *
     * @return -
     */
    boolean isErrorNotified() {
        // Package-level read of the notification flag.
        return notifyEmbeddingErrors;
    }

    /**
     * Setter of the property <code>notifyEmbeddingErrors</code>.
     *
     * @param notifyEmbeddingErrors new value of the property <code>notifyEmbeddingErrors</code>
     */
    public void setNotifyEmbeddingErrors(boolean notifyEmbeddingErrors) {
        // When true, later embedding failures throw FontEmbeddingException instead of returning 0.
        this.notifyEmbeddingErrors = notifyEmbeddingErrors;
    }

    /**
     * Last font embedding error. Can be reset.
     */
    private String lastError = "";

    /**
     * Return message about last error.
     *
     * @return -
     */
    public String getLastError() {
        // A successful embedding does not clear this message; it is reset only through
        // copyEmbeddingState with a non-AbstractPdfFont or setFont(null).
        return lastError;
    }

    /**
     * Copies the embedding error settings and the last error from another font,
     * or clears them if the other font is not an {@link AbstractPdfFont}.
     *
     * @param font the font to copy from.
     */
    public void copyEmbeddingState(FontObject font) {
        // Copies from another AbstractPdfFont; for any other font type both settings are cleared.
        AbstractPdfFont pdfFont = TypeHelper.castOrNull(font, AbstractPdfFont.class);
        if (pdfFont != null) {
            this.notifyEmbeddingErrors = pdfFont.notifyEmbeddingErrors;
            this.lastError = pdfFont.lastError;
        } else {
            clearError();
        }
    }

    /**
     * Clears the message and turns notification off together.
     */
    private void clearError() {
        lastError = "";
        notifyEmbeddingErrors = false;
    }

    private boolean notifyEmbeddingErrors = false;

    /**
     * Sets the public font object and takes its embedding error notification setting.
     */
    public void setFont(Font font) {
        // A repeat call with the same instance keeps a notification value set through
        // setNotifyEmbeddingErrors.
        if (this.font == font) {
            return;
        }
        this.font = font;
        if (this.font != null) {
            // The font's options decide whether embedding errors throw.
            notifyEmbeddingErrors = font.getFontOptions().getNotifyAboutFontEmbeddingError();
        } else {
            clearError();
        }
    }

    /**
     * Used only for the identity check and to read its options in setFont.
     */
    private Font font = null;

    /**
     * Get the font bytes.
     *
     * @return Bytes of of pfb/ttf file.
     */
    private byte[] readFontBytes() {
        // There are three byte sources: the writer of a program registered in the cache, the
        // program writer for an EmbeddedProgramStream entry, or the raw file bytes read from the
        // entry. Any exception is logged and gives null, which callers treat as a failed read.
        try {
            if (isFontFileProgram()) {
                MemoryStream2 outputStream = new MemoryStream2();
                try {
                    // The registered program is written into memory, and the array is taken after
                    // the stream is closed.
                    findEmbeddedFont().getWriter().write(outputStream.toOutputStream());
                    outputStream.close();
                    return outputStream.toArray();
                } finally {
                    if (outputStream != null) {
                        outputStream.dispose();
                    }
                }
            } else {
                FontFileEntry ffe = getFontDefinition().getFileEntries()[0];
                if (TypeHelper.isInstance(ffe, EmbeddedProgramStream.class)) {
                    MemoryStream2 outputStream = new MemoryStream2();
                    try {
                        getFontProgram().getWriter().write(outputStream.toOutputStream());
                        // The stream is rewound to the start before the array is taken.
                        outputStream.seek(0L, 0);
                        return outputStream.toArray();
                    } finally {
                        if (outputStream != null) {
                            outputStream.dispose();
                        }
                    }

                } else {
                    // Ordinary font file entries are read as they stand, without being written
                    // through a program.
                    return FloatEquality.readFontBytes(ffe);
                }
            }
        } catch (Exception ie) {
            logger.log(Level.INFO, "Exception occur", ie);
            return null;
        }
    }

    /**
     * Sets only the flag, without the cache, descriptor or document side effects of
     * setFontFileEmbedded.
     */
    protected void setFontFileFlag(boolean value) {
        this.fontFileEmbedded = value;
    }

    /**
     * Load font from image object.
     *
     * @param image image for load.
     */
    public abstract void loadFromImage(PdfImage image);

    /**
     * Refresh font flag. Checks if descriptor object has font file and set
     * embedded flag to true if any font file exist under descriptor object.
     * Call this method when descriptor object is changed.
     */
    public void refreshFontFlags() {
        // Call this after the descriptor changes, so the flag matches the font files that are
        // present.
        if (getFontDescriptor() != null) {
            setFontFileFlag(getFontDescriptor().getFontFile2() != null
                    || getFontDescriptor().getFontFile3() != null
                    || getFontDescriptor().getFontFile() != null);
        } else {
            setFontFileFlag(false);
        }
    }

    /**
     * True only when a descriptor exists and holds a file under at least one of the three font
     * file keys.
     */
    @Override
    public final boolean hasFontFile() {
        return getFontDescriptor() != null && (getFontDescriptor().getFontFile2() != null
                || getFontDescriptor().getFontFile3() != null
                || getFontDescriptor().getFontFile() != null);

    }

    /**
     * Reported by isFontFileEmbedded for CID fonts, and set by setFontFileEmbedded and
     * refreshEmbeddingState.
     */
    private boolean embeddedOverride = false;
    /**
     * A one-element array whose null entry means the state has not been computed yet.
     */
    private Boolean[] cachedEmbeddingState = new Boolean[1];

    /**
     * Stored cached information about presence of embedding flag. Found
     * by search font objects in file descriptor object.
     *
     * @return -
     */
    public final boolean getEmbeddingState() {
        // Computed from hasFontFile on the first call and then reused.
        if (cachedEmbeddingState[0] == null) {
            refreshEmbeddingState();
        }
        return cachedEmbeddingState[0];
    }

    private void refreshEmbeddingState() {
        // The state is rebuilt from the descriptor's current font files.
        cachedEmbeddingState = new Boolean[]{hasFontFile()};
        embeddedOverride = cachedEmbeddingState[0] != null;
    }

    /**
     * <p>
     * Setter of the property <tt>BaseFont</tt>.
     * </p>
     *
     * @param baseFont         the new value of <tt>BaseFont</tt>
     * @param usesEmbeddedFont Used to set the value of the property <tt>usesEmbeddedProgram</tt>
     */
    public void setBaseFont(Name baseFont, boolean usesEmbeddedFont) {
        // The flag is assigned last, because setBaseFont clears the parsed caches. A later
        // parseBaseFontName can only raise the flag to true, never lower it.
        strippedBaseFontName = null;
        setBaseFont(baseFont);
        usesEmbeddedProgram = usesEmbeddedFont;
    }

    /**
     * <p>
     * Detects base name of font, parses flag about font embedding.
     * </p>
     */
    protected void parseBaseFontName() {
        // A missing BaseFont is parsed as an empty string.
        baseFontName = getBaseFont() != null ? getBaseFont().asName().getName() : Strings.EMPTY;
        // One-element arrays serve as out parameters for splitFontName.
        String[] bfn = new String[]{baseFontName};
        String[] sbfn = new String[]{strippedBaseFontName};
        splitFontName(baseFontName, bfn, sbfn);
        baseFontName = bfn[0];
        strippedBaseFontName = sbfn[0];

        // prefix is presented, so font is embedded
        if (!Strings.isNullOrEmpty(strippedBaseFontName)) {
            // A missing prefix never resets the flag to false here.
            usesEmbeddedProgram = true;
        }
    }

    /**
     * Checks the whole-name shape: six capital letters, '+', then the rest.
     */
    private static final String Pattern = "([A-Z]{6})\\+(.*)";
    /**
     * Splits a name that already matched Pattern into prefix, separator and remainder.
     */
    private static final String Pattern2 = "([A-Z]{6})|(\\+)|((.*))";

    /**
     * <p>
     * Resets all temporary data, allowing to reparse program from updated
     * elements of PDF document.
     * </p>
     */
    public void resetFont() {
        // Substitution, systemFontDefinition and fontProgramCache are kept; only the program, the
        // definition and the metrics are cleared, so the next getter reloads.
        fontProgram = null;
        fontDefinition = null;
        clearMetricsCache();
    }

    private static void splitFontName(String baseFontName, String[] outBaseFontName, String[] outStrippedBaseFontName) {
        Regex r = Patterns.compile(Pattern);
        // Defaults: the name stays unchanged and the prefix is empty when the name does not match.
        outBaseFontName[0] = baseFontName;
        outStrippedBaseFontName[0] = Strings.EMPTY;
        if (r.match(outBaseFontName[0]).isSuccess()) {
            Regex r2 = Patterns.compile(Pattern2);
            // The first item supplies the prefix, and the name is the third item only when exactly
            // three items are found; otherwise the name becomes empty.
            RegexMatch match = r2.matches(outBaseFontName[0]);
            outStrippedBaseFontName[0] = match.get(0).getValue();
            if (match.getCount() == 3) {
                outBaseFontName[0] = match.get(2).getValue();
            } else {
                outBaseFontName[0] = "";
            }
        }
    }

    private void ensureFontLoaded() {
        FontLoadException ex = null;

        // Once any definition is set, loading is skipped entirely until resetFont, reloadFont or
        // setFontFileEmbedded(false) clears it.
        if (fontDefinition != null) {
            return;
        }

        // A local name that shadows the field. When it is blank, the descriptor FontName is used
        // instead.
        String baseFontName = getBaseFontName();
        // if name of the base font is still broken
        if (DoubleEquality.isBlank(baseFontName)) {
            if (getFontDescriptor() != null && getFontDescriptor().getFontName() != null) {
                baseFontName = getFontDescriptor().getFontNameString();
            }
        }

        if (fontDefinition == null) {
            // a missing font is reported to the caller only when loading finished normally
            boolean rethrowNotFound = false;
            try {
                // A CID font, or a standard font name, without an embedded file gets a system
                // lookup, a default substitution and the substitution's definition.
                if ((isCidFont() || getBaseFont() != null && Type1FontUtil.isStandardFontName(getBaseFont().getValue()))
                        && !isFontFileEmbedded()) {
                    systemFontDefinition = FontCache.getInstance().findFont(getBaseFont().getValue(), true);
                    fontValid = true;
                    if (substitution == null) {
                        substitution = FontMatchUtil.getDefaultSubstitution(this);
                    }
                    fontDefinition = TextHelper.getSubstitutionDefinition(substitution);
                    notifySubstitution(systemFontDefinition, fontDefinition);
                    rethrowNotFound = true;
                    return;
                }
                if (getFontDescriptor() != null) {
                    if (!isFontFileEmbedded()) {
                        // load from system
                        loadSystemFont(baseFontName);
                        rethrowNotFound = true;
                        return;
                    }
                    // A parse failure is kept in ex, so the fallback below can still find a system
                    // font before an error is raised.
                    try {
                        // load from embedded file
                        loadFontFromDescriptor();
                    } catch (FontLoadException e) {
                        // font has no inner definition or definition caused some critical error
                        ex = e;
                    } finally {
                        // try to find equivalent system font
                        if (fontDefinition == null) {
                            fontDefinition = FontCache.getInstance().findFont(
                                    getFontDescriptor().getFontName().toString());
                            if (fontDefinition != null) {
                                fontValid = true;
                            }
                        } else {
                            fontValid = true;
                            FontSubstitution newSubstitution = FontMatchUtil.findSubstitution(
                                    getBaseFontName(), fontFileEmbedded, fontDefinition);
                            if (newSubstitution != null) {
                                substitution = newSubstitution;
                                systemFontDefinition = fontDefinition;
                                fontDefinition = TextHelper.getSubstitutionDefinition(substitution);
                                notifySubstitution(systemFontDefinition, fontDefinition);
                            }
                        }
                    }
                    rethrowNotFound = true;
                    return;
                }
                // font not embedded and font descriptor doesn't exist
                if (getBaseFont() == null) {
                    // With neither a descriptor nor a BaseFont, only a Type3Font is accepted; any
                    // other font raises ArgumentException2.
                    if (this instanceof Type3Font) {
                        rethrowNotFound = true;
                        return;
                    }
                    throw new ArgumentException2("Invalid font");
                }
                // The lookup uses the name with the subset prefix removed.
                fontDefinition = FontCache.getInstance().findFont(getBaseFontName());
                if (fontDefinition != null) {
                    fontValid = true;
                    rethrowNotFound = true;
                    return;
                }
                // Only a Type3Font falls through here without setting the flag, so a later
                // not-found error is swallowed for it.
                if (!TypeHelper.isInstance(this, Type3Font.class)) {
                    rethrowNotFound = true;
                    return;
                }
            } finally {
                try {
                    // try to find for else substitution
                    if (substitution == null) {
                        FontSubstitution newSubstitution = FontMatchUtil.findSubstitution(
                                baseFontName, isFontFileEmbedded(), FontCache.getInstance().isFallbackEnabled());
                        if (newSubstitution != null) {
                            fontValid = true;
                            substitution = newSubstitution;
                            FontRecord oldFontDefinition = fontDefinition;
                            fontDefinition = TextHelper.getSubstitutionDefinition(substitution);

                            // When the substitution has no definition and the document asks for
                            // absent fonts to be substituted, the default font's definition is
                            // used and stored on the substitution.
                            if (fontDefinition == null && getDocument().getOptions() != null
                                    && getDocument().getOptions().isAbsentFontTryToSubstitute()) {
                                FontRecord defaultDefinition = TextDefaults.getDefaultFont().getIFont().getFontDefinition();
                                newSubstitution.setSubstitutionFontDefinition(defaultDefinition);
                                fontDefinition = defaultDefinition;
                            }

                            // The report names the system font found for the base name, or the
                            // previous definition when there is none.
                            systemFontDefinition = FontCache.getInstance().findFont(getBaseFontName(), true);

                            notifySubstitution(systemFontDefinition != null ? systemFontDefinition : oldFontDefinition,
                                    fontDefinition);
                        }
                    }
                    // An error is raised only when the embedded font failed to parse and nothing
                    // at all was found.
                    if (fontDefinition == null && ex != null) {
                        throw new FontNotFoundException(Strings.format(
                                "Can't parse embedded font {0} and no suitable system font found",
                                new Object[]{getFontDescriptor().getFontNameString()}));
                    }
                } catch (FontNotFoundException exception) {
                    logger.log(Level.INFO, "Exception occur", exception);
                    // report and rollback to default
                    LogFactory.report(exception);
                    if (rethrowNotFound) {
                        throw exception;
                    }
                }
            }
        }
    }

    /**
     * <p>
     * Resets font definition and tries to reload font information.
     * </p>
     */
    public void reloadFont() {
        // Unlike resetFont, loading runs at once, so any not-found error appears in this call.
        fontProgram = null;
        fontDefinition = null;
        clearMetricsCache();
        ensureFontLoaded();
    }

    private void clearMetricsCache() {
        // Empties the Ascent and Descent cache.
        metricsCache.clear();
    }

    private void loadFontFromDescriptor() {
        // FontFile is read as TrueType for the CIDFontType2 and TrueType font subtypes, and as
        // Type1 for any other subtype.
        if (getFontDescriptor().getFontFile() != null) {
            switch (fontFileSubtypes.indexOf(getSubtype().getValue())) {
                case 0: // CIDFontType2
                case 1: // TrueType
                    fontDefinition = FontRecord.create(new CosFontStream(getFontDescriptor().getFontFile().getData()),
                            FontType.TTF);
                    break;
                default:
                    fontDefinition = FontRecord.create(new CosFontStream(getFontDescriptor().getFontFile().getData()),
                            FontType.Type1);
                    break;
            }
        } else if (getFontDescriptor().getFontFile2() != null) {
            // FontFile2 data is always read as TrueType.
            fontDefinition = FontRecord.create(new CosFontStream(getFontDescriptor().getFontFile2().getData()), FontType.TTF);
        } else if (getFontDescriptor().getFontFile3() != null) {
            // FontFile3 is typed by its own Subtype. When that entry is missing, the definition
            // stays null and the caller's system fallback takes over.
            CharMetric sc = getFontDescriptor().getFontFile3().get("Subtype");
            if (sc != null) {
                try {
                    switch (fontFileSubtypes.indexOf(sc.toString())) {
                        case 2: // Type1C
                        case 3: // CIDFontType0C
                            // Both CFF subtypes produce a plain CFF record from the stream.
                            fontDefinition = new FontRecord(FontType.CFF,
                                    new CosFontStream(getFontDescriptor().getFontFile3().getData()));
                            break;
                        case 4: // OpenType
                            // OpenType data is wrapped with the kind computed by getFontKind.
                            fontDefinition = new CidFontAdapter(getFontKind(),
                                    new CosFontStream(getFontDescriptor().getFontFile3().getData()));
                            break;
                        default:
                            fontDefinition = FontRecord.create(
                                    new CosFontStream(getFontDescriptor().getFontFile3().getData()), FontType.TTF);
                            break;
                    }
                } catch (RuntimeException err) {
                    // unknown subtype
                    logger.log(Level.INFO, "Exception occur", err);
                    // When building the record throws, the same data is retried as TrueType.
                    fontDefinition = FontRecord.create(new CosFontStream(getFontDescriptor().getFontFile3().getData()), FontType.TTF);
                }
            }
        }
    }

    /**
     * Kind 2 is for CffTable and Type1Font. CID and derived fonts get 0 with an identity character
     * map and 1 otherwise, and every other font gets 0.
     */
    private int getFontKind() {
        if (TypeHelper.isInstance(this, CffTable.class) || TypeHelper.isInstance(this, Type1Font.class)) {
            return 2;
        } else if (TypeHelper.isInstance(this, CidFont.class) || TypeHelper.isInstance(this, DerivedFont.class)) {
            if (TypeHelper.isInstance(getCharacterMap(), IdentityCharacterMap.class)) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    private void loadSystemFont(String baseFontName) {
        // A font found by name is checked for substitution and marked valid. A font not found
        // becomes invalid and uses the default substitution, with no system definition.
        fontDefinition = FontCache.getInstance().findFont(baseFontName);
        if (fontDefinition != null) {
            applySubstitution();
        } else {
            fontValid = false;
            substitution = FontMatchUtil.getDefaultSubstitution(this);
            fontDefinition = TextHelper.getSubstitutionDefinition(substitution);
            systemFontDefinition = null;
        }
    }

    protected void applySubstitution() {
        // A CffTable backed by a non-Type1 system font records a substitution from the base name
        // to the found font; in every case the font is marked valid.
        if (TypeHelper.isInstance(this, CffTable.class) && fontDefinition.getFontType() != FontType.Type1) {
            substitution = new SimpleFontSubstitution(getBaseFontName(), fontDefinition.getFontName());
            substitution.setSubstitutionFontDefinition(fontDefinition);
        }
        fontValid = true;
    }

    private void tryEmbeddedFallback() {
        // Without embedded data there is nothing to reparse, so the program stays null.
        if (!fontFileEmbedded) {
            // no embedded information
            return;
        }
        if (getFontDescriptor().getFontFile2() != null) {
            try {
                // try to reparse the embedded TrueType data
                FontStreamSource iFontStream;
                // The first entry of the current definition is reused when one exists; otherwise
                // the descriptor's FontFile2 data is read.
                if (fontDefinition.getFileEntries().length != 0) {
                    iFontStream = fontDefinition.getFileEntries()[0].getSource();
                } else {
                    iFontStream = new CosFontStream(getFontDescriptor().getFontFile2().getData());
                }
                FontRecord[] defs = new FontFileParser(iFontStream).parse();
                // The first parsed record becomes the program. When none is found, control moves
                // on to the FontFile3 or FontFile attempt below.
                if (defs.length != 0) {
                    fontProgram = PdfFactory.createFontProgram(getContext(), defs[0]);
                    return;
                }
            } catch (RuntimeException failedContraFallback) {
                logger.log(Level.INFO, "Exception occur", failedContraFallback);
            }
        }
        try {
            // try to load embedded program from PDF font descriptor
            PdfDictionary fontItem = (getFontDescriptor().getFontFile3() != null)
                    ? getFontDescriptor().getFontFile3()
                    : getFontDescriptor().getFontFile();
            // FontFile3 is preferred over FontFile, and the data is read as TrueType whatever its
            // actual type.
            fontDefinition = FontRecord.create(new CosFontStream(fontItem.getData()),
                    FontType.TTF);
            fontProgram = FontFileProgram.load(fontDefinition);
            clearMetricsCache();
        } catch (RuntimeException failedContraFallback) {
            logger.log(Level.INFO, "Exception occur", failedContraFallback);
            // As a last resort the font is marked invalid and built from the default substitution.
            fontValid = false;
            substitution = FontMatchUtil.getDefaultSubstitution(this);
            fontDefinition = TextHelper.getSubstitutionDefinition(substitution);
            systemFontDefinition = null;
            fontProgram = PdfFactory.createFontProgram(getContext(), fontDefinition);
            clearMetricsCache();
        }
    }

    private void notifySubstitution(FontRecord originalDefinition, FontRecord currentFontDefinition) {
        // Substitutions are reported only when the document has options.
        if (getDocument().getOptions() != null) {
            InternalHelper.reportFontSubstitution(getDocument(), originalDefinition, currentFontDefinition);
        }
    }

    private boolean isFontLicenseAllowed() {
        // The override or a positive LicenseChecker result allows embedding; otherwise the
        // document option that disables licence verification can still allow it.
        boolean allow = fontLicenseOverride || LicenseChecker.forFont(this).isAllowed();
        if (!allow) {
            // check font license flag
            if (getDocument().getOptions() != null && getDocument().getOptions().isDisableFontLicenseVerifications()) {
                allow = true;
            }
        }
        return allow;
    }

    /**
     * <p>
     * Disables font embedding license restrictions check for this font.
     * </p>
     */
    public void disableLicenseCheck() {
        fontLicenseOverride = true;
    }

    /**
     * <p>
     * Enables font embedding license restrictions check for this font.
     * </p>
     */
    public void enableLicenseCheck() {
        fontLicenseOverride = false;
    }

    /**
     * Assign font descriptor to this font.
     *
     * @param fontDescriptor to assign.
     */
    public void assignFontDescriptor(FontDescriptor fontDescriptor) {
        // Writes the same entry and field as setFontDescriptor, but this method may be overridden.
        getFontDictionaryObject().add("FontDescriptor", fontDescriptor);
        this.fontDescriptor = fontDescriptor;
    }

    /**
     * Set font definition for this font instance. If this font is embedded
     * its subset name is removed first, otherwise parsed information is reset.
     *
     * @param fontDefinition to assign.
     * @param fontName       Base font name (BaseFont).
     */
    public void setFontDefinition(FontRecord fontDefinition, Name fontName) {
        // A null definition is ignored and nothing is reset.
        if (fontDefinition == null) {
            return;
        }
        // An embedded font loses its subset name, and that reset also clears the program; any
        // other font is simply reset.
        if (isEmbedded()) {
            applySubsetName();
        } else {
            // reset all parsed information cause it is recently changed
            resetFont();
        }

        // The definition is assigned after the reset so that it survives, and applySubstitution
        // then decides whether a substitution is recorded.
        this.fontDefinition = fontDefinition;
        applySubstitution();
        setBaseFont(fontName);
        if (getFontDescriptor() != null) {
            getFontDescriptor().setFontName(fontName);
        }

        // setBaseFont cleared the parsed caches, so they are filled again right away.
        parseBaseFontName();
    }

    /**
     * Known font file subtypes.
     */
    private static final StringSwitchMap fontFileSubtypes = new StringSwitchMap("CIDFontType2", "TrueType",
            "Type1C", "CIDFontType0C", "OpenType");
}
