/*
 * Static helpers that pull content for one tag name out of an HTML fragment. One uses a
 * regular-expression match; the other feeds the text before the closing tag to a pull reader and
 * turns each element the reader reports into an element created by the given config document.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.emfobjects.internal.io.TextSource;
import com.belvovio.editor.internal.c.a.i.internal.logging.ErrorLogger;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.xml.dom.XmlElement2;
import com.belvovio.editor.internal.xml.dom.XmlPullReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class HtmlTagParser {

    /**
     * The private constructor keeps the class to its static methods.
     */
    private HtmlTagParser() {
    }

    public static String extractElementContent(String html, String tagName) {
        // The pattern is built by concatenation; for tagName "li" it reads
        // <li[^>]*>(?<content>.+)</li>.
        Regex rx = new Regex(StringHelper.concat(new String[]{"<", tagName, "[^>]*>(?<content>.+)</", tagName, ">"}));
        // Returns the value of the first entry in the match's group list.
        return rx.match(html).getGroups().get(0).getValue();
    }

    public static List<XmlElement2> parseElements(String html, String tagName, XmlConfigDocument config) {
        List<XmlElement2> children = new List<XmlElement2>();
        String contentEx = StringHelper.substringBefore(html, StringHelper.concat(new String[]{"</", tagName, ">"}));
        String content = StringHelper.replace(contentEx, "<", "");
        content = StringHelper.replace(content, ">", "");
        // Angle brackets are stripped only for this test. If nothing but whitespace and brackets
        // remains, the empty list is returned before any reader is created.
        if ("".equals(StringHelper.trim(content))) {
            return children;
        }

        // The reader gets contentEx, which still has its brackets, not the stripped text.
        XmlPullReader r = new XmlPullReader(new TextSource(contentEx));
        try {
            while (r.advance()) {
                // Elements are read only once the reader reports an end, and the loop then breaks,
                // so input after that point is never read.
                if (r.isEnd()) {
                    for (int i = 0; i < r.getElementCount(); i++) {
                        r.selectElement(i);
                        XmlElement2 e = config.createElement(StringHelper.unescape(r.getText()));
                        e.setAttributes(r.getAttributes());
                        children.addItem(e);
                    }
                    break;
                }
            }
        } catch (RuntimeException e) {
            // A runtime failure is logged rather than thrown, and the elements collected so far
            // are still returned.
            ErrorLogger.log(e.getMessage(), e);
        }
        return children;
    }
}
