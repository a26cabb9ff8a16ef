/*
 * Turns an SVG list into one attribute string. Each item goes through SerializationHelper under
 * the attribute name the subclass supplies, and the pieces are joined with the separator from the
 * options, or with a single space when none is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.svg;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationHelper;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Serialization.Impl.SVGListBaseSerializer`2")
public class SVGListBaseSerializer<T extends SVGListBase<TValue>, TValue> extends Serializer<T> {
    /**
     * Key passed to SerializationHelper for every item; it is fixed at construction, so one
     * instance serves one attribute.
     */
    private String attributeName;

    /**
     * Protected, so only subclasses choose the attribute name.
     */
    protected SVGListBaseSerializer(String str) {
        this.attributeName = str;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.serialization.Serializer
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Serialization.Impl.SVGListBaseSerializer`2.Serialize(T,SerializationOptions)")
    public String serialize(T list, SerializationOptions serializationOptions) {
        // Collects the item strings in iteration order, so the output keeps the list's order.
        List2 items = new List2();
        Iterator<?> it = list.iterator();
        while (it.hasNext()) {
            items.addItem(SerializationHelper.serialize(this.attributeName, it.next()));
        }
        String separator = serializationOptions.getSeparator();
        // A null separator falls back to one space: items "1", "2", "3" give "1 2 3", while
        // separator "," gives "1,2,3".
        if (separator == null) {
            separator = " ";
        }
        return Strings.join(separator, (String[]) items.toArray(new String[0]));
    }
}
