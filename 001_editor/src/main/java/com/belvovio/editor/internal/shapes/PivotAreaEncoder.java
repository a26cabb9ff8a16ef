/*
 * Packs a pivot area's rule index, rule type, flag bits, axis and selection mode into the data
 * array of a record with id 247. The array is 8 bytes long, or 24 when subtotals are hidden,
 * because only then does encode append rowOffset, columnOffset, sortOrder and ruleFlags.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PivotAreaEncoder extends BaseRecord 
  {
    /**
      Constructor
    */
    PivotAreaEncoder(PivotArea pivotArea)
    {
      encode(pivotArea, false);
    }
        
    /**
      Constructor
    */
    PivotAreaEncoder(PivotArea pivotArea, boolean allItems)
    {
      encode(pivotArea, allItems);
    }


    /** 
    * Serializes the pivot area into the record data.
    */
    void encode(PivotArea pivotArea, boolean allItems) 
    {
      int dataSize = 8;
      recordId = 247;

      if (pivotArea.isSubtotalHidden())
      {
        dataSize += 16;
      }

      data = new byte[dataSize];

      // Bytes 0-3 hold -1 for all items or for a low byte of 0xFF, and -2 for 0xFE. Any other low
      // byte goes into byte 0 alone, and bytes 1-3 stay zero.
      if (allItems)
      {
        System.arraycopy(ByteConverter2.toBytes(-1), 0, data, 0, 4);
      }
      else
      {
        if ((pivotArea.ruleIndex & 0xFF) == 0xFF)
        {
          System.arraycopy(ByteConverter2.toBytes(-1), 0, data, 0, 4);
        }
        else if ((pivotArea.ruleIndex & 0xFF) == 0xFE)
        {
          System.arraycopy(ByteConverter2.toBytes(-2), 0, data, 0, 4);
        }
        else
        {
          System.arraycopy(ByteConverter2.toBytes((short)(pivotArea.ruleIndex & 0xFF)), 0, data, 0, 1);
        }
      }

      data[4] = (byte)pivotArea.getRuleType();

      // Each true property sets one bit, from 0x01 for only-data to 0x80 for hidden outline. Bit
      // 0x40 is always set together with the extended block below.
      byte rowCol = 0;
      if (pivotArea.getOnlyData())
      {
        rowCol |= (byte)0x01;
      }

      if (pivotArea.getOnlyLabel())
      {
        rowCol |= (byte)0x02;
      }

      if (pivotArea.isRowGrandIncluded())
      {
        rowCol |= (byte)0x04;
      }

      if (pivotArea.isColumnGrandIncluded())
      {
        rowCol |= (byte)0x08;
      }
            
      if (pivotArea.isCompact())
      {
        rowCol |= (byte)0x10;
      }

      if (pivotArea.isOutline())
      {
        rowCol |= (byte)0x20;
      }

      if (pivotArea.isSubtotalHidden())
      {
        rowCol |= (byte)0x40;
      }

      if (pivotArea.isOutlineHidden())
      {
        rowCol |= (byte)0x80;
      }

      data[5] = rowCol;

      // Axis type fills the low four bits and selection mode is shifted above them. Axis 2 with
      // mode 1 gives 2 + 16 = 18, written as two bytes starting at byte 6.
      System.arraycopy(ByteConverter2.toBytes(((byte)pivotArea.getAxisType() & 0xFF) + ((pivotArea.selectionMode & 0xFF) << 4)), 0, data, 6, 2);

      if (pivotArea.isSubtotalHidden())
      {
        // Each extended value takes one byte at a four-byte stride, and the bytes between them
        // stay zero.
        data[8] = pivotArea.rowOffset;
        data[12] = pivotArea.columnOffset;
        data[16] = pivotArea.sortOrder;
        data[20] = pivotArea.ruleFlags;
      }
    }

} // PivotAreaEncoder
