/*
 * Encodes rich-text font runs into a binary record with id 637: a flag byte, the text, a run
 * count, then one 2-byte start index and a 2-byte font position per run. Positions are indices
 * into the workbook font list found by linear search.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class RichTextRecord extends BaseRecord {
   RichTextRecord() {
      this.recordId = 637;
   }

   void write(FontSettingCollection collection, Workbook workbook) throws Exception {
      ArrayList settings = collection.getFontSettings(false, false);
      // Count is 1 both when settings is null and when it holds one entry, and both cases take the
      // branch using the collection's own font index.
      int count = settings != null?settings.size():1;
      if(collection.getText() != null) {
         // One flag byte, two bytes per character plus four, four for the count and four per run:
         // 3 characters and 2 runs give 23 bytes.
         this.data = new byte[5 + collection.getText().length() * 2 + 4 + count * 4];
      }

      this.data[0] = 1;
      // writeString returns the offset just past the text, where the count goes.
      int offset = BinaryRecordIO.writeString(this.data, 1, collection.getText());
      System.arraycopy(ByteConverter2.getBytes(count), 0, this.data, offset, 4);
      offset += 4;
      int startIndex;
      int fontIndex;
      int fontPosition;
      if(count == 1) {
         // Start index 0 makes the single run begin at the first character.
         startIndex = 0;
         fontIndex = collection.getFontIndex();
         System.arraycopy(ByteConverter2.getBytes(startIndex), 0, this.data, offset, 2);
         offset += 2;
         fontPosition = this.findSheetIndex(fontIndex, workbook.getWorksheets());
         System.arraycopy(ByteConverter2.getBytes(fontPosition), 0, this.data, offset, 2);
         offset += 2;
      } else if(settings != null) {
         for(int i = 0; i < count; ++i) {
            FontSetting setting = (FontSetting)settings.get(i);
            startIndex = setting.getStartIndex();
            fontPosition = this.findSheetIndex(setting.getFont().getIndex(), workbook.getWorksheets());
            System.arraycopy(ByteConverter2.getBytes(startIndex), 0, this.data, offset, 2);
            offset += 2;
            System.arraycopy(ByteConverter2.getBytes(fontPosition), 0, this.data, offset, 2);
            offset += 2;
         }
      }

   }

   /**
    * Returns the position in the workbook font list of the font whose index equals fontIndex,
    * scanning from zero, or -1 if none matches.
    */
   private int findSheetIndex(int fontIndex, WorksheetCollection worksheets) {
      for(int i = 0; i < worksheets.getFonts().getCount(); ++i) {
         if(fontIndex == worksheets.getFonts().get(i).getIndex()) {
            return i;
         }
      }

      return -1;
   }
}
