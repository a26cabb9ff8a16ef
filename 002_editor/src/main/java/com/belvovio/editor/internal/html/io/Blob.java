package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.Casts;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Implements Blob interface.
 */
@DOMNameAttribute(name = "Blob")
@DOMObjectAttribute
@ApiMember
@DocReference(signature = "T:Aspose.Html.IO.Blob")
public class Blob extends DOMObject implements IBlob
{
    /**
     * Returns the stored array itself, not a copy. Changes made through it show up in getSize and
     * in later slices.
     */
    @ApiOverride
    @ApiMember
    @DocReference(signature = "P:Aspose.Html.IO.Blob.Data")
    final public byte[] getData()
    {
        return this.data;
    }

    @ApiOverride
    @ApiMember
    @DocReference(signature = "P:Aspose.Html.IO.Blob.Data")
    private void setData(byte[] value)
    {
        this.data = value;
    }

    private byte[] data;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(signature = "P:Aspose.Html.IO.Blob.Size")
    final public long getSize()
    {
        // The size is the array length widened to long. A Blob built with null data throws
        // NullPointerException here.
        return Casts.castToLong(this.getData().length, 9);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(signature = "P:Aspose.Html.IO.Blob.Type")
    final public String getType()
    {
        return this.type;
    }

    @ApiOverride
    @ApiMember
    @DocReference(signature = "P:Aspose.Html.IO.Blob.Type")
    private void setType(String value)
    {
        this.type = value;
    }

    private String type;

    /**
     * Constructs new Blob object.
     */
    @DOMConstructorAttribute
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.IO.Blob.#ctor()")
    public Blob()
    {
        // The default blob has zero bytes and an empty type, so getSize returns 0.
        this(new byte[]{}, Strings.EMPTY);
    }

    /**
     * Constructs new Blob object.
     *
     * @param bytes       Bytes.
     * @param blobOptions Blob options.
     */
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.IO.Blob.#ctor(byte[],Dictionary<string, object>)")
    public Blob(byte[] bytes, Dictionary2<String, Object> blobOptions)
    {
        // Only the "type" entry of the options is read; all other entries are ignored.
        this(bytes, DictionaryHelper.getValue(String.class, blobOptions, "type"));
    }

    /**
     * Constructs new Blob.
     *
     * @param bytes       Bytes.
     * @param contentType Content type.
     */
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.IO.Blob.#ctor(byte[],string)")
    public Blob(byte[] bytes, String contentType)
    {
        this.setData(bytes);
        this.setType(contentType);
    }

    /**
     * Returns a new Blob object containing the data in the specified range of the source object.
     *
     * @param start       From position.
     * @param end         To position.
     * @param contentType New content type.
     * @return New object containing the data in the specified range of the source object.
     */
    @Override
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.IO.Blob.Slice(ulong,ulong,string)")
    final public IBlob slice(long start, long end, String contentType)
    {
        // end is exclusive: start 2 and end 5 copy bytes 2, 3 and 4 into a new 3-byte array. The
        // caller must keep 0 <= start <= end <= getSize(). The new Blob gets its own copy and
        // shares no storage with this one.
        long count = end - start;
        byte[] data = new byte[(int) count];
        Arrays2.copy(Arrays2.wrap(this.getData()), start, Arrays2.wrap(data), 0L, count);
        return new Blob(data, contentType);
    }

}
