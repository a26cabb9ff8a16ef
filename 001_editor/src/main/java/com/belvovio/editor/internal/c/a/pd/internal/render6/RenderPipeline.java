/*
 * Connects a DocumentSaver to a PageContentBuilder built from RenderSettings. initialize must run
 * first, since it creates both objects and begins a page; render and write then use them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.DocumentSaver;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.List;

public class RenderPipeline {
    private DocumentSaver renderer;
    private PageContentBuilder writer;
    private RenderSettings settings;

    public void initialize(RenderSettings settings) {
        renderer = new DocumentSaver();

        this.settings = settings;

        writer = new PageContentBuilder(settings);
        writer.beginPage();
    }

    public void render(List<Page2> pages) {
        renderer.saveDocument(pages, writer, settings.getOptions());
    }

    /**
     * Sets the builder's output stream; this method writes nothing itself.
     */
    public void write(Stream stream) {
        writer.setOutputStream(stream);
    }
}
