/*
 * Lists byte sizes and the fixed byte offsets of header fields. On construction it rewinds the
 * given stream to 0 and wraps it in a BinaryWriter, so writing would begin at offset 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class IccHeaderOffsets {
   public static final int Bytes1 = 1;
   public static final int Bytes1Alias = 1;
   public static final int Bytes2 = 2;
   public static final int Bytes2Alias = 2;
   public static final int Bytes4 = 4;
   public static final int Bytes4Alias = 4;
   public static final int Bytes8 = 8;
   public static final int Bytes8Alias = 8;
   private BinaryWriter writer;
   static final int HeaderSizeOffset = 0;
   static final int CmmTypeOffset = 4;
   static final int VersionOffset = 8;
   static final int DeviceClassOffset = 12;
   static final int ColorSpaceOffset = 16;
   static final int PcsOffset = 20;
   /**
    * DateTimeOffset leaves 12 bytes before SignatureOffset at 36, and IlluminantOffset leaves 12
    * bytes before CreatorOffset at 80. Every other pair of neighbouring offsets is 4 bytes apart.
    */
   static final int DateTimeOffset = 24;
   static final int SignatureOffset = 36;
   static final int PlatformOffset = 40;
   static final int FlagsOffset = 44;
   static final int ManufacturerOffset = 48;
   static final int ModelOffset = 52;
   static final int AttributesOffset = 56;
   static final int AttributesExtOffset = 60;
   static final int RenderingIntentOffset = 64;
   static final int IlluminantOffset = 68;
   static final int CreatorOffset = 80;
   static final int ProfileIdOffset = 84;

   public IccHeaderOffsets(Stream stream) {
      stream.setPosition(0L);
      this.writer = new BinaryWriter(stream);
   }
}
