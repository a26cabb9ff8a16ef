/*
 * Reads and rewrites a resource's data as a dictionary in the object syntax handled by
 * PdfObjectParser, using a ResourceStrings key table to name every entry it touches. A write runs
 * parse, then initKeyTable, then buildPageBytes: it replaces the text of one page entry, resizes
 * and refills that page's line-style and span-style lists, and serialises the whole tree back into
 * the resource. The read helpers walk the same page lists to build per-page grids of OutlineStyle
 * and ParagraphProperties, each entry starting from a caller's defaults. The key table is the only
 * instance state; every read or write looks its keys up there, so load or writePage must have run
 * once before any of them. The search helpers return dotted paths to places where a value's string
 * form matches a given item inside nested dictionaries and lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.OutlineStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.GraphicsOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ParagraphProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PdfObjectParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ProcessingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;
import java.util.List;

/**
 * An instance keeps the key table detected from the first resource it parses and reuses it for
 * every later resource, even one that would detect differently.
 */
public class PdfAnnotationCodec {
    /**
     * Null until load or writePage first parses a resource.
     */
    private ResourceStrings keyTable;

    public final ResourceStrings getKeyTable() {
        return this.keyTable;
    }

    private void setKeyTable(ResourceStrings value) {
        this.keyTable = value;
    }

    /**
     * Parses the resource only to pick the key table. The parsed dictionary is then dropped, and
     * the resource data is left unchanged. When a key table is already set, the parse is the only
     * effect.
     */
    public final void load(Txt2Resource object) {
        initKeyTable(PdfAnnotationCodec.parse(object));
    }

    /**
     * Collects every path at which prefix's string form matches a value, then joins them in the
     * order found. Each path ends in "; ", so the result reads as a semicolon-separated list: a
     * match under key A, then B, gives "A.B; ".
     */
    private static String flattenKeys(Dictionary2<String, Object> dictionary, String prefix) {
        ObjectList<String> results = new ObjectList();
        searchKeysRecursive(dictionary, prefix, results, "");
        String result = StringUtils.EMPTY;
        Iterator<String> iterator = results.iterator();

        try {
            while(iterator.hasNext()) {
                String key = iterator.next();
                result = StringUtils.concat(result, key);
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, and the finally block
            // runs even if concatenation throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        return result;
    }

    /**
     * Only the first detection counts; later calls with another dictionary keep the existing
     * table.
     */
    private void initKeyTable(Dictionary2<String, Object> object) {
        if (this.keyTable == null) {
            this.keyTable = Txt2Resource.detectVersion(object);
        }

    }

    /**
     * Returns the top-level dictionary of the resource data. The cast throws ClassCastException
     * when parseObject yields anything else. Example: 10 data bytes give a 14-byte buffer with the
     * data at offsets 2 to 11.
     */
    public static Dictionary2<String, Object> parse(Txt2Resource object) {
        byte[] bb = object.getData();
        // Wrap the raw data in "<<" ... ">>" so that it parses as a single dictionary.
        byte[] xx = new byte[bb.length + 4];
        xx[0] = 60;
        xx[1] = 60;
        xx[xx.length - 2] = 62;
        xx[xx.length - 1] = 62;
        // For empty data the buffer holds only the four delimiter bytes.
        ArrayUtils.copy(bb, 0, xx, 2, bb.length);
        ByteReader byteReader = new ByteReader(xx);
        PdfObjectParser parser = new PdfObjectParser(byteReader);
        return (Dictionary2)parser.parseObject();
    }

    /**
     * initKeyTable must run before buildPageBytes, because every key used there comes from the
     * table. The whole resource is re-serialised, not just the page at index. An out-of-range
     * index fails inside get_Item.
     */
    public final void writePage(Txt2Resource object, int index, String text, PixelResult<GraphicsOptions, Integer>[] line, PixelResult<ProcessingOptions, Integer>[] span) {
        Dictionary2 pObj = parse(object);
        this.initKeyTable(pObj);
        byte[] binBuf = this.buildPageBytes(pObj, index, text, line, span);
        object.setData(binBuf);
    }

    private byte[] buildPageBytes(Object object, int index, String text, PixelResult<GraphicsOptions, Integer>[] line, PixelResult<ProcessingOptions, Integer>[] span) {
        // The text is encoded as UTF-16 with a byte order mark and passed through
        // CadObject.escapeBytes before it is stored as the page's text value.
        byte[] bb = CadObject.escapeBytes(StreamStringUtils.encodeUtf16WithBom(text));
        // The page list sits under the subtitle key of the root, and index selects one page from
        // it.
        Object curPage = (Object)PdfObjectParser.getList(object, this.keyTable.getSubtitle()).get_Item(index);
        PdfObjectParser.setValue(curPage, this.keyTable.getPrefix(), bb);
        // Both writers change curPage in place. curPage is part of the root tree, so serialising
        // the root afterwards includes their changes.
        this.writeLineStyles(line, curPage);
        this.writeSpanStyles(span, curPage);
        // Serialises the whole root dictionary, including the wrapper that parse added.
        byte[] binBuf = CadObject.normalizeWindows1251(object);
        // Strip the two-byte delimiters on each side that parse() added.
        byte[] singlePageResult = new byte[binBuf.length - 4];
        // Example: 14 serialised bytes give a 10-byte result copied from offset 2, which restores
        // the shape of the original data.
        System.arraycopy(binBuf, 2, singlePageResult, 0, singlePageResult.length);
        return singlePageResult;
    }

    /**
     * Makes the page's span list exactly spans.length long, then writes spans[i] into entry i.
     * Example: a list of 5 with 3 spans loses entries 3 and 4; a list of 1 with 3 spans gets two
     * entries parsed from the template.
     */
    private void writeSpanStyles(PixelResult<ProcessingOptions, Integer>[] spans, Object pObj) {
        ObjectList spanList = PdfObjectParser.getList(pObj, this.keyTable.getSummary());
        if (spanList.size() > spans.length) {
            // Drops the surplus tail from index spans.length onward, so existing leading entries
            // keep their other keys.
            spanList.removeRange(spans.length, spanList.size() - spans.length);
        }

        int i;
        if (spanList.size() < spans.length) {
            for(i = spanList.size(); i < spans.length; ++i) {
                // The template is parsed afresh on each pass, so every appended entry is its own
                // object and later setValue calls on one entry cannot reach another.
                ByteReader byteReader = new ByteReader(this.keyTable.getThumbnailData());
                PdfObjectParser parser = new PdfObjectParser(byteReader);
                Object pdfObject = parser.parseObject();
                spanList.addItem(pdfObject);
            }
        }

        for(i = 0; i < spanList.size(); ++i) {
            Dictionary2 span = (Dictionary2)spanList.get_Item(i);
            // The result is null when the entry is missing or does not resolve to a dictionary.
            Dictionary2 spanPlaceholder = (Dictionary2)TypeHelper.cast(PdfObjectParser.resolve(span, this.keyTable.getError()), Dictionary2.class);
            // In that case the entry is only set to 1, and spans[i]'s count and style are not
            // written at this index.
            if (spanPlaceholder == null) {
                PdfObjectParser.setValue(span, this.keyTable.getError(), 1);
            } else {
                // The count goes on the span itself and the style fields go into the status
                // sub-dictionary. The label indexes match those read in readSpanFields, so a
                // stored value can be read back.
                PdfObjectParser.setValue(span, this.keyTable.getDetail(), spans[i].getCount());
                Dictionary2 spanValues = PdfObjectParser.getDictionary(span, this.keyTable.getStatus());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(0), spans[i].getStyle().getCapacity());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(1), spans[i].getStyle().getScale());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(2), spans[i].getStyle().getOffsetX());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(3), spans[i].getStyle().getOffsetY());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(4), spans[i].getStyle().getMinimum());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(5), spans[i].getStyle().getMaximum());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(9), spans[i].getStyle().isVisible());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(10), spans[i].getStyle().getRows());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(11), spans[i].getStyle().getColumns());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(12), spans[i].getStyle().getDepth());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(13), spans[i].getStyle().getStride());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(14), spans[i].getStyle().getOpacity());
                // Arrays are stored as ObjectLists of boxed doubles.
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(17), toDoubleList(spans[i].getStyle().getValues()));
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(19), toDoubleList(spans[i].getStyle().getPoints()));
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(21), spans[i].getStyle().isEnabled());
                PdfObjectParser.setValue(spanValues, this.keyTable.getLabelFor(29), spans[i].getStyle().isReadOnly());
            }
        }

    }

    /**
     * Boxes each double into a new list, in order. An empty array gives an empty list, and a null
     * array throws NullPointerException at array.length.
     */
    private static Object toDoubleList(double[] array) {
        ObjectList list = new ObjectList();
        double[] values = array;
        int length = array.length;

        for(int index = 0; index < length; ++index) {
            double value = values[index];
            list.addItem(value);
        }

        return list;
    }

    /**
     * Resizes the list under the footer key to lineAnnots.length, padding from the suffix
     * template, the same way writeSpanStyles does. Each entry then gets its count and a bounds
     * sub-dictionary of style values, with no dictionary check.
     */
    private void writeLineStyles(PixelResult<GraphicsOptions, Integer>[] lineAnnots, Object spans) {
        ObjectList spanList = PdfObjectParser.getList(spans, this.keyTable.getFooter());
        if (spanList.size() > lineAnnots.length) {
            spanList.removeRange(lineAnnots.length, spanList.size() - lineAnnots.length);
        }

        int i;
        if (spanList.size() < lineAnnots.length) {
            for(i = spanList.size(); i < lineAnnots.length; ++i) {
                ByteReader byteReader = new ByteReader(this.keyTable.getSuffix());
                PdfObjectParser parser = new PdfObjectParser(byteReader);
                Object pdfObject = parser.parseObject();
                spanList.addItem(pdfObject);
            }
        }

        for(i = 0; i < spanList.size(); ++i) {
            Object obj = spanList.get_Item(i);
            PdfObjectParser.setValue(obj, this.keyTable.getCountKey(), lineAnnots[i].getCount());
            Dictionary2 segments = PdfObjectParser.getDictionary(obj, this.keyTable.getBounds());
            GraphicsOptions line = lineAnnots[i].getStyle();
            // Font size is the only value rounded, to 9 digits, before it is stored; the other
            // numbers are written as they come.
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(1), ExtendedMath.round(line.getFontSize(), 9));
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(8), line.getTracking());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(4), line.getAutoLeading());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(5), line.getLeading());
            // Fill and stroke colours come back as double arrays and are stored as lists.
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(53), toDoubleList(line.getFillColor()));
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(54), toDoubleList(line.getStrokeColor()));
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(70), line.getKerning());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(88), line.getHindiNumbers());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(2), line.getFauxBold());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(3), line.getFauxItalic());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(13), line.getFontBaseline());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(9), line.getBaselineShift());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(12), line.getFontCaps());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(11), line.getAutoKerning());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(0), line.getFont());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(18), line.getLigatures());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(19), line.getDLigatures());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(20), line.getContextualAlternates());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(38), line.getLanguage());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(7), line.getVerticalScale());
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(6), line.getHorizontalScale());
            // Underline is stored as 2 when on and 0 when off. readParagraphFields reads only 2 as
            // true.
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(16), line.getUnderline() ? 2 : 0);
            // Strikethrough is stored as 1 or 0, and reading treats only 1 as true.
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(15), line.getStrikethrough() ? 1 : 0);
            PdfObjectParser.setValue(segments, this.keyTable.getNameFor(23), line.getFractions());
        }

    }

    /**
     * Parses a fresh colour template and overwrites the first four entries of its action/location
     * list with alpha, red, green and blue, scaled from 0..255 to 0..1. The mask turns a negative
     * channel such as -1 into 255, which gives 1.0. Red 128 gives 0.50196..., rounded to 0.5;
     * alpha is not rounded, so 128 stays 0.5019607843....
     */
    private Object encodeColor(Color2 inputColor) {
        ByteReader byteReader = new ByteReader(this.keyTable.getColorTemplate());
        PdfObjectParser parser = new PdfObjectParser(byteReader);
        Dictionary2 dictionary = (Dictionary2)parser.parseObject();
        Dictionary2 subDict = (Dictionary2)dictionary.get_Item(this.keyTable.getAction());
        ObjectList boxes = (ObjectList)subDict.get_Item(this.keyTable.getLocation());
        boxes.set_Item(0, (double)(inputColor.getA() & 255) / 255.0);
        boxes.set_Item(1, ExtendedMath.round((double)(inputColor.getR() & 255) / 255.0, 2));
        boxes.set_Item(2, ExtendedMath.round((double)(inputColor.getG() & 255) / 255.0, 2));
        boxes.set_Item(3, ExtendedMath.round((double)(inputColor.getB() & 255) / 255.0, 2));
        return dictionary;
    }

    /**
     * Starts the search with an empty path and returns the path relative to dictionary. Full paths
     * are added to the list that ObjectList.fromJava builds from itemList.
     */
    protected static String searchKeys(Dictionary2<String, Object> dictionary, Object item, List<String> itemList) {
        return searchKeysRecursive(dictionary, item, ObjectList.fromJava(itemList), "");
    }

    /**
     * Depth-first search. For a nested dictionary or list it recurses with key + "." added to
     * keySequence; the returned string holds the relative path, while itemList gets the full path.
     * Matching compares toString results, so 1 and "1" match. Example: {A:{B:5}} with item 5 adds
     * "A.B; " to itemList, the inner call returns "B; ", and this level returns "A.B; ".
     */
    private static String searchKeysRecursive(Dictionary2<String, Object> dictionary, Object item, ObjectList<String> itemList, String keySequence) {
        String result = StringUtils.EMPTY;
        Iterator iterator = dictionary.iterator();

        try {
            while(true) {
                while(iterator.hasNext()) {
                    DictionaryEntry2 entry = (DictionaryEntry2)iterator.next();
                    Object value = entry.getValue();
                    String keyPart;
                    String childList;
                    // The container checks and the direct comparison below all run on the same
                    // value, so a container whose string form equals the item's can also match.
                    if (TypeHelper.isInstance(value, Dictionary2.class)) {
                        keyPart = StringUtils.concat(new String[]{(String)entry.getKey(), "."});
                        childList = searchKeysRecursive((Dictionary2)value, item, itemList, StringUtils.concat(new String[]{keySequence, keyPart}));
                        if (!StringUtils.isEmpty(childList)) {
                            result = StringUtils.concat(result, StringUtils.concat(new String[]{keyPart, childList}));
                        }
                    }

                    if (TypeHelper.isInstance(value, ObjectList.class)) {
                        keyPart = StringUtils.concat(new String[]{(String)entry.getKey(), "."});
                        childList = searchListRecursive((ObjectList)value, item, itemList, StringUtils.concat(new String[]{keySequence, keyPart}));
                        if (!StringUtils.isEmpty(childList)) {
                            result = StringUtils.concat(result, StringUtils.concat(new String[]{keyPart, childList}));
                        }
                    }

                    // Returns at the first direct match, so later entries at this level are
                    // skipped. Matches already found deeper in earlier entries stay in result and
                    // itemList. A null entry value or a null item throws NullPointerException.
                    if (StringUtils.equals(((DictionaryEntry2)entry).getValue().toString(), item.toString())) {
                        keyPart = StringUtils.concat(new String[]{(String)entry.getKey(), "; "});
                        itemList.addItem(StringUtils.concat(new String[]{keySequence, keyPart}));
                        result = StringUtils.concat(new String[]{result, keyPart});
                        return result;
                    }
                }

                return result;
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }
    }

    /**
     * Same as searchKeys, but the root is a list and path segments are element indexes.
     */
    protected static String searchList(List<Object> list, Object item, List<String> itemList) {
        return searchListRecursive(ObjectList.fromJava(list), item, ObjectList.fromJava(itemList), "");
    }

    /**
     * Container elements add "item=N." to the path, and a direct match adds "Item=N; ". Example:
     * searching [x, 7] for 7 gives "Item=1; ". Like the dictionary search, it returns at the first
     * direct match at this level.
     */
    private static String searchListRecursive(ObjectList<Object> objectList, Object item, ObjectList<String> itemList, String keySequence) {
        String result = StringUtils.EMPTY;
        Iterator<Object> iterator = objectList.iterator();

        try {
            while(true) {
                while(iterator.hasNext()) {
                    Object obj = iterator.next();
                    String keyPart;
                    String childList;
                    if (TypeHelper.isInstance(obj, Dictionary2.class)) {
                        // indexOf returns the first equal element, so duplicate elements all
                        // report the index of the first one rather than their own position.
                        keyPart = StringUtils.concat(new String[]{"item=", IntUtils.formatInt(objectList.indexOf(obj)), "."});
                        childList = searchKeysRecursive((Dictionary2)obj, item, itemList, StringUtils.concat(new String[]{keySequence, keyPart}));
                        if (!StringUtils.isEmpty(childList)) {
                            result = StringUtils.concat(result, StringUtils.concat(new String[]{keyPart, childList}));
                        }
                    }

                    if (TypeHelper.isInstance(obj, ObjectList.class)) {
                        keyPart = StringUtils.concat(new String[]{"item=", IntUtils.formatInt(objectList.indexOf(obj)), "."});
                        childList = searchListRecursive((ObjectList)obj, item, itemList, StringUtils.concat(new String[]{keySequence, keyPart}));
                        if (!StringUtils.isEmpty(childList)) {
                            result = StringUtils.concat(result, StringUtils.concat(new String[]{keyPart, childList}));
                        }
                    }

                    if (StringUtils.equals(obj.toString(), item.toString())) {
                        keyPart = StringUtils.concat(new String[]{"Item=", IntUtils.formatInt(objectList.indexOf(obj)), "; "});
                        itemList.addItem(StringUtils.concat(new String[]{keySequence, keyPart}));
                        result = StringUtils.concat(new String[]{result, keyPart});
                        return result;
                    }
                }

                return result;
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }
    }

    /**
     * Returns value when it already has the requested type. Any other value, including one of a
     * different numeric type, becomes TypeHelper.createDefault(type) instead of throwing.
     */
    private static <T> T castOrDefault(Class<T> type, Object value) {
        return (T) (TypeHelper.isInstance(value, type) ? value : TypeHelper.createDefault(type));
    }

    /**
     * Builds one row per page and one ParagraphProperties per raw span. Each starts as a copy of
     * defaultValue, and only the fields found in the span overwrite it. A span whose style key
     * does not resolve to a dictionary keeps the defaults.
     */
    private ParagraphProperties[][] readSpanGrid(Dictionary2<String, Object> pObj, ProcessingOptions defaultValue) {
        ObjectList subPages = PdfObjectParser.getList(pObj, this.keyTable.getSubtitle());
        ObjectList result = new ObjectList();

        for(int i1 = 0; i1 < subPages.size(); ++i1) {
            Object curPage = (Object)subPages.get_Item(i1);
            ObjectList pageList = new ObjectList();
            ObjectList rawList = PdfObjectParser.getList(curPage, this.keyTable.getSummary());

            for(int i2 = 0; i2 < rawList.size(); ++i2) {
                ParagraphProperties textPage = new ParagraphProperties();
                textPage.copyFrom(defaultValue);
                Dictionary2 rawSpan = (Dictionary2)rawList.get_Item(i2);
                if ((Dictionary2)TypeHelper.cast(PdfObjectParser.resolve(rawSpan, this.keyTable.getStyleKey()), Dictionary2.class) != null) {
                    Dictionary2 rawValues = PdfObjectParser.getDictionary(rawSpan, this.keyTable.getMessage());
                    Dictionary2 actualSpan = null;
                    // The note entry wins. The warning entry is tried only when the note key is
                    // absent, so a note that is present but not a dictionary leaves actualSpan
                    // null.
                    if (rawValues.containsKey(this.keyTable.getNote())) {
                        actualSpan = (Dictionary2)TypeHelper.cast(PdfObjectParser.resolve(rawValues, this.keyTable.getNote()), Dictionary2.class);
                    } else if (rawValues.containsKey(this.keyTable.getWarning())) {
                        actualSpan = (Dictionary2)TypeHelper.cast(PdfObjectParser.resolve(rawValues, this.keyTable.getWarning()), Dictionary2.class);
                    }

                    if (actualSpan != null) {
                        this.readSpanFields(textPage, actualSpan);
                    }
                }

                pageList.addItem(textPage);
            }

            // Each row is as long as that page's span list, so rows can differ in length.
            result.addItem(pageList.toArray(new ParagraphProperties[0]));
        }

        return (ParagraphProperties[][])result.toArray(new ParagraphProperties[0][0]);
    }

    /**
     * Same grid shape as readSpanGrid, built from the line lists under the footer key. Every
     * entry's bounds dictionary is read, with no presence check.
     */
    private OutlineStyle[][] readParagraphGrid(Dictionary2<String, Object> object, GraphicsOptions defaultStyle) {
        ObjectList subPages = PdfObjectParser.getList(object, this.keyTable.getSubtitle());
        ObjectList pages = new ObjectList();

        for(int i1 = 0; i1 < subPages.size(); ++i1) {
            ObjectList pageLines = new ObjectList();
            ObjectList subPageLines = PdfObjectParser.getList(subPages.get_Item(i1), this.keyTable.getFooter());

            for(int i2 = 0; i2 < subPageLines.size(); ++i2) {
                Dictionary2 subArray = PdfObjectParser.getDictionary(subPageLines.get_Item(i2), this.keyTable.getBounds());
                OutlineStyle annot = new OutlineStyle();
                annot.copyFrom(defaultStyle);
                this.readParagraphFields(annot, subArray);
                pageLines.addItem(annot);
            }

            pages.addItem(pageLines.toArray(new OutlineStyle[0]));
        }

        return (OutlineStyle[][])pages.toArray(new OutlineStyle[0][0]);
    }

    /**
     * No defaults are copied in, so fields whose keys are absent keep the OutlineStyle constructor
     * values.
     */
    private GraphicsOptions readTextState(Dictionary2<String, Object> object) {
        Dictionary2 subDict = PdfObjectParser.getDictionary(object, this.keyTable.getTarget());
        return this.readParagraph(subDict);
    }

    private ParagraphProperties readSpan(Dictionary2<String, Object> object) {
        Dictionary2 subDict = PdfObjectParser.getDictionary(object, this.keyTable.getSource());
        return this.readSpanFromDict(subDict);
    }

    /**
     * A null or non-dictionary input casts to null and returns a fresh ParagraphProperties with
     * nothing read.
     */
    private ParagraphProperties readSpanFromDict(Dictionary2<String, Object> pObj) {
        ParagraphProperties textState = new ParagraphProperties();
        Dictionary2 stateVal = (Dictionary2)TypeHelper.cast(pObj, Dictionary2.class);
        if (stateVal == null) {
            return textState;
        } else {
            this.readSpanFields(textState, stateVal);
            return textState;
        }
    }

    private OutlineStyle readParagraph(Dictionary2<String, Object> object) {
        OutlineStyle annot = new OutlineStyle();
        this.readParagraphFields(annot, object);
        return annot;
    }

    /**
     * Each field is overwritten only when its label is present, so missing keys keep what options
     * already held. A present scalar of the wrong type becomes the type default through
     * castOrDefault instead of keeping the old value.
     */
    private void readSpanFields(ProcessingOptions options, Dictionary2<String, Object> pObj) {
        String key = this.keyTable.getLabelFor(0);
        if (pObj.containsKey(key)) {
            options.setCapacity((Integer)castOrDefault(Integer.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(1);
        if (pObj.containsKey(key)) {
            options.setScale((Double)castOrDefault(Double.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(2);
        if (pObj.containsKey(key)) {
            options.setOffsetX((Double)castOrDefault(Double.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(3);
        if (pObj.containsKey(key)) {
            options.setOffsetY((Double)castOrDefault(Double.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(4);
        if (pObj.containsKey(key)) {
            options.setMinimum((Double)castOrDefault(Double.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(5);
        if (pObj.containsKey(key)) {
            options.setMaximum((Double)castOrDefault(Double.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(9);
        if (pObj.containsKey(key)) {
            options.setVisible((Boolean)castOrDefault(Boolean.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(10);
        if (pObj.containsKey(key)) {
            options.setRows((Integer)castOrDefault(Integer.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(11);
        if (pObj.containsKey(key)) {
            options.setColumns((Integer)castOrDefault(Integer.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(12);
        if (pObj.containsKey(key)) {
            options.setDepth((Integer)castOrDefault(Integer.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(13);
        if (pObj.containsKey(key)) {
            options.setStride((Integer)castOrDefault(Integer.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(14);
        if (pObj.containsKey(key)) {
            options.setOpacity((Double)castOrDefault(Double.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(17);
        if (pObj.containsKey(key)) {
            // Reads exactly the first three elements, each converted to double. A value that is
            // not a list leaves the field unchanged.
            ObjectList triplet = (ObjectList)TypeHelper.cast(pObj.get_Item(key), ObjectList.class);
            if (triplet != null) {
                options.setValues(new double[]{(Double)TypeHelper.convert(triplet.get_Item(0), Double.TYPE), (Double)TypeHelper.convert(triplet.get_Item(1), Double.TYPE), (Double)TypeHelper.convert(triplet.get_Item(2), Double.TYPE)});
            }
        }

        key = this.keyTable.getLabelFor(18);
        if (pObj.containsKey(key)) {
            ObjectList triplet = (ObjectList)TypeHelper.cast(pObj.get_Item(key), ObjectList.class);
            if (triplet != null) {
                options.setBounds(new double[]{(Double)TypeHelper.convert(triplet.get_Item(0), Double.TYPE), (Double)TypeHelper.convert(triplet.get_Item(1), Double.TYPE), (Double)TypeHelper.convert(triplet.get_Item(2), Double.TYPE)});
            }
        }

        key = this.keyTable.getLabelFor(19);
        if (pObj.containsKey(key)) {
            ObjectList triplet = (ObjectList)TypeHelper.cast(pObj.get_Item(key), ObjectList.class);
            if (triplet != null) {
                options.setPoints(new double[]{(Double)TypeHelper.convert(triplet.get_Item(0), Double.TYPE), (Double)TypeHelper.convert(triplet.get_Item(1), Double.TYPE), (Double)TypeHelper.convert(triplet.get_Item(2), Double.TYPE)});
            }
        }

        key = this.keyTable.getLabelFor(21);
        if (pObj.containsKey(key)) {
            options.setEnabled((Boolean)castOrDefault(Boolean.class, pObj.get_Item(key)));
        }

        key = this.keyTable.getLabelFor(29);
        if (pObj.containsKey(key)) {
            options.setReadOnly((Boolean)castOrDefault(Boolean.class, pObj.get_Item(key)));
        }

    }

    /**
     * Unlike readSpanFields, this converts values with TypeHelper.convert, so a value of another
     * numeric type is converted rather than replaced by a default. The baseline, caps and
     * auto-kerning values are cast straight to Integer and throw ClassCastException for any other
     * type.
     */
    private void readParagraphFields(GraphicsOptions textState, Dictionary2<String, Object> pObj) {
        ResourceStrings keyTable = this.keyTable;
        String key = keyTable.getNameFor(1);
        if (pObj.containsKey(key)) {
            textState.setFontSize((Double)TypeHelper.convert(pObj.get_Item(key), Double.TYPE));
        }

        key = keyTable.getNameFor(8);
        if (pObj.containsKey(key)) {
            textState.setTracking((Integer)TypeHelper.convert(pObj.get_Item(key), Integer.TYPE));
        }

        key = keyTable.getNameFor(4);
        if (pObj.containsKey(key)) {
            textState.setAutoLeading((Boolean)TypeHelper.convert(pObj.get_Item(key), Boolean.TYPE));
        }

        key = keyTable.getNameFor(5);
        if (pObj.containsKey(key)) {
            textState.setLeading((Double)TypeHelper.convert(pObj.get_Item(key), Double.TYPE));
        }

        key = keyTable.getNameFor(53);
        if (pObj.containsKey(key)) {
            // Colours are decoded through the same action key that encodeColor uses for its
            // sub-dictionary.
            textState.setFillColor(PdfObjectParser.getColor(pObj.get_Item(key), keyTable.getAction()).Clone());
        }

        key = keyTable.getNameFor(54);
        if (pObj.containsKey(key)) {
            textState.setStrokeColor(PdfObjectParser.getColor(pObj.get_Item(key), keyTable.getAction()).Clone());
        }

        key = keyTable.getNameFor(70);
        if (pObj.containsKey(key)) {
            textState.setKerning((Integer)TypeHelper.convert(pObj.get_Item(key), Integer.TYPE));
        }

        key = keyTable.getNameFor(88);
        if (pObj.containsKey(key)) {
            textState.setHindiNumbers((Boolean)TypeHelper.convert(pObj.get_Item(key), Boolean.TYPE));
        }

        key = keyTable.getNameFor(2);
        if (pObj.containsKey(key)) {
            textState.setFauxBold((Boolean)TypeHelper.convert(pObj.get_Item(key), Boolean.TYPE));
        }

        key = keyTable.getNameFor(3);
        if (pObj.containsKey(key)) {
            textState.setFauxItalic((Boolean)TypeHelper.convert(pObj.get_Item(key), Boolean.TYPE));
        }

        key = keyTable.getNameFor(13);
        if (pObj.containsKey(key)) {
            textState.setFontBaseline((Integer)pObj.get_Item(key));
        }

        key = keyTable.getNameFor(9);
        if (pObj.containsKey(key)) {
            textState.setBaselineShift(CadObject.toDouble(pObj.get_Item(key)));
        }

        key = keyTable.getNameFor(12);
        if (pObj.containsKey(key)) {
            textState.setFontCaps((Integer)pObj.get_Item(key));
        }

        key = keyTable.getNameFor(11);
        if (pObj.containsKey(key)) {
            textState.setAutoKerning((Integer)pObj.get_Item(key));
        }

        key = keyTable.getNameFor(0);
        if (pObj.containsKey(key)) {
            // The font number goes through applyFont rather than a plain setter, and the language
            // number below goes through applyLanguage.
            textState.applyFont((Integer)TypeHelper.convert(pObj.get_Item(key), Integer.TYPE));
        }

        key = keyTable.getNameFor(18);
        if (pObj.containsKey(key)) {
            textState.setLigatures((Boolean)TypeHelper.convert(pObj.get_Item(key), Boolean.TYPE));
        }

        key = keyTable.getNameFor(20);
        if (pObj.containsKey(key)) {
            textState.setContextualAlternates((Boolean)TypeHelper.convert(pObj.get_Item(key), Boolean.TYPE));
        }

        key = keyTable.getNameFor(38);
        if (pObj.containsKey(key)) {
            textState.applyLanguage((Integer)TypeHelper.convert(pObj.get_Item(key), Integer.TYPE));
        }

        key = keyTable.getNameFor(7);
        if (pObj.containsKey(key)) {
            textState.setVerticalScale((Double)TypeHelper.convert(pObj.get_Item(key), Double.TYPE));
        }

        key = keyTable.getNameFor(6);
        if (pObj.containsKey(key)) {
            textState.setHorizontalScale((Double)TypeHelper.convert(pObj.get_Item(key), Double.TYPE));
        }

        key = keyTable.getNameFor(16);
        if (pObj.containsKey(key)) {
            // True only for a stored 2, which matches the 2/0 encoding used when writing.
            textState.setUnderline((Integer)TypeHelper.convert(pObj.get_Item(key), Integer.TYPE) == 2);
        }

        key = keyTable.getNameFor(15);
        if (pObj.containsKey(key)) {
            // True only for a stored 1, which matches the 1/0 encoding used when writing.
            textState.setStrikethrough((Integer)TypeHelper.convert(pObj.get_Item(key), Integer.TYPE) == 1);
        }

        key = keyTable.getNameFor(19);
        if (pObj.containsKey(key)) {
            textState.setDLigatures((Boolean)TypeHelper.convert(pObj.get_Item(key), Boolean.TYPE));
        }

        key = keyTable.getNameFor(23);
        if (pObj.containsKey(key)) {
            textState.setFractions((Boolean)TypeHelper.convert(pObj.get_Item(key), Boolean.TYPE));
        }

    }
}
