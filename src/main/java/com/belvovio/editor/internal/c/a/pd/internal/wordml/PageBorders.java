/*
 * Holds the page border settings of a WordprocessingML section and passes them to the serializer
 * through the XmlNode contract. Four Border2 references describe the top, left, bottom and right
 * edges and become child elements. Three int codes, for stacking, for which pages show borders and
 * for the offset origin, become attributes. Each code is one of the int constants of a nested
 * EnumBase class and is turned into text by XmlWordAttribute.enumToString against that class, so a
 * stored value must belong to the class it is looked up in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiType
@DocReference(doc = "T:Aspose.Html.Rendering.Doc.ML.WpgBorders")
public class PageBorders implements XmlNode {
    /**
     * Border for the bottom edge; it is null until setBottom is called and is handed to
     * getElements as it is.
     */
    @ApiField
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.WpgBorders._bottom")
    private Border2 bottom;

    /**
     Gets or sets bottom margin border specification.<p>
     */
    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.Bottom")
    public final Border2 getBottom() {
        return this.bottom;
    }

    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.Bottom")
    public final void setBottom(Border2 value) {
        this.bottom = value;
    }

    /**
     * Code for which pages show borders, one of the DisplayValue constants; it starts as
     * DisplayValue.NullValue, which is 3 because that class defines three real values before it.
     */
    @ApiField
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.WpgBorders._display")
    private int display = DisplayValue.NullValue;
    @ApiField
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.WpgBorders._left")
    private Border2 left;

    /**
     Gets or sets left margin border specification.
     */
    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.Left")
    public final Border2 getLeft() {
        return this.left;
    }

    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.Left")
    public final void setLeft(Border2 value) {
        this.left = value;
    }

    /**
     * Code for the origin from which the border offset is measured, one of the OffsetValue
     * constants; it starts as OffsetValue.NullValue, which is 2.
     */
    @ApiField
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.WpgBorders._offset_from")
    private int offsetFrom = OffsetValue.NullValue;

    /**
     Gets or sets margin border start position offset from which borders shall be placed.
     */
    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.OffsetFrom")
    public final int getOffsetFrom() {
        return this.offsetFrom;
    }

    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.OffsetFrom")
    public final void setOffsetFrom(int value) {
        // Stores the int as given; getAttributes later looks it up among the OffsetValue
        // constants, so the value is expected to be Page, Text or NullValue.
        this.offsetFrom = value;
    }

    @ApiField
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.WpgBorders._right")
    private Border2 right;

    /**
     Gets or sets right margin border specification.
     */
    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.Right")
    public final Border2 getRight() {
        return this.right;
    }

    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.Right")
    public final void setRight(Border2 value) {
        this.right = value;
    }

    @ApiField
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.WpgBorders._top")
    private Border2 top;

    /**
     Gets or sets top margin border specification.
     */
    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.Top")
    public final Border2 getTop() {
        return this.top;
    }

    @ApiOverride
    @ApiMember
    @DocReference(doc = "P:Aspose.Html.Rendering.Doc.ML.WpgBorders.Top")
    public final void setTop(Border2 value) {
        this.top = value;
    }

    /**
     * Stacking code, one of the ZOrderValue constants (Front 0, Back 1); it starts as
     * ZOrderValue.NullValue, which is 2.
     */
    @ApiField
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.WpgBorders._z_order")
    private int zOrder = ZOrderValue.NullValue;

    /**
     Returns collection of XML attributes that particular ML object can serialize in XML-format according to WordprocessingML specification.
     */
    @Override
    @ApiMember
    @DocReference(doc = "M:Aspose.Html.Rendering.Doc.ML.WpgBorders.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List<XmlWordAttribute> attributes = new List<XmlWordAttribute>();
        // Each attribute converts its int code through enumToString with the matching nested
        // class. For example, a zOrder of 1 is resolved against ZOrderValue, where 1 is registered
        // under the name Back. The three attributes are emitted in the order zOrder, display,
        // offsetFrom.
        attributes.addItem(new XmlWordAttribute("zOrder", XmlWordAttribute.enumToString(ZOrderValue.class, this.zOrder)));
        attributes.addItem(new XmlWordAttribute("display", XmlWordAttribute.enumToString(DisplayValue.class, this.display)));
        attributes
                .addItem(new XmlWordAttribute("offsetFrom", XmlWordAttribute.enumToString(OffsetValue.class, this.offsetFrom)));


        {
            return attributes.toArray(new XmlWordAttribute[0]);
        }
    }

    /**
     Returns collection of XML elements that particular ML object can serialize in XML-format according to WordprocessingML specification.
     */
    @Override
    @ApiMember
    @DocReference(doc = "M:Aspose.Html.Rendering.Doc.ML.WpgBorders.GetElements()")
    public final XmlWordElement[] getElements() {
        List<XmlWordElement> elements = new List<XmlWordElement>();
        // Adds all four edges unconditionally, in the order top, left, bottom, right, which is the
        // child sequence WordprocessingML defines for page borders; an edge left null is still
        // passed to XmlWordElement.
        elements.addItem(new XmlWordElement("top", this.top));
        elements.addItem(new XmlWordElement("left", this.left));
        elements.addItem(new XmlWordElement("bottom", this.bottom));
        elements.addItem(new XmlWordElement("right", this.right));


        {
            return elements.toArray(new XmlWordElement[0]);
        }
    }

    @ApiClass
    @ApiType
    @DocReference(doc = "T:Aspose.Html.Rendering.Doc.ML.WpgBorders.WpageBorderZOrderValue")
    public static final class ZOrderValue extends EnumBase {
        /**
         * Int constants with registered names rather than a Java enum, so the fields hold plain
         * ints; NullValue marks an unset value and is the field default.
         */
        public static final int Front = 0;
        public static final int Back = 1;
        public static final int NullValue = 2;

        static {
            // Registers each name with its number in EnumBase when the class is initialised; the
            // registered names match the constant names above.
            EnumBase.register(new EnumBase.EnumRegistration(ZOrderValue.class, Integer.class) {
                {
                    addValue("Front", Front);
                    addValue("Back", Back);
                    addValue("NullValue", NullValue);
                }
            });
        }

        /**
         * The private constructor keeps the class from being created from outside; it only carries
         * constants.
         */
        private ZOrderValue() {
        }
    }

    @ApiClass
    @ApiType
    @DocReference(doc = "T:Aspose.Html.Rendering.Doc.ML.WpgBorders.WpageBorderOffsetValue")
    public static final class OffsetValue extends EnumBase {
        /**
         * Same pattern as ZOrderValue: Page is 0, Text is 1, and NullValue is 2 as the unset
         * marker.
         */
        public static final int Page = 0;
        public static final int Text = 1;
        public static final int NullValue = 2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(OffsetValue.class, Integer.class) {
                {
                    addValue("Page", Page);
                    addValue("Text", Text);
                    addValue("NullValue", NullValue);
                }
            });
        }

        private OffsetValue() {
        }
    }


    @ApiClass
    @ApiType
    @DocReference(doc = "T:Aspose.Html.Rendering.Doc.ML.WpgBorders.WpageBorderDisplayValue")
    public static final class DisplayValue extends EnumBase {
        /**
         * There are three real values here, AllPages 0, FirstPage 1 and NotFirstPage 2, so the
         * unset marker NullValue moves to 3 rather than 2 as in the other two classes.
         */
        public static final int AllPages = 0;
        public static final int FirstPage = 1;
        public static final int NotFirstPage = 2;
        public static final int NullValue = 3;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(DisplayValue.class, Integer.class) {
                {
                    addValue("AllPages", AllPages);
                    addValue("FirstPage", FirstPage);
                    addValue("NotFirstPage", NotFirstPage);
                    addValue("NullValue", NullValue);
                }
            });
        }

        private DisplayValue() {
        }
    }
}
