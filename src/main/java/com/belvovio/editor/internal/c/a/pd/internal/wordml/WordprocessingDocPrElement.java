/*
 * Carries an id and a name attribute for a node that has no child elements. The setters store a
 * LongValueAttribute id and a string name. getAttributes turns them into two attributes, id then
 * name, both in the wordprocessingDrawing namespace, and getElements returns an empty array.
 * Because getAttributes reads the id's string form, the id must be set before the node is
 * serialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SWPdocPr")
public class WordprocessingDocPrElement implements XmlNode {
    // Fields
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SWPdocPr._id")
    private LongValueAttribute id;          // Source: @id
    /**
     * Kept as given; unlike id, the name is passed to its attribute unconverted, so a null name is
     * forwarded as null rather than failing here.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SWPdocPr._name")
    private String name;        // Source: @name

    /**
     * @id
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPdocPr.Id")
    public final LongValueAttribute getId() {
        return this.id;
    }

    /**
     * @id
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPdocPr.Id")
    public final void setId(LongValueAttribute value) {
        this.id = value;
    }

    /**
     * @name
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPdocPr.Name")
    public final String getName() {
        return this.name;
    }

    /**
     * @name
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPdocPr.Name")
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the attributes array.
     *
     * @return The array of attributes.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SWPdocPr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Local variable
        final GenericList<XmlWordAttribute> attributes = new GenericList<>();
        {
            // getValueAsString is called on id directly, so a null id makes this throw
            // NullPointerException, and the numeric value reaches the attribute only in its string
            // form. The prefix is empty while the namespace is the wordprocessingDrawing one,
            // whereas the TextBoxElement attributes leave both empty.
            final XmlWordAttribute attribute =
                    new XmlWordAttribute(Strings.EMPTY, "id", this.id.getValueAsString(),
                            "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
            attributes.addItem(attribute);
        }
        {
            final XmlWordAttribute attribute =
                    new XmlWordAttribute(Strings.EMPTY, "name", this.name,
                            "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
            attributes.addItem(attribute);
        }
        // Result
        return (XmlWordAttribute[]) attributes.toArray(new XmlWordAttribute[0]);
    }

    /**
     * Gets the elements array.
     *
     * @return An empty array.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SWPdocPr.GetElements()")
    public final XmlWordElement[] getElements() {
        // The node has no children, so a new zero-length array is returned instead of null.
        return new XmlWordElement[0];
    }
}
