/*
 * Describes an Asian layout node that carries all its data as five attributes and has no child
 * elements. Two settings are stored as plain ints and turned into names through the nested
 * CombineType and CombineBracketsType registries when getAttributes runs; the other three are
 * passed through as objects. Each nested class pairs its public int constants with registered
 * names at class load, and the int fields of the outer class hold values from those same ranges.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Asian layout element with its combine and vertical text settings.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WasianLayout")
public class AsianLayout implements XmlNode {
    /**
     * Defaults to 2, which is CombineType.nullValue.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WasianLayout._combine")
    private int combine = 2;
    /**
     * Defaults to 5, which is CombineBracketsType.nullValue.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WasianLayout._combine_brackets")
    private int combineBrackets = 5;
    /**
     * Nothing in this class assigns id, vert or vertCompress, so on a fresh instance all three
     * reach XmlWordAttribute as null.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WasianLayout._id")
    private DecimalNumberType id;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WasianLayout._vert")
    private OnOffValue vert;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WasianLayout._vert_compress")
    private OnOffValue vertCompress;

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WasianLayout.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Attributes come out in a fixed order: id, combine, combineBrackets, vert, vertCompress,
        // with an entry for each even when its value is null.
        List<XmlWordAttribute> elements = new List<XmlWordAttribute>();
        elements.addItem(new XmlWordAttribute("id", id));
        // The int is looked up in the given enum class; with the default 2 the match is the
        // constant registered as NullValue.
        elements.addItem(new XmlWordAttribute("combine", XmlWordAttribute.enumToString(CombineType.class, combine)));
        elements.addItem(new XmlWordAttribute("combineBrackets", XmlWordAttribute.enumToString(CombineBracketsType.class, combineBrackets)));
        elements.addItem(new XmlWordAttribute("vert", vert));
        elements.addItem(new XmlWordAttribute("vertCompress", vertCompress));
        return elements.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WasianLayout.GetElements()")
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[0];
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WasianLayout.WcombineType")
    public static final class CombineType extends Enum {
        public static final int lines = 0;
        public static final int letters = 1;
        public static final int nullValue = 2;

        static {
            // The registered numbers repeat the int constants above, and the two sets must be kept
            // in step when either changes.
            register(new SimpleEnum(CombineType.class, Integer.class) {
                {
                    addConstant("Lines", (long) 0);
                    addConstant("Letters", (long) 1);
                    addConstant("NullValue", (long) 2);
                }
            });
        }

        private CombineType() {
        }
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WasianLayout.WcombineBracketsType")
    public static final class CombineBracketsType extends Enum {
        public static final int none = 0;
        public static final int round = 1;
        public static final int square = 2;
        public static final int angle = 3;
        public static final int curly = 4;
        public static final int nullValue = 5;

        static {
            // As in CombineType, each registered number matches the int constant of the same name,
            // 0 through 5.
            register(new SimpleEnum(CombineBracketsType.class, Integer.class) {
                {
                    addConstant("None", (long) 0);
                    addConstant("Round", (long) 1);
                    addConstant("Square", (long) 2);
                    addConstant("Angle", (long) 3);
                    addConstant("Curly", (long) 4);
                    addConstant("NullValue", (long) 5);
                }
            });
        }

        private CombineBracketsType() {
        }
    }
}
