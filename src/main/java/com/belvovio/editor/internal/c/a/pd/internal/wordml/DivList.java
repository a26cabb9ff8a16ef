/*
 * Represents a container node that has no attributes and turns each WordDiv in its list into one
 * child element named div, keeping list order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 Class represents the div[s] element.  */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wdivs")
public class DivList implements XmlNode {
    /**
     * Created eagerly and never replaced here, so getElements can iterate without a null check; an
     * empty list yields an empty array.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdivs._divs")
    private List<WordDiv> divs = new List<WordDiv>();

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wdivs.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wdivs.GetElements()")
    public final XmlWordElement[] getElements() {
        List<XmlWordElement> elements = new List<XmlWordElement>();
        Iterator<WordDiv> iterator = divs.iterator();
        // The try/finally ties disposal to every exit, including an exception thrown by next or
        // addItem part way through the loop.
        try {
            while (iterator.hasNext()) {
                WordDiv wordDiv = iterator.next();
                // One element per entry, duplicates included: a list of three divs gives three div
                // elements.
                elements.addItem(new XmlWordElement("div", wordDiv));
            }
        } finally {
            // the iterator is released when it is disposable
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return elements.toArray(new XmlWordElement[0]);
    }
}
