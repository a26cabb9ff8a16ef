/*
 * Models a header or footer that writes itself as one "type" attribute plus one "p" child element
 * per paragraph, through the XmlNode methods getAttributes and getElements. A new instance starts
 * with an empty paragraph list and type TypeValue.NULL_VALUE. The type is kept as a plain int
 * whose named values are the constants of the nested TypeValue, registered with EnumBase so they
 * can be turned into text. getParagraphs returns the live list, so adding to it changes what
 * getElements emits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import java.util.Iterator;

/**
 * Header or footer holding a collection of paragraphs.
 */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.Whdr")
public class HeaderFooter2 implements XmlNode {
    /**
     * Container with paragraph collection.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.Whdr._ps")
    private List2<Paragraph2> ps;

    /**
     * Type of Header or Footer.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.Whdr._type")
    private int type;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Whdr.Ps")
    public final List2<Paragraph2> getParagraphs() {
        return ps;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Whdr.Ps")
    public final void setParagraphs(List2<Paragraph2> value) {
        // The list is stored by reference. A null list makes getElements throw a
        // NullPointerException when it calls iterator().
        ps = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Whdr.Type")
    public final int getType() {
        return type;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Whdr.Type")
    public final void setType(int value) {
        // Values outside 0 to 3 are not rejected here; how getAttributes renders them is left to
        // EnumBase.
        type = value;
    }

    public HeaderFooter2() {
        ps = new List2<Paragraph2>();
        // NULL_VALUE is set explicitly because the int default of 0 is EVEN, which would make a
        // fresh instance an even-page header or footer.
        type = TypeValue.NULL_VALUE;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.Whdr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // There is always exactly one attribute. The int is mapped through the names registered in
        // TypeValue, so a type of 2 is written as "First".
        return new XmlWordAttribute[]{
                new XmlWordAttribute("type", XmlWordAttribute.enumToString(TypeValue.class, getType()))
        };
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.Whdr.GetElements()")
    public final XmlWordElement[] getElements() {
        // Elements follow list order. An empty list yields an empty array, not null.
        List2<XmlWordElement> elements = new List2<XmlWordElement>();
        Iterator<Paragraph2> iterParagraph2 = getParagraphs().iterator();
        try {
            while (iterParagraph2.hasNext()) {
                Paragraph2 par = iterParagraph2.next();
                elements.addItem(new XmlWordElement("p", par));
            }
        } finally {
            // The iterator is disposed in the finally block, so cleanup runs even if building an
            // element throws.
            if (TypeHelper.isInstance(iterParagraph2, Disposable.class)) {
                ((Disposable) iterParagraph2).dispose();
            }
        }
        return elements.toArray(new XmlWordElement[0]);
    }

    /**
     * Header or Footer type.
     */
    @ApiClass
    @ApiType
    @DocReference("T:Aspose.Html.Rendering.Doc.ML.Whdr.WTypeValue")
    public static final class TypeValue extends EnumBase {
        /**
         * Even page Header/Footer.
         */
        public static final int EVEN = 0;

        /**
         * Odd page Header/Footer.
         */
        public static final int ODD = 1;

        /**
         * First page Header/Footer.
         */
        public static final int FIRST = 2;

        /**
         * Absence of value.
         */
        public static final int NULL_VALUE = 3;

        static {
            // The static block registers each constant with the name used in output. It runs when
            // TypeValue is initialized, before any lookup by class.
            register(new EnumBase.EnumRegistration(TypeValue.class, Integer.class) {
                {
                    add("Even", EVEN);
                    add("Odd", ODD);
                    add("First", FIRST);
                    add("NullValue", NULL_VALUE);
                }
            });
        }

        /**
         * The private constructor keeps the class a holder of int constants only.
         */
        private TypeValue() {
        }
    }
}
