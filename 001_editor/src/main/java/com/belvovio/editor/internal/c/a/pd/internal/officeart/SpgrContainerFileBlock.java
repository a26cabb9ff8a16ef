package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/// File block for SpgrContainer record
/// It contains a record value. Supported values: OfficeArtSpgrContainer and OfficeArtSpContainer.
public class SpgrContainerFileBlock extends WrappedRecord {

    /// Peek record type from the stream. Needed to determine the group structure type 
    /// before the read is performed on the reader.
    /// <returns>Record structure signature or potential structure signature</returns>
    /// The stream position is moved back after the header is read.
    public static RecordTypeMatcher peekRecordType(BinaryReader2 reader) {
        // At the end of the stream there is nothing to peek, so anyRecord is returned instead of
        // reading past the end.
        if (reader.getBaseStream().getPosition() == reader.getBaseStream().getLength()) {
            // no more records
            return RecordTypeMatcher.anyRecord();
        }

        RecordHeader header = new RecordHeader();
        header.writeValue(reader);
        // Rewinds the 8 header bytes so the caller's next read starts at this same header.
        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 8);

        // The header's type is compared with the values the matchers set as instance, 0xf003 and
        // 0xf004. Other types yield anyRecord here, while initChildByType rejects them with
        // FormatException2.
        switch (header.getType()) {
            case 0xf003:
                return OfficeArtSpgrContainer.newHeader();
            case 0xf004:
                return OfficeArtSpContainer.newHeader();
            default:
                return RecordTypeMatcher.anyRecord();
        }
    }

    @Override
    protected void initChildByType(int inID) {
        // Wraps only two types of child structures
        switch (inID) {
            // OfficeArtSpgrContainer
            case 0xf003:
                setChild(new OfficeArtSpgrContainer());
                break;
            // OfficeArtSpContainer
            case 0xf004:
                setChild(new OfficeArtSpContainer());
                break;
            default:
                throw new FormatException2("'OfficeArtSpgrContainerFileBlock' structure is not valid");

        }

    }
}
