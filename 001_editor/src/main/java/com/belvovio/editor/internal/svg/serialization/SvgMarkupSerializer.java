/*
 * Writes styled nodes as plain SVG-style markup: tags carry only a prefixed name, and text nodes
 * are copied character by character from their buffer.
 */
package com.belvovio.editor.internal.svg.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.StyledNode;
import com.belvovio.editor.internal.html.rendering.CharBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class SvgMarkupSerializer extends MarkupSerializer {
    private static final char TAG_CLOSE = '>';
    private static final char TAG_OPEN = '<';
    private static final char SPACE = ' ';

    /**
     * Writes "<", an optional prefix, the name and ">" with no attributes. The prefix is skipped
     * when the namespace is null or exactly "svg": "xlink" and "a" give "<xlink:a>", while "svg"
     * gives "<a>". The cast requires an ElementNode.
     */
    @Override
    protected void writeStartTag(StyledNode node) {
        this.getWriter().write('<');
        ElementNode e = (ElementNode) node;
        String prefix = e.getNamespace();
        if (prefix != null && !"svg".equals(prefix)) {
            this.getWriter().write(prefix);
            this.getWriter().write(":");
        }

        this.getWriter().write(node.getName());
        this.getWriter().write('>');
    }

    @Override
    protected void writeEndTag(StyledNode node) {
        // Uses the same prefix rule as writeStartTag so tags pair up, for example "</xlink:a>".
        this.getWriter().write('<');
        this.getWriter().write('/');
        ElementNode e = (ElementNode) node;
        String prefix = e.getNamespace();
        if (prefix != null && !"svg".equals(prefix)) {
            this.getWriter().write(prefix);
            this.getWriter().write(":");
        }

        this.getWriter().write(node.getName());
        this.getWriter().write('>');
    }

    @Override
    protected void writeGraphic(TextNode n) {
        // Slices the first length4() characters of the node's buffer and rewinds it before copying
        // each character by index into a builder of that size.
        CharBuffer s = n.buffer.slice(0, n.buffer.length4());
        s.setPosition(0);
        ManagedStringBuilder sb = new ManagedStringBuilder(s.length());

        for (int i = 0, length = s.length(); i < length; i++) {
            sb.append(s.readCharAt(i));
        }

        this.getWriter().write(sb.toString());
    }

    @Override
    protected void writeText(String str) {
        // The base serializer calls this for raw nodes, so their outer HTML is written unchanged.
        this.getWriter().write(str);
    }
}
