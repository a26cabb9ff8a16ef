/*
 * Turns a sequence of parser callbacks into an XML tree. Each element is created with its
 * attributes, appended under the node in current, and then becomes current; endElement moves
 * current back to its parent. Character data, ignorable whitespace and processing instructions are
 * appended as children of current. The three error callbacks only write a line through
 * DebugFacade, so a fatal error is logged rather than rethrown as in NullHandler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlProcessingInstruction2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlText;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.debug.DebugFacade;

/**
 * Builds an XmlDocument from parse events and writes it to stream at endDocument. builder is null
 * until startDocument, so earlier events would fail.
 */
public class TreeHandler extends NullHandler {

    /**
     * The document being built; it is also the root that current starts from.
     */
    private XmlDocument builder;
    /**
     * Node that receives new children; it starts as the document itself, so the first element
     * becomes a top-level child.
     */
    private XmlNode current;
    /**
     * Destination written once, by endDocument.
     */
    private Stream stream;

    public TreeHandler(Stream stream) {
        this.stream = stream;
    }

    @Override
    public void startDocument() {
        builder = new XmlDocument();
        current = builder;
    }

    @Override
    public void endDocument() {
        builder.save(stream);
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String rawName, AttributeSet2 atts) {

        // Uses rawName, not localName, and the element's namespaceURI is passed for every
        // attribute below as well.
        XmlElement elem = builder.createElement(rawName, namespaceURI);

        for (int i = 0; i < atts.count(); i++) {
            String name = atts.getName(i);
            String value = atts.getValue(i);
            XmlAttribute att = builder.createAttribute(name, namespaceURI);
            att.setValue(value);
            elem.setAttributeNode(att);
        }
        current.appendChild(elem);
        current = elem;

    }

    @Override
    public void endElement(String namespaceURI, String localName, String rawName) {
        // Start and end calls must balance for current to return to the document.
        current = current.getParentNode();
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        String value = StringUtil.fromChars(ch, start, length);
        XmlText v = builder.createTextNode(value);
        current.appendChild(v);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) {
        // Whitespace goes into the tree exactly like ordinary character data.
        String value = StringUtil.fromChars(ch, start, length);
        XmlText v = builder.createTextNode(value);
        current.appendChild(v);
    }

    @Override
    public void processingInstruction(String target, String data) {
        XmlProcessingInstruction2 pi = builder.createProcessingInstruction(target, data);
        current.appendChild(pi);
    }

    @Override
    public void error(ParseException2 e) {
        // The line part comes from ParseException2.getLine, which is null unless setLine was
        // called.
        DebugFacade.writeLine(StringUtil.concat(new String[]{"Erreur non fatale  (ligne ",
                e.getLine(), ") : ", e.getMessage()}));
    }

    @Override
    public void fatalError(ParseException2 e) {
        // Overrides NullHandler, which would rethrow the exception.
        DebugFacade.writeLine(StringUtil.concat(new String[]{"Erreur fatale : ", e.getMessage()}));
    }

    @Override
    public void warning(ParseException2 exception) {
        DebugFacade.writeLine(StringUtil.concat(new String[]{"Warning : ", exception.getMessage()}));
    }

}
