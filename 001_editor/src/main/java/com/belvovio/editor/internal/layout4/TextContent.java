/*
 * Holds a text string and passes it to the writer's conditional-start output when written.
 */
package com.belvovio.editor.internal.layout4;

final class TextContent extends FragmentChild
{
    private String text;

    TextContent(String text)
    {
        this.text = text;
    }

    @Override
    final void write(HtmlDocumentWriter writer)
    {
        writer.writeConditionalStart(this.text);
    }
}
