/*
 * Rewrites the text and styling of one page inside a text source's engine data, and can search a
 * parsed engine-data tree for a value. The raw bytes are wrapped in two-byte dictionary markers,
 * parsed into nested Dictionary and List objects, and edited through keys held by an EngineKeys
 * instance. They are then written back and stripped of the markers again. The keys object is built
 * from the first dictionary read and kept in the document field, so load or updatePage must run
 * before any of the private writers that read document. updatePage then re-reads the saved data as
 * a ResourceDocument, points every style run at a font entry found or added by name, and stores
 * that document in the source; the two path finders recurse through each other to record where a
 * value's string form appears.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.common.api.imaging.internal.enginedata.CharacterStyle;
import com.belvovio.editor.internal.common.api.imaging.internal.enginedata.EngineDataParser;
import com.belvovio.editor.internal.common.api.imaging.internal.enginedata.EngineDataReader;
import com.belvovio.editor.internal.common.api.imaging.internal.enginedata.NameToken;
import com.belvovio.editor.internal.common.api.imaging.internal.enginedata.ParagraphStyle;
import com.belvovio.editor.internal.common.api.imaging.internal.fonts.FontDescriptor;
import com.belvovio.editor.internal.common.api.imaging.internal.fonts.FontResource;
import com.belvovio.editor.internal.common.api.imaging.internal.helpers.DxfCode;
import com.belvovio.editor.internal.common.api.imaging.internal.helpers.FloatMath;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.api.imaging.internal.layout.StyleRun;
import com.belvovio.editor.internal.common.api.imaging.internal.layout.TextFrame;
import com.belvovio.editor.internal.common.api.imaging.internal.objects.ArrayItem;
import com.belvovio.editor.internal.common.api.imaging.internal.objects.ObjectMapper;
import com.belvovio.editor.internal.common.api.imaging.internal.objects.ObjectReference;
import com.belvovio.editor.internal.common.api.imaging.internal.objects.ResourceDocument;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.common.api.imaging.internal.serialization.EngineDataWriter;
import com.belvovio.editor.internal.imaging.compositing.Pair;
import com.belvovio.editor.internal.common.api.imaging.internal.utils.StreamUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class DocumentSerializer {
    /**
     * Keys used to find pages, runs, style sheets and color slots in the parsed tree; null until
     * the first load or updatePage call, and never replaced once set.
     */
    private EngineKeys document;

    /**
     * Returns null until load or updatePage has run at least once.
     */
    public final EngineKeys getDocument() {
        return document;
    }

    /**
     * Reads the dictionary from the source and sets up the keys from it if they are not set yet.
     */
    public final void load(TextDataSource stream) {
        // Only the keys derived on the first call are kept; later calls still parse the source but
        // leave document unchanged.
        applyDictionary(readDictionary(stream));
    }

    /**
     * Assigns document only when it is still null, so a later source with a different layout is
     * still read with the keys taken from the first dictionary.
     */
    private void applyDictionary(Dictionary<java.lang.String, Object> dictionary) {
        if (document == null) {
            document = TextDataSource.createKeys(dictionary);
        }
    }

    /**
     * Reads the source's engine data as a dictionary.
     */
    public static Dictionary<java.lang.String, Object> readDictionary(TextDataSource source) {
        // wrap in << >> so the parser reads a dictionary
        byte[] content = source.getEngineData();
        // Four extra bytes hold two opening and two closing markers; 10 bytes of content give a
        // 14-byte array with the content at indices 2 through 11, and empty content gives just the
        // four marker bytes.
        byte[] wrapped = new byte[content.length + 4];
        wrapped[0] = (byte) '<';
        wrapped[1] = (byte) '<';
        wrapped[wrapped.length - 2] = (byte) '>';
        wrapped[wrapped.length - 1] = (byte) '>';
        System.arraycopy(content, 0, wrapped, 2, content.length);

        EngineDataReader input = new EngineDataReader(wrapped);
        // The cast throws ClassCastException if the parser returns anything other than a
        // Dictionary.
        return (Dictionary<java.lang.String, Object>) new EngineDataParser(input).parse();
    }

    /**
     * Each Pair carries a style and its run length. The method writes the text, character runs and
     * paragraph runs into the page at pageIndex and saves the engine data, then maps the saved
     * data to a ResourceDocument to assign fonts by name. pageIndex must lie inside the pages
     * list, and both arrays must be non-null.
     */
    public final void updatePage(TextDataSource stream, int pageIndex, java.lang.String text, Pair<CharacterStyle, Integer>[] runProps, Pair<ParagraphStyle, Integer>[] textRuns) {
        Dictionary root = readDictionary(stream);
        // Creates the keys from this source only if none exist yet; every lookup below goes
        // through document.
        applyDictionary(root);

        // The prepared and encoded text replaces whatever text the page held before.
        byte[] textBytes = EngineDataWriter.encodeText(StreamUtils.prepareText(text));
        Object pages = EngineDataParser.getList(root, document.getPagesKey());
        Object page = ((List) pages).get_Item(pageIndex);
        EngineDataParser.setValue(page, document.getTextKey(), textBytes);

        // The style-runs list is edited in place inside root, so the changes below end up in the
        // bytes written later.
        List runList = EngineDataParser.getList(page, document.getStyleRunsKey());
        // Cuts surplus runs from the end, starting at index runProps.length with the surplus as
        // count; five stored runs and three supplied leaves the first three.
        if (runList.size() > runProps.length) {
            runList.removeRange(runProps.length, runList.size() - runProps.length);
        }
        // Pads with runs parsed from the template bytes, one parse per missing run, so the list
        // ends with exactly runProps.length items and the loop below can index runProps by list
        // position.
        if (runList.size() < runProps.length) {
            for (int i = runList.size(); i < runProps.length; i++) {
                EngineDataReader input = new EngineDataReader(document.getStyleRunTemplate());
                Object dict = (Object) new EngineDataParser(input).parse();
                runList.addItem(dict);
            }
        }
        // Each run gets its length and the listed style-sheet entries; entries not written here
        // keep their template or previous values.
        for (int i = 0; i < runList.size(); i++) {
            Object value = runList.get_Item(i);
            EngineDataParser.setValue(value, document.getStyleRunLengthKey(), runProps[i].getSecond());
            // Expects every run, including ones added from the template, to contain a style-sheet
            // dictionary under this key.
            Dictionary dict = EngineDataParser.getDictionary(value, document.getStyleSheetKey());
            CharacterStyle runProp = runProps[i].getFirst();
            EngineDataParser.setValue(dict, document.getStyleKey(1), FloatMath.round(runProp.getFontSize(), 9));
            EngineDataParser.setValue(dict, document.getStyleKey(8), runProp.getTracking());
            EngineDataParser.setValue(dict, document.getStyleKey(4), runProp.isAutoLeading());
            EngineDataParser.setValue(dict, document.getStyleKey(5), runProp.getLeading());
            // Fill and stroke each receive their own dictionary parsed from the color template.
            EngineDataParser.setValue(dict, document.getStyleKey(53), colorToDictionary(runProp.getFillColor()));
            EngineDataParser.setValue(dict, document.getStyleKey(54), colorToDictionary(runProp.getStrokeColor()));
            EngineDataParser.setValue(dict, document.getStyleKey(70), runProp.getCharacterDirection());
            EngineDataParser.setValue(dict, document.getStyleKey(88), runProp.isFillFirst());
            EngineDataParser.setValue(dict, document.getStyleKey(2), runProp.isFauxBold());
            EngineDataParser.setValue(dict, document.getStyleKey(3), runProp.isFauxItalic());
            EngineDataParser.setValue(dict, document.getStyleKey(13), runProp.getBaselineDirection());
            EngineDataParser.setValue(dict, document.getStyleKey(9), runProp.getBaselineShift());
            EngineDataParser.setValue(dict, document.getStyleKey(12), runProp.getFontBaseline());
            EngineDataParser.setValue(dict, document.getStyleKey(11), runProp.getFontCaps());
            EngineDataParser.setValue(dict, document.getStyleKey(18), runProp.isLigatures());
            EngineDataParser.setValue(dict, document.getStyleKey(19), runProp.isDiscretionaryLigatures());
            EngineDataParser.setValue(dict, document.getStyleKey(20), runProp.isAutoKerning());
            EngineDataParser.setValue(dict, document.getStyleKey(38), runProp.getLanguage());
            EngineDataParser.setValue(dict, document.getStyleKey(7), runProp.getVerticalScale());
            EngineDataParser.setValue(dict, document.getStyleKey(6), runProp.getHorizontalScale());
            // Booleans for underline and strikethrough are stored as numbers: 2 or 0, and 1 or 0.
            EngineDataParser.setValue(dict, document.getStyleKey(16), runProp.isUnderline() ? 2 : 0);
            EngineDataParser.setValue(dict, document.getStyleKey(15), runProp.isStrikethrough() ? 1 : 0);
            EngineDataParser.setValue(dict, document.getStyleKey(23), runProp.isNoBreak());
        }

        // Paragraph runs are resized the same way, to textRuns.length items.
        List textRunList = EngineDataParser.getList(page, document.getParagraphRunsKey());
        if (textRunList.size() > textRuns.length) {
            textRunList.removeRange(textRuns.length, textRunList.size() - textRuns.length);
        }
        if (textRunList.size() < textRuns.length) {
            for (int i = textRunList.size(); i < textRuns.length; i++) {
                EngineDataReader input = new EngineDataReader(document.getParagraphRunTemplate());
                EngineDataParser dict = new EngineDataParser(input);
                Object dictObj = (Object) dict.parse();
                textRunList.addItem(dictObj);
            }
        }
        for (int i = 0; i < textRunList.size(); i++) {
            Dictionary value = (Dictionary) textRunList.get_Item(i);
            // tryCast yields null when the paragraph-sheet value is not a Dictionary.
            Dictionary dict = (Dictionary) TypeHelper.tryCast(EngineDataParser.getValue(value, document.getParagraphSheetKey()), Dictionary.class);
            // In that case the sheet entry is set to 1 and the run's length and properties are
            // left as they were, so textRuns[i] is not applied to that run.
            if (dict == null) {
                EngineDataParser.setValue(value, document.getParagraphSheetKey(), 1);
            } else {
                EngineDataParser.setValue(value, document.getParagraphRunLengthKey(), textRuns[i].getSecond());
                Dictionary props = EngineDataParser.getDictionary(value, document.getParagraphPropertiesKey());
                EngineDataParser.setValue(props, document.getParagraphKey(0), textRuns[i].getFirst().getJustification());
                EngineDataParser.setValue(props, document.getParagraphKey(1), textRuns[i].getFirst().getFirstLineIndent());
                EngineDataParser.setValue(props, document.getParagraphKey(2), textRuns[i].getFirst().getStartIndent());
                EngineDataParser.setValue(props, document.getParagraphKey(3), textRuns[i].getFirst().getEndIndent());
                EngineDataParser.setValue(props, document.getParagraphKey(4), textRuns[i].getFirst().getSpaceBefore());
                EngineDataParser.setValue(props, document.getParagraphKey(5), textRuns[i].getFirst().getSpaceAfter());
                EngineDataParser.setValue(props, document.getParagraphKey(9), textRuns[i].getFirst().isAutoHyphenate());
                EngineDataParser.setValue(props, document.getParagraphKey(10), textRuns[i].getFirst().getHyphenatedWordSize());
                EngineDataParser.setValue(props, document.getParagraphKey(11), textRuns[i].getFirst().getPreHyphen());
                EngineDataParser.setValue(props, document.getParagraphKey(12), textRuns[i].getFirst().getPostHyphen());
                EngineDataParser.setValue(props, document.getParagraphKey(13), textRuns[i].getFirst().getConsecutiveHyphens());
                EngineDataParser.setValue(props, document.getParagraphKey(14), textRuns[i].getFirst().getZone());
                // Word and glyph spacing arrays become lists of boxed doubles in the same order.
                EngineDataParser.setValue(props, document.getParagraphKey(17), toList(textRuns[i].getFirst().getWordSpacing()));
                EngineDataParser.setValue(props, document.getParagraphKey(19), toList(textRuns[i].getFirst().getGlyphSpacing()));
                EngineDataParser.setValue(props, document.getParagraphKey(21), textRuns[i].getFirst().isHanging());
                EngineDataParser.setValue(props, document.getParagraphKey(29), textRuns[i].getFirst().isEveryLineComposer());
            }
        }
        // drop the outer << >> again
        byte[] bytes = EngineDataWriter.write(root);
        // Removes the first two and last two bytes, which matches the wrapping in readDictionary
        // only when the written root begins and ends with its two-byte markers; 20 written bytes
        // give 16, copied from index 2.
        byte[] slice = new byte[bytes.length - 4];
        System.arraycopy(bytes, 2, slice, 0, slice.length);
        // Must be stored before the font pass, because that pass re-reads the source and relies on
        // the resized run lists.
        stream.setEngineData(slice);

        // A second parse of the saved bytes, mapped into typed objects so fonts and style runs can
        // be reached through getters.
        Dictionary fontDictHost = readDictionary(stream);
        ResourceDocument fontDoc = (ResourceDocument) ObjectMapper.fromDictionary(ResourceDocument.class, fontDictHost);
        // The frame at pageIndex is expected to hold at least runProps.length style runs, which
        // the write above arranges for the same page.
        TextFrame fontPage = (TextFrame) fontDoc.getContent().getFrames().get_Item(pageIndex);
        List fontFaceRefs = fontDoc.getResources().getFontSet().getFonts();
        // Runs A, B, B against a font list holding only A get indexes 0, 1, 1: B is added once,
        // and the second B finds the entry added for the first.
        for (int p = 0; p < runProps.length; p++) {
            CharacterStyle prop = runProps[p].getFirst();
            int fontIndex = -1;
            // The first entry whose descriptor name equals the run's font name wins.
            for (int f = 0; f < fontFaceRefs.size(); f++) {
                ObjectReference faceRef = (ObjectReference) fontFaceRefs.get_Item(f);
                FontDescriptor faceInfo = ((FontResource) faceRef.getValue()).getDescriptor();
                if (StringFormatter.areEqual(prop.getFontName(), faceInfo.getName())) {
                    fontIndex = f;
                    break;
                }
            }
            // No match: a new entry is appended, and its position in the list, not its id, becomes
            // the index.
            if (fontIndex == -1) {
                java.lang.String fontName = prop.getFontName();
                // The new entry's ids come from fontDoc.getNextId().
                int nextFontIndex = fontDoc.getNextId();
                ObjectReference newFaceRef = createFontEntry(fontName, nextFontIndex);
                fontFaceRefs.addItem(newFaceRef);
                fontIndex = fontFaceRefs.size() - 1;
            }
            ((StyleRun) ((ArrayItem) fontPage.getText().getStyleRuns().getItems().get_Item(p)).getValue()).getStyleSheet().getFontProperty().setValue(fontIndex);
        }
        // The mapped document, including any added fonts, is handed back to the source as its new
        // content.
        stream.setDocument(fontDoc);
    }

    /**
     * Repeats the font pass that ends updatePage on data already in the source: reads and maps it,
     * finds or adds a font per run by name, sets each style run's font index, and stores the
     * document. The frame at pageIndex must hold at least runProps.length style runs.
     */
    private static void updateFontNames(TextDataSource stream, int pageIndex, Pair<CharacterStyle, Integer>[] runProps) {
        Dictionary root = readDictionary(stream);
        ResourceDocument fontDoc = (ResourceDocument) ObjectMapper.fromDictionary(ResourceDocument.class, root);
        TextFrame fontPage = (TextFrame) fontDoc.getContent().getFrames().get_Item(pageIndex);
        List fontFaceRefs = fontDoc.getResources().getFontSet().getFonts();
        for (int p = 0; p < runProps.length; p++) {
            CharacterStyle prop = runProps[p].getFirst();
            int fontIndex = -1;
            for (int f = 0; f < fontFaceRefs.size(); f++) {
                ObjectReference faceRef = (ObjectReference) fontFaceRefs.get_Item(f);
                FontDescriptor faceInfo = ((FontResource) faceRef.getValue()).getDescriptor();
                if (StringFormatter.areEqual(prop.getFontName(), faceInfo.getName())) {
                    fontIndex = f;
                    break;
                }
            }
            if (fontIndex == -1) {
                java.lang.String fontName = prop.getFontName();
                int nextFontIndex = fontDoc.getNextId();
                ObjectReference newFaceRef = createFontEntry(fontName, nextFontIndex);
                fontFaceRefs.addItem(newFaceRef);
                fontIndex = fontFaceRefs.size() - 1;
            }
            ((StyleRun) ((ArrayItem) fontPage.getText().getStyleRuns().getItems().get_Item(p)).getValue()).getStyleSheet().getFontProperty().setValue(fontIndex);
        }
        stream.setDocument(fontDoc);
    }

    /**
     * The reference, the font resource and its descriptor all carry the same id i. The descriptor
     * gets the given name and type 1, and the resource gets a fixed subtype name token.
     */
    private static ObjectReference<FontResource> createFontEntry(java.lang.String fontName, int i) {
        ObjectReference faceRef = new ObjectReference(TypeHelper.typeOf(FontResource.class));
        faceRef.setId(i);
        FontResource typeface = new FontResource();
        // The reference holds the resource, which is configured after being attached, so later
        // setters still show through the reference.
        faceRef.setValue(typeface);
        typeface.setId(i);
        typeface.setSubtype(new NameToken("CoolTypeFont"));

        FontDescriptor faceInfo = new FontDescriptor();
        typeface.setDescriptor(faceInfo);
        faceInfo.setId(i);
        faceInfo.setType(1);
        faceInfo.setName(fontName);
        return faceRef;
    }

    /**
     * Applies the same text, character-run and paragraph-run edits as updatePage to a root the
     * caller already parsed, and returns the unwrapped bytes without storing them or touching
     * fonts. It reads document without setting it, so the keys must already exist. root should
     * come from readDictionary, since the result drops two bytes at each end.
     */
    private byte[] encodePage(Object root, int pageIndex, java.lang.String text, Pair<CharacterStyle, Integer>[] runProps, Pair<ParagraphStyle, Integer>[] textRuns) {
        byte[] textBytes = EngineDataWriter.encodeText(StreamUtils.prepareText(text));
        Object pages = EngineDataParser.getList(root, document.getPagesKey());
        Object page = ((List) pages).get_Item(pageIndex);
        EngineDataParser.setValue(page, document.getTextKey(), textBytes);

        List runList = EngineDataParser.getList(page, document.getStyleRunsKey());
        // Same resizing as in updatePage: surplus runs are cut from the end and missing ones are
        // parsed from the template.
        if (runList.size() > runProps.length) {
            runList.removeRange(runProps.length, runList.size() - runProps.length);
        }
        if (runList.size() < runProps.length) {
            for (int i = runList.size(); i < runProps.length; i++) {
                EngineDataReader input = new EngineDataReader(document.getStyleRunTemplate());
                Object dict = (Object) new EngineDataParser(input).parse();
                runList.addItem(dict);
            }
        }
        // The list size now equals runProps.length, so runProps[i] is always in range.
        for (int i = 0; i < runList.size(); i++) {
            Object value = runList.get_Item(i);
            EngineDataParser.setValue(value, document.getStyleRunLengthKey(), runProps[i].getSecond());
            Dictionary dict = EngineDataParser.getDictionary(value, document.getStyleSheetKey());
            CharacterStyle runProp = runProps[i].getFirst();
            EngineDataParser.setValue(dict, document.getStyleKey(1), FloatMath.round(runProp.getFontSize(), 9));
            EngineDataParser.setValue(dict, document.getStyleKey(8), runProp.getTracking());
            EngineDataParser.setValue(dict, document.getStyleKey(4), runProp.isAutoLeading());
            EngineDataParser.setValue(dict, document.getStyleKey(5), runProp.getLeading());
            EngineDataParser.setValue(dict, document.getStyleKey(53), colorToDictionary(runProp.getFillColor()));
            EngineDataParser.setValue(dict, document.getStyleKey(54), colorToDictionary(runProp.getStrokeColor()));
            EngineDataParser.setValue(dict, document.getStyleKey(70), runProp.getCharacterDirection());
            EngineDataParser.setValue(dict, document.getStyleKey(88), runProp.isFillFirst());
            EngineDataParser.setValue(dict, document.getStyleKey(2), runProp.isFauxBold());
            EngineDataParser.setValue(dict, document.getStyleKey(3), runProp.isFauxItalic());
            EngineDataParser.setValue(dict, document.getStyleKey(13), runProp.getBaselineDirection());
            EngineDataParser.setValue(dict, document.getStyleKey(9), runProp.getBaselineShift());
            EngineDataParser.setValue(dict, document.getStyleKey(12), runProp.getFontBaseline());
            EngineDataParser.setValue(dict, document.getStyleKey(11), runProp.getFontCaps());
            EngineDataParser.setValue(dict, document.getStyleKey(18), runProp.isLigatures());
            EngineDataParser.setValue(dict, document.getStyleKey(19), runProp.isDiscretionaryLigatures());
            EngineDataParser.setValue(dict, document.getStyleKey(20), runProp.isAutoKerning());
            EngineDataParser.setValue(dict, document.getStyleKey(38), runProp.getLanguage());
            EngineDataParser.setValue(dict, document.getStyleKey(7), runProp.getVerticalScale());
            EngineDataParser.setValue(dict, document.getStyleKey(6), runProp.getHorizontalScale());
            EngineDataParser.setValue(dict, document.getStyleKey(16), runProp.isUnderline() ? 2 : 0);
            EngineDataParser.setValue(dict, document.getStyleKey(15), runProp.isStrikethrough() ? 1 : 0);
            EngineDataParser.setValue(dict, document.getStyleKey(23), runProp.isNoBreak());
        }

        // Paragraph runs are resized to textRuns.length in the same way.
        List textRunList = EngineDataParser.getList(page, document.getParagraphRunsKey());
        if (textRunList.size() > textRuns.length) {
            textRunList.removeRange(textRuns.length, textRunList.size() - textRuns.length);
        }
        if (textRunList.size() < textRuns.length) {
            for (int i = textRunList.size(); i < textRuns.length; i++) {
                EngineDataReader input = new EngineDataReader(document.getParagraphRunTemplate());
                EngineDataParser dict = new EngineDataParser(input);
                Object dictObj = (Object) dict.parse();
                textRunList.addItem(dictObj);
            }
        }
        for (int i = 0; i < textRunList.size(); i++) {
            Dictionary value = (Dictionary) textRunList.get_Item(i);
            Dictionary dict = (Dictionary) TypeHelper.tryCast(EngineDataParser.getValue(value, document.getParagraphSheetKey()), Dictionary.class);
            // A run whose sheet value is not a Dictionary has its sheet set to 1 and keeps its
            // length and properties.
            if (dict == null) {
                EngineDataParser.setValue(value, document.getParagraphSheetKey(), 1);
            } else {
                EngineDataParser.setValue(value, document.getParagraphRunLengthKey(), textRuns[i].getSecond());
                Dictionary props = EngineDataParser.getDictionary(value, document.getParagraphPropertiesKey());
                EngineDataParser.setValue(props, document.getParagraphKey(0), textRuns[i].getFirst().getJustification());
                EngineDataParser.setValue(props, document.getParagraphKey(1), textRuns[i].getFirst().getFirstLineIndent());
                EngineDataParser.setValue(props, document.getParagraphKey(2), textRuns[i].getFirst().getStartIndent());
                EngineDataParser.setValue(props, document.getParagraphKey(3), textRuns[i].getFirst().getEndIndent());
                EngineDataParser.setValue(props, document.getParagraphKey(4), textRuns[i].getFirst().getSpaceBefore());
                EngineDataParser.setValue(props, document.getParagraphKey(5), textRuns[i].getFirst().getSpaceAfter());
                EngineDataParser.setValue(props, document.getParagraphKey(9), textRuns[i].getFirst().isAutoHyphenate());
                EngineDataParser.setValue(props, document.getParagraphKey(10), textRuns[i].getFirst().getHyphenatedWordSize());
                EngineDataParser.setValue(props, document.getParagraphKey(11), textRuns[i].getFirst().getPreHyphen());
                EngineDataParser.setValue(props, document.getParagraphKey(12), textRuns[i].getFirst().getPostHyphen());
                EngineDataParser.setValue(props, document.getParagraphKey(13), textRuns[i].getFirst().getConsecutiveHyphens());
                EngineDataParser.setValue(props, document.getParagraphKey(14), textRuns[i].getFirst().getZone());
                EngineDataParser.setValue(props, document.getParagraphKey(17), toList(textRuns[i].getFirst().getWordSpacing()));
                EngineDataParser.setValue(props, document.getParagraphKey(19), toList(textRuns[i].getFirst().getGlyphSpacing()));
                EngineDataParser.setValue(props, document.getParagraphKey(21), textRuns[i].getFirst().isHanging());
                EngineDataParser.setValue(props, document.getParagraphKey(29), textRuns[i].getFirst().isEveryLineComposer());
            }
        }
        // drop the outer << >> again
        byte[] bytes = EngineDataWriter.write(root);
        // Same marker stripping as in updatePage; the caller decides where these bytes go.
        byte[] result = new byte[bytes.length - 4];
        System.arraycopy(bytes, 2, result, 0, result.length);
        return result;
    }

    /**
     * Resizes and fills only the paragraph runs of the given page, following the same rules as the
     * paragraph part of updatePage; document must already be set.
     */
    private void writeTextRuns(Pair<ParagraphStyle, Integer>[] textRuns, Object page) {
        List runList = EngineDataParser.getList(page, document.getParagraphRunsKey());
        if (runList.size() > textRuns.length) {
            runList.removeRange(textRuns.length, runList.size() - textRuns.length);
        }
        // Each missing run is a separate parse of the paragraph template.
        if (runList.size() < textRuns.length) {
            for (int i = runList.size(); i < textRuns.length; i++) {
                EngineDataReader input = new EngineDataReader(document.getParagraphRunTemplate());
                Object dict = (Object) new EngineDataParser(input).parse();
                runList.addItem(dict);
            }
        }
        // After resizing, the list size equals textRuns.length, so textRuns[i] is in range.
        for (int i = 0; i < runList.size(); i++) {
            Dictionary value = (Dictionary) runList.get_Item(i);
            Dictionary dict = (Dictionary) TypeHelper.tryCast(EngineDataParser.getValue(value, document.getParagraphSheetKey()), Dictionary.class);
            // A non-dictionary sheet value gets the sheet entry set to 1 and leaves the run's
            // length and properties untouched.
            if (dict == null) {
                EngineDataParser.setValue(value, document.getParagraphSheetKey(), 1);
            } else {
                EngineDataParser.setValue(value, document.getParagraphRunLengthKey(), textRuns[i].getSecond());
                Dictionary props = EngineDataParser.getDictionary(value, document.getParagraphPropertiesKey());
                EngineDataParser.setValue(props, document.getParagraphKey(0), textRuns[i].getFirst().getJustification());
                EngineDataParser.setValue(props, document.getParagraphKey(1), textRuns[i].getFirst().getFirstLineIndent());
                EngineDataParser.setValue(props, document.getParagraphKey(2), textRuns[i].getFirst().getStartIndent());
                EngineDataParser.setValue(props, document.getParagraphKey(3), textRuns[i].getFirst().getEndIndent());
                EngineDataParser.setValue(props, document.getParagraphKey(4), textRuns[i].getFirst().getSpaceBefore());
                EngineDataParser.setValue(props, document.getParagraphKey(5), textRuns[i].getFirst().getSpaceAfter());
                EngineDataParser.setValue(props, document.getParagraphKey(9), textRuns[i].getFirst().isAutoHyphenate());
                EngineDataParser.setValue(props, document.getParagraphKey(10), textRuns[i].getFirst().getHyphenatedWordSize());
                EngineDataParser.setValue(props, document.getParagraphKey(11), textRuns[i].getFirst().getPreHyphen());
                EngineDataParser.setValue(props, document.getParagraphKey(12), textRuns[i].getFirst().getPostHyphen());
                EngineDataParser.setValue(props, document.getParagraphKey(13), textRuns[i].getFirst().getConsecutiveHyphens());
                EngineDataParser.setValue(props, document.getParagraphKey(14), textRuns[i].getFirst().getZone());
                EngineDataParser.setValue(props, document.getParagraphKey(17), toList(textRuns[i].getFirst().getWordSpacing()));
                EngineDataParser.setValue(props, document.getParagraphKey(19), toList(textRuns[i].getFirst().getGlyphSpacing()));
                EngineDataParser.setValue(props, document.getParagraphKey(21), textRuns[i].getFirst().isHanging());
                EngineDataParser.setValue(props, document.getParagraphKey(29), textRuns[i].getFirst().isEveryLineComposer());
            }
        }
    }

    /**
     * Boxes each double into a new list in array order; an empty array gives an empty list, and a
     * null array throws NullPointerException in the for-each.
     */
    private static Object toList(double[] values) {
        List list = new List<Object>();
        for (double v : values) {
            list.addItem(v);
        }
        return list;
    }

    /**
     * Resizes and fills the character runs found under the style-runs key of the object passed in,
     * which is looked up the same way a single page is; the list ends with runProps.length items.
     */
    private void writeRunProperties(Pair<CharacterStyle, Integer>[] runProps, Object pages) {
        List runList = EngineDataParser.getList(pages, document.getStyleRunsKey());
        if (runList.size() > runProps.length) {
            runList.removeRange(runProps.length, runList.size() - runProps.length);
        }
        // Missing runs come from separate parses of the style-run template.
        if (runList.size() < runProps.length) {
            for (int i = runList.size(); i < runProps.length; i++) {
                EngineDataReader input = new EngineDataReader(document.getStyleRunTemplate());
                Object dict = (Object) new EngineDataParser(input).parse();
                runList.addItem(dict);
            }
        }
        // Writes the same style-sheet entries, in the same order, as the character-run loop in
        // updatePage.
        for (int i = 0; i < runList.size(); i++) {
            Object value = runList.get_Item(i);
            EngineDataParser.setValue(value, document.getStyleRunLengthKey(), runProps[i].getSecond());
            Dictionary dict = EngineDataParser.getDictionary(value, document.getStyleSheetKey());
            CharacterStyle runProp = runProps[i].getFirst();
            EngineDataParser.setValue(dict, document.getStyleKey(1), FloatMath.round(runProp.getFontSize(), 9));
            EngineDataParser.setValue(dict, document.getStyleKey(8), runProp.getTracking());
            EngineDataParser.setValue(dict, document.getStyleKey(4), runProp.isAutoLeading());
            EngineDataParser.setValue(dict, document.getStyleKey(5), runProp.getLeading());
            EngineDataParser.setValue(dict, document.getStyleKey(53), colorToDictionary(runProp.getFillColor()));
            EngineDataParser.setValue(dict, document.getStyleKey(54), colorToDictionary(runProp.getStrokeColor()));
            EngineDataParser.setValue(dict, document.getStyleKey(70), runProp.getCharacterDirection());
            EngineDataParser.setValue(dict, document.getStyleKey(88), runProp.isFillFirst());
            EngineDataParser.setValue(dict, document.getStyleKey(2), runProp.isFauxBold());
            EngineDataParser.setValue(dict, document.getStyleKey(3), runProp.isFauxItalic());
            EngineDataParser.setValue(dict, document.getStyleKey(13), runProp.getBaselineDirection());
            EngineDataParser.setValue(dict, document.getStyleKey(9), runProp.getBaselineShift());
            EngineDataParser.setValue(dict, document.getStyleKey(12), runProp.getFontBaseline());
            EngineDataParser.setValue(dict, document.getStyleKey(11), runProp.getFontCaps());
            EngineDataParser.setValue(dict, document.getStyleKey(18), runProp.isLigatures());
            EngineDataParser.setValue(dict, document.getStyleKey(19), runProp.isDiscretionaryLigatures());
            EngineDataParser.setValue(dict, document.getStyleKey(20), runProp.isAutoKerning());
            EngineDataParser.setValue(dict, document.getStyleKey(38), runProp.getLanguage());
            EngineDataParser.setValue(dict, document.getStyleKey(7), runProp.getVerticalScale());
            EngineDataParser.setValue(dict, document.getStyleKey(6), runProp.getHorizontalScale());
            EngineDataParser.setValue(dict, document.getStyleKey(16), runProp.isUnderline() ? 2 : 0);
            EngineDataParser.setValue(dict, document.getStyleKey(15), runProp.isStrikethrough() ? 1 : 0);
            EngineDataParser.setValue(dict, document.getStyleKey(23), runProp.isNoBreak());
        }
    }

    /**
     * Each call builds a fresh color dictionary by parsing the color template, then writes alpha,
     * red, green and blue into slots 0 to 3 of its value list, so that list needs at least four
     * items.
     */
    private Object colorToDictionary(Color color) {
        EngineDataReader input = new EngineDataReader(document.getColorTemplate());
        Dictionary colorDict = (Dictionary) new EngineDataParser(input).parse();
        // The value list sits under the color-values key inside the dictionary stored at the color
        // key.
        List values = (List) ((Dictionary) colorDict.get_Item(document.getColorKey())).get_Item(document.getColorValuesKey());
        // Masking keeps the low eight bits, giving 0 to 255 before dividing. Alpha is stored
        // unrounded, while each color channel is rounded with 2, so red 128 gives 128/255 ≈ 0.502,
        // stored as 0.5, and alpha 255 gives 1.0.
        values.set_Item(0, (color.getA() & 0xff) / 255.0);
        values.set_Item(1, FloatMath.round((color.getR() & 0xff) / 255.0, 2));
        values.set_Item(2, FloatMath.round((color.getG() & 0xff) / 255.0, 2));
        values.set_Item(3, FloatMath.round((color.getB() & 0xff) / 255.0, 2));
        return colorDict;
    }

    /**
     * Walks one dictionary looking for entries whose value's string form equals target's string
     * form, recursing into nested dictionaries and lists. Each match adds its full path from the
     * starting point, path plus key plus "; ", to results. For {a: {b: 5}} with target 5 and an
     * empty path, results receives "a.b; ".
     */
    private static java.lang.String findKeyPath(Dictionary<java.lang.String, Object> dict, Object target, List<java.lang.String> results, java.lang.String path) {
        java.lang.String joined = StringFormatter.EMPTY;
        // An entry's children are searched before the entry itself is compared, so nested matches
        // are recorded even when the entry also matches.
        Iterator itr = dict.iterator();
        try {
            while (itr.hasNext()) {
                KeyValuePair kvp = (KeyValuePair) itr.next();
                Object val = kvp.getValue();
                if (TypeHelper.isInstance(val, Dictionary.class)) {
                    // The prefix passed down is path plus "key.", so results hold full paths,
                    // while the returned string only gains the segment relative to this
                    // dictionary.
                    java.lang.String segment = StringFormatter.concat(new java.lang.String[]{(java.lang.String) kvp.getKey(), "."});
                    java.lang.String nested = findKeyPath((Dictionary<java.lang.String, Object>) val, target, results, StringFormatter.concat(new java.lang.String[]{path, segment}));
                    if (!StringFormatter.isNullOrEmpty(nested)) {
                        joined = StringFormatter.append(joined, StringFormatter.concat(new java.lang.String[]{segment, nested}));
                    }
                }
                // A value that is a List is searched through findListPath with the same extended
                // prefix.
                if (TypeHelper.isInstance(val, List.class)) {
                    java.lang.String segment = StringFormatter.concat(new java.lang.String[]{(java.lang.String) kvp.getKey(), "."});
                    java.lang.String nested = findListPath((List) val, target, results, StringFormatter.concat(new java.lang.String[]{path, segment}));
                    if (!StringFormatter.isNullOrEmpty(nested)) {
                        joined = StringFormatter.append(joined, StringFormatter.concat(new java.lang.String[]{segment, nested}));
                    }
                }
                // Dictionaries and lists also reach this check and are compared through their own
                // toString; a null value or a null target throws NullPointerException.
                if (StringFormatter.areEqual(kvp.getValue().toString(), target.toString())) {
                    // A direct match ends its segment with "; " rather than ".".
                    java.lang.String segment = StringFormatter.concat(new java.lang.String[]{(java.lang.String) kvp.getKey(), "; "});
                    results.addItem(StringFormatter.concat(new java.lang.String[]{path, segment}));
                    joined = StringFormatter.concat(new java.lang.String[]{joined, segment});
                    // break stops scanning this dictionary only; a caller keeps going through its
                    // own entries.
                    break;
                }
            }
        } finally {
            // Runs after a break or an exception as well, disposing the iterator when it is
            // disposable.
            if (TypeHelper.implementsType(itr, IDisposable.class)) {
                ((IDisposable) itr).dispose();
            }
        }
        // Empty when nothing matched at or below this dictionary, which tells the caller to add no
        // segment.
        return joined;
    }

    /**
     * List counterpart of findKeyPath. Nesting segments are written as "item=" plus the formatted
     * index, and a match as "Item=" plus the index followed by "; ". Results again receive the
     * full path from the starting point.
     */
    private static java.lang.String findListPath(List<Object> items, Object target, List<java.lang.String> results, java.lang.String path) {
        java.lang.String joined = StringFormatter.EMPTY;
        Iterator itr = items.iterator();
        try {
            while (itr.hasNext()) {
                Object item = (Object) itr.next();
                if (TypeHelper.isInstance(item, Dictionary.class)) {
                    // The index comes from items.indexOf(item), not from a loop counter.
                    java.lang.String segment = StringFormatter.concat(new java.lang.String[]{"item=", DxfCode.format(items.indexOf(item)), "."});
                    java.lang.String nested = findKeyPath((Dictionary<java.lang.String, Object>) item, target, results, StringFormatter.concat(new java.lang.String[]{path, segment}));
                    if (!StringFormatter.isNullOrEmpty(nested)) {
                        joined = StringFormatter.append(joined, StringFormatter.concat(new java.lang.String[]{segment, nested}));
                    }
                }
                // Nested lists recurse into findListPath with this element's segment added to the
                // prefix.
                if (TypeHelper.isInstance(item, List.class)) {
                    java.lang.String segment = StringFormatter.concat(new java.lang.String[]{"item=", DxfCode.format(items.indexOf(item)), "."});
                    java.lang.String nested = findListPath((List) item, target, results, StringFormatter.concat(new java.lang.String[]{path, segment}));
                    if (!StringFormatter.isNullOrEmpty(nested)) {
                        joined = StringFormatter.append(joined, StringFormatter.concat(new java.lang.String[]{segment, nested}));
                    }
                }
                // The first element whose string form equals target's ends the scan of this list.
                if (StringFormatter.areEqual(item.toString(), target.toString())) {
                    java.lang.String segment = StringFormatter.concat(new java.lang.String[]{"Item=", DxfCode.format(items.indexOf(item)), "; "});
                    results.addItem(StringFormatter.concat(new java.lang.String[]{path, segment}));
                    joined = StringFormatter.concat(new java.lang.String[]{joined, segment});
                    break;
                }
            }
        } finally {
            // Disposes the iterator on every exit path, as in findKeyPath.
            if (TypeHelper.implementsType(itr, IDisposable.class)) {
                ((IDisposable) itr).dispose();
            }
        }
        return joined;
    }
}
