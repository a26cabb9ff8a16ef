/*
 * Names the node kinds a parsed Markdown tree can hold and gives them a document node type. Each
 * constant is built once through TagName.of when the class loads and is shared by every user of
 * the class, which adds no state or behavior to Element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;

public class MarkdownElement extends Element {
    public static final TagName markdownTag = TagName.of("MARKDOWN");
    public static final TagName codeTag = TagName.of("CODE");
    public static final TagName paragraphTag = TagName.of("P");
    public static final TagName breakTag = TagName.of("BREAK");
    public static final TagName ruleTag = TagName.of("RULE");
    public static final TagName listTag = TagName.of("LIST");
    public static final TagName listItemTag = TagName.of("LIST_ITEM");
    public static final TagName headingTag = TagName.of("HEADING");
    public static final TagName delimiterTag = TagName.of("DELIMITER");
    public static final TagName blockQuoteTag = TagName.of("BLOCK_QUOTE");
    /**
     * Links and paragraphs reuse the HTML names A and P, unlike most of the Markdown-specific
     * names here.
     */
    public static final TagName linkTag = TagName.of("A");
    public static final TagName imageTag = TagName.of("IMAGE");
    public static final TagName inlineTag = TagName.of("INLINE");
    public static final TagName tokenTag = TagName.of("TOKEN");
    public static final TagName refTag = TagName.of("REF");
    public static final TagName headTag = TagName.of("HEAD");
    public static final TagName bodyTag = TagName.of("BODY");
    public static final TagName htmlTag = TagName.of("HTML");
    public static final TagName escapeTag = TagName.of("ESCAPE");
    public static final TagName inputTag = TagName.of("INPUT");
    /**
     * The table constants follow HTML table markup: THEAD and TBODY sections, TR rows, and TH or
     * TD cells.
     */
    public static final TagName tableTag = TagName.of("TABLE");
    public static final TagName tbodyTag = TagName.of("TBODY");
    public static final TagName theadTag = TagName.of("THEAD");
    public static final TagName trTag = TagName.of("TR");
    public static final TagName thTag = TagName.of("TH");
    public static final TagName tdTag = TagName.of("TD");

    /**
     * The name and document go straight to Element, and nothing checks that the name is one of the
     * constants above.
     */
    public MarkdownElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
