/*
 * Reads and writes a fixed sequence of sub-records that ends with a 0x002B tag and a 32-bit field.
 * Three optional records are recognised by peeking the next tag: a CommentRecord for 0x0047, a
 * ProjectTerminatorRecord for 0x0025 and a ReservedRecord for 0x0028. The string records share the
 * code page given to the constructor. writeTo emits the same order and skips any optional record
 * that was neither read nor set.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class VbaProject extends VbaRecord {
    private final int codePage;
    private TitleRecord information;
    private CommentRecord moduleList;
    private ModuleDocStringRecord references;
    private ProjectDocString constants;
    /**
     * These four records exist from construction, so both constructors and readFrom use them
     * without null checks.
     */
    private ProjectInfoRecord cookie = new ProjectInfoRecord();
    private ProjectEndRecord extra = new ProjectEndRecord();
    private ProjectCompat compat = new ProjectCompat();
    private ProjectTypeRecord type = new ProjectTypeRecord();
    private ProjectTerminatorRecord cookieTail;
    private ReservedRecord optional;
    private int terminator;

    /**
     * Creates a new project: the name goes into the title, comment and module doc string records,
     * the doc string starts empty, and the type is set to 0x0021.
     */
    public VbaProject(int codePage, String projectName) {
        this.codePage = codePage;

        this.information = new TitleRecord(this.codePage);
        this.information.setText(projectName);

        this.moduleList = new CommentRecord(this.codePage);
        this.moduleList.setValue(projectName);
        this.references = new ModuleDocStringRecord(this.codePage, projectName);
        this.references.setName(projectName);
        this.constants = new ProjectDocString(this.codePage, "");
        this.type.setDll(true);
    }

    /**
     * For reading: moduleList, cookieTail and optional stay null until their tags are seen in
     * readFrom.
     */
    public VbaProject(int codePage) {
        this.codePage = codePage;
        this.information = new TitleRecord(this.codePage);
        this.references = new ModuleDocStringRecord(this.codePage);
        this.constants = new ProjectDocString(this.codePage);
    }

    final ModuleDocStringRecord getReferences() {
        return references;
    }

    final ProjectInfoRecord getCookie() {
        return cookie;
    }

    public final ProjectTypeRecord getType() {
        return type;
    }

    @Override
    void readFrom(BinaryReader2 reader) {

        this.information.readFrom(reader);
        if ((0xFFFF & RecordReaderUtil.peekUInt16(reader)) == 0x0047) {
            this.moduleList = new CommentRecord(this.codePage);
            this.moduleList.readFrom(reader);
        }

        this.references.readFrom(reader);
        this.constants.readFrom(reader);
        this.cookie.readFrom(reader);
        this.extra.readFrom(reader);
        this.compat.readFrom(reader);
        this.type.readFrom(reader);
        if ((0xFFFF & RecordReaderUtil.peekUInt16(reader)) == 0x0025) {
            this.cookieTail = new ProjectTerminatorRecord();
            this.cookieTail.readFrom(reader);
        }

        if ((0xFFFF & RecordReaderUtil.peekUInt16(reader)) == 0x0028) {
            this.optional = new ReservedRecord();
            this.optional.readFrom(reader);
        }

        // The closing tag must be 0x002B; anything else stops reading with
        // InvalidOperationException.
        this.terminator = reader.readUInt16();
        if ((0xFFFF & this.terminator) != 0x002B) {
            throw new InvalidOperationException();
        }

        // The 32-bit field after the tag is read and dropped; writeTo always writes zero there.
        reader.readUInt32();
    }

    @Override
    void writeTo(BinaryWriter writer) {
        this.information.writeTo(writer);

        // Optional records are written only if present, in the place readFrom found them.
        if (this.moduleList != null) {
            this.moduleList.writeTo(writer);
        }

        this.references.writeTo(writer);
        this.constants.writeTo(writer);
        this.cookie.writeTo(writer);
        this.extra.writeTo(writer);
        this.compat.writeTo(writer);
        this.type.writeTo(writer);

        if (this.cookieTail != null) {
            this.cookieTail.writeTo(writer);
        }

        if (this.optional != null) {
            this.optional.writeTo(writer);
        }

        writer.writeShort(0x002B);
        writer.writeInt(0L);
    }
}
