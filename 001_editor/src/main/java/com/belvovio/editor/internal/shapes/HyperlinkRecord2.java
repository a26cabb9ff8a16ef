/*
 * Builds the byte payload of a record with id 0x01EE from a HyperlinkInfo. It sizes the buffer
 * first, then writes the cell area, display text, address (only when order is 2), screen tip and
 * text to display, one after another.
 */
package com.belvovio.editor.internal.shapes;

class HyperlinkRecord2 extends BaseRecord {
    HyperlinkRecord2(){
        super();
        this.recordId = 0x01EE;
    }
    void serialize(HyperlinkInfo info) throws Exception {
        // 32 is the fixed part; each string that is present adds two bytes per character.
        int size = 32;
        if(info.displayText != null)
            size += info.displayText.length() * 2;

        String textToDisplay = info.hyperlink.getTextToDisplay();
        if(textToDisplay != null)
            size += textToDisplay.length() * 2;

        if(info.hyperlink.getScreenTip() != null)
            size += info.hyperlink.getScreenTip().length() * 2;

        if(info.order == 2)
           size += info.hyperlink.getAddress().length() * 2;

        this.data = new byte[size];
        int offset = 0;
        BinaryRecordIO.writeCellArea(info.hyperlink.getArea(), this.data, offset);
        // Display text starts at byte 16, after the area written at offset 0.
        offset = BinaryRecordIO.writeNullableString(this.data, 16, info.displayText);
        if(info.order == 2){
            offset = BinaryRecordIO.writeString(this.data, offset, info.hyperlink.getAddress());
        }else {
            // Reserves four bytes where the address would go, so later fields keep the same
            // layout.
            offset += 4;
        }
        offset = BinaryRecordIO.writeString(this.data, offset, info.hyperlink.getScreenTip());
        BinaryRecordIO.writeString(this.data, offset, textToDisplay);
    }

}
