/*
 * Markdown heading element whose level is kept in a plain field rather than an attribute and
 * starts at 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

public class Heading2 extends MarkdownElement {

    private int level = 1;

    public Heading2(
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName qualifiedName,
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument document) {
        super(qualifiedName, document);
    }

    public final int getLevel() {
        return level;
    }

    /**
     * Negative values become 1 and values above 6 become 6, while 0 and 1 to 6 are stored
     * unchanged: setLevel(-3) gives 1 and setLevel(9) gives 6.
     */
    public final void setLevel(int value) {
        if (value < 0) {
            value = 1;
        } else if (value > 6) {
            value = 6;
        }
        level = value;
    }
}
