/*
 * Builds the byte payload of an OLE object record from a chart object's OLE settings. The
 * constructor first sizes the array: 14 fixed bytes, the program id, and then either the raw link
 * bytes for a linked object or the label for an embedded one. It then writes display, update,
 * index and flag fields at fixed offsets, followed by the strings.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/* 
*	Record describing an embedded or linked OLE object
*/
class OleObjectRecord extends BaseRecord {

    OleObjectRecord(ChartObjectInfo chartObjectInfo) throws Exception {
        this.recordId = 639;
        byte[] linkContent = null;
        int len = 14;
        // Link data is fetched once here and reused both for sizing and for copying.
        if (chartObjectInfo.oleObject.isLink()) {
            linkContent = chartObjectInfo.oleObject.getLinkData();
        }

        if (chartObjectInfo.oleObject.getProgID() != null && chartObjectInfo.oleObject.getProgID().length() > 0) {
            // Each string costs a 4-byte prefix plus two bytes per character. For example, a
            // 6-character program id with an embedded 4-character label gives 14 + 16 + 12 = 42
            // bytes.
            len += 4 + (chartObjectInfo.oleObject.getProgID().length() * 2);
        } else {
            len += 4;
        }

        if (chartObjectInfo.oleObject.isLink()) {
            len += linkContent == null ? 0 : linkContent.length;
        } else {
            len += 4 + (chartObjectInfo.label.length() * 2);
        }

        data = new byte[len];
        // Byte 0 is 4 when the object is shown as an icon and 1 otherwise; bytes 1–3 stay zero.
        data[0] = (byte) (chartObjectInfo.oleObject.getDisplayAsIcon() ? 4 : 1);
        if (chartObjectInfo.oleObject.getAutoUpdate()) {
            data[4] = 1;
        }

        System.arraycopy(ByteConverter2.toBytes(NumberFormatter2.toInt(chartObjectInfo.index)), 0, data, 8, 4);
        byte flags = 0;
        // Bit 0 of byte 12 marks a link and bit 1 marks auto-load.
        if (chartObjectInfo.oleObject.isLink()) {
            flags = (byte) (flags | 1);
        }

        if (chartObjectInfo.oleObject.getAutoLoad()) {
            flags = (byte) (flags | 2);
        }

        data[12] = flags;
        int offset = 14;
        // writeString returns the offset just past what it wrote, so the link bytes or label
        // follow the program id directly.
        offset = BinaryRecordIO.writeString(data, offset, chartObjectInfo.oleObject.getProgID());
        if (chartObjectInfo.oleObject.isLink()) {
            if (linkContent != null) {
                System.arraycopy(linkContent, 0, data, offset, linkContent.length);
            }
        } else {
            BinaryRecordIO.writeNullableString(data, offset, chartObjectInfo.label);
        }
    }
}
