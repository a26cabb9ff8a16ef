package com.belvovio.editor.internal.dicom.internal.tags;

import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.conversion.DicomElement;
import com.belvovio.editor.internal.c.a.i.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dicomframes.FrameLoader;
import com.belvovio.editor.internal.dicom.tags.DicomTag;
import com.belvovio.editor.internal.dicom.tags.DicomTagDictionary;
import com.belvovio.editor.internal.dicom.tags.VR;
import com.belvovio.editor.internal.dicom.tags.VrTypes;
import com.belvovio.editor.internal.dicom.io.BigEndianReader;
import com.belvovio.editor.internal.dicom.io.EndianReader;
import com.belvovio.editor.internal.dicom.io.LittleEndianReader;
import com.belvovio.editor.internal.c.a.i.internal.dicom.PhotometricInterpretation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class DicomReader {
   private final Stream stream;
   private final DicomImageInfo imageInfo;
   private final CultureInfo2 culture = new CultureInfo2("en-US");
   private static final String LINE_FORMAT = "{0}: {1}";
   private boolean bigEndian;
   private EndianReader reader;
   private boolean ended;
   private boolean oddPosition;
   private boolean undefinedLength;
   private int tag;
   private int vr;
   private int rawVr;
   private int valueLength;
   private FrameLoader pixelReader;

   public DicomReader(Stream stream, DicomImageInfo imageInfo) {
      this.stream = stream;
      this.imageInfo = imageInfo;
      this.bigEndian = false;
      this.selectReader(true);
   }

   public final FrameLoader getPixelReader() {
      return this.pixelReader;
   }

   public final boolean readImage() {
      boolean result = this.readElements();
      this.pixelReader = FrameLoader.createLoader(this.imageInfo);
      this.pixelReader.parseFrames(this.stream);
      return result;
   }

   public final boolean readElements() {
      boolean done = false;
      this.tag = -1;
      this.imageInfo.setSamplesPerPixel(1);
      this.imageInfo.setPhotoInterpretation(StringHelper.EMPTY);
      // the "DICM" prefix follows a 128-byte preamble
      this.stream.seek(128L, 0);
      if (!"DICM".equals(this.reader.readString(4))) {
         this.stream.seek(0L, 0);
      }

      while(!done) {
         this.readTag();
         if (this.stream.getPosition() == this.stream.getLength()) {
            return false;
         }

         this.oddPosition = (this.stream.getPosition() & 1L) != 0L;
         int currentTag = this.tag;
         // 2145386512 is the pixel data tag
         if (this.undefinedLength && currentTag != 2145386512) {
            this.addElement(currentTag, (String)null);
            if (this.ended) {
               return false;
            }
            continue;
         }

         switch(currentTag) {
         case 131088:
            if (!this.readTransferSyntax()) {
               return false;
            }
            break;
         case 524384:
            this.readTextElement();
            break;
         case 1572944:
         case 1573000:
            this.readNameElement();
            break;
         case 2621442:
            this.readSamplesPerPixel();
            break;
         case 2621444:
            this.readPhotometric();
            break;
         case 2621446:
            this.readPlanarConfiguration();
            break;
         case 2621448:
            this.readDecimalElement();
            break;
         case 2621456:
            this.readHeight();
            break;
         case 2621457:
            this.readWidth();
            break;
         case 2621488:
            this.readStringElement();
            break;
         case 2621696:
            this.readBitsAllocated();
            break;
         case 2621699:
            this.readPixelRepresentation();
            break;
         case 2625616:
            this.readFirstDecimal();
            break;
         case 2625617:
            this.readDecimalMultiValue();
            break;
         case 2625618:
            this.readRealValue();
            break;
         case 2625619:
            this.readRealValueD();
            break;
         case 2626049:
            this.readIntValuesB();
            break;
         case 2626050:
            this.readIntValuesC();
            break;
         case 2626051:
            this.readIntValuesD();
            break;
         case 2145386512:
            done = this.readDicomHeaderBytes();
            break;
         default:
            this.addElement(currentTag, (String)null);
            if (this.ended) {
               return false;
            }
            break;
         }
      }

      return true;
   }

   public final boolean isDicom() {
      this.readTag();
      if (this.tag == 524288 && this.valueLength == 4) {
         return true;
      } else {
         this.stream.seek(128L, 0);
         if ("DICM".equals(this.reader.readString(4))) {
            return true;
         } else {
            return this.readImage();
         }
      }
   }

   private String markEnded() {
      this.ended = true;
      return StringHelper.EMPTY;
   }

   private void selectReader(boolean littleEndian) {
      if (littleEndian) {
         this.reader = new LittleEndianReader(this.stream);
      } else {
         this.reader = new BigEndianReader(this.stream);
      }

   }

   private int readValueLength() {
      byte[] header = new byte[4];
      this.stream.read(header, 0, header.length);
      this.vr = (header[0] & 255) << 8;
      this.vr += header[1] & 255;
      this.rawVr = this.vr & 0xffff;
      switch (this.vr) {
         case 16191:
         case 16709:
         case 16723:
         case 16724:
         case 17235:
         case 17473:
         case 17491:
         case 17492:
         case 17988:
         case 17996:
         case 18771:
         case 19535:
         case 19540:
         case 20558:
         case 21076:
         case 21320:
         case 21324:
         case 21331:
         case 21332:
         case 21581:
         case 21833:
         case 21836:
         case 21843:
            return this.reader.readUInt(header, 2);
         case 20290:
         case 20311:
         case 21329:
         case 21838:
         case 21844:
            if ((header[2] & 255) == 0 || (header[3] & 255) == 0) {
               return this.reader.readUInt32();
            }
            // falls through
         default:
            // 11565 marks a VR that was not read from the stream
            this.vr = 11565;
            return this.reader.readUInt(header, 4);
      }
   }

   private boolean readTag() {
      int group = this.reader.readUInt16();
      if (group == 2048 && this.bigEndian) {
         this.selectReader(false);
      }

      this.tag = group << 16;
      this.tag |= this.reader.readUInt16();
      this.valueLength = this.readValueLength();
      switch (this.valueLength) {
         case -1:
            this.valueLength = 0;
            this.undefinedLength = true;
            break;
         case 13:
            if (!this.oddPosition) {
               this.valueLength = 10;
            }
      }

      return this.tag != -1;
   }

   private String formatElement(int elementTag, String text) {
      int length = this.valueLength;
      Stream input = this.stream;
      long position = input.getPosition();
      long streamLength = input.getLength();
      if (length >= 0 && position + (long)length <= streamLength) {
         // item and sequence delimitation tags
         if (elementTag != -73715 && elementTag != -73507) {
            int currentVr = this.vr;
            DicomTag dicomTag = DicomTagDictionary.lookup(elementTag);
            if (dicomTag != null && dicomTag.vr != null && currentVr == 11565) {
               this.vr = dicomTag.vr.code;
            }

            if (text != null) {
               return StringHelper.format("{0}: {1}", new Object[]{dicomTag != null && dicomTag.keyword != null ? dicomTag.keyword : StringHelper.EMPTY, text});
            }

            EndianReader valueReader = this.reader;
            Object value = null;
            switch (currentVr) {
               case 11565:
               case 16709:
               case 16723:
               case 16724:
               case 17235:
               case 17473:
               case 17491:
               case 17492:
               case 18771:
               case 19535:
               case 19540:
               case 20558:
               case 21320:
               case 21332:
               case 21581:
               case 21833: {
                  byte[] bytes = valueReader.readBytes(length);
                  text = bytesToString(bytes);
                  value = bytes;
                  break;
               }
               case 17988:
               case 17996:
                  for(int i = 0; i < length; ++i) {
                     if (input.getPosition() + 1L > streamLength) {
                        return this.markEnded();
                     }

                     valueReader.readByte();
                  }
                  break;
               case 21329: {
                  if (dicomTag == null) {
                     int group = this.tag >> 16 & 0xffff & 0xffff;
                     int element = this.tag & 0xffff & 0xffff;
                     dicomTag = new DicomTag(group, element, VrTypes.SQ, StringHelper.EMPTY);
                  }

                  byte[] bytes = valueReader.readBytes(length);
                  value = bytes;
                  text = bytesToString(bytes);
                  break;
               }
               case 21843: {
                  if (length == 2) {
                     if (this.stream.getPosition() + 2L > streamLength) {
                        return this.markEnded();
                     }

                     value = valueReader.readUInt16() & 0xffff;
                     text = HexParser.toStringValue(value);
                     break;
                  }

                  StringBuilder builder = new StringBuilder(100);
                  int count = length / 2;
                  int[] values = new int[count];

                  for(int i = 0; i < count; ++i) {
                     if (input.getPosition() + 2L > streamLength) {
                        return this.markEnded();
                     }

                     int word = valueReader.readUInt16() & 0xffff;
                     values[i] = word;
                     builder.append(word).append(' ');
                  }

                  value = values;
                  text = builder.toString();
                  break;
               }
               default: {
                  String[] result = new String[]{null};
                  if (this.skipValueBytes(result)) {
                     value = text = result[0];
                     break;
                  }

                  return result[0];
               }
            }

            // item tag
            if (elementTag == -73728) {
               return StringHelper.EMPTY;
            }

            if (value == null) {
               value = text;
            }

            if (dicomTag != null && !StringHelper.isNullOrEmpty(text)) {
               if (dicomTag.vr == null) {
                  byte[] vrBytes = ValueConverter.toBytes(this.rawVr);
                  String vrName = StringHelper.fromChars(new char[]{(char)(vrBytes[0] & 255), (char)(vrBytes[1] & 255)});
                  VR tagVr = new VR(vrName, TypeHelper.typeOf(byte[].class), false);
                  dicomTag = new DicomTag(dicomTag.group, dicomTag.element, tagVr, dicomTag.keyword);
               }

               DicomElement dicomElement = new DicomElement(dicomTag, value, true);
               this.imageInfo.getDicomElements().addItem(dicomElement);
               return StringHelper.format("{0}: {1}", new Object[]{dicomTag.keyword, text});
            }

            return StringHelper.EMPTY;
         } else {
            this.undefinedLength = false;
            return StringHelper.EMPTY;
         }
      } else {
         this.ended = true;
         return StringHelper.EMPTY;
      }
   }

   private boolean skipValueBytes(String[] result) {
      for(int i = 0; i < this.valueLength; ++i) {
         if (this.stream.getPosition() + 1L > this.stream.getLength()) {
            result[0] = this.markEnded();
            return false;
         }

         this.reader.readByte();
      }

      result[0] = StringHelper.EMPTY;
      return true;
   }

   private void addElement(int elementTag, String text) {
      String line = this.formatElement(elementTag, text);
      if (!StringHelper.areEqual(line, StringHelper.EMPTY)) {
         this.imageInfo.getDicomInfo().addItem(line);
      }

   }

   private void addIntElement(int elementTag, int value) {
      this.addElement(elementTag, HexParser.toStringValue(value));
   }

   private int boundedLength() {
      long remaining = this.stream.getLength() - this.stream.getPosition();
      if (this.valueLength <= 0 || remaining <= 0L) {
         return 0;
      }

      return (int)Math.min((long)this.valueLength, remaining);
   }

   private boolean readTransferSyntax() {
      boolean result = true;
      String uid = this.reader.readString(this.boundedLength());
      this.addElement(this.tag, uid);
      if (StringHelper.indexOf(uid, "1.2.840.10008.1.2.2") >= 0) {
         this.bigEndian = true;
      }

      this.imageInfo.setTransferSyntax(TransferSyntaxes.findByUid(uid));
      return result;
   }

   private void readTextElement() {
      String text = this.reader.readString(this.boundedLength());
      this.addElement(this.tag, text);
   }

   private void readDecimalElement() {
      String text = this.reader.readString(this.boundedLength());
      this.addElement(this.tag, text);
      double number = HexParser.toDouble(text, this.culture);
      if (number > 1.0) {
         this.imageInfo.setNumberOfFrames(TypeHelper.castToInt(number));
      }

   }

   private void readSamplesPerPixel() {
      this.imageInfo.setSamplesPerPixel(this.reader.readUInt16());
      this.addIntElement(this.tag, this.imageInfo.getSamplesPerPixel());
   }

   private void readPhotometric() {
      String interpretation = StringHelper.trim(this.reader.readString(this.boundedLength()));
      this.imageInfo.setPhotoInterpretation(interpretation);
      this.imageInfo.setSamplesPerPixel(PhotometricInterpretation.getSamplesPerPixel(interpretation));
      this.addElement(this.tag, this.imageInfo.getPhotoInterpretation());
   }

   private void readPlanarConfiguration() {
      this.imageInfo.setPlanarConfiguration(this.reader.readUInt16());
      this.addIntElement(this.tag, this.imageInfo.getPlanarConfiguration());
   }

   private void readHeight() {
      this.imageInfo.setHeight(this.reader.readUInt16());
      this.addIntElement(this.tag, this.imageInfo.getHeight());
   }

   private void readWidth() {
      this.imageInfo.setWidth(this.reader.readUInt16());
      this.addIntElement(this.tag, this.imageInfo.getWidth());
   }

   private void readStringElement() {
      String text = this.reader.readString(this.boundedLength());
      this.addElement(this.tag, text);
   }

   private void readNameElement() {
      String text = this.reader.readString(this.boundedLength());
      this.addElement(this.tag, text);
   }

   private void readBitsAllocated() {
      this.imageInfo.setBitsAllocated(this.reader.readUInt16());
      this.addIntElement(this.tag, this.imageInfo.getBitsAllocated());
   }

   private void readPixelRepresentation() {
      this.imageInfo.setPixelRepresentation(this.reader.readUInt16());
      this.addIntElement(this.tag, this.imageInfo.getPixelRepresentation());
   }

   private void readFirstDecimal() {
      String text = this.reader.readString(this.boundedLength());
      int separator = StringHelper.indexOfChar(text, '\\');
      if (separator != -1) {
         text = StringHelper.substring(text, 0, separator);
      }

      text = text.trim();
      this.imageInfo.setWindowCenter(HexParser.toDouble(text, this.culture));
      this.addElement(this.tag, text);
   }

   private void readDecimalMultiValue() {
      String text = this.reader.readString(this.boundedLength());
      if (text == null) {
         text = StringHelper.EMPTY;
      }

      int separator = StringHelper.indexOfChar(text, '\\');
      if (separator != -1 && text.length() >= separator + 1) {
         text = StringHelper.substring(text, 0, separator);
      }

      text = text.trim();
      this.imageInfo.setWindowWidth(HexParser.toDouble(text, this.culture));
      this.addElement(this.tag, text);
   }

   private void readRealValue() {
      String text = this.reader.readString(this.boundedLength());
      this.imageInfo.setRescaleIntercept(HexParser.toDouble(text, this.culture));
      this.addElement(this.tag, text);
   }

   private void readRealValueD() {
      String text = this.reader.readString(this.boundedLength());
      this.imageInfo.setRescaleSlope(HexParser.toDouble(text, this.culture));
      this.addElement(this.tag, text);
   }

   private void readIntValuesB() {
      this.imageInfo.setRedLookupTable(this.reader.readWords(this.boundedLength()));
      this.addIntElement(this.tag, this.valueLength / 2);
   }

   private void readIntValuesC() {
      this.imageInfo.setGreenLookupTable(this.reader.readWords(this.boundedLength()));
      this.addIntElement(this.tag, this.valueLength / 2);
   }

   private void readIntValuesD() {
      this.imageInfo.setBlueLookupTable(this.reader.readWords(this.boundedLength()));
      this.addIntElement(this.tag, this.valueLength / 2);
   }

   private boolean readDicomHeaderBytes() {
      Stream input = this.stream;
      int headerLength = (int)input.getPosition();
      this.imageInfo.setDicomHeaderLength(headerLength);
      this.imageInfo.getDicomInfo().addItem(StringHelper.format("{0}: {1}", new Object[]{DicomTagDictionary.pixelData.keyword, Integer.valueOf(headerLength)}));
      this.imageInfo.setDicomHeaderInfoByBytes(new byte[headerLength]);
      input.setPosition(0L);
      input.read(this.imageInfo.getDicomHeaderInfoByBytes(), 0, headerLength);
      if (this.undefinedLength) {
         this.addElement(this.tag, (String)null);
         return false;
      } else {
         return true;
      }
   }

   private static String bytesToString(byte[] bytes) {
      String text = TextEncodings.getDefault().getString(bytes, 0, bytes.length);
      text = StringHelper.replace(text, "\u0000", StringHelper.EMPTY);
      return text;
   }
}
