/*
 * Parses a stream of opcode-tagged records into a RecordContext. read loops over compressed-int
 * opcodes, hands each known kind to its own reader and stops at opcode 588; any other record is
 * skipped by its var-int length. Binary-data and property-set records open nested loops that end
 * at opcodes 587 and 364. The opcode, tempOpcode and buffer fields are scratch state that every
 * step overwrites, so each value holds only until the next read.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.HashMap;

class RecordStreamReader {
   private DocumentModel document;
   private RecordContext context;
   private RecordReader2 reader;
   private int opcode;
   private int tempOpcode;
   private byte[] buffer;
   private HashMap map;

   RecordStreamReader(DocumentModel document, RecordContext context) {
      this.document = document;
      this.context = context;
   }

   /**
    * reader and map must be set here before any private reader runs; the map is used by
    * readLinkRecord to look up link names.
    */
   void read(RecordReader2 reader, HashMap map) throws Exception {
      this.reader = reader;
      this.map = map;

      while(true) {
         this.opcode = this.reader.readCompressedInt();
         switch(this.opcode) {
         case 359:
            this.readStringTable();
            break;
         case 360:
            this.readLinkRecord();
            break;
         case 363:
            this.readPropertySet();
            break;
         case 577:
            this.readBinaryData();
            break;
         case 588:
            return;
         // Unrecognized records carry a var-int byte count, which is skipped without parsing.
         default:
            this.tempOpcode = this.reader.readVarInt();
            this.reader.skip(this.tempOpcode);
         }
      }
   }

   private void readBinaryData() throws Exception {
      // The payload starts with the block's Unicode formula string; the block joins the context's
      // list before its sub-records fill in data, options and index.
      this.buffer = this.reader.readLengthPrefixedBytes();
      BinaryBlock block = new BinaryBlock(this.context);
      block.setFormula(BinaryRecordIO.readUnicodeString(this.buffer, 0));
      ListUtil.addItem(this.context.getBlocks(), block);

      while(true) {
         this.opcode = this.reader.readCompressedInt();
         switch (this.opcode) {
            case 585:
               this.buffer = this.reader.readLengthPrefixedBytes();
               // Payloads of four bytes or fewer leave the block's data unset; longer ones are
               // copied whole.
               if (this.buffer.length > 4) {
                  int length;
                  block.setData(new byte[length = this.buffer.length]);
                  System.arraycopy(this.buffer, 0, block.getData(), 0, length);
               }
               break;
            case 586:
               this.buffer = this.reader.readLengthPrefixedBytes();
               // For version 4 only the low five option bits are kept, e.g. 0x00A3 becomes 3;
               // other versions store the short as read.
               if (this.context.getVersion() == 4) {
                  block.setOptions(ByteConverter2.readShort(this.buffer, 0) & '\uffff' & 31);
               } else {
                  block.setOptions(ByteConverter2.readShort(this.buffer, 0));
               }

               // The index int follows the 2-byte options, at offset 2.
               block.setIndex(ByteConverter2.readInt(this.buffer, 2));
               break;
            case 587:
               this.reader.skip(1);
               return;
            default:
               this.tempOpcode = this.reader.readVarInt();
               this.reader.skip(this.tempOpcode);
         }
      }
   }

   private void readPropertySet() throws Exception {
      this.buffer = this.reader.readLengthPrefixedBytes();
      // Header: owner id as an int at offset 0 and a flag in bit 0 of byte 4.
      int ownerId = ByteConverter2.readInt(this.buffer, 0);
      boolean flag = (this.buffer[4] & 255 & 1) != 0;
      PropertyOwner owner = this.context.getOwner(ownerId);
      owner.flag = flag;
      PropertyTarget property = null;

      while(true) {
         this.opcode = this.reader.readCompressedInt();
         switch(this.opcode) {
         case 364:
            this.reader.skip(1);
            return;
         case 366:
            this.buffer = this.reader.readLengthPrefixedBytes();
            // Opcode 366 selects a property by id; the value records that follow apply to it, so
            // they are expected only after one.
            property = owner.getProperty(ByteConverter2.readInt(this.buffer, 0));
            break;
         case 367:
            this.readNullProperty(property);
            break;
         case 368:
            this.readDoubleProperty(property);
            break;
         case 369:
            this.readBooleanProperty(property);
            break;
         case 370:
            this.readEnumProperty(property);
            break;
         case 371:
            this.readStringProperty(property);
            break;
         default:
            this.tempOpcode = this.reader.readVarInt();
            this.reader.skip(this.tempOpcode);
         }
      }
   }

   /**
    * Each value record holds an int id at offset 0 and its value from offset 4; the second
    * argument to set is the type code: 0 null, 1 double, 2 string, 3 enum, 4 boolean.
    */
   private void readNullProperty(PropertyTarget property) throws Exception {
      this.buffer = this.reader.readLengthPrefixedBytes();
      property.set(ByteConverter2.readInt(this.buffer, 0), 0, (Object)null);
   }

   private void readDoubleProperty(PropertyTarget property) throws Exception {
      this.buffer = this.reader.readLengthPrefixedBytes();
      property.set(ByteConverter2.readInt(this.buffer, 0), 1, ByteConverter2.readDouble(this.buffer, 4));
   }

   private void readBooleanProperty(PropertyTarget property) throws Exception {
      this.buffer = this.reader.readLengthPrefixedBytes();
      // Only a byte of exactly 1 reads as true.
      property.set(ByteConverter2.readInt(this.buffer, 0), 4, this.buffer[4] == 1);
   }

   private void readEnumProperty(PropertyTarget property) throws Exception {
      this.buffer = this.reader.readLengthPrefixedBytes();
      property.set(ByteConverter2.readInt(this.buffer, 0), 3, ShortWriter.fromByte(this.buffer[4]));
   }

   private void readStringProperty(PropertyTarget property) throws Exception {
      this.buffer = this.reader.readLengthPrefixedBytes();
      int id = ByteConverter2.readInt(this.buffer, 0);
      String value = BinaryRecordIO.readUnicodeString(this.buffer, 4);
      // A null string leaves the property untouched instead of setting it.
      if (value == null) {
         return;
      }
      property.set(id, 2, value);
   }

   private void readStringTable() throws Exception {
      this.buffer = this.reader.readLengthPrefixedBytes();
      // Layout: an int count at offset 0, then strings back to back from offset 4; the one-element
      // array is the cursor that readString advances.
      int count = ByteConverter2.readInt(this.buffer, 0);
      int offset = 4;
      String[] table = new String[count];

      for(int i = 0; i < count; ++i) {
         int[] position;
         (position = new int[1])[0] = offset;
         table[i] = BinaryRecordIO.readString(this.buffer, position);
         offset = position[0];
      }

      this.context.setStringTable(table);
   }

   private void readLinkRecord() throws Exception {
      this.buffer = this.reader.readLengthPrefixedBytes();
      // Byte 0 selects the link kind; the two strings start at offset 2, so byte 1 is not read.
      int offset = 2;
      int[] position;
      (position = new int[1])[0] = 2;
      String first = BinaryRecordIO.readString(this.buffer, position);
      offset = position[0];
      String second = BinaryRecordIO.readString(this.buffer, position);
      offset = position[0];
      switch(this.buffer[0]) {
      // Kind 0 resolves the first string through the map and adds the decoded target as a link of
      // the entry's type. Kind 2 adds the second string as an anchor to the first string's decoded
      // target. Kind 1 pairs the two strings directly. Any other kind byte changes nothing.
      case 0:
         this.context.setLinkType(0);
         StringEntry linkEntry = (StringEntry)this.map.get(first);
         String linkTarget = UriUtils.decodeUri(linkEntry.target);
         this.context.addLink(linkTarget, linkEntry.type);
         break;
      case 1:
         this.context.setLinkType(3);
         this.context.addAnchor(first, second);
         break;
      case 2:
         this.context.setLinkType(4);
         StringEntry anchorEntry = (StringEntry)this.map.get(first);
         String anchorTarget = UriUtils.decodeUri(anchorEntry.target);
         this.context.addAnchor(second, anchorTarget);
      }

   }
}
