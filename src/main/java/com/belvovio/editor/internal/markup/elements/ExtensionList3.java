/*
 * Reads an extension list by walking the XML by hand rather than through readChildren. It keeps
 * each ext child as a ShapeElement2 in document order and skips every other element. The same list
 * backs writeElement, which emits every entry as a:ext, and also backs the ItemGroup methods.
 * getTarget appends a fresh empty entry and returns it for the caller to fill, getItems copies the
 * list into an array, and createEmpty makes a new empty list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ExtensionList3 extends ItemGroup {
    private List<ShapeElement2> extensions;

    private static final NameIndex attributeNames =
            new NameIndex("ext");

    public ExtensionList3(XmlReader2 reader) {
        reset();

        // An empty element has no children or end tag, so the reader is left on it and the list
        // stays empty.
        if (reader.isEmptyElement())
            return;

        String startName = reader.getLocalName();
        // True after a child has been parsed or skipped, which already leaves the reader on the
        // next node. The next loop test then skips reader.read() unless the reader is at end of
        // file, so that node is not jumped over.
        boolean read = false;

        // node type 15 is an end element, 1 an element
        while ((read && !reader.isEof() || reader.read()) &&
                !(reader.getNodeType() == 15 &&
                        StringHelper.areEqual(reader.getLocalName(), startName))) {
            read = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        ShapeElement2 shape = new ShapeElement2(reader);
                        extensions.addItem(shape);
                        read = true;
                        break;
                    default:
                        reader.skip();
                        read = true;
                        break;
                }
            }
        }
    }

    public ExtensionList3() {
        reset();
    }

    private void reset() {
        extensions = new List<ShapeElement2>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // When the DrawingML namespace is not bound to the prefix a, its URI is passed so the
        // element carries it; otherwise the existing binding is reused.
        if (!"a".equals(
                writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeAttributeValue(prefix, localName, null);

        Iterator<ShapeElement2> iterator = extensions.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("a", writer, "ext");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    @Override
    protected ItemGroup createEmpty() {
        return new ExtensionList3();
    }

    @Override
    public XmlDocumentWrapper getTarget() {
        ShapeElement2 extension = new ShapeElement2();
        extensions.addItem(extension);
        return extension;
    }

    @Override
    public XmlDocumentWrapper[] getItems() {
        return extensions.toArray(new ShapeElement2[0]);
    }
}
