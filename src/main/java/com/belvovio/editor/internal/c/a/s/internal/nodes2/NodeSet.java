package com.belvovio.editor.internal.c.a.s.internal.nodes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * Node sequence that supports enumeration, lookup by index and a count.
 */
public interface NodeSet extends IGenericEnumerable<ValueNode2>
{
    ValueNode2 item(int index);
    
    int getCount();
}
