/*
 * Wraps a single graphicFrameLocks child for serialization: the setter stores it, getAttributes
 * reports none, and getElements emits it as the only child element, with the a prefix and the
 * DrawingML main namespace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SWPcNvGraphicFramePr")
public class GraphicFramePrElement implements XmlNode {
    // Fields
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SWPcNvGraphicFramePr._graphicFrameLocks")
    private GraphicFrameLocks graphicFrameLocks;         // Source: <a:graphicFrameLocks>

    /**
     * &lt;a:graphicFrameLocks&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPcNvGraphicFramePr.GraphicFrameLocks")
    public final GraphicFrameLocks getGraphicFrameLocks() {
        return this.graphicFrameLocks;
    }

    /**
     * &lt;a:graphicFrameLocks&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPcNvGraphicFramePr.GraphicFrameLocks")
    public final void setGraphicFrameLocks(GraphicFrameLocks value) {
        // Stored without copying or checks; the last value set is what getElements wraps.
        this.graphicFrameLocks = value;
    }

    /**
     * Gets an empty attributes array.
     *
     * @return An empty array.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SWPcNvGraphicFramePr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // This node has no attributes, so a fresh empty array is returned on each call, never
        // null.
        return new XmlWordAttribute[0];
    }

    /**
     * Gets the elements array.
     *
     * @return The array of elements.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SWPcNvGraphicFramePr.GetElements()")
    public final XmlWordElement[] getElements() {
        // Local variable
        final XmlWordElement[] elements = new XmlWordElement[1];
        {
            // Exactly one element is produced even if graphicFrameLocks was never set; in that
            // case the null value is wrapped as is.
            final XmlWordElement element = new XmlWordElement("a", "graphicFrameLocks", this.graphicFrameLocks,
                    "http://schemas.openxmlformats.org/drawingml/2006/main");
            elements[0] = element;
        }
        // Result
        return elements;
    }
}
