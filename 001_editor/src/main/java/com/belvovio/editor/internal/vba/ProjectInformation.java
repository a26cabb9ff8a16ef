/*
 * Reads and writes a fixed sequence of sub-records, with two optional ones found by peeking the
 * next 16-bit tag: a ProjectCookie when the tag after the header is 0x004A, and a NameRecord2 when
 * the tag at the end is 0x000C. The code page held by version is shared by the string records
 * after it, so those records are created only once the version is known, and an unsupported code
 * page is replaced by the default one before they are built. The second constructor builds a new
 * record from a project name, empty strings and fixed values.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Represents a PROJECTINFORMATION record.
 */
public class ProjectInformation extends VbaRecord {

    private ProjectLcidRecord constants;
    private ProjectLocaleRecord references;
    private ProjectVersion version;
    private ProjectCookie cookie;
    private ProjectConstantsRecord name;
    private ModuleNameRecord docString;
    private ProjectReferenceRecord helpFile;
    private OffsetRecord compat;
    private ZeroLengthRecord cookieTail;
    private ProjectLcid lcid;
    /**
     * Created at declaration so both constructors and readFrom can use it without a null check.
     */
    private ProjectConstantsRecord2 header = new ProjectConstantsRecord2();
    private NameRecord2 optional;

    /**
     * Used before readFrom: name, docString, helpFile, cookie and optional stay null until read.
     */
    ProjectInformation() {
        this.constants = new ProjectLcidRecord();
        this.references = new ProjectLocaleRecord();
        this.version = new ProjectVersion();
        this.compat = new OffsetRecord();
        this.cookieTail = new ZeroLengthRecord();
        this.lcid = new ProjectLcid();
    }

    /**
     * The header value is 1, the LCID is 8 and the version takes the given code page; no cookie or
     * optional record is made, so writeTo leaves both out.
     */
    ProjectInformation(int codePage, final String projectName) {
        this.header.setValue(1L);
        this.constants = new ProjectLcidRecord();
        this.references = new ProjectLocaleRecord();
        this.version = new ProjectVersion();

        this.version.setCodePage(codePage);

        this.name = new ProjectConstantsRecord(0xFFFF & this.version.getCodePage());
        this.name.setName(projectName);

        this.docString = new ModuleNameRecord(0xFFFF & this.version.getCodePage());
        this.docString.setName("");
        this.docString.setDescription("");

        this.helpFile = new ProjectReferenceRecord(0xFFFF & this.version.getCodePage());
        this.helpFile.setName("");
        this.helpFile.setValue("");

        this.compat = new OffsetRecord();
        this.cookieTail = new ZeroLengthRecord();
        this.lcid = new ProjectLcid();
        this.lcid.setLcid(8L);
    }

    final ProjectVersion getVersion() {
        return this.version;
    }

    public final ProjectConstantsRecord getName() {
        return this.name;
    }

    @Override
    void readFrom(BinaryReader2 reader) {
        this.header.readFrom(reader);

        // A 0x004A tag here means a cookie record comes before the constants record; otherwise
        // cookie stays null.
        int value = 0xFFFF & RecordReaderUtil.peekUInt16(reader);
        if (value == 0x004A) {
            this.cookie = new ProjectCookie();
            this.cookie.readFrom(reader);
        }

        this.constants.readFrom(reader);
        this.references.readFrom(reader);
        this.version.readFrom(reader);

        // If ObjectFactory cannot create an encoding for the stored code page it throws
        // UnsupportedOperationException, and the default encoding's code page is stored instead;
        // the string records below then decode with it, and writeTo writes the replaced value.
        try {
            // Test for supported code pages.
            ObjectFactory.createFromInt(0xFFFF & this.version.getCodePage());
        } catch (UnsupportedOperationException ex) {
            this.version.setCodePage(0xFFFF & TextEncodings.getDefault().getCodePage());
        }

        // Created only now because their code page comes from version, read just above.
        this.name = new ProjectConstantsRecord(0xFFFF & this.version.getCodePage());
        this.name.readFrom(reader);

        this.docString = new ModuleNameRecord(0xFFFF & this.version.getCodePage());
        this.docString.readFrom(reader);

        this.helpFile = new ProjectReferenceRecord(0xFFFF & this.version.getCodePage());
        this.helpFile.readFrom(reader);

        this.compat.readFrom(reader);
        this.cookieTail.readFrom(reader);

        this.lcid.readFrom(reader);

        // A trailing 0x000C tag means an extra name record follows; without it optional stays
        // null.
        value = 0xFFFF & RecordReaderUtil.peekUInt16(reader);
        if (value == 0x000C) {
            this.optional = new NameRecord2(0xFFFF & this.version.getCodePage());
            this.optional.readFrom(reader);
        }
    }

    @Override
    void writeTo(BinaryWriter writer) {
        this.header.writeTo(writer);

        // writeTo follows readFrom's order, writing the two optional records only when present so
        // a read then write keeps the stream's layout.
        if (this.cookie != null) {
            this.cookie.writeTo(writer);
        }

        this.constants.writeTo(writer);
        this.references.writeTo(writer);
        this.version.writeTo(writer);
        this.name.writeTo(writer);
        this.docString.writeTo(writer);
        this.helpFile.writeTo(writer);
        this.compat.writeTo(writer);
        this.cookieTail.writeTo(writer);
        this.lcid.writeTo(writer);

        if (this.optional != null) {
            this.optional.writeTo(writer);
        }
    }
}
