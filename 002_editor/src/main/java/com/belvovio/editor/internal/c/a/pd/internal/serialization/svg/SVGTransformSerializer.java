/*
 * Writes one SVG transform as function text chosen by its numeric type: 1 matrix, 2 translate, 3
 * scale, 4 rotate, 5 skewX, 6 skewY. Each argument is read by position from getArguments and
 * serialized through SerializationHelper under Float's class name. The pieces are placed inside
 * the function's parentheses, separated by single spaces. Any other type code yields an empty
 * string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.svg;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationHelper;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Serialization.Impl.SVGTransformSerializer")
public class SVGTransformSerializer extends Serializer<SVGTransform> {
    @Override // com.belvovio.editor.internal.c.a.pd.internal.serialization.Serializer
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Serialization.Impl.SVGTransformSerializer.Serialize(SVGTransform,SerializationOptions)")
    public String serialize(SVGTransform transform, SerializationOptions serializationOptions) {
        // The argument list must hold at least as many items as the chosen branch reads: six for
        // matrix, two for translate and scale, three for rotate and one for either skew. Any extra
        // items are ignored.
        switch (transform.getType()) {
            case 1:
                // Writes six arguments in index order 0 to 5. For example, arguments 1, 0, 0, 1,
                // 10, 20 give "matrix(1 0 0 1 10 20)" when SerializationHelper writes each float
                // that way.
                return Strings.format("matrix({0} {1} {2} {3} {4} {5})", new Object[]{SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(0)), SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(1)), SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(2)), SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(3)), SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(4)), SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(5))});
            case 2:
                // Translate and scale always write both numbers; no argument is dropped here, even
                // when it repeats a default.
                return Strings.format("translate({0} {1})", new Object[]{SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(0)), SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(1))});
            case 3:
                return Strings.format("scale({0} {1})", new Object[]{SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(0)), SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(1))});
            case 4:
                // Rotate writes index 0 first, then indices 1 and 2, all three always present.
                return Strings.format("rotate({0} {1} {2})", new Object[]{SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(0)), SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(1)), SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(2))});
            case 5:
                return Strings.format("skewX({0})", new Object[]{SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(0))});
            case 6:
                return Strings.format("skewY({0})", new Object[]{SerializationHelper.serialize(Float.class.getName(), transform.getArguments().get_Item(0))});
            // Unknown type codes, 0 included, return Strings.EMPTY instead of failing.
            default:
                return Strings.EMPTY;
        }
    }
}
