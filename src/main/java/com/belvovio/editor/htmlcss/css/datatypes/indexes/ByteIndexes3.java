package com.belvovio.editor.htmlcss.css.datatypes.indexes;

/**

*
* Predefined indexes for simple three-valued enumerations.
*

 */
public final class ByteIndexes3
        extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    private ByteIndexes3()
    {
    }

    /**

* Gets sequential indexes for three-valued enumerations.
*
* @return The sequential indexes.

 */
    public static byte[] getIndexes()
    {
        // Each call builds a new array, so a caller may change its copy freely.
        return new byte[] { 0, 1, 2 };
    }
}
