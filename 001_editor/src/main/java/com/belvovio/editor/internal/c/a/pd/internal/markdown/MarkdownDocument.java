/*
 * HTML document subclass that serves as the tree for Markdown elements. Construction wires in a
 * browsing context whose configuration registers a ResizableList as the DOM implementation
 * service. It also sets the location to file.md under the current working directory. The lookup
 * methods search elements by the tag names held in MarkdownElement and cast each match to the
 * matching Markdown element type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DOMImplementationService;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class MarkdownDocument extends HtmlDocument {

    public MarkdownDocument() {
        super(new DocumentBrowsingContext(createConfiguration()));
        this.setLocation(new Location(
                new Url("file.md", Directory.getCurrentDirectory())));
    }

    /**
     * Static because it runs inside the super call, before the instance exists.
     */
    private static Configuration createConfiguration() {
        final Configuration configuration = new Configuration();
        configuration.addService(
                new ResizableList(),
                DOMImplementationService.class);
        return configuration;
    }

    /**
     * Takes the first element in document order with the paragraph tag and casts it to Paragraph2.
     */
    public final Paragraph2 getParagraph() {
        final int index = 0;

        return TypeHelper.cast(this.getElementsByTagName(
                MarkdownElement.PARAGRAPH_TAG.getName()).get_Item(index), Paragraph2.class);
    }

    /**
     * Same lookup as getParagraph, using the section tag and Section2.
     */
    public final Section2 getSection() {
        final int index = 0;

        return TypeHelper.cast(this.getElementsByTagName(
                MarkdownElement.SECTION_TAG.getName()).get_Item(index), Section2.class);
    }

    public final Image2 findImage(final String name) {
        final String fileName =
                com.belvovio.editor.internal.c.a.pd.internal.parsing3.TextEscape.removeWhitespace(name);
        final Iterator iterator = this.getElementsByTagName(
                MarkdownElement.IMAGE_TAG.getName()).iterator();
        // Walks every image-tagged element in document order and casts each one to Image2 before
        // testing it.
        while (iterator.hasNext()) {
            final Image2 image = TypeHelper.cast((Element) iterator.next(),
                    Image2.class);
            // Images with no name are skipped; the first whose name starts with the
            // whitespace-stripped argument, under the comparison option passed to startsWith, is
            // returned, so a short prefix can match several images and document order decides.
            if (!StringUtil.isNullOrEmpty(image.getName())
                    && StringUtil.startsWith(image.getName(),
                            fileName, (short) 5)) {
                return image;
            }
        }
        // Null when no image matches.
        return null;
    }
}
