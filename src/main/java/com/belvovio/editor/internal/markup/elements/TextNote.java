/*
 * Reads and writes a note element with a note-class attribute, an optional id, and note-citation
 * and note-body children. Attribute and child names share one index table: 0 and 1 are attributes,
 * 2 and 3 are children. On write, note-class always comes out, the id only when present, then the
 * citation and the body in that order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TextNote extends TextElementBase {
    private int noteClass;

    private String noteId;

    private TextLabelElement citation;

    private ContentList body;

    private static final NameIndex attrNames = new NameIndex("text:note-class", "text:id", "note-citation", "note-body");

    public TextNote(final XmlReader2 reader) {
        {
            this.initDefaults();
            {
                this.readAttributes(reader, new AttributeHandler() {
                    @Override
                    public boolean handle(String name, String value) {
                        switch (TextNote.attrNames.indexOf(name)) {
                            case 0: {
                                // Parsed to an int code; initDefaults sets 0, and writeElement
                                // formats whatever code is stored, so an absent attribute is
                                // written back as whatever formatNoteType gives for 0.
                                TextNote.this.noteClass = NoteType.parseNoteType(value);
                            }
                            return true;
                            case 1: {
                                TextNote.this.noteId = value;
                            }
                            return true;
                        }
                        return false;
                    }

                });
            }
            {
                this.readChildren(reader, new NodeFilter2() {
                    @Override
                    public boolean accept(XmlReader2 node) {
                        // A repeated note-citation or note-body replaces the earlier one; any
                        // other name returns false.
                        switch (TextNote.attrNames.indexOf(reader.getName())) {
                            case 2: {
                                TextNote.this.citation = new TextLabelElement(reader);
                                return true;
                            }
                            case 3: {
                                TextNote.this.body = new ContentList(reader);
                                return true;
                            }
                        }
                        return false;
                    }

                });
            }
        }
    }

    /**
     * Creates an empty citation and body so writeElement has both children to write.
     */
    public TextNote() {
        this.initDefaults();
        this.citation = new TextLabelElement();
        this.body = new ContentList();
    }

    private void initDefaults() {
        this.noteClass = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("text:note-class", NoteType.formatNoteType(this.noteClass));
        if (this.noteId != null) {
            writer.writeAttributeUri("text:id", this.noteId);
        }
        // The citation comes before the body in the output, whatever order they were read in.
        this.citation.writeElement("text", writer, "note-citation");
        this.body.writeElement("text", writer, "note-body");
        writer.writeEndElement();
    }
}
