package com.belvovio.editor.internal.c.a.pd.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.LutTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags2.TagBase;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Parses an ICC profile header and tag table from a stream. Tag bodies are read lazily by getTag,
 * so the stream must stay usable until release.
 */
public class IccProfile {
   /**
    * Header signature checked by readProfile; any other value rejects the stream.
    */
   public static final long AcspSignature = 1633907568L;
   private IccStreamReader reader;
   private IccHeader header = new IccHeader();
   private final GenericList<TagItem> tags;

   static {
      // Registers default factories so TypeHelper.defaultValue can build fresh IccHeader and
      // TagTableEntry instances in the constructor and in readProfile.
      TypeHelper.registerFactory(IccHeader.class, new ValueSource() {
         public IccHeader create() {
            return new IccHeader();
         }

         @Override
         public Object get() {
            return create();
         }
      });
      TypeHelper.registerFactory(TagTableEntry.class, new ValueSource() {
         public TagTableEntry create() {
            return new TagTableEntry();
         }

         @Override
         public Object get() {
            return create();
         }
      });
   }

   public final IccHeader getHeader() {
      return this.header;
   }

   /**
    * These three compare against ColorSpaceSignature.CmykData, GrayData and RgbData; any other
    * color space makes all three false.
    */
   public final boolean isCmyk() {
      return this.header.getColorSpace() == 1129142603L;
   }

   public final boolean isGray() {
      return this.header.getColorSpace() == 1196573017L;
   }

   public final boolean isRgb() {
      return this.header.getColorSpace() == 1380401696L;
   }

   public IccProfile() {
      this.reader = null;
      this.header = (IccHeader)TypeHelper.createDefault(IccHeader.class);
      this.tags = new GenericList<>();
   }

   /**
    * Creates the target directory if missing, then copies. Both files are disposed even when the
    * copy throws.
    */
   public static void copyProfile(String sourcePath, String targetPath) {
      FileStream2 input = FileAccess.openRead(sourcePath);
      try {
         String directory = PathUtil.getDirectoryName(targetPath);
         if (!Directory.exists(directory)) {
            Directory.createDirectory(directory);
         }
         FileStream2 output = FileAccess.create(targetPath);
         try {
            IccProfile.copyProfile(input, output);
         } finally {
            if (output != null) output.dispose();
         }
      } finally {
         if (input != null) input.dispose();
      }
   }

   /**
    * Parses the header first so only v4 and later profiles are copied. The input must be seekable
    * because it is rewound before the raw bytes are copied.
    */
   public static void copyProfile(Stream input, Stream output) {
      IccProfile profile = new IccProfile();
      profile.read(input);
      // The major version sits in the top byte: 67108864 is 4 << 24, so 0x02100000 is rejected and
      // 0x04300000 passes.
      if ((profile.header.getVersion() & 0xFFFFFFFFL) < 67108864L) {
         throw new ArgumentException2("Input profile version is less than v4.");
      }
      // read left the stream after the tag table; rewind so the copy starts at byte 0.
      input.seek(0L, 0);
      byte[] buffer = new byte[32768];
      int read;
      while ((read = input.read(buffer, 0, buffer.length)) > 0) {
         output.write(buffer, 0, read);
      }
      // overwrite the version field of the copy
      output.seek(8L, 0);
      new BinaryWriter(output).writeLong(2L);
   }

   /**
    * Replaces any previous reader and rewinds the stream to 0 before parsing.
    */
   public final void read(Stream stream) {
      this.reader = new IccStreamReader(stream);
      this.readProfile();
   }

   /**
    * Drops the reader. Tags already loaded stay cached, but loading a tag not yet read needs a
    * reader again.
    */
   public final void release() {
      this.reader = null;
   }

   private void writeHeader(FileStream2 stream) {
      stream.seek(0L, 0);
      stream.writeByte((byte)(int)this.header.getProfileSize());
      stream.seek(4L, 0);
      stream.writeByte((byte)(int)this.header.getCmmType());
      stream.seek(8L, 0);
      stream.writeByte((byte)(int)this.header.getVersion());
      stream.seek(12L, 0);
      stream.writeByte((byte)(int)this.header.getProfileClass());
      stream.seek(16L, 0);
      stream.writeByte((byte)(int)this.header.getColorSpace());
      stream.seek(20L, 0);
      stream.writeByte((byte)(int)this.header.getPcs());
      stream.seek(24L, 0);
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeShort((short)this.header.getDateTime().year);
      writer.writeShort((short)this.header.getDateTime().month);
      writer.writeShort((short)this.header.getDateTime().day);
      writer.writeShort((short)this.header.getDateTime().hours);
      writer.writeShort((short)this.header.getDateTime().minutes);
      writer.writeShort((short)this.header.getDateTime().seconds);
      stream.seek(36L, 0);
      stream.writeByte((byte)(int)this.header.getSignature());
      stream.seek(40L, 0);
      stream.writeByte((byte)(int)this.header.getPlatform());
      stream.seek(44L, 0);
      stream.writeByte((byte)(int)this.header.getFlags());
      stream.seek(48L, 0);
      stream.writeByte((byte)(int)this.header.getManufacturer());
      stream.seek(52L, 0);
      stream.writeByte((byte)(int)this.header.getModel());
      stream.seek(56L, 0);
      stream.seek(60L, 0);
      stream.seek(64L, 0);
      stream.writeByte((byte)this.header.getRenderingIntent());
      stream.seek(68L, 0);
      stream.seek(80L, 0);
      stream.writeByte((byte)(int)this.header.getCreator());
      stream.seek(84L, 0);
   }

   /**
    * Each read advances the stream, so the order of these calls is the header layout: 128 bytes,
    * followed by the tag count at offset 128.
    */
   private void readProfile() {
      this.header.setProfileSize(this.reader.readUInt32());
      this.header.setCmmType(this.reader.readUInt32());
      this.header.setVersion(this.reader.readUInt32());
      this.header.setProfileClass(this.reader.readUInt32() & 0xFFFFFFFFL);
      this.header.setColorSpace(this.reader.readUInt32() & 0xFFFFFFFFL);
      this.header.setPcs(this.reader.readUInt32() & 0xFFFFFFFFL);
      this.header.getDateTime().year = this.reader.readUInt16();
      this.header.getDateTime().month = this.reader.readUInt16();
      this.header.getDateTime().day = this.reader.readUInt16();
      this.header.getDateTime().hours = this.reader.readUInt16();
      this.header.getDateTime().minutes = this.reader.readUInt16();
      this.header.getDateTime().seconds = this.reader.readUInt16();
      this.header.setSignature(this.reader.readUInt32());
      this.header.setPlatform(this.reader.readUInt32() & 0xFFFFFFFFL);
      this.header.setFlags(this.reader.readUInt32() & 0xFFFFFFFFL);
      this.header.setManufacturer(this.reader.readUInt32());
      this.header.setModel(this.reader.readUInt32());
      this.header.setAttributes(this.reader.readUInt64());
      this.header.setRenderingIntent((int)this.reader.readUInt32());
      this.header.setIlluminant(new XyzNumber());
      this.header.getIlluminant().setX((float)(this.reader.readUInt32() & 0xFFFFFFFFL) / 65536.0f);
      this.header.getIlluminant().setY((float)(this.reader.readUInt32() & 0xFFFFFFFFL) / 65536.0f);
      this.header.getIlluminant().setZ((float)(this.reader.readUInt32() & 0xFFFFFFFFL) / 65536.0f);
      this.header.setCreator(this.reader.readUInt32());
      this.header.setProfileId(this.reader.readBytes(16));
      this.header.setReserved(this.reader.readBytes(28));
      // Checked only after the full header is read, so a bad stream still consumes 128 bytes
      // before failing.
      if ((this.header.getSignature() & 0xFFFFFFFFL) != 1633907568L) {
         throw new InvalidTagException();
      }
      // Re-reading replaces the old tag list instead of appending to it.
      this.tags.clear();
      TagTableEntry tagTableEntry = (TagTableEntry)TypeHelper.createDefault(TagTableEntry.class);
      long l = this.reader.readUInt32() & 0xFFFFFFFFL;
      // Bytes left in the declared profile after the tag count. With 132 bytes consumed, a profile
      // size of 120 gives -12 and is rejected.
      long available = (this.header.getProfileSize() & 0xFFFFFFFFL) - this.reader.getPosition();
      // Each entry is 12 bytes; dividing instead of multiplying keeps a huge count from
      // overflowing. A size of 240 leaves 108 bytes, so at most 9 entries.
      if (available < 0L || l > available / 12L) {
         throw new InvalidTagException();
      }
      int i;
      for (i = 0; i < TypeHelper.toLong(l, 10); ++i) {
         tagTableEntry.signature = (int)this.reader.readUInt32();
         tagTableEntry.offset = this.reader.readUInt32();
         tagTableEntry.size = this.reader.readUInt32();
         // The scratch entry is reused on every pass, so each TagItem gets its own copy.
         this.tags.addItem(new TagItem(tagTableEntry.duplicate()));
      }
   }

   /**
    * Returns the first tag with this signature, or null if none. The body is parsed on first
    * request and cached in the TagItem.
    */
   public final TagBase getTag(int tagSignature) {
      TagItem tagItem = null;
      Iterator iterator = this.tags.iterator();
      while (iterator.hasNext()) {
          TagItem tag2 = (TagItem) iterator.next();
          if (tag2.getTableEntry().signature == tagSignature) {
              tagItem = tag2;
              break;
          }
      }

      if (tagItem == null) {
          return null;
      }

      if (tagItem.getTagData() == null) {
         this.loadTag(tagItem);
      }
      return tagItem.getTagData();
   }

   /**
    * Table offsets are used as absolute stream positions.
    */
   private void loadTag(TagItem gTagItem) {
      this.reader.setPosition(TypeHelper.convertToLong(Long.valueOf(gTagItem.getTableEntry().offset), 10));
      // The first four bytes of the tag body select the TagBase subtype.
      TagBase cTagBase = TagBase.create((int)this.reader.readUInt32());
      // Seek back so the tag's own read starts at its type signature.
      this.reader.setPosition(TypeHelper.convertToLong(Long.valueOf(gTagItem.getTableEntry().offset), 10));
      cTagBase.read(this.reader);
      LutTag lutTag;
      // LUT tags in the first group map PCS to device space, and those in the second map device
      // space to PCS. Other tag types are left unchanged.
      switch (gTagItem.getTableEntry().signature) {
          case 1110589744:
          case 1110589745:
          case 1110589746:
              if ((lutTag = TypeHelper.asType(cTagBase, LutTag.class)) != null) {
                  lutTag.setStartAndLength(this.getHeader().getPcs(), this.getHeader().getColorSpace());
              }
              break;
          case 1093812784:
          case 1093812785:
          case 1093812786:
              if ((lutTag = TypeHelper.asType(cTagBase, LutTag.class)) != null) {
                  lutTag.setStartAndLength(this.getHeader().getColorSpace(), this.getHeader().getPcs());
              }
              break;
      }
      gTagItem.setTagData(cTagBase);
   }
}
