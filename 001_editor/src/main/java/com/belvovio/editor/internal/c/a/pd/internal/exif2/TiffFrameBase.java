/*
 * Presents one frame's EXIF and GPS metadata as typed properties over the tag storage it inherits
 * from TagStore. Each getter and setter addresses one numeric tag id and picks the inherited
 * accessor that matches the value's shape: single or arrayed rationals, strings, raw byte arrays,
 * ints or longs. Property setters write through index -1, the same slot used by getTags and
 * setTags, while getTagsAt0 to getTagsAt2 reach slots 0 to 2. The maker-note bytes are decoded
 * lazily into a cached PropertyValue array; the needsDecoding flag ties that cache to
 * setMakerNote. Pixel dimensions go through getLongValue and setLongTag, which choose between a
 * SHORT and a LONG tag by magnitude.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.detection.DecoderRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.tiff.value2.LongArrayValue;
import com.belvovio.editor.internal.tiff.value2.ShortField;
import com.belvovio.editor.internal.tiff.value2.TiffByteArrayValue;
import com.belvovio.editor.internal.tiff.value2.TiffValue;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Fraction;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Rational2;

/**
 * Holds no tag data of its own; apart from the maker-note cache and the enabled flag, all state
 * lives in TagStore and is reached through its accessors.
 */
public class TiffFrameBase extends TagStore {
   /**
    * True whenever the cached decodedTags may no longer match the maker-note bytes. It is set by
    * every constructor and by setMakerNote, and cleared only after a decode in getMakerNoteTags.
    */
   private boolean needsDecoding;
   /**
    * Result of the last maker-note decode. It stays null until getMakerNoteTags first finds
    * maker-note bytes.
    */
   private PropertyValue[] decodedTags;
   /**
    * Passed to DecoderRegistry.decode as its second argument. It is read only at decode time, so
    * changing it after a decode has no effect until setMakerNote marks the cache stale again.
    */
   private boolean enabled;

   /**
    * Starts with empty tag storage and the maker-note cache marked stale.
    */
   public TiffFrameBase() {
      this.needsDecoding = true;
   }

   /**
    * Loads the given tags into slot -1, the same slot the property setters write to.
    */
   public TiffFrameBase(PropertyValue[] tags) {
      this.needsDecoding = true;
      this.setTags(tags);
   }

   /**
    * Fills slots 0, 1 and 2 in that order, one array each; slot -1 is left untouched.
    */
   public TiffFrameBase(PropertyValue[] tags0, PropertyValue[] tags1, PropertyValue[] tags2) {
      this.needsDecoding = true;
      this.setTagsAt0(tags0);
      this.setTagsAt1(tags1);
      this.setTagsAt2(tags2);
   }

   /**
    * Reports the flag that getMakerNoteTags forwards to the decoder.
    */
   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Returns only the first rational of the tag through getFirstRational; the setter writes one
    * value the same way.
    */
   public Rational2 getApertureValue() {
      return this.getFirstRational(37378);
   }

   public void setApertureValue(Rational2 apertureValue) {
      this.setFirstRational(37378, apertureValue, -1);
   }

   public String getBodySerialNumber() {
      return this.getString(42033);
   }

   public void setBodySerialNumber(String bodySerialNumber) {
      this.setString(42033, bodySerialNumber, -1);
   }

   /**
    * Uses the Fraction-typed getRational rather than getFirstRational, so this property has a
    * different value type from the Rational2 ones such as getApertureValue.
    */
   public Fraction getBrightnessValue() {
      return this.getRational(37379);
   }

   public void setBrightnessValue(Fraction brightnessValue) {
      this.setRational(37379, brightnessValue, -1);
   }

   /**
    * Raw UNDEFINED-type bytes are returned as getUndefined yields them, with no decoding.
    */
   public byte[] getCFAPattern() {
      return this.getUndefined(41730);
   }

   public void setCFAPattern(byte[] CFAPattern) {
      this.setUndefined(41730, CFAPattern, -1);
   }

   public String getCameraOwnerName() {
      return this.getString(42032);
   }

   public void setCameraOwnerName(String cameraOwnerName) {
      this.setString(42032, cameraOwnerName, -1);
   }

   /**
    * Passes 1 as the second argument to getInt, while the other int getters in this class pass 0.
    */
   public int getColorSpace() {
      int value = this.getInt(40961, 1);
      // The value read is passed through castToInt32 before it is returned; most int getters here
      // use the same step.
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setColorSpace(int colorSpace) {
      this.setInt(40961, colorSpace, -1);
   }

   public byte[] getComponentsConfiguration() {
      return this.getUndefined(37121);
   }

   public void setComponentsConfiguration(byte[] componentsConfiguration) {
      this.setUndefined(37121, componentsConfiguration, -1);
   }

   public Rational2 getCompressedBitsPerPixel() {
      return this.getFirstRational(37122);
   }

   public void setCompressedBitsPerPixel(Rational2 compressedBitsPerPixel) {
      this.setFirstRational(37122, compressedBitsPerPixel, -1);
   }

   public int getContrast() {
      int value = this.getInt(41992, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setContrast(int contrast) {
      this.setInt(41992, contrast, -1);
   }

   public int getCustomRendered() {
      int value = this.getInt(41985, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setCustomRendered(int customRendered) {
      this.setInt(41985, customRendered, -1);
   }

   public String getDateTimeDigitized() {
      return this.getString(36868);
   }

   public void setDateTimeDigitized(String dateTimeDigitized) {
      this.setString(36868, dateTimeDigitized, -1);
   }

   public String getDateTimeOriginal() {
      return this.getString(36867);
   }

   public void setDateTimeOriginal(String dateTimeOriginal) {
      this.setString(36867, dateTimeOriginal, -1);
   }

   public byte[] getDeviceSettingDescription() {
      return this.getUndefined(41995);
   }

   public void setDeviceSettingDescription(byte[] deviceSettingDescription) {
      this.setUndefined(41995, deviceSettingDescription, -1);
   }

   public Rational2 getDigitalZoomRatio() {
      return this.getFirstRational(41988);
   }

   public void setDigitalZoomRatio(Rational2 digitalZoomRatio) {
      this.setFirstRational(41988, digitalZoomRatio, -1);
   }

   public byte[] getExifVersion() {
      return this.getUndefined(36864);
   }

   public void setExifVersion(byte[] exifVersion) {
      this.setUndefined(36864, exifVersion, -1);
   }

   public Fraction getExposureBiasValue() {
      return this.getRational(37380);
   }

   public void setExposureBiasValue(Fraction exposureBiasValue) {
      this.setRational(37380, exposureBiasValue, -1);
   }

   public Rational2 getExposureIndex() {
      return this.getFirstRational(41493);
   }

   public void setExposureIndex(Rational2 exposureIndex) {
      this.setFirstRational(41493, exposureIndex, -1);
   }

   public int getExposureMode() {
      int value = this.getInt(41986, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setExposureMode(int exposureMode) {
      this.setInt(41986, exposureMode, -1);
   }

   public int getExposureProgram() {
      int value = this.getInt(34850, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setExposureProgram(int exposureProgram) {
      this.setInt(34850, exposureProgram, -1);
   }

   public Rational2 getExposureTime() {
      return this.getFirstRational(33434);
   }

   public void setExposureTime(Rational2 exposureTime) {
      this.setFirstRational(33434, exposureTime, -1);
   }

   public Rational2 getFNumber() {
      return this.getFirstRational(33437);
   }

   public void setFNumber(Rational2 fNumber) {
      this.setFirstRational(33437, fNumber, -1);
   }

   /**
    * Reads only the first byte of the UNDEFINED tag. If the data is null or empty, the result is
    * 0.
    */
   public byte getFileSource() {
      byte[] data = this.getUndefined(41728);
      byte fileSource = 0;
      if(data != null && data.length > 0) {
         // The byte goes through castToInt32 and is then narrowed back to a byte for the return
         // type.
         fileSource = (byte)TypeHelper.castToInt32(Byte.valueOf(data[0]), 6);
      }

      return (byte)fileSource;
   }

   /**
    * Wraps the single byte in a one-element array, because the tag is stored as an UNDEFINED byte
    * array.
    */
   public void setFileSource(byte fileSource) {
      byte[] data = new byte[]{fileSource};
      this.setUndefined(41728, data, -1);
   }

   public int getFlash() {
      int value = this.getInt(37385, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setFlash(int flash) {
      this.setInt(37385, flash, -1);
   }

   public Rational2 getFlashEnergy() {
      return this.getFirstRational(41483);
   }

   public void setFlashEnergy(Rational2 flashEnergy) {
      this.setFirstRational(41483, flashEnergy, -1);
   }

   public byte[] getFlashpixVersion() {
      return this.getUndefined(40960);
   }

   public void setFlashpixVersion(byte[] flashpixVersion) {
      this.setUndefined(40960, flashpixVersion, -1);
   }

   public Rational2 getFocalLength() {
      return this.getFirstRational(37386);
   }

   public void setFocalLength(Rational2 focalLength) {
      this.setFirstRational(37386, focalLength, -1);
   }

   /**
    * Returns getInt's result directly, without the castToInt32 step that its neighbouring int
    * getters apply.
    */
   public int getFocalLengthIn35mmFilm() {
      return this.getInt(41989, 0);
   }

   public void setFocalLengthIn35mmFilm(int focalLengthIn35mmFilm) {
      this.setInt(41989, focalLengthIn35mmFilm, -1);
   }

   public int getFocalPlaneResolutionUnit() {
      int value = this.getInt(41488, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setFocalPlaneResolutionUnit(int focalPlaneResolutionUnit) {
      this.setInt(41488, focalPlaneResolutionUnit, -1);
   }

   public Rational2 getFocalPlaneXResolution() {
      return this.getFirstRational(41486);
   }

   public void setFocalPlaneXResolution(Rational2 focalPlaneXResolution) {
      this.setFirstRational(41486, focalPlaneXResolution, -1);
   }

   public Rational2 getFocalPlaneYResolution() {
      return this.getFirstRational(41487);
   }

   public void setFocalPlaneYResolution(Rational2 focalPlaneYResolution) {
      this.setFirstRational(41487, focalPlaneYResolution, -1);
   }

   /**
    * GPS properties share the same store and slot -1 as the EXIF properties; only their tag ids
    * differ, and those ids are small.
    */
   public Rational2 getGPSAltitude() {
      return this.getFirstRational(6);
   }

   public void setGPSAltitude(Rational2 GPSAltitude) {
      this.setFirstRational(6, GPSAltitude, -1);
   }

   /**
    * Reads the first byte through getBytes, not getUndefined, so it expects a byte-typed tag. If
    * the data is null or empty, the result is 0.
    */
   public byte getGPSAltitudeRef() {
      byte[] data = this.getBytes(5);
      byte altitudeRef = 0;
      if(data != null && data.length > 0) {
         altitudeRef = data[0];
      }

      // The chosen byte, or the 0 default, is passed through castToByte before it is returned.
      return (byte)TypeHelper.castToByte(Byte.valueOf(altitudeRef), 6);
   }

   /**
    * Stores the byte as a one-element array through setBytes, matching the getBytes read in the
    * getter.
    */
   public void setGPSAltitudeRef(byte GPSAltitudeRef) {
      byte[] data = new byte[]{GPSAltitudeRef};
      this.setBytes(5, data, -1);
   }

   public byte[] getGPSAreaInformation() {
      return this.getUndefined(28);
   }

   public void setGPSAreaInformation(byte[] GPSAreaInformation) {
      this.setUndefined(28, GPSAreaInformation, -1);
   }

   public Rational2 getGPSDOP() {
      return this.getFirstRational(11);
   }

   public void setGPSDOP(Rational2 GPSDOP) {
      this.setFirstRational(11, GPSDOP, -1);
   }

   public Rational2 getGPSDestBearing() {
      return this.getFirstRational(24);
   }

   public void setGPSDestBearing(Rational2 GPSDestBearing) {
      this.setFirstRational(24, GPSDestBearing, -1);
   }

   public String getGPSDestBearingRef() {
      return this.getString(23);
   }

   public void setGPSDestBearingRef(String GPSDestBearingRef) {
      this.setString(23, GPSDestBearingRef, -1);
   }

   public Rational2 getGPSDestDistance() {
      return this.getFirstRational(26);
   }

   public void setGPSDestDistance(Rational2 GPSDestDistance) {
      this.setFirstRational(26, GPSDestDistance, -1);
   }

   public String getGPSDestDistanceRef() {
      return this.getString(25);
   }

   public void setGPSDestDistanceRef(String GPSDestDistanceRef) {
      this.setString(25, GPSDestDistanceRef, -1);
   }

   /**
    * Coordinates are handled as whole Rational2 arrays through getRationals and setRationals, not
    * as a single first value.
    */
   public Rational2[] getGPSDestLatitude() {
      return this.getRationals(20);
   }

   public void setGPSDestLatitude(Rational2[] GPSDestLatitude) {
      this.setRationals(20, GPSDestLatitude, -1);
   }

   public String getGPSDestLatitudeRef() {
      return this.getString(19);
   }

   public void setGPSDestLatitudeRef(String GPSDestLatitudeRef) {
      this.setString(19, GPSDestLatitudeRef, -1);
   }

   public Rational2[] getGPSDestLongitude() {
      return this.getRationals(22);
   }

   public void setGPSDestLongitude(Rational2[] GPSDestLongitude) {
      this.setRationals(22, GPSDestLongitude, -1);
   }

   public String getGPSDestLongitudeRef() {
      return this.getString(21);
   }

   public void setGPSDestLongitudeRef(String GPSDestLongitudeRef) {
      this.setString(21, GPSDestLongitudeRef, -1);
   }

   /**
    * Like getFocalLengthIn35mmFilm, this returns getInt's value with no castToInt32 step.
    */
   public int getGPSDifferential() {
      return this.getInt(30, 0);
   }

   public void setGPSDifferential(int GPSDifferential) {
      this.setInt(30, GPSDifferential, -1);
   }

   public Rational2 getGPSImgDirection() {
      return this.getFirstRational(17);
   }

   public void setGPSImgDirection(Rational2 GPSImgDirection) {
      this.setFirstRational(17, GPSImgDirection, -1);
   }

   public String getGPSImgDirectionRef() {
      return this.getString(16);
   }

   public void setGPSImgDirectionRef(String GPSImgDirectionRef) {
      this.setString(16, GPSImgDirectionRef, -1);
   }

   public String getGPSDateStamp() {
      return this.getString(29);
   }

   public void setGPSDateStamp(String GPSDateStamp) {
      this.setString(29, GPSDateStamp, -1);
   }

   public Rational2[] getGPSLatitude() {
      return this.getRationals(2);
   }

   public void setGPSLatitude(Rational2[] GPSLatitude) {
      this.setRationals(2, GPSLatitude, -1);
   }

   public String getGPSLatitudeRef() {
      return this.getString(1);
   }

   public void setGPSLatitudeRef(String GPSLatitudeRef) {
      this.setString(1, GPSLatitudeRef, -1);
   }

   public Rational2[] getGPSLongitude() {
      return this.getRationals(4);
   }

   public void setGPSLongitude(Rational2[] GPSLongitude) {
      this.setRationals(4, GPSLongitude, -1);
   }

   public String getGPSLongitudeRef() {
      return this.getString(3);
   }

   public void setGPSLongitudeRef(String GPSLongitudeRef) {
      this.setString(3, GPSLongitudeRef, -1);
   }

   public String getGPSMapDatum() {
      return this.getString(18);
   }

   public void setGPSMapDatum(String GPSMapDatum) {
      this.setString(18, GPSMapDatum, -1);
   }

   public String getGPSMeasureMode() {
      return this.getString(10);
   }

   public void setGPSMeasureMode(String GPSMeasureMode) {
      this.setString(10, GPSMeasureMode, -1);
   }

   public byte[] getGPSProcessingMethod() {
      return this.getUndefined(27);
   }

   public void setGPSProcessingMethod(byte[] GPSProcessingMethod) {
      this.setUndefined(27, GPSProcessingMethod, -1);
   }

   public String getGPSSatellites() {
      return this.getString(8);
   }

   public void setGPSSatellites(String GPSSatellites) {
      this.setString(8, GPSSatellites, -1);
   }

   public Rational2 getGPSSpeed() {
      return this.getFirstRational(13);
   }

   public void setGPSSpeed(Rational2 GPSSpeed) {
      this.setFirstRational(13, GPSSpeed, -1);
   }

   public String getGPSSpeedRef() {
      return this.getString(12);
   }

   public void setGPSSpeedRef(String GPSSpeedRef) {
      this.setString(12, GPSSpeedRef, -1);
   }

   public String getGPSStatus() {
      return this.getString(9);
   }

   public void setGPSStatus(String GPSStatus) {
      this.setString(9, GPSStatus, -1);
   }

   public Rational2[] getGPSTimeStamp() {
      return this.getRationals(7);
   }

   public void setGPSTimeStamp(Rational2[] GPSTimeStamp) {
      this.setRationals(7, GPSTimeStamp, -1);
   }

   public String getGPSTrack() {
      return this.getString(15);
   }

   public void setGPSTrack(String GPSTrack) {
      this.setString(15, GPSTrack, -1);
   }

   public String getGPSTrackRef() {
      return this.getString(14);
   }

   public void setGPSTrackRef(String GPSTrackRef) {
      this.setString(14, GPSTrackRef, -1);
   }

   /**
    * Uses getBytes and setBytes, the same accessor pair as GPSAltitudeRef, unlike the
    * getUndefined-based byte properties.
    */
   public byte[] getGPSVersionID() {
      return this.getBytes(0);
   }

   public void setGPSVersionID(byte[] GPSVersionID) {
      this.setBytes(0, GPSVersionID, -1);
   }

   public int getGainControl() {
      int value = this.getInt(41991, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setGainControl(int gainControl) {
      this.setInt(41991, gainControl, -1);
   }

   public Rational2 getGamma() {
      return this.getFirstRational(42240);
   }

   public void setGamma(Rational2 gamma) {
      this.setFirstRational(42240, gamma, -1);
   }

   /**
    * Read back through getLong, with 0L passed as the second argument.
    */
   public long getISOSpeed() {
      return this.getLong(34867, 0L);
   }

   public void setISOSpeed(long iSOSpeed) {
      // the value passes through a 16-bit conversion before it is stored
      int shortValue = TypeHelper.castToUInt16(Long.valueOf(iSOSpeed), 10);
      // The 16-bit result is converted with castToUInt32 because setLong takes a long.
      long converted = TypeHelper.castToUInt32(Integer.valueOf(shortValue), 8);
      this.setLong(34867, converted, -1);
   }

   public long getISOSpeedLatitudeyyy() {
      return this.getLong(34868, 0L);
   }

   /**
    * Applies the same UInt16-then-UInt32 conversion as setISOSpeed before storing under its own
    * tag id.
    */
   public void setISOSpeedLatitudeyyy(long iSOSpeedLatitudeyyy) {
      int shortValue = TypeHelper.castToUInt16(Long.valueOf(iSOSpeedLatitudeyyy), 10);
      long converted = TypeHelper.castToUInt32(Integer.valueOf(shortValue), 8);
      this.setLong(34868, converted, -1);
   }

   public long getISOSpeedLatitudezzz() {
      return this.getLong(34869, 0L);
   }

   public void setISOSpeedLatitudezzz(long iSOSpeedLatitudezzz) {
      int shortValue = TypeHelper.castToUInt16(Long.valueOf(iSOSpeedLatitudezzz), 10);
      long converted = TypeHelper.castToUInt32(Integer.valueOf(shortValue), 8);
      this.setLong(34869, converted, -1);
   }

   public long getISOSpeedRatings() {
      return this.getLong(34855, 0L);
   }

   /**
    * Uses the same UInt16-then-UInt32 conversion path as setISOSpeed.
    */
   public void setISOSpeedRatings(long iSOSpeedRatings) {
      int shortValue = TypeHelper.castToUInt16(Long.valueOf(iSOSpeedRatings), 10);
      long converted = TypeHelper.castToUInt32(Integer.valueOf(shortValue), 8);
      this.setLong(34855, converted, -1);
   }

   public String getImageUniqueID() {
      return this.getString(42016);
   }

   public void setImageUniqueID(String imageUniqueID) {
      this.setString(42016, imageUniqueID, -1);
   }

   public String getLensMake() {
      return this.getString(42035);
   }

   public void setLensMake(String lensMake) {
      this.setString(42035, lensMake, -1);
   }

   public String getLensModel() {
      return this.getString(42036);
   }

   public void setLensModel(String lensModel) {
      this.setString(42036, lensModel, -1);
   }

   public String getLensSerialNumber() {
      return this.getString(42037);
   }

   public void setLensSerialNumber(String lensSerialNumber) {
      this.setString(42037, lensSerialNumber, -1);
   }

   public Rational2[] getLensSpecification() {
      return this.getRationals(42034);
   }

   public void setLensSpecification(Rational2[] lensSpecification) {
      this.setRationals(42034, lensSpecification, -1);
   }

   public int getLightSource() {
      int value = this.getInt(37384, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setLightSource(int lightSource) {
      this.setInt(37384, lightSource, -1);
   }

   /**
    * Returns the decoded maker-note tags, decoding at most once per maker-note value. If there are
    * no maker-note bytes, no decode runs and the current cache is returned unchanged.
    */
   public PropertyValue[] getMakerNoteTags() {
      // decoded lazily and cached until the maker note is replaced
      if(this.needsDecoding && this.getMakerNote() != null) {
         // getMakerNote is called a second time here to fetch the bytes handed to the decoder,
         // together with the current enabled flag.
         this.decodedTags = DecoderRegistry.decode(this.getMakerNote(), this.isEnabled());
         // Cleared only after decode returns; if decode throws, the flag stays true and the next
         // call tries again.
         this.needsDecoding = false;
      }

      // Callers receive the cached array itself, so repeated calls return the same reference until
      // a new decode replaces it.
      return this.decodedTags;
   }

   public byte[] getMakerNote() {
      return this.getUndefined(37500);
   }

   /**
    * Only this setter resets the cache flag. Writing tag 37500 through setTags or setUndefined
    * directly leaves the previously decoded tags in place.
    */
   public void setMakerNote(byte[] makerNote) {
      this.setUndefined(37500, makerNote, -1);
      this.needsDecoding = true;
   }

   public Rational2 getMaxApertureValue() {
      return this.getFirstRational(37381);
   }

   public void setMaxApertureValue(Rational2 maxApertureValue) {
      this.setFirstRational(37381, maxApertureValue, -1);
   }

   public int getMeteringMode() {
      int value = this.getInt(37383, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setMeteringMode(int meteringMode) {
      this.setInt(37383, meteringMode, -1);
   }

   public byte[] getOECF() {
      return this.getUndefined(34856);
   }

   public void setOECF(byte[] OECF) {
      this.setUndefined(34856, OECF, -1);
   }

   /**
    * getLongValue accepts either SHORT or LONG storage, so the value reads back the same way
    * whichever type setLongTag chose.
    */
   public long getPixelXDimension() {
      return this.getLongValue(40962);
   }

   /**
    * setLongTag stores 4000 as a ShortField and 70000 as a LongArrayValue.
    */
   public void setPixelXDimension(long pixelXDimension) {
      this.setLongTag(40962, pixelXDimension, -1);
   }

   public long getPixelYDimension() {
      return this.getLongValue(40963);
   }

   public void setPixelYDimension(long pixelYDimension) {
      this.setLongTag(40963, pixelYDimension, -1);
   }

   /**
    * Slot -1 is the slot that every property setter in this class writes to through its final
    * argument.
    */
   public PropertyValue[] getTags() {
      return this.getTags(-1);
   }

   public void setTags(PropertyValue[] tags) {
      this.setTags(-1, tags);
   }

   public long getRecommendedExposureIndex() {
      return this.getLong(34866, 0L);
   }

   /**
    * Same UInt16-then-UInt32 conversion as setISOSpeed, stored under its own tag id.
    */
   public void setRecommendedExposureIndex(long recommendedExposureIndex) {
      int shortValue = TypeHelper.castToUInt16(Long.valueOf(recommendedExposureIndex), 10);
      long converted = TypeHelper.castToUInt32(Integer.valueOf(shortValue), 8);
      this.setLong(34866, converted, -1);
   }

   public String getRelatedSoundFile() {
      return this.getString(40964);
   }

   public void setRelatedSoundFile(String relatedSoundFile) {
      this.setString(40964, relatedSoundFile, -1);
   }

   public int getSaturation() {
      int value = this.getInt(41993, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setSaturation(int saturation) {
      this.setInt(41993, saturation, -1);
   }

   public int getSceneCaptureType() {
      int value = this.getInt(41990, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setSceneCaptureType(int sceneCaptureType) {
      this.setInt(41990, sceneCaptureType, -1);
   }

   /**
    * Returns the first byte of the UNDEFINED data with no cast, or 0 when the data is null or
    * empty.
    */
   public byte getSceneType() {
      byte sceneType = 0;
      byte[] data = this.getUndefined(41729);
      if(data != null && data.length > 0) {
         sceneType = data[0];
      }

      return sceneType;
   }

   public void setSceneType(byte sceneType) {
      byte[] data = new byte[]{sceneType};
      this.setUndefined(41729, data, -1);
   }

   public int getSensingMethod() {
      int value = this.getInt(41495, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setSensingMethod(int sensingMethod) {
      this.setInt(41495, sensingMethod, -1);
   }

   /**
    * Another int getter without the castToInt32 step; getSharpness below follows the same pattern.
    */
   public int getSensitivityType() {
      return this.getInt(34864, 0);
   }

   public void setSensitivityType(int sensitivityType) {
      this.setInt(34864, sensitivityType, -1);
   }

   public int getSharpness() {
      return this.getInt(41994, 0);
   }

   public void setSharpness(int sharpness) {
      this.setInt(41994, sharpness, -1);
   }

   public Fraction getShutterSpeedValue() {
      return this.getRational(37377);
   }

   public void setShutterSpeedValue(Fraction shutterSpeedValue) {
      this.setRational(37377, shutterSpeedValue, -1);
   }

   public byte[] getSpatialFrequencyResponse() {
      return this.getUndefined(41484);
   }

   public void setSpatialFrequencyResponse(byte[] spatialFrequencyResponse) {
      this.setUndefined(41484, spatialFrequencyResponse, -1);
   }

   public String getSpectralSensitivity() {
      return this.getString(34852);
   }

   public void setSpectralSensitivity(String spectralSensitivity) {
      this.setString(34852, spectralSensitivity, -1);
   }

   public long getStandardOutputSensitivity() {
      return this.getLong(34865, 0L);
   }

   /**
    * Same conversion path as setISOSpeed before setLong.
    */
   public void setStandardOutputSensitivity(long standardOutputSensitivity) {
      int shortValue = TypeHelper.castToUInt16(Long.valueOf(standardOutputSensitivity), 10);
      long converted = TypeHelper.castToUInt32(Integer.valueOf(shortValue), 8);
      this.setLong(34865, converted, -1);
   }

   /**
    * Subject area is kept as a whole int array through getInts and setInts.
    */
   public int[] getSubjectArea() {
      return this.getInts(37396);
   }

   public void setSubjectArea(int[] subjectArea) {
      this.setInts(37396, subjectArea, -1);
   }

   public Rational2 getSubjectDistance() {
      return this.getFirstRational(37382);
   }

   public void setSubjectDistance(Rational2 subjectDistance) {
      this.setFirstRational(37382, subjectDistance, -1);
   }

   public int getSubjectDistanceRange() {
      int value = this.getInt(41996, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setSubjectDistanceRange(int subjectDistanceRange) {
      this.setInt(41996, subjectDistanceRange, -1);
   }

   public int[] getSubjectLocation() {
      return this.getInts(41492);
   }

   public void setSubjectLocation(int[] subjectLocation) {
      this.setInts(41492, subjectLocation, -1);
   }

   public String getSubsecTime() {
      return this.getString(37520);
   }

   public void setSubsecTime(String subsecTime) {
      this.setString(37520, subsecTime, -1);
   }

   public String getSubsecTimeDigitized() {
      return this.getString(37522);
   }

   public void setSubsecTimeDigitized(String subsecTimeDigitized) {
      this.setString(37522, subsecTimeDigitized, -1);
   }

   public String getSubsecTimeOriginal() {
      return this.getString(37521);
   }

   public void setSubsecTimeOriginal(String subsecTimeOriginal) {
      this.setString(37521, subsecTimeOriginal, -1);
   }

   /**
    * Yields text only when the stored value is a TiffByteArrayValue. Any other value type leaves
    * the result null.
    */
   public String getUserComment() {
      PropertyValue tag = this.getValue(37510);
      String comment = null;
      if(TypeHelper.isInstanceOf(tag, TiffByteArrayValue.class)) {
         byte[] bytes = ((TiffByteArrayValue)tag).getBytes();
         // Decodes every stored byte from offset 0, using the same TextEncoding instance that
         // setUserComment encodes with, so the text round-trips through one encoding.
         comment = TextEncoding.getInstance().getString(bytes, 0, bytes.length);
      }

      return comment;
   }

   /**
    * Null is rejected rather than treated as a tag removal. Use deleteTag(37510) to clear the
    * comment.
    */
   public void setUserComment(String userComment) {
      if(userComment == null) {
         // The exception is given the parameter name "value", not "userComment".
         throw new ArgumentNullException2("value");
      } else {
         // Encodes all characters of the string, from index 0 to its length, and stores the result
         // as UNDEFINED bytes, which getUserComment reads back as a TiffByteArrayValue.
         byte[] bytes = TextEncoding.getInstance().getBytes(StringUtil.toCharArray(userComment), 0, userComment.length());
         this.setUndefined(37510, bytes, -1);
      }
   }

   public int getWhiteBalance() {
      int value = this.getInt(41987, 0);
      return TypeHelper.castToInt32(Integer.valueOf(value), 8);
   }

   public void setWhiteBalance(int whiteBalance) {
      this.setInt(41987, whiteBalance, -1);
   }

   /**
    * Reads tag 318 as a whole Rational2 array through getRationals.
    */
   public Rational2[] getWhitePoint() {
      return this.getRationals(318);
   }

   public void setWhitePoint(Rational2[] whitePoint) {
      this.setRationals(318, whitePoint, -1);
   }

   /**
    * Slots 0, 1 and 2 are kept apart from slot -1, so tags set here are not what getTags returns.
    */
   public PropertyValue[] getTagsAt0() {
      return this.getTags(0);
   }

   public void setTagsAt0(PropertyValue[] tagsAt0) {
      this.setTags(0, tagsAt0);
   }

   public PropertyValue[] getTagsAt1() {
      return this.getTags(1);
   }

   public void setTagsAt1(PropertyValue[] tagsAt1) {
      this.setTags(1, tagsAt1);
   }

   public PropertyValue[] getTagsAt2() {
      return this.getTags(2);
   }

   public void setTagsAt2(PropertyValue[] tagsAt2) {
      this.setTags(2, tagsAt2);
   }

   /**
    * Both deleteTag and discardTag call removeTag with the id unchanged, so either name gives the
    * same result.
    */
   public void deleteTag(int id) {
      this.removeTag(id);
   }

   public void discardTag(int id) {
      this.removeTag(id);
   }

   /**
    * Returns the first element of a SHORT or LONG tag as a long. It returns 0 for any other value
    * type or an empty values array.
    */
   protected long getLongValue(int id) {
      PropertyValue tag = this.getValue(id);
      long result = 0L;
      // The length check comes before the element read, so an empty SHORT array yields 0 instead
      // of an index error.
      if(TypeHelper.isInstanceOf(tag, ShortField.class) && TypeHelper.as(tag, ShortField.class).getValues().length > 0) {
         // The SHORT element is widened with castToUInt32 to fill the long result.
         result = TypeHelper.castToUInt32(Integer.valueOf(((ShortField)tag).getValues()[0]), 8);
      } else if(TypeHelper.isInstanceOf(tag, LongArrayValue.class) && TypeHelper.as(tag, LongArrayValue.class).getValues().length > 0) {
         // The LONG element is already a long and is returned without conversion.
         result = ((LongArrayValue)tag).getValues()[0];
      }

      return result;
   }

   // values that fit in 16 bits are stored as a SHORT tag, larger ones as a LONG tag
   protected void setLongTag(int id, long value, int index) {
      TiffValue tag;
      // Compares the value, converted with castToUInt32, against the 65535 bound. For example,
      // 65535 takes the SHORT branch and 65536 takes the LONG branch.
      if(TypeHelper.castToUInt32(Long.valueOf(value), 10) <= TypeHelper.castToUInt16(Integer.valueOf(65535), 8)) {
         ShortField shortTag = new ShortField(id);
         // The value is converted with castToUInt16 before it goes into the one-element int array
         // that ShortField stores.
         int shortValue = TypeHelper.castToUInt16(Long.valueOf(value), 10);
         shortTag.setValues(new int[]{shortValue});
         tag = shortTag;
      } else {
         // Larger values are kept whole in a one-element long array.
         LongArrayValue longTag = new LongArrayValue(id);
         longTag.setValues(new long[]{value});
         tag = longTag;
      }

      // Either tag type is written through setValue with the caller's index; every caller in this
      // class passes -1.
      this.setValue(tag, index);
   }
}
