/*
 * Turns one property of a diagram layout element into a string, chosen by an integer selector from
 * 1 to 9. The instance method reads from the node's own source, cast to the layout type, and
 * passes it to the static method. The static method checks each selector in turn and formats the
 * matching property through its code table, as a bit, or as plain text. A null source, an unknown
 * selector or an absent property all give null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AlignmentType;
import com.belvovio.editor.internal.markup.elements.BranchModes;
import com.belvovio.editor.internal.markup.elements.Direction4;
import com.belvovio.editor.internal.c.a.s.internal.markup.FillCodes;
import com.belvovio.editor.internal.markup.elements.ReferenceModeCodes;

class FieldValueReader extends RenderNode
{
    public FieldValueReader(com.belvovio.editor.internal.markup.elements.DiagramLayout2 diagram)
    {

    }

    public String readField(int type)
    {
        return readField(getSource9(), type);
    }

    /**
     * Each branch needs both the property to be present and the selector to match. For example,
     * type 3 with a flag of true returns "1", but type 3 with no flag fails every later test and
     * returns null.
     */
    public static String readField(com.belvovio.editor.internal.markup.elements.DiagramLayout2 source, int type)
    {
        if (source == null)
        {
            return null;
        }

        if (source.getAlignment() != null && type == 1)
        {
            return AlignmentType.nameOf(source.getAlignment().getValue());
        }

        if (source.getBranchMode() != null && type == 2)
        {
            return BranchModes.formatBranchMode(source.getBranchMode().getValue());
        }

        if (source.getFlag() != null && type == 3)
        {
            // Booleans are written as the digits 1 and 0, not as true or false; the same holds for
            // the enabled property.
            return source.getFlag().getValue() ? "1" : "0";
        }

        if (source.getNumber() != null && type == 4)
        {
            return source.getNumber().toString();
        }

        if (source.getText() != null && type == 5)
        {
            return source.getText().toString();
        }

        if (source.getDirection() != null && type == 6)
        {
            return Direction4.formatDirection(source.getDirection().getValue());
        }

        if (source.getFill() != null && type == 7)
        {
            return FillCodes.formatCode(source.getFill().getValue());
        }

        if (source.getEnabled() != null && type == 8)
        {
            return source.getEnabled().getValue() ? "1" : "0";
        }

        if (source.getReferenceMode() != null && type == 9)
        {
            return ReferenceModeCodes.formatReferenceMode(source.getReferenceMode().getValue());
        }

        return null;
    }

    /**
     * The cast throws ClassCastException if this node's source is some other type.
     */
    private com.belvovio.editor.internal.markup.elements.DiagramLayout2 getSource9()
    {
        return (com.belvovio.editor.internal.markup.elements.DiagramLayout2)getSource();
    }
}
