/*
 * Models a latent-styles node with two attribute values, a default locked state and a count, plus
 * an ordered list of LatentStyleException entries written as child elements. Callers fill the list
 * through the live reference returned by getLatentStyles, since no setter or add method exists.
 * getElements walks that list at call time and wraps each entry. The count is stored on its own
 * and is not derived from the list size, so the two can disagree unless callers keep them in step.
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

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlatentStyles")
public class LatentStyles implements com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlatentStyles._defLockedState")
    private OnOffValue defLockedState;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlatentStyles._latentStyleCount")
    private DecimalNumberType latentStyleCount;

    /**
     * Created eagerly so getLatentStyles never returns null and getElements can iterate without a
     * null check; an empty list yields an empty element array.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlatentStyles._latentStyles")
    private List<LatentStyleException> latentStyles = new List<LatentStyleException>();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlatentStyles.DefLockedState")
    public final OnOffValue getDefLockedState() {
        return this.defLockedState;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlatentStyles.DefLockedState")
    public final void setDefLockedState(OnOffValue value) {
        this.defLockedState = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlatentStyles.LatentStyleCount")
    public final DecimalNumberType getLatentStyleCount() {
        return this.latentStyleCount;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlatentStyles.LatentStyleCount")
    public final void setLatentStyleCount(DecimalNumberType value) {
        this.latentStyleCount = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlatentStyles.LatentStyles")
    public final List<LatentStyleException> getLatentStyles() {
        // Returns the same list object the node holds, so entries a caller adds appear in the next
        // getElements call.
        return this.latentStyles;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlatentStyles.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        List<XmlWordAttribute> elements = new List<XmlWordAttribute>();
        elements.addItem(new XmlWordAttribute("defLockedState", this.defLockedState));
        // The latentStyleCount field is written as the "count" attribute; an unset count is passed
        // through as null.
        elements.addItem(new XmlWordAttribute("count", this.latentStyleCount));
        return elements.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlatentStyles.GetElements()")
    public final XmlWordElement[] getElements() {
        List<XmlWordElement> elements = new List<XmlWordElement>();
        Iterator iterator = this.getLatentStyles().iterator();
        // The try/finally releases a disposable iterator even if building an element throws
        // partway through the loop.
        try {
            while (iterator.hasNext()) {
                // The cast holds for every item because the list is typed to LatentStyleException;
                // each item becomes one "lsdException" element, in list order.
                LatentStyleException lsdex = (LatentStyleException) iterator.next();
                elements.addItem(new XmlWordElement("lsdException", lsdex));
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return elements.toArray(new XmlWordElement[0]);
    }
}
