/*
 * Writes a math block or a math paragraph to a stream as a MathML document. Each public method
 * builds its own tab-indented XmlWriter and IndentTracker, writes a math root in the MathML
 * namespace, and hands each block to a MathBlockWriter that shares that writer and tracker.
 * Tracker state is pushed before block output and popped in a finally block, and the writer is
 * disposed on every exit path.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.ms.System.Xml.XmlWriter;
import com.belvovio.editor.internal.presentation.ms.System.Xml.XmlWriterSettings;

import java.util.Iterator;

class MathMlWriter {
    public final void writeBlock(IMathBlock block, SeekableStream stream) {
        IndentTracker indentTracker = new IndentTracker();
        indentTracker.setLevel(1);
        XmlWriterSettings xmlSettings = new XmlWriterSettings();
        xmlSettings.setIndent(true);
        xmlSettings.setIndentChars("\t");
        xmlSettings.setEncoding(TextEncodings.getDefault());
        XmlWriter xmlWriter = XmlWriter.create(stream, xmlSettings);
        try {
            xmlWriter.writeStartElement("math", "http://www.w3.org/1998/Math/MathML");
            // The level set to 1 just above is what this test reads, giving block display.
            xmlWriter.writeAttribute("display", indentTracker.getLevel() == 1 ? "block" : "inline");
            // true marks a lone block, matching what writeParagraph passes when the paragraph
            // holds exactly one.
            indentTracker.pushState(true);
            try {
                new MathBlockWriter(xmlWriter, indentTracker).write(block);
                xmlWriter.writeEndElement();
                // close ends output on the normal path; the outer finally still disposes the
                // writer if writing throws.
                xmlWriter.close();
            } finally {
                indentTracker.popState();
            }
        } finally {
            if (xmlWriter != null) xmlWriter.dispose();
        }
    }

    public final void writeParagraph(IMathParagraph paragraph, SeekableStream stream) {
        IndentTracker indentTracker = new IndentTracker();
        indentTracker.setLevel(1);
        XmlWriterSettings xmlSettings = new XmlWriterSettings();
        xmlSettings.setIndent(true);
        xmlSettings.setIndentChars("\t");
        xmlSettings.setEncoding(TextEncodings.getDefault());
        XmlWriter xmlWriter = XmlWriter.create(stream, xmlSettings);
        try {
            xmlWriter.writeStartElement("math", "http://www.w3.org/1998/Math/MathML");
            xmlWriter.writeAttribute("display", indentTracker.getLevel() == 1 ? "block" : "inline");

            // An empty paragraph yields an empty math element.
            if (paragraph.getCount() > 0) {
                String align = null;
                // justification codes mapped to MathML column alignment
                switch (paragraph.getJustification()) {
                    case 1:
                        align = "left";
                        break;
                    case 2:
                        align = "right";
                        break;
                    case 3:
                    case 4:
                        align = "center";
                        break;
                    // Any other justification code leaves align null.
                    default:
                        break;
                }
                // The flag is true only for a single-block paragraph.
                indentTracker.pushState(paragraph.getCount() == 1);
                try {
                    MathBlockWriter mathBlockWriter = new MathBlockWriter(xmlWriter, indentTracker);
                    // Several blocks become a table with one row and one cell per block, all
                    // sharing the column alignment. For example, justification 2 with three blocks
                    // gives mtable columnalign="right" and three mtr/mtd rows. A single block is
                    // written bare, and align goes unused.
                    if (paragraph.getCount() > 1) {
                        xmlWriter.writeStartElement("mtable");
                        xmlWriter.writeAttribute("columnalign", align);
                        Iterator iterator = paragraph.iterator();
                        try {
                            while (iterator.hasNext()) {
                                IMathBlock element = (IMathBlock) iterator.next();
                                xmlWriter.writeStartElement("mtr");
                                xmlWriter.writeStartElement("mtd");
                                mathBlockWriter.write(element);
                                xmlWriter.writeEndElement();
                                xmlWriter.writeEndElement();
                            }
                        } finally {
                            // The iterator is disposed even if a block fails to write.
                            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                        xmlWriter.writeEndElement();
                    } else {
                        mathBlockWriter.write(paragraph.get_Item(0));
                    }
                } finally {
                    indentTracker.popState();
                }
            }
            // Closes the math root, which is reached for empty paragraphs too.
            xmlWriter.writeEndElement();
            xmlWriter.close();
        } finally {
            if (xmlWriter != null) xmlWriter.dispose();
        }
    }
}
