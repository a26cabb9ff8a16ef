/*
 * Holds an ordered collection of Comment3 commands, read from "cm" child elements or added through
 * addCommand, and writes them back as one element. Both constructors create the list first. The
 * reading constructor then appends one Comment3 for each matching child. writeElement starts the
 * element, declares any namespace the writer cannot already resolve, writes each command with the
 * p188 prefix and then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * List of comment commands.
 */
public class CommandListElement extends TextElementBase {
    /**
     * Comment commands.
     */
    private List<Comment3> commands;

    public CommandListElement(final XmlReader2 reader) {
        // The list must exist before readChildren runs, because the filter appends to it for every
        // matching child.
        resetCommands();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // The child's local name is looked up in attributeNames. Only "cm" gives index 0,
                // so any other child returns false and is not stored.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        Comment3 comment = new Comment3(reader);
                        commands.addItem(comment);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Creates the initial version of the object.
     */
    public CommandListElement() {
        // Starts with an empty list, so addCommand and writeElement work without any parsing.
        resetCommands();
    }

    /**
     * Names of XML child elements.
     */
    private static final NameIndex attributeNames = new NameIndex("cm");

    private void resetCommands() {
        commands = new List<Comment3>();
    }

    ///
    // Writes the element to an XML writer.
    // @param prefix   The namespace prefix for the element.
    // @param writer   The XML writer.
    // @param localName The local name.
    ///
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The element always starts with the p188 prefix and its own namespace URI. The prefix
        // argument is not used here; only localName is.
        writer.writeAttributeValue("p188", localName, "http://schemas.microsoft.com/office/powerpoint/2018/8/main");

        // Each namespace declaration is written only when resolveUri returns null for its URI, so
        // a prefix already in scope is not declared twice. Nine URIs are checked this way, in a
        // fixed order.
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2013/main/command") == null) {
            writer.writeNamespacedAttribute("xmlns", "pc", null,
                    "http://schemas.microsoft.com/office/powerpoint/2013/main/command");
        }

        if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2013/main/command") == null) {
            writer.writeNamespacedAttribute("xmlns", "ac", null,
                    "http://schemas.microsoft.com/office/drawing/2013/main/command");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a", null,
                    "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            writer.writeNamespacedAttribute("xmlns", "m", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "w", null,
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            writer.writeNamespacedAttribute("xmlns", "wp", null,
                    "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }

        if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a14", null,
                    "http://schemas.microsoft.com/office/drawing/2010/main");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "p", null,
                    "http://schemas.openxmlformats.org/presentationml/2006/main");
        }

        // Every command is written in list order as a "cm" child with the p188 prefix, which is
        // the name the reader accepts.
        Iterator<Comment3> iterator = commands.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("p188", writer, "cm");
            }
        } finally {
            // The finally block disposes the iterator when it implements IDisposable. This also
            // happens if a command's write throws.
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Closes the element opened above, after all declarations and children.
        writer.endElement();
    }

    /**
     * Adds a comment command.
     *
     * @return Returns the added command.
     */
    public final Comment3 addCommand() {
        // The new command is empty and is already held by this list. The caller fills it in place,
        // and writeElement will write it.
        Comment3 comment = new Comment3();
        commands.addItem(comment);
        return comment;
    }

    /**
     * Gets the commands.
     *
     * @return Returns the array of commands.
     */
    public final Comment3[] getCommands() {
        // Returns an array of the current commands in list order. An empty list gives a
        // zero-length array.
        return commands.toArray(new Comment3[0]);
    }

}
