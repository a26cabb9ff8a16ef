/*
 * Holds one piece of embedded file content with a file name and an xml:space value, and turns them
 * into the attribute and child arrays that an XmlNode exposes. The three string fields are stored
 * and returned by plain setters and getters, with no check for null or empty values. getAttributes
 * always returns two attributes in a fixed order, name first and then xml:space. getElements
 * always returns a single child element built from the content. Both arrays are rebuilt from the
 * current field values on every call, so the setters must run before either method for the output
 * to show those values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Embedded file content
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WbinData")
public class BinDataElement implements XmlNode {
    /**
     * The embedded content, kept as a string; it is passed unchanged into the single child
     * element, so a null here reaches that element as null.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WbinData._binData")
    private String binData;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WbinData._name")
    private String name;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WbinData._space")
    private String space;

    /**
     * Embedded file content
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WbinData.BinData")
    public final String getBinData()
 {
        return binData;
    }
    /**
     * Embedded file content
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WbinData.BinData")
    public final void setBinData(String value)
 {
        binData = value;
    }
    /**
     * File name
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WbinData.Name")
    public final String getName()
 {
        return name;
    }
    /**
     * File name
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WbinData.Name")
    public final void setName(String value)
 {
        name = value;
    }
    /**
     * Value of the xml:space attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WbinData.Space")
    public final String getSpace()
 {
        return space;
    }
    /**
     * Value of the xml:space attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WbinData.Space")
    public final void setSpace(String value)
 {
        space = value;
    }
    /**
     * Returns XML WORD attributes for the current node.
     *
     * @return XML attributes collection
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WbinData.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
 {
        // A fresh list on each call, so the returned array never shares storage with arrays from
        // earlier calls.
        List<XmlWordAttribute> attrs = new List<XmlWordAttribute>();
        attrs.addItem(new XmlWordAttribute("name", name));
        // The four-argument form takes the qualified name "xml:space" with empty strings on either
        // side; it is added even when space is null or empty, so this attribute is never left out.
        attrs.addItem(new XmlWordAttribute(Strings.EMPTY, "xml:space", space, Strings.EMPTY));
        return (XmlWordAttribute[])attrs.toArray(new XmlWordAttribute[0]);
    }
    /**
     * Returns XML WORD children array for the current node.
     *
     * @return XML children element array
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WbinData.GetElements()")
    public final XmlWordElement[] getElements()
 {
        // Builds a new one-element array on each call, pairing an empty string with the stored
        // content.
        return new XmlWordElement[] { new XmlWordElement(Strings.EMPTY, binData) };
    }
}
