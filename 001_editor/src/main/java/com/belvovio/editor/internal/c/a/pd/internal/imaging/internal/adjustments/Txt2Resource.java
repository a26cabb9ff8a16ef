/*
 * Holds a text resource body as raw Windows-1251 bytes and edits it by round-tripping through a
 * parsed dictionary. Each reader or editor wraps the body in DICT_OPEN and DICT_CLOSE so
 * PdfObjectParser reads a single dictionary. It then detects the old or new key layout from which
 * list path resolves and changes the text-object list or the frame list. Finally it serializes the
 * dictionary and stores the result through setData or setText, where writeContent and getLength
 * pick the bytes up.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PdfObjectParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.TextLayerBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources22.ResourceReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class Txt2Resource extends ResourceBlock {
    public static final int RESOURCE_ID = 1417180210;
    private static final byte BOM_HIGH = -2;
    private static final byte BOM_LOW = -1;
    private static final byte NULL_BYTE = 0x0;
    private static final byte CARRIAGE_RETURN = 0x0d;

    private static final String DICT_OPEN = "<<\n";
    private static final String DICT_CLOSE = "\n>>";

    /**
     * Encoded body; when it is null, getLength reports 0.
     */
    private byte[] data;

    @Override
    public int getId() {
        return RESOURCE_ID;
    }

    @Override
    public int getLength() {
        int size = 0;
        if (getData() != null) {
            size += getData().length;
        }
        return size;
    }

    @Override
    public int getVersion8() {
        return 5;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    /**
     * Decodes all of data as Windows-1251 and is the inverse of setText; characters outside that
     * code page cannot survive the round trip.
     */
    public final String getText() {
        return TextEncoding.forName("Windows-1251").decode(getData(), 0, getData().length);
    }

    public final void setText(String value) {
        setData(TextEncoding.forName("Windows-1251").encode(value));
    }

    public final String[] getTextValues() {
        // Wrapping the body in DICT_OPEN and DICT_CLOSE turns the bare key list into one
        // dictionary literal, the same step parseDictionary takes.
        byte[] bytes = TextEncoding.forName("Windows-1251")
                .encode(StringUtils.join(new String[]{DICT_OPEN, getText(), DICT_CLOSE}));

        ByteReader reader = new ByteReader(bytes);
        Dictionary2 dictionary = (Dictionary2) (new PdfObjectParser(reader)).parseObject();
        ObjectList objectList;
        String textObjectsPath;
        // The new layout is probed first. If getList on "1.1" throws, the old
        // "DocumentObjects.TextObjects" layout is used, and a failure there propagates to the
        // caller. Each layout has its own path to the text bytes inside every object.
        try {
            objectList = PdfObjectParser.getList(dictionary, "1.1");
            textObjectsPath = "0.0";
        } catch (RuntimeException e) {
            objectList = PdfObjectParser.getList(dictionary, "DocumentObjects.TextObjects");
            textObjectsPath = "Model.Text";
        }

        ObjectList processedObjectList = new ObjectList();
        Iterator iterator = objectList.iterator();
        try {
            while (iterator.hasNext()) {
                processedObjectList.addItem(CadObject.normalizeWindows1251(
                        PdfObjectParser.getBytes(iterator.next(), textObjectsPath)));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (String[]) processedObjectList.toArray(new String[0]);
    }

    /**
     * Appends a text object built from the layout's template and named by name, and adds a frame
     * placed at bounds to the list at version.getCaption(). It then re-serializes the dictionary
     * into data. Returns the new text object's index: with 3 objects before the call, it returns
     * 3.
     */
    public final int appendFrame(String name, RectangleF2 bounds) {
        Dictionary2 dictionary = parseDictionary();

        ResourceStrings version = detectVersion(dictionary);

        // One-element arrays act as out parameters that resolveNames fills with the object-list
        // path and the text path.
        String[] objectListPath = new String[]{null};
        String[] textObjectPath = new String[]{null};

        String text = resolveNames(dictionary, objectListPath, textObjectPath);
        String objectListKey = objectListPath[0];
        String textObjectKey = textObjectPath[0];

        Dictionary2 textObject = TextLayerBuilder.loadTable(text, textObjectKey, name);
        ObjectList objectList = PdfObjectParser.getList(dictionary, objectListKey);
        objectList.addItem(textObject);
        PdfObjectParser.setValue(dictionary, objectListKey, objectList);

        text = resolveFrameName(dictionary);

        Dictionary2 frame = TextLayerBuilder.parseTable(text);

        TextLayerBuilder.setLayerBounds(frame, bounds.Clone(), version, 1.0);

        ObjectList frameInfo2 = PdfObjectParser.getList(dictionary, version.getCaption());
        frameInfo2.addItem(frame);
        PdfObjectParser.setValue(dictionary, version.getCaption(), frameInfo2);

        byte[] bytes = CadObject.normalizeWindows1251(dictionary);

        // remove BOM and carriage return
        byte[] result = new byte[bytes.length - 4];
        // Copying from offset 2 into an array 4 bytes shorter drops two bytes at each end, so a
        // 10-byte serialization keeps bytes 2 through 7. The serialization must be at least 4
        // bytes long.
        System.arraycopy(bytes, 2, result, 0, result.length);

        setData(result);

        return objectList.size() - 1;
    }

    @Override
    public void writeContent(StreamContainer2 container, int length2) {
        write(container);
        container.write(data);
    }

    /**
     * Chooses the key-name set from the top-level keys: "1" gives ResourceVersions,
     * "DocumentResources" gives DocumentResourcePaths, and anything else throws.
     * detectVersionIndex probes list paths instead, so appendFrame and updateFrame need both
     * checks to pass.
     */
    public static ResourceStrings detectVersion(Dictionary2<String, Object> dictionary) {
        if (dictionary.containsKey("1")) {
            return new ResourceVersions();
        } else if (dictionary.containsKey("DocumentResources")) {
            return new DocumentResourcePaths();
        } else {
            throw new InvalidDescriptorException("Can't obtain resource version");
        }
    }

    /**
     * Removes the text object at index and re-serializes the dictionary. The frame list stays as
     * it is, and the template returned by resolveNames is discarded.
     */
    public final void removeFrame(int index) {
        Dictionary2 dictionary = parseDictionary();

        String[] objectListPath = new String[]{null};
        String[] textObjectPath = new String[]{null};

        resolveNames(dictionary, objectListPath, textObjectPath);
        String objectListKey = objectListPath[0];
        ObjectList objectList = PdfObjectParser.getList(dictionary, objectListKey);
        objectList.removeAt(index);

        PdfObjectParser.setValue(dictionary, objectListKey, objectList);

        byte[] bytes = CadObject.normalizeWindows1251(dictionary);

        // remove BOM and carriage return
        byte[] data = new byte[bytes.length - 4];
        System.arraycopy(bytes, 2, data, 0, data.length);

        setData(data);
    }

    public final Dictionary2<String, Object> parseDictionary() {
        byte[] bytes = TextEncoding.forName("Windows-1251")
                .encode(StringUtils.join(new String[]{DICT_OPEN, getText(), DICT_CLOSE}));

        ByteReader reader = new ByteReader(bytes);
        return (Dictionary2) (new PdfObjectParser(reader)).parseObject();
    }

    /**
     * The start index is the length of DICT_OPEN, and the second argument is the text length less
     * both tag lengths. A 20-character serialization therefore calls substring(text, 3, 14).
     */
    public static String extractBody(Dictionary2<String, Object> dictionary) {
        byte[] bytes = CadObject.normalizeWindows1251(dictionary);
        String text = TextEncoding.forName("Windows-1251").decode(bytes, 0, bytes.length);

        String startTag = DICT_OPEN;
        String endTag = DICT_CLOSE;

        return StringUtils.substring(text, startTag.length(), text.length() - (startTag.length() + endTag.length()));
    }

    /**
     * Replaces the text object at index with one built from the template and text, and records
     * index under the version's description key. It then rewrites the object's text bytes and sets
     * opacity and color on every style descriptor before saving the whole dictionary with setText.
     */
    public final void updateFrame(int index, String text, double opacity, Color2 color) {
        Dictionary2 dictionary = parseDictionary();

        ResourceStrings version = detectVersion(dictionary);

        String[] objectListPath = new String[]{null};
        String[] textObjectPath = new String[]{null};

        String content = resolveNames(dictionary, objectListPath, textObjectPath);
        String objectListKey = objectListPath[0];
        String textObjectPathKey = textObjectPath[0];

        ObjectList objectList = PdfObjectParser.getList(dictionary, objectListKey);

        Dictionary2 obj = TextLayerBuilder.loadTable(content, textObjectPathKey, text);
        Dictionary2 textObject = obj;
        objectList.set_Item(index, obj);

        PdfObjectParser.setValue(textObject, version.getDescription(), index);

        // The text is passed to encodeContent together with the part after its last slash. The
        // result is framed as BOM_HIGH, BOM_LOW, content, NULL_BYTE, CARRIAGE_RETURN, so 5 content
        // bytes give a 9-byte array with the content at offsets 2 to 6.
        byte[] bytes = FreeTextEditor.encodeContent(text, StringUtils.substringAfterLast(text, "/"));
        byte[] txt2Data = new byte[bytes.length + 4];
        txt2Data[0] = BOM_HIGH;
        txt2Data[1] = BOM_LOW;
        txt2Data[txt2Data.length - 2] = NULL_BYTE;
        txt2Data[txt2Data.length - 1] = CARRIAGE_RETURN;

        System.arraycopy(bytes, 0, txt2Data, 2, bytes.length);
        PdfObjectParser.setValue(textObject, textObjectPathKey, txt2Data);

        String colorPath = StringUtils.format("{0}.{1}.{2}",
                new Object[]{version.getNameFor(53), version.getAction(), version.getLocation()});
        // Channels go in A, R, G, B order. Each is masked to 0..255, divided by 255 and rounded to
        // 5 places, so a channel of 128 becomes 0.50196.
        ObjectList colorObject = new ObjectList(new Object[]{
                ExtendedMath.round((color.getA() & 0xFF) / 255.0, 5),
                ExtendedMath.round((color.getR() & 0xFF) / 255.0, 5),
                ExtendedMath.round((color.getG() & 0xFF) / 255.0, 5),
                ExtendedMath.round((color.getB() & 0xFF) / 255.0, 5)
        });
        ObjectList descriptorList = PdfObjectParser.getList(textObject, version.getSuffix());

        // Every descriptor's footer dictionary gets the opacity rounded to 9 places and the same
        // color list.
        for (int i = 0; i < descriptorList.size(); i++) {
            Dictionary2 descriptor = PdfObjectParser.getDictionary(descriptorList.get_Item(i), version.getFooter());
            PdfObjectParser.setValue(descriptor, version.getNameFor(1), ExtendedMath.round(opacity, 9));
            PdfObjectParser.setValue(descriptor, colorPath, colorObject);
        }

        // Saved through setText, so data becomes the Windows-1251 encoding of the unwrapped body
        // rather than the byte-trimmed form appendFrame stores.
        content = extractBody(dictionary);
        setText(content);
    }

    /**
     * Fills the out arrays for the detected layout and returns its text-node template. Index 0 is
     * the old "DocumentObjects.TextObjects" layout and index 1 is the new "1.1" layout.
     */
    private static String resolveNames(Dictionary2<String, Object> dictionary, String[] objectListPath, String[] textObjectPath) {
        switch (detectVersionIndex(dictionary)) {
            case 0: {
                objectListPath[0] = "DocumentObjects.TextObjects";
                textObjectPath[0] = "Model.Text";
                return ResourceReader.readText("DefaultTxt2_TextNode_old");
            }
            case 1: {
                objectListPath[0] = "1.1";
                textObjectPath[0] = "0.0";
                return ResourceReader.readText("DefaultTxt2_TextNode_new");
            }
            default:
                throw new InvalidDescriptorException("Unknown Txt2 Resource version.");
        }
    }

    private static String resolveFrameName(Dictionary2<String, Object> dictionary) {
        switch (detectVersionIndex(dictionary)) {
            case 0: {
                return ResourceReader.readText("DefaultTxt2_TextFrameResource");
            }
            case 1: {
                return ResourceReader.readText("DefaultTxt2_TextFrameResource_Compressed");
            }
            default:
                throw new InvalidDescriptorException("Unknown Txt2 Resource version.");
        }
    }

    /**
     * Returns 1 when "1.1" resolves to a list, else 0 when "DocumentObjects.TextObjects" does,
     * else throws. Any RuntimeException from getList counts as the path being absent, and the new
     * layout wins when both resolve.
     */
    private static int detectVersionIndex(Dictionary2<String, Object> dictionary) {
        boolean verOk;
        try {
            ObjectList objectList_1_2 = PdfObjectParser.getList(dictionary, "1.1");
            verOk = true;
        } catch (RuntimeException ex) {
            verOk = false;
        }

        if (verOk) return 1;

        try {
            ObjectList objectList_1_0 = PdfObjectParser.getList(dictionary, "DocumentObjects.TextObjects");
            verOk = true;
        } catch (RuntimeException ex) {
            verOk = false;
        }

        if (verOk) {
            return 0;
        }

        throw new InvalidDescriptorException("Unknown version of Txt2ParsedResource or resource is damaged");
    }
}
