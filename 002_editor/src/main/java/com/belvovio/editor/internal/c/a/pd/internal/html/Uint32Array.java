/*
 * Presents a run of 32-bit unsigned elements stored in an ArrayBuffer, each taking four bytes from
 * the view's byte offset onward. Every constructor passes its arguments to GenericTypedArray along
 * with an element size of 4. getUint32 and setUint32 turn an element index into a byte position
 * and hand the work to ArrayBuffer's static helpers. Elements are carried as Long, because
 * unsigned 32-bit values reach 4294967295, beyond int's maximum of 2147483647. The generic getItem
 * and setItem overrides route through the typed accessors.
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

@DOMNameAttribute(name = "Uint32Array")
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
    docId = "T:Aspose.Html.Uint32Array"
)
public class Uint32Array extends GenericTypedArray {
    /**
     * Element size in bytes. The constructors pass the literal 4 to InitData, and the accessors
     * multiply by 4, so these must stay in step with this constant.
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
        docId = "F:Aspose.Html.Uint32Array.BYTES_PER_ELEMENT"
    )
    public static final byte BYTES_PER_ELEMENT = 4;

    /**
     * Reads an element at byte position byteOffset + index * 4 through ArrayBuffer.toUInt32. For
     * example, with byteOffset 8 and index 3 it reads from byte 20. The result is returned as a
     * Long so that values above 2147483647 stay positive.
     */
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(docId = "I:Aspose.Html.Uint32Array.Index")
    public Long getUint32(int index) {
        return ArrayBuffer.toUInt32(this.getBuffer(), this.getByteOffset() + index * 4);
    }

    /**
     * Writes at the same byte position getUint32 reads from, passing the unboxed long to
     * ArrayBuffer.setUInt32. A null value throws NullPointerException during unboxing, before any
     * write.
     */
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(docId = "I:Aspose.Html.Uint32Array.Index")
    public void setUint32(int index, Long value) {
        ArrayBuffer.setUInt32(this.getBuffer(), this.getByteOffset() + index * 4, value.longValue());
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint32Array.#ctor(#1)",
        genericSignature = "M:Aspose.Html.Uint32Array.#ctor",
        typedSignature = "M:Aspose.Html.Uint32Array.#ctor(ArrayBuffer)",
        docId = "M:Aspose.Html.Uint32Array.#ctor(ArrayBuffer)"
    )
    public Uint32Array(ArrayBuffer buffer) {
        // Views the given buffer with a 4-byte element size and leaves offset and length to
        // GenericTypedArray.
        super(buffer, new TypedArray.InitData((byte) 4));
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint32Array.#ctor(#2)",
        genericSignature = "M:Aspose.Html.Uint32Array.#ctor",
        typedSignature = "",
        docId = "M:Aspose.Html.Uint32Array.#ctor(ArrayBuffer,int)"
    )
    public Uint32Array(ArrayBuffer buffer, int byteOffset) {
        // Same as the single-argument constructor, except that byteOffset is passed on; both
        // accessors add it to every element position.
        super(buffer, byteOffset, new TypedArray.InitData((byte) 4));
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint32Array.#ctor(#3)",
        genericSignature = "M:Aspose.Html.Uint32Array.#ctor",
        typedSignature = "",
        docId = "M:Aspose.Html.Uint32Array.#ctor(ArrayBuffer,int,int)"
    )
    public Uint32Array(ArrayBuffer buffer, int byteOffset, int length) {
        // Passes both byteOffset and length through to GenericTypedArray along with the 4-byte
        // element size.
        super(buffer, byteOffset, length, new TypedArray.InitData((byte) 4));
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint32Array.#ctor(#1)",
        genericSignature = "M:Aspose.Html.Uint32Array.#ctor",
        typedSignature = "M:Aspose.Html.Uint32Array.#ctor(UInt32[])",
        docId = "M:Aspose.Html.Uint32Array.#ctor(UInt32[])"
    )
    public Uint32Array(Long[] values) {
        // Builds the array from Long values, which cover the full unsigned 32-bit range, by
        // passing them to GenericTypedArray with the 4-byte element size.
        super(values, new TypedArray.InitData((byte) 4));
    }

    @PreservedMember
    @ApiMember
    @DocReference(
        ported = true,
        origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
        notes = "",
        overloadSignature = "M:Aspose.Html.Uint32Array.#ctor(#1)",
        genericSignature = "M:Aspose.Html.Uint32Array.#ctor",
        typedSignature = "",
        docId = "M:Aspose.Html.Uint32Array.#ctor(int)"
    )
    public Uint32Array(int length) {
        // Sizes a new array by length through GenericTypedArray, with the 4-byte element size.
        super(length, new TypedArray.InitData((byte) 4));
    }

    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(docId = "I:Aspose.Html.Uint32Array.Index")
    public void setItem(int index, Object value) {
        // The value must be a Long; an Integer or any other type throws ClassCastException here
        // before anything is written.
        this.setUint32(index, (Long) value);
    }

    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(docId = "I:Aspose.Html.Uint32Array.Index")
    public Object getItem(int index) {
        // Returns the boxed Long from getUint32 typed as Object, for callers using the generic
        // indexer.
        return this.getUint32(index);
    }
}
