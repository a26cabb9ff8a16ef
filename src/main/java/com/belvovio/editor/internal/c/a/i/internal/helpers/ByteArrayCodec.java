/*
 * Static helpers for binary record I/O. They read and write arrays of 16-bit, 32-bit and float
 * values, align and pad stream positions to a byte boundary, and convert strings at two bytes per
 * character through the Unicode encoding.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class ByteArrayCodec {
   /**
    * Reads exactly count values in stream order; a count of 0 returns an empty array without
    * reading.
    */
   public static short[] readInt16Array(int count, BinaryReader2 reader) {
      short[] values = new short[count];

      for(int index = 0; index < values.length; ++index) {
         values[index] = reader.readInt16();
      }

      return values;
   }

   public static void writeInt16Array(short[] values, BinaryWriter writer) {
      for(int index = 0; index < values.length; ++index) {
         writer.writeInt16(values[index]);
      }

   }

   public static int[] readInt32Array(int count, BinaryReader2 reader) {
      int[] values = new int[count];

      for(int index = 0; index < values.length; ++index) {
         values[index] = reader.readInt32();
      }

      return values;
   }

   /**
    * Totals the lengths of all rows; e.g. rows of 3 and 5 points give 8.
    */
   public static int countPoints(Point[][] array) {
      int total = 0;

      for(Point[] row : array) {
         int length = row.length;
         total += length;
      }

      return total;
   }

   /**
    * Writes each row's length as a 32-bit value in row order, with no leading row count and none
    * of the points.
    */
   public static void writeCounts(BinaryWriter writer, Point[][] points) {
      for(Point[] row : points) {
         int length = row.length;
         writer.writeInt32(length);
      }

   }

   // Skips forward until the stream position is a multiple of factor.
   public static void alignReader(BinaryReader2 reader, int factor) {
      Stream stream = reader.getBaseStream();
      // E.g. position 13 with factor 4 leaves remainder 1, so 3 bytes are skipped; an aligned
      // position skips nothing.
      int remainder = (int)(stream.getPosition() % (long)factor);
      if(remainder > 0) {
         stream.seek((long)(factor - remainder), 1);
      }

   }

   // Writes zero bytes until the stream position is a multiple of factor.
   public static void alignWriter(BinaryWriter writer, int factor) {
      int remainder = (int)(writer.getBaseStream().getPosition() % (long)factor);
      if(remainder > 0) {
         writer.writeBytes(new byte[factor - remainder]);
      }

   }

   /**
    * A size of zero or less writes nothing, so callers can pass a raw difference even when the
    * target is already passed.
    */
   public static void writePadding(BinaryWriter writer, int size) {
      if(size > 0) {
         writer.writeBytes(new byte[size]);
      }

   }

   /**
    * Returns, without writing, the bytes needed after a further increment bytes to reach a
    * multiple of factor. E.g. position 10, increment 3 and factor 4 give 13 % 4 = 1, so 3.
    */
   public static int paddingAfter(BinaryWriter writer, int increment, int factor) {
      int padding = (int)((writer.getBaseStream().getPosition() + (long)increment) % (long)factor);
      if(padding != 0) {
         padding = factor - padding;
      }

      return padding;
   }

   /**
    * Bytes needed to round value up to a multiple of factor: 22 with factor 4 gives 2, and 24
    * gives 0.
    */
   public static int paddingTo(int value, int factor) {
      int padding = value % factor;
      if(padding != 0) {
         padding = factor - padding;
      }

      return padding;
   }

   public static float[] readFloatArray(int count, BinaryReader2 reader) {
      float[] values = new float[count];

      for(int index = 0; index < values.length; ++index) {
         values[index] = reader.readSingle();
      }

      return values;
   }

   public static void writeFloatArray(float[] array, BinaryWriter writer) {
      for(int index = 0; index < array.length; ++index) {
         writer.writeSingle(array[index]);
      }

   }

   /**
    * length counts characters, so twice as many bytes are read; e.g. 5 characters take 10 bytes.
    */
   public static String readString(int length, BinaryReader2 reader) {
      byte[] bytes = reader.readBytes(length << 1);
      return TextEncodings.getUnicode().getString(bytes);
   }

   public static void writeString(String value, BinaryWriter writer) {
      byte[] bytes = TextEncodings.getUnicode().getBytes(value);
      writer.writeBytes(bytes, 0, bytes.length);
   }

   public static byte[] encodeString(String value) {
      return TextEncodings.getUnicode().getBytes(value);
   }

   /**
    * Decodes up to the first zero byte pair at an even offset; e.g. 6 bytes with zeros at offsets
    * 2 and 3 give one character. Without a terminator, every byte but the last is decoded.
    */
   public static String readNullTerminated(byte[] bytes) {
      int length = bytes.length - 1;

      // Look for a two-byte null terminator at an even offset.
      for(int index = 0; index < bytes.length - 1; index += 2) {
         if((bytes[index] & 255) == 0 && (bytes[index + 1] & 255) == 0) {
            length = index;
            break;
         }
      }

      return TextEncodings.getUnicode().getString(bytes, 0, length);
   }

   /**
    * Produces a fixed 64-byte field holding at most 32 characters. The unused bytes stay zero, so
    * a shorter name ends in a zero pair where readNullTerminated stops. The second assertion
    * checks that each character took exactly two bytes.
    */
   public static byte[] encodeFixed(String value) {
      Trace.assertTrue(value.length() <= 32);
      byte[] buffer = new byte[64];
      int written = TextEncodings.getUnicode().getBytes(value, 0, value.length(), buffer, 0);
      Trace.assertTrue(value.length() * 2 == written);
      return buffer;
   }

   private ByteArrayCodec() {
   }
}
