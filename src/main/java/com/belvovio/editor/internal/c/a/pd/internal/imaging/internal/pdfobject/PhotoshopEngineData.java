/*
 * Reads text layout data from a nested dictionary tree of Photoshop engine data, and writes text
 * bounds back into it. Every lookup goes through PdfObjectParser with dotted key paths that start
 * at engineDict. The EngineDict paths cover editor text, paragraph runs, style runs and rendered
 * shapes, and the ResourceDict paths cover fonts, default sheets and script sizes. A run is read
 * by merging its prefix's DefaultRunData with one RunArray entry. A paragraph or style sheet
 * starts from the first default sheet under ResourceDict and then takes the run's own values on
 * top. A failure while parsing a single key is rethrown as an ObjectParseException that names the
 * key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Photoshop engine data. <see cref="engineDict"/> supportes data
 * contained in <seealso cref="EngineDict.Editor">Editor</seealso>,
 * <seealso cref="EngineDict.ParagraphRun">Paragraph Run Array</seealso> and
 * <seealso cref="EngineDict.StyleRun">Style Run Array</seealso>
 * 
 * The class may raise <see cref="ObjectParseException"/> when parsing.
 */
public class PhotoshopEngineData {
    /**
     * Root that every key path in this class starts from; the constructor keeps the given
     * reference rather than a copy.
     */
    private final Dictionary2<String, Object> engineDict;

    /**
     * Initializes a new instance of the <see cref="com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PhotoshopEngineData"/> class.
     * 
     * @param dictionary
     *            The dictionary containing <b>EngineDict data</b>.
     */
    public PhotoshopEngineData(Dictionary2<String, Object> dictionary) {
        this.engineDict = dictionary;
    }

    /**
     * @return The editor text.
     */
    public String getText() {
        return PdfObjectParser.getString(engineDict, "EngineDict.Editor.Text$");
    }

    /**
     * @return The number of paragraph runs.
     */
    public int getParagraphRunCount() {
        // Counts RunLengthArray entries, but getParagraphRun indexes RunArray, so using this count
        // as the loop bound for getParagraphRun relies on the two lists having the same length.
        return PdfObjectParser.getList(engineDict, "EngineDict.ParagraphRun.RunLengthArray").size();
    }

    /**
     * @return The number of style runs.
     */
    public int getStyleRunCount() {
        // Same rule as the paragraph count: this comes from StyleRun.RunLengthArray, while
        // getStyleRun reads StyleRun.RunArray.
        return PdfObjectParser.getList(engineDict, "EngineDict.StyleRun.RunLengthArray").size();
    }

    /**
     * @return The superscript size from the resource dictionary.
     */
    public double getSuperscriptSize() {
        // This getter and the four below each resolve one key under ResourceDict and convert the
        // raw value to double with TypeHelper.convert.
        return TypeHelper.convert(PdfObjectParser.resolve(engineDict, "ResourceDict.SuperscriptSize"), double.class);
    }
    public double getSuperscriptPosition() {
        return TypeHelper.convert(PdfObjectParser.resolve(engineDict, "ResourceDict.SuperscriptPosition"), double.class);
    }
    public double getSubscriptSize() {
        return TypeHelper.convert(PdfObjectParser.resolve(engineDict, "ResourceDict.SubscriptSize"), double.class);
    }
    public double getSubscriptPosition() {
        return TypeHelper.convert(PdfObjectParser.resolve(engineDict, "ResourceDict.SubscriptPosition"), double.class);
    }
    public double getSmallCapSize() {
        return TypeHelper.convert(PdfObjectParser.resolve(engineDict, "ResourceDict.SmallCapSize"), double.class);
    }

    /**
     * @param i Index of paragraph run.
     * @return <b>Dictionary</b> containing paragraph run data.
     */
    public Dictionary2<String, Object> getParagraphRun(int i) {
        // Index i selects the i-th ParagraphRun.RunArray entry, which getRunData merges with
        // ParagraphRun.DefaultRunData before returning it.
        return getRunData("EngineDict.ParagraphRun", i);
    }

    /**
     * @param i Index of style run.
     * @return <b>Dictionary</b> containing style run data.
     */
    public Dictionary2<String, Object> getStyleRun(int i) {
        // Same lookup as getParagraphRun, with the StyleRun prefix.
        return getRunData("EngineDict.StyleRun", i);
    }

    /**
     * @param i Index of paragraph sheet.
     * @return <see cref="ParagraphSheet"/> object.
     */
    public ParagraphSheet getParagraphSheet(int i) {
        // Starts from an empty sheet, so a run with no ParagraphSheet entry still returns a sheet
        // that carries only Axis and XY, if those are present.
        ParagraphSheet paragraphSheet = new ParagraphSheet();
        // Reading paragraph sheet
        Iterator runIterator = getParagraphRun(i).iterator();
        // The finally blocks here and elsewhere dispose an iterator only when it implements
        // Disposable, so every exit path releases it, including a thrown ObjectParseException.
        try {
            while (runIterator.hasNext()) {
                // Entries of the merged run dictionary are visited in its iteration order, and
                // that order decides how the ParagraphSheet and Adjustments entries interact.
                DictionaryEntry2<String, Object> sheet = (DictionaryEntry2<String, Object>) runIterator.next();

                // Paragraph Sheet
                if (StringUtils.isEqual(sheet.getKey(), "ParagraphSheet")) {
                    // With readAll set to true, the result starts from the first
                    // ResourceDict.ParagraphSheetSet entry and then takes this run's Properties.
                    // This replaces the sheet object, so Axis or XY values set earlier in the loop
                    // are lost if Adjustments was visited first.
                    paragraphSheet = readParagraphSheet((Dictionary2<String, Object>) sheet.getValue(), true);
                }

                // Adjustments - the axis and xy cords.
                if (StringUtils.isEqual(sheet.getKey(), "Adjustments")) {
                    // Adjustments is a dictionary whose Axis and XY values are numeric lists; any
                    // other key inside it is ignored.
                    Iterator adjustmentIterator = ((Dictionary2<String, Object>) sheet.getValue()).iterator();
                    try {
                        while (adjustmentIterator.hasNext()) {
                            DictionaryEntry2<String, Object> adjustment = (DictionaryEntry2<String, Object>) adjustmentIterator.next();
                            try {
                                if (StringUtils.isEqual(adjustment.getKey(), "Axis") || StringUtils.isEqual(adjustment.getKey(), "XY")) {
                                    // The list is converted once for either key; for example, an
                                    // XY list holding 12 and 30 becomes {12.0, 30.0}.
                                    double[] values = toDoubleArray(adjustment);
                                    if (StringUtils.isEqual(adjustment.getKey(), "Axis")) {
                                        paragraphSheet.setAxis(values);
                                    }
                                    if (StringUtils.isEqual(adjustment.getKey(), "XY")) {
                                        paragraphSheet.setXY(values);
                                    }
                                }
                            } catch (RuntimeException ex) {
                                // A runtime failure, such as a value that is not a list or an
                                // element that is not numeric, is rethrown with the failing key
                                // and the ParagraphSheet/Adjustments context.
                                throw new ObjectParseException(StringUtils.concat(new String[]{"An error has occured when parsing key= [", adjustment.getKey(), "] for ParagraphSheet/Adjustments"}), ex);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(adjustmentIterator, Disposable.class)) {
                            ((Disposable) adjustmentIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(runIterator, Disposable.class)) {
                ((Disposable) runIterator).dispose();
            }
        }
        return paragraphSheet;
    }

    /**
     * @param i Index of style sheet.
     * @return <see cref="StyleSheet"/> object.
     */
    public StyleSheet getStyleSheet(int i) {
        // Stays null when the run has no StyleSheet.StyleSheetData entry, so in that case callers
        // get null rather than the default style sheet.
        StyleSheet styleSheet = null;
        // Style sheet
        Iterator runIterator = getStyleRun(i).iterator();

        try {
            while (runIterator.hasNext()) {
                DictionaryEntry2<String, Object> sheet = (DictionaryEntry2<String, Object>) runIterator.next();

                // StyleSheet
                if (StringUtils.isEqual(sheet.getKey(), "StyleSheet")) {
                    // StyleSheet is itself a dictionary; only its StyleSheetData child is parsed,
                    // and its other children are skipped.
                    Iterator sheetIterator = ((Dictionary2<String, Object>) sheet.getValue()).iterator();
                    try {
                        while (sheetIterator.hasNext()) {
                            DictionaryEntry2<String, Object> styleSheetDictionary = (DictionaryEntry2<String, Object>) sheetIterator.next();
                            // StyleSheet data
                            if (StringUtils.isEqual(styleSheetDictionary.getKey(), "StyleSheetData")) {
                                // With readAll set to true, the style first takes the default
                                // sheet from ResourceDict.StyleSheetSet and then applies this
                                // run's values on top of it.
                                styleSheet = readStyleSheet((Dictionary2<String, Object>) styleSheetDictionary.getValue(), true);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(sheetIterator, Disposable.class)) {
                            ((Disposable) sheetIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(runIterator, Disposable.class)) {
                ((Disposable) runIterator).dispose();
            }
        }
        return styleSheet;
    }

    /**
     * @return Returns list containing style run lenghts.
     */
    public ObjectList<Integer> getStyleRunLengths() {
        // Run lengths come back as ints in RunLengthArray order, which is the form indexOfMax
        // expects.
        return getRunLengthArray("EngineDict.StyleRun");
    }

    /**
     * @return Returns list containing paragraph run lengths.
     */
    public ObjectList<Integer> getParagraphRunLengths() {
        return getRunLengthArray("EngineDict.ParagraphRun");
    }

    /**
     * @return Returns fonts used in document as a list of <see cref="CursorState"/> objects.
     */
    public ObjectList<CursorState> getFontSet() {
        // Builds one CursorState per FontSet entry, in FontSet order. The cursor's text, offset,
        // length and complete fields carry the font's Name, FontType, Script and Synthetic values.
        ObjectList<CursorState> fonts = new ObjectList<CursorState>();

        // Reading fonts
        ObjectList<Object> fontSet = PdfObjectParser.getList(engineDict, "ResourceDict.FontSet");
        // The count is read once, and size is called on the FontSet list directly, so the list
        // must be present.
        int count = fontSet.size();

        for (int i = 0; i < count; i++) {
            // Each FontSet element must be a dictionary; any other type fails this cast with a
            // ClassCastException, which is outside the per-key wrapping.
            Dictionary2<String, Object> font = (Dictionary2<String, Object>) fontSet.get_Item(i);
            CursorState cursor = new CursorState();
            Iterator fontIterator = font.iterator();
            try {
                while (fontIterator.hasNext()) {
                    DictionaryEntry2<String, Object> fontEntry = (DictionaryEntry2<String, Object>) fontIterator.next();
                    try {
                        // Name
                        if (StringUtils.isEqual(fontEntry.getKey(), "Name")) {
                            // Name arrives as raw bytes and is decoded below as big-endian UTF-16.
                            byte[] fontNameData = TypeHelper.castTo(fontEntry.getValue(), byte[].class);
                            // Parsing unicode string. Trimming the BOM
                            if (fontNameData.length >= 2
                                   && ((fontNameData[0] & 0xff) == 0xfe && (fontNameData[1] & 0xff) == 0xff
                                   || (fontNameData[0] & 0xff) == 0x3f && (fontNameData[1] & 0xff) == 0x3f)) {
                                // When the first two bytes are 0xFE 0xFF (the UTF-16 big-endian
                                // byte order mark) or 0x3F 0x3F, they are dropped. For example, FE
                                // FF 00 41 00 42 becomes 00 41 00 42 and decodes to AB. Arrays
                                // shorter than two bytes skip this check.
                                byte[] newData = new byte[fontNameData.length - 2];
                                System.arraycopy(fontNameData, 2, newData, 0, newData.length);
                                fontNameData = newData;
                            }
                            // Decodes the whole remaining array, so bytes without a recognized
                            // prefix are decoded in full.
                            cursor.setText(TextEncoding.forName("utf-16BE").getString(fontNameData, 0, fontNameData.length));
                        }

                        // FontType
                        if (StringUtils.isEqual(fontEntry.getKey(), "FontType")) {
                            // The FontType number is kept in the cursor's offset field as an int.
                            cursor.setOffset(NumberConverter2.toInt(fontEntry.getValue()));
                        }

                        // FontType, second
                        if (StringUtils.isEqual(fontEntry.getKey(), "FontType")) {
                            cursor.setOffset(NumberConverter2.toInt(fontEntry.getValue()));
                        }

                        // Script
                        if (StringUtils.isEqual(fontEntry.getKey(), "Script")) {
                            // The Script number is kept in the cursor's length field.
                            cursor.setLength(NumberConverter2.toInt(fontEntry.getValue()));
                        }

                        // Synthetic
                        if (StringUtils.isEqual(fontEntry.getKey(), "Synthetic")) {
                            // Synthetic counts as complete only when it converts to exactly 1; a
                            // value of 0 or 2 gives false.
                            cursor.setComplete(NumberConverter2.toInt(fontEntry.getValue()) == 1);
                        }
                    } catch (RuntimeException ex) {
                        // A failure while converting any font value is rethrown with the entry's
                        // key and the FontSet context.
                        throw new ObjectParseException(StringUtils.concat(new String[]{"An error has occured when parsing key= [", fontEntry.getKey(), "] for FontSet"}), ex);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(fontIterator, Disposable.class)) {
                    ((Disposable) fontIterator).dispose();
                }
            }

            // The cursor is added even when the font dictionary held none of the known keys, so
            // positions in this list match positions in FontSet.
            fonts.addItem(cursor);
        }
        return fonts;
    }

    /**
     * Picks the longest style run, merges it with the default run data and returns its
     * StyleSheet.StyleSheetData dictionary. For example, run lengths of 3, 7, 7 and 2 select run
     * 1.
     */
    public Dictionary2<String, Object> getStyleSheetData() {
        return PdfObjectParser.getDictionary(getStyleRun(indexOfMax(getStyleRunLengths())), "StyleSheet.StyleSheetData");
    }

    /**
     * Returns the index of the first largest length, or -1 for an empty list. The strict
     * greater-than test keeps the earliest index when several lengths tie for the maximum. Because
     * the running maximum starts at -1, a list whose values are all -1 or lower also gives -1.
     */
    static int indexOfMax(ObjectList<Integer> lengths) {
        int biggestStyleRun = -1;
        int biggestIndex = -1;

        for (int i = 0; i < lengths.size(); i++) {
            if (lengths.get_Item(i) > biggestStyleRun) {
                biggestStyleRun = lengths.get_Item(i);
                biggestIndex = i;
            }
        }
        return biggestIndex;
    }

    /**
     * @param resolution Wanted DPI resolution.
     * @return Bounding rectangle.
     */
    public final RectangleF2 getBounds(float resolution) {
        // Only the first child shape's Cookie.Photoshop.BoxBounds is used. A null or empty
        // Children list, or a missing BoxBounds key, leaves the empty rectangle as the result.
        ObjectList<Object> engineDictShapes = PdfObjectParser.getList(engineDict, "EngineDict.Rendered.Shapes.Children");
        RectangleF2 bounds = RectangleF2.getEmpty();
        if (engineDictShapes != null && engineDictShapes.size() > 0) {
            Dictionary2<String, Object> photoshopTags = PdfObjectParser.getDictionary(engineDictShapes.get_Item(0), "Cookie.Photoshop");
            if (photoshopTags.containsKey("BoxBounds")) {
                ObjectList<Object> boxBoundsSource = (ObjectList<Object>) photoshopTags.get_Item("BoxBounds");
                // BoxBounds holds left, top, right and bottom in that order, and each value is
                // scaled by the resolution.
                double left = TypeHelper.convert(boxBoundsSource.get_Item(0), double.class) * resolution;
                double top = TypeHelper.convert(boxBoundsSource.get_Item(1), double.class) * resolution;
                double right = TypeHelper.convert(boxBoundsSource.get_Item(2), double.class) * resolution;
                double bottom = TypeHelper.convert(boxBoundsSource.get_Item(3), double.class) * resolution;

                // Turns the edges into an origin and a size: BoxBounds of 10, 20, 110, 70 at
                // resolution 2 gives x 20, y 40, width 200 and height 100. The values stay double
                // until they are narrowed to float here.
                bounds = new RectangleF2((float) left, (float) top, (float) (right - left), (float) (bottom - top));
            }
        }
        return bounds;
    }

    /**
     * @param bounds     The new bounds of a text.
     * @param resolution Input dpi resolution.
     */
    public final void setBounds(RectangleF2 bounds, float resolution) {
        // Uses the same first-shape lookup as getBounds, and changes nothing when the list or the
        // BoxBounds key is missing.
        ObjectList<Object> engineDictShapes = PdfObjectParser.getList(engineDict, "EngineDict.Rendered.Shapes.Children");

        if (engineDictShapes != null && engineDictShapes.size() > 0) {
            Dictionary2<String, Object> photoshopTags = PdfObjectParser.getDictionary(engineDictShapes.get_Item(0), "Cookie.Photoshop");
            if (photoshopTags.containsKey("BoxBounds")) {
                ObjectList<Object> boxBoundsSource = (ObjectList<Object>) photoshopTags.get_Item("BoxBounds");
                // Writes the edges, not the width and height, each divided by the resolution and
                // rounded to 5 decimals. For example, a rectangle at x 20 with width 200 at
                // resolution 2 stores left 10.0 and right 110.0. The BoxBounds list is updated in
                // place, and the division is done in float before the result is widened to double.
                boxBoundsSource.set_Item(0, ExtendedMath.round((double) (bounds.getLeft() / resolution), 5));
                boxBoundsSource.set_Item(1, ExtendedMath.round((double) (bounds.getTop() / resolution), 5));
                boxBoundsSource.set_Item(2, ExtendedMath.round((double) (bounds.getRight() / resolution), 5));
                boxBoundsSource.set_Item(3, ExtendedMath.round((double) (bounds.getBottom() / resolution), 5));
            }
        }
    }

    protected ObjectList<Integer> getRunLengthArray(String prefix) {
        // Builds the key from the prefix; for example, EngineDict.StyleRun becomes
        // EngineDict.StyleRun.RunLengthArray.
        String key = StringUtils.concat(new String[]{prefix, ".RunLengthArray"});
        ObjectList<Object> lengths = PdfObjectParser.getList(engineDict, key);

        // A new list is built on each call, so callers can change the result without touching the
        // engine data.
        ObjectList<Integer> simpleList = new ObjectList<Integer>();

        Iterator iterator = lengths.iterator();
        try {
            while (iterator.hasNext()) {
                Object source = iterator.next();
                // Each element is converted to int by TypeHelper.convert, in the original order.
                simpleList.addItem(TypeHelper.convert(source, int.class));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return simpleList;
    }

    protected Dictionary2<String, Object> getRunData(String prefix, int i) {
        // Both keys come from the same prefix, so paragraph runs and style runs share this lookup.
        String defaultRunData = StringUtils.concat(new String[]{prefix, ".DefaultRunData"});
        String runArray = StringUtils.concat(new String[]{prefix, ".RunArray"});

        Dictionary2<String, Object> defaultRun = PdfObjectParser.getDictionary(engineDict, defaultRunData);
        ObjectList<Object> array = PdfObjectParser.getList(engineDict, runArray);

        // i must be a valid RunArray index; nothing here checks the range before it is used.
        Object emphasisRun = array.get_Item(i);
        // PdfObjectParser.mergeDictionaries receives the default dictionary first and the indexed
        // run second. Callers get the merged dictionary rather than the raw RunArray entry.
        return PdfObjectParser.mergeDictionaries(defaultRun, emphasisRun);
    }

    private ParagraphSheet getDefaultParagraphSheet() {
        // Reads the first ParagraphSheetSet entry with readAll set to false, which ends the
        // recursion: the default sheet is built from a new ParagraphSheet, not from another
        // default.
        return readParagraphSheet((Dictionary2<String, Object>) PdfObjectParser.getList(engineDict, "ResourceDict.ParagraphSheetSet").get_Item(0), false);
    }

    // When readAll is set, reading starts from the default paragraph sheet.
    private ParagraphSheet readParagraphSheet(Dictionary2<String, Object> paragraphParameters, boolean readAll) {
        ParagraphSheet paragraphSheet;

        // Filling Paragraph Sheet with default values.
        if (readAll) {
            // With readAll set to true, the default sheet is rebuilt on every call, so each
            // returned sheet is a separate object.
            paragraphSheet = getDefaultParagraphSheet();
        } else {
            paragraphSheet = new ParagraphSheet();
        }

        // Only the Properties child is read; any other key at this level is ignored.
        Iterator paragraphIterator = paragraphParameters.iterator();

        try {
            while (paragraphIterator.hasNext()) {
                DictionaryEntry2<String, Object> parameter = (DictionaryEntry2<String, Object>) paragraphIterator.next();

                // Reading properties
                if (StringUtils.isEqual(parameter.getKey(), "Properties")) {
                    // Reading properties subtree
                    Iterator propIterator = ((Dictionary2<String, Object>) parameter.getValue()).iterator();

                    try {
                        while (propIterator.hasNext()) {
                            DictionaryEntry2<String, Object> property = (DictionaryEntry2<String, Object>) propIterator.next();

                            // Each property matches at most one of the key tests below. Unknown
                            // keys match none of them, so the sheet keeps its earlier value for
                            // those fields.
                            try {
                                // Justification
                                if (StringUtils.isEqual(property.getKey(), "Justification")) {
                                    paragraphSheet.setJustification(NumberConverter2.toInt(property.getValue()));
                                }

                                // FirstLineIndent
                                if (StringUtils.isEqual(property.getKey(), "FirstLineIndent")) {
                                    paragraphSheet.setFirstLineIndent(NumberConverter2.toDouble(property.getValue()));
                                }

                                // StartIndent
                                if (StringUtils.isEqual(property.getKey(), "StartIndent")) {
                                    paragraphSheet.setStartIndent(NumberConverter2.toDouble(property.getValue()));
                                }

                                // EndIndent
                                if (StringUtils.isEqual(property.getKey(), "EndIndent")) {
                                    paragraphSheet.setEndIndent(NumberConverter2.toDouble(property.getValue()));
                                }

                                // SpaceBefore
                                if (StringUtils.isEqual(property.getKey(), "SpaceBefore")) {
                                    paragraphSheet.setSpaceBefore(NumberConverter2.toDouble(property.getValue()));
                                }

                                // SpaceAfter
                                if (StringUtils.isEqual(property.getKey(), "SpaceAfter")) {
                                    paragraphSheet.setSpaceAfter(NumberConverter2.toDouble(property.getValue()));
                                }

                                // AutoHyphenate
                                if (StringUtils.isEqual(property.getKey(), "AutoHyphenate")) {
                                    // This flag, like Hanging, Burasagari and EveryLineComposer,
                                    // is true only when the value equals the String true. Any
                                    // other value sets false, including an object that is not a
                                    // String.
                                    paragraphSheet.setAutoHyphenate(property.getValue().equals("true"));
                                }

                                // HyphenatedWordSize
                                if (StringUtils.isEqual(property.getKey(), "HyphenatedWordSize")) {
                                    paragraphSheet.setHyphenatedWordSize(NumberConverter2.toInt(property.getValue()));
                                }

                                // PreHyphen
                                if (StringUtils.isEqual(property.getKey(), "PreHyphen")) {
                                    paragraphSheet.setPreHyphen(NumberConverter2.toInt(property.getValue()));
                                }

                                // PostHyphen
                                if (StringUtils.isEqual(property.getKey(), "PostHyphen")) {
                                    paragraphSheet.setPostHyphen(NumberConverter2.toInt(property.getValue()));
                                }

                                // ConsecutiveHyphens
                                if (StringUtils.isEqual(property.getKey(), "ConsecutiveHyphens")) {
                                    paragraphSheet.setConsecutiveHyphens(NumberConverter2.toInt(property.getValue()));
                                }

                                // Zone
                                if (StringUtils.isEqual(property.getKey(), "Zone")) {
                                    paragraphSheet.setZone(NumberConverter2.toDouble(property.getValue()));
                                }

                                // WordSpacing
                                // LetterSpacing
                                // GlyphSpacing
                                if (StringUtils.isEqual(property.getKey(), "WordSpacing") || StringUtils.isEqual(property.getKey(), "LetterSpacing")
                                         || StringUtils.isEqual(property.getKey(), "GlyphSpacing")) {
                                    double[] values = toDoubleArray(property);
                                    if (StringUtils.isEqual(property.getKey(), "WordSpacing")) {
                                        paragraphSheet.setWordSpacing(values);
                                    }
                                    if (StringUtils.isEqual(property.getKey(), "LetterSpacing")) {
                                        paragraphSheet.setLetterSpacing(values);
                                    }
                                    if (StringUtils.isEqual(property.getKey(), "GlyphSpacing")) {
                                        paragraphSheet.setGlyphSpacing(values);
                                    }
                                }

                                // AutoLeading
                                if (StringUtils.isEqual(property.getKey(), "AutoLeading")) {
                                    paragraphSheet.setAutoLeading(NumberConverter2.toDouble(property.getValue()));
                                }

                                // LeadingType
                                if (StringUtils.isEqual(property.getKey(), "LeadingType")) {
                                    paragraphSheet.setLeadingType(NumberConverter2.toInt(property.getValue()));
                                }

                                // Hanging
                                if (StringUtils.isEqual(property.getKey(), "Hanging")) {
                                    paragraphSheet.setHanging(property.getValue().equals("true"));
                                }

                                // Burasagari
                                if (StringUtils.isEqual(property.getKey(), "Burasagari")) {
                                    paragraphSheet.setBurasagari(property.getValue().equals("true"));
                                }

                                // KinsokuOrder
                                if (StringUtils.isEqual(property.getKey(), "KinsokuOrder")) {
                                    paragraphSheet.setKinsokuOrder(NumberConverter2.toInt(property.getValue()));
                                }

                                // EveryLineComposer
                                if (StringUtils.isEqual(property.getKey(), "EveryLineComposer")) {
                                    paragraphSheet.setEveryLineComposer(property.getValue().equals("true"));
                                }
                            } catch (RuntimeException ex) {
                                // Wrapping exceptions
                                throw new ObjectParseException(StringUtils.concat(new String[]{"An error has occured when parsing key= [", property.getKey(), "] for ParagraphSheet"}), ex);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(propIterator, Disposable.class)) {
                            ((Disposable) propIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(paragraphIterator, Disposable.class)) {
                ((Disposable) paragraphIterator).dispose();
            }
        }

        return paragraphSheet;
    }

    private StyleSheet getDefaultStyleSheet() {
        StyleSheet style = new StyleSheet();
        // Takes the first StyleSheetSet entry; if that entry has no StyleSheetData key, the new
        // empty StyleSheet is returned.
        Iterator sheetIterator = ((Dictionary2<String, Object>) PdfObjectParser.getList(engineDict, "ResourceDict.StyleSheetSet").get_Item(0)).iterator();

        try {
            while (sheetIterator.hasNext()) {
                DictionaryEntry2<String, Object> styleSheetDictionary = (DictionaryEntry2<String, Object>) sheetIterator.next();

                // StyleSheet data
                if (StringUtils.isEqual(styleSheetDictionary.getKey(), "StyleSheetData")) {
                    // readAll is false here so that readStyleSheet does not call back into
                    // getDefaultStyleSheet.
                    style = readStyleSheet((Dictionary2<String, Object>) styleSheetDictionary.getValue(), false);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(sheetIterator, Disposable.class)) {
                ((Disposable) sheetIterator).dispose();
            }
        }
        return style;
    }

    // When readAll is set, reading starts from the default style sheet.
    private StyleSheet readStyleSheet(Dictionary2<String, Object> styleParameters, boolean readAll) {
        StyleSheet style;

        // Filling Style Sheet with default values.
        if (readAll) {
            // Starting from the default sheet means that any key missing from styleParameters
            // keeps the default sheet's value.
            style = getDefaultStyleSheet();
        } else {
            style = new StyleSheet();
        }

        Iterator styleIterator = styleParameters.iterator();

        try {
            while (styleIterator.hasNext()) {
                DictionaryEntry2<String, Object> parameter = (DictionaryEntry2<String, Object>) styleIterator.next();

                try {
                    // Font
                    if (StringUtils.isEqual(parameter.getKey(), "Font")) {
                        style.setFont(NumberConverter2.toInt(parameter.getValue()));
                    }

                    // FontSize
                    if (StringUtils.isEqual(parameter.getKey(), "FontSize")) {
                        style.setFontSize(NumberConverter2.toDouble(parameter.getValue()));
                    }

                    // AutoLeading
                    if (StringUtils.isEqual(parameter.getKey(), "AutoLeading")) {
                        // Unlike the paragraph flags, the style flags go through
                        // TypeHelper.convert to boolean.
                        style.setAutoLeading(TypeHelper.convert(parameter.getValue(), boolean.class));
                    }

                    // BaselineShift
                    if (StringUtils.isEqual(parameter.getKey(), "BaselineShift")) {
                        style.setBaselineShift(NumberConverter2.toDouble(parameter.getValue()));
                    }

                    // Leading
                    if (StringUtils.isEqual(parameter.getKey(), "Leading")) {
                        style.setLeading(NumberConverter2.toDouble(parameter.getValue()));
                    }

                    // Tracking
                    if (StringUtils.isEqual(parameter.getKey(), "Tracking")) {
                        style.setTracking(NumberConverter2.toInt(parameter.getValue()));
                    }

                    // AutoKerning
                    if (StringUtils.isEqual(parameter.getKey(), "AutoKerning")) {
                        style.setAutoKerning(TypeHelper.convert(parameter.getValue(), boolean.class));
                    }

                    // FauxBold
                    if (StringUtils.isEqual(parameter.getKey(), "FauxBold")) {
                        style.setFauxBold(TypeHelper.convert(parameter.getValue(), boolean.class));
                    }

                    // FauxItalic
                    if (StringUtils.isEqual(parameter.getKey(), "FauxItalic")) {
                        style.setFauxItalic(TypeHelper.convert(parameter.getValue(), boolean.class));
                    }

                    // Underline
                    if (StringUtils.isEqual(parameter.getKey(), "Underline")) {
                        style.setUnderline(TypeHelper.convert(parameter.getValue(), boolean.class));
                    }

                    // Strikethrough
                    if (StringUtils.isEqual(parameter.getKey(), "Strikethrough")) {
                        style.setStrikethrough(TypeHelper.convert(parameter.getValue(), boolean.class));
                    }

                    // Kerning
                    if (StringUtils.isEqual(parameter.getKey(), "Kerning")) {
                        style.setKerning(NumberConverter2.toInt(parameter.getValue()));
                    }

                    // FontCaps
                    if (StringUtils.isEqual(parameter.getKey(), "FontCaps")) {
                        style.setFontCaps(NumberConverter2.toInt(parameter.getValue()));
                    }

                    // FillColor
                    if (StringUtils.isEqual(parameter.getKey(), "FillColor")) {
                        Dictionary2<String, Object> colorTypeDict = (Dictionary2<String, Object>) parameter.getValue();

                        // An empty FillColor dictionary leaves the fill color and its type as they
                        // were, for example the values from the default sheet.
                        if (colorTypeDict.size() > 0) {
                            // The type is stored first because createColor reads it back through
                            // getFillColorType, together with the Values list.
                            style.setFillColorType(NumberConverter2.toInt(colorTypeDict.get_Item("Type")));
                            ObjectList<Object> values = (ObjectList<Object>) colorTypeDict.get_Item("Values");

                            // Setting the color
                            style.setFillColor(createColor(style.getFillColorType(), values));
                        }
                    }

                    // HindiNumbers
                    if (StringUtils.isEqual(parameter.getKey(), "HindiNumbers")) {
                        // HindiNumbers and NoBreak are converted to the boxed Boolean type rather
                        // than to boolean.
                        style.setHindiNumbers(TypeHelper.convert(parameter.getValue(), Boolean.class));
                    }

                    // NoBreak
                    if (StringUtils.isEqual(parameter.getKey(), "NoBreak")) {
                        style.setNoBreak(TypeHelper.convert(parameter.getValue(), Boolean.class));
                    }

                    // FontBaseline
                    if (StringUtils.isEqual(parameter.getKey(), "FontBaseline")) {
                        // A FontBaseline of 1 sets superscript and 2 sets subscript. Any other
                        // value, such as 0, changes neither flag, and nothing here sets either
                        // flag back to false.
                        switch (TypeHelper.convert(parameter.getValue(), int.class)) {
                            case 1:
                                style.setSuperscript(true);
                                break;
                            case 2:
                                style.setSubscript(true);
                                break;
                        }
                    }

                    // FontCaps, second
                    if (StringUtils.isEqual(parameter.getKey(), "FontCaps")) {
                        // FontCaps is read twice: above as an int, and here smallCaps becomes true
                        // only when that int is 1. For example, a value of 2 gives fontCaps 2 and
                        // smallCaps false.
                        style.setSmallCaps(TypeHelper.convert(parameter.getValue(), int.class) == 1);
                    }
                } catch (RuntimeException ex) {
                    // Wrapping exceptions
                    throw new ObjectParseException(StringUtils.concat(new String[]{"An error has occured when parsing key= [", parameter.getKey(), "] for StyleSheet"}), ex);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(styleIterator, Disposable.class)) {
                ((Disposable) styleIterator).dispose();
            }
        }
        return style;
    }

    private static Color2 createColor(int type, ObjectList<Object> values) {
        // Passes the color type and the raw value list to PdfObjectParser.createColor and returns
        // its result.
        return PdfObjectParser.createColor(type, values);
    }

    private static double[] toDoubleArray(DictionaryEntry2<String, Object> adjustment) {
        double[] outValues = new double[((ObjectList<Object>) adjustment.getValue()).size()];
        int i = 0;
        Iterator iterator = ((ObjectList<Object>) adjustment.getValue()).iterator();

        try {
            while (iterator.hasNext()) {
                Object value = iterator.next();
                outValues[i++] = NumberConverter2.toDouble(value);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return outValues;
    }
}
