/*
 * Serializes a slicer in two passes over the same fields. The first pass sizes the buffer. The
 * second writes a flag byte, four position and size values, then the non-null name, source name,
 * caption and style name in that order. The style name "SlicerStyleLight1" is treated as absent in
 * the size, the flag and the write.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SlicerRecord extends BaseRecord {
    SlicerRecord(Slicer slicer) throws Exception {
        this.recordId = 1083;
        // 17 bytes cover the flag byte and four 4-byte values. Each string present adds 4 bytes
        // plus 2 per character, so a 3-character name alone makes 27.
        int initialCapacity = 17;
        String name = slicer.getName();
        if (name != null) {
            initialCapacity += 4 + name.length() * 2;
        }

        String sourceName = slicer.getSourceName();
        if (sourceName != null) {
            initialCapacity += 4 + sourceName.length() * 2;
        }

        String caption = slicer.getCaption();
        if (caption != null) {
            initialCapacity += 4 + caption.length() * 2;
        }

        String styleName = slicer.getStyleName();
        if (styleName != null && !styleName.equals("SlicerStyleLight1")) {
            initialCapacity += 4 + styleName.length() * 2;
        }

        this.data = new byte[initialCapacity];
        // Flag bits are 1 for caption visible, 2 for a non-empty caption, 4 for a non-default
        // style name and 8 for a locked position.
        if (slicer.getCaptionVisible()) {
            this.data[0] = (byte) (this.data[0] | 1);
        }

        if (!StringHelper.isNullOrEmpty(slicer.getCaption())) {
            this.data[0] = (byte) (this.data[0] | 2);
        }

        if (!StringHelper.isNullOrEmpty(slicer.getStyleName()) && !slicer.getStyleName().equals("SlicerStyleLight1")) {
            this.data[0] = (byte) (this.data[0] | 4);
        }

        if (slicer.getLockedPosition()) {
            this.data[0] = (byte) (this.data[0] | 8);
        }

        // Each value takes exactly 4 bytes copied from the converter's output.
        int offset = 1;
        System.arraycopy(ByteConverter2.toBytes(slicer.getLeft()), 0, this.data, offset, 4);
        offset += 4;
        System.arraycopy(ByteConverter2.toBytes(slicer.top), 0, this.data, offset, 4);
        offset += 4;
        System.arraycopy(ByteConverter2.toBytes(slicer.width), 0, this.data, offset, 4);
        offset += 4;
        System.arraycopy(ByteConverter2.toBytes(slicer.getHeight()), 0, this.data, offset, 4);
        offset += 4;
        // These null and default-style tests must stay in step with the sizing tests above, since
        // the buffer length was computed from them.
        String nameToWrite = slicer.getName();
        if (nameToWrite != null) {
            offset = BinaryRecordIO.writeString(this.data, offset, nameToWrite);
        }

        String sourceNameToWrite = slicer.getSourceName();
        if (sourceNameToWrite != null) {
            offset = BinaryRecordIO.writeString(this.data, offset, sourceNameToWrite);
        }

        String captionToWrite = slicer.getCaption();
        if (captionToWrite != null) {
            offset = BinaryRecordIO.writeString(this.data, offset, captionToWrite);
        }

        String styleNameToWrite = slicer.getStyleName();
        if (styleNameToWrite != null && !styleNameToWrite.equals("SlicerStyleLight1")) {
            BinaryRecordIO.writeString(this.data, offset, styleNameToWrite);
        }
    }
}
