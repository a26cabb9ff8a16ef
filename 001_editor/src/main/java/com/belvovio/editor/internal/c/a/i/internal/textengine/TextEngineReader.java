/*
 * Reads text, run layout, paragraph and character formatting, font sets and a text box rectangle
 * from one nested dictionary given to the constructor, and writes the box rectangle back into it.
 * Run data comes from merging a DefaultRunData dictionary with one RunArray entry. The sheet
 * readers then lay a run's own values over defaults taken from the first entry of a resource-level
 * sheet set. A failure while parsing a single key is rethrown as ObjectParseException naming that
 * key, and each iterator is disposed in a finally block when it implements IDisposable. Per-run
 * readers take an index into RunArray, while the counts and run-length lists are read from
 * RunLengthArray, so the two lists are expected to line up.
 */
package com.belvovio.editor.internal.c.a.i.internal.textengine;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.common.graphics.imaging.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.graphics.imaging.internal.numeric.NumberParser;
import com.belvovio.editor.internal.common.graphics.imaging.internal.text.Encoding2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class TextEngineReader
{
    
    /**
     * The constructor keeps the given reference, not a copy, so every reader sees later changes
     * the caller makes to this tree, and setBoxBounds writes into values reached through it.
     */
    private final Dictionary<String, Object> engineDict;
    
    public TextEngineReader(Dictionary<String, Object> engineDict)
    {
        this.engineDict = engineDict;
    }
    
    public String getText()
    {
        return ObjectParser.getString(engineDict, "EngineDict.Editor.Text$");
    }
    
    /**
     * Counts entries in RunLengthArray, not in RunArray; getParagraphRun indexes RunArray, so
     * valid indices for it assume both lists have the same length.
     */
    public int getParagraphRunCount()
    {
        return ObjectParser.getList(engineDict, "EngineDict.ParagraphRun.RunLengthArray").size();
    }
    
    /**
     * Same as the paragraph count but for StyleRun; getStyleRun also indexes RunArray, not the
     * counted list.
     */
    public int getStyleRunCount()
    {
        return ObjectParser.getList(engineDict, "EngineDict.StyleRun.RunLengthArray").size();
    }
    
    /**
     * These five getters read numbers under ResourceDict rather than EngineDict and convert them
     * with TypeHelper.unbox to a primitive double; none of them supplies a default of its own.
     */
    public double getSuperscriptSize()
    {
        return TypeHelper.unbox(ObjectParser.resolveSelector(engineDict, "ResourceDict.SuperscriptSize"), double.class);
    }
    
    public double getSuperscriptPosition()
    {
        return TypeHelper.unbox(ObjectParser.resolveSelector(engineDict, "ResourceDict.SuperscriptPosition"), double.class);
    }
    
    public double getSubscriptSize()
    {
        return TypeHelper.unbox(ObjectParser.resolveSelector(engineDict, "ResourceDict.SubscriptSize"), double.class);
    }
    
    public double getSubscriptPosition()
    {
        return TypeHelper.unbox(ObjectParser.resolveSelector(engineDict, "ResourceDict.SubscriptPosition"), double.class);
    }
    
    public double getSmallCapSize()
    {
        return TypeHelper.unbox(ObjectParser.resolveSelector(engineDict, "ResourceDict.SmallCapSize"), double.class);
    }
    
    /**
     * Built by getRunData: DefaultRunData of ParagraphRun merged with entry index of
     * ParagraphRun.RunArray.
     */
    public Dictionary<String, Object> getParagraphRun(int index)
    {
        return getRunData("EngineDict.ParagraphRun", index);
    }
    
    public Dictionary<String, Object> getStyleRun(int index)
    {
        return getRunData("EngineDict.StyleRun", index);
    }
    
    /**
     * Builds the sheet for one paragraph run. Without a ParagraphSheet key the result is a bare
     * ParagraphSheet. With one, it is replaced by the resource default sheet overlaid with the
     * run's Properties. Axis and XY from Adjustments are set on whichever sheet object is current
     * when that key is reached, so they end up in the result only if the run dictionary yields
     * ParagraphSheet first or has no ParagraphSheet key.
     */
    public ParagraphSheet readParagraphSheet(int index)
    {
        ParagraphSheet paragraphSheet = new ParagraphSheet();
        
        Iterator<KeyValuePair<String, Object>> iterator = getParagraphRun(index).iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, Object> kv = iterator.next();
                
                if (StringHelper.areEqual(kv.getKey(), "ParagraphSheet"))
                {
                    // Passing true makes parseParagraphSheetData start from defaultParagraphSheet,
                    // so properties this run omits keep their resource default values.
                    paragraphSheet = parseParagraphSheetData(((Dictionary<String, Object>)kv.getValue()), true);
                }
                
                if (StringHelper.areEqual(kv.getKey(), "Adjustments"))
                {
                    Iterator<KeyValuePair<String, Object>> iterator4 = ((Dictionary<String, Object>)kv.getValue()).iterator();
                    try
                    {
                        while (iterator4.hasNext())
                        {
                            KeyValuePair<String, Object> adjustmentData = iterator4.next();
                            
                            try
                            {
                                // Only Axis and XY are read; other adjustment keys pass through
                                // unused. Each is a list converted element by element, e.g. a list
                                // of six numbers becomes a double array of length 6.
                                if (StringHelper.areEqual(adjustmentData.getKey(), "Axis") || StringHelper.areEqual(adjustmentData.getKey(), "XY"))
                                {
                                    double[] adjustments = toDoubleArray(adjustmentData.Clone());
                                    if (StringHelper.areEqual(adjustmentData.getKey(), "Axis"))
                                    {
                                        paragraphSheet.setAxis(adjustments);
                                    }
                                    if (StringHelper.areEqual(adjustmentData.getKey(), "XY"))
                                    {
                                        paragraphSheet.setXY(adjustments);
                                    }
                                }
                            }
                            catch (RuntimeException ex)
                            {
                                // Any runtime failure while reading an adjustment, such as a value
                                // that is not a list and so fails the cast, is rethrown with the
                                // key name and the original as cause.
                                throw new ObjectParseException(StringHelper.concat(new String[]{"An error has occurred when parsing key= [", adjustmentData.getKey(), "] for ParagraphSheet/Adjustments"}), ex);
                            }
                        }
                    }
                    finally
                    {
                        // The finally block runs even when parsing throws, and disposal happens
                        // only for iterators that implement IDisposable; the same pattern guards
                        // every iterator below.
                        if (TypeHelper.isInstance(iterator4, IDisposable.class))
                        {
                            ((IDisposable)iterator4).dispose();
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        // Returned even when no ParagraphSheet key was found, so this method never returns null.
        return paragraphSheet;
    }
    
    /**
     * Returns the run's StyleSheetData laid over the default sheet, or null when the style run has
     * no StyleSheet key or that dictionary has no StyleSheetData key. If more than one
     * StyleSheetData entry were yielded, the last one parsed would win.
     */
    public StyleSheet readStyleSheet(int index)
    {
        StyleSheet styleSheet = null;
        
        Iterator<KeyValuePair<String, Object>> iterator = getStyleRun(index).iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, Object> kv = iterator.next();
                if (StringHelper.areEqual(kv.getKey(), "StyleSheet"))
                {
                    Iterator<KeyValuePair<String, Object>> iterator2 = ((Dictionary<String, Object>)kv.getValue()).iterator();
                    try
                    {
                        while (iterator2.hasNext())
                        {
                            KeyValuePair<String, Object> kv2 = iterator2.next();
                            if (StringHelper.areEqual(kv2.getKey(), "StyleSheetData"))
                            {
                                // Passing true starts from defaultStyleSheet, so this run's keys
                                // only override the resource defaults.
                                styleSheet = parseStyleSheetData(((Dictionary<String, Object>)kv2.getValue()), true);
                            }
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstance(iterator2, IDisposable.class))
                        {
                            ((IDisposable)iterator2).dispose();
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        // A null result here means no StyleSheetData was found, so callers must check before use.
        return styleSheet;
    }
    
    /**
     * Returns the StyleRun run lengths as ints in stored order, e.g. a RunLengthArray of 5, 12 and
     * 1 gives the list [5, 12, 1].
     */
    public List<Integer> getStyleRunIndices()
    {
        return readRunLengthArray("EngineDict.StyleRun");
    }
    
    public List<Integer> getParagraphRunIndices()
    {
        return readRunLengthArray("EngineDict.ParagraphRun");
    }
    
    /**
     * Builds one TokenInfo per entry of ResourceDict.FontSet, in list order, so a font's position
     * in the result matches its position in the source list. Keys other than Name, FontType,
     * Script and Synthetic are ignored, and a field whose key is absent keeps the TokenInfo's
     * initial value.
     */
    @SuppressWarnings("unchecked")
    public List<TokenInfo> getFontSets()
    {
        List<TokenInfo> fontSetList = new List<>();
        
        List<Object> fontSetData = ObjectParser.getList(engineDict, "ResourceDict.FontSet");
        final int size = fontSetData.size();
        for (int i = 0; i < size; i++)
        {
            // Each entry is cast to a dictionary outside the per-key try, so a non-dictionary
            // entry throws ClassCastException without the key-specific wrapper.
            Dictionary<String, Object> fontSet = (Dictionary<String, Object>)fontSetData.get_Item(i);
            
            TokenInfo fontSetItem = new TokenInfo();
            
            Iterator<KeyValuePair<String, Object>> iterator = fontSet.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair<String, Object> kv = iterator.next();
                    
                    try
                    {
                        if (StringHelper.areEqual(kv.getKey(), "Name"))
                        {
                            // The index checks below read positions 0 and 1, so a name shorter
                            // than two bytes throws here and is reported as an
                            // ObjectParseException for key Name.
                            byte[] nameBytes = TypeHelper.castTo(kv.getValue(), byte[].class);
                            // Skip a leading big-endian byte order mark or a "??" prefix
                            if ((nameBytes[0] & 0xff) == 0xfe && (nameBytes[1] & 0xff) == 0xff ||
                                (nameBytes[0] & 0xff) == 0x3f && (nameBytes[1] & 0xff) == 0x3f)
                            {
                                // Drops the first two bytes, e.g. a 10-byte name becomes 8 bytes
                                // holding four UTF-16 code units.
                                byte[] name2 = new byte[nameBytes.length - 2];
                                System.arraycopy(nameBytes, 2, name2, 0, name2.length);
                                nameBytes = name2;
                            }
                            // After any prefix is removed, each following pair of bytes forms one
                            // UTF-16 code unit, high byte first.
                            fontSetItem.setName(Encoding2.getEncoding("utf-16BE").getString(nameBytes, 0, nameBytes.length));
                        }
                        
                        if (StringHelper.areEqual(kv.getKey(), "FontType"))
                        {
                            fontSetItem.setFontType(HexParser.toInt32(kv.getValue()));
                        }
                        
                        if (StringHelper.areEqual(kv.getKey(), "Script"))
                        {
                            fontSetItem.setScript(HexParser.toInt32(kv.getValue()));
                        }
                        
                        if (StringHelper.areEqual(kv.getKey(), "Synthetic"))
                        {
                            // Synthetic is true only for the value 1; 0, 2 or any other number
                            // gives false.
                            fontSetItem.setSynthetic((HexParser.toInt32(kv.getValue()) == 1));
                        }
                    }
                    catch (RuntimeException ex)
                    {
                        // Wraps any runtime failure for this key, including a bad cast or a
                        // too-short name array, with the key name in the message and the original
                        // as cause.
                        throw new ObjectParseException(StringHelper.concat(new String[]{"An error has occurred when parsing key= [", kv.getKey(), "] for FontSet"}), ex);
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
            // The item is added after all its keys are read, even when the dictionary was empty,
            // so unless parsing throws the result has exactly as many items as FontSet has
            // entries.
            fontSetList.addItem(fontSetItem);
        }
        
        return fontSetList;
    }
    
    /**
     * Picks the style run with the longest run length and returns the StyleSheet.StyleSheetData
     * dictionary of its merged run data. For example, run lengths [3, 40, 40, 2] select index 1,
     * the first of the tied longest.
     */
    public Dictionary<String, Object> getStyleSheetData()
    {
        return ObjectParser.getDictionary(getStyleRun(indexOfMax(getStyleRunIndices())), "StyleSheet.StyleSheetData");
    }
    
    /**
     * Returns the position of the first largest value; the strict greater-than keeps the earlier
     * index on ties. Because max starts at -1, an empty list, or one whose values are all -1 or
     * lower, returns -1.
     */
    static int indexOfMax(List<Integer> list)
    {
        int max = -1;
        int maxIndex = -1;
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get_Item(i) > max)
            {
                max = list.get_Item(i);
                maxIndex = i;
            }
        }
        return maxIndex;
    }
    
    /**
     * Reads the BoxBounds list of the first rendered shape child as left, top, right, bottom and
     * scales each by scale. Width and height are right minus left and bottom minus top after
     * scaling. For example, bounds [10, 20, 110, 70] with scale 2 give x 20, y 40, width 200,
     * height 100. Without children or without the key, the empty rectangle is returned.
     */
    public final RectangleF getBoxBounds(float scale)
    {
        RectangleF rect;
        List<Object> children = ObjectParser.getList(engineDict, "EngineDict.Rendered.Shapes.Children");
        rect = RectangleF.getEmpty();
        // Only the first child is consulted; later shapes are never read for bounds.
        if ((children != null) && (children.size() > 0))
        {
            Dictionary<String, Object> child = ObjectParser.getDictionary(children.get_Item(0), "Cookie.Photoshop");
            if (child.containsKey(BOX_BOUNDS_KEY))
            {
                List<Object> boxBounds = (List<Object>)child.get_Item(BOX_BOUNDS_KEY);
                // The arithmetic is done in double and narrowed to float only when the rectangle
                // is built.
                double left = (NumberParser.toDouble(boxBounds.get_Item(0)) * scale);
                double top = (NumberParser.toDouble(boxBounds.get_Item(1)) * scale);
                double right = (NumberParser.toDouble(boxBounds.get_Item(2)) * scale);
                double bottom = (NumberParser.toDouble(boxBounds.get_Item(3)) * scale);
                rect = new RectangleF((float)left, (float)top, (float)(right - left), (float)(bottom - top));
            }
        }
        return rect;
    }
    
    /**
     * Reverse of getBoxBounds: divides each edge by scale and writes left, top, right, bottom into
     * the existing BoxBounds list of the first child. Reading back with the same scale gives the
     * rectangle again, up to rounding; e.g. left 20 with scale 2 stores 10. Nothing is written
     * when there are no children or the key is missing, and the key is never created here.
     */
    public final void setBoxBounds(RectangleF box, float scale)
    {
        List<Object> children = ObjectParser.getList(engineDict, "EngineDict.Rendered.Shapes.Children");
        if ((children != null) && (children.size() > 0))
        {
            Dictionary<String, Object> child = ObjectParser.getDictionary(children.get_Item(0), "Cookie.Photoshop");
            if (child.containsKey(BOX_BOUNDS_KEY))
            {
                List<Object> boxBounds = (List<Object>)child.get_Item(BOX_BOUNDS_KEY);
                // Each edge is divided as a floating-point value, so a scale of 0 gives infinity
                // or NaN rather than an exception; every result then goes through MathUtils.round
                // with the argument 5 before it is stored.
                boxBounds.set_Item(0, MathUtils.round((double)(box.getLeft() / scale), 5));
                boxBounds.set_Item(1, MathUtils.round((double)(box.getTop() / scale), 5));
                boxBounds.set_Item(2, MathUtils.round((double)(box.getRight() / scale), 5));
                boxBounds.set_Item(3, MathUtils.round((double)(box.getBottom() / scale), 5));
            }
        }
    }
    
    /**
     * The prefix is joined with .RunLengthArray, so it must be a path such as EngineDict.StyleRun;
     * each element is unboxed to int and added in the same order.
     */
    protected List<Integer> readRunLengthArray(String prefix)
    {
        @SuppressWarnings("unchecked")
        List<Object> runLengths = ObjectParser.getList(engineDict, StringHelper.concat(new String[]{prefix, ".RunLengthArray"}));
        
        List<Integer> indices = new List<>();
        
        Iterator<Object> iterator = runLengths.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Object value = iterator.next();
                indices.addItem(TypeHelper.unbox(value, int.class));
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        return indices;
    }
    
    /**
     * Merges the run's DefaultRunData with entry index of RunArray via ObjectParser.mergeRunData;
     * index is not range-checked here, so it has to fall inside RunArray.
     */
    protected Dictionary<String, Object> getRunData(String prefix, int index)
    {
        Dictionary<String, Object> defaultRunData = ObjectParser.getDictionary(engineDict, StringHelper.concat(new String[]{prefix, ".DefaultRunData"}));
        List<Object> runArray = ObjectParser.getList(engineDict, StringHelper.concat(new String[]{prefix, ".RunArray"}));
        return ObjectParser.mergeRunData(defaultRunData, runArray.get_Item(index));
    }
    
    /**
     * Parses the first ParagraphSheetSet entry with useDefaults false, which keeps
     * parseParagraphSheetData from calling back here and recursing without end.
     */
    private ParagraphSheet defaultParagraphSheet()
    {
        Dictionary<String, Object> json = (Dictionary<String, Object>)ObjectParser.getList(engineDict, "ResourceDict.ParagraphSheetSet").get_Item(0);
        return parseParagraphSheetData(json, false);
    }
    
    /**
     * Only the Properties sub-dictionary is read; other top-level keys of the sheet are ignored.
     * Each recognised property overwrites the matching field on the starting sheet, so with
     * useDefaults true any property the run omits keeps its resource default.
     */
    @SuppressWarnings("unchecked")
    private ParagraphSheet parseParagraphSheetData(Dictionary<String, Object> sheetDictionary, boolean useDefaults)
    {
        ParagraphSheet paragraphSheet;
        if (useDefaults)
        {
            paragraphSheet = defaultParagraphSheet();
        }
        else
        {
            paragraphSheet = new ParagraphSheet();
        }
        
        Iterator<KeyValuePair<String, Object>> iterator = sheetDictionary.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, Object> kv = iterator.next();
                if (StringHelper.areEqual(kv.getKey(), "Properties"))
                {
                    Iterator<KeyValuePair<String, Object>> iterator2 = ((Dictionary<String, Object>)kv.getValue()).iterator();
                    try
                    {
                        while (iterator2.hasNext())
                        {
                            KeyValuePair<String, Object> kv2 = iterator2.next();
                            try
                            {
                                if (StringHelper.areEqual(kv2.getKey(), "Justification"))
                                {
                                    paragraphSheet.setJustification(HexParser.toInt32(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "FirstLineIndent"))
                                {
                                    paragraphSheet.setFirstLineIndent(HexParser.toDouble(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "StartIndent"))
                                {
                                    paragraphSheet.setStartIndent(HexParser.toDouble(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "EndIndent"))
                                {
                                    paragraphSheet.setEndIndent(HexParser.toDouble(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "SpaceBefore"))
                                {
                                    paragraphSheet.setSpaceBefore(HexParser.toDouble(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "SpaceAfter"))
                                {
                                    paragraphSheet.setSpaceAfter(HexParser.toDouble(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "AutoHyphenate"))
                                {
                                    // True only when the value equals the string "true"; any other
                                    // value, including an object of another type, gives false, and
                                    // a null value throws and is wrapped with the key name.
                                    paragraphSheet.setAutoHyphenate(kv2.getValue().equals("true"));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "HyphenatedWordSize"))
                                {
                                    paragraphSheet.setHyphenatedWordSize(HexParser.toInt32(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "PreHyphen"))
                                {
                                    paragraphSheet.setPreHyphen(HexParser.toInt32(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "PostHyphen"))
                                {
                                    paragraphSheet.setPostHyphen(HexParser.toInt32(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "ConsecutiveHyphens"))
                                {
                                    paragraphSheet.setConsecutiveHyphens(HexParser.toInt32(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "Zone"))
                                {
                                    paragraphSheet.setZone(HexParser.toDouble(kv2.getValue()));
                                }
                                // The three spacing keys share one conversion: the list value
                                // becomes a double array of the same length, e.g. three entries
                                // give double[3].
                                if (StringHelper.areEqual(kv2.getKey(), "WordSpacing") || StringHelper.areEqual(kv2.getKey(), "LetterSpacing") || StringHelper.areEqual(kv2.getKey(), "GlyphSpacing"))
                                {
                                    double[] spacing = toDoubleArray(kv2.Clone());
                                    if (StringHelper.areEqual(kv2.getKey(), "WordSpacing"))
                                    {
                                        paragraphSheet.setWordSpacing(spacing);
                                    }
                                    if (StringHelper.areEqual(kv2.getKey(), "LetterSpacing"))
                                    {
                                        paragraphSheet.setLetterSpacing(spacing);
                                    }
                                    if (StringHelper.areEqual(kv2.getKey(), "GlyphSpacing"))
                                    {
                                        paragraphSheet.setGlyphSpacing(spacing);
                                    }
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "AutoLeading"))
                                {
                                    paragraphSheet.setAutoLeading(HexParser.toDouble(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "LeadingType"))
                                {
                                    paragraphSheet.setLeadingType(HexParser.toInt32(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "Hanging"))
                                {
                                    // Hanging, Burasagari and EveryLineComposer use the same
                                    // string comparison as AutoHyphenate.
                                    paragraphSheet.setHanging(kv2.getValue().equals("true"));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "Burasagari"))
                                {
                                    paragraphSheet.setBurasagari(kv2.getValue().equals("true"));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "KinsokuOrder"))
                                {
                                    paragraphSheet.setKinsokuOrder(HexParser.toInt32(kv2.getValue()));
                                }
                                if (StringHelper.areEqual(kv2.getKey(), "EveryLineComposer"))
                                {
                                    paragraphSheet.setEveryLineComposer(kv2.getValue().equals("true"));
                                }
                            }
                            catch (RuntimeException ex)
                            {
                                throw new ObjectParseException(StringHelper.concat(new String[]{"An error has occurred when parsing key= [", kv2.getKey(), "] for ParagraphSheet"}), ex);
                            }
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstance(iterator2, IDisposable.class))
                        {
                            ((IDisposable)iterator2).dispose();
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        return paragraphSheet;
    }
    
    /**
     * Starts from a bare StyleSheet and replaces it with the parsed StyleSheetData of the first
     * StyleSheetSet entry when that key exists. Passing useDefaults false keeps
     * parseStyleSheetData from calling back here.
     */
    @SuppressWarnings("unchecked")
    private StyleSheet defaultStyleSheet()
    {
        StyleSheet styleSheet = new StyleSheet();
        
        Dictionary<String, Object> json = (Dictionary<String, Object>)ObjectParser.getList(engineDict, "ResourceDict.StyleSheetSet").get_Item(0);
        
        Iterator<KeyValuePair<String, Object>> iterator = json.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, Object> kv = iterator.next();
                if (StringHelper.areEqual(kv.getKey(), "StyleSheetData"))
                {
                    styleSheet = parseStyleSheetData(((Dictionary<String, Object>)kv.getValue()), false);
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        return styleSheet;
    }
    
    /**
     * Lays each recognised key over a starting sheet: the resource default when useDefaults is
     * true, a bare sheet otherwise. Unlike the paragraph parser, keys are read straight from the
     * given dictionary rather than from a Properties sub-dictionary, and booleans are unboxed
     * rather than compared with a string.
     */
    @SuppressWarnings("unchecked")
    private StyleSheet parseStyleSheetData(Dictionary<String, Object> sheetDictionary, boolean useDefaults)
    {
        StyleSheet styleSheet;
        if (useDefaults)
        {
            styleSheet = defaultStyleSheet();
        }
        else
        {
            styleSheet = new StyleSheet();
        }
        
        Iterator<KeyValuePair<String, Object>> iterator = sheetDictionary.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, Object> kv = iterator.next();
                try
                {
                    if (StringHelper.areEqual(kv.getKey(), "Font"))
                    {
                        styleSheet.setFont(HexParser.toInt32(kv.getValue()));
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "FontSize"))
                    {
                        styleSheet.setFontSize(HexParser.toDouble(kv.getValue()));
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "AutoLeading"))
                    {
                        styleSheet.setAutoLeading(TypeHelper.unbox(kv.getValue(), boolean.class).booleanValue());
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "BaselineShift"))
                    {
                        styleSheet.setBaselineShift(HexParser.toDouble(kv.getValue()));
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "Leading"))
                    {
                        styleSheet.setLeading(HexParser.toDouble(kv.getValue()));
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "Tracking"))
                    {
                        styleSheet.setTracking(HexParser.toInt32(kv.getValue()));
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "AutoKerning"))
                    {
                        styleSheet.setAutoKerning(TypeHelper.unbox(kv.getValue(), boolean.class).booleanValue());
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "FauxBold"))
                    {
                        styleSheet.setFauxBold(TypeHelper.unbox(kv.getValue(), boolean.class).booleanValue());
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "FauxItalic"))
                    {
                        styleSheet.setFauxItalic(TypeHelper.unbox(kv.getValue(), boolean.class).booleanValue());
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "Underline"))
                    {
                        styleSheet.setUnderline(TypeHelper.unbox(kv.getValue(), boolean.class).booleanValue());
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "Strikethrough"))
                    {
                        styleSheet.setStrikethrough(TypeHelper.unbox(kv.getValue(), boolean.class).booleanValue());
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "Kerning"))
                    {
                        styleSheet.setKerning(HexParser.toInt32(kv.getValue()));
                    }
                    
                    // FontCaps is handled here and again further down: this branch stores the
                    // parsed number, and the later one sets SmallCaps from it.
                    if (StringHelper.areEqual(kv.getKey(), "FontCaps"))
                    {
                        styleSheet.setFontCaps(HexParser.toInt32(kv.getValue()));
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "FillColor"))
                    {
                        // An empty FillColor dictionary leaves the fill type and color as they
                        // were, so a default sheet's color survives.
                        Dictionary<String, Object> value = (Dictionary<String, Object>)kv.getValue();
                        if (value.size() > 0)
                        {
                            styleSheet.setFillColorType(HexParser.toInt32(value.get_Item("Type")));
                            // The fill type read just above is passed to resolveColor with Values,
                            // so Type has to be stored before the color is built.
                            List<Object> colorValues = (List<Object>)value.get_Item("Values");
                            styleSheet.setFillColor(resolveColor(styleSheet.getFillColorType(), colorValues));
                        }
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "HindiNumbers"))
                    {
                        styleSheet.setHindiNumbers(TypeHelper.unbox(kv.getValue(), Boolean.class).booleanValue());
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "NoBreak"))
                    {
                        styleSheet.setNoBreak(TypeHelper.unbox(kv.getValue(), Boolean.class).booleanValue());
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "FontBaseline"))
                    {
                        // Only 1 and 2 set a flag, superscript and subscript; 0 or any other value
                        // changes nothing. Neither flag is ever cleared here, so a true from the
                        // default sheet persists.
                        switch (TypeHelper.unbox(kv.getValue(), int.class).intValue())
                        {
                            case 1:
                                styleSheet.setSuperscript(true);
                                break;
                            case 2:
                                styleSheet.setSubscript(true);
                                break;
                        }
                    }
                    
                    if (StringHelper.areEqual(kv.getKey(), "FontCaps"))
                    {
                        // SmallCaps is true only for FontCaps 1; any other value sets it false,
                        // unlike the baseline flags, which are never reset.
                        styleSheet.setSmallCaps(TypeHelper.unbox(kv.getValue(), int.class).intValue() == 1);
                    }
                }
                catch (RuntimeException ex)
                {
                    // Wraps any runtime failure for this key with its name in the message and the
                    // original as cause.
                    throw new ObjectParseException(StringHelper.concat(new String[]{"An error has occurred when parsing key= [", kv.getKey(), "] for StyleSheet"}), ex);
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        return styleSheet;
    }
    
    private final static String PARSE_ERROR_PREFIX = "An error has occurred when parsing key= [";
    
    /**
     * Key under which both getBoxBounds and setBoxBounds find the edge list in the first shape
     * child's dictionary.
     */
    private final static String BOX_BOUNDS_KEY = "BoxBounds";
    
    /**
     * Hands the color type number and value list to ObjectParser.createColor unchanged; no check
     * of the list length against the type is made here.
     */
    private static Color resolveColor(int version, List<Object> values)
    {
        return ObjectParser.createColor(version, values);
    }
    
    private static double[] toDoubleArray(KeyValuePair<String, Object> kv)
    {
        @SuppressWarnings("unchecked")
        List<Object> value = (List<Object>)kv.getValue();
        double[] spacing = new double[value.size()];
        int i = 0;
        Iterator<Object> iteratorValues = value.iterator();
        try
        {
            while (iteratorValues.hasNext())
            {
                Object d = iteratorValues.next();
                spacing[i++] = HexParser.toDouble(d);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iteratorValues, IDisposable.class))
            {
                ((IDisposable)iteratorValues).dispose();
            }
        }
        return spacing;
    }
    
}
