package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

/**
 * The package of a Packager OLE object, read from its "\1Ole10Native" data: a two-byte header,
 * the label shown for the object (its display name), the path of the packaged file, then two
 * two-byte values of which the second gives the kind of package (1 a link to the file, 3 the file
 * embedded).
 */
public class OlePackage {
    // the OLE object the package belongs to
    private final OleEmbedding oleObject;
    private String displayName;
    private String fileName;
    private int kind;

    OlePackage(OleEmbedding oleObject) {
        this.oleObject = oleObject;
    }

    /**
     * Reads the package header from the native data (after its four-byte length); the strings are
     * zero-terminated in the reader's code page.
     */
    final void read(BinaryReader2 reader) throws Exception {
        reader.readUInt16();
        this.displayName = readZeroTerminated(reader);
        this.fileName = readZeroTerminated(reader);
        reader.readUInt16();
        this.kind = reader.readUInt16();
    }

    /**
     * The name the object is shown with.
     */
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * The path and name of the packaged (or linked) file.
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * True when the package links to its file instead of holding it.
     */
    final boolean isLink() {
        return this.kind == 1;
    }

    private static String readZeroTerminated(BinaryReader2 reader) {
        StringBuilder text = new StringBuilder();
        char ch;
        while ((ch = reader.readChar()) != '\0') {
            text.append(ch);
        }
        return text.toString();
    }
}
