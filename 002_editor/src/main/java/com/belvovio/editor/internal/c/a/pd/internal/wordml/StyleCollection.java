/*
 * Holds the style table of a WordprocessingML document: a latent-styles block, a version number
 * for built-in style names and an ordered list of Style entries. The first two have a getter and a
 * setter, and getStyles returns the list as an array. As an XmlNode, the class reports no
 * attributes and builds its child elements from all three in a fixed order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import java.util.Iterator;

/**
 * Represents collection of styles in the DOCX document.
 */
@ApiType
@DocReference(id = "T:Aspose.Html.Rendering.Doc.ML.Wstyles")
public class StyleCollection implements XmlNode {
    /**
     * Starts as null until setLatentStyles is called; getElements adds it as a child element
     * whatever its value.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.Wstyles._latentStyles")
    private LatentStyles latentStyles;
    /**
     * Created empty so that getStyles and getElements can use it without a null check; its order
     * is the order of the emitted "style" elements.
     */
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.Wstyles._styles")
    private List<Style> styles = new List<Style>();
    /**
     * Starts as null until set; it is always the first child element that getElements produces.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.Wstyles._versionOfBuiltInStylenames")
    private DecimalNumberType versionOfBuiltInStylenames;

    /**
     * Gets the LatentStyles value.
     *
     * @return The LatentStyles value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wstyles.LatentStyles")
    public final LatentStyles getLatentStyles() {
        return latentStyles;
    }

    /**
     * Sets the LatentStyles value.
     *
     * @param value The LatentStyles value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wstyles.LatentStyles")
    public final void setLatentStyles(LatentStyles value) {
        latentStyles = value;
    }

    /**
     * Gets styles.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wstyles.Styles")
    public final Style[] getStyles() {
        // Returns the current entries as a Style array sized from the list, in list order.
        return styles.toArray(new Style[0]);
    }

    /**
     * Gets the decimal version of built in style names.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wstyles.VersionOfBuiltInStylenames")
    public final DecimalNumberType getVersionOfBuiltInStylenames() {
        return versionOfBuiltInStylenames;
    }

    /**
     * Sets the decimal version of built in style names.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wstyles.VersionOfBuiltInStylenames")
    public final void setVersionOfBuiltInStylenames(DecimalNumberType value) {
        versionOfBuiltInStylenames = value;
    }

    /**
     * Gets the xml attribute list for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.Wstyles.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Always empty, because all of this node's data is carried as child elements.
        return new XmlWordAttribute[0];
    }

    /**
     * Gets the list of xml child elements for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.Wstyles.GetElements()")
    public final XmlWordElement[] getElements() {
        // Children are added in a fixed sequence: the version, then the latent styles, then one
        // "style" element per list entry. The returned array keeps that sequence.
        List<XmlWordElement> list = new List<XmlWordElement>();
        list.addItem(new XmlWordElement("versionOfBuiltInStylenames", versionOfBuiltInStylenames));
        list.addItem(new XmlWordElement("latentStyles", latentStyles));
        // The explicit iterator inside try/finally lets the disposal below run even if building an
        // element throws partway through the loop.
        Iterator<Style> iterator = styles.iterator();
        try {
            while (iterator.hasNext()) {
                Style s = iterator.next();
                list.addItem(new XmlWordElement("style", s));
            }
        } finally {
            // The iterator is released when it is disposable.
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // With an empty style list, the result still holds the two leading elements.
        return list.toArray(new XmlWordElement[0]);
    }
}
