/*
 * Builds record 413 for a sheet rename: a revision header from RevisionRecord, then the old name
 * and the new name written by BinaryRecordIO. The buffer is 22 bytes plus two per character of
 * both names, so renaming "A" to "Bb" allocates 28.
 */
package com.belvovio.editor.internal.shapes;

class SheetNameRecord extends BaseRecord {
    private Workbook workbook;
    private RevisionRenameSheet renameSheet;

    SheetNameRecord(RevisionRenameSheet renameSheet, Workbook workbook) throws Exception {
        this.recordId = 413;
        this.workbook = workbook;
        this.renameSheet = renameSheet;
        this.build();
    }

    private void build() throws Exception {
        this.data = new byte[22 + renameSheet.newName.length() * 2 + renameSheet.oldName.length() * 2];
        RevisionRecord revisionRecord = new RevisionRecord(renameSheet);
        int dataOffset = revisionRecord.writeTo(this.data);
        BinaryRecordIO.writeString(this.data, dataOffset, renameSheet.oldName);
        dataOffset += renameSheet.oldName.length() * 2 + 4;
        BinaryRecordIO.writeString(this.data, dataOffset, renameSheet.newName);
        dataOffset += renameSheet.newName.length() * 2 + 4;
    }
}
