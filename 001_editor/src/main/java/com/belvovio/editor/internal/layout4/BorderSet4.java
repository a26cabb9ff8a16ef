/*
 * Groups three PartHolder slots for header, body and footer. Each slot is read and replaced on its
 * own through its getter and setter, and stays null until set.
 */
package com.belvovio.editor.internal.layout4;

final class BorderSet4
{
    final PartHolder getHeader()
    {
        return header;
    }

    final void setHeader(PartHolder value)
    {
        header = value;
    }

    private PartHolder header;

    final PartHolder getBody()
    {
        return body;
    }

    final void setBody(PartHolder value)
    {
        body = value;
    }

    private PartHolder body;

    final PartHolder getFooter()
    {
        return footer;
    }

    final void setFooter(PartHolder value)
    {
        footer = value;
    }

    private PartHolder footer;
}
