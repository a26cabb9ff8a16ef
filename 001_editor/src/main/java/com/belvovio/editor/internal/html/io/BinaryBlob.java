package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DOMObjectAttribute
@DOMNameAttribute(name = "Blob")
public class BinaryBlob extends DOMObject implements IBlob {
    private byte[] data;
    private String type;

    @DOMConstructorAttribute
    public BinaryBlob() {
        // Starts with an empty array and empty type, so getData is non-null and getSize returns 0.
        this(new byte[0], StringUtil.EMPTY);
    }

    /**
     * INTERNAL: Creates a new {@link BinaryBlob}.
     *
     * @param data The contents of the blob.
     * @param type The type of the blob.
     */
    public BinaryBlob(byte[] data, String type) {
        setData(data);
        setType(type);
    }

    /**
     * The blob type is read from options under the key "type".
     */
    public BinaryBlob(byte[] data, Dictionary2<String, Object> options) {
        this(data, PropertyReader.read(String.class, options, "type"));
    }

    /**
     * Returns the stored array itself; the constructor also keeps the caller's array, so writes on
     * either side show up in the blob.
     */
    public byte[] getData() {
        return data;
    }

    private void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public long getSize() {
        return TypeHelper.castToInt64(getData().length, 9);
    }

    /**
     * Returns the content type (mime type) of the {@link BinaryBlob}.
     *
     * @return The content type or mime type.
     */
    @Override
    public String getType() {
        return type;
    }

    /**
     * INTERNAL: Sets the content type (mime-type) of the {@link BinaryBlob}.
     *
     * @param value The content type or mime type.
     */
    private void setType(String value) {
        type = value;
    }

    /**
     * Slices the {@link BinaryBlob} object to create and return a new {@link BinaryBlob} object containing
     * the data in the specified range.
     *
     * @param start The ranges byte to start from.
     * @param end   The ranges byte to end before (including the byte before).
     * @param type The content type of returned blob.
     * @return A new {@link BinaryBlob} object given the chosen range.
     */
    @Override
    public IBlob slice(long start, long end, String type) {
        // end is exclusive: start 2 and end 5 copy bytes 2, 3 and 4. Callers must keep 0 <= start
        // <= end <= length, because no clamping is done here.
        long size = end - start;
        byte[] destinationArray = new byte[(int) size];
        Array2.copy(Array2.wrap(getData()), start, Array2.wrap(destinationArray), 0L, size);
        return new BinaryBlob(destinationArray, type);
    }
}
