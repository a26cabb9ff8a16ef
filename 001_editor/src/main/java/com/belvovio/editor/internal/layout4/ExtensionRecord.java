/*
 * Holds one extension record's text, code page, identifiers and position fields, and serializes
 * them as a binary entry. The constructor fixes the text, code page and identifiers, while offset,
 * length and count must be set through setters before write. write emits the type id as
 * length-prefixed code-page bytes, a 0x0F byte, then five forward-encoded integers. The last of
 * these integers is recomputed from the text at write time. getBytes produces a separate encoded
 * path string that pairs the store id with the app id.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ExtensionRecord extends RtfElementHandler
{
    private String appId;
    private int typeId;
    private String text;
    /**
     * Code page used for every string-to-byte conversion here, including the element code, the
     * type id bytes and the path string.
     */
    private CodePage table;
    private int offset;
    private int count;
    private int length;

    private String storeId;
    private int startIndex;
    /**
     * Both lists start empty, and the getters return these same list objects, so callers that add
     * to them change this record.
     */
    private ArrayList<String> names;
    private ArrayList<String> values;

    ExtensionRecord(String text, CodePage table, String storeId, String appId, int startIndex, int typeId)
    {
        this.text = text;
        this.table = table;
        this.storeId = storeId;
        this.appId = appId;
        this.startIndex = startIndex;
        this.typeId = typeId;

        this.names = new ArrayList<String>();
        this.values = new ArrayList<String>();
    }

	@Override
	final void write(BinaryWriter w) throws Exception
    {
        byte[] typeBytes = table.getBytes(NumberFormatter.format(typeId));
		// The length prefix is a single byte, so the cast keeps only the low eight bits of the
		// byte count.
		w.writeByte((byte)typeBytes.length);
		w.writeBytes(typeBytes);
        w.writeByte((byte)0x0F);
        w.writeBytes(BinaryRecordReader.toForwardEncodedBytes(offset));
		w.writeBytes(BinaryRecordReader.toForwardEncodedBytes(startIndex));
		w.writeBytes(BinaryRecordReader.toForwardEncodedBytes(length));
		w.writeBytes(BinaryRecordReader.toForwardEncodedBytes(count));
		// The element code is the text's byte count in the code page at this moment, so any append
		// or setText done earlier is reflected here.
		w.writeBytes(BinaryRecordReader.toForwardEncodedBytes(getElementCode()));
    }

	@Override
	final String getTagName()
    {
        return NumberFormatter.format(typeId);
    }
	@Override
	final int getElementCode()
    {
        return table.getByteCount(text);
    }

    /**
     * Concatenates the other record's text onto this one and takes over its values list object
     * instead of merging the two lists; names are left unchanged.
     */
    final void append(ExtensionRecord ext)
    {
        text = text + ext.text;
        values = ext.values;
    }

	final ArrayList<String> getNames() 
    { 
        return names; 
    }
	final ArrayList<String> getValues() 
    { 
        return values; 
    }

    private String buildXPath()
	{
		return StringFormatter.format("{0}-//*[@aid='{1}']", storeId, appId);
	}

	final byte[] getBytes()
    {
        return table.getBytes(buildXPath());
    }

	final String getText()
    {
        return text;
    }
	final void setText(String value)
    {
        text = value;
    }

	final int getLength()
    {
        return length;
    }
	final void setLength(int value)
    {
        length = value;
    }

	final void setCount(int value)
    {
        count = value;
    }

	final int getTypeId()
    {
        return typeId;
    }
	final void setTypeId(int value)
    {
        typeId = value;
    }

	final void setOffset(int value)
    {
        offset = value;
    }
}
