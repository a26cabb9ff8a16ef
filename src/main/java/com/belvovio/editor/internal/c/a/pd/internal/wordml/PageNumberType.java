/*
 * Represents page-numbering settings as a node with four attributes, fmt, start, chapStyle and
 * chapSep, and no child elements. Two of the settings are enum-style codes that getAttributes
 * turns into text through XmlWordAttribute.enumToString. start and chapStyle are DecimalNumberType
 * objects passed to their attributes directly. The nested ChapterSepValue supplies the int codes
 * for chapSep and registers a name for each of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.WpgNumType")
public class PageNumberType implements com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WpgNumType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // All four attributes are appended on every call, in the fixed order fmt, start,
        // chapStyle, chapSep. This happens whatever the fields hold, including null numbers or the
        // NullValue codes.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute> attributes = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute>();
        attributes.addItem(new XmlWordAttribute("fmt", XmlWordAttribute.enumToString(NumberFormatValue.class, fmt)));
        attributes.addItem(new XmlWordAttribute("start", start));
        attributes.addItem(new XmlWordAttribute("chapStyle", chapStyle));
        // chapSep is a bare int, so the class argument tells enumToString which set of registered
        // names applies. A stored 3, for example, is registered below as "Em_dash".
        attributes.addItem(new XmlWordAttribute("chapSep", XmlWordAttribute.enumToString(ChapterSepValue.class, chapSep)));
        return attributes.toArray(new XmlWordAttribute[]{});
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WpgNumType.GetElements()")
    public final XmlWordElement[] getElements() {
        // There are no child elements; this is always an empty array, never null.
        return new XmlWordElement[]{};
    }


    /**
     * Starts explicitly at NULL_VALUE (5) because the int default of 0 is the HYPHEN code.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgNumType._chap_sep")
    private int chapSep = ChapterSepValue.NULL_VALUE;
    /**
     * Starts as null and is passed to the chapStyle attribute as it is.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgNumType._chap_style")
    private com.belvovio.editor.internal.c.a.pd.internal.wordml.DecimalNumberType chapStyle;
    /**
     * Starts at the format type's null-value marker rather than at null.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgNumType._fmt")
    private NumberFormatValue fmt = NumberFormatValue.NULL_VALUE_FORMAT;
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgNumType._start")
    private com.belvovio.editor.internal.c.a.pd.internal.wordml.DecimalNumberType start;


    /**
     * Int constants for the chapter separator, each with a name registered with the EnumBase from
     * the ms.System package. The private constructor means only the constants and registrations
     * are used.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.WpgNumType.WchapterSepValue")
    public static final class ChapterSepValue extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {


        // Registers the names of the values.
        static {
            // Each number here equals the constant of the same name below, from Hyphen 0 through
            // NullValue 5. Changing one without the other would register a name against a
            // different code than its constant.
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.EnumRegistration(ChapterSepValue.class, Integer.class) {
                {
                    addValue("Hyphen", 0L);
                    addValue("Period", 1L);
                    addValue("Colon", 2L);
                    addValue("Em_dash", 3L);
                    addValue("En_dash", 4L);
                    addValue("NullValue", 5L);
                }
            });
        }


        private ChapterSepValue() {
        }


        public static final int HYPHEN = 0;


        public static final int PERIOD = 1;


        public static final int COLON = 2;


        public static final int EM_DASH = 3;


        public static final int EN_DASH = 4;


        public static final int NULL_VALUE = 5;

    }



}
