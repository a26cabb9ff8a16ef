package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * A named piece of XML text (such as an entity's replacement text) that XmlCharReader.pushInput
 * reads before the rest of its current input; the name labels the input in positions and errors.
 */
public class XmlInputSource {
    private final String name;
    private final String text;

    public XmlInputSource(String name, String text) {
        this.name = name;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
