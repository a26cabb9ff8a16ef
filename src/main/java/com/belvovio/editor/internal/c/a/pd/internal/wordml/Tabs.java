package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/// <summary>
/// Tab stops information for WordProcessingML document.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wtabs")
public class Tabs implements XmlNode {
    /// <summary>
    /// Array with tab stops.
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wtabs._tabs")
    private Tab[] tabs;

    /// <summary>
    /// Initializes a new instance of the <see cref="Aspose.Html.Rendering.Doc.ML.Wtabs"/> class.
    /// </summary>
    /// <param name="tabStops">The tab stops array.</param>
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wtabs.#ctor(Wtab[])")
    public Tabs(Tab[] tabStops) {
        // Keeps the caller's array reference without copying it, so later changes to its entries
        // show up in getElements.
        tabs = tabStops;
    }

    /// <summary>
    /// XML attributes.
    /// </summary>
    /// <returns>An array with XML attributes.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wtabs.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[]
        {
        };
    }

    /// <summary>
    /// XML sub elements.
    /// </summary>
    /// <returns>An array with sub elements.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wtabs.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> result = new List2<XmlWordElement>();
        // Writes one tab child per entry, in array order. An empty array gives no children, and a
        // null array throws a NullPointerException here.
        for (Tab tab : tabs) {
            result.addItem(new XmlWordElement("tab", tab));
        }

        return result.toArray(new XmlWordElement[0]);
    }
}
