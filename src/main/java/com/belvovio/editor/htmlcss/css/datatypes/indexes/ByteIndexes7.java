package com.belvovio.editor.htmlcss.css.datatypes.indexes;

/**

*
* Predefined indexes for simple seven-valued enumerations.
*

 */
public final class ByteIndexes7
        extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    private ByteIndexes7()
    {
    }

    /**

* Gets sequential indexes for seven-valued enumerations.
*
* @return The sequential indexes.

 */
    public static byte[] getIndexes()
    {
        // A new array per call; changing it cannot affect other callers' indexes.
        return new byte[] { 0, 1, 2, 3, 4, 5, 6 };
    }
}
