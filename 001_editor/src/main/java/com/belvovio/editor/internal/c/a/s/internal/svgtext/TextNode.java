/*
 * Styled text node whose tag name is set to "text".
 */
package com.belvovio.editor.internal.c.a.s.internal.svgtext;

public class TextNode extends StyledTextNode {
    public TextNode() {
        tagName = "text";
    }
}
