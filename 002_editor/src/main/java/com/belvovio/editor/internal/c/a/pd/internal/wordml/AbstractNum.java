/*
 * Holds one numbering definition of a word-processing document and turns it into serialization
 * data: a single attribute from getAttributes and an ordered list of child elements from
 * getElements. The scalar fields are set through plain setters and read back unchanged. The level
 * list is created once and filled by callers through getLvls. getElements reads every field at
 * call time, so it reflects whatever was set before it runs. The nested MultiLevelType class
 * supplies the allowed integer values of multiLevelType and the names they are written under.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WabstractNum")
public class AbstractNum implements XmlNode {

    /**
     * abstractNumId is the only value that getAttributes emits; every other scalar field goes out
     * as a child element instead.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WabstractNum._abstractNumId")
    private DecimalNumberType abstractNumId;

    /**
     * Created once and never reassigned, so getLvls always hands out this same list; the order in
     * which callers add levels is the order in which the lvl elements are written.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WabstractNum._lvls")
    private List<ListLevel> lvls = new List<ListLevel>();

    /**
     * Holds one of the MultiLevelType constants and defaults to 0 (SINGLE_LEVEL) when never set;
     * getElements converts it to its registered name, so 0 is written as "SingleLevel".
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WabstractNum._multiLevelType")
    private int multiLevelType;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WabstractNum._name")
    private StringValue name;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WabstractNum._nsid")
    private LongHexNumber nsid;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WabstractNum._numStyleLink")
    private StringValue numStyleLink;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WabstractNum._styleLink")
    private StringValue styleLink;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WabstractNum._tmpl")
    private LongHexNumber tmpl;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.AbstractNumId")
    public final DecimalNumberType getAbstractNumId() {
        return abstractNumId;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.AbstractNumId")
    public final void setAbstractNumId(DecimalNumberType abstractNumId) {
        this.abstractNumId = abstractNumId;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.Lvls")
    public final List<ListLevel> getLvls() {
        return lvls;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.MultiLevel")
    public final int getMultiLevelType() {
        return multiLevelType;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.MultiLevel")
    public final void setMultiLevelType(int value) {
        // No range check is made here; any int is stored and later passed as is to the
        // enum-to-name conversion in getElements.
        multiLevelType = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.Name")
    public final StringValue getName() {
        return name;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.Name")
    public final void setName(StringValue name) {
        this.name = name;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.Nsid")
    public final LongHexNumber getNsid() {
        return nsid;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.Nsid")
    public final void setNsid(LongHexNumber value) {
        nsid = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.NumStyleLink")
    public final StringValue getNumStyleLink() {
        return numStyleLink;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.NumStyleLink")
    public final void setNumStyleLink(StringValue value) {
        numStyleLink = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.StyleLink")
    public final StringValue getStyleLink() {
        return styleLink;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.StyleLink")
    public final void setStyleLink(StringValue value) {
        styleLink = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.Tmpl")
    public final LongHexNumber getTmpl() {
        return tmpl;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WabstractNum.Tmpl")
    public final void setTmpl(LongHexNumber value) {
        tmpl = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WabstractNum.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List<XmlWordAttribute> attributes = new List<XmlWordAttribute>();
        // The attribute is added even when abstractNumId was never set, so the array always has
        // exactly one entry.
        attributes.addItem(new XmlWordAttribute("abstractNumId", abstractNumId));
        return attributes.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WabstractNum.GetElements()")
    public final XmlWordElement[] getElements() {
        // The element order is fixed: nsid, multiLevelType, tmpl, name, styleLink, numStyleLink,
        // then the levels. Each scalar field is added whether or not it has been set.
        List<XmlWordElement> elements = new List<XmlWordElement>();
        elements.addItem(new XmlWordElement("nsid", nsid));
        // multiLevelType is written by name, not by number, through the registration in
        // MultiLevelType; a value of 2 becomes "HybridMultilevel".
        elements.addItem(new XmlWordElement("multiLevelType", XmlWordAttribute.enumToString(AbstractNum.MultiLevelType.class, multiLevelType)));
        elements.addItem(new XmlWordElement("tmpl", tmpl));
        elements.addItem(new XmlWordElement("name", name));
        elements.addItem(new XmlWordElement("styleLink", styleLink));
        elements.addItem(new XmlWordElement("numStyleLink", numStyleLink));

        // One lvl element is added per list entry, in list order. An empty list gives six
        // elements; three levels give nine.
        Iterator<ListLevel> iterator = lvls.iterator();
        try {
            while (iterator.hasNext()) {
                ListLevel listLevel = iterator.next();
                elements.addItem(new XmlWordElement("lvl", listLevel));
            }
        } finally {
            // Release the iterator if it holds resources
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return elements.toArray(new XmlWordElement[0]);
    }

    /**
     * Integer constants for multiLevelType, paired with the names they are written under; the
     * registered values must match the constants, or getElements would write the wrong name.
     */
    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WabstractNum.MultiLevelType")
    public static final class MultiLevelType extends EnumBase {

        public static final int HYBRID_MULTILEVEL = 2;

        public static final int MULTILEVEL = 1;

        public static final int SINGLE_LEVEL = 0;

        /**
         * The private constructor means the class is never instantiated; only its static constants
         * and its registration are used.
         */
        private MultiLevelType() {
        }

        static {
            // Each addConstant pairs a name with the value of the constant above it (SingleLevel
            // 0, Multilevel 1, HybridMultilevel 2), so a new constant needs both a field and a
            // matching entry here.
            register(new EnumBase.EnumRegistration(MultiLevelType.class, Integer.class) {
                {
                    addConstant("SingleLevel", 0L);
                    addConstant("Multilevel", 1L);
                    addConstant("HybridMultilevel", 2L);
                }
            });
        }
    }
}
