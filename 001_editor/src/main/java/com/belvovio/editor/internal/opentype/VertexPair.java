package com.belvovio.editor.internal.opentype;

/**
 Holds a pair of value record tables.
*/
public class VertexPair
{
    /**
     The first table of the pair.
    */

    public final ValueRecordTable getFirst() {
        return first;
    }

    private ValueRecordTable first;

    /**
     The second table of the pair.
    */

    public final ValueRecordTable getSecond() {
        return second;
    }

    private ValueRecordTable second;

    /**
     * Both tables are stored as given, without copying or null checks.
     */
    public VertexPair(ValueRecordTable a, ValueRecordTable b)
    {
        first = a;
        second = b;
    }
}
