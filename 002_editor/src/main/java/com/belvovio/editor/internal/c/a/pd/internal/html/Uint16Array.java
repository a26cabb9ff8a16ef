/*
 * Presents a run of 16-bit unsigned elements stored in an ArrayBuffer, each taking two bytes from
 * the view's byte offset onward. Every constructor passes its arguments to GenericTypedArray along
 * with an element size of 2. getUint16 and setUint16 turn an element index into a byte position
 * and hand the read or write to ArrayBuffer's static helpers. The generic getItem and setItem
 * overrides route through those two methods, so all element access ends in the same offset
 * arithmetic.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@DOMNameAttribute(name = "Uint16Array")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@DocReference(
    ported = true,
    origin = "origin",
    notes = "",
    overloadSignature = "",
    genericSignature = "",
    typedSignature = "",
    docId = "T:Aspose.Html.Uint16Array"
)
public class Uint16Array extends GenericTypedArray {
    /**
     * Element size in bytes. The constructors pass the literal 2 to InitData instead of this
     * constant, and the index arithmetic in getUint16 and setUint16 also uses 2, so all three must
     * change together.
     */
    @DOMNameAttribute("BYTES_PER_ELEMENT")
    @PreservedMember
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(
        ported = true,
        origin = "origin",
        notes = "",
        overloadSignature = "",
        genericSignature = "",
        typedSignature = "",
        docId = "F:Aspose.Html.Uint16Array.BYTES_PER_ELEMENT"
    )
    public static final byte BYTES_PER_ELEMENT = 2;

    /**
     * Reads an element at byte position byteOffset + index * 2 through ArrayBuffer.toUInt16. For
     * example, with byteOffset 8 and index 3 it reads from byte 14. The result is boxed as an
     * Integer, which can hold every 16-bit unsigned value from 0 to 65535.
     */
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(docId = "I:Aspose.Html.Uint16Array.Index")
    public Integer getUint16(int index) {
        return ArrayBuffer.toUInt16(this.getBuffer(), this.getByteOffset() + index * 2);
    }

    /**
     * Writes at the same byte position getUint16 reads from, so a value set at an index is read
     * back at that index. A null value throws NullPointerException when it is unboxed, before the
     * buffer is touched.
     */
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(docId = "I:Aspose.Html.Uint16Array.Index")
    public void setUint16(int index, Integer value) {
        ArrayBuffer.setUInt16(this.getBuffer(), this.getByteOffset() + index * 2, value.intValue());
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint16Array.#ctor(#1)",
        genericSignature = "M:Aspose.Html.Uint16Array.#ctor",
        typedSignature = "M:Aspose.Html.Uint16Array.#ctor(ArrayBuffer)",
        docId = "M:Aspose.Html.Uint16Array.#ctor(ArrayBuffer)"
    )
    public Uint16Array(ArrayBuffer buffer) {
        // Views the given buffer with a 2-byte element size and leaves offset and length to
        // GenericTypedArray.
        super(buffer, new TypedArray.InitData((byte) 2));
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint16Array.#ctor(#2)",
        genericSignature = "M:Aspose.Html.Uint16Array.#ctor",
        typedSignature = "",
        docId = "M:Aspose.Html.Uint16Array.#ctor(ArrayBuffer,int)"
    )
    public Uint16Array(ArrayBuffer buffer, int byteOffset) {
        // Same as the single-argument constructor, except that byteOffset is passed on; getUint16
        // and setUint16 add it to every element position.
        super(buffer, byteOffset, new TypedArray.InitData((byte) 2));
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint16Array.#ctor(#3)",
        genericSignature = "M:Aspose.Html.Uint16Array.#ctor",
        typedSignature = "",
        docId = "M:Aspose.Html.Uint16Array.#ctor(ArrayBuffer,int,int)"
    )
    public Uint16Array(ArrayBuffer buffer, int byteOffset, int length) {
        // Passes both byteOffset and length through to GenericTypedArray along with the 2-byte
        // element size.
        super(buffer, byteOffset, length, new TypedArray.InitData((byte) 2));
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint16Array.#ctor(#1)",
        genericSignature = "M:Aspose.Html.Uint16Array.#ctor",
        typedSignature = "M:Aspose.Html.Uint16Array.#ctor(UInt16[])",
        docId = "M:Aspose.Html.Uint16Array.#ctor(UInt16[])"
    )
    public Uint16Array(Integer[] values) {
        // Builds the array from the given values by passing them to GenericTypedArray with the
        // 2-byte element size.
        super(values, new TypedArray.InitData((byte) 2));
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint16Array.#ctor(#1)",
        genericSignature = "M:Aspose.Html.Uint16Array.#ctor",
        typedSignature = "",
        docId = "M:Aspose.Html.Uint16Array.#ctor(int)"
    )
    public Uint16Array(int length) {
        // Sizes a new array by length through GenericTypedArray, with the 2-byte element size.
        super(length, new TypedArray.InitData((byte) 2));
    }

    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(docId = "I:Aspose.Html.Uint16Array.Index")
    public void setItem(int index, Object value) {
        // The value must be an Integer, or this cast throws ClassCastException before anything is
        // written.
        this.setUint16(index, (Integer) value);
    }

    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(docId = "I:Aspose.Html.Uint16Array.Index")
    public Object getItem(int index) {
        // Returns the boxed Integer from getUint16 typed as Object, for callers using the generic
        // indexer.
        return this.getUint16(index);
    }
}
