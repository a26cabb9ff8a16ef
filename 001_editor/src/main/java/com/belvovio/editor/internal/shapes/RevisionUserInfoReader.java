/*
 * Reads userInfo entries from an XML section into the revision log collection. Each userInfo
 * element becomes a CachedValue added to logs.idGenerator, and its named fields fill timestamp,
 * data, count and label; elements with other names are passed over.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;

class RevisionUserInfoReader {
   private RevisionLogCollection logs;
   // Attribute names of a userInfo element
   private static final StringIndexMap userInfoFields = new StringIndexMap("dateTime", "guid", "id", "name");

   RevisionUserInfoReader(RevisionLogCollection logs) {
      this.logs = logs;
   }

   /**
    * readStart comes first; for an empty element enter is never called, so no entry is added.
    */
   void read(XmlReader2 reader) throws Exception {
      reader.readStart();
      if (!reader.isEmpty()) {
         reader.enter();

         while(XmlReaderHelper.moveToNext(reader)) {
            if ("userInfo".equals(reader.getName())) {
               CachedValue info = new CachedValue();
               // The entry is added before its fields are read, so a userInfo element with no
               // children is still recorded with default fields.
               this.logs.idGenerator.add(info);
               if (reader.hasChildren()) {
                  while(reader.hasNext()) {
                     // An index outside 0 to 3 matches no case, and that value is left unset.
                     switch(userInfoFields.indexOf(reader.getName())) {
                     case 0:
                        info.timestamp = DateFormatter.parse(reader.getText());
                        break;
                     case 1:
                        info.data = reader.getBinary().toBytes();
                        break;
                     case 2:
                        info.count = reader.getInt(0);
                        break;
                     case 3:
                        info.label = reader.getString();
                     }
                  }

                  reader.exit();
               }
            }

            // Runs after every element, userInfo or not, to move past it.
            reader.skip();
         }

      }
   }
}
