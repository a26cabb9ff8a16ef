/*
 * Reads a tagged binary message into a list of entries, each holding an integer position and a
 * nested MarkerRecord. Both methods push a limit on the reader and loop over tags until one with
 * field number 0 ends the message. Field numbers they do not handle are skipped according to their
 * wire type.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ListEntry2 {
   int position;
   MarkerRecord payload;

   static ArrayList readList(CodedReader reader) {
      ArrayList list = new ArrayList<>();
      reader.pushLimit();
      while (true) {
         BinaryToken header = reader.readTag();
         switch (header.fieldNumber) {
            case 0:
               return list;
            case 1:
               list.add(readEntry(reader));
               continue;
            default:
               reader.skipField(header.wireType);
               continue;
         }
      }
   }

   static ListEntry2 readEntry(CodedReader reader) {
      ListEntry2 entry = new ListEntry2();
      reader.pushLimit();
      while (true) {
         BinaryToken header = reader.readTag();
         switch (header.fieldNumber) {
            case 0:
               return entry;
            case 1:
               entry.position = reader.readInt32();
               continue;
            case 2:
               entry.payload = MarkerRecord.read(reader);
               continue;
            default:
               reader.skipField(header.wireType);
               continue;
         }
      }
   }
}
