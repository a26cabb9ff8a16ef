/*
 * Groups WordDiv entries and presents them to a WordprocessingML writer as a node with no
 * attributes and one "div" child element per stored entry, in list order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import java.util.Iterator;

/**
 * Collection of div element in the WordProcessingML document
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WdivsChild")
public class DivsChild implements XmlNode {
    /**
     * Starts empty and is never null here; with no entries, getElements returns an empty array.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdivsChild._divs")
    private List2<WordDiv> divs = new List2<WordDiv>();

    /// <summary>
    /// No attributes in DivsChild
    /// </summary>
    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdivsChild.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    /// <summary>
    /// Gets a div element for each stored div
    /// </summary>
    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdivsChild.GetElements()")
    public final XmlWordElement[] getElements() {
        // A new list and array are built on each call, so the returned array does not track later
        // changes to divs.
        List2<XmlWordElement> elements = new List2<XmlWordElement>();
        Iterator<WordDiv> iterator = this.divs.iterator();
        try {
            while (iterator.hasNext()) {
                WordDiv div = iterator.next();
                // Each entry, duplicates included, becomes its own element named div wrapping that
                // WordDiv.
                elements.addItem(new XmlWordElement("div", div));
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Converts to a typed XmlWordElement array; the cast matches the element type passed to
        // toArray.
        return (XmlWordElement[]) elements.toArray(new XmlWordElement[0]);
    }
}
