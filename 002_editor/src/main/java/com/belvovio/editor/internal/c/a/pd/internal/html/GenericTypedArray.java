package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents the base class for typed arrays with elements of type T.
 */
@PreservedMember
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
@AbstractMarker
@ApiMember
@DocReference(mapped = true, matchKind = "origin", exactMatch = "", matchWithOrder = "", matchWithoutParams = "", matchWithTruncatedParams = "", signature = "T:Aspose.Html.TypedArray`1")
public abstract class GenericTypedArray<T> extends TypedArray {

    /**
     * TypedArray item getter.
     */
    @DOMNameAttribute(name = "item")
    @IndexerMarker
    @AbstractMarker
    @ApiMember
    @DocReference(signature = "I:Aspose.Html.TypedArray`1.Index")
    public abstract T getItem(final int index);

    /**
     * TypedArray item setter.
     */
    @DOMNameAttribute(name = "item")
    @IndexerMarker
    @AbstractMarker
    @ApiMember
    @DocReference(signature = "I:Aspose.Html.TypedArray`1.Index")
    public abstract void setItem(final int index, final T value);

    /**
     * Initializes a new instance of the TypedArray class using the specified ArrayBuffer.
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.TypedArray`1.#ctor(ArrayBuffer,InitData)")
    GenericTypedArray(final ArrayBuffer buffer, final InitData initData) {
        // Each constructor passes a copy of initData down to TypedArray.
        super(buffer, initData.copy());
    }

    /**
     * Initializes a new instance of the TypedArray class using the specified ArrayBuffer buffer and byte offset.
     *
     * @param byteOffset the byte offset in buffer.
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.TypedArray`1.#ctor(ArrayBuffer,int,InitData)")
    GenericTypedArray(final ArrayBuffer buffer, final int byteOffset, final InitData initData) {
        super(buffer, byteOffset, initData.copy());

    }

    /**
     * Initializes a new instance of the TypedArray class using the specified ArrayBuffer buffer, byte offset and length.
     *
     * @param byteOffset the byte offset in buffer.
     * @param length     the number of elements.
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.TypedArray`1.#ctor(ArrayBuffer,int,int,InitData)")
    GenericTypedArray(final ArrayBuffer buffer, final int byteOffset, final int length, final InitData initData) {
        // The length is given explicitly, and TypedArray checks the offset alignment and the end
        // of the buffer.
        super(buffer, byteOffset, length, initData.copy());

    }

    /**
     * Initializes a new instance of the TypedArray class using the specified array of items.
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.TypedArray`1.#ctor(T[],InitData)")
    GenericTypedArray(final T[] items, final InitData initData) {
        // Allocates items.length * element size bytes before any item is written. A null items
        // array throws NullPointerException here.
        this(new ArrayBuffer(items.length * (initData.bytesPerElement & 0xff)), initData.copy());
        // setItem dispatches to the subclass while this constructor is still running, before
        // subclass fields are initialised. It must therefore use only state already set in
        // TypedArray. An empty array gives a zero-length buffer and no writes.
        for (int i = 0; i < items.length; i++) {
            setItem(i, items[i]);
        }
    }

    /**
     * Initializes a new instance of the TypedArray class for the specific data type of the elements.
     *
     * @param length The number of elements.
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.TypedArray`1.#ctor(int,InitData)")
    GenericTypedArray(final int length, final InitData initData) {
        // Allocates a fresh buffer through TypedArray(int, InitData) and covers it from offset 0.
        super(length, initData.copy());
    }
}
