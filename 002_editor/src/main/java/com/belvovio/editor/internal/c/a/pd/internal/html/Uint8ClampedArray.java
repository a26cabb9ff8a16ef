package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Each element is a single byte, so index n addresses byte byteOffset + n of the buffer.
 */
@DOMNameAttribute(name = "Uint8ClampedArray")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@DocReference(mapped = true, matchLevel = "origin", extra = "", templateRef = "", baseRef = "", fullRef = "", value = "T:Aspose.Html.Uint8ClampedArray")
public class Uint8ClampedArray extends GenericTypedArray {

    /**
     * Size in bytes of array elements.
     */
    @DOMNameAttribute("BYTES_PER_ELEMENT")
    @PreservedMember
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(mapped = true, matchLevel = "origin", extra = "", templateRef = "", baseRef = "", fullRef = "", value = "F:Aspose.Html.Uint8ClampedArray.BYTES_PER_ELEMENT")
    public final static byte BYTES_PER_ELEMENT = (byte) 1;

    @IndexerMarker
    @ApiOverride
    @ApiMember
    @DocReference("I:Aspose.Html.Uint8ClampedArray.Index")
    public Byte getByteAt(int index) {
        // Worked number: with byteOffset 8, index 3 reads buffer byte 8 + 3 * 1 = 11. Java bytes
        // are signed, so a stored 200 reads back as -56.
        return ArrayBuffer.toByte(getBuffer(), getByteOffset() + index * BYTES_PER_ELEMENT);
    }

    @IndexerMarker
    @ApiOverride
    @ApiMember
    @DocReference("I:Aspose.Html.Uint8ClampedArray.Index")
    public void setByteAt(int index, Byte value) {
        // A null value throws NullPointerException when it is unboxed.
        ArrayBuffer.setByte(getBuffer(), getByteOffset() + index * BYTES_PER_ELEMENT, value.byteValue());
    }

    /**
     * Initializes a new instance of the <see cref="Uint8ClampedArray" /> class over the given array buffer.
     * 
     * @param buffer Array buffer for current instance of <see cref="Uint8ClampedArray" />.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchLevel = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", extra = "", templateRef = "M:Aspose.Html.Uint8ClampedArray.#ctor(#1)", baseRef = "M:Aspose.Html.Uint8ClampedArray.#ctor", fullRef = "M:Aspose.Html.Uint8ClampedArray.#ctor(ArrayBuffer)", value = "M:Aspose.Html.Uint8ClampedArray.#ctor(ArrayBuffer)")
    public Uint8ClampedArray(ArrayBuffer buffer) {
        // The element size passed here must equal BYTES_PER_ELEMENT, because the accessors compute
        // offsets from that constant.
        super(buffer, new TypedArray.InitData((byte) 1));
    }

    /**
     * Initializes a new instance of the <see cref="Uint8ClampedArray" /> class over the given array buffer.
     * 
     * @param buffer Array buffer for current instance of <see cref="Uint8ClampedArray" />.
     * @param byteOffset Offset in bytes to array buffer by a pointer of array beginning.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchLevel = "none|  matchedAsWithOrder| matchedAsWithoutParams", extra = "", templateRef = "M:Aspose.Html.Uint8ClampedArray.#ctor(#2)", baseRef = "M:Aspose.Html.Uint8ClampedArray.#ctor", fullRef = "", value = "M:Aspose.Html.Uint8ClampedArray.#ctor(ArrayBuffer,int)")
    public Uint8ClampedArray(ArrayBuffer buffer, int byteOffset) {
        super(buffer, byteOffset, new TypedArray.InitData((byte) 1));
    }

    /**
     * Initializes a new instance of the <see cref="Uint8ClampedArray" /> class of given length.
     * 
     * @param buffer Array buffer for current instance of <see cref="Uint8ClampedArray" />.
     * @param byteOffset Offset in bytes to array buffer by a pointer of array beginning.
     * @param length Number of array elements.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchLevel = "none|  matchedAsWithOrder| matchedAsWithoutParams", extra = "", templateRef = "M:Aspose.Html.Uint8ClampedArray.#ctor(#3)", baseRef = "M:Aspose.Html.Uint8ClampedArray.#ctor", fullRef = "", value = "M:Aspose.Html.Uint8ClampedArray.#ctor(ArrayBuffer,int,int)")
    public Uint8ClampedArray(ArrayBuffer buffer, int byteOffset, int length) {
        super(buffer, byteOffset, length, new TypedArray.InitData((byte) 1));
    }

    /**
     * Initializes a new instance of the <see cref="Uint8ClampedArray" /> class with given values.
     * 
     * @param data Values of array elements.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchLevel = "none|  matchedAsWithOrder| matchedAsWithoutParams", extra = "", templateRef = "M:Aspose.Html.Uint8ClampedArray.#ctor(#1)", baseRef = "M:Aspose.Html.Uint8ClampedArray.#ctor", fullRef = "", value = "M:Aspose.Html.Uint8ClampedArray.#ctor(byte[])")
    public Uint8ClampedArray(Byte[] data) {
        super(data, new TypedArray.InitData((byte) 1));
    }

    /**
     * Initializes a new instance of the <see cref="Uint8ClampedArray" /> class of given length.
     * 
     * @param length Number of array elements.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchLevel = "none|  matchedAsWithOrder| matchedAsWithoutParams", extra = "", templateRef = "M:Aspose.Html.Uint8ClampedArray.#ctor(#1)", baseRef = "M:Aspose.Html.Uint8ClampedArray.#ctor", fullRef = "", value = "M:Aspose.Html.Uint8ClampedArray.#ctor(int)")
    public Uint8ClampedArray(int length) {
        super(length, new TypedArray.InitData((byte) 1));
    }

    @Override
    @IndexerMarker
    @ApiOverride
    @ApiMember
    @DocReference("I:Aspose.Html.Uint8ClampedArray.Index")
    public void setItem(int index, Object value) {
        // Any value that is not a Byte throws ClassCastException. A null value passes the cast and
        // then fails when it is unboxed.
        this.setByteAt(index, (Byte) value);
    }

    @Override
    @IndexerMarker
    @ApiOverride
    @ApiMember
    @DocReference("I:Aspose.Html.Uint8ClampedArray.Index")
    public Object getItem(int index) {
        // The result is boxed as a Byte, so callers receive signed values from -128 to 127.
        return this.getByteAt(index);
    }

}
