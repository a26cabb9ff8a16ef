/*
 * Holds the resources gathered for one HTML document: an in-memory stream of its content and lists
 * of images, fonts and CSS texts. The constructor creates each of these empty, and the getters
 * hand out those same instances, so callers fill them in place. getText decodes the stream once
 * and caches the result, so content should be written to the stream before the first getText call.
 */
package com.belvovio.editor.htmlcss.context;

import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.htmlcss.css.component.DuplicatePolicy;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public final class HtmlResourceContext {
    private final MemoryStream stream;
    private final List<IImageResource> images;
    private final List<FontResourceBase> fonts;
    private final List<CssText> cssTexts;
    private final String path;

    public final DuplicatePolicy getCssModel() {
        return cssModel;
    }

    private DuplicatePolicy cssModel;

    public final MemoryStream getStream() {
        return stream;
    }

    public final List<IImageResource> getImages() {
        return images;
    }

    public final List<FontResourceBase> getFonts() {
        return fonts;
    }

    public final List<CssText> getCssTexts() {
        return cssTexts;
    }

    public  final  String getText()
    {
        // An empty cached result counts as no result, so a stream that decodes to empty text is
        // reread on every call.
        if(!StringExtensions.isNullOrEmpty(text))
        {
            return text;
        }
        // Rewinds first because writing leaves the position at the end; without this, readToEnd
        // would return only what lies after the last write, often nothing.
        getStream().setPosition(0);
        reader = new StreamReader(stream);
        text = reader.readToEnd();

        return text;
    }

    private String text;

    private StreamReader reader;

    public HtmlResourceContext(String path) {
        this.path = path;
        stream = new MemoryStream();
        images = new List<IImageResource>();
        fonts = new List<FontResourceBase>();
        cssTexts = new List<CssText>();
        this.cssModel = new DuplicatePolicy((byte) 0);
    }

}
