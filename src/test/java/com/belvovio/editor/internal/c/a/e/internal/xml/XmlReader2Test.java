/*
 * Walks one small document with XmlReader2 node by node. At each stop it checks the node type, the
 * name parts, the namespace and the attribute values. Once the root's end tag is passed, read must
 * report false and isEof true.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.i.system.io.StreamReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import java.nio.charset.StandardCharsets;
import org.testng.annotations.Test;

/**
 * The XML reader that the markup engines read documents with: node walk, names and namespaces,
 * attributes, element text and empty elements, in the order a .NET-style reader reports them.
 */
public class XmlReader2Test {
    private static XmlReader2 reader(String xml) {
        // The string is encoded as UTF-8 and the StreamReader is told UTF-8, so the reader sees
        // the same characters.
        return XmlReader2.create(new StreamReader(new MemoryStream(xml.getBytes(StandardCharsets.UTF_8)), TextEncodings.getUtf8()));
    }

    @Test
    public void walksElementsAttributesAndText() {
        XmlReader2 reader = reader("<?xml version=\"1.0\"?><root xmlns:p=\"urn:x\" a=\"1\"><p:item>text</p:item><empty b=\"2\"/></root>");
        // moveToContent passes over the XML declaration and stops on the root element; 1 is the
        // element node type.
        assertEquals(reader.moveToContent(), 1);
        assertEquals(reader.getLocalName(), "root");
        assertEquals(reader.getAttribute("a"), "1");
        assertTrue(reader.read());
        assertEquals(reader.getNodeType(), 1);
        assertEquals(reader.getLocalName(), "item");
        assertEquals(reader.getPrefix(), "p");
        assertEquals(reader.getNamespaceUri(), "urn:x");
        // readElementString consumes the start tag, text and end tag of p:item, which leaves the
        // reader on its sibling <empty>.
        assertEquals(reader.readElementString(), "text");
        assertEquals(reader.getLocalName(), "empty");
        assertTrue(reader.isEmptyElement());
        assertTrue(reader.moveToFirstAttribute());
        assertEquals(reader.getValue(), "2");
        assertFalse(reader.moveToNextAttribute());
        // After the attribute moves, read goes straight from the empty element to the root's end
        // tag, type 15; an empty element reports no end node of its own.
        assertTrue(reader.read());
        assertEquals(reader.getNodeType(), 15);
        assertFalse(reader.read());
        assertTrue(reader.isEof());
    }
}
