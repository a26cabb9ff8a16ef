/*
 * Reads a token either as the none keyword, which sets flagSet, or as a collection whose elements'
 * string values are copied into names.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class NamedListNode extends BaseNode
{
    
    private boolean flagSet;
    
    private IGenericList<String> names;
    public NamedListNode(Token node)
    {
        super(node);
        
        // isMarker requires code 1, so a marker other than none also fails the code 2 test and
        // names stays null.
        if (isMarker() && CssValues.Constants.noneKeyword == node)
        {
            flagSet = true;
        }
        else if (node.getCode() == 2)
        {
            // An empty collection still yields an empty list, not null. Each element is cast to
            // PropertyValue, so an element of any other type throws.
            names = new List<String>();
            {
                Iterator iterator = ((ShapeCollection)node).iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        Token item = (Token) iterator.next();
                        names.addItem(((PropertyValue)item).getStringValue());
                    }
                }
                finally
                {
                    // Runs even if a cast throws mid-loop, and disposes the iterator only when
                    // TypeHelper reports it disposable.
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }
        }
    }
}
