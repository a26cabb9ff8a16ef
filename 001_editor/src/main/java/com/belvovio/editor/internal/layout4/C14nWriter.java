/*
 * Re-serializes an XML stream in Canonical XML 1.0 form and writes the transform's own
 * declaration. apply walks the reader's top-level scope and hands each node to writeNode, which
 * dispatches on the node type and recurses through writeElement and writeDocumentNode for
 * children. Each element passes its namespace declarations down so descendants can drop ones an
 * ancestor already made. The field lastNodeType carries the type of the last node that produced
 * output across calls, and it decides whether a newline goes before the next element, text, entity
 * or processing instruction.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Collections;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.support.internal.XmlWriter;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

/**
 * Canonical XML (C14N 1.0) transform that re-serializes an XML stream.
 */
final class C14nWriter extends RelationshipTransform {
    /**
     * Type of the last node that reported output. It starts at 7, so a processing instruction at
     * the very start gets no leading newline, while later ones do.
     */
    private int lastNodeType = 7;
    /**
     * Declared on the outermost element only, and only when that element does not already declare
     * a matching namespace.
     */
    private String defaultNamespace;

    @Override
    final ByteStream2 apply(DataStream stream) throws Exception {
        ByteStream2 byteStream = new ByteStream2();
        // Empty input gives an empty result without creating a reader or writer.
        if (stream.getLength() == 0)
            return byteStream;
        XmlWriter writer = new XmlWriter(byteStream, new XmlWriterOptions(false), false);
        XmlReader2 reader = new XmlReader2(stream, false);
        String localName = reader.getLocalName();
        while (reader.nextInScope(localName, 31))
            writeNode(reader, writer, (ArrayList<QualifiedName>) null);
        // The flush is needed before the buffer is returned, or output still held in the writer
        // would be missing.
        writer.flush();
        return byteStream;
    }

    /**
     * The transform takes no parameters, so nothing is read.
     */
    @Override
    protected final void readParameters(XmlReader2 reader) {
    }

    @Override
    final void writeParameters(XmlWriter writer) {
        writer.writeStartElement("Transform");
        writer.writeAttribute("Algorithm", "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
        writer.writeEndElement("Transform");
    }

    final void setDefaultNamespace(String value) {
        this.defaultNamespace = value;
    }

    /**
     * Returns whether the node counts as written. Only then does lastNodeType change, so skipped
     * nodes do not trigger a newline before the next one. Node types not listed in the switch
     * write nothing but still update lastNodeType.
     */
    private boolean writeNode(XmlReader2 reader, XmlWriter writer, ArrayList<QualifiedName> namespaces) {
        int nodeType = reader.getNodeType();
        boolean isActualNode = true;
        switch (nodeType) {
            case 1:
                writeElement(reader, writer, namespaces);
                break;
            case 3:
                writeProcessingInstruction(reader, writer);
                break;
            case 4:
                isActualNode = writeCData(reader, writer);
                break;
            case 6:
            case 24:
                isActualNode = this.writeEntityReference(reader, writer);
                break;
            case 9:
                isActualNode = this.writeDocumentNode(reader, writer, namespaces);
                break;
            case 12:
                isActualNode = this.writeTextValue(reader, writer);
        }
        if (isActualNode)
            this.lastNodeType = nodeType;
        return isActualNode;
    }

    private void writeElement(XmlReader2 reader, XmlWriter writer, ArrayList<QualifiedName> parentNamespaces) {
        int nodeType = reader.getNodeType();
        // Starts the element on a new line when the previous output was a processing instruction.
        if (this.lastNodeType == 3)
            writer.writeRaw("\n");
        String name = reader.getName();
        writer.writeStartElement(name);
        String localName = reader.getLocalName();
        ArrayList<QualifiedName> namespaces = this.collectNamespaces(reader, writer, parentNamespaces);
        // The parent's declarations are added after this element's own, so children see the whole
        // context and removeHiddenNamespaces drops repeats.
        if (parentNamespaces != null)
            ListUtil.addAll(namespaces, parentNamespaces);
        while (reader.nextInScope(localName, 31)) {
            this.writeNode(reader, writer, namespaces);
        }
        writer.closeElement(name);
    }

    // Writes the element's namespace declarations and attributes in sorted order and returns the declarations in scope.
    private ArrayList<QualifiedName> collectNamespaces(XmlReader2 reader, XmlWriter writer, ArrayList<QualifiedName> parentNamespaces) {
        ArrayList<QualifiedName> namespaces = new ArrayList<>();
        ArrayList<QualifiedName> attributes = new ArrayList<>();
        // A namespace declaration with an empty value is held back and written only if no other
        // declaration survives. For example, xmlns="" next to xmlns:a="u" is dropped.
        QualifiedName emptyNs = null;

        while (reader.moveToNextAttribute(false)) {
            QualifiedName attrName = new QualifiedName(reader);
            if (attrName.isNamespace()) {
                if (!StringFormatter.isEmpty(attrName.getValue()))
                    ListUtil.add(namespaces, attrName);
                else
                    emptyNs = attrName;
            } else
                ListUtil.add(attributes, attrName);
        }
        if ((this.defaultNamespace != null) && (parentNamespaces == null)) {
            QualifiedName defaultNs = new QualifiedName("xmlns", this.defaultNamespace);
            if (!defaultNs.containsMatch(namespaces))
                ListUtil.add(namespaces, defaultNs);
        }
        // Dropping inherited declarations runs before the empty declaration is considered. An
        // element whose only new declaration was inherited therefore ends up with none and can
        // still write its empty one.
        removeHiddenNamespaces(namespaces, parentNamespaces);
        if ((emptyNs != null) && (namespaces.size() == 0))
            ListUtil.add(namespaces, emptyNs);
        AttributeComparator comparator = new AttributeComparator();
        // Namespace declarations are sorted and written before the ordinary attributes, and each
        // group is sorted with the same comparator.
        Collections.sort(namespaces, comparator);
        writeAttributes(namespaces, writer);
        Collections.sort(attributes, comparator);
        writeAttributes(attributes, writer);
        return namespaces;
    }

    private static boolean writeCData(XmlReader2 reader, XmlWriter writer) {
        int nodeType = reader.getNodeType();
        return writeEscapedText(writer, reader.getValue());
    }

    private boolean writeEntityReference(XmlReader2 reader, XmlWriter writer) {
        int nodeType = reader.getNodeType();
        if (nodeType != 6)
            nodeType = reader.getNodeType();
        // Nodes at depth 0 write nothing and return false, so lastNodeType keeps its value.
        if (reader.getCurrentNode().getDepth() == 0)
            return false;
        if (this.lastNodeType == 3)
            writer.writeRaw("\n");
        return writeEscapedText(writer, reader.getValue());
    }

    private void writeProcessingInstruction(XmlReader2 reader, XmlWriter writer) {
        int nodeType = reader.getNodeType();
        if (this.lastNodeType != 7)
            writer.writeRaw("\n");
        String clearText = escapeText(reader.getValue());
        // When StringUtils.isValid rejects the escaped data, the instruction is written as its
        // target alone, for example <?target?>.
        if (StringUtils.isValid(clearText))
            writer.writeProcessingInstruction(reader.getLocalName(), clearText);
        else
            writer.writeRaw(StringFormatter.format("<?{0}?>", reader.getLocalName()));
    }

    private boolean writeTextValue(XmlReader2 reader, XmlWriter writer) {
        int nodeType = reader.getNodeType();
        String clearText = escapeText(reader.getValue());
        // Text that escapes to nothing returns false, so it neither adds a newline nor counts as
        // the last node.
        if (clearText.length() > 0) {
            if (this.lastNodeType == 3)
                writer.writeRaw("\n");
            writer.writeRaw(clearText);
            return true;
        } else {
            return false;
        }
    }

    private boolean writeDocumentNode(XmlReader2 reader, XmlWriter writer, ArrayList<QualifiedName> parentNamespaces) {
        int nodeType = reader.getNodeType();
        String rawText = reader.getValue();
        // A non-null value is copied through raw. Otherwise the node's children are walked with
        // the current namespace context.
        if (rawText != null) {
            writer.writeRaw(rawText);
            return true;
        } else {
            String localName = reader.getLocalName();
            boolean rc = true;
            while (reader.nextInScope(localName, 31)) {
                if (this.writeNode(reader, writer, parentNamespaces))
                    rc = false;
            }
            return rc;
        }
    }

    /**
     * CRLF becomes LF before the writer escapes the text. The return value is true when the
     * escaped text is non-empty.
     */
    private static boolean writeEscapedText(XmlWriter writer, String text) {
        text = text.replace("\r\n", "\n");
        text = writer.escape(text);
        writer.writeText(text);
        return text.length() > 0;
    }

    // Escapes '&', '<' and '>' and drops the carriage return of CRLF pairs.
    private static String escapeText(String text) {
        StringBuilder escapeText = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) {
            char currentChar = text.charAt(i);
            switch (currentChar) {
                case '&':
                    MapUtil.append(escapeText, "&amp;");
                    break;
                case '<':
                    MapUtil.append(escapeText, "&lt;");
                    break;
                case '>':
                    MapUtil.append(escapeText, "&gt;");
                    break;
                // A CR followed by LF is skipped. A lone or final CR falls through to default and
                // is kept, so "a\r\nb" becomes "a\nb" and "a\rb" stays as it is.
                case '\r':
                    if ((i + 1 != text.length()) && (text.charAt(i + 1) == '\n'))
                        continue;
                default:
                    escapeText.append(currentChar);
            }
        }
        return escapeText.toString();
    }

    // Removes declarations already made by an ancestor element.
    private static void removeHiddenNamespaces(ArrayList<QualifiedName> namespaces, ArrayList<QualifiedName> nsContext) {
        if (nsContext == null)
            return;
        for (int ni = 0; ni < nsContext.size(); ++ni) {
            QualifiedName sib = nsContext.get(ni);
            removeMatchingNamespaces(sib, namespaces);
            // The loop stops early once nothing is left to remove.
            if (namespaces.size() == 0)
                break;
        }
    }

    private static void removeMatchingNamespaces(QualifiedName sib, ArrayList<QualifiedName> namespaces) {
        boolean sibIsNS = sib.isNamespace();
        // The loop runs backward so that removing an entry does not shift the ones not yet
        // checked.
        for (int ni = namespaces.size() - 1; ni >= 0; --ni) {
            QualifiedName nq = namespaces.get(ni);
            if (nq.matches(sib))
                namespaces.remove(ni);
        }
    }

    private static void writeAttributes(ArrayList<QualifiedName> attributes, XmlWriter writer) {
        for (QualifiedName attribute : attributes) {
            writer.writeAttribute(attribute.getName(), attribute.getValue());
        }
    }
}
