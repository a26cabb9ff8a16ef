/*
 * Reads and writes nineteen IntPair3 records as one block, delegating each record to its own read
 * or write. Both methods walk the fields in the same fixed order, from header through settings, so
 * the stored layout depends on that order. Reordering or inserting a field in one method but not
 * the other would misalign every later record. All fields are created at construction, so read
 * fills existing objects and write never meets a null field.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class SaveHandlerGroup {
    private IntPair3 headerSaver = new IntPair3();

    private IntPair3 footerSaver = new IntPair3();

    private IntPair3 bodySaver = new IntPair3();

    private IntPair3 tableSaver = new IntPair3();

    private IntPair3 listSaver = new IntPair3();

    private IntPair3 imageSaver = new IntPair3();

    private IntPair3 fontSaver = new IntPair3();

    private IntPair3 styleSaver = new IntPair3();

    private IntPair3 noteSaver = new IntPair3();

    private IntPair3 commentSaver = new IntPair3();

    private IntPair3 fieldSaver = new IntPair3();

    private IntPair3 hyperlinkSaver = new IntPair3();

    private IntPair3 sectionSaver = new IntPair3();

    private IntPair3 paragraphSaver = new IntPair3();

    private IntPair3 runSaver = new IntPair3();

    private IntPair3 shapeSaver = new IntPair3();

    private IntPair3 bookmarkSaver = new IntPair3();

    /* package */ IntPair3 metadataSaver = new IntPair3();

    private IntPair3 settingsSaver = new IntPair3();

    /* package */ final void read(BinaryReader2 reader) throws Exception {
        // Each read consumes what the matching write produced, so this sequence must mirror write
        // below.
        headerSaver.read(reader);
        footerSaver.read(reader);
        bodySaver.read(reader);
        tableSaver.read(reader);
        listSaver.read(reader);
        imageSaver.read(reader);
        fontSaver.read(reader);
        styleSaver.read(reader);
        noteSaver.read(reader);
        commentSaver.read(reader);
        fieldSaver.read(reader);
        hyperlinkSaver.read(reader);
        sectionSaver.read(reader);
        paragraphSaver.read(reader);
        runSaver.read(reader);
        shapeSaver.read(reader);
        bookmarkSaver.read(reader);
        metadataSaver.read(reader);
        settingsSaver.read(reader);
    }

    /* package */ final void write(BinaryWriter writer) throws Exception {
        headerSaver.write(writer);
        footerSaver.write(writer);
        bodySaver.write(writer);
        tableSaver.write(writer);
        listSaver.write(writer);
        imageSaver.write(writer);
        fontSaver.write(writer);
        styleSaver.write(writer);
        noteSaver.write(writer);
        commentSaver.write(writer);
        fieldSaver.write(writer);
        hyperlinkSaver.write(writer);
        sectionSaver.write(writer);
        paragraphSaver.write(writer);
        runSaver.write(writer);
        shapeSaver.write(writer);
        bookmarkSaver.write(writer);
        metadataSaver.write(writer);
        settingsSaver.write(writer);
    }
}
