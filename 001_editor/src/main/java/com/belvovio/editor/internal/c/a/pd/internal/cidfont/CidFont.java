/*
 * Models a composite (CID-keyed) font dictionary in a PDF document and measures text drawn with
 * it. A font is either wrapped from an existing reference or built by a constructor that picks a
 * font descriptor and then calls initDictionary to fill Type, Subtype, BaseFont and
 * FontDescriptor. Several entries are read lazily and cached in fields: the CID system info, the
 * in-memory width table, the glyph metrics holder and the CID-to-GID map. The public measure
 * methods pass their out-values as one-element arrays to measureRangeInternal and measureSegment,
 * which decode character codes through the encoder's CMap and feed each one to a TextMeasurer.
 * When a measurer has read new widths from the font program, resolveFontFile writes the updated
 * width table back into the dictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.TextDefaults;
import com.belvovio.editor.internal.c.a.pd.exceptions.UnsupportedFontTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CharCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fontapi.FontWidthsSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectResolver;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.OpenTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram3;
import com.belvovio.editor.internal.c.a.pd.internal.operators.NamedOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;

import java.util.logging.Logger;

public class CidFont extends FontBase implements FontDescriptor, FontWidthsSource, DocumentContext {
    private static final Logger LOG = DebugUtil.createLogger(CidFont.class.getName());
    /**
     * Cache for getCidSystemInfo; setCidSystemInfo updates it together with the dictionary entry
     * so the two stay in step.
     */
    private CidSystemInfo cidSystemInfo;
    private FontEncoding encoding;
    /**
     * In-memory width table. Measurers add widths to it, and resolveFontFile serializes it back
     * into the dictionary, so it is the authoritative copy once it exists.
     */
    private WidthTable widthMetrics;
    /**
     * Lazily built by getMetricsHolder and shared by every measurer this font creates.
     */
    private GlyphWidths metricsHolder;
    /**
     * Holds the CidToGidMap despite its name; null until getWidths or setWidths fills it, and
     * cleared again by resetWidths.
     */
    private CidToGidMap widths;

    /**
     * Wraps a font dictionary that is already in the document; the remaining state is loaded by
     * initialize().
     */
    public CidFont(EngineImageRef reference) {
        super(reference);
        initialize();
    }

    /**
     * Builds a new CID font for a font program, with its descriptor derived from the program
     * itself by createDescriptorFromFont.
     */
    public CidFont(DocumentContext context, FontProgram font) {
        // The super call reserves a new object id, and initDictionary then installs a fresh direct
        // dictionary on top of it.
        super(PdfObjectFactory.createDictionary(context, context.getResources().nextId(), 0));
        initDictionary(context, font, createDescriptorFromFont(font));
        setFontProgram(font);
    }

    /**
     * Builds a new CID font from a host font. A descriptor is taken from the host's font program
     * tables when they are complete, otherwise it is copied from the host's existing descriptor.
     */
    public CidFont(DocumentContext context, DocumentHost host) {
        super(PdfObjectFactory.createDictionary(context, context.getResources().nextId(), 0));

        GlyphMap descriptor = findDescriptor(host);

        // Neither source produced a descriptor, so the font cannot be built and
        // UnsupportedFontTypeException is raised with the host font name.
        if (descriptor == null)
            throw new UnsupportedFontTypeException(StringUtil.format("Unable to create duplicate font descriptor for font \"{0}\"", new Object[]{host.getFontName()}));

        initDictionary(context, host.getFontProgram(), descriptor);
        setFontProgram(host.getFontProgram());
    }

    /**
     * Same as the host constructor, except that the descriptor and the stored program come from
     * the separately passed font program instead of host.getFontProgram().
     */
    public CidFont(DocumentContext context, DocumentHost host, FontProgram font) {
        super(PdfObjectFactory.createDictionary(context, context.getResources().nextId(), 0));

        GlyphMap descriptor = selectDescriptor(host, font);
        if (descriptor == null) {
            throw new UnsupportedFontTypeException(StringUtil.format("Unable to create duplicate font descriptor for font \"{0}\"", new Object[]{host.getFontName()}));
        }

        initDictionary(context, font, descriptor);
        setFontProgram(font);
    }

    /**
     * Fills the core font entries. The Subtype is CIDFontType0 for OpenTypeFont instances or for
     * editable fonts that carry a font file stream, and CIDFontType2 for everything else. The
     * embedded and subset flags start false.
     */
    private void initDictionary(DocumentContext context, FontProgram font, GlyphMap descriptor) {
        setDictionary(PdfObjectFactory.createDictionary(context));
        getDictionary().put("Type", PdfObjectFactory.createName("Font"));

        EditableFont editableFont = TypeHelper.cast(font, EditableFont.class);
        if (TypeHelper.isInstance(font, OpenTypeFont.class) ||
                (editableFont != null && editableFont.getFontFileStream() != null)) {
            getDictionary().put("Subtype", PdfObjectFactory.createName("CIDFontType0"));
        } else {
            getDictionary().put("Subtype", PdfObjectFactory.createName("CIDFontType2"));
        }

        // setup a system info
        setCidSystemInfo(PdfObjectFactory.createDefaultCidSystemInfo((DocumentContext) this));
        getDictionary().put("BaseFont", descriptor.getDictionary().get("FontName"));
        getDictionary().put("FontDescriptor", descriptor.getDictionary());
        // The descriptor is kept in the inherited field as well as in the dictionary, so later
        // calls such as writeFontFile can reach it.
        fontDescriptor = descriptor;

        // setup simple flags
        setEmbedded(false);
        setSubset(false);

        // setup CidToGid map for CIDFontType2
        if (getWidths() == null
                && "CIDFontType2".equals(getSubtype().getName())) {
            setWidths(new CidToGidMap(this));
        }
    }

    private GlyphMap createDescriptorByName(String fontName) {
        String fileName = PathUtil.getFileName(fontName);
        GlyphMap descriptor;
        if ("".equals(StringUtil.getExtension(fileName))) {
            descriptor = PdfObjectFactory.createDescriptorFromName(this, fontName, 0);
        } else if ("".equals(StringUtil.getExtension(fileName))) {
            descriptor = PdfObjectFactory.createDescriptorFromFile(this, fontName);
        } else {
            throw new NotSupportedException2(StringUtil.format("Format of font \"{0}\" is not supported for new composite fonts", new Object[]{fontName}));
        }

        return descriptor;
    }

    /**
     * Returns a descriptor only for editable fonts, built from their tables. For other fonts the
     * replacement branch registers a substitute font with the resources, and when font replacement
     * is disabled the font is rejected with NotSupportedException2.
     */
    private GlyphMap createDescriptorFromFont(FontProgram font) {
        GlyphMap descriptor = null;
        if (font instanceof EditableFont) {
            descriptor = PdfObjectFactory.createDescriptor((EditableFont) font, this);
        } else {
            if (FontRepository.isReplaceNotFoundFonts()) {
                FontContext fontContext;
                // Strategy 1 takes the configured default font. Any other value looks up Arial
                // first and then DejaVu Serif in the font registry.
                if (TextDefaults.getDefaultFontStrategy() == 1) {
                    fontContext = TextDefaults.getDefaultFont().getIFont().getFontContext();
                } else {
                    fontContext = FontRegistry.getInstance().findFont("Arial");
                    if (fontContext == null) {
                        fontContext = FontRegistry.getInstance().findFont("DejaVu Serif");
                    }
                    EditableFont.initialize(fontContext);
                }

                // The substitution is registered only when the resources belong to a document.
                if (getResources().getDocument() != null) {
                    InternalHelper.registerFont(getResources(), font.getFontContext(), fontContext);
                }
            } else {
                throw new NotSupportedException2(StringUtil.format("Format of font \"{0}\" is not supported for new composite fonts", new Object[]{font.getPostScriptName()}));
            }
        }

        return descriptor;
    }

    /**
     * The font program's own tables are used only when it is editable and has name, head, post and
     * hhea tables. A failed check at any step falls back to copying the host's existing
     * descriptor, which may yield null.
     */
    private GlyphMap findDescriptor(DocumentHost host) {
        EditableFont font = TypeHelper.cast(host.getFontProgram(), EditableFont.class);
        if (font == null) {
            return buildDescriptor(host);
        }

        // check descriptor data
        if (font.getTables() == null) {
            return buildDescriptor(host);
        }

        if (font.getTables().getName() == null) {
            return buildDescriptor(host);
        }

        if (font.getTables().getHead() == null) {
            return buildDescriptor(host);
        }

        if (font.getTables().getPost() == null) {
            return buildDescriptor(host);
        }

        if (font.getTables().getHheaTable() == null) {
            return buildDescriptor(host);
        }

        return PdfObjectFactory.createDescriptor(font, this);
    }

    /**
     * Same chain of checks as findDescriptor but applied to the separately passed program, and the
     * hhea table is not required here.
     */
    private GlyphMap selectDescriptor(DocumentHost host, FontProgram font){
        EditableFont editableFont = TypeHelper.cast(font, EditableFont.class);
        if (editableFont == null) {
            return buildDescriptor(host);
        }

        // check descriptor data
        if (editableFont.getTables() == null) {
            return buildDescriptor(host);
        }

        if (editableFont.getTables().getName() == null) {
            return buildDescriptor(host);
        }

        if (editableFont.getTables().getHead() == null) {
            return buildDescriptor(host);
        }

        if (editableFont.getTables().getPost() == null) {
            return buildDescriptor(host);
        }

        return PdfObjectFactory.createDescriptor(editableFont, this);
    }

    /**
     * Copies the host's existing standard descriptor into a new one for this font. Any absent
     * piece (the descriptor itself, the font file name, Flags, the bounding box, ItalicAngle,
     * StemV or StemH) makes it return null, and the caller then throws.
     */
    private GlyphMap buildDescriptor(DocumentHost host) {
        StandardDescriptor descriptor = TypeHelper.cast(host.getContext(), StandardDescriptor.class);
        if (descriptor == null) {
            return null;
        }

        // check font file stream
        PdfName name = descriptor.getFontFile();
        if (name == null) {
            return null;
        }

        // check flag setting
        PdfObject flagsObject = PdfObjectResolver.unwrap(descriptor.getDictionary().get("Flags"));
        if (flagsObject == null) {
            return null;
        }

        // assert we have a font box
        BoundingBox originalFontBox = descriptor.getBoundingBox();
        if (originalFontBox == null) {
            return null;
        }

        // assert we have an italic angle value
        PdfObject pdfObject = PdfObjectResolver.unwrap(descriptor.getDictionary().get("ItalicAngle"));
        if (pdfObject == null) {
            return null;
        }

        // assert we have vertical stem weight value
        GlyphProperty vertStem = descriptor.getStemV();
        if (vertStem == null) {
            return null;
        }

        // assert we have horizontal stem weight value
        GlyphProperty horStem = descriptor.getStemH();
        if (horStem == null) {
            return null;
        }

        // The last two arguments are fixed integers 650 and 0 rather than values copied from the
        // host descriptor.
        return new StandardDescriptor(
                this,
                name,
                flagsObject.asNumber().intValue(),
                originalFontBox,
                pdfObject.asNumber(),
                vertStem,
                horStem,
                PdfObjectFactory.createInteger(650),
                PdfObjectFactory.createInteger(0)
        );
    }

    private void applyFontName(GlyphMap descriptor, DocumentHost host) {
        if (!host.isSubset()) {
            return;
        }

        // change descriptor font name
        String name = StringUtil.concat(new String[]{host.getSubsetTag(), "+", host.getFontName()});
        StandardDescriptor standardDescriptor = TypeHelper.cast(descriptor, StandardDescriptor.class);
        standardDescriptor.getDictionary().remove("FontName");
        standardDescriptor.getDictionary().put("FontName", PdfObjectFactory.createName(name));
    }

    @Override
    public FontEncoding getEncoding() {
        return encoding;
    }

    @Override
    public void setEncoding(FontEncoding encoding) {
        this.encoding = encoding;
    }

    /**
     * Builds the width table lazily. When no width array exists yet, an empty array is stored
     * first, so the second getFontFileRef call finds the key and, because widthMetrics is still
     * null, returns that empty array.
     */
    @Override
    public WidthTable getWidthMetrics() {

        if (widthMetrics == null) {
            if (getFontFileRef() == null) {
                getDictionary().put("", PdfObjectFactory.createArray((DocumentContext) this));
            }
            widthMetrics = new WidthTable(getFontFileRef());
        }

        return widthMetrics;
    }

    /**
     * The metrics holder is built from the existing array when the dictionary has one, and
     * otherwise from this font.
     */
    public GlyphWidths getMetricsHolder() {

        if (metricsHolder == null) {
            if (getExistingFontFile() != null)
                metricsHolder = new GlyphWidths(getExistingFontFile());
            else
                metricsHolder = new GlyphWidths(this);
        }

        return metricsHolder;
    }

    @Override
    public CidSystemInfo getCidSystemInfo() {
        // Read once from the CIDSystemInfo entry, then served from the cache.
        if (cidSystemInfo == null) {
            cidSystemInfo = PdfObjectFactory.readCidSystemInfo(this, getDictionary().get("CIDSystemInfo"));
        }
        return cidSystemInfo;
    }

    public void setCidSystemInfo(CidSystemInfo value) {
        // Null is refused so the dictionary never loses its CIDSystemInfo entry through this
        // setter.
        if (value == null) {
            throw new ArgumentNullException2();
        }
        getDictionary().put("CIDSystemInfo", value);
        cidSystemInfo = value;
    }

    /**
     * Writes the integer 1000 when the entry is absent, so this method always returns a value. The
     * measurers receive that value as fallbackMetric, the width used for glyphs with no cached
     * entry.
     */
    @Override
    public GlyphProperty getDefaultWidthObject() {
        if (!getDictionary().containsKey("")) {
            getDictionary().put("", PdfObjectFactory.createInteger(1000));
        }

        return getDictionary().get("").asNumber();
    }

    /**
     * Reading this has side effects, because resolveFontFile may rewrite the dictionary entry and
     * allocate a new object id.
     */
    @Override
    public PdfArray2 getFontFileRef() {
        return resolveFontFile();
    }

    /**
     * Replaces the width array. If the current entry is indirect, its old reference is handed to
     * resources.addReference and a new indirect array with a fresh id takes its place; a direct
     * entry is simply overwritten. The cached WidthTable is then rebuilt from the new value.
     */
    public void setFontFileRef(PdfArray2 value) {
        if (getDictionary().get("").isReference()) {
            EngineImageRef reference = getDictionary().get("").asReference();
            getResources().addReference(reference);
            getDictionary().put("", PdfObjectFactory.createIndirectArray(
                    this,
                    getResources().nextId(), 0, value)
            );
        } else {
            getDictionary().put("", value);
        }

        widthMetrics = new WidthTable(value);
    }

    /**
     * Covers four cases. If the key is present and a table is cached, the table is serialized and
     * stored, as an indirect array with a new id when the old entry was indirect. If the key is
     * present and nothing is cached, the stored array is returned as is. If only the table exists,
     * it becomes a new indirect entry. With neither, the result is null.
     */
    public PdfArray2 resolveFontFile() {
        if (getDictionary().containsKey("")) {
            if (widthMetrics != null) {
                // Serializing here makes any widths a measurer added through charWidths.setWidth
                // land in the document.
                PdfArray2 indices = widthMetrics.toNodes();
                if (getDictionary().get("").isReference()) {
                    EngineImageRef reference = getDictionary().get("").asReference();
                    // The old indirect object is handed to the resources before it is replaced, so
                    // each call on an indirect entry moves the array to a new object id.
                    getResources().addReference(reference);
                    getDictionary().put("", PdfObjectFactory.createIndirectArray(
                            this,
                            getResources().nextId(), 0, indices)
                    );
                } else {
                    getDictionary().put("", indices);
                }

                return indices;
            } else {
                return getDictionary().get("").asArray();
            }
        } else {
            if (widthMetrics != null) {
                PdfArray2 indices = widthMetrics.toNodes();
                getDictionary().put("", PdfObjectFactory.createIndirectArray(
                        this,
                        getResources().nextId(), 0, indices)
                );

                return indices;
            } else {
                return null;
            }
        }
    }

    @Override
    public PdfArray2 getFontBoundsDefault() {
        // Stores a two-item array of 880 and -1000 the first time it is read, so later calls
        // return the same array.
        if (!getDictionary().containsKey("")) {
            PdfArray2 bounds = PdfObjectFactory.createArray((DocumentContext) this);
            bounds.add(PdfObjectFactory.createInteger(880));
            bounds.add(PdfObjectFactory.createInteger(-1000));
            getDictionary().put("", bounds);
        }

        return getDictionary().get("").asArray();
    }

    @Override
    public PdfArray2 getExistingFontFile() {
        // Read-only counterpart of resolveFontFile. It never creates an entry or serializes the
        // cache, so getMetricsHolder can test for presence without side effects.
        if (getDictionary().containsKey("")) {
            return getDictionary().get("").asArray();
        }

        return null;
    }

    @Override
    public CidToGidMap getWidths() {
        // The map is built only once, from the stream stored under the key, with an indirect
        // reference resolved first.
        if (widths == null && getDictionary().containsKey("")) {
            PdfObject obj = getDictionary().get("");
            if (getDictionary().get("").isReference()) {
                obj = getDictionary().get("").asReference().resolve();
            }
            if (obj.isStream()) {
                ContentStream structure = obj.asStream();
                widths = new CidToGidMap(structure, this);
            } else {
                widths = new CidToGidMap(getDictionary().get("").asStream(), this);
            }
        }

        return widths;
    }

    @Override
    public void setWidths(CidToGidMap value) {
        // When the entry points at a different stream than the cached map, the old reference is
        // handed to resources.addReference before the entry is overwritten.
        if (getDictionary().containsKey("") && widths.getStream() != getDictionary().get("").asStream()) {
            getResources().addReference(getDictionary().get("").asReference());
        }

        widths = value;
        getDictionary().put("", widths.getStream());
    }

    /**
     * Returns the cache without triggering the lazy load, so it can be null where getWidths would
     * have built a map.
     */
    public final CidToGidMap getWidthsCache() {
        return widths;
    }

    /**
     * Measures without collecting bounding boxes and returns the total advance of the string at
     * pointSize.
     */
    @Override
    public double measureText(String content, double pointSize) {
        BoundingBox[][] output = new BoundingBox[1][];
        output[0] = null;
        return measureTextInternal(content, pointSize, false, output);
    }

    @Override
    public double measureTextInto(String content, double pointSize, BoundingBox[][] output) {
        return measureTextInternal(content, pointSize, false, output);
    }

    /**
     * The MIN_VALUE and MAX_VALUE sentinels tell measureRangeInternal to cover the whole source.
     * The copies back into locals after the call do not affect the returned width.
     */
    @Override
    public double measureGlyphsDefault(PageObject source, double pointSize) {
        BoundingBox[][] boundingBoxes = new BoundingBox[1][];
        boundingBoxes[0] = null;
        double width = (double) 0;
        double height = (double) 0;
        double[] widthRef = {width};
        double[] heightRef = {height};
        BoundingBox[][] boundingBoxesRef = boundingBoxes;
        boolean flag = false;
        boolean[] flagRef = {flag};
        measureRangeInternal(source, Integer.MIN_VALUE, Integer.MAX_VALUE, pointSize, false, widthRef,
                heightRef, boundingBoxesRef, flagRef, false);
        width = widthRef[0];
        height = heightRef[0];
        boundingBoxes = boundingBoxesRef;
        flag = flagRef[0];
        return width;
    }

    /**
     * Same full-range measurement, but the per-glyph boxes are allocated into boundingBoxes[0], so
     * the caller's array needs at least one slot.
     */
    @Override
    public double measureGlyphsInto(PageObject source, double pointSize, BoundingBox[][] boundingBoxes) {
        double width = (double) 0;
        double height = (double) 0;
        double[] widthRef = {width};
        double[] heightRef = {height};
        BoundingBox[][] boundingBoxesRef = boundingBoxes;
        boolean flag = false;
        boolean[] flagRef = {flag};
        measureRangeInternal(source, Integer.MIN_VALUE, Integer.MAX_VALUE, pointSize, true, widthRef,
                heightRef, boundingBoxesRef, flagRef, false);
        width = widthRef[0];
        height = heightRef[0];
        boundingBoxes = boundingBoxesRef;
        flag = flagRef[0];
        return width;
    }

    /**
     * Exposes every out-parameter of measureRangeInternal directly. render receives the total
     * advance and em receives the sum of per-glyph heights.
     */
    @Override
    public void measureGlyphsDetailed(PageObject source, double pointSize, double[] render, double[] em,
                                      BoundingBox[][] boundingBoxes, boolean[] keepBoundingBoxes,
                                      boolean addScaleToRender) {
        measureRangeInternal(source, Integer.MIN_VALUE, Integer.MAX_VALUE, pointSize, true, render,
                em, boundingBoxes, keepBoundingBoxes, addScaleToRender);
    }

    /**
     * Measures only glyphs startIndex through endIndex inclusive, without boxes.
     */
    @Override
    public double measureGlyphRange(PageObject source, int startIndex, int endIndex, double pointSize) {
        BoundingBox[][] boundingBoxes = new BoundingBox[1][];
        boundingBoxes[0] = null;
        double width = (double) 0;
        double height = (double) 0;
        double[] widthRef = {width};
        double[] heightRef = {height};
        BoundingBox[][] boundingBoxesRef = boundingBoxes;
        boolean flag = false;
        boolean[] flagRef = {flag};
        measureRangeInternal(source, startIndex, endIndex, pointSize, false, widthRef, heightRef,
                boundingBoxesRef, flagRef, false);
        width = widthRef[0];
        height = heightRef[0];
        boundingBoxes = boundingBoxesRef;
        flag = flagRef[0];
        return width;
    }

    /**
     * Inclusive range measurement that also allocates a box array of endIndex - startIndex + 1
     * entries in boundingBoxes[0].
     */
    @Override
    public double measureGlyphRangeInto(PageObject source, int startIndex, int endIndex, double pointSize,
                                        BoundingBox[][] boundingBoxes) {
        double width = (double) 0;
        double height = (double) 0;
        double[] widthRef = {width};
        double[] heightRef = {height};
        BoundingBox[][] boundingBoxesRef = boundingBoxes;
        boolean flag = false;
        boolean[] flagRef = {flag};
        measureRangeInternal(source, startIndex, endIndex, pointSize, true, widthRef, heightRef,
                boundingBoxesRef, flagRef, false);
        width = widthRef[0];
        height = heightRef[0];
        boundingBoxes = boundingBoxesRef;
        flag = flagRef[0];
        return width;
    }

    @Override
    public double getDefaultWidth() {
        return getDefaultWidthObject().toDouble();
    }

    /**
     * The string is first turned into character codes through the Type0 encoding. If that
     * conversion fails, the result is 0 and boundingBoxes[0] stays null.
     */
    private double measureTextInternal(String content, double pointSize, boolean collectBoundingBoxes,
                                       BoundingBox[][] boundingBoxes) {
        boundingBoxes[0] = null;
        double height = (double) 0;
        double width = (double) 0;
        double[] heightRef = {height};
        double[] widthRef = {width};
        boolean flag = false;
        boolean[] flagRef = {flag};
        PageObject[] pageObjectRef = {null};
        if (tryGetCharacters(new LabeledIntArray(content), pageObjectRef)) {
            PageObject pageObject = pageObjectRef[0];
            if (collectBoundingBoxes) {
                boundingBoxes[0] = (BoundingBox[]) Array2.getDataOf(Array2.createOneDim(
                        TypeHelper.typeOf(BoundingBox.class), pageObject.getCount()));
            }

            // heightRef is passed in measureSegment's first out-slot, so it receives the total
            // advance, and that total advance is what this method returns.
            measureSegment(pageObject, 0, pageObject.getCount() - 1, pointSize, heightRef, widthRef,
                    boundingBoxes[0], flagRef, false);
            height = heightRef[0];
            width = widthRef[0];
            flag = flagRef[0];
        }

        return height;
    }

    /**
     * Full-range sentinels are converted to 0 and getCount() - 1 before calling measureSegment.
     * The box array length follows the same rule, so start 2 and end 5 give an array of 4 boxes.
     */
    public void measureRangeInternal(PageObject source, int startIndex, int endIndex,
                                     double fontSize, boolean collectBoundingBoxes,
                                     double[] advanceWidth, double[] width,
                                     BoundingBox[][] boundingBoxes,
                                     boolean[] isIdentity, boolean addScaleToWidth) {
        boundingBoxes[0] = null;
        PageObject s = source;
        // A source without a TextEncoder is given the font's glyph encoding first, because
        // measureSegment only measures when it can cast the encoder to TextEncoder.
        if (s.getTextEncoder() == null || !(s.getTextEncoder() instanceof TextEncoder)) {
            s.setGlyphEncoding(getEncoding().getGlyphEncoding());
        }

        if (collectBoundingBoxes) {
            if (startIndex == Integer.MIN_VALUE && endIndex == Integer.MAX_VALUE) {
                boundingBoxes[0] = (BoundingBox[]) Array2.getDataOf(Array2.createOneDim(
                        TypeHelper.typeOf(BoundingBox.class), s.getCount()));
            } else {
                boundingBoxes[0] = (BoundingBox[]) Array2.getDataOf(Array2.createOneDim(
                        TypeHelper.typeOf(BoundingBox.class), endIndex - startIndex + 1));
            }
        }

        measureSegment(
                s,
                startIndex != Integer.MIN_VALUE ? startIndex : 0,
                endIndex != Integer.MAX_VALUE ? endIndex : s.getCount() - 1,
                fontSize,
                advanceWidth,
                width,
                boundingBoxes[0],
                isIdentity,
                addScaleToWidth);
    }

    /**
     * Bounded measurement with boxes that also forwards addScaleToWidth to the measurer.
     */
    @Override
    public double measureGlyphRangeFlagged(PageObject source, int startIndex, int endIndex, double fontSize,
                                           BoundingBox[][] boundingBoxes, boolean addScaleToWidth) {
        double width = (double) 0;
        double height = (double) 0;
        double[] widthRef = {width};
        double[] heightRef = {height};
        BoundingBox[][] boundingBoxesRef = boundingBoxes;
        boolean flag = false;
        boolean[] flagRef = {flag};
        measureRangeInternal(source, startIndex, endIndex, fontSize, true, widthRef, heightRef,
                boundingBoxesRef, flagRef, addScaleToWidth);
        width = widthRef[0];
        height = heightRef[0];
        boundingBoxes = boundingBoxesRef;
        flag = flagRef[0];
        return width;
    }

    /**
     * Writes a total advance of 0, a height equal to size and an identity flag of true before
     * measuring. These defaults are what the caller gets when the source has no TextEncoder. The
     * identity flag, read from the CMap code spaces, chooses the per-glyph path: measureByIndex
     * when true, measureByCode otherwise.
     */
    private void measureSegment(PageObject source, int startIndex, int endIndex, double size,
                                double[] width, double[] height, BoundingBox[] boundingBoxes,
                                boolean[] isIdentity, boolean addScaleToWidth) {
        width[0] = 0;
        height[0] = size;
        isIdentity[0] = true;
        FontProgram font = getFontProgram();
        // These locals only seed the measurer, filling measured with false and both totals with 0.
        // addScaleToWidth lands in its noFontWidths slot, so true stops widths from being read
        // from the font program.
        double fallbackRatio = 0;
        double mm = 0;
        boolean safeMeasurement = false;
        TextEncoder te = TypeHelper.cast(source.getTextEncoder(), TextEncoder.class);
        if (te != null) {
            isIdentity[0] = te.getCMap().getCodeSpaces().isIdentity();
            TextMeasurer m = new TextMeasurer(source, startIndex, te, size, this.getWidthMetrics()
                    , getMetricsHolder(), boundingBoxes, getDefaultWidthObject(), getFontFileRef(), font, isIdentity[0]
                    , addScaleToWidth, safeMeasurement, fallbackRatio, mm);

            // The source is treated as a PdfString here, and a hex-encoded string is measured from
            // its decoded value.
            PdfString str = TypeHelper.cast(source, PdfString.class);
            String text = source.isHexEncoded() ? str.getDecodedValue() : str.getValue();
            if (str.isHexEncoded()) {
                text = StringUtil.trimEnd(StringUtil.trimStart(text
                        , new char[]{}), new char[]{});

                // Each code found in the range goes to measureGlyph together with its position.
                // The two branches differ only in whether the text is scanned as hex or as raw
                // characters.
                te.getCMap().scanHexRange(text, startIndex, endIndex, new CharCodeReader.CodeHandler() {
                    public String getKey() {
                        return System.identityHashCode(m)
                                + "Aspose.Pdf.Engine.CommonData.Text.Fonts.CIDFont.InternalMeasureStringDelegateHelper"
                                + ".ProcessCharCodeDelegate(uint,uint)";
                    }

                    @Override
                    public void onCode(long code, long index) {

                        m.measureGlyph(code, index);
                    }
                });
            } else {
                te.getCMap().scanRange(source.getValue(), startIndex, endIndex, new CharCodeReader.CodeHandler() {
                    @Override
                    public void onCode(long code, long index) {

                        m.measureGlyph(code, index);
                    }
                });
            }

            // Widths learned from the font program exist only in the in-memory table until
            // resolveFontFile writes them back.
            if (m.measured) {
                resolveFontFile();
            }

            width[0] = m.totalAdvance;
            // In index mode totalWidth is never increased, so the height becomes 0 and the initial
            // size value is overwritten.
            height[0] = m.totalWidth;
        }
    }

    /**
     * Measures a list of operators, using each item's line index as the character code and its
     * list position as the slot. The box array is always allocated with one slot per item, even
     * when no TextEncoder is available.
     */
    @Override
    public final void measureCollection(FontProgram font, NamedOperatorList glyphs, double pointSize,
                                        double[] width, double[] height, BoundingBox[][] bboxes,
                                        boolean[] isIdentity) {
        width[0] = (double) 0;
        height[0] = pointSize;
        isIdentity[0] = true;
        bboxes[0] = (BoundingBox[]) Array2.getDataOf(Array2.createOneDim(
                TypeHelper.typeOf(BoundingBox.class), glyphs.getItems().size()));
        double fallbackRatio = 0;
        double unbounded = 0;
        boolean safeMeasurement = false;
        TextEncoder te = TypeHelper.cast(getFontFileData(), TextEncoder.class);

        if (te != null) {
            isIdentity[0] = te.getCMap().getCodeSpaces().isIdentity();
            CharCodeMeasurer m = new CharCodeMeasurer(glyphs, te, pointSize, this.getWidthMetrics(),
                    getMetricsHolder(), bboxes[0], getDefaultWidthObject(), getFontFileRef(), font,
                    isIdentity[0], safeMeasurement, fallbackRatio, unbounded);
            for (int i = 0, len = glyphs.getItems().size(); i < len; i++) {
                // The mask widens the int as an unsigned 32-bit value, so -1 becomes 4294967295
                // instead of a negative long.
                m.measureGlyph(((NamedOperator) glyphs.getItems().get_Item(i)).getLineIndex() & 0xffffffffL,
                        i & 0xffffffffL);
            }

            if (m.measured) {
                resolveFontFile();
            }

            width[0] = m.totalAdvance;
            height[0] = m.totalWidth;
        }
    }

    /**
     * Like measureCollection, but glyph keys come from the list items through
     * GlyphCollectionMeasurer, and addScaleToWidth is forwarded as the measurer's noFontWidths.
     * When there is no encoder, isIdentity is set to true in the else branch.
     */
    @Override
    public final void measureCollectionFlagged(FontProgram font, NamedOperatorList glyphs,
                                               double pointSize, double[] width, double[] height,
                                               BoundingBox[][] bboxes, boolean[] isIdentity,
                                               boolean addScaleToWidth) {
        width[0] = (double) 0;
        height[0] = pointSize;
        bboxes[0] = (BoundingBox[]) Array2.getDataOf(Array2.createOneDim(
                TypeHelper.typeOf(BoundingBox.class), glyphs.getItems().size()));
        double fallbackRatio = 0;
        double unbounded = 0;
        boolean safeMeasurement = false;
        TextEncoder te = TypeHelper.cast(getFontFileData(), TextEncoder.class);
        if (te != null) {
            isIdentity[0] = te.getCMap().getCodeSpaces().isIdentity();
            GlyphCollectionMeasurer m = new GlyphCollectionMeasurer(glyphs, te, pointSize,
                    this.getWidthMetrics(), getMetricsHolder(), bboxes[0], getDefaultWidthObject(),
                    getFontFileRef(), font, isIdentity[0], addScaleToWidth, safeMeasurement, fallbackRatio,
                    unbounded);
            for (int i = 0, len = glyphs.getItems().size(); i < len; i++) {
                m.measureGlyph(((NamedOperator) glyphs.getItems().get_Item(i)).getLineIndex() & 0xffffffffL,
                        i & 0xffffffffL);
            }

            if (m.measured) {
                resolveFontFile();
            }

            width[0] = m.totalAdvance;
            height[0] = m.totalWidth;
        } else {
            isIdentity[0] = true;
        }
    }

    /**
     * Has no source string and an offset of 0. Glyph keys are taken from the operator list instead
     * of being looked up through the font encoding.
     */
    private static class GlyphCollectionMeasurer extends TextMeasurer {
        protected NamedOperatorList glyphs;

        public GlyphCollectionMeasurer(NamedOperatorList glyphs, TextEncoder font,
                                       double scale, WidthTable charWidths,
                                       GlyphWidths fontMetrics, BoundingBox[] output,
                                       GlyphProperty fallbackMetric,
                                       PdfArray2 fontBox, FontProgram fontProgramBase,
                                       boolean isIndexed, boolean noFontWidths, boolean measured,
                                       double totalAdvance, double totalWidth) {
            super(null, 0, font, scale, charWidths, fontMetrics, output, fallbackMetric, fontBox,
                    fontProgramBase, isIndexed, noFontWidths, measured, totalAdvance, totalWidth);

            this.glyphs = glyphs;
        }

        @Override
        protected GlyphKey getGlyphAt(long charPosition) {
            // charPosition is the list index passed by measureCollectionFlagged; the base
            // measureByIndex casts the returned key to LongValue.
            return ((NamedOperator) glyphs.getItems().get_Item((int) charPosition)).getFont();
        }
    }

    /**
     * Always sets noFontWidths to false and replaces index-mode measurement so that every glyph's
     * advance is read from the font metrics.
     */
    private static class CharCodeMeasurer extends TextMeasurer {
        protected NamedOperatorList glyphs;

        public CharCodeMeasurer(NamedOperatorList glyphs,
                                TextEncoder fontInfo, double scale,
                                WidthTable charWidths, GlyphWidths fontMetrics,
                                BoundingBox[] output, GlyphProperty fallbackMetric,
                                PdfArray2 fontBox, FontProgram fontProgramBase,
                                boolean isIndexed, boolean measured,
                                double totalAdvance, double totalWidth)
        {
            super(null, 0, fontInfo, scale, charWidths, fontMetrics, output, fallbackMetric,
                    fontBox, fontProgramBase, isIndexed, false, measured, totalAdvance, totalWidth);

            this.glyphs = glyphs;
        }

        @Override
        public void measureByIndex(int i, double width, double height, long j) {
            // Unlike the base method, any cached width is ignored. The advance comes from the font
            // metrics for the item's glyph key, is normalized to 1000 units per em, and is stored
            // back in charWidths.
            GlyphKey glyphs = ((NamedOperator) this.glyphs.getItems().get_Item((int) j)).getFont();
            try {
                width = font.getMetrics().getAdvance(glyphs) / (font.getMetrics().getUnitsPerEm() & 0xffffffffL) * 1000.0;
                charWidths.setWidth(i, width);
                measured = true;
            } catch (RuntimeException ex) {
                // On failure the default width is used. Without one, width keeps the 0 passed in
                // by measureGlyph.
                if (fallbackMetric != null && !fallbackMetric.isNull()) {
                    width = fallbackMetric.toDouble();
                }
            }
            // Widths are in thousandths of the point size, so 600 at size 12 gives an advance of
            // 7.2.
            double scaledWidth = width * scale / 1000.0;
            totalAdvance += scaledWidth;
            if (output != null) {
                // The slot is the list position j directly, with no offset subtraction.
                output[(int) j] = new BoundingBox(scaledWidth, height);
            }
        }
    }

    /**
     * Accumulates per-glyph results for one run: totalAdvance sums the scaled advances, totalWidth
     * sums the glyph heights from measureByCode, and measured records whether any width was read
     * from the font program and cached.
     */
    private static class TextMeasurer {

        protected double scale;
        protected double totalAdvance;
        protected double totalWidth;
        protected PageObject source;
        protected int offset;
        protected TextEncoder fontInfo;
        protected WidthTable charWidths;
        protected GlyphWidths fontMetrics;
        protected BoundingBox[] output;
        protected GlyphProperty fallbackMetric;
        protected PdfArray2 fontBox;
        protected FontProgram font;
        protected boolean isIndexed;
        protected boolean noFontWidths;
        protected boolean measured;
        protected boolean unbounded;

        public TextMeasurer(PageObject source, int offset, TextEncoder fontInfo, double scale,
                            WidthTable charWidths, GlyphWidths fontMetrics, BoundingBox[] output,
                            GlyphProperty fallbackMetric, PdfArray2 fontBox,
                            FontProgram font, boolean isIndexed, boolean noFontWidths,
                            boolean measured, double totalAdvance, double totalWidth) {
            this.source = source;
            this.offset = offset;
            this.fontInfo = fontInfo;
            this.scale = scale;
            this.charWidths = charWidths;
            this.fontMetrics = fontMetrics;
            this.output = output;
            this.fallbackMetric = fallbackMetric;
            this.fontBox = fontBox;
            this.font = font;
            this.isIndexed = isIndexed;
            this.noFontWidths = noFontWidths;
            this.measured = measured;
            this.totalAdvance = totalAdvance;
            this.totalWidth = totalWidth;
            // MIN_VALUE marks a measurer whose output slots are indexed by absolute position; any
            // other offset is subtracted from charPosition.
            this.unbounded = offset == Integer.MIN_VALUE;
        }

        /**
         * Used when the CMap is not identity. The advance comes from the cached width for the
         * index, or from the default width. When the metrics holder has an entry for the index,
         * its x, y and z give the height, origin x and origin y. Otherwise origin x is half the
         * advance, and origin y and height come from the first two items of fontBox when it has
         * any.
         */
        public final void measureByCode(int index, double width, double height, long charPosition) {
            double originX;
            double originY = 0;
            if (fontMetrics.hasWidth(index)) {
                Point3D bbox = fontMetrics.getWidth(index).copy();
                if (charWidths.hasEntry(index)) {
                    // For example, a cached width of 1000 at scale 10 gives 10, and without a
                    // metrics entry origin x is then 5.
                    width = charWidths.getWidth(index) * scale / 1000.0;
                } else if (fallbackMetric != null && !fallbackMetric.isNull()) {
                    width = fallbackMetric.toDouble() * scale / 1000.0;
                }

                height = bbox.getX() * scale / 1000.0;
                originX = bbox.getY() * scale / 1000.0;
                originY = bbox.getZ() * scale / 1000.0;
            } else {
                if (charWidths.hasEntry(index)) {
                    width = charWidths.getWidth(index) * scale / 1000.0;
                } else if (fallbackMetric != null && !fallbackMetric.isNull()) {
                    width = fallbackMetric.toDouble() * scale / 1000.0;
                }

                originX = width / 2.0;
                if (fontBox != null && fontBox.size() > 0) {
                    originY = fontBox.asArray().getItem(0).asNumber().toDouble() * scale / 1000.0;
                    height = fontBox.asArray().getItem(1).asNumber().toDouble() * scale / 1000.0;
                }
            }

            if (output != null) {
                // The output slot is charPosition itself, not charPosition minus offset.
                output[(int) charPosition] = new BoundingBox(width, height, originX, originY);
            }

            // Only the height is accumulated here; the advance is not added to totalAdvance in
            // this mode.
            totalWidth += height;
        }

        /**
         * Width priority is: the cached entry for the index, then the glyph width from an editable
         * font with an hmtx table (unless noFontWidths is set), then the default width. A width
         * read from the font is stored in charWidths and sets measured.
         */
        public void measureByIndex(int index, double width, double height, long charPosition) {
            if (charWidths.hasEntry(index)) {
                width = charWidths.getWidth(index);
            } else if (!noFontWidths && font instanceof EditableFont &&
                    ((EditableFont) font).getTables().getHmtxTable() != null) {
                LongValue glyphId = TypeHelper.cast(getGlyphAt(charPosition), LongValue.class);
                try {
                    // A glyph key that is not a LongValue leaves width at the 0 passed in from
                    // measureGlyph.
                    if (glyphId != null) {
                        width = font.getGlyphMetrics().getGlyphWidth(glyphId).getWidth() /
                                (font.getMetrics().getUnitsPerEm() & 0xffffffffL) * 1000.0;
                        charWidths.setWidth(index, width);
                        measured = true;
                    }
                } catch (RuntimeException ex) {
                    if (fallbackMetric != null && !fallbackMetric.isNull()) {
                        width = fallbackMetric.toDouble();
                    }
                }
            } else if (fallbackMetric != null && !fallbackMetric.isNull()) {
                width = fallbackMetric.toDouble();
            }

            double scaledWidth = width * scale / 1000.0;
            totalAdvance += scaledWidth;
            if (output != null) {
                if (unbounded) {
                    output[(int) charPosition] = new BoundingBox(scaledWidth, height);
                } else {
                    // For bounded runs the slot is relative to the run start, so offset 2 and
                    // charPosition 5 write slot 3.
                    output[(int) ((charPosition & 0xffffffffL) - offset & 0xffffffffL)] =
                            new BoundingBox(scaledWidth, height);
                }
            }
        }

        /**
         * Maps the source character at offset + charPosition through the font encoding. This needs
         * a source string, which is why the collection measurers override it.
         */
        protected GlyphKey getGlyphAt(long charPosition) {
            return font.getEncoding().getGlyph(source.getContent().charAt(offset + (int) charPosition));
        }

        public void measureGlyph(long charCode, long charPosition) {
            // A glyph index of 0 from the CMap font is treated as unmapped, and an index derived
            // from the character code itself is used instead.
            int index = fontInfo.getCMap().getFont().getGlyphIndex(charCode);
            if (index == 0) {
                index = TypeHelper.castToInt(charCode, 10);
            }

            double advance = 0;
            // Each glyph starts with a zero advance and a height equal to the scale; the measure
            // methods then replace these values.
            double height = scale;
            if (isIndexed) {
                measureByIndex(index, advance, height, charPosition);
            } else {
                measureByCode(index, advance, height, charPosition);
            }
        }
    }

    @Override
    public GlyphEncoding getFontFileData() {
        // measureCollection and measureCollectionFlagged cast this value to TextEncoder and
        // measure nothing when the cast fails.
        return getEncoding().getGlyphEncoding();
    }

    @Override
    public double getScaledWidth(double fontSize) {
        double scaledWidth = super.getScaledWidth(fontSize);
        // A base width within 0.1 of zero is replaced. FontProgram3 fonts use their font scale
        // divided by 1000, and editable fonts use head.xMax over unitsPerEm, so xMax 2048 with
        // unitsPerEm 2048 at size 12 gives 12.
        if (DoubleUtil.approxEqualWithTolerance(scaledWidth, 0.0, 0.1)) {
            if (getFontProgram() instanceof FontProgram3) {
                FontProgram3 font = (FontProgram3) getFontProgram();
                if (font.getFontScale() != null) {
                    scaledWidth = font.getFontScale().getValue() / 1000.0 * fontSize;
                }
            } else if (getFontProgram() instanceof EditableFont) {
                EditableFont font = (EditableFont) getFontProgram();
                // The cast to double makes this a floating-point division, and the mask reads
                // unitsPerEm as unsigned.
                scaledWidth = (double) font.getTables().getHead().xMax /
                        (font.getTables().getHead().unitsPerEm & 0xffffffffL) * fontSize;
            }
        }

        return scaledWidth;
    }

    @Override
    public double getScaledHeight(double fontSize) {
        double scaledHeight = super.getScaledHeight(fontSize);
        // A base height within 0.1 of zero is replaced by the scale of a MetricFontProgram, or by
        // head.yMin over unitsPerEm for editable fonts. yMin -512 with unitsPerEm 2048 at size 10
        // gives -2.5.
        if (DoubleUtil.approxEqualWithTolerance(scaledHeight, 0.0, 0.1)) {
            if (getFontProgram() instanceof MetricFontProgram) {
                MetricFontProgram font = (MetricFontProgram) getFontProgram();
                if (font.getScale() != null)
                    scaledHeight = font.getScale().getValue() / 1000 * fontSize;
            } else if (getFontProgram() instanceof EditableFont) {
                EditableFont font = (EditableFont) getFontProgram();
                scaledHeight = (double) font.getTables().getHead().yMin /
                        (font.getTables().getHead().unitsPerEm & 0xffffffffL) * fontSize;
            }
        }

        return scaledHeight;
    }

    @Override
    public boolean tryGetCharacters(LabeledIntArray charCodes, PageObject[] values) {
        return tryGetCharactersWith(charCodes, values, null);
    }

    @Override
    public boolean tryGetCharactersWith(LabeledIntArray charCodes, PageObject[] values, EncodingTable encoding) {
        // The encoding argument is not used. Conversion always goes through the Type0 encoding
        // with a duplicate() of charCodes, and it fails with a ClassCastException if the encoding
        // is not a Type0Font.
        return ((Type0Font) getEncoding()).tryGetCharacters(charCodes.duplicate(), values);
    }

    @Override
    public String extractText(PageObject page, boolean dropUnknownCharacters) {
        return getEncoding().extractText(page, dropUnknownCharacters);
    }

    /**
     * Rebuilds this font's CID system info from the source font's registry, ordering and
     * supplement values.
     */
    public void copyCidSystemInfo(CidFont source) {
        CidSystemInfo info = PdfObjectFactory.createCidSystemInfo(this
                , source.getCidSystemInfo().getRegistry().getValue()
                , source.getCidSystemInfo().getOrdering().getValue(), source.getCidSystemInfo().getSupplement().intValue());

        PdfDictionary dict = getDescriptorObject().asDictionary();
        // The old entry is dropped from the descriptor object's dictionary before setCidSystemInfo
        // writes the new one into this font's dictionary.
        if (dict.containsKey("CIDSystemInfo")) {
            dict.remove("CIDSystemInfo");
        }

        setCidSystemInfo(info);
    }

    /**
     * Attaches an embedded font stream. The target stream's Subtype is set to CIDFontType0C for
     * CFF programs, or to OpenType for non-CFF editable fonts with a font file stream when the
     * document is not PDF/A. In all other cases the stream's Subtype is left as it is.
     */
    @Override
    public void writeFontFile(EngineImageRef reference) {
        ContentStream target = reference.resolve().asStream();

        String fontFileKey;
        if (getFontProgram().getFormat() == FontFormat.CFF) {
            // font with CFF outlines
            fontFileKey = "";
            boolean update = target.containsKey("Subtype");
            if (update) {
                target.put("Subtype", PdfObjectFactory.createName("CIDFontType0C"));
            } else {
                target.put("Subtype", PdfObjectFactory.createName("CIDFontType0C"));
            }
        } else {
            boolean isPdfA = false;
            if (getResources().getDocument() != null) {
                // PDF/A compliance can be checked only when the resources belong to a document;
                // otherwise the font is treated as non-PDF/A.
                isPdfA = getResources().getDocument().isPdfaCompliant();
            }

            boolean isOpenTypeFontFile = false;
            if (getFontProgram() instanceof EditableFont &&
                    ((EditableFont) getFontProgram()).getFontFileStream() != null) {
                isOpenTypeFontFile = true;
            }

            if (isPdfA || !isOpenTypeFontFile) {
                fontFileKey = "";
            } else {
                // OpenType font file
                fontFileKey = "";

                boolean update = target.containsKey("Subtype");
                if (update) {
                    target.put("Subtype", PdfObjectFactory.createName("OpenType"));
                } else {
                    target.put("Subtype", PdfObjectFactory.createName("OpenType"));
                }
            }
        }

        if (getFontDescriptor() != null) {
            PdfDictionary dictionary = getFontDescriptor().getDictionary();
            // The reference is stored under the chosen key whether or not the key already exists.
            boolean update = dictionary.containsKey(fontFileKey);
            if (update) {
                dictionary.put(fontFileKey, reference);
            } else {
                dictionary.put(fontFileKey, reference);
            }

            PdfName subtype = getSubtype();
            // For CIDFontType2 fonts the encoding is also registered with the document's font
            // collection, passing false, while notifyFontLoaded passes true.
            if (subtype != null && StringUtil.isEqual(subtype.getName(), "CIDFontType2")) {
                if (getResources().getDocument() != null) {
                    InternalHelper.getDocumentFonts(getResources().getDocument()).addEncoding(getEncoding(), false);
                }
            }
        }
    }

    @Override
    void notifyFontLoaded() {
        // Registers a CIDFontType2 font's encoding with the document fonts once it has loaded.
        // Fonts of other subtypes, and fonts whose resources have no document, are skipped.
        PdfName subtype = getSubtype();
        if (subtype != null && StringUtil.isEqual(subtype.getName(), "CIDFontType2")) {
            if (getResources().getDocument() != null) {
                InternalHelper.getDocumentFonts(getResources().getDocument()).addEncoding(getEncoding(), true);
            }
        }
    }

    @Override
    void releaseResources() {
        ((Type0Font) getEncoding()).embedEncoding();
    }

    /**
     * Drops the CID-to-GID map. The stored reference goes to resources.addReference before the
     * entry is removed, and because the key is gone, getWidths returns null until setWidths
     * installs a new map.
     */
    public void resetWidths() {
        if (getDictionary().containsKey("")) {
            getResources().addReference(getDictionary().get("").asReference());
            getDictionary().remove("");
        }

        widths = null;
    }
}
