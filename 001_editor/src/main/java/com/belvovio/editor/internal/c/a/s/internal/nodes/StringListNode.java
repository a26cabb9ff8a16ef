/*
 * Copies the string value of each element of a collection token into a list that getItems returns.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class StringListNode extends BaseNode
{
    
    private IGenericList<String> items = new List<String>();
    /**
     * Unlike NamedListNode, there is no marker or code check: the token is cast straight to
     * ShapeCollection, so any other token throws ClassCastException.
     */
    public StringListNode(Token node)
    {
        super(node);
        {
            Iterator iterator = ((ShapeCollection)node).iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Token item = (Token) iterator.next();
                    items.addItem(((PropertyValue)item).getStringValue());
                }
            }
            finally
            {
                // The finally block disposes the iterator when TypeHelper reports it disposable,
                // even after a failed element cast.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }
    
    /**
     * Returns the node's own list, not a copy, so changes made by callers show up in this node.
     */
    public final IGenericList<String> getItems()
    {
        return items;
    }
}
