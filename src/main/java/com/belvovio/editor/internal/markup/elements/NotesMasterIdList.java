/*
 * Wraps at most one notesMasterId child as a RelationshipReference5: the reading constructor
 * parses it, addNotesMaster creates one programmatically, and writeElement emits it with the 'p'
 * prefix when present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Unique Identifiers for Presentation Notes Masters
 */
public class NotesMasterIdList extends TextElementBase {
    /**
     * Null until a child is read or addNotesMaster runs; when null the element is written with no
     * content.
     */
    private RelationshipReference5 notesMaster;

    private static final NameIndex attributeNames = new NameIndex("notesMasterId"); // 1 items

    public NotesMasterIdList(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // A second notesMasterId child while parsing overwrites the first without error,
                // unlike addNotesMaster, which refuses a second one.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: { // notesMasterId
                        notesMaster = new RelationshipReference5(reader);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /*
     * Initializes a new instance of the NotesMasterIdList class.
     */
    public NotesMasterIdList() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (notesMaster != null) {
            notesMaster.writeElement("p", writer, "notesMasterId");
        }
        writer.writeEndElement();
    }

    /*
     * Adds a new RelationshipReference5 to the collection.
     *
     * @return
     * The added <see cref="RelationshipReference5"/>.
     */
    public final RelationshipReference5 addNotesMaster() {
        // Guards the one-child rule: calling this after a child was parsed or added throws, so
        // callers must check getNotesMaster first.
        if (notesMaster != null) {
            throw new Exception("Only one <notesMasterId> element can be added.");
        }
        notesMaster = new RelationshipReference5();
        return notesMaster;
    }

    /*
     * Get the NotesMaster property.
     *
     * @return
     * The property value.
     */
    public final RelationshipReference5 getNotesMaster() {
        return notesMaster;
    }
}
