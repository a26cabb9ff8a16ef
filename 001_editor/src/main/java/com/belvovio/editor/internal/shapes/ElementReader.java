/*
 * Reads one tagged record from a CodedReader. create picks a subclass by type number, and parse
 * loops over field tags until field number 0, storing the version, name and header fields and
 * skipping the rest. The skip methods and finish are separate, non-final methods that subclasses
 * may override to read fields this class only skips.
 */
package com.belvovio.editor.internal.shapes;

class ElementReader {
  MarkerRecord header;
  int version;
  String name;

  /**
   * Returns null for any type other than 1, 2, 3, 4, 8, 10 and 11.
   */
  static ElementReader create(int type) {
    switch (type) {
      case 1:
        return new TypeOneRecord();
      case 2:
        return new TypeTwoRecord();
      case 3:
        return new TypeThreeRecord();
      case 4:
        return new StyleMapRecord();
      case 8:
        return new TypeEightRecord();
      case 10:
        return new TypeTenRecord();
      case 11:
        return new TypeElevenRecord();
      default:
        return null;
    }
  }

  /**
   * pushLimit is called before the first tag is read. Field number 0 ends the record and calls
   * finish before returning. Unknown field numbers are skipped by wire type, so the fields after
   * them still parse.
   */
  void parse(CodedReader reader, WorkbookLoader2 workbookLoader, SheetReader worksheetReaderContext) {
    reader.pushLimit();

    while (true) {
      BinaryToken binaryToken = reader.readTag();
      switch (binaryToken.fieldNumber) {
        case 0:
          finish(workbookLoader, worksheetReaderContext);
          return;

        case 1:
          version = reader.readInt32();
          break;

        case 3:
          name = reader.readString();
          break;

        case 4:
          readSubRecord(reader, binaryToken);
          break;

        case 5:
          skipRecordWithStyles(reader, binaryToken, workbookLoader, worksheetReaderContext);
          break;

        case 6:
          skipRecordWithContext(reader, binaryToken, workbookLoader);
          break;

        case 9:
          skipRecord(reader, binaryToken);
          break;

        case 10:
          skipUnknown(reader, binaryToken);
          break;

        case 11:
          skipChildRecord(reader, binaryToken);
          break;

        default:
          reader.skipField(binaryToken.wireType);
          break;
      }
    }
  }


  private void readSubRecord(CodedReader reader, BinaryToken binaryToken) {
    // A repeated field 4 replaces the header read earlier.
    header = MarkerRecord.read(reader);
  }

  void skipRecordWithStyles(CodedReader reader, BinaryToken binaryToken, WorkbookLoader2 workbookLoader, SheetReader worksheetReaderContext) {
    reader.skipField(binaryToken.wireType);
  }

  void skipUnknown(CodedReader reader, BinaryToken binaryToken) {
    reader.skipField(binaryToken.wireType);
  }

  void skipRecordWithContext(CodedReader reader, BinaryToken binaryToken, WorkbookLoader2 workbookLoader) {
    reader.skipField(binaryToken.wireType);
  }

  void skipRecord(CodedReader reader, BinaryToken binaryToken) {
    reader.skipField(binaryToken.wireType);
  }

  void skipChildRecord(CodedReader reader, BinaryToken binaryToken) {
    reader.skipField(binaryToken.wireType);
  }

  void finish(WorkbookLoader2 workbookLoader, SheetReader worksheetReaderContext) {
  }
}
