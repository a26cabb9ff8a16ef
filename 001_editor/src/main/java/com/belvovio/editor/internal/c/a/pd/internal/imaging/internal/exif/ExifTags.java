package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ByteArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.LongArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ShortArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffSRational;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * A helper object that defines getters and setters for all known EXIF tags.
 */
public class ExifTags extends TagCache {
    /**
     * Cached result of parsing the MakerNote bytes. It is null until getMakerNoteEntries first
     * parses a MakerNote that is present. It is replaced only by a later parse, never by
     * setMakerNote itself.
     */
    private TiffDataType2[] makerNoteEntries;
    /**
     * Whether the MakerNote entries have to be parsed again on the next request.
     */
    private boolean readOnly = true;

    /**
     * A boolean value which defines whether Tag was loaded from the stream in the Read-Only mode or not.
     */
    private boolean readOnlyFlag;

    /**
     * A default constructor.
     */
    public ExifTags() {
    }

    /**
     * A constructor which initializes main tags collection.
     *
     * @param entries The main tags collection.
     */
    public ExifTags(TiffDataType2[] entries) {
        // This constructor passes -1 to setItems, the same value every tag setter here passes. The
        // three-array constructor uses 0, 1 and 2 instead, so the two constructors fill different
        // collections.
        this.setEntries(entries);
    }

    /**
     * A constructor which initializes main, MakerNote and Interoperability tags collections.
     *
     * @param mainEntries    The main tags collection.
     * @param makerNoteTags  The MakerNote tags collection.
     * @param interopertTags The Interoperability tags collection.
     */
    public ExifTags(TiffDataType2[] mainEntries, TiffDataType2[] makerNoteTags, TiffDataType2[] interopertTags) {
        // The main, MakerNote and Interoperability arrays go to indexes 0, 1 and 2 in that order,
        // matching getEntries0, getEntries1 and getEntries2.
        this.setEntries0(mainEntries);
        this.setEntries1(makerNoteTags);
        this.setEntries2(interopertTags);
    }

    /**
     * A boolean value which defines whether Tag was loaded from the stream in the Read-Only mode or not.
     */
    public boolean isReadOnly() {
        // Returns readOnlyFlag, which only setReadOnly changes. The readOnly field is a separate
        // flag that marks the MakerNote cache as needing a parse, and this getter does not read
        // it.
        return this.readOnlyFlag;
    }

    /**
     * A boolean value which defines whether Tag was loaded from the stream in the Read-Only mode or not.
     */
    public void setReadOnly(boolean value) {
        // The new value is used only when MakerNote entries are next parsed, because
        // getMakerNoteEntries passes it to ImageLoader.load at that point.
        this.readOnlyFlag = value;
    }

    /**
     * Gets a value of tag #37378. The actual aperture of the lens when the image was taken. Unit is the APEX (Additive
     * System of Photographic Exposure) value.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getApertureValue() {
        // Rational getters return null when the tag is missing, unlike the int getters, which
        // substitute a default value.
        return getSignedRational(37378);
    }

    /**
     * Sets a value of tag #37378. The actual aperture of the lens when the image was taken. Unit is the APEX (Additive
     * System of Photographic Exposure) value.
     *
     * @param value The value to set as a Rational2.
     */
    public void setApertureValue(Rational2 value) {
        this.setSignedRational(37378, value, -1);
    }

    /**
     * Gets a value of tag #42033. This tag records the serial number of the body of the camera that was used in taking
     * the image.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getBodySerialNumber() {
        return this.getString(42033);
    }

    /**
     * Sets a value of tag #42033. This tag records the serial number of the body of the camera that was used in taking
     * the image.
     *
     * @param value The value to set as a string.
     */
    public void setBodySerialNumber(String value) {
        this.setString(42033, value, -1);
    }

    /**
     * Gets a value of tag #37379. The value of brightness. Unit is the APEX (Additive System of Photographic Exposure)
     * value. Ordinarily it is given in the range of -99.99 to 99.99.
     *
     * @return Tag's value as the TiffSRational, or null if tag is not set.
     */
    public TiffSRational getBrightnessValue() {
        // getRational returns an TiffSRational, while most rational tags here use
        // getSignedRational and Rational2, so callers cannot treat the two getters alike.
        return this.getRational(37379);
    }

    /**
     * Sets a value of tag #37379. The value of brightness. Unit is the APEX (Additive System of Photographic Exposure)
     * value. Ordinarily it is given in the range of -99.99 to 99.99.
     *
     * @param value The value to set as an TiffSRational.
     */
    public void setBrightnessValue(TiffSRational value) {
        // This stores an TiffSRational through setRational, the counterpart of
        // getBrightnessValue. A Rational2 cannot be passed here.
        this.setRational(37379, value, -1);
    }

    /**
     * Gets a value of tag #41730. It stores the CFA architecture of the image camera model in a TIFF/EP-standard
     * format.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getCfaPattern() {
        // Returns the whole byte array, or null when the tag is missing. Unlike getFileSource, no
        // first-byte shortcut or 0 default is applied.
        return this.getByteArray(41730);
    }

    /**
     * Sets a value of tag #41730. It stores the CFA architecture of the image camera model in a TIFF/EP-standard
     * format.
     *
     * @param value The value to set.
     */
    public void setCfaPattern(byte[] value) {
        this.setByteArray(41730, value, -1);
    }

    /**
     * Gets a value of tag #42032. This tag records the owner of a camera used in photography as an ASCII string.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getCameraOwnerName() {
        return this.getString(42032);
    }

    /**
     * Sets a value of tag #42032. This tag records the owner of a camera used in photography as an ASCII string.
     *
     * @param value The value to set as a string.
     */
    public void setCameraOwnerName(String value) {
        this.setString(42032, value, -1);
    }

    /**
     * Gets a value of tag #40961. Specifies color space. sRGB 1; Adobe RGB FFFF.H.
     *
     * @return Tag's value, or 1 (sRGB color space) if tag is not set.
     */
    public int getColorSpace() {
        // The getter masks the result to the low 16 bits, so it is always in 0..65535. An int of
        // -1 from getInt comes back as 65535. The default 1 passes through unchanged.
        return this.getInt(40961, 1) & 0xffff;
    }

    /**
     * Sets a value of tag #40961. Specifies color space. sRGB 1; Adobe RGB FFFF.H.
     *
     * @param value The value to set.
     */
    public void setColorSpace(int value) {
        // There is no range check on write. The 16-bit mask is applied only when the value is read
        // back through getColorSpace.
        this.setInt(40961, value, -1);
    }

    /**
     * Gets a value of tag #37121. Information specific to compressed data. The channels of each component are
     * configured in this byte as follows: 0 - does not exist, 1 - Y, 2 - Cb, 3 - Cr, 4 - R, 5 - G, 6 - B other -
     * reserved. Byte value = first channel + (second channel*0x100) + (third channel*0x10000) + (fourth
     * channel*0x1000000)
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getComponentsConfiguration() {
        return this.getByteArray(37121);
    }

    /**
     * Sets a value of tag #37121. Information specific to compressed data. The channels of each component are
     * configured in this byte as follows: 0 - does not exist, 1 - Y, 2 - Cb, 3 - Cr, 4 - R, 5 - G, 6 - B other -
     * reserved. Byte value = first channel + (second channel*0x100) + (third channel*0x10000) + (fourth
     * channel*0x1000000)
     *
     * @param value The value to set.
     */
    public void setComponentsConfiguration(byte[] value) {
        this.setByteArray(37121, value, -1);
    }

    /**
     * Gets a value of tag #37122. Indicates the image compression mode in terms of bits per pixel.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getCompressedBitsPerPixel() {
        return this.getSignedRational(37122);
    }

    /**
     * Sets a value of tag #37122. Indicates the image compression mode in terms of bits per pixel.
     *
     * @param value The value to set as a Rational2.
     */
    public void setCompressedBitsPerPixel(Rational2 value) {
        this.setSignedRational(37122, value, -1);
    }

    /**
     * Gets a value of tag #41992. Specifies the image contrast. This tag will be Soft 1; Normal 0; Hard 2; unknown 255.
     *
     * @return Tag's value, or 0 (normal) if tag is not set.
     */
    public int getContrast() {
        // The same unsigned 16-bit mask as getColorSpace applies, and the default 0 stays 0. The
        // value 255 for unknown passes through the mask unchanged.
        return this.getInt(41992, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #41992. Specifies the image contrast. This tag will be Soft 1; Normal 0; Hard 2; unknown
     * 255.
     *
     * @param value The value to set.
     */
    public void setContrast(int value) {
        this.setInt(41992, value, -1);
    }

    /**
     * Gets a value of tag #41985. This tag indicates the use of special processing on image data. Normal process 0;
     * Custom process 1.
     *
     * @return Tag's value, or 0 (Normal process) if tag is not set.
     */
    public int getCustomRendered() {
        return this.getInt(41985, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #41985. This tag indicates the use of special processing on image data. Normal process 0;
     * Custom process 1.
     *
     * @param value The value to set.
     */
    public void setCustomRendered(int value) {
        this.setInt(41985, value, -1);
    }

    /**
     * Gets a value of tag #36868. Value of DateTimeDigitized in an exif property item.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getDateTimeDigitized() {
        return this.getString(36868);
    }

    /**
     * Sets a value of tag #36868. Value of DateTimeDigitized in an exif property item.
     *
     * @param value The value to set as a string.
     */
    public void setDateTimeDigitized(String value) {
        this.setString(36868, value, -1);
    }

    /**
     * Gets a value of tag #36867. Value of DateTimeOriginal in an exif property item.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getDateTimeOriginal() {
        return this.getString(36867);
    }

    /**
     * Sets a value of tag #36867. Value of DateTimeOriginal in an exif property item.
     *
     * @param value The value to set as a string.
     */
    public void setDateTimeOriginal(String value) {
        this.setString(36867, value, -1);
    }

    /**
     * Gets a value of tag #41995. This tag indicates information on the picture-taking conditions of a particular
     * camera model.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getDeviceSettingDescription() {
        return this.getByteArray(41995);
    }

    /**
     * Sets a value of tag #41995. This tag indicates information on the picture-taking conditions of a particular
     * camera model.
     *
     * @param value The value to set.
     */
    public void setDeviceSettingDescription(byte[] value) {
        this.setByteArray(41995, value, -1);
    }

    /**
     * Gets a value of tag #41988. When the photographer decides that magnification is necessary during photographing,
     * a numerical value showing the magnification ratio is recorded in this tag. If magnification was not used, the
     * value is 0.00.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getDigitalZoomRatio() {
        return this.getSignedRational(41988);
    }

    /**
     * Sets a value of tag #41988. When the photographer decides that magnification is necessary during photographing,
     * a numerical value showing the magnification ratio is recorded in this tag. If magnification was not used, the
     * value is 0.00.
     *
     * @param value The value to set as a Rational2.
     */
    public void setDigitalZoomRatio(Rational2 value) {
        this.setSignedRational(41988, value, -1);
    }

    /**
     * Gets a value of tag #36864. The version of Exif Standard supported. Nonexistence of this field is taken to mean
     * nonconformance to the standard.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getExifVersion() {
        return this.getByteArray(36864);
    }

    /**
     * Sets a value of tag #36864. The version of Exif Standard supported. Nonexistence of this field is taken to mean
     * nonconformance to the standard.
     *
     * @param value The value to set.
     */
    public void setExifVersion(byte[] value) {
        this.setByteArray(36864, value, -1);
    }

    /**
     * Gets a value of tag #37380. The exposure bias of the camera. The unit is the APEX value. Ordinarily it is given
     * in the range of -99.99 to 99.99.
     *
     * @return Tag's value as the TiffSRational, or null if tag is not set.
     */
    public TiffSRational getExposureBiasValue() {
        // Like brightness, exposure bias goes through getRational and TiffSRational, not the
        // Rational2 accessors.
        return this.getRational(37380);
    }

    /**
     * Sets a value of tag #37380. The exposure bias of the camera. The unit is the APEX value. Ordinarily it is given
     * in the range of -99.99 to 99.99.
     *
     * @param value The value to set as an TiffSRational.
     */
    public void setExposureBiasValue(TiffSRational value) {
        this.setRational(37380, value, -1);
    }

    /**
     * Gets a value of tag #41493. Indicates the exposure index selected on the camera or input device at the time the
     * image is captured.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getExposureIndex() {
        return this.getSignedRational(41493);
    }

    /**
     * Sets a value of tag #41493. Indicates the exposure index selected on the camera or input device at the time the
     * image is captured.
     *
     * @param value The value to set as a Rational2.
     */
    public void setExposureIndex(Rational2 value) {
        this.setSignedRational(41493, value, -1);
    }

    /**
     * Gets a value of tag #41986. This tag indicates the exposure mode set when the image was shot. In auto-bracketing
     * mode, the camera shoots a series of frames of the same scene at different exposure settings. Auto exposure 0;
     * Manual exposure 1; Auto bracket 2.
     *
     * @return Tag's value, or 0 (Auto exposure) if tag is not set.
     */
    public int getExposureMode() {
        // The result is masked to 0..65535. A missing tag and an explicit Auto exposure value of 0
        // give the same result.
        return this.getInt(41986, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #41986. This tag indicates the exposure mode set when the image was shot. In auto-bracketing
     * mode, the camera shoots a series of frames of the same scene at different exposure settings. Auto exposure 0;
     * Manual exposure 1; Auto bracket 2.
     *
     * @param value The value to set.
     */
    public void setExposureMode(int value) {
        this.setInt(41986, value, -1);
    }

    /**
     * Gets a value of tag #34850. The class of the program used by the camera to set exposure when the picture is
     * taken. Manual control required 1; Program normal 2; Aperture priority 3; Shutter priority 4; Program creative
     * (slow program speed) 5; Program action (high-speed program) 6; Portrait mode (for closeups) 7; Land scape mode
     * (for background in focus) 8.
     *
     * @return Tag's value, or 0 (Not defined) if tag is not set.
     */
    public int getExposureProgram() {
        // The result is masked to 0..65535. When the tag is missing the result is 0, which is not
        // among the values 1..8 listed above.
        return this.getInt(34850, 0) &
                0xffff;
    }

    /**
     * Sets a value of tag #34850. The class of the program used by the camera to set exposure when the picture is
     * taken. Manual control required 1; Program normal 2; Aperture priority 3; Shutter priority 4; Program creative
     * (slow program speed) 5; Program action (high-speed program) 6; Portrait mode (for closeups) 7; Land scape mode
     * (for background in focus) 8.
     *
     * @param value The value to set.
     */
    public void setExposureProgram(int value) {
        this.setInt(34850, value, -1);
    }

    /**
     * Gets a value of tag #33434. The unit of exposure time is a second. Ordinarily it is given in the format of 1/x
     * seconds. Typical values such as 1/60, 1/125, 1/250, and 1/500 correspond to x=60, 125, 250, and 500.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getExposureTime() {
        return this.getSignedRational(33434);
    }

    /**
     * Sets a value of tag #33434. The unit of exposure time is a second. Ordinarily it is given in the format of 1/x
     * seconds. Typical values such as 1/60, 1/125, 1/250, and 1/500 correspond to x=60, 125, 250, and 500.
     *
     * @param value The value to set as a Rational2.
     */
    public void setExposureTime(Rational2 value) {
        this.setSignedRational(33434, value, -1);
    }

    /**
     * Gets a value of tag #33437. The actual F-number (F-stop) of the lens when the image was taken.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getFNumber() {
        return this.getSignedRational(33437);
    }

    /**
     * Sets a value of tag #33437. The actual F-number (F-stop) of the lens when the image was taken.
     *
     * @param value The value to set as a Rational2.
     */
    public void setFNumber(Rational2 value) {
        this.setSignedRational(33437, value, -1);
    }

    /**
     * Gets the first value of tag #41728. The image source.
     *
     * @return Tag's value, or 0 if tag is not set.
     */
    public byte getFileSource() {
        byte[] arr = this.getByteArray(41728);
        // Only the first byte is read, and any further bytes are ignored. A missing tag and an
        // empty array both give 0, so 0 does not prove the tag exists.
        return (arr == null) || (arr.length <= 0) ? 0 : arr[0];
    }

    /**
     * Sets a value of tag #41728. The image source.
     *
     * @param value The value to set.
     */
    public void setFileSource(byte value) {
        // Always writes a one-element array, so the tag read back through getByteArray has length
        // 1.
        this.setByteArray(41728, new byte[]{value}, -1);
    }

    /**
     * Gets a value of tag #37385. This tag is recorded when an image is taken using a strobe light (flash).
     *
     * @return Tag's value, or 0 (Flash did not fire) if tag is not set.
     */
    public int getFlash() {
        // The result is masked to 0..65535, so a missing tag reads the same as a stored 0.
        return this.getInt(37385, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #37385. This tag is recorded when an image is taken using a strobe light (flash).
     *
     * @param value The value to set.
     */
    public void setFlash(int value) {
        this.setInt(37385, value, -1);
    }

    /**
     * Gets a value of tag #41483. Indicates the strobe energy at the time the image is captured, as measured in
     * Beam Candle Power Seconds (BCPS).
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getFlashEnergy() {
        return this.getSignedRational(41483);
    }

    /**
     * Sets a value of tag #41483. Indicates the strobe energy at the time the image is captured, as measured in
     * Beam Candle Power Seconds (BCPS).
     *
     * @param value The value to set as a Rational2.
     */
    public void setFlashEnergy(Rational2 value) {
        this.setSignedRational(41483, value, -1);
    }

    /**
     * Gets a value of tag #40960. The FlashPix format version supported by a FPXR file.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getFlashpixVersion() {
        return this.getByteArray(40960);
    }

    /**
     * Sets a value of tag #40960. The FlashPix format version supported by a FPXR file.
     *
     * @param value The value to set.
     */
    public void setFlashpixVersion(byte[] value) {
        this.setByteArray(40960, value, -1);
    }

    /**
     * Gets a value of tag #37386. The actual focal length of the lens in mm.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getFocalLength() {
        return this.getSignedRational(37386);
    }

    /**
     * Sets a value of tag #37386. The actual focal length of the lens in mm.
     *
     * @param value The value to set as a Rational2.
     */
    public void setFocalLength(Rational2 value) {
        this.setSignedRational(37386, value, -1);
    }

    /**
     * Gets a value of tag #41989. Indicates the equivalent focal length assuming a 35mm film camera, in mm. A value of
     * 0 means the focal length is unknown. Note that this tag differs from the FocalLength tag.
     *
     * @return Tag's value, or 0 (unknown) if tag is not set.
     */
    public int getFocalLengthIn35mmFilm() {
        // Unlike most int getters in this class, no 16-bit mask is applied here, so the value from
        // getInt is returned as is.
        return this.getInt(41989, 0);
    }

    /**
     * Sets a value of tag #41989. Indicates the equivalent focal length assuming a 35mm film camera, in mm. A value of
     * 0 means the focal length is unknown. Note that this tag differs from the FocalLength tag.
     *
     * @param value The value to set.
     */
    public void setFocalLengthIn35mmFilm(int value) {
        this.setInt(41989, value, -1);
    }

    /**
     * Gets a value of tag #41488. Unit of measurement for FocalPlaneXResolution and FocalPlaneYResolution.
     *
     * @return Tag's value, or 0 if tag is not set.
     */
    public int getFocalPlaneResolutionUnit() {
        return this.getInt(41488, 0) &
              0xffff;
    }

    /**
     * Sets a value of tag #41488. Unit of measurement for FocalPlaneXResolution and FocalPlaneYResolution.
     *
     * @param value The value to set.
     */
    public void setFocalPlaneResolutionUnit(int value) {
        this.setInt(41488, value, -1);
    }

    /**
     * Gets a value of tag #41486. Indicates the number of pixels in the image width (X) direction per the unit
     * specified in FocalPlaneResolutionUnit.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getFocalPlaneXResolution() {
        return this.getSignedRational(41486);
    }

    /**
     * Sets a value of tag #41486. Indicates the number of pixels in the image width (X) direction per the unit
     * specified in FocalPlaneResolutionUnit.
     *
     * @param value The value to set as a Rational2.
     */
    public void setFocalPlaneXResolution(Rational2 value) {
        this.setSignedRational(41486, value, -1);
    }

    /**
     * Gets a value of tag #41487. Indicates the number of pixels in the image height (Y) direction per the unit
     * specified in FocalPlaneResolutionUnit.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getFocalPlaneYResolution() {
        return this.getSignedRational(41487);
    }

    /**
     * Sets a value of tag #41487. Indicates the number of pixels in the image height (Y) direction per the unit
     * specified in FocalPlaneResolutionUnit.
     *
     * @param value The value to set as a Rational2.
     */
    public void setFocalPlaneYResolution(Rational2 value) {
        this.setSignedRational(41487, value, -1);
    }

    /**
     * Gets a value of tag #6.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getTag6Value() {
        return this.getSignedRational(6);
    }

    /**
     * Sets a value of tag #6.
     *
     * @param value The value to set as a Rational2.
     */
    public void setTag6Value(Rational2 value) {
        this.setSignedRational(6, value, -1);
    }

    /**
     * Gets a byte value of tag #5.
     *
     * @return Tag's byte value, or 0 if tag is not set.
     */
    public byte getTag5Byte() {
        // This reads through getBytes rather than getByteArray, unlike the single-byte getters for
        // tags 41728 and 41729. The null and empty cases still give 0.
        byte[] arr = this.getBytes(5);
        return (arr == null) || (arr.length <= 0) ? 0 : arr[0];
    }

    /**
     * Sets a byte value of tag #5.
     *
     * @param value The value to set as a byte.
     */
    public void setTag5Byte(byte value) {
        // This writes through setBytes, matching getTag5Byte. Mixing it with the ByteArray
        // accessors for the same tag is not done anywhere in this class.
        this.setBytes(5, new byte[]{value}, -1);
    }

    /**
     * Gets a value of tag #28.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getTag28Bytes() {
        return this.getByteArray(28);
    }

    /**
     * Sets a value of tag #28.
     *
     * @param value The value to set.
     */
    public void setTag28Bytes(byte[] value) {
        this.setByteArray(28, value, -1);
    }

    /**
     * Gets a value of tag #11.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getTag11Value() {
        return this.getSignedRational(11);
    }

    /**
     * Sets a value of tag #11.
     *
     * @param value The value to set as a Rational2.
     */
    public void setTag11Value(Rational2 value) {
        this.setSignedRational(11, value, -1);
    }

    /**
     * Gets a value of tag #24.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getTag24Value() {
        return this.getSignedRational(24);
    }

    /**
     * Sets a value of tag #24.
     *
     * @param value The value to set as a Rational2.
     */
    public void setTag24Value(Rational2 value) {
        this.setSignedRational(24, value, -1);
    }

    /**
     * Gets a string value of tag #23.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag23Text() {
        return this.getString(23);
    }

    /**
     * Sets a string value of tag #23.
     *
     * @param value The string value to set.
     */
    public void setTag23Text(String value) {
        this.setString(23, value, -1);
    }

    /**
     * Gets a value of tag #26.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getTag26Value() {
        return this.getSignedRational(26);
    }

    /**
     * Sets a value of tag #26.
     *
     * @param value The value to set as a Rational2.
     */
    public void setTag26Value(Rational2 value) {
        this.setSignedRational(26, value, -1);
    }

    /**
     * Gets a string value of tag #25.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag25Text() {
        return this.getString(25);
    }

    /**
     * Sets a string value of tag #25.
     *
     * @param value The string value to set.
     */
    public void setTag25Text(String value) {
        this.setString(25, value, -1);
    }

    /**
     * Gets a number of values of tag #20.
     *
     * @return Tag's value array of the Rational2, or null if tag is not set.
     */
    public Rational2[] getTag20Values() {
        return this.getSignedRationals(20);
    }

    /**
     * Sets a number of values of tag #20.
     *
     * @param values The value array to set as a array of the Rational2.
     */
    public void setTag20Values(Rational2[] values) {
        // The array is passed whole, and its element count is not checked here.
        this.setSignedRationals(20, values, -1);
    }

    /**
     * Gets a value of tag #19.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag19Text() {
        return this.getString(19);
    }

    /**
     * Sets a value of tag #19.
     *
     * @param value The value to set as a string.
     */
    public void setTag19Text(String value) {
        this.setString(19, value, -1);
    }

    /**
     * Gets a number of values of tag #22.
     *
     * @return Tag's value array of the Rational2, or null if tag is not set.
     */
    public Rational2[] getTag22Values() {
        return this.getSignedRationals(22);
    }

    /**
     * Sets a number of values of tag #22.
     *
     * @param values The value array to set as a array of the Rational2.
     */
    public void setTag22Values(Rational2[] values) {
        this.setSignedRationals(22, values, -1);
    }

    /**
     * Gets a string value of tag #21.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag21Text() {
        return this.getString(21);
    }

    /**
     * Sets a string value of tag #21.
     *
     * @param value The string value to set.
     */
    public void setTag21Text(String value) {
        this.setString(21, value, -1);
    }

    /**
     * Gets a int value of tag #30.
     *
     * @return A tag's int value or zero if tag value is not set.
     */
    public int getTag30Int() {
        // No 16-bit mask is applied here. The raw getInt result, or 0 when the tag is missing, is
        // returned.
        return this.getInt(30, 0);
    }

    /**
     * Sets a tag's int value.
     *
     * @param value A value to set.
     */
    public void setTag30Int(int value) {
        this.setInt(30, value, -1);
    }

    /**
     * Gets a value of tag #17.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getTag17Value() {
        return this.getSignedRational(17);
    }

    /**
     * Sets a value of tag #17.
     *
     * @param value The value to set as a Rational2.
     */
    public void setTag17Value(Rational2 value) {
        this.setSignedRational(17, value, -1);
    }

    /**
     * Gets a value of tag #16.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag16Text() {
        return this.getString(16);
    }

    /**
     * Sets a value of tag #16.
     *
     * @param value The string value to set.
     */
    public void setTag16Text(String value) {
        this.setString(16, value, -1);
    }

    /**
     * Gets a value of tag #29.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag29Text() {
        return this.getString(29);
    }

    /**
     * Sets a value of tag #29.
     *
     * @param value The string value to set.
     */
    public void setTag29Text(String value) {
        this.setString(29, value, -1);
    }

    /**
     * Gets a number of values of tag #2.
     *
     * @return Tag's value array of the Rational2, or null if tag is not set.
     */
    public Rational2[] getTag2Values() {
        return this.getSignedRationals(2);
    }

    /**
     * Sets a number of values of tag #2.
     *
     * @param values The value array to set as a array of the Rational2.
     */
    public void setTag2Values(Rational2[] values) {
        this.setSignedRationals(2, values, -1);
    }

    /**
     * Gets a string value of tag #1.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag1Text() {
        return this.getString(1);
    }

    /**
     * Sets a string value of tag #1.
     *
     * @param value The string value to set.
     */
    public void setTag1Text(String value) {
        this.setString(1, value, -1);
    }

    /**
     * Gets a number of values of tag #4.
     *
     * @return Tag's value array of the Rational2, or null if tag is not set.
     */
    public Rational2[] getTag4Values() {
        return this.getSignedRationals(4);
    }

    /**
     * Sets a number of values of tag #4.
     *
     * @param values The value array to set as a array of the Rational2.
     */
    public void setTag4Values(Rational2[] values) {
        this.setSignedRationals(4, values, -1);
    }

    /**
     * Gets a string value of tag #3.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag3Text() {
        return this.getString(3);
    }

    /**
     * Sets a string value of tag #3.
     *
     * @param value The string value to set.
     */
    public void setTag3Text(String value) {
        this.setString(3, value, -1);
    }

    /**
     * Gets a value of tag #18.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag18Text() {
        return this.getString(18);
    }

    /**
     * Sets a value of tag #18.
     *
     * @param value The string value to set.
     */
    public void setTag18Text(String value) {
        this.setString(18, value, -1);
    }

    /**
     * Gets a value of tag #10.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag10Text() {
        return this.getString(10);
    }

    /**
     * Sets a value of tag #10.
     *
     * @param value The string value to set.
     */
    public void setTag10Text(String value) {
        this.setString(10, value, -1);
    }

    /**
     * Gets a value of tag #27.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getTag27Bytes() {
        return this.getByteArray(27);
    }

    /**
     * Sets a value of tag #27.
     *
     * @param value The value to set.
     */
    public void setTag27Bytes(byte[] value) {
        this.setByteArray(27, value, -1);
    }

    /**
     * Gets a string value of tag #8.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag8Text() {
        return this.getString(8);
    }

    /**
     * Sets a string value of tag #8.
     *
     * @param value The string value to set.
     */
    public void setTag8Text(String value) {
        this.setString(8, value, -1);
    }

    /**
     * Gets a value of tag #13.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getTag13Value() {
        return this.getSignedRational(13);
    }

    /**
     * Sets a value of tag #13.
     *
     * @param value The Rational2 value to set.
     */
    public void setTag13Value(Rational2 value) {
        this.setSignedRational(13, value, -1);
    }

    /**
     * Gets a string value of tag #12.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag12Text() {
        return this.getString(12);
    }

    /**
     * Sets a string value of tag #12.
     *
     * @param value The string value to set.
     */
    public void setTag12Text(String value) {
        this.setString(12, value, -1);
    }

    /**
     * Gets a string value of tag #9.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag9Text() {
        return this.getString(9);
    }

    /**
     * Sets a string value of tag #9.
     *
     * @param value The string value to set.
     */
    public void setTag9Text(String value) {
        this.setString(9, value, -1);
    }

    /**
     * Gets a number of values of tag #7.
     *
     * @return Tag's value array of the Rational2, or null if tag is not set.
     */
    public Rational2[] getTag7Values() {
        return this.getSignedRationals(7);
    }

    /**
     * Sets a number of values of tag #7.
     *
     * @param values The value array to set as a array of the Rational2.
     */
    public void setTag7Values(Rational2[] values) {
        this.setSignedRationals(7, values, -1);
    }

    /**
     * Gets a string value of tag #15.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag15Text() {
        return this.getString(15);
    }

    /**
     * Sets a string value of tag #15.
     *
     * @param value The string value to set.
     */
    public void setTag15Text(String value) {
        this.setString(15, value, -1);
    }

    /**
     * Gets a string value of tag #14.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag14Text() {
        return this.getString(14);
    }

    /**
     * Sets a string value of tag #14.
     *
     * @param value The string value to set.
     */
    public void setTag14Text(String value) {
        this.setString(14, value, -1);
    }

    /**
     * Gets a value of tag #0.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getTag0Bytes() {
        // Tag 0 uses getBytes and setBytes, as tag 5 does, rather than the getByteArray pair used
        // by the other byte tags.
        return this.getBytes(0);
    }

    /**
     * Sets a value of tag #0.
     *
     * @param value The value to set.
     */
    public void setTag0Bytes(byte[] value) {
        this.setBytes(0, value, -1);
    }

    /**
     * Gets a value of tag #41991. Specifies the gain adjustment. 0 normal; 1 low gain up; 2 high gain up; 3 low gain
     * down; 4 high gain down; 255 unknown.
     *
     * @return Tag's value, or 0 (normal) if tag is not set.
     */
    public int getTag41991Int() {
        return this.getInt(41991, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #41991. Specifies the gain adjustment. 0 normal; 1 low gain up; 2 high gain up; 3 low gain
     * down; 4 high gain down; 255 unknown.
     *
     * @param value The value to set.
     */
    public void setTag41991Int(int value) {
        this.setInt(41991, value, -1);
    }

    /**
     * Gets a value of tag #42240.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getTag42240Value() {
        return this.getSignedRational(42240);
    }

    /**
     * Sets a value of tag #42240.
     *
     * @param value The value to set as a Rational2.
     */
    public void setTag42240Value(Rational2 value) {
        this.setSignedRational(42240, value, -1);
    }

    /**
     * Gets a long value of tag #34867.
     *
     * @return A tag's long value or zero if tag value is not set.
     */
    public long getTag34867Long() {
        return this.getLong(34867, 0);
    }

    /**
     * Sets a tag's long value.
     *
     * @param value A value to set.
     */
    public void setTag34867Long(long value) {
        // Only the low 16 bits are kept. For example, 70000 is stored as 70000 & 0xFFFF = 4464,
        // and -1 as 65535. The getter returns what getLong reads, without a further mask.
        this.setLong(34867, value & 0xffff, -1);
    }

    /**
     * Gets a long value of tag #34868.
     *
     * @return A tag's long value or zero if tag value is not set.
     */
    public long getTag34868Long() {
        return this.getLong(34868, 0);
    }

    /**
     * Sets a tag's long value.
     *
     * @param value A value to set.
     */
    public void setTag34868Long(long value) {
        // The same 16-bit truncation as setTag34867Long applies: values above 65535 lose their
        // high bits, e.g. 65536 becomes 0.
        this.setLong(34868, value & 0xffff, -1);
    }

    /**
     * Gets a long value of tag #34869.
     *
     * @return A tag's long value or zero if tag value is not set.
     */
    public long getTag34869Long() {
        return this.getLong(34869, 0);
    }

    /**
     * Sets a tag's long value.
     *
     * @param value A value to set.
     */
    public void setTag34869Long(long value) {
        // The same 16-bit truncation applies: only value & 0xFFFF is stored.
        this.setLong(34869, value & 0xffff, -1);
    }

    /**
     * Gets a long value of tag #34855. Indicates the ISO Speed and ISO Latitude of the camera or input device as
     * specified in ISO 12232.
     *
     * @return A tag's long value or zero if tag value is not set.
     */
    public long getTag34855Long() {
        return this.getLong(34855, 0);
    }

    /**
     * Sets a tag's long value.
     *
     * @param value A value to set.
     */
    public void setTag34855Long(long value) {
        // The same 16-bit truncation applies: only value & 0xFFFF is stored, so ISO values above
        // 65535 cannot be kept through this setter.
        this.setLong(34855, value & 0xffff, -1);
    }

    /**
     * Gets a value of tag #42016. Identifier exclusively given to each image. The TagUniqueImageID value is 32
     * hexadecimal digits.
     *
     * @return Tag's value as the ASCII string, or null if tag is not set.
     */
    public String getTag42016Text() {
        return this.getString(42016);
    }

    /**
     * Sets a value of tag #42016. Identifier exclusively given to each image. The TagUniqueImageID value is 32
     * hexadecimal digits.
     *
     * @param value The string value to set.
     */
    public void setTag42016Text(String value) {
        this.setString(42016, value, -1);
    }

    /**
     * Gets a value of tag #42035.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag42035Text() {
        return this.getString(42035);
    }

    /**
     * Sets a value of tag #42035.
     *
     * @param value The string value to set.
     */
    public void setTag42035Text(String value) {
        this.setString(42035, value, -1);
    }

    /**
     * Gets a value of tag #42036. This tag records the name of the camera lens that was used in taking the image.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag42036Text() {
        return this.getString(42036);
    }

    /**
     * Sets a value of tag #42036. This tag records the name of the camera lens that was used in taking the image.
     *
     * @param value The string value to set.
     */
    public void setTag42036Text(String value) {
        this.setString(42036, value, -1);
    }

    /**
     * Gets a value of tag #42037.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag42037Text() {
        return this.getString(42037);
    }

    /**
     * Sets a value of tag #42037.
     *
     * @param value The string value to set.
     */
    public void setTag42037Text(String value) {
        this.setString(42037, value, -1);
    }

    /**
     * Gets a value of tag #42034. This tag notes minimum focal length, maximum focal length, minimum F number in the
     * minimum focal length, and minimum F number in the maximum focal length.
     *
     * @return Tag's value array as the Rational2, or null if tag is not set.
     */
    public Rational2[] getTag42034Values() {
        return this.getSignedRationals(42034);
    }

    /**
     * Sets a value of tag #42034. This tag notes minimum focal length, maximum focal length, minimum F number in the
     * minimum focal length, and minimum F number in the maximum focal length.
     *
     * @param value The Rational2 value array to set.
     */
    public void setTag42034Values(Rational2[] value) {
        // The array is passed whole, and its length is not checked here, although four values are
        // described above.
        this.setSignedRationals(42034, value, -1);
    }

    /**
     * Gets a value of tag #37384.
     *
     * @return Tag's value, or 0 if tag is not set.
     */
    public int getTag37384Int() {
        return this.getInt(37384, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #37384.
     *
     * @param value The value to set.
     */
    public void setTag37384Int(int value) {
        this.setInt(37384, value, -1);
    }

    /**
     * Gets the MakerNote tag #37500 parsed as the TiffDataType2 array. The entries are parsed again only after the
     * MakerNote has been set.
     *
     * @return The parsed entries, or null if the MakerNote tag is not set.
     */
    public TiffDataType2[] getMakerNoteEntries() {
        // Parsing is lazy and happens at most once per MakerNote value. The flag starts true, is
        // set again by setMakerNote, and is cleared only after a parse. When the MakerNote tag is
        // absent nothing is parsed, and the cached array is returned as it stands, which is null
        // if no parse has happened yet.
        if (this.readOnly && this.getMakerNote() != null) {
            // The mode passed to the loader is isReadOnly(), which reads readOnlyFlag, not the
            // readOnly field tested above. Calling setReadOnly after a parse changes nothing until
            // setMakerNote forces the next parse. getMakerNote is read again here, so the bytes
            // parsed are the ones present at this moment.
            this.makerNoteEntries = ImageLoader.load(this.getMakerNote(), this.isReadOnly());
            // This is cleared only after ImageLoader.load returns. If the load throws, the flag
            // stays set and the next call tries to parse again.
            this.readOnly = false;
        }
        return this.makerNoteEntries;
    }

    /**
     * Gets an byte value of tag #37500. Gets an uninterpreted chunk of data defined by a camera manufacturer.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getMakerNote() {
        // This is the byte array that getMakerNoteEntries parses. Writing it through setMakerNote,
        // not setByteArray directly, is what marks the parsed entries for refresh.
        return this.getByteArray(37500);
    }

    /**
     * Sets an byte value of tag #37500. Sets an uninterpreted chunk of data defined by a camera manufacturer.
     *
     * @param value The byte value to set.
     */
    public void setMakerNote(byte[] value) {
        this.setByteArray(37500, value, -1);
        // This is set after the new bytes are stored, so the next getMakerNoteEntries call parses
        // the new value instead of returning entries cached from the old one.
        this.readOnly = true;
    }

    /**
     * Gets a value of tag #37381.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getTag37381Value() {
        return this.getSignedRational(37381);
    }

    /**
     * Sets a value of tag #37381.
     *
     * @param value The value to set as a Rational2.
     */
    public void setTag37381Value(Rational2 value) {
        this.setSignedRational(37381, value, -1);
    }

    /**
     * Gets a value of tag #37383. Indicates the metering mode.
     *
     * @return Tag's value, or 0 if tag is not set.
     */
    public int getTag37383Int() {
        return this.getInt(37383, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #37383. Indicates the metering mode.
     *
     * @param value The value to set.
     */
    public void setTag37383Int(int value) {
        this.setInt(37383, value, -1);
    }

    /**
     * Gets a byte value of tag #34856. Information specific to OECF.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getTag34856Bytes() {
        return this.getByteArray(34856);
    }

    /**
     * Sets a value of tag #34856. Information specific to OECF.
     *
     * @param value The value to set.
     */
    public void setTag34856Bytes(byte[] value) {
        this.setByteArray(34856, value, -1);
    }

    /**
     * Gets the long value of Exif tag #40962.
     */
    public long getTag40962Long() {
        // This goes through readLongValue, so only short-array and long-array tags are read, and
        // anything else gives 0.
        return readLongValue(40962);
    }

    /**
     * Sets the long value of Exif tag #40962.
     */
    public void setTag40962Long(long value) {
        // This goes through putNumericValue rather than setLong. The value is stored as a short
        // when it is at most 65535, otherwise as a long, and it is not truncated to 16 bits the
        // way the setTag348xxLong setters do.
        putNumericValue(40962, value, -1);
    }

    /**
     * Gets the long value of Exif tag #40963.
     */
    public long getTag40963Long() {
        return readLongValue(40963);
    }

    /**
     * Sets the long value of Exif tag #40963.
     */
    public void setTag40963Long(long value) {
        putNumericValue(40963, value, -1);
    }

    /**
     * Gets the Tiff Data Type values of main tags collection.
     */
    public TiffDataType2[] getEntries() {
        // This reads with -1, the value the tag setters write with, whereas getEntries0 reads with
        // 0.
        return this.getItems(-1);
    }

    /**
     * Sets the Tiff Data Type values of main tags collection.
     */
    public void setEntries(TiffDataType2[] MainEntries) {
        // This writes with -1, the same index the single-array constructor uses. setEntries0
        // writes with 0.
        this.setItems(-1, MainEntries);
    }

    /**
     * Gets a long value of tag #34866.
     *
     * @return A tag's long value or zero if tag value is not set.
     */
    public long getTag34866Long() {
        return this.getLong(34866, 0);
    }

    /**
     * Sets a tag's long value.
     *
     * @param value A value to set.
     */
    public void setTag34866Long(long value) {
        // The same 16-bit truncation applies: only value & 0xFFFF is stored.
        this.setLong(34866, value & 0xffff, -1);
    }

    /**
     * Gets a string value of tag #40964. This tag generally indicates the identification of the audio data.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag40964Text() {
        return this.getString(40964);
    }

    /**
     * Sets a string value of tag #40964. This tag generally indicates the identification of the audio data.
     *
     * @param value The string value to set.
     */
    public void setTag40964Text(String value) {
        this.setString(40964, value, -1);
    }

    /**
     * Gets a value of tag #41993. Specifies the saturation processing. 0 normal; 1 low saturation; 2 high saturation;
     * 255 unknown.
     *
     * @return Tag's value, or 0 (normal) if tag is not set.
     */
    public int getTag41993Int() {
        return this.getInt(41993, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #41993. Specifies the saturation processing. 0 normal; 1 low saturation; 2 high saturation;
     * 255 unknown.
     *
     * @param value The value to set.
     */
    public void setTag41993Int(int value) {
        this.setInt(41993, value, -1);
    }

    /**
     * Gets a value of tag #41990. Indicates the type of scene that was shot.
     *
     * @return Tag's value, or 0 if tag is not set.
     */
    public int getTag41990Int() {
        return this.getInt(41990, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #41990. Indicates the type of scene that was shot.
     *
     * @param value The value to set.
     */
    public void setTag41990Int(int value) {
        this.setInt(41990, value, -1);
    }

    /**
     * Gets a value of tag #41729. Indicates the type of scene. This tag will be 3 directly photographed.
     *
     * @return Tag's value, or 0 if tag is not set.
     */
    public byte getTag41729Byte() {
        byte[] arr = this.getByteArray(41729);
        // As with getFileSource, only the first byte counts, and a missing tag or an empty array
        // gives 0.
        return (arr == null) || (arr.length <= 0) ? 0 : arr[0];
    }

    /**
     * Sets a value of tag #41729. Indicates the type of scene. This tag will be 3 directly photographed.
     *
     * @param value The value to set.
     */
    public void setTag41729Byte(byte value) {
        // Always writes a one-element array holding the given byte.
        this.setByteArray(41729, new byte[]{value}, -1);
    }

    /**
     * Gets a value of tag #41495.
     *
     * @return Tag's value, or 0 if tag is not set.
     */
    public int getTag41495Int() {
        return this.getInt(41495, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #41495.
     *
     * @param value The value to set.
     */
    public void setTag41495Int(int value) {
        this.setInt(41495, value, -1);
    }

    /**
     * Gets a int value of tag #34864.
     *
     * @return A tag's int value or zero if tag value is not set.
     */
    public int getTag34864Int() {
        // No 16-bit mask is applied here, unlike the neighbouring int getters.
        return this.getInt(34864, 0);
    }

    /**
     * Sets a tag's int value of tag #34864.
     *
     * @param value A value to set.
     */
    public void setTag34864Int(int value) {
        this.setInt(34864, value, -1);
    }

    /**
     * Gets a int value of tag #41994.
     *
     * @return A tag's int value or zero if tag value is not set.
     */
    public int getTag41994Int() {
        // No 16-bit mask is applied here, unlike the neighbouring int getters.
        return this.getInt(41994, 0);
    }

    /**
     * Sets a tag's int value of tag #41994.
     *
     * @param value A value to set.
     */
    public void setTag41994Int(int value) {
        this.setInt(41994, value, -1);
    }

    /**
     * Gets a value of tag #37377.
     *
     * @return Tag's value as the TiffSRational, or null if tag is not set.
     */
    public TiffSRational getTag37377Value() {
        // This tag also uses getRational and TiffSRational rather than Rational2.
        return this.getRational(37377);
    }

    /**
     * Sets a value of tag #37377.
     *
     * @param value The value to set.
     */
    public void setTag37377Value(TiffSRational value) {
        this.setRational(37377, value, -1);
    }

    /**
     * Gets a byte value of tag #41484.
     *
     * @return Tag's value, or null if tag is not set.
     */
    public byte[] getTag41484Bytes() {
        return this.getByteArray(41484);
    }

    /**
     * Sets a value of tag #41484.
     *
     * @param value The value to set.
     */
    public void setTag41484Bytes(byte[] value) {
        this.setByteArray(41484, value, -1);
    }

    /**
     * Gets a string value of tag #34852.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag34852Text() {
        return this.getString(34852);
    }

    /**
     * Sets a string value of tag #34852.
     *
     * @param value The string value to set.
     */
    public void setTag34852Text(String value) {
        this.setString(34852, value, -1);
    }

    /**
     * Gets a long value of tag #34865.
     *
     * @return A tag's long value or zero if tag value is not set.
     */
    public long getTag34865Long() {
        return this.getLong(34865, 0);
    }

    /**
     * Sets a tag's long value of tag #34865.
     *
     * @param value A value to set.
     */
    public void setTag34865Long(long value) {
        // The same 16-bit truncation applies: only value & 0xFFFF is stored.
        this.setLong(34865, value & 0xffff, -1);
    }

    /**
     * Gets an int array value of tag #37396. The structure specifies the location and area of main subject in the
     * overall scene.
     *
     * @return Tag's value array, or null if tag is not set.
     */
    public int[] getTag37396Ints() {
        // Returns the whole int array, or null when the tag is missing. Its length is not checked
        // here.
        return this.getInts(37396);
    }

    /**
     * Sets an int array value. The structure specifies the location and area of main subject in the overall scene.
     *
     * @param values A values array to set.
     */
    public void setTag37396Ints(int[] values) {
        // The array is passed whole, and its element count is not checked here.
        this.setInts(37396, values, -1);
    }

    /**
     * Gets a value of tag #37382. Indicates the distance to the subject.
     *
     * @return Tag's value as the Rational2, or null if tag is not set.
     */
    public Rational2 getTag37382Value() {
        return this.getSignedRational(37382);
    }

    /**
     * Sets a value of tag #37382. Indicates the distance to the subject.
     *
     * @param value The value to set as a Rational2.
     */
    public void setTag37382Value(Rational2 value) {
        this.setSignedRational(37382, value, -1);
    }

    /**
     * Gets a value of tag #41996. This tag indicates the distance range to the subject. Unknown 0;
     * Macro 1; Close view 2; Distant view 3.
     *
     * @return Tag's value, or 0 (unknown) if tag is not set.
     */
    public int getTag41996Int() {
        return this.getInt(41996, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #41996. This tag indicates the distance range to the subject. Unknown 0;
     * Macro 1; Close view 2; Distant view 3.
     *
     * @param value The value to set.
     */
    public void setTag41996Int(int value) {
        this.setInt(41996, value, -1);
    }

    /**
     * Gets an int array value of tag #41492.
     *
     * @return Tag's value array, or null if tag is not set.
     */
    public int[] getTag41492Ints() {
        return this.getInts(41492);
    }

    /**
     * Sets an int array value of tag #41492.
     *
     * @param values The value array to set.
     */
    public void setTag41492Ints(int[] values) {
        this.setInts(41492, values, -1);
    }

    /**
     * Gets a string value of tag #37520. Subseconds for the date and time the Exif data was generated.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag37520Text() {
        return this.getString(37520);
    }

    /**
     * Sets a string value of tag #37520. Subseconds for the date and time the Exif data was generated.
     *
     * @param value The string value to set.
     */
    public void setTag37520Text(String value) {
        this.setString(37520, value, -1);
    }

    /**
     * Gets a string value of tag #37522.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag37522Text() {
        return this.getString(37522);
    }

    /**
     * Sets a string value of tag #37522.
     *
     * @param value The string value to set.
     */
    public void setTag37522Text(String value) {
        this.setString(37522, value, -1);
    }

    /**
     * Gets a string value of tag #37521. Subseconds for the date and time the image was taken.
     *
     * @return Tag's value as the string, or null if tag is not set.
     */
    public String getTag37521Text() {
        return this.getString(37521);
    }

    /**
     * Sets a string value of tag #37521. Subseconds for the date and time the image was taken.
     *
     * @param value The string value to set.
     */
    public void setTag37521Text(String value) {
        this.setString(37521, value, -1);
    }

    /**
     * Gets string value of tag 37510 retrieving as a ASCII string.
     */
    public String getUserComment() {
        TiffDataType2 tag = this.getItem(37510);
        // Only a byte-array tag is decoded. A missing tag, or a tag stored under any other value
        // type, gives null.
        if (tag instanceof ByteArrayTagValue) {
            byte[] contents = ((ByteArrayTagValue) tag).getBytes();
            // Every byte of the array is decoded as ASCII, so any prefix bytes and trailing zero
            // bytes appear in the result as characters.
            return TextEncoding.getASCII().getString(contents, 0, contents.length);
        }

        return null;
    }

    /**
     * Sets string value of tag 37510 by converting a string to the ASCII byte encoding.
     * NOTE: Encoding of the tag will be changed from "ASCII" tag type to "Undefined" tag type.
     *
     * @param value The value to set.
     */
    public void setUserComment(String value) {
        // A null value is rejected with ArgumentNullException rather than clearing the tag.
        // deleteEntry(37510) removes it by id instead.
        if (value == null)
            throw new ArgumentNullException("value");
        // The comment is stored as a byte array, which is what changes the tag type noted above
        // and what getUserComment reads back. Exactly value.length() chars are converted.
        this.setByteArray(37510, TextEncoding.getASCII().getBytes(StringUtils.toCharArray(value), 0, value.length()), -1);
    }

    /**
     * Gets a value of tag #41987. This tag indicates the white balance mode set when the image was shot.
     *
     * @return Tag's value, or 0 (Auto white balance) if tag is not set.
     */
    public int getTag41987Int() {
        return this.getInt(41987, 0) & 0xffff;
    }

    /**
     * Sets a value of tag #41987. This tag indicates the white balance mode set when the image was shot.
     *
     * @param value The value to set.
     */
    public void setTag41987Int(int value) {
        this.setInt(41987, value, -1);
    }

    /**
     * Gets a value of tag #318.
     *
     * @return Tag's value array as the Rational2, or null if tag is not set.
     */
    public Rational2[] getTag318Values() {
        return this.getSignedRationals(318);
    }

    /**
     * Sets a value of tag #318.
     *
     * @param value The Rational2 value array to set.
     */
    public void setTag318Values(Rational2[] value) {
        this.setSignedRationals(318, value, -1);
    }

    /**
     * Gets the main tags collection.
     */
    public TiffDataType2[] getEntries0() {
        // Index 0 is the one the three-array constructor fills with its main array. It is not the
        // -1 used by getEntries and the tag setters.
        return this.getItems(0);
    }

    /**
     * Sets the main tags collection.
     */
    public void setEntries0(TiffDataType2[] MainEntries) {
        this.setItems(0, MainEntries);
    }

    /**
     * Gets the MakerNote tags collection.
     */
    public TiffDataType2[] getEntries1() {
        // Index 1 is filled by the three-array constructor with its MakerNote array. It is
        // independent of the makerNoteEntries cache that getMakerNoteEntries fills by parsing.
        return this.getItems(1);
    }

    /**
     * Sets the MakerNote tags collection.
     */
    public void setEntries1(TiffDataType2[] MakerNoteEntries) {
        this.setItems(1, MakerNoteEntries);
    }

    /**
     * Gets the Interoperability tags collection.
     */
    public TiffDataType2[] getEntries2() {
        // Index 2 is filled by the three-array constructor with its Interoperability array.
        return this.getItems(2);
    }

    /**
     * Sets the Interoperability tags collection.
     */
    public void setEntries2(TiffDataType2[] InterpertEntries) {
        this.setItems(2, InterpertEntries);
    }

    /**
     * Removes the tag with the given id.
     */
    public void removeEntry2(int id) {
        // Both removal methods delegate to the same removeEntry call with the same id, so they
        // behave identically.
        this.removeEntry(id);
    }

    /**
     * Removes the tag with the given id.
     */
    public void deleteEntry(int id) {
        this.removeEntry(id);
    }

    /**
     * Reads only the first element of a short-array or long-array tag. A missing tag, an empty
     * array, or a tag of any other type all yield 0, so a result of 0 does not show that the tag
     * exists.
     */
    protected long readLongValue(int key) {
        TiffDataType2 property = this.getItem(key);
        long result = 0;
        // The length check comes before indexing, so an empty values array falls through to 0
        // instead of throwing.
        if (property instanceof ShortArrayTagValue && ((ShortArrayTagValue) property).getValues().length > 0) {
            // The mask reads the stored short as unsigned, so the result stays in 0..65535. A
            // stored -1 (0xFFFF) reads as 65535, which matches what putNumericValue writes for -1.
            result = ((ShortArrayTagValue) property).getValues()[0] & 0xFFFF;
        } else if (property instanceof LongArrayValue && ((LongArrayValue) property).getData().length > 0) {
            // Long data is returned as stored, without a mask, so values written by the long
            // branch of putNumericValue read back unchanged.
            result = ((LongArrayValue) property).getData()[0];
        }

        return result;
    }

    /**
     * Stores the value as a short tag when it fits into 16 bits, otherwise as a long tag.
     */
    protected void putNumericValue(int key, long value, int type) {
        // The value goes into the narrower of two array types. 65535, the largest unsigned 16-bit
        // value, still becomes a short tag; 65536 becomes a long tag holding 65536. Either way the
        // new array holds exactly one element.
        ArrayValue property;
        // The test has no lower bound, so negative values also take this branch. The mask keeps
        // only their low 16 bits: -1 is written as a short of 65535 and reads back through
        // readLongValue as 65535, not -1.
        if (value <= 65535) {
            property = new ShortArrayTagValue(key);
            ((ShortArrayTagValue) property).setValues(new int[]{(int) (value & 0xFFFF)});
        } else {
            // Values above 65535 are stored unchanged as the single element of a long array.
            // Unlike the short branch, no mask is applied here.
            property = new LongArrayValue(key);
            ((LongArrayValue) property).setData(new long[]{value});
        }

        // The type argument is passed through unchanged. The public setters for tags 40962 and
        // 40963 always pass -1, like every other setter in this class.
        this.putItem(property, type);
    }
}
