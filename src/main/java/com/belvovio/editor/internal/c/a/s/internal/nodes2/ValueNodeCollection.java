package com.belvovio.editor.internal.c.a.s.internal.nodes2;

import com.belvovio.editor.internal.collections2.ICollection3;

/**
 * Represents an enumerable collection of {@link ValueNode2} items supporting
 * lookup by name or position, adding and removing.
 */
public interface ValueNodeCollection extends ICollection3
{
    int getCount();

    /**
     * Lookup by name and lookup by id both take a plain String, so the two keys share one type.
     */
    ValueNode2 findByName(String name);

    ValueNode2 addNode(ValueNode2 node);

    ValueNode2 findById(String name);

    ValueNode2 getAt(int index);

    ValueNode2 addPair(String name, String value);

    ValueNode2 removeNode(ValueNode2 node);

    /**
     * Matches on a name and value pair, the same two strings addPair accepts.
     */
    ValueNode2 findPair(String name, String value);
}
