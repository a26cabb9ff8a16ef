/*
 * Serializes a document's macro-related records to a BinaryWriter as one block: a 0xff marker,
 * tagged sections in a fixed order, an optional storage blob and a closing byte 64. Earlier
 * sections fill the shared stringTable and vbaNames, which later sections emit. Both lists are
 * created once in the constructor and only grow, so entries accumulate across calls on the same
 * instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/**
 * VBA macros output.
 */
final class VbaRecordWriter {
    /**
     * The string table.
     */
    private StringRecordList stringTable;

    /**
     * The vba names.
     */
    private ArrayList<String> vbaNames;

    /**
     * The document containing the records.
     */
    private Document document;

    /**
     * The destination stream.
     */
    private BinaryWriter writer;

    /**
     * Initializes a new instance of the {@link VbaRecordWriter} class.
     */
    VbaRecordWriter() {
        this.stringTable = new StringRecordList();
        this.vbaNames = new ArrayList<String>();
    }

    /**
     * Serialize a document VBA macros and related data to an output stream.
     *
     * @param source The document containing the records.
     * @param writer The writer.
     * @return The byte length of the VBA data.
     */
    final int write(Document source, BinaryWriter writer) throws Exception {
        // Returns 0 without writing anything when there are neither macros nor extra parts;
        // document and writer are left unassigned in that case.
        if (!source.hasMacros() && !source.hasExtraParts()) {
            return 0;
        }

        this.document = source;
        this.writer = writer;

        // The start is taken before the marker, so the returned length covers the marker, every
        // section and the final byte. For example, start 100 and end 160 give 60.
        int start = (int) writer.getBaseStream().getPosition();
        writer.writeByte((byte) 0xff);

        // The order is required: signatures and module names add to stringTable and vbaNames,
        // which writeStringTable and writeNameIndex then write out.
        writeVbaModules();
        writeDocVariables();
        writeVbaProjectNames();
        writeStringTable();
        writeNameIndex();
        writeTrailer();

        writer.writeByte((byte) 64);

        return (int) writer.getBaseStream().getPosition() - start;
    }

    /**
     * Writes VBA comments.
     */
    private void writeVbaModules() throws Exception {
        if (!this.document.hasComments()) {
            return;
        }

        // Tag 0x04 and an int count, then one KeymapEntry record per comment, each given the
        // shared vbaNames list.
        writer.writeByte((byte) 0x04);
        writer.writeInt(this.document.getComments().size());

        for (ListLevelData comment : this.document.getComments()) {
            new KeymapEntry(comment, this.vbaNames).write(this.writer);
        }
    }

    /**
     * Writes document signatures.
     */
    private void writeDocVariables() throws Exception {
        if (!document.hasSignatures()) {
            return;
        }

        writer.writeByte((byte) 0x02);
        writer.writeInt(document.getSignatures().size());

        for (AcdEntry signature : document.getSignatures()) {
            AltFontReader sigInstance = new AltFontReader();

            // A zero-length signature is written with only its empty flag set. Otherwise dataIndex
            // is the string table count before its bytes are appended; with 3 entries already
            // present, it is 3.
            sigInstance.empty = signature.getLength() == 0;

            if (!sigInstance.empty) {
                sigInstance.length = signature.getLength();
                sigInstance.dataIndex = stringTable.getCount();
                stringTable.addBytes(signature.argValue);
            }

            sigInstance.write(writer);
        }
    }

    /**
     * Writes the VBA project object name.
     */
    private void writeVbaProjectNames() throws Exception {
        if (this.document.getVbaProject() == null) {
            return;
        }

        ArrayList<String> names;

        if ((names = this.document.getVbaProject().getModuleNames()) == null || names.size() == 0) {
            return;
        }

        writer.writeByte((byte) 0x01);
        writer.writeInt(names.size());

        for (String name : names) {
            PictureHeader obj = new PictureHeader();
            // widthUnits is the name's position in vbaNames and heightUnits is the string table
            // count before the name is added. vbaNames stores the upper-cased name, the table
            // keeps the original casing.
            obj.widthUnits = vbaNames.size();
            ListUtil.add(vbaNames, name.toUpperCase());
            obj.heightUnits = stringTable.getCount();
            stringTable.addString(name);
            obj.write(writer);
        }
    }

    /**
     * Writes the string table.
     */
    private void writeStringTable() throws Exception {
        if (this.stringTable.getCount() == 0) {
            return;
        }

        writer.writeByte((byte) 0x10);
        stringTable.writeTo(this.writer);
    }

    /**
     * Writes the vba names.
     */
    private void writeNameIndex() throws Exception {
        int count = vbaNames.size();

        if (count == 0) {
            return;
        }

        writer.writeByte((byte) 0x11);
        // The count and each index are written as shorts, so values above 32767 wrap. Each entry
        // is an index, the string and an int16 zero.
        writer.writeShort((short) count);

        int i = 0;

        for (String name : vbaNames) {
            writer.writeShort((short) i++);
            ChunkReader.writeString(name, this.writer);
            this.writer.writeInt16(0);
        }
    }

    /**
     * Serializes an OLE storage.
     */
    private void writeTrailer() throws Exception {
        PropertyParser parser = new PropertyParser();

        byte[] data;
        // The serializer receives the current stream position; a null result skips the trailer,
        // but byte 64 is still written afterwards.
        if ((data = parser.serialize(this.document.getVbaStorage(), (int) writer.getBaseStream().getPosition())) == null) {
            return;
        }

        writer.writeBytes(data);
    }
}
