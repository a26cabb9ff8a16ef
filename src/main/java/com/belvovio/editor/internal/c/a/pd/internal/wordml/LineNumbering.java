/*
 * Models line-numbering settings that serialize as four attributes and no child elements. The
 * restart mode is stored as a plain int and turned into text through the RestartValue registration
 * when attributes are built, while the other three values are passed through unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlnNumType")
public class LineNumbering implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlnNumType._count_by")
    private DecimalNumberType countBy;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlnNumType._distance")
    private TwipsValue distance;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlnNumType._restart")
    private int restart = 3;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlnNumType._start")
    private DecimalNumberType start;

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlnNumType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List2<XmlWordAttribute> list2 = new List2<>();
        list2.addItem(new XmlWordAttribute("countBy", this.countBy));
        list2.addItem(new XmlWordAttribute("start", this.start));
        list2.addItem(new XmlWordAttribute("distance", this.distance));
        // Only restart needs converting: enumToString receives the RestartValue class along with
        // the int code, so a value of 0 is resolved against the entry registered as New_page.
        list2.addItem(new XmlWordAttribute("restart", XmlWordAttribute.enumToString(RestartValue.class, this.restart)));
        return list2.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlnNumType.GetElements()")
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[0];
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlnNumType.WlineNumberRestartValue")
    public static final class RestartValue extends EnumBase {
        /**
         * These int constants must match the numbers registered in the static block below;
         * changing one without the other would pair a code with the wrong name.
         */
        public static final int newPage = 0;
        public static final int newSection = 1;
        public static final int continuous = 2;
        public static final int nullValue = 3;

        /**
         * Private, so the class serves only as a holder for the constants and their registration.
         */
        private RestartValue() {
        }

        static {
            // Runs when the class is initialized and adds the four name-to-code pairs to the
            // registry that enumToString looks up.
            register(new EnumRegistration(RestartValue.class, Integer.class) {
                {
                    add("New_page", 0L);
                    add("New_section", 1L);
                    add("Continuous", 2L);
                    add("NullValue", 3L);
                }
            });
        }
    }
}
