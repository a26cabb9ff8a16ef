package com.belvovio.editor.internal.shapes;

/**
 * Writes Custom View. (Revisions).
 */
class CustomViewRecord extends BaseRecord {

    private Workbook workbook;
    
    private RevisionCustomView customView;

    /**
     * Create new instance with custom view object.
     *
     * @param customView Custom view to write.
     * @param workbook Parent workbook.
     */
    CustomViewRecord(RevisionCustomView customView, Workbook workbook) {
        super();
        
        this.workbook = workbook;
        this.customView = customView;
        this.recordId = 0x019C;
        
        // Data is built once here, so later changes to customView or its GUID are not reflected in
        // the record.
        fillRecordData();
    }


    /**
     * Fills the record data with custom view data.
     */
    private void fillRecordData() {
        // The revision part is written first, and the 16-byte GUID follows at the offset it
        // returns. The revision part must fit in 14 bytes for the 30-byte buffer.
        data = new byte[30];
        RevisionRecord revision = new RevisionRecord(customView);
        int size = revision.writeTo(data);

        System.arraycopy(customView.guidBytes, 0, data, size, 16);
    }
}
