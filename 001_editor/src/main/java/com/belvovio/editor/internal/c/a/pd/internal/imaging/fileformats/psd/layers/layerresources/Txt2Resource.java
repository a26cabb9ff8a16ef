/*
 * Keeps a 'Txt2' resource as raw bytes that, decoded as Windows-1251, hold a text-engine
 * dictionary without its outermost delimiters. Reads and edits go through a round trip: the text
 * is wrapped in "<<" / ">>", parsed into a Dictionary, and then read or changed. An edit is
 * serialized back, and the outer two bytes at each end are trimmed off before the bytes are stored
 * again. Two dictionary layouts are handled: a newer one with list "1.1" and record property
 * "0.0", and an older one with "DocumentObjects.TextObjects" and "Model.Text".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.LayerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textrecords.TextRecordFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.txt2parsing.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.txt2parsing.Txt2Parser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.txt2serialization.Txt2Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encodings.EncodingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ResourceStrings;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Represents layer resource with subtype 'Txt2'.
 */
public class Txt2Resource extends LayerResource {
    public static final int TYPE_TOOL_KEY = 0x54787432; // 'Txt2'
    /**
     * The data from this resource.
     */
    private byte[] data;

    /**
     * Gets the signature.
     */
    @Override
    public int getSignature() {
        return 943868237; // '8BIM'
    }

    /**
     * Gets the resource key.
     */
    @Override
    public int getKey() {
        return TYPE_TOOL_KEY;
    }

    /**
     * Gets the length.
     */
    @Override
    public int getLength() {
        // A null data array counts as zero length.
        int length = 0;
        if (this.data != null) {
            length += this.data.length;
        }

        return length;
    }

    /**
     * Gets the Photoshop version this resource is compatible with.
     */
    @Override
    public int getPsdVersion() {
        return 5;
    }

    /**
     * Gets the resource data
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * Sets the resource data
     */
    public void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Gets text contained in this resource.
     */
    public String getText() {
        // The same single-byte encoding is used by setText and the parsing helpers, so text and
        // stored bytes convert back and forth consistently.
        return EncodingHelper.getEncoding("Windows-1251").decode(this.data, 0, this.data.length);
    }

    /**
     * Sets text contained in this resource.
     */
    public void setText(String value) {
        this.data = EncodingHelper.getEncoding("Windows-1251").encode(value);
    }

    public final int addTextRecord(String text) {
        Dictionary<String, Object> txt2 = parseDictionary();
        String listName;
        String recordName;
        String record;
        // The layout decides which list gets the record and which template it is built from.
        // Because detectVersion returns only 0 or 1, or throws, the default case is only a guard.
        switch (detectVersion(txt2)) {
            case 0:
                listName = "DocumentObjects.TextObjects";
                recordName = "Model.Text";
                record = ResourceStrings.get("DefaultTxt2_TextNode_old");
                break;
            case 1:
                listName = "1.1";
                recordName = "0.0";
                record = ResourceStrings.get("DefaultTxt2_TextNode_new");
                break;
            default:
                throw new PsdImageException("Unknown Txt2 Resource version");
        }

        List list = Txt2Parser.getList(txt2, listName);
        // The new record is appended at the end of the list, and the whole list is written back
        // under the same name before serializing.
        list.addItem(TextRecordFactory.create(record, recordName, text));
        Txt2Parser.putList(txt2, listName, list);

        byte[] bytes = Txt2Serializer.serialize(txt2);
        // Drops the first two and last two serialized bytes, so the stored data again lacks the
        // outer wrapper that parsing adds. For example, 100 serialized bytes become 96 bytes
        // copied from index 2.
        byte[] dataSub = new byte[bytes.length - 4];
        System.arraycopy(bytes, 2, dataSub, 0, dataSub.length);
        this.data = dataSub;

        // Returns the new record's index. For example, a list of 3 records grows to 4, and 3 is
        // returned.
        return list.size() - 1;
    }

    public final String[] getTextData() {
        byte[] dataBytes = EncodingHelper.getEncoding("Windows-1251").encode(StringUtils.concat(new String[]{"<<\n", this.getText(), "\n>>"}));
        DataReader reader = new DataReader(dataBytes);
        Dictionary<String, Object>
                txt2 = (Dictionary) new Txt2Parser(reader)
                .parse();
        List list;
        String objPropName;
        // The newer layout is tried first; a RuntimeException from getList selects the older list
        // and property names.
        try {
            list = Txt2Parser.getList(txt2, "1.1");
            objPropName = "0.0";
        } catch (RuntimeException ex) {
            list = Txt2Parser.getList
                    (txt2, "DocumentObjects.TextObjects");
            objPropName = "Model.Text";
        }

        List _ret = new List<>();
        Iterator _i = list.iterator();
        try {
            while (_i.hasNext()) {
                Object item = _i.next();
                _ret.addItem(Txt2Serializer.toText(Txt2Parser
                        .getRecord(item, objPropName)));
            }
        } finally {
            // Disposes the iterator only when it supports disposal, and does so even if converting
            // a record throws.
            if (_i instanceof Disposable) {
                ((Disposable) _i).dispose();
            }
        }

        return (String[]) _ret.toArray(new String[0]);
    }

    /**
     * Saves resource data to the specified stream using specified options.
     *
     * @param stream  The stream.
     * @param options The createOptions.
     */
    @Override
    public void save(StreamContainer stream, int options) {
        this.writeHeader(stream);
        // Data is written as is, with no alignment step, so the bytes after the header match
        // getLength.
        stream.write(this.data);
    }

    private Dictionary<String, Object> parseDictionary() {
        // The text is wrapped in dictionary delimiters because the stored bytes lack the outer
        // pair, and the parser needs a complete dictionary.
        byte[] dataBytes = EncodingHelper.getEncoding("Windows-1251").encode(
                StringUtils.concat(new String[]{" <<\n", this.getText(), "\n>>"}));
        DataReader reader = new DataReader(dataBytes);
        Dictionary<String, Object>
                txt2 = (Dictionary) new Txt2Parser(reader).parse();
        return txt2;
    }

    /**
     * A layout is recognised by whether getList succeeds for its list name, checking the newer
     * name first. If neither name is found, a PsdImageException reports an unknown or damaged
     * resource.
     */
    private int detectVersion(Dictionary<String, Object> txt2) {
        try {
            List list = Txt2Parser
                    .getList(txt2, "1.1");
            return 1;
        } catch (RuntimeException ex) {
            try {
                List list = Txt2Parser
                        .getList(txt2, "DocumentObjects.TextObjects");
                return 0;
            } catch (RuntimeException ex2) {
                throw new PsdImageException("Unknown version of Txt2ParsedResource or resource is damaged");
            }
        }
    }
}
