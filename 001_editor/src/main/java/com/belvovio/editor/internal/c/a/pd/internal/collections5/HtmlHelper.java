/*
 * Extracts content from markup strings: getTagContent uses a regular expression to pull out the
 * text between an opening tag and its closing tag. parseElements closes the fragment with the
 * given tag and reads it with an XML reader until the reader reports it is done. It then turns
 * each child of that node into an attribute created by the supplied document. Neither method keeps
 * state between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections5;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class HtmlHelper {
    private HtmlHelper() {
    }

    public static String getTagContent(String html, String tagName) {
        // The pattern is "<" + tagName + "[^>]*>(?<content>.+)</" + tagName + ">", with the tag
        // name inserted as given. Because .+ is greedy, "<b>x</b><b>y</b>" with tagName "b"
        // captures "x</b><b>y".
        RegexUtil rgx = new RegexUtil(StringUtil.concat(new String[]{"<", tagName, "[^>]*>(?<content>.+)</", tagName, ">"}));
        // Group 1 is the named content group, so the value is only the text between the tags.
        return rgx.match(html).groups().get(1).value();
    }

    public static GenericList<XmlAttribute> parseElements(String html, String tagName, XmlDocument document) {
        GenericList<XmlAttribute> elements = new GenericList<XmlAttribute>();
        // The closing tag is appended so a lone opening tag can be read as a complete element; "<a
        // x='1'>" with tagName "a" becomes "<a x='1'></a>".
        String content = StringUtil.concat(html, StringUtil.concat(new String[]{"</", tagName, ">"}));
        // Removing every angle bracket and trimming leaves nothing when the input holds only
        // brackets and whitespace. Such input returns the empty list before any reader is built.
        String s = StringUtil.replace(StringUtil.replace(content, "<", StringUtil.EMPTY), ">", StringUtil.EMPTY);

        if (StringUtil.isNullOrEmpty(StringUtil.trim(s))) {
            return elements;
        }

        XmlReader2 reader = new XmlReader2(new StringReader2(content));
        try {
            // Reads node by node until isDone is true; if read returns false first, the input ran
            // out and the empty list is returned.
            do {
                if (!reader.read()) {
                    return elements;
                }
            } while (!reader.isDone());
            for (int i = 0; i < reader.getChildCount(); i++) {
                reader.moveToChild(i);
                // Each attribute is created by the caller's document, using the normalized child
                // name and the child's value.
                XmlAttribute attribute = document.createAttribute(StringUtil.normalize(reader.getName()));
                attribute.setValue(reader.getValue());
                elements.addItem(attribute);
            }
        } catch (RuntimeException re) {
            // malformed markup yields the attributes collected so far
        }

        return elements;
    }
}
