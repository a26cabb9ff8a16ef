/*
 * Wraps one engine value and presents it through the JsObjectProxy interface, either as an array
 * (JsArray) or as a keyed object (NameTable). The array calls getIndex, getLength and setLength
 * cast the value to JsArray. The keyed calls getProperty, hasProperty and delete cast it to
 * NameTable. isArray and isObject report which of these views the value supports. getIndex and
 * getProperty wrap the child value in a new IntObjectProxy, so callers can walk nested structures
 * one proxy per level. The only state is the final wrapped reference, and nothing is cached.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;

@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy")
@ApiType
class IntObjectProxy extends com.belvovio.editor.internal.c.a.pd.internal.ecma.JsObjectProxy {
    /**
     * The wrapped engine value, fixed at construction. Every method either casts it or delegates
     * to it, so its runtime class decides which methods can succeed.
     */
    @FieldMarker
    @ApiField
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.value")
    private final Reference value;

    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(value = "I:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.Index")
    public com.belvovio.editor.internal.c.a.pd.internal.ecma.JsObjectProxy getIndex(long index) {
        // Fetches the element at the given position from the array view and wraps it in a fresh
        // proxy. The cast throws ClassCastException when the value is not a JsArray.
        return new IntObjectProxy(((com.belvovio.editor.internal.c.a.pd.internal.arrays.JsArray) value).getElement(index));
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.#ctor(JsValue)")
    public IntObjectProxy(Reference value) {
        this.value = value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.Delete(string,bool)")
    public boolean delete(String key, boolean isIndex) {
        // Delegates removal to the keyed-object view. isIndex is passed through unchanged, and the
        // returned boolean comes straight from NameTable.delete.
        return ((com.belvovio.editor.internal.c.a.pd.internal.objects.NameTable) value).delete(key, isIndex);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.GetLength()")
    public long getLength() {
        // Reads the length from the array view, under the same JsArray precondition as getIndex.
        return ((com.belvovio.editor.internal.c.a.pd.internal.arrays.JsArray) value).getLength();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.GetProperty(string)")
    public com.belvovio.editor.internal.c.a.pd.internal.ecma.JsObjectProxy getProperty(String name) {
        // Looks up the named entry and unwraps its stored value before wrapping it. Each call
        // builds a new proxy, so two lookups of the same name give distinct proxy objects.
        Reference property = ((com.belvovio.editor.internal.c.a.pd.internal.objects.NameTable) value).getEntry(name)
                .getValue();
        return new IntObjectProxy(property);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.HasProperty(string)")
    public boolean hasProperty(String name) {
        // Answers from the table's own keys through containsKey and does not read the entry's
        // value.
        return ((com.belvovio.editor.internal.c.a.pd.internal.objects.NameTable) value).containsKey(name);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.IsArray()")
    public boolean isArray() {
        // Plain runtime type test. When it returns true, the array methods can cast without
        // failing.
        return TypeHelper.isInstance(value, com.belvovio.editor.internal.c.a.pd.internal.arrays.JsArray.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.IsObject()")
    public boolean isObject() {
        // Counterpart of isArray. When it returns true, the keyed methods can cast without
        // failing.
        return TypeHelper.isInstance(value, com.belvovio.editor.internal.c.a.pd.internal.objects.NameTable.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.SetLength(uint)")
    public void setLength(long length) {
        ((com.belvovio.editor.internal.c.a.pd.internal.arrays.JsArray) value).setLength(length);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.ToObject()")
    public Object toObject() {
        // Both conversions are left entirely to the wrapped value.
        return value.toObject();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.JIntObjectProxy.ToString()")
    public String toString() {
        // Delegates, so the text depends on the wrapped value's class and not on this proxy.
        return value.toString();
    }
}
