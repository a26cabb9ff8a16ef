/*
 * Describes a document grid node whose line pitch, extra character pitch and grid type are all
 * exposed as attributes. The node never has child elements. The grid type is held as a plain int
 * drawn from the nested DocGridType constants. getAttributes hands that int and the DocGridType
 * class to XmlWordAttribute.enumToString, next to the names registered in DocGridType's static
 * block. The type field starts at NULL_VALUE (4), so an unchosen type still has a registered
 * entry, "NullValue".
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WdocGrid")
public class WordDocGrid implements XmlNode {
    /**
     * Vertical Line Pitch (In Twentieths Of A Point)
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdocGrid._line_pitch")
    private DecimalNumberType linePitch;

    /**
     * Extra Character Pitch Information
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdocGrid._char_space")
    private DecimalNumberType charSpace;

    /**
     * Document Grid Type
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdocGrid._type")
    private int type = DocGridType.NULL_VALUE;

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdocGrid.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List<XmlWordAttribute> Attributes = new List<XmlWordAttribute>();
        // The int code goes through enumToString together with DocGridType.class; the registration
        // below pairs, for example, code 2 with "Lines_and_chars" and the default code 4 with
        // "NullValue".
        Attributes.addItem(new XmlWordAttribute("type", XmlWordAttribute.enumToString(DocGridType.class, type)));
        // linePitch and charSpace are added even when null, giving the attribute order type,
        // linePitch, charSpace.
        Attributes.addItem(new XmlWordAttribute("linePitch", linePitch));
        Attributes.addItem(new XmlWordAttribute("charSpace", charSpace));
        return (XmlWordAttribute[]) Attributes.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdocGrid.GetElements()")
    public final XmlWordElement[] getElements() {
        // A grid carries no children, so an empty array is returned rather than null.
        return new XmlWordElement[]
        {
        };
    }


    /**
     * Enumeration WdocGridValue
     */
    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WdocGrid.WdocGridValue")
    public static final class DocGridType extends EnumBase {
        /**
         * These codes must match the numbers registered in the static block; changing one side
         * alone would pair a code with the wrong name.
         */
        public static final int DEFAULT = 0;
        public static final int LINES = 1;
        public static final int LINES_AND_CHARS = 2;
        public static final int SNAP_TO_CHARS = 3;
        /**
         * Used as the starting value of the type field.
         */
        public static final int NULL_VALUE = 4;

        /**
         * Private constructor: the class serves only as a holder for constants and registration.
         */
        private DocGridType() {
        }

        static {
            // Each name is registered with its code as a long when the class is initialized; the
            // five entries mirror the five constants above.
            EnumBase.register(new EnumBase.EnumRegistration(DocGridType.class, Integer.class) {
                        {
                            this.addValue("Default", 0L);
                            this.addValue("Lines", 1L);
                            this.addValue("Lines_and_chars", 2L);
                            this.addValue("Snap_to_chars", 3L);
                            this.addValue("NullValue", 4L);
                        }
                    }
            );
        }
    }
}
