/*
 * Static helpers that pull data out of HTML-like text. buildTagPattern extracts a tagged element
 * by regular expression. parseTags reads the attributes of the first node that has any, within the
 * text before a closing tag, and turns them into XmlAttribute objects owned by the given
 * XmlDocument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlEntityReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.debug.DebugLog;

public final class HtmlTagUtils {

    private HtmlTagUtils() {
    }

    /**
     * The tag is inserted into the pattern unescaped, so regex metacharacters in it change the
     * pattern. Because .+ is greedy, text holding two such elements matches from the first opening
     * tag to the last closing tag. The returned value is group index 0 of that match.
     */
    public static String buildTagPattern(String text, String tag) {
    	return new PatternMatcher(StringUtils.concat(new String[]{"<", tag, "[^>]*>(?<content>.+)</", tag, ">"}))
    			.match(text).getGroups().getGroup(0).getValue();
    }
    
    /**
     * Only the text before the first "</tag>" is read. If that text holds nothing but angle
     * brackets and whitespace, for example "<  >", the empty list is returned before any parsing.
     */
    public static ObjectList<XmlAttribute> parseTags(String text, String tag, XmlDocument context) {
        ObjectList<XmlAttribute> buttons = new ObjectList<>();
        String value = org.apache.commons.lang3.StringUtils.substringBefore(text, StringUtils.concat(new String[]{"</", tag, ">"}));
        if ("".equals(StringUtils.trim(StringUtils.replace(StringUtils.replace(value, "<", ""), ">", "")))) {
            return buttons;
        }

        XmlEntityReference reader = new XmlEntityReference(new StringReader2(value));
        try {
            // Skips nodes until one reports attributes; if the reader runs out first, the empty
            // list is returned.
            do {
                if (!reader.read()) {
                    return buttons;
                }
            } while (!reader.hasAttributes());

            // Only the first node with attributes is converted, one XmlAttribute per ordinal from
            // 0 up to the count the reader reports.
            for (int attributesCount = 0; attributesCount < reader.getNodeType(); attributesCount++) {
                reader.setOrdinal(attributesCount);
                XmlAttribute docParam = context.createAttribute(StringUtils.normalizeName(reader.getEntityName()));
                docParam.setValue(reader.getNamespaceUri());
                buttons.addItem(docParam);
            }
        } catch (RuntimeException exception) {
            DebugLog.debugException(exception.getMessage(), exception);
        }
        return buttons;
    }
}
