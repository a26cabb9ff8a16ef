package com.belvovio.editor.htmlcss.resources.textual;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

/**
 * Textual resource holding an XML document.
 */
public final class XmlText extends TextResourceBase {
    /**
     * Initializes XmlText instance
     *
     * @param name              Name of the XML document
     * @param textualContent    XML text
     * @param originalEncoding  Encoding to preserve
     */
    public XmlText(String name, String textualContent, Encoding originalEncoding) {
        super(name, textualContent, originalEncoding);
    }

    /**
     * Initializes XmlText instance
     *
     * @param name              Name of the XML document
     * @param binaryContent     Binary stream with the XML text
     * @param originalEncoding  Encoding to preserve
     */
    public XmlText(String name, Stream binaryContent, Encoding originalEncoding) {
        super(name, binaryContent, originalEncoding);
    }

    /**
     * Gets text type of this resource, always XML
     */
    @Override
    public TextType getType() {
        return TextType.getXml();
    }
}
