/*
 * Reads and writes a string format as a graphics version followed by a fixed sequence of 32-bit
 * ints and floats, then the tab stops and character ranges handled by StringFormatDataCodec. The
 * tab-stop and range counts stored on the format tell that codec how many entries to read and
 * write. So on read they are set before it runs, and on write they must agree with the data
 * arrays.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusStringFormat;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class StringFormatCodec {

    public static EmfPlusStringFormat readStringFormat(BinaryReader2 reader) {
        EmfPlusStringFormat stringFormat = new EmfPlusStringFormat();
        stringFormat.setVersion(GraphicsVersionCodec.read(reader));
        stringFormat.setStringFormatFlags(reader.readInt32());
        // Language and digit language are 32-bit fields; they are narrowed to short here and
        // widened back when written.
        stringFormat.setLanguage((short) reader.readInt32());
        stringFormat.setStringAlignment(reader.readInt32());
        stringFormat.setLineAlign(reader.readInt32());
        stringFormat.setDigitSubstitution(reader.readInt32());
        stringFormat.setDigitLanguage((short) reader.readInt32());
        stringFormat.setFirstTabOffset(reader.readSingle());
        stringFormat.setHotkeyPrefix(reader.readInt32());
        stringFormat.setLeadingMargin(reader.readSingle());
        stringFormat.setTrailingMargin(reader.readSingle());
        stringFormat.setTracking(reader.readSingle());
        stringFormat.setTrimming(reader.readInt32());
        stringFormat.setTabstopCount(reader.readInt32());
        stringFormat.setRangeCount(reader.readInt32());
        // This is called last because it needs the counts read just above.
        stringFormat.setStringFormatData(StringFormatDataCodec.readStringFormatData(stringFormat, reader));
        return stringFormat;
    }

    /**
     * The write order must match readStringFormat field for field, since nothing in the stream
     * names the fields.
     */
    public static void writeStringFormat(EmfPlusStringFormat stringFormat, BinaryWriter writer) {
        GraphicsVersionCodec.write(stringFormat.getVersion(), writer);
        // The flags are cast to int to fill the 32-bit slot.
        writer.writeInt32((int) stringFormat.getStringFormatFlags());
        writer.writeInt32(stringFormat.getLanguage());
        writer.writeInt32(stringFormat.getStringAlignment());
        writer.writeInt32(stringFormat.getLineAlign());
        writer.writeInt32(stringFormat.getDigitSubstitution());
        writer.writeInt32(stringFormat.getDigitLanguage());
        writer.writeSingle(stringFormat.getFirstTabOffset());
        writer.writeInt32(stringFormat.getHotkeyPrefix());
        writer.writeSingle(stringFormat.getLeadingMargin());
        writer.writeSingle(stringFormat.getTrailingMargin());
        writer.writeSingle(stringFormat.getTracking());
        writer.writeInt32(stringFormat.getTrimming());
        writer.writeInt32(stringFormat.getTabstopCount());
        writer.writeInt32(stringFormat.getRangeCount());
        StringFormatDataCodec.writeStringFormatData(stringFormat.getStringFormatData(), stringFormat, writer);
    }

    private StringFormatCodec() {
    }
}
