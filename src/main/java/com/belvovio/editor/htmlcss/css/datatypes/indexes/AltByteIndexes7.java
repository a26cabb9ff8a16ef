package com.belvovio.editor.htmlcss.css.datatypes.indexes;

/**

*
* Predefined indexes for alternative seven-valued enumerations.
*

 */
public final class AltByteIndexes7
        extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    private AltByteIndexes7()
    {
    }

    /**

* Gets sequential indexes for seven-valued enumerations.
*
* @return The sequential indexes.

 */
    public static byte[] getIndexes()
    {
        // Built anew on every call, so modifying the result leaves later calls' results unchanged.
        return new byte[] { 0, 1, 2, 3, 4, 5, 6 };
    }
}
