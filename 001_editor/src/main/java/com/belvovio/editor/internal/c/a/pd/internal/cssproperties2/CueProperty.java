/*
 * Expands the cue shorthand into the cue-before and cue-after longhands. expand detaches the value
 * chain and accepts one or two parts. It then passes one node to each longhand through the
 * handler, carrying the same important flag to both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.css3.DescriptorHandler;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class CueProperty extends ShorthandProperty
{
    @Override
    public String getName()
    {
        return "cue";
    }

    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.CUE;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public void expand(StyleResolver resolver, DescriptorHandler handler, ValueNode sourceNode, boolean isImportant)
    {
        IGenericList<ValueNode> detachedChain = CssValue.detachChain(sourceNode);
        // A third part makes the whole value invalid, and the error reports that part's text.
        if (detachedChain.size() > 2)
            throw CssErrors.invalidPropertyValue(detachedChain.get_Item(2).toString());

        // A single part is used for both longhands. For example, "cue: x" sets cue-before to x and
        // cue-after to x.
        if (detachedChain.size() == 1)
            detachedChain.addItem(detachedChain.get_Item(0));

        handler.setValue("cue-before", detachedChain.get_Item(0), isImportant);
        handler.setValue("cue-after", detachedChain.get_Item(1), isImportant);
    }
}
