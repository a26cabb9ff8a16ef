/*
 * Describes a page's size as a node with four attributes, w, h, orient and code, and no child
 * elements. Width and height are TwipsValue objects and code is a DecimalNumberType. Orientation
 * is an int code from the nested OrientationValue, whose names are registered with an EnumBase.
 * Each setter stores its argument without checks, and getAttributes reads all four fields at call
 * time, so the values emitted are the ones set before the call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.WpgSz")
public class PageSize implements com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {


    /**
     Gets or sets the page size code.

    */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgSz.Code")
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.DecimalNumberType getCode() {
        return code;
    }
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgSz.Code")
    public final void setCode(com.belvovio.editor.internal.c.a.pd.internal.wordml.DecimalNumberType value) {
// Stores the argument as given, null included. The next getAttributes call passes it on as the
// code attribute.
code = value;
    }
    /**
     * Null until setCode is called.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgSz._code")
    private com.belvovio.editor.internal.c.a.pd.internal.wordml.DecimalNumberType code;

    /**
     Gets or sets the Page height.

    */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgSz.H")
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.TwipsValue getHeight() {
        return height;
    }
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgSz.H")
    public final void setHeight(com.belvovio.editor.internal.c.a.pd.internal.wordml.TwipsValue value) {
// Stored as given and emitted as the h attribute. It is not checked against width or orientation.
height = value;
    }
    /**
     * Null until setHeight is called.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgSz._h")
    private com.belvovio.editor.internal.c.a.pd.internal.wordml.TwipsValue height;

    /**
     Gets or sets the Page orientation.

    */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgSz.Orient")
    public final int getOrient() {
        // Returns whatever int setOrient last received, or NULL_VALUE if it was never called.
        return orient;
    }
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgSz.Orient")
    public final void setOrient(int value) {
// Any int is accepted, but only 1, 2 and 3 have a registered name in OrientationValue, so a value
// such as 0 has none.
orient = value;
    }
    /**
     * Starts at NULL_VALUE (3) because 0 is not registered in OrientationValue, so the plain int
     * default would match no name.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgSz._orient")
    private int orient = OrientationValue.NULL_VALUE;

    /**
     Gets or sets the Page width.

    */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgSz.W")
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.TwipsValue getWidth() {
        return width;
    }
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgSz.W")
    public final void setWidth(com.belvovio.editor.internal.c.a.pd.internal.wordml.TwipsValue value) {
// Stored as given and emitted as the w attribute. Nothing checks it against height or orientation,
// so a landscape page whose width is smaller than its height stays as set.
width = value;
    }
    /**
     * Null until setWidth is called.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgSz._w")
    private com.belvovio.editor.internal.c.a.pd.internal.wordml.TwipsValue width;


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WpgSz.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // All four attributes are appended on every call, in the order w, h, orient, code. This
        // holds even when a field is null or orient holds NULL_VALUE.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute> attributes = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute>();
        attributes.addItem(new XmlWordAttribute("w", width));
        attributes.addItem(new XmlWordAttribute("h", height));
        // orient is a bare int, so the class argument tells enumToString which set of registered
        // names applies. A stored 2, for instance, is registered below as "Landscape".
        attributes.addItem(new XmlWordAttribute("orient", XmlWordAttribute.enumToString(OrientationValue.class, orient)));
        attributes.addItem(new XmlWordAttribute("code", code));
        return attributes.toArray(new XmlWordAttribute[]{});
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WpgSz.GetElements()")
    public final XmlWordElement[] getElements() {
        // There are no child elements; this is always an empty array, never null.
        return new XmlWordElement[]{};
    }


    /**
     * Int constants for page orientation, each with a name registered with the EnumBase from the
     * System2 package rather than the one ChapterSepValue uses. The private constructor means only
     * the constants are used.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.WpgSz.WpageOrientationValue")
    public static final class OrientationValue extends com.belvovio.editor.internal.dotnet.System2.EnumBase {


        // Registers the names of the values.
        static {
            // Numbering starts at 1, not 0, and each number equals the constant of the same name
            // below, with NullValue at 3.
            com.belvovio.editor.internal.dotnet.System2.EnumBase.register(new com.belvovio.editor.internal.dotnet.System2.EnumBase.EnumRegistration(OrientationValue.class, Integer.class) {
                {
                    addValue("Portrait", 1L);
                    addValue("Landscape", 2L);
                    addValue("NullValue", 3L);
                }
            });
        }


        /**
         * Private, so no instance is ever created and the class serves only to hold constants and
         * registrations.
         */
        private OrientationValue() {
        }


        public static final int PORTRAIT = 1;


        public static final int LANDSCAPE = 2;


        public static final int NULL_VALUE = 3;

    }



}
