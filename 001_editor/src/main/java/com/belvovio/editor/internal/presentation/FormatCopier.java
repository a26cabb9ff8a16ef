/*
 * Copies the type, encoding and text between a typed text element and a group info; copyFormat
 * fills the info from the element and pullFormat writes the info back into the element.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.TypedTextElement;

class FormatCopier
{
    public static void copyFormat(Ink source, GroupInfo info, TypedTextElement element)
    {
        // A null element leaves the info unchanged, while pullFormat has no such check and needs a
        // non-null element.
        if( element == null )
            return;

        info.setTarget(element.getType());
        info.setSource(element.getEncoding());
        info.setLabel(element.getText());
    }

    public static void pullFormat(GroupInfo info, TypedTextElement element)
    {
        element.setType(info.getTarget());
        element.setEncoding(info.getSource());
        element.setText(info.getLabel());
    }
}
