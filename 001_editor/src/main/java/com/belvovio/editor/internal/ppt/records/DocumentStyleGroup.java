/*
 * Container record of type 61741, version 15, that limits its children to the keys in sprmCodes
 * and gives typed access to three of them.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DocumentStyleGroup extends ContainerRecord2
{
    /**
     * Laid out as type/value pairs; the style sheet is the 61762 child whose second value is 1,
     * which findChild looks up.
     */
    private static final int[] sprmCodes = { 61750, Integer.MAX_VALUE, 61762, 1, 61762, 2, 61762, 3, 61738, Integer.MAX_VALUE };

    public final FlagsLongRecord getDocumentInfo()
    {
        return (FlagsLongRecord) getChildByType(61750);
    }

    public final UnicodeString getStyleSheet()
    {
        return TypeHelper.asType(findChild(61762, (short)1), UnicodeString.class);
    }

    public final SlideChildRecords getCharacterRun()
    {
        return (SlideChildRecords) getChildByType(61738);
    }

    public DocumentStyleGroup()
    {
        super(61741);
        getHeader().setVersion((byte)15);
    }

    @Override
    protected int[] getAllowedChildKeys()
    {
        return sprmCodes;
    }
}
