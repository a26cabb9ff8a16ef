/*
 * Writes a preserveAspectRatio value as two words, the alignment name and then the meet-or-slice
 * name, separated by a space. The ratio stores both as integers, so each is turned back into its
 * name by a reverse lookup in the matching PreserveAspectRatioValues dictionary. The lookup scans
 * the entries until one's value equals the integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.svg;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svgvalues.PreserveAspectRatioValues;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Serialization.Impl.SVGPreserveAspectRatioSerializer")
public class SVGPreserveAspectRatioSerializer extends Serializer<SVGPreserveAspectRatio> {
    // Returns the first key whose value equals the given one, or the key type's default value.
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Serialization.Impl.SVGPreserveAspectRatioSerializer.GetKey(IDictionary<TKey, TValue>,TValue)")
    private static <TKey, TValue> TKey getKey(Class<TKey> keyClass, Class<TValue> valueClass, IDictionary<TKey, TValue> dictionary, TValue value) {
        // Linear scan in the dictionary's iteration order, so if two keys share a value the first
        // one reached wins; cost grows with the dictionary's size.
        Iterator it = dictionary.iterator();
        try {
            while (it.hasNext()) {
                KeyValuePair next = (KeyValuePair) it.next();
                // Calls equals on the stored value, so a null value in the dictionary would throw
                // a NullPointerException before later entries are checked.
                if (next.getValue().equals(value)) {
                    return (TKey) next.getKey();
                }
            }
        } finally {
            // The finally block disposes the iterator when it is Disposable, both after an early
            // return on a match and after a full scan with no match.
            if (TypeHelper.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        // No match yields whatever TypeHelper.createDefault gives for the key class rather than an
        // exception, so a value missing from the table still produces output.
        return (TKey) TypeHelper.createDefault(keyClass);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.serialization.Serializer
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Serialization.Impl.SVGPreserveAspectRatioSerializer.Serialize(SVGPreserveAspectRatio,SerializationOptions)")
    public String serialize(SVGPreserveAspectRatio ratio, SerializationOptions serializationOptions) {
        // Alignment comes first, then meet-or-slice. If the align integer maps to key A and the
        // meet-or-slice integer to key B, the result is "A B".
        return Strings.format("{0} {1}", new Object[]{getKey(String.class, Integer.class, PreserveAspectRatioValues.ALIGN_VALUES, Integer.valueOf(ratio.getAlign())), getKey(String.class, Integer.class, PreserveAspectRatioValues.MEET_OR_SLICE_VALUES, Integer.valueOf(ratio.getMeetOrSlice()))});
    }
}
