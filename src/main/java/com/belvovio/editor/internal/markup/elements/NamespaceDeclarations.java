/*
 * Builds the namespace-declaration text for an element. The text is its own namespace string, read
 * with readString, followed by an xmlns declaration for each of four fixed Open XML namespace URIs
 * that the writer can map to a prefix. The whole result goes to the writer as one string through
 * writeNamespaces.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NamespaceDeclarations extends TextElementBase {

    private String ownNamespace;
    private String[] namespaces = new String[]{
            "http://schemas.openxmlformats.org/presentationml/2006/main",
            "http://schemas.openxmlformats.org/drawingml/2006/main",
            "http://schemas.openxmlformats.org/drawingml/2006/chart",
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships"
    };

    private void readNamespace(XmlReader2 reader) {
        String value = reader.readString();
        ownNamespace = value;
    }

    NamespaceDeclarations() {
    }

    NamespaceDeclarations(XmlReader2 reader) {
        this.readNamespace(reader);
    }

    @Override
    public void writeElement(String nsId, OoxmlUriWriter writer, String elementName) {
        String attr = getOwnNamespace();
        for (String uri : namespaces) {
            // declare each known namespace for which the writer has a prefix
            String prefix = writer.resolveUri(uri);
            if (prefix != null) {
                attr = StringHelper.concat(attr, StringHelper.concat(new String[]{" xmlns:", prefix, "=\"", uri, "\""}), StringHelper.EMPTY);
            }
        }
        writer.writeNamespaces(attr);
    }

    public String getOwnNamespace() {
        return ownNamespace;
    }

    public void setOwnNamespace(String value) {
        ownNamespace = value;
    }
}
