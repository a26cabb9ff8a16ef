/*
 * Models a list definition as an XmlNode whose data is read back through getAttributes and
 * getElements. The definition id becomes the node's only attribute. The identifier, type,
 * template, name, both style links and every level become child elements. Callers fill it through
 * the setters and by adding ListLevel objects to the list returned by getLvls; nothing is computed
 * beyond that. The nested ListTypeValues holds the int codes stored in plt, together with a
 * registered name for each, which getElements uses to turn plt into text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlistDef")
public class ListDef implements XmlNode {
    /**
     * Written by getAttributes as the node's single attribute, never as a child element.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistDef._listDefId")
    private DecimalNumberType listDefId;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistDef._listStyleLink")
    private String listStyleLink;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistDef._lsid")
    private LongHexNumber lsid;
    /**
     * Created empty with the object and never replaced, since it has no setter; levels reach
     * getElements only by being added to this same list.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistDef._lvls")
    private List<ListLevel> lvls = new List<>();
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistDef._name")
    private String name;
    /**
     * Holds one of the ListTypeValues codes and starts at nullValue (3), so an object whose type
     * was never set still hands getElements a registered code to convert.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistDef._plt")
    private int plt = ListTypeValues.nullValue;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistDef._styleLink")
    private String styleLink;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistDef._tmpl")
    private LongHexNumber tmpl;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.ListDefId")
    public final DecimalNumberType getListDefId() {
        return listDefId;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.ListDefId")
    public final void setListDefId(DecimalNumberType value) {
        listDefId = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.ListStyleLink")
    public final String getListStyleLink() {
        return listStyleLink;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.ListStyleLink")
    public final void setListStyleLink(String value) {
        listStyleLink = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.Lsid")
    public final LongHexNumber getLsid() {
        return lsid;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.Lsid")
    public final void setLsid(LongHexNumber value) {
        lsid = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.Lvls")
    public final List<ListLevel> getLvls() {
        return lvls;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.Name")
    public final String getName() {
        return name;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.Name")
    public final void setName(String value) {
        name = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.Plt")
    public final int getPlt() {
        return plt;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.Plt")
    public final void setPlt(int value) {
        plt = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.StyleLink")
    public final String getStyleLink() {
        return styleLink;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.StyleLink")
    public final void setStyleLink(String value) {
        styleLink = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.Tmpl")
    public final LongHexNumber getTmpl() {
        return tmpl;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistDef.Tmpl")
    public final void setTmpl(LongHexNumber value) {
        tmpl = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlistDef.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[]{new XmlWordAttribute("listDefId", listDefId)};
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlistDef.GetElements()")
    public final XmlWordElement[] getElements() {
        List<XmlWordElement> elements = new List<XmlWordElement>();
        // Every scalar child is added even when its field is null; how a null value is written is
        // left to XmlWordElement.
        elements.addItem(new XmlWordElement("lsid", lsid));
        // plt is passed as the text produced by enumToString from the ListTypeValues descriptor,
        // not as the raw int; with the default of 3 the lookup uses the code registered as
        // NullValue.
        elements.addItem(new XmlWordElement("plt", XmlWordAttribute.enumToString(ListTypeValues.class, plt)));
        elements.addItem(new XmlWordElement("tmpl", tmpl));
        elements.addItem(new XmlWordElement("name", name));
        elements.addItem(new XmlWordElement("styleLink", styleLink));
        elements.addItem(new XmlWordElement("listStyleLink", listStyleLink));

        // The explicit iterator lets the finally block release it; each level is wrapped as its
        // own lvl element, not as one element holding the whole list.
        Iterator<ListLevel> ml_lvl = lvls.iterator();
        try {
            while (ml_lvl.hasNext()) {
                ListLevel level = ml_lvl.next();
                {
                    elements.addItem(new XmlWordElement("lvl", level));
                }
            }
        } finally {
            // Disposes the iterator only when it implements Disposable, and does so even if
            // wrapping a level throws.
            if (TypeHelper.isInstance(ml_lvl, Disposable.class)) {
                ((Disposable)ml_lvl).dispose();
            }
        }

        return (XmlWordElement[]) elements.toArray(new XmlWordElement[] {  });
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlistDef.WlistTypeValues")
    public static final class ListTypeValues extends EnumBase {
        public static final int singleLevel = 0;
        public static final int multilevel = 1;
        public static final int hybridMultilevel = 2;
        public static final int nullValue = 3;

        /**
         * Private and empty so the type is never instantiated; only its constants and static
         * registration are used.
         */
        private ListTypeValues() {
        }

        static {
            // Registers each name with the same number as the matching constant above; adding or
            // renumbering a code needs both places changed together, or enumToString will name plt
            // wrongly.
            register(new EnumDescriptor(ListTypeValues.class, Integer.class) {
                {
                    addConstant("SingleLevel", 0L);
                    addConstant("Multilevel", 1L);
                    addConstant("HybridMultilevel", 2L);
                    addConstant("NullValue", 3L);
                }
            });
        }
    }
}
