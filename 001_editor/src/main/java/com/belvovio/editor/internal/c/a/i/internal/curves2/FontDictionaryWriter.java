/*
 * Rewrites an embedded text-engine dictionary so that one text object carries a new font name and
 * a new set of style and paragraph runs, then brings the parsed document's font list and run font
 * indices into line with it. Raw resource bytes are wrapped and parsed into nested Dictionary and
 * List values, edited in place through keys taken from a ResourceKeys model, serialized, and
 * unwrapped again before being stored back. The key model is built once, from the first dictionary
 * seen by loadFrom or applyStyle, and is reused afterwards. Default run and color entries are
 * parsed from template bytes held by that model each time one is needed.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.document.model.StyleRun;
import com.belvovio.editor.internal.document.model.TextObject;
import com.belvovio.editor.internal.c.a.i.internal.formatting.PairInfo;
import com.belvovio.editor.internal.c.a.i.internal.formatting.StreamRecord;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.resources.DocumentNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.ResourceHolder;
import com.belvovio.editor.internal.c.a.i.internal.resources.RunDataItem;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ByteReader;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerSettings;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ObjectParser;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ParagraphSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.NameObject;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FontDictionaryWriter
{
    /**
     * Key model shared by every edit; it stays null until loadFrom or applyStyle parses a
     * resource, so getModel returns null before then.
     */
    private ResourceKeys resourceKeys;

    public final ResourceKeys getModel() {
        return this.resourceKeys;
    }

    /**
     * Parses the resource only to build the key model and leaves the resource unchanged; a second
     * call keeps the keys from the first.
     */
    public final void loadFrom(PsdTxt2Resource resource) {
        initModel(parseDictionary(resource));
    }

    /**
     * Builds the keys only when none exist yet, so later resources are edited with the keys
     * derived from the first root dictionary.
     */
    private void initModel(Dictionary<String, Object> rootDictionary) {
        if (this.resourceKeys == null) {
            this.resourceKeys = PsdTxt2Resource.getResourceKeys(rootDictionary);
        }
    }

    /**
     * Returns the whole resource payload as one dictionary; the cast relies on the parser yielding
     * a Dictionary for input that starts with the added markers.
     */
    public static Dictionary<String, Object> parseDictionary(PsdTxt2Resource resource) {
        byte[] rawData = resource.getData();
        // wrap the raw data in "<<" ... ">>" so it parses as one dictionary
        byte[] dictBytes = new byte[rawData.length + 4];
        dictBytes[0] = 0x3C;
        dictBytes[1] = 0x3C;
        dictBytes[dictBytes.length - 2] = 0x3E;
        dictBytes[dictBytes.length - 1] = 0x3E;
        System.arraycopy(rawData, 0, dictBytes, 2, rawData.length);
        ByteReader reader = new ByteReader(dictBytes);
        ObjectParser parser = new ObjectParser(reader);
        return (Dictionary<String, Object>)parser.parse();
    }

    /**
     * Rewrites the resource for the text object at objectIndex, with one style run per entry of
     * tripleDataArray and one paragraph run per entry of pairDataArray, and fontName stored on the
     * object. The byte payload is replaced first; then the parsed document's font list and run
     * font indices are updated from the same style array.
     */
    public final void applyStyle(PsdTxt2Resource resource, int objectIndex, String fontName, Pair<LayerSettings, Integer>[] tripleDataArray, 
                                  Pair<ParagraphSettings, Integer>[] pairDataArray) {
        Dictionary<String, Object> rootDictionary = parseDictionary(resource);
        // Keys must exist before updateEngineData looks up lists and properties through them; a
        // writer that already has keys keeps them.
        initModel(rootDictionary);
        byte[] newData = updateEngineData(rootDictionary, objectIndex, fontName, tripleDataArray, pairDataArray);
        resource.setData(newData);
        // Uses the same tripleDataArray as the style runs, so run i of the parsed text object
        // receives the font of style entry i.
        updateFontIndices(resource, objectIndex, tripleDataArray);
    }

    /**
     * For each style entry, scans the font set for a font whose identifier name equals the entry's
     * name, appends a new font resource when none matches, and writes that font's position into
     * the style sheet of run i. The run array must hold at least orderData.length runs. Example:
     * with fonts [A, B] and entries named B and C, run 0 gets index 1, C is appended, and run 1
     * gets index 2.
     */
    private static void updateFontIndices(PsdTxt2Resource resource, int objectIndex, Pair<LayerSettings, Integer>[] orderData) {
        DocumentNode parsedData = resource.getParsedData();
        TextObject textObject = (TextObject)parsedData.getDocumentObjects().getObjectList().get_Item(objectIndex);
        List fonts = parsedData.getDocumentResources().getFontSet().getFonts();
        for (int i = 0; i < orderData.length; i++)
        {
            LayerSettings layerSettings = orderData[i].getItem();
            // -1 marks not found; the break keeps the first font with a matching name when names
            // repeat.
            int foundIndex = -1;
            for (int j = 0; j < fonts.size(); j++)
            {
                ResourceHolder<?> resourceHolder = (ResourceHolder<?>)(fonts.get_Item(j));
                PairInfo pairInfo = ((StreamRecord)resourceHolder.getValue()).getIdentifier();
                if (StringHelper.areEqual(layerSettings.getName(), pairInfo.getName()))
                {
                    foundIndex = j;
                    break;
                }

            }

            if (foundIndex == -1)
            {
                fonts.addItem(createFontResource(layerSettings.getName(), parsedData.getResourceId()));
                // The new font was just appended, so its position is the last index.
                foundIndex = fonts.size() - 1;
            }
            RunDataItem runDataItem = (RunDataItem)textObject.getModel().getRunArray().getRunList().get_Item(i);
            StyleRun run = (StyleRun)runDataItem.getValue();
            run.getStyleSheet().getFont().setValue(Integer.valueOf(foundIndex));
        }

        // Stores the edited node back on the resource once every run has been updated.
        resource.setParsedData(parsedData);
    }

    /**
     * Builds a font entry whose holder, stream record and identifier all carry the document's
     * resource id, with identifier type 1 and the given name, which is the name updateFontIndices
     * compares against.
     */
    private static ResourceHolder<StreamRecord> createFontResource(String fontName, int resourceId) {
        ResourceHolder<StreamRecord> fontResource = new ResourceHolder<StreamRecord>(TypeHelper.typeOf(StreamRecord.class));
        fontResource.setId(resourceId);
        StreamRecord fontStreamRecord = new StreamRecord();
        fontResource.setValue(fontStreamRecord);
        fontStreamRecord.setId(resourceId);
        fontStreamRecord.setStreamTag(new NameObject("CoolTypeFont"));
        PairInfo fontPairInfo = new PairInfo();
        fontStreamRecord.setIdentifier(fontPairInfo);
        fontPairInfo.setId(resourceId);
        fontPairInfo.setType(1);
        fontPairInfo.setName(fontName);
        return fontResource;
    }

    /**
     * Edits the parsed root in place and returns its serialized bytes without the wrapper markers.
     * The font name is converted to UTF-16 with a byte order mark and escaped as a literal before
     * it is stored under the font name key of the selected text object.
     */
    private byte[] updateEngineData(Object rootDictionary, int objectIndex, String fontName, Pair<LayerSettings, Integer>[] tripleDataArray, Pair<ParagraphSettings, Integer>[] pairDataArray) {
        byte[] fontNameUtf16 = PdfSerializer.escapeLiteral(PsdIoHelper.toUtf16BomBytes(fontName));
        List<Object> objectList = ObjectParser.getList(rootDictionary, this.resourceKeys.getTextObjectListKey());
        Object objectData = objectList.get_Item(objectIndex);
        ObjectParser.setSelected(objectData, resourceKeys.getFontNameKey(), fontNameUtf16);
        // Style runs and paragraph runs are edited separately on the same object data, and neither
        // step reads the other's result.
        updateStyleRuns(tripleDataArray, objectData);
        updateParagraphRuns(pairDataArray, objectData);
        byte[] serializedData = PdfSerializer.serializeValue(rootDictionary);
        // drop the surrounding "<<" and ">>"
        byte[] result = new byte[serializedData.length - 4];
        System.arraycopy(serializedData, 2, result, 0, result.length);
        return result;
    }

    /**
     * Resizes the paragraph run list to exactly pairDataArray.length entries, then writes each
     * entry's parameter and properties into the run at the same position.
     */
    private void updateParagraphRuns(Pair<ParagraphSettings, Integer>[] pairDataArray, Object objectData) {
        List<Object> styleRunList = ObjectParser.getList(objectData, this.resourceKeys.getParagraphRunListKey());
        if (styleRunList.size() > pairDataArray.length)
        {
            // removeRange takes a start and a count: with 5 runs and 2 entries it removes 3 runs
            // starting at index 2.
            styleRunList.removeRange(pairDataArray.length, styleRunList.size() - pairDataArray.length);
        }

        if (styleRunList.size() < pairDataArray.length)
        {
            for (int i = styleRunList.size(); i < pairDataArray.length; i++)
            {
                // The template is parsed again for each appended run rather than one parsed object
                // being shared between runs, so edits to one run stay in that run. With 3 runs and
                // 5 entries, two defaults are added at indices 3 and 4.
                ByteReader reader = new ByteReader(this.resourceKeys.getDefaultParagraphRunData());
                ObjectParser parser = new ObjectParser(reader);
                Object runDict = parser.parse();
                styleRunList.addItem(runDict);
            }

        }

        for (int i = 0; i < styleRunList.size(); i++)
        {
            Dictionary runDict = (Dictionary)styleRunList.get_Item(i);
            Object runDictContent = (Dictionary<?, ?>)(TypeHelper.castAs(ObjectParser.resolveSelector(runDict, this.resourceKeys.getParagraphSheetKey()), Dictionary.class));
            // When the paragraph sheet entry does not resolve to a dictionary, it is set to 1, and
            // that run's parameter and properties are not written.
            if (runDictContent == null)
            {
                ObjectParser.setSelected(runDict, this.resourceKeys.getParagraphSheetKey(), Integer.valueOf(1));
            }
            else
            {
                // Properties are addressed by fixed positions in the key model; positions not set
                // here keep whatever the run already held.
                ObjectParser.setSelected(runDict, this.resourceKeys.getParagraphRunParamKey(), pairDataArray[i].getParam());
                Object ssDict = ObjectParser.getDictionary(runDict, this.resourceKeys.getParagraphPropertiesKey());
                ParagraphSettings itemData = pairDataArray[i].getItem();
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(0), Integer.valueOf(itemData.getScale()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(1), Double.valueOf(itemData.getLength()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(2), Double.valueOf(itemData.getIndent()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(3), Double.valueOf(itemData.getMargin()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(4), Double.valueOf(itemData.getOpacity()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(5), Double.valueOf(itemData.getLevel()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(9), Boolean.valueOf(itemData.isEnabled()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(10), Integer.valueOf(itemData.getIndex()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(11), Integer.valueOf(itemData.getColorValue()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(12), Integer.valueOf(itemData.getBackgroundValue()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(13), Integer.valueOf(itemData.getCount()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(14), Double.valueOf(itemData.getWeight()));
                // The double arrays go through toList, so the dictionary holds List values rather
                // than Java arrays.
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(17), toList(itemData.getValues()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(19), toList(itemData.getCoefficients()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(21), Boolean.valueOf(itemData.isReadOnly()));
                ObjectParser.setSelected(ssDict, this.resourceKeys.getParagraphPropertyKey(29), Boolean.valueOf(itemData.isEditable()));
            }

        }

    }

    /**
     * Boxes each value, in order, into a new List; an empty array gives an empty list.
     */
    private static Object toList(double[] items) {
        List<Object> list = new List<Object>();
        for (double value : items)
        {
            list.addItem(value);
        }

        return list;
    }

    /**
     * Uses the same resizing as updateParagraphRuns, with the default style run template. Every
     * run then receives its parameter and the full set of style sheet properties, with no check on
     * the existing sheet.
     */
    private void updateStyleRuns(Pair<LayerSettings, Integer>[] tripleDataArray, Object objectData) {
        List<Object> styleRunList = ObjectParser.getList(objectData, this.resourceKeys.getStyleRunListKey());
        if (styleRunList.size() > tripleDataArray.length)
        {
            styleRunList.removeRange(tripleDataArray.length, styleRunList.size() - tripleDataArray.length);
        }
        if (styleRunList.size() < tripleDataArray.length)
        {
            for (int i = styleRunList.size(); i < tripleDataArray.length; i++)
            {
                ByteReader reader = new ByteReader(this.resourceKeys.getDefaultStyleRunData());
                ObjectParser parser = new ObjectParser(reader);
                Object runDict = parser.parse();
                styleRunList.addItem(runDict);
            }
        }

        for (int i = 0; i < styleRunList.size(); i++)
        {
            Object runDict = styleRunList.get_Item(i);
            ObjectParser.setSelected(runDict, this.resourceKeys.getStyleRunParamKey(), tripleDataArray[i].getParam());
            Dictionary<String, Object> item = ObjectParser.getDictionary(runDict, this.resourceKeys.getStyleSheetKey());
            LayerSettings val = tripleDataArray[i].getItem();
            // Scale is passed through MathUtils.round with 9 digits before it is stored.
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(1), Double.valueOf(MathUtils.round(val.getScale(), 9)));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(8), Integer.valueOf(val.getLevel()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(4), Boolean.valueOf(val.isActive()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(5), Double.valueOf(val.getOpacity()));
            // Colors are stored as whole dictionaries built by colorToDictionary, one for the
            // color and one for the background.
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(53), colorToDictionary(val.getColor()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(54), colorToDictionary(val.getBackground()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(70), Integer.valueOf(val.getSize()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(88), Boolean.valueOf(val.isHidden()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(2), Boolean.valueOf(val.isSelected()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(3), Boolean.valueOf(val.isFixed()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(13), Integer.valueOf(val.getPriority()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(9), Double.valueOf(val.getWeight()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(12), Integer.valueOf(val.getStart()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(11), Integer.valueOf(val.getIndex()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(18), Boolean.valueOf(val.isReadOnly()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(19), Boolean.valueOf(val.isTransparent()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(20), Boolean.valueOf(val.isEditable()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(38), Integer.valueOf(val.getCapacity()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(7), Double.valueOf(val.getMargin()));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(6), Double.valueOf(val.getSpacing()));
            // These two flags are encoded as integers: dirty becomes 2 or 0, and bold becomes 1 or
            // 0.
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(16), Integer.valueOf(val.isDirty() ? 2 : 0));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(15), Integer.valueOf(val.isBold() ? 1 : 0));
            ObjectParser.setSelected(item, this.resourceKeys.getStylePropertyKey(23), Boolean.valueOf(val.isEmpty()));
        }

    }

    /**
     * Parses the default color template, then overwrites the first four entries of its value list
     * with alpha, red, green and blue, each scaled from 0..255 to 0..1. Alpha keeps full precision
     * while the other channels are rounded to 2 places: alpha 128 gives 0.50196..., and red 128
     * gives 0.5.
     */
    private Object colorToDictionary(Color color) {
        ByteReader reader = new ByteReader(this.resourceKeys.getDefaultColorData());
        ObjectParser parser = new ObjectParser(reader);
        Dictionary<String, Object> itemScopeDict = (Dictionary<String, Object>)parser.parse();
        Dictionary<String, Object> styleSelDict = (Dictionary<String, Object>)itemScopeDict.get_Item(resourceKeys.getColorDictionaryKey());
        List<Object> colorValues = (List<Object>)styleSelDict.get_Item(resourceKeys.getColorValuesKey());
        // Masking with 0xff turns each channel into a value from 0 to 255 regardless of sign, so
        // 255 maps to 1.0.
        colorValues.set_Item(0, (color.getA() & 0xff) / 255.0);
        colorValues.set_Item(1, MathUtils.round((color.getR() & 0xff) / 255.0, 2));
        colorValues.set_Item(2, MathUtils.round((color.getG() & 0xff) / 255.0, 2));
        colorValues.set_Item(3, MathUtils.round((color.getB() & 0xff) / 255.0, 2));
        return itemScopeDict;
    }

    /**
     * Searches a dictionary tree for values whose text form equals the text form of targetObj.
     * Nested dictionaries and lists are searched recursively under the prefix "key.", each full
     * match path is added to paths with a trailing "; ", and the return value holds the matches
     * relative to sourceDict. Example: if key a holds a dictionary whose key b matches, the inner
     * call adds "a.b; " to paths and returns "b; ", and this call returns "a.b; ".
     */
    private static String findMatchingPath(com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<String, Object> 
                                            sourceDict, Object targetObj, List<String> paths, String currentPath) {
        String result = StringHelper.Empty;
		for (KeyValuePair<String, Object> entry : sourceDict) {
            if (TypeHelper.isInstance(entry.getValue(), com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary.class)) {
                String nestedPath = StringHelper.concat(new String[]{(entry.getKey()), "."});
				String searchResult = findMatchingPath((com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<String, Object>)(com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<?, ?>)entry.getValue(), targetObj, paths, StringHelper.concat(new String[]{(currentPath), (nestedPath)}));
				if (!StringHelper.isNullOrEmpty(searchResult)) {
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{nestedPath, (searchResult)}));
				}
			}

            if (TypeHelper.isInstance(entry.getValue(), List.class)) {
                String nestedPath = StringHelper.concat(new String[]{(entry.getKey()), "."});
				String searchResult = findMatchingPathInList((List<Object>)(List<?>)entry.getValue(), targetObj, paths, StringHelper.concat(new String[]{(currentPath), (nestedPath)}));
				if (!StringHelper.isNullOrEmpty(searchResult)) {
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{nestedPath, (searchResult)}));
				}
			}

            // Containers are also compared by their text form, after they have been searched. A
            // direct match ends the scan of this dictionary, so later keys are not visited, while
            // matches found earlier in it stay in the result.
            if (StringHelper.areEqual(entry.getValue().toString(), targetObj.toString())) {
                String valuePath = StringHelper.concat(new String[]{(entry.getKey()), "; "});
                paths.addItem(StringHelper.concat(new String[]{(currentPath), (valuePath)}));
                result = StringHelper.concat(new String[]{(result), (valuePath)});
				break;
			}

		}
		return result;
    }

    /**
     * List counterpart of findMatchingPath: nested containers are searched under the prefix
     * "item=" plus the element's position and a dot, while a direct match is recorded as "Item="
     * plus the position and "; " and ends the scan of this list.
     */
    private static String findMatchingPathInList(List<Object> sourceList, Object targetObj, List<String> paths, String currentPath) {
        String result = StringHelper.Empty;
		for (Object item : sourceList) {
            if (TypeHelper.isInstance(item, com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary.class)) {
                String itemPath = StringHelper.concat(new String[]{"item=", (GroupCodes.toString(sourceList.indexOf(item))), (".")});
				String searchResult = findMatchingPath((com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<String, Object>)(com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<?, ?>)item, targetObj, paths, StringHelper.concat(new String[]{(currentPath), (itemPath)}));
				if (!StringHelper.isNullOrEmpty(searchResult)) {
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{itemPath, (searchResult)}));
				}
			}

            if (TypeHelper.isInstance(item, List.class)) {
                String itemPath = StringHelper.concat(new String[]{"item=", (GroupCodes.toString(sourceList.indexOf(item))), (".")});
				String searchResult = findMatchingPathInList((List<Object>)(List<?>)item, targetObj, paths, StringHelper.concat(new String[]{(currentPath), (itemPath)}));
				if (!StringHelper.isNullOrEmpty(searchResult)) {
                    result = StringHelper.concat(result, StringHelper.concat(new String[]{itemPath, (searchResult)}));
				}
			}

            if (StringHelper.areEqual(item.toString(), targetObj.toString())) {
                String itemPath = StringHelper.concat(new String[]{"Item=", (GroupCodes.toString(sourceList.indexOf(item))), ("; ")});
                paths.addItem(StringHelper.concat(new String[]{(currentPath), (itemPath)}));
                result = StringHelper.concat(new String[]{(result), (itemPath)});
				break;
			}

		}
		return result;
    }
}
