/*
 * Writes a rendered template to a stream: the engine given at construction compiles the template
 * name with the context, and the resulting text is encoded with TextEncodings.getEncoding() before
 * all of its bytes are written. The name and context should be set before writeTo runs.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class TemplateOutputFile<TModel> extends OutputFile {
    private final ITemplateEngine engine;
    private TemplateContext<TModel> context;
    private String templateName;

    public TemplateOutputFile(ITemplateEngine engine)
    {
        this.engine = engine;
    }

    public final TemplateContext<TModel> getContext ()
    {
        return this.context;
    }

    public final void setContext(TemplateContext<TModel> contextValue)
    {
        this.context = contextValue;
    }

    public final String getTemplateName()
    {
        return this.templateName;
    }

    public final void setTemplateName(String templateNameValue)
    {
        this.templateName = templateNameValue;
    }

    @Override
    public void writeTo(SeekableStream stream) {
        String content = this.engine.compile(this.getTemplateName(), this.getContext());
        byte[] data = TextEncodings.getEncoding().getBytes(content);
        // Writes all the encoded bytes starting at offset 0 of the array, at the stream's current
        // position.
        stream.write(data, 0, data.length);
    }
}
