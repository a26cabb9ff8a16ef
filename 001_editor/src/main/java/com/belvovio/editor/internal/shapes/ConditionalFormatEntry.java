package com.belvovio.editor.internal.shapes;

class ConditionalFormatEntry {
  /**
   * Info for the conditional format excel record.
   */
  FormatCondition condition;
  /**
   * Unique index.
   */
  int index = -1;
  /**
   * Formatting data and metadata block.
   */
  ByteBlock dataBlock = null;
  /**
   * Style change list.
   */
  StyleChangeList styleChangeList;
  /**
   * Id of parent format.
   */
  int formatIndex;
  byte[] rawBytes;

  /**
   * Constructor.
   *
   * @param formatIndex Index of format.
   * @param cfCondition ConditionalFormattingRule.
   * @param index Condition index.
   */
  ConditionalFormatEntry(final int formatIndex, final FormatCondition cfCondition, final int index) {
    this.formatIndex = formatIndex;
    condition = cfCondition;

    // Types 0 and 1 get an index only when there is no data, or the data length equals the format
    // string length. Types 2 to 4 build nothing and keep index -1. All other types need raw bytes.
    switch (cfCondition.type) {
      case 0:
      case 1: { // 0x00, 0x01
        buildData();
        if (null == dataBlock || null == dataBlock.data
            || dataBlock.data.length == cfCondition.style.getFormatString().length()) {
          this.index = index;
        }
        break;
      }
      case 2:
      case 3: // 0x02, 0x03
      case 4:
        break;
      case 5:
      case 6: // 0x05, 0x06
      case 7:
      case 8: // 0x07, 0x08
      default: {
        buildData();
        this.rawBytes = cfCondition.getRawBytes();
        if (null != this.rawBytes) {
          this.index = index;
        }
        break;
      }
    }
  }

  /**
   * Gets programmed state of entry.
   *
   * @return True if the index is between 0 and 2.
   */
  boolean isActive() {
    // Only indices 0 to 2 are active; a constructor index of 3 or more is stored but still
    // inactive.
    return this.index > -1 && this.index < 3;
  }

  /**
   * Gets whether the entry contains any data.
   *
   * @return True if the entry contains any data.
   */
  boolean hasExtraData() {
    // A non-empty style change list counts as extra data for any type; otherwise only types 0 and
    // 1 report none.
    if (null != this.styleChangeList) {
      return true;
    }
    switch (this.condition.type) {
      case 0:
      case 1: // 0x00, 0x01
        return false;
      case 2:
      case 3: // 0x02, 0x03
      case 4: // 0x04
      case 5:
      case 6: // 0x05, 0x06
      case 7:
      case 8: // 0x07, 0x08
      default:
        return true;
    }
  }

  /**
   * Gets entry data size.
   *
   * @return Entry data size.
   */
  int getSize() {
    // Base size is 4. With no data block and no style list the total stays 4 and is reported as 6.
    int size = 0x4;
    if (null != this.dataBlock) {
      size += this.dataBlock.getSize();
    }
    if (null != this.styleChangeList) {
      // A style change list adds 8 plus its computed fill size.
      size += 8 + FillStyleRecord.computeFillSize(this.styleChangeList);
    }
    return size > 4 ? size : 6;
  }

  /**
   * Builds data.
   */
  private void buildData() {
    if (null != this.condition.style) {
      this.dataBlock = new ByteBlock(this.condition.style, false);
      this.styleChangeList = new StyleChangeList();
      this.styleChangeList.collectChanges(this.condition.style, false);
      // An empty change list is dropped, so it adds nothing to getSize or hasExtraData.
      if (this.styleChangeList.getCount() < 1) {
        this.styleChangeList = null;
      }
    }
  }
}
// class ConditionalFormatEntry
