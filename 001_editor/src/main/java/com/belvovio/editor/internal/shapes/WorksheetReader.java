/*
 * Fills a worksheet's name and its page setup from a stream of numbered fields, reading tags until
 * field number 0 ends the block. Each page setup value is written as its field arrives, except the
 * first page number. That one is held until the end and applied only if field 11 was true. Nested
 * margin fields go to readPageMargins, and marker records are kept on the reader in sections and
 * defaultSection.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

// WorksheetReader - Reads worksheet settings and page setup from a tagged record stream
class WorksheetReader {
    Worksheet worksheet;
    private PageSetup pageSetup;
    /**
     * Holds every field-2 marker record in stream order.
     */
    ArrayList sections;
    /**
     * Set by field 17; a later field 17 replaces an earlier one.
     */
    MarkerRecord defaultSection;
    ParsedRecord context;
    
    WorksheetReader(Worksheet worksheet, ParsedRecord context) {
        this.worksheet = worksheet;
        // The page setup is fetched once here, so every field writes into that same object.
        this.pageSetup = worksheet.getPageSetup();
        this.sections = new ArrayList();
        this.context = context;
    }
    
    void readSection(CodedReader reader) {
        boolean flag = false;
        // Because the first page number is applied only at the end, fields 11 and 12 may arrive in
        // either order. Without field 12, a true flag applies -1.
        int i = -1;
        while (true) {
            BinaryToken token = reader.readTag();
            switch (token.fieldNumber)
            {
                case 0:
                    if (flag) {
                        pageSetup.setFirstPageNumber(i);
                    }
                    return;
                case 1:
                    String text = worksheet.decodeName(reader.readString(), false);
                    worksheet.setName(text);
                    break;
                case 2:
                    sections.add(MarkerRecord.read(reader));
                    break;
                case 3:
                    // Orientation stores 1 for true and 0 for false. Page order stores 0 only for
                    // a zero value and 1 for any other value.
                    pageSetup.setOrientation(reader.readBool() ? 1 : 0);
                    break;
                case 8:
                    pageSetup.setOrder(reader.readUInt32() == 0 ? 0 : 1);
                    break;
                case 10:
                    readPageMargins(reader);
                    break;
                case 11:
                    flag = reader.readBool();
                    break;
                case 12:
                    i = reader.readInt32();
                    break;
                case 13:
                    pageSetup.setHeaderMarginInch(UnitConverter.pointsToInches(reader.readFloat()));
                    break;
                case 14:
                    pageSetup.setFooterMarginInch(UnitConverter.pointsToInches(reader.readFloat()));
                    break;
                // Fields 15 and 16 are accepted without reading any payload, unlike unknown
                // fields, which skipField passes over by wire type.
                case 15:
                    break;
                case 16:
                    break;
                case 17:
                    defaultSection = MarkerRecord.read(reader);
                    break;
                default:
                    reader.skipField(token.wireType);
                    break;
            }
        }
    }

    // Reads the nested page margin block up to its end tag.
    private void readPageMargins(CodedReader reader) {
        // Margins arrive in points and are stored in inches. Unknown fields inside the block are
        // skipped, and field number 0 returns control to readSection.
        reader.pushLimit();
        while (true) {
            BinaryToken token = reader.readTag();
            switch (token.fieldNumber) {
                case 0:
                    return;
                case 1:
                    pageSetup.setTopMarginInch(UnitConverter.pointsToInches(reader.readFloat()));
                    break;
                case 2:
                    pageSetup.setLeftMarginInch(UnitConverter.pointsToInches(reader.readFloat()));
                    break;
                case 3:
                    pageSetup.setBottomMarginInch(UnitConverter.pointsToInches(reader.readFloat()));
                    break;
                case 4:
                    pageSetup.setRightMarginInch(UnitConverter.pointsToInches(reader.readFloat()));
                    break;
                default:
                    reader.skipField(token.wireType);
                    continue;
            }
        }
    }
}
