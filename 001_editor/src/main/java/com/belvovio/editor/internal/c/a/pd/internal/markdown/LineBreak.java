/*
 * Markdown line break element marked soft or hard through its type attribute; reads fall back to
 * soft and writes accept only the two known values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LineBreak extends MarkdownElement {

    public static final String SOFT = "soft";
    public static final String HARD = "hard";

    private static final String TYPE_ATTRIBUTE = "type";

    public LineBreak(
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName qualifiedName,
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument document) {
        super(qualifiedName, document);
    }

    public final String getType() {
        final String type = this.getAttribute(TYPE_ATTRIBUTE);
        // A missing or empty attribute reads as soft.
        if (StringUtil.isNullOrEmpty(type)) {
            return SOFT;
        }
        // Any other stored value also reads as soft, so callers only ever get one of the two
        // constants.
        if (!SOFT.equals(type) && !HARD.equals(type)) {
            return SOFT;
        }
        return type;
    }

    public final void setType(final String value) {
        // Values other than soft or hard, null included, are ignored and the attribute keeps its
        // previous value.
        if (SOFT.equals(value) || HARD.equals(value)) {
            this.setAttribute(TYPE_ATTRIBUTE, value);
        }
    }
}
