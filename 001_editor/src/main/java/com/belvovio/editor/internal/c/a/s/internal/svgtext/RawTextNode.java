/*
 * SVG style node tagged "rawText" that carries a text string and a trimmed flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgtext;

import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RawTextNode extends SvgStyle {
    public String text = StringHelper.EMPTY;

    public boolean trimmed = false;

    public RawTextNode() {
        super("rawText");
    }

    public RawTextNode(String text) {
        this();

        this.text = text;
    }

    public RawTextNode(String text, boolean trimmed) {
        this();

        this.text = text;
        this.trimmed = trimmed;
    }

    @Override
    public SvgNode deepClone() {
        // The cast requires the superclass clone to return a RawTextNode; text is then set on the
        // copy explicitly.
        RawTextNode copy = (RawTextNode) super.deepClone();

        copy.text = this.text;

        return copy;
    }
}
