/*
 * Joins a sequence of animated numbers into a single string with one space between items, each
 * item rendered by SerializationHelper under the item class name. Numbers rendered as 1.5 and 2
 * produce "1.5 2", and an empty sequence produces an empty string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationHelper;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializerBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.encoding.TextBuilder2;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Serialization.Impl.EnumerableSVGAnimatedNumberSerializer")
public class EnumerableSVGAnimatedNumberSerializer
        extends SerializerBase<Enumerable<SVGAnimatedNumber>> {

    /// <summary>
    ///     Serialize the provided items.
    /// </summary>
    /// <param name="context">Items for serialization.</param>
    /// <param name="options">Serialization options</param>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Serialization.Impl.EnumerableSVGAnimatedNumberSerializer.Serialize(IEnumerable<SVGAnimatedNumber>,SerializationOptions)")
    public String serialize(Enumerable<SVGAnimatedNumber> context, SerializationOptions options) {
        TextBuilder2 text = new TextBuilder2();

        // Disposal happens in finally, so the enumerator is released whether the loop finishes or
        // an item's serialization throws.
        Enumerator<SVGAnimatedNumber> en = context.iterator();
        try {
            // Handling the first item apart from the loop lets every later item be preceded by
            // exactly one space, with no separator before the first or after the last.
            if (en.hasNext()) {
                SVGAnimatedNumber next = en.next();
                String value = SerializationHelper.serializeItem(SVGAnimatedNumber.class.getName(), next);
                text.append(value);
            }
            while (en.hasNext()) {
                SVGAnimatedNumber next = en.next();
                String value = SerializationHelper.serializeItem(SVGAnimatedNumber.class.getName(), next);
                text.append(" ").append(value);
            }
        } finally {
            if (en != null) {
                en.dispose();
            }
        }

        return text.toString();
    }
}
