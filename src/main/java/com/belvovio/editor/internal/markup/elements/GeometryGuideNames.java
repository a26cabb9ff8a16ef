/*
 * Converts geometry guide names to integer codes and back through a fixed NameIndexTable. parse
 * returns indexOf directly, with no contains check, so a name missing from the list gets whatever
 * indexOf yields for it.
 */
package com.belvovio.editor.internal.markup.elements;

/**
 * Specifies the possible predefined names which can be assigned to a guide.
 */
public class GeometryGuideNames
{
    /**
     * The array order fixes each name's code, so adding or moving an entry shifts the codes of the
     * names after it.
     */
    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable NAMES = new com.belvovio.editor.internal.imaging.util.NameIndexTable(new String[] { "alignOff", "b", "begMarg", "begPad", "bendDist", "bMarg", "bOff", "connDist", "ctrX", "ctrXOff", "ctrY", "ctrYOff", "diam", "endMarg", "endPad", "h", "hArH", "hOff", "l", "lMarg", "lOff", "none", "primFontSz", "pyraAcctRatio", "r", "rMarg", "rOff", "secFontSz", "secSibSp", "sibSp", "sp", "stemThick", "t", "tMarg", "tOff", "userA", "userB", "userC", "userD", "userE", "userF", "userG", "userH", "userI", "userJ", "userK", "userL", "userM", "userN", "userO", "userP", "userQ", "userR", "userS", "userT", "userU", "userV", "userW", "userX", "userY", "userZ", "w", "wArH", "wOff" });
    
    public static int parse(String value)
    {
        return NAMES.indexOf(value);
    }
    
    public static String format(int value)
    {
        return NAMES.nameAt(value);
    }
}
