package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents an array of Uint8 values
 */
@PreservedMember
@DOMNameAttribute(name = "Uint8Array")
@DOMObjectAttribute
@ApiMember
@DocReference(mapped = true, matchKind = "origin", exactMatch = "", matchWithOrder = "", matchWithoutParams = "", matchWithTruncatedParams = "", signature = "T:Aspose.Html.Uint8Array")
public class Uint8Array extends GenericTypedArray {

    /**
     * One byte per element, so element index and byte distance from byteOffset are the same. Every
     * constructor passes this value to InitData, and it fixes the element size in the base class.
     */
    @PreservedMember
    @DOMNameAttribute("BYTES_PER_ELEMENT")
    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactMatch = "", matchWithOrder = "", matchWithoutParams = "", matchWithTruncatedParams = "", signature = "F:Aspose.Html.Uint8Array.BYTES_PER_ELEMENT")
    public static final byte BYTES_PER_ELEMENT = 1;

    /**
     * Uint8Array item getter.
     */
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(signature = "I:Aspose.Html.Uint8Array.Index")
    public Byte getByteAt(final int index) {
        // The byte position is byteOffset + index * 1. For example, a view at byteOffset 4 reads
        // index 2 from buffer byte 6.
        return ArrayBuffer.toByte(getBuffer(), getByteOffset() + index * BYTES_PER_ELEMENT);
    }

    /**
     * Uint8Array item setter.
     */
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(signature = "I:Aspose.Html.Uint8Array.Index")
    public void setItem(final int index, final Byte value) {
        // This uses the same position formula as getByteAt, so a value stored at an index is read
        // back from that same buffer byte.
        ArrayBuffer.setByte(getBuffer(), getByteOffset() + index * BYTES_PER_ELEMENT, value);
    }

    /**
     * Initializes a new instance of the Uint8Array class using the specified ArrayBuffer.
     *
     * @param buffer The ArrayBuffer that represents an array of bytes
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", matchWithOrder = "M:Aspose.Html.Uint8Array.#ctor(#1)", matchWithoutParams = "M:Aspose.Html.Uint8Array.#ctor", matchWithTruncatedParams = "M:Aspose.Html.Uint8Array.#ctor(ArrayBuffer)", signature = "M:Aspose.Html.Uint8Array.#ctor(ArrayBuffer)")
    public Uint8Array(ArrayBuffer buffer) {
        // The view covers the whole buffer from offset 0. Its length equals the buffer's byte
        // length because each element is one byte.
        super(buffer, new InitData(BYTES_PER_ELEMENT));
    }

    /**
     * Initializes a new instance of the Uint8Array class using the specified ArrayBuffer buffer and byte offset.
     *
     * @param buffer     The ArrayBuffer to use as storage for the new Uint8Array.
     *                   <p>
     *                   byteOffset
     *                   The byte offset in buffer.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", matchWithOrder = "M:Aspose.Html.Uint8Array.#ctor(#2)", matchWithoutParams = "M:Aspose.Html.Uint8Array.#ctor", matchWithTruncatedParams = "", signature = "M:Aspose.Html.Uint8Array.#ctor(ArrayBuffer,int)")
    public Uint8Array(ArrayBuffer buffer, int byteOffset) {
        // The length becomes the buffer's byte length minus byteOffset. For example, a 10-byte
        // buffer at offset 3 gives 7 elements. Any offset is aligned with 1-byte elements.
        super(buffer, byteOffset, new InitData(BYTES_PER_ELEMENT));
    }

    /**
     * Initializes a new instance of the Uint8Array class using the specified ArrayBuffer buffer, byte offset and length.
     *
     * @param buffer     The ArrayBuffer to use as storage for the new Uint8Array.
     *                   <p>
     *                   byteOffset
     *                   The byte offset in buffer.
     *                   <p>
     *                   length
     *                   The number of elements.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", matchWithOrder = "M:Aspose.Html.Uint8Array.#ctor(#3)", matchWithoutParams = "M:Aspose.Html.Uint8Array.#ctor", matchWithTruncatedParams = "", signature = "M:Aspose.Html.Uint8Array.#ctor(ArrayBuffer,int,int)")
    public Uint8Array(ArrayBuffer buffer, int byteOffset, int length) {
        // The base constructor raises a range error when byteOffset + length exceeds the buffer's
        // byte length.
        super(buffer, byteOffset, length, new InitData(BYTES_PER_ELEMENT));
    }

    /**
     * Initializes a new instance of the Uint8Array class using the specified array of bytes.
     *
     * @param data The bytes to initialize the new array with.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", matchWithOrder = "M:Aspose.Html.Uint8Array.#ctor(#1)", matchWithoutParams = "M:Aspose.Html.Uint8Array.#ctor", matchWithTruncatedParams = "", signature = "M:Aspose.Html.Uint8Array.#ctor(byte[])")
    public Uint8Array(Byte[] data) {
        // A new buffer of data.length bytes is allocated and filled through setItem in index
        // order, so later changes to data do not reach this array.
        super(data, new InitData(BYTES_PER_ELEMENT));
    }

    /**
     * Initializes a new instance of the Uint8Array class using the specified length.
     *
     * @param length The number of array elements.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", matchWithOrder = "M:Aspose.Html.Uint8Array.#ctor(#1)", matchWithoutParams = "M:Aspose.Html.Uint8Array.#ctor", matchWithTruncatedParams = "", signature = "M:Aspose.Html.Uint8Array.#ctor(int)")
    public Uint8Array(int length) {
        // Allocates a fresh ArrayBuffer of exactly length bytes, fully covered by this view.
        super(length, new InitData(BYTES_PER_ELEMENT));
    }


    /**
     * Uint8Array item setter.
     */
    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(signature = "I:Aspose.Html.Uint8Array.Index")
    public void setItem(final int index, final Object value) {
        // A value that is not a Byte fails this cast with ClassCastException before anything is
        // written.
        setItem(index, (Byte) value);
    }

    /**
     * Uint8Array item getter.
     */
    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(signature = "I:Aspose.Html.Uint8Array.Index")
    public Object getItem(final int index) {
        // Returns the boxed Byte from getByteAt through the untyped indexer.
        return getByteAt(index);
    }
}
