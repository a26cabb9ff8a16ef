/*
 * Decodes a protocol-buffer-style byte array: varint tags and values, fixed 32- and 64-bit
 * numbers, length-prefixed strings and bytes, and packed integer lists. position is the read
 * cursor shared by every read method, and each read advances it past what was consumed. limit
 * marks the end of the current nested message: pushLimit saves the enclosing limit on limitStack,
 * and readTag restores it when the cursor reaches the limit. The packed reads clear and refill the
 * same LongSet, so each one overwrites what the previous one returned.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.LongSet;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class CodedReader {
   private final int FIXED32_SIZE = 4;
   private final int FIXED64_SIZE = 8;
   private final int WIRE_TYPE_FIXED32 = 5;
   private final int MAX_VARINT_SIZE = 10;
   private final int MAX_VARINT64_SIZE = 10;
   private byte[] buffer;
   int position;
   private BinaryToken tag;
   /**
    * Starts at the buffer length, so a top-level message runs to the end of the array.
    */
   int limit;
   EdgeList limitStack;
   private LongSet registry;

   CodedReader(byte[] buffer, LongSet registry) {
      this.buffer = buffer;
      this.limit = this.buffer.length;
      this.limitStack = new EdgeList();
      this.tag = new BinaryToken();
      this.registry = registry;
      // A null registry is replaced with a new set, so the packed reads always have a set to fill.
      if (this.registry == null) {
         this.registry = new LongSet();
      }

   }

   /**
    * Compares against the buffer length, not the current limit, so it does not show the end of a
    * nested message.
    */
   boolean isAtEnd() {
      return this.position >= this.buffer.length;
   }

   /**
    * A field number of 0 marks the end of a message, and wireType keeps its earlier value in that
    * case. The same BinaryToken comes back on every call, so its fields change at the next
    * readTag.
    */
   BinaryToken readTag() {
      if (this.position >= this.limit) {
         // end of the current message: restore the enclosing limit
         if (this.limitStack.getCount() <= 0) {
            this.tag.fieldNumber = 0;
            return this.tag;
         } else {
            int last = this.limitStack.getCount() - 1;
            this.limit = this.limitStack.get(last);
            this.limitStack.removeAt(last);
            this.tag.fieldNumber = 0;
            return this.tag;
         }
      } else {
         int value = this.readRawVarint32();
         // The low three bits are the wire type and the rest is the field number. For example, 26
         // gives field 3 with wire type 2.
         this.tag.fieldNumber = value >> 3;
         this.tag.wireType = value & 7;
         return this.tag;
      }
   }

   /**
    * Wire type 0 skips a varint, 1 skips eight bytes, 2 skips a length-prefixed block and 5 skips
    * four bytes. Every other type throws.
    */
   void skipField(int wireType) {
      int length;
      switch (wireType) {
         case 0:
            this.skipVarint();
            return;
         case 1:
            this.position += 8;
            return;
         case 2:
            length = this.checkLength(this.readRawVarint32());
            this.position += length;
            return;
         case 5:
            this.position += 4;
            return;
         default:
            throw NumberDecoder.invalidDataError;
      }
   }

   private void skipVarint() {
      // A varint is at most 10 bytes long, so one whose tenth byte still has its high bit set is
      // rejected.
      for(int i = 0; i < 10; ++i) {
         if ((this.buffer[this.position++] & 255) < 128) {
            return;
         }
      }

      throw NumberDecoder.invalidDataError;
   }

   public double readDouble() {
      double value = ByteConverter2.toDouble(this.buffer, this.position);
      this.position += 8;
      return value;
   }

   public float readFloat() {
      float value = ByteConverter2.readFloat(this.buffer, this.position);
      this.position += 4;
      return value;
   }

   public long readSInt64() {
      return this.readRawVarint64();
   }

   public int readInt32() {
      return this.readRawVarint32();
   }

   public boolean readBool() {
      return this.readRawVarint64() != 0L;
   }

   public String readString() {
      int length = this.checkLength(this.readRawVarint32());
      // The length has already been checked against the bytes left in the buffer before the UTF-8
      // decode.
      String value = Encoding.getUTF8().getString(this.buffer, this.position, length);
      this.position += length;
      return value;
   }

   byte[] readBytes() {
      int length = this.checkLength(this.readRawVarint32());
      byte[] bytes;
      ArrayHelper2.copy(this.buffer, this.position, bytes = new byte[length], 0, bytes.length);
      this.position += length;
      return bytes;
   }

   byte[] readRawBytes(int length) {
      this.checkLength(length);
      byte[] bytes = new byte[length];
      ArrayHelper2.copy(this.buffer, this.position, bytes, 0, bytes.length);
      this.position += length;
      return bytes;
   }

   public long readUInt64() {
      return (long)this.readRawVarint32();
   }

   /**
    * Reads a byte length, then decodes varints until position reaches start plus length. Clearing
    * first drops whatever the previous packed read left in the set.
    */
   LongSet readPackedInts() {
      int length = this.checkLength(this.readRawVarint32());
      this.registry.clear();

      for(int end = this.position + length; this.position < end; this.registry.add(this.readInt32())) {
      }

      return this.registry;
   }

   LongSet readPackedLongs() {
      int length = this.checkLength(this.readRawVarint32());
      this.registry.clear();

      for(int end = this.position + length; this.position < end; this.registry.add(this.readSInt64())) {
      }

      return this.registry;
   }

   public int readUInt32() {
      return this.readRawVarint32();
   }

   /**
    * Rejects negative lengths and lengths larger than what is left in the buffer. At position 10
    * in a 16-byte buffer, at most 6 is allowed.
    */
   private int checkLength(int length) {
      if (length < 0 || length > this.buffer.length - this.position) {
         throw NumberDecoder.invalidDataError;
      }

      return length;
   }

   public int readSInt32() {
      return NumberDecoder.decodeZigZag(this.readRawVarint32());
   }

   /**
    * Reads a nested message's length and makes position plus that length the new limit. readTag
    * pops it again once the cursor reaches it.
    */
   int pushLimit() {
      int length = this.readRawVarint32();
      this.setLimit(length);
      return length;
   }

   /**
    * At position 20 with length 5 the new limit is 25, and the old limit is pushed so it can be
    * restored later.
    */
   void setLimit(int length) {
      this.limitStack.add(this.limit);
      this.limit = this.position + length;
   }

   /**
    * Each byte adds its low 7 bits, lowest group first, and a byte with its high bit clear ends
    * the value. Bytes 0xAC 0x02 give 44 plus 2<<7, so 300. After ten bytes the loop stops and
    * returns what it has gathered, without an error.
    */
   long readRawVarint64() {
      long first = (long)(this.buffer[this.position++] & 255);
      if (first < 128L) {
         return first;
      } else {
         long result = first & 127L;
         int shift = 7;

         int current;
         do {
            if ((current = this.buffer[this.position++] & 255) < 128) {
               return result | (long)(current & 127) << shift;
            }

            result |= (long)(current & 127) << shift;
            shift += 7;
         } while(shift < 64);

         return result;
      }
   }

   // base-128 varint, low groups first
   int readRawVarint32() {
      int result = this.buffer[this.position++] & 255;
      int current;
      if (result < 128) {
         return result;
      } else {
         result &= 127;
         if ((current = this.buffer[this.position++] & 255) < 128) {
            return result | current << 7;
         } else {
            result |= (current & 127) << 7;
            if ((current = this.buffer[this.position++] & 255) < 128) {
               return result | current << 14;
            } else {
               result |= (current & 127) << 14;
               if ((current = this.buffer[this.position++] & 255) < 128) {
                  return result | current << 21;
               } else {
                  result |= (current & 127) << 21;
                  if ((current = this.buffer[this.position++] & 255) < 128) {
                     return result | current << 28;
                  } else {
                     result |= (current & 127) << 28;
                     // The first five bytes are unrolled. After them, up to five more bytes are
                     // read, and the method throws if none of them has its high bit clear.
                     int shift = 28;

                     for(int i = 0; i < 5; ++i) {
                        int next = this.buffer[this.position++] & 255;
                        shift += 7;
                        result |= (next & 127) << shift;
                        if (next < 128) {
                           return result;
                        }
                     }

                     throw NumberDecoder.invalidDataError;
                  }
               }
            }
         }
      }
   }
}
