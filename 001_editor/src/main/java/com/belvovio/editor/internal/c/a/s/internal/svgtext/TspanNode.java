/*
 * Styled text node whose tag name is set to "tspan".
 */
package com.belvovio.editor.internal.c.a.s.internal.svgtext;

public class TspanNode extends StyledTextNode {
    public TspanNode() {
        tagName = "tspan";
    }
}
