/*
 * Models the numbering part of a WordprocessingML document as two lists, abstract numbering
 * definitions and numbering instances, and exposes them to the serializer through the XmlNode
 * contract. The root element carries no attributes. getElements turns every list entry into a
 * named child element, abstract definitions first, and isEmpty tells a caller whether the part has
 * any content at all.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 The root element of the numbering part.
 */
@ApiType
@DocReference(doc = "T:Aspose.Html.Rendering.Doc.ML.Wnumbering")
public class Numbering implements XmlNode {
    /**
     * Abstract numbering definitions, emitted as abstractNum children in list order; the list
     * starts empty rather than null.
     */
    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.Wnumbering._abstractNums")
    private List<AbstractNum> abstractNums = new List<AbstractNum>();

    /**
     Returns collection of XML attributes that particular ML object can serialize in XML-format according to WordprocessingML specification.
     */
    @Override
    @ApiMember
    @DocReference(doc = "M:Aspose.Html.Rendering.Doc.ML.Wnumbering.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // The numbering root has no attributes of its own, so each call returns a fresh
        // zero-length array.
        return new XmlWordAttribute[0];
    }

    /**
     Returns collection of XML elements that particular ML object can serialize in XML-format according to WordprocessingML specification.
     */
    @Override
    @ApiMember
    @DocReference(doc = "M:Aspose.Html.Rendering.Doc.ML.Wnumbering.GetElements()")
    public final XmlWordElement[] getElements() {
        // Collects children in one list so that the two loops below fix the output order: all
        // abstractNum entries come before any num entry, the sequence the WordprocessingML
        // numbering part requires.
        List<XmlWordElement> elements = new List<XmlWordElement>();

        {
            {
                AbstractNum abstractNum = null;
                Iterator<AbstractNum> iterator = this.abstractNums.iterator();

                try {
                    while (iterator.hasNext()) {
                        AbstractNum current = iterator.next();
                        {
                            abstractNum = current;
                            elements.addItem(new XmlWordElement("abstractNum", abstractNum));
                        }
                    }
                } finally {
                    // The finally block disposes the iterator when it implements Disposable, even
                    // if adding an element throws; iterators that do not implement it are left
                    // alone.
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }


        {
            {
                NumberingInstance num = null;
                // Second pass, over the numbering instances; each is wrapped as a num element and
                // appended after every abstractNum entry.
                Iterator<NumberingInstance> iterator = this.nums.iterator();

                try {
                    while (iterator.hasNext()) {
                        NumberingInstance current = iterator.next();
                        {
                            num = current;
                            // <num>
                            elements.addItem(new XmlWordElement("num", num));
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }


        {
            return elements.toArray(new XmlWordElement[0]);
        }
    }

    @DocReference(doc = "F:Aspose.Html.Rendering.Doc.ML.Wnumbering._nums")
    private List<NumberingInstance> nums = new List<NumberingInstance>();

    /**
     Gets a value indicating whether this object is empty.
     */
    @ApiMember
    @DocReference(doc = "M:Aspose.Html.Rendering.Doc.ML.Wnumbering.IsEmpty()")
    public final boolean isEmpty() {
        // True only when both lists are empty; a single entry in either list, for example one num
        // and no abstractNum, makes it false.
        return nums.size() == 0 && abstractNums.size() == 0;
    }
}
