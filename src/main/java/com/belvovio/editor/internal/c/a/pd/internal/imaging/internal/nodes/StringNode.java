package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;

/**
 * A raw string of a style value, as written in a string or url() term (a font source, a
 * content string, a shape reference). The resolver prefixes relative ones with the directory of
 * their style sheet.
 */
public class StringNode extends CssValue
{
    private final String value;

    public StringNode(String value)
    {
        super((short) 1);
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }

    @Override
    public String toText()
    {
        return "\"" + this.value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public void setText(String value)
    {
        // String values are parse results; they cannot be set from text.
        throw new DomException(15);
    }
}
