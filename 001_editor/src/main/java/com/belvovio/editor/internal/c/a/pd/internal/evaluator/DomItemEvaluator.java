package com.belvovio.editor.internal.c.a.pd.internal.evaluator;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.html.collections.IDOMCollectionIndexer;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValueEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ValueFactoryBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Evaluator that reads an item of a DOM collection by its index.
*/
public class DomItemEvaluator<T extends IDOMCollectionIndexer<TR>, TR> extends ValueFactoryBase implements CssValueEvaluator
{
    private final DocumentBrowsingContext domContext;

    /** 
     Constructor.
     
     @param domContext Browsing context.
    */
    public DomItemEvaluator(DocumentBrowsingContext domContext)
    {
        this.domContext = domContext;
    }

    /** 
     Returns the collection item at the index given by the parameter.
     
     @param value The receiver value holding the collection.
     @param p1 The index value.
     @return The bound item, or the default value if there is no DOM item.
    */
    @Override
    public CssValue evaluate(CssValue value, CssValue p1)
    {
        int pos;
        try
        {
            // A parameter that cannot be read as an integer is not an error here. The receiver's
            // fallback result is returned instead.
            pos = p1.asInt();
        }
        catch (RuntimeException ignored)
        {
            return value.fallback(p1);
        }

        // The cast is unchecked. A receiver that does not wrap an IDOMCollectionIndexer fails with
        // ClassCastException here or at get_Item.
        T source = (T)value.<T>unwrap();
        Object item = source.get_Item(pos);
        // A missing item and an item that is not a DOMObject both give the default value, not an
        // exception.
        if (item == null)
        {
            return defaultValue();
        }

        DOMObject domObject = TypeHelper.tryCast(item, DOMObject.class);
        if (domObject == null)
        {
            return defaultValue();
        }

        // Only DOM objects are bound, always against the browsing context passed to the
        // constructor.
        return RuntimeBinding.getOrBind(domObject, domContext).resolve();
    }

    /** 
     Does nothing.
     
     @param variable The variable value.
     @param value The receiver value.
     @param p The parameter value.
    */
    @Override
    public void assign(CssValue variable, CssValue value, CssValue p)
    {

    }

    /** 
     Does nothing.
    */
    @Override
    public void execute()
    {

    }
}
