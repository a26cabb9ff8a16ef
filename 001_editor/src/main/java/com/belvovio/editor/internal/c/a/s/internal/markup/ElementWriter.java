/*
 * Declares the sink for element-level messages. Each overload takes the emitting object, in most
 * cases also the qualified element name and the source location, plus details that vary by
 * overload: a declared name, a value, a flag or an exception. It extends EventProducer. FoNode
 * obtains an instance through WriterRegistry, keyed by the element context's event source, and
 * forwards its write helpers here.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.events3.EventProducer;
import com.belvovio.editor.internal.c.a.s.internal.elements.CssDeclaration;
import com.belvovio.editor.internal.c.a.s.internal.errors.ValueException;
import com.belvovio.editor.internal.c.a.s.internal.processing.LocatedException;
import com.belvovio.editor.internal.xml.XmlLocation;

public interface ElementWriter extends EventProducer {
    /**
     * Used by FoNode.writeElement and by writeNamespaced, which passes a declaration in the XSL-FO
     * namespace.
     */
    void write(Object source, String elementName, CssDeclaration name, XmlLocation location);

    /**
     * Reached from FoNode.writeLocal and writeElementFlagged; writeLocal always passes false for
     * the flag.
     */
    void write(Object source, String elementName, String name, String value, boolean flag, XmlLocation location);

    /**
     * Reached from FoNode.writeQualified, whose declaration carries a namespace prefix such as
     * "fo" when getPrefix knows one.
     */
    void write(Object source, String elementName, CssDeclaration name, String value, XmlLocation location);

    /**
     * FoNode.writeString passes false here and writeFlagged passes its caller's flag; both use the
     * node's stored location.
     */
    void write(Object source, String elementName, String name, boolean flag, XmlLocation location);

    /**
     * FoNode.writeStringAt uses this overload.
     */
    void write(Object source, String elementName, String name, XmlLocation location);

    void writeText(Object source, String elementName, String name, boolean flag, XmlLocation location);

    void writeText(Object source, String elementName, String name, XmlLocation location);

    void writeStyle(Object source, String elementName, String name, XmlLocation location);

    void write(Object source, XmlLocation location);

    void writeBlock(Object source, String elementName, String name, XmlLocation location);

    void writeClose(Object source, String elementName, String name, XmlLocation location);

    void write(Object source, String elementName, CssDeclaration name, boolean flag, XmlLocation location);

    void write(Object source, String elementName, String name, String value, ValueException error, XmlLocation location);

    void writeRaw(Object source, String elementName, String name, XmlLocation location);

    void write(Object source, String elementName, XmlLocation location);

    void write(Object source, String elementName, LocatedException error, XmlLocation location);

    void write(Object source, String elementName, String name, String value, XmlLocation location);

    void writeField(Object source, String elementName, String name, XmlLocation location);

    void writeObject(Object source, String elementName, String name, XmlLocation location);

    void writeEnd(Object source, String elementName, String name, XmlLocation location);

    void writeOpen(Object source, String elementName, String name, XmlLocation location);

    void writeStyle(Object source, String elementName, String name, boolean flag, XmlLocation location);

    void writeText(Object source, String elementName, XmlLocation location);

    void writeStyle(Object source, String elementName, XmlLocation location);

    void write(Object source);

    void writeText(Object source, String elementName, CssDeclaration name, XmlLocation location);

    void writeBlock(Object source, String elementName, XmlLocation location);
}
