package com.belvovio.editor.internal.c.a.pd.internal.exif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.SubDataTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.makernotes.TiffTagResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.detectors.FormatDetectors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.IntegerRational;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ArrayTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ShortTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UndefinedValueTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsignedLongTag;

/**
 * Provides access to EXIF properties
 */
public class FrameMetadata extends ImageTagStore {
    /**
     * Only setMakerNote raises this flag. It tells parseMakerNote to run format detection on the
     * new bytes at the next getSubDirectories call.
     */
    private boolean makerNotePending;
    /**
     * Result of the last maker-note parse. It is returned as is until setMakerNote marks the note
     * pending again.
     */
    private TiffDataType2[] makerNoteItems;
    private NameValuePair[] nameValuePairs;
    /**
     * Cleared whenever the maker note is re-parsed, so the name-value pairs are rebuilt from the
     * latest maker-note items.
     */
    private boolean namesResolved;
    private boolean enabled;

    public FrameMetadata() {
    }

    public FrameMetadata(TiffDataType2[] subIfds) {
        // Stored in slot -1, the same slot read by getSubIfds and written by setSubIfds.
        this.setSubIfds(subIfds);
    }

    /**
     * construct metadata from sub-ifds data
     */
    public FrameMetadata(TiffDataType2[] subIfd0, TiffDataType2[] subIfd1, TiffDataType2[] subIfd2) {
        // Slots 0, 1 and 2 back getSubIfd0, getSubIfd1 and getSubIfd2 in that order.
        this.setSubIfd0(subIfd0);
        this.setSubIfd1(subIfd1);
        this.setSubIfd2(subIfd2);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the manufacturer of the recording equipment. This is the manufacturer of the DSC, scanner, video digitizer, or other equipment that generated the image. When the field is left blank, it is treated as unknown.
     *
     * @return make of frame metadata.
     */
    public final String getMake() { return this.getString(271); }

    public final void setMake(String value) { this.setString(271, value, -1); }

    /**
     * Gets the value of the f-number (fnumber) of the lens when the image was taken
     */
    public Rational2 getApertureValue() {
        return this.getRational(37378);
    }

    public void setApertureValue(Rational2 value) {
        this.setRational(37378, value, -1);
    }

    /**
     * Gets the serial number of the camera body.
     */
    public String getBodySerialNumber() {
        return this.getString(42033);
    }

    public void setBodySerialNumber(String value) {
        this.setString(42033, value, -1);
    }

    /**
     * Gets the value of the brightness.
     */
    public IntegerRational getBrightnessValue() {
        return this.getSignedRational(37379);
    }

    public void setBrightnessValue(IntegerRational value) {
        this.setSignedRational(37379, value, -1);
    }

    /**
     * Gets the CFA pattern.
     */
    public byte[] getCfaPattern() {
        return this.getData(41730);
    }

    public void setCfaPattern(byte[] value) {
        this.setData(41730, value, -1);
    }

    /**
     * Gets the ascii string containing the name of the camera owner.
     */
    public String getCameraOwnerName() {
        return this.getString(42032);
    }

    public void setCameraOwnerName(String value) {
        this.setString(42032, value, -1);
    }

    /**
     * Gets the defines color space.
     */
    public int getColorSpace() {
        // Defaults to 1 when the tag is absent, unlike the other integer getters here, which
        // default to 0.
        return this.getInt(40961, 1);
    }

    public void setColorSpace(int value) {
        this.setInt(40961, value, -1);
    }

    /**
     * Gets the bytes array containing the information how to use compressed data.
     */
    public byte[] getComponentsConfiguration() {
        return this.getData(37121);
    }

    public void setComponentsConfiguration(byte[] value) {
        this.setData(37121, value, -1);
    }

    /**
     * Gets the info about compressed bits per pixel
     */
    public Rational2 getCompressedBitsPerPixel() {
        return this.getRational(37122);
    }

    public void setCompressedBitsPerPixel(Rational2 value) {
        this.setRational(37122, value, -1);
    }

    /**
     * Gets the value containing the recording contrast of the image.
     */
    public int getContrast() {
        return this.getInt(41992, 0);
    }

    public void setContrast(int value) {
        this.setInt(41992, value, -1);
    }

    /**
     * Gets the value containing information about custom image processing
     */
    public int getCustomRendered() {
        return this.getInt(41985, 0);
    }

    public void setCustomRendered(int value) {
        this.setInt(41985, value, -1);
    }

    /**
     * Gets the information about digitization date and time
     */
    public String getDateTimeDigitized() {
        return this.getString(36868);
    }

    public void setDateTimeDigitized(String value) {
        this.setString(36868, value, -1);
    }

    /**
     * Gets the date and time when the original image data was generated.
     */
    public String getDateTimeOriginal() {
        return this.getString(36867);
    }

    public void setDateTimeOriginal(String value) {
        this.setString(36867, value, -1);
    }

    /**
     * Gets the manufacturer-specific information about specific DSC settings
     */
    public byte[] getDeviceSettingDescription() {
        return this.getData(41995);
    }

    public void setDeviceSettingDescription(byte[] value) {
        this.setData(41995, value, -1);
    }

    /**
     * Gets the value containing the digital zoom ratio when the image was shot.
     */
    public Rational2 getDigitalZoomRatio() {
        return this.getRational(41988);
    }

    public void setDigitalZoomRatio(Rational2 value) {
        this.setRational(41988, value, -1);
    }

    /**
     * Gets the version of EXIF. Stored as UNDEFINED and ASCII values. EXIF version 2.2 is indicated by the ASCII values '2','2','0',and '0'.
     */
    public byte[] getExifVersion() {
        return this.getData(36864);
    }

    public void setExifVersion(byte[] value) {
        this.setData(36864, value, -1);
    }

    /**
     * Gets value of the average exposure bias in APEX (Additive System of Photographic Exposure) units available for the opened frame
     */
    public IntegerRational getExposureBiasValue() {
        return this.getSignedRational(37380);
    }

    public void setExposureBiasValue(IntegerRational value) {
        this.setSignedRational(37380, value, -1);
    }

    /**
     * Gets the selected value of the exposure index set when the image was captured
     */
    public Rational2 getExposureIndex() {
        return this.getRational(41493);
    }

    public void setExposureIndex(Rational2 value) {
        this.setRational(41493, value, -1);
    }

    /**
     * Gets an information about selected value of the 'exposure mode' set at the camera while taking/capturing the current Frame
     */
    public int getExposureMode() {
        return this.getInt(41986, 0);
    }

    public void setExposureMode(int value) {
        this.setInt(41986, value, -1);
    }

    /**
     * Gets an information about selected value of the 'exposure program' set at the camera while taking/capturing the current Frame
     */
    public int getExposureProgram() {
        return this.getInt(34850, 0);
    }

    public void setExposureProgram(int value) {
        this.setInt(34850, value, -1);
    }

    /**
     * Gets the value of the selected exposure time of the image
     */
    public Rational2 getExposureTime() {
        return this.getRational(33434);
    }

    public void setExposureTime(Rational2 value) {
        this.setRational(33434, value, -1);
    }

    /**
     * Gets the value of the f-number (fnumber) selected for current Frame
     */
    public Rational2 getFNumber() {
        return this.getRational(33437);
    }

    public void setFNumber(Rational2 value) {
        this.setRational(33437, value, -1);
    }

    /**
     * Gets the value indicating the image source. If a DSC recorded the image, this tag value of this tag always be set to 3, indicating that the image was recorded on a DSC.
     */
    public byte getFileSource() {
        int result = 0;
        // Only the first byte counts. An absent or empty tag gives 0.
        byte[] data = this.getData(41728);
        if (data != null && data.length > 0) {
            result = data[0];
        }

        return (byte) result;
    }

    public void setFileSource(byte value) {
        // Always written as a one-byte data tag, so getFileSource reads back the same byte.
        byte[] data = new byte[]{value};
        this.setData(41728, data, -1);
    }

    /**
     * Gets the flash state of the current frame
     */
    public int getFlash() {
        return this.getInt(37385, 0);
    }

    public void setFlash(int value) {
        this.setInt(37385, value, -1);
    }

    /**
     * Gets the value of flash energy of the current frame
     */
    public Rational2 getFlashEnergy() {
        return this.getRational(41483);
    }

    public void setFlashEnergy(Rational2 value) {
        this.setRational(41483, value, -1);
    }

    /**
     * Gets the bytes array with the data about supported Flashpix version
     */
    public byte[] getFlashpixVersion() {
        return this.getData(40960);
    }

    public void setFlashpixVersion(byte[] value) {
        this.setData(40960, value, -1);
    }

    /**
     * Gets focal length of the lens of the current frame
     */
    public Rational2 getFocalLength() {
        return this.getRational(37386);
    }

    public void setFocalLength(Rational2 value) {
        this.setRational(37386, value, -1);
    }

    /**
     * Gets the standard 35 mm film focal length
     */
    public int getFocalLengthIn35mmFilm() {
        return this.getInt(41989, 0);
    }

    public void setFocalLengthIn35mmFilm(int value) {
        this.setInt(41989, value, -1);
    }

    /**
     * Gets the Frame resolution unit (e.g. number of millimeters)
     */
    public int getFocalPlaneResolutionUnit() {
        return this.getInt(41488, 0);
    }

    public void setFocalPlaneResolutionUnit(int value) {
        this.setInt(41488, value, -1);
    }

    /**
     * Gets the X axis focal plane resolution value available for the current opened frame
     */
    public Rational2 getFocalPlaneXResolution() {
        return this.getRational(41486);
    }

    public void setFocalPlaneXResolution(Rational2 value) {
        this.setRational(41486, value, -1);
    }

    /**
     * Gets the Y axis focal plane resolution value available for the current opened frame
     */
    public Rational2 getFocalPlaneYResolution() {
        return this.getRational(41487);
    }

    public void setFocalPlaneYResolution(Rational2 value) {
        this.setRational(41487, value, -1);
    }

    /**
     * The altitude (in meters) based on the reference in GPSAltitudeRef.
     */
    public Rational2 getGPSAltitude() {
        return this.getRational(6);
    }

    public void setGPSAltitude(Rational2 value) {
        this.setRational(6, value, -1);
    }

    /**
     * Gets the value indicating the altitude used as the reference altitude. If the reference is sea level and the altitude is above sea level, 0 is given. If the altitude is below sea level, a value of 1 is given and the altitude is indicated as an absolute value in the GSPAltitude tag.
     * The reference unit is meters. Note that this tag is BYTE type, unlike other reference tags.
     */
    public byte getGPSAltitudeRef() {
        byte result = 0;
        // Read with getBytes rather than getData, matching the BYTE type noted above. An absent
        // or empty tag gives 0.
        byte[] data = this.getBytes(5);
        if (data != null && data.length > 0) {
            result = data[0];
        }

        return result;
    }

    public void setGPSAltitudeRef(byte value) {
        byte[] data = new byte[]{value};
        // Written as a one-byte BYTE tag, mirroring the getter.
        this.setBytes(5, data, -1);
    }

    /**
     * Gets the data param containing name of the GPS area.
     */
    public byte[] getGPSAreaInformation() {
        return this.getData(28);
    }

    public void setGPSAreaInformation(byte[] value) {
        this.setData(28, value, -1);
    }

    /**
     * Gets the GPS DOP (data degree of precision). An HDOP value is written during two-dimensional measurement, and PDOP during three-dimensional measurement.
     */
    public Rational2 getGPSDOP() {
        return this.getRational(11);
    }

    public void setGPSDOP(Rational2 value) {
        this.setRational(11, value, -1);
    }

    public Rational2 getGPSDestBearing() {
        return this.getRational(24);
    }

    public void setGPSDestBearing(Rational2 value) {
        this.setRational(24, value, -1);
    }

    /**
     * Gets the Indicates the reference direction for giving the bearing to the destination point. "T" indicates true direction and "M" indicates magnetic direction.
     */
    public String getGPSDestBearingRef() {
        return this.getString(23);
    }

    public void setGPSDestBearingRef(String value) {
        this.setString(23, value, -1);
    }

    /**
     * Gets the Indicates the distance to the destination.
     */
    public Rational2 getGPSDestDistance() {
        return this.getRational(26);
    }

    public void setGPSDestDistance(Rational2 value) {
        this.setRational(26, value, -1);
    }

    /**
     * Gets the indicates the unit used to express the distance to the destination.
     */
    public String getGPSDestDistanceRef() {
        return this.getString(25);
    }

    public void setGPSDestDistanceRef(String value) {
        this.setString(25, value, -1);
    }

    /**
     * Gets the indicates the latitude of the destination point.
     */
    public Rational2[] getGPSDestLatitude() {
        return this.getRationals(20);
    }

    public void setGPSDestLatitude(Rational2[] value) {
        this.setRationals(20, value, -1);
    }

    /**
     * Gets the indicates whether the latitude of the destination point is north or south latitude.
     */
    public String getGPSDestLatitudeRef() {
        return this.getString(19);
    }

    public void setGPSDestLatitudeRef(String value) {
        this.setString(19, value, -1);
    }

    /**
     * Gets the indicates the longitude of the destination point.
     */
    public Rational2[] getGPSDestLongitude() {
        return this.getRationals(22);
    }

    public void setGPSDestLongitude(Rational2[] value) {
        this.setRationals(22, value, -1);
    }

    /**
     * Gets the indicates whether the longitude of the destination point is east or west longitude.
     */
    public String getGPSDestLongitudeRef() {
        return this.getString(21);
    }

    public void setGPSDestLongitudeRef(String value) {
        this.setString(21, value, -1);
    }

    /**
     * Gets the Indicates whether differential correction is applied to the GPS receiver.
     */
    public int getGPSDifferential() {
        return this.getInt(30, 0);
    }

    public void setGPSDifferential(int value) {
        this.setInt(30, value, -1);
    }

    /**
     * Gets the direction of the image when it was captured.
     */
    public Rational2 getGPSImgDirection() {
        return this.getRational(17);
    }

    public void setGPSImgDirection(Rational2 value) {
        this.setRational(17, value, -1);
    }

    /**
     * Gets the reference for giving the direction of the image when it is captured.
     */
    public String getGPSImgDirectionRef() {
        return this.getString(16);
    }

    public void setGPSImgDirectionRef(String value) {
        this.setString(16, value, -1);
    }

    /**
     * Gets the string containing GPS date.
     */
    public String getGPSDateStamp() {
        return this.getString(29);
    }

    public void setGPSDateStamp(String value) {
        this.setString(29, value, -1);
    }

    /**
     * Gets the latitude coordinate of the place where the picture was taken.
     */
    public Rational2[] getGPSLatitude() {
        return this.getRationals(2);
    }

    public void setGPSLatitude(Rational2[] value) {
        this.setRationals(2, value, -1);
    }

    /**
     * Gets the latitude coordinate reference of the place where the picture was taken.
     */
    public String getGPSLatitudeRef() {
        return this.getString(1);
    }

    public void setGPSLatitudeRef(String value) {
        this.setString(1, value, -1);
    }

    /**
     * Gets the longitude coordinate of the place where the picture was taken.
     */
    public Rational2[] getGPSLongitude() {
        return this.getRationals(4);
    }

    public void setGPSLongitude(Rational2[] value) {
        this.setRationals(4, value, -1);
    }

    /**
     * Gets the longitude coordinate reference of the place where the picture was taken.
     */
    public String getGPSLongitudeRef() {
        return this.getString(3);
    }

    public void setGPSLongitudeRef(String value) {
        this.setString(3, value, -1);
    }

    /**
     * Gets the Indicates the geodetic survey data used by the GPS receiver.
     */
    public String getGPSMapDatum() {
        return this.getString(18);
    }

    public void setGPSMapDatum(String value) {
        this.setString(18, value, -1);
    }

    /**
     * Gets the GPS measurement mode.
     */
    public String getGPSMeasureMode() {
        return this.getString(10);
    }

    public void setGPSMeasureMode(String value) {
        this.setString(10, value, -1);
    }

    /**
     * Gets the data containing name of the GPS processing method.
     */
    public byte[] getGPSProcessingMethod() {
        return this.getData(27);
    }

    public void setGPSProcessingMethod(byte[] value) {
        this.setData(27, value, -1);
    }

    /**
     * Gets the satellites used in the GPS observation.
     */
    public String getGPSSatellites() {
        return this.getString(8);
    }

    public void setGPSSatellites(String value) {
        this.setString(8, value, -1);
    }

    /**
     * Gets the speed of GPS receiver movement.
     */
    public Rational2 getGPSSpeed() {
        return this.getRational(13);
    }

    public void setGPSSpeed(Rational2 value) {
        this.setRational(13, value, -1);
    }

    /**
     * Gets the Speed unit of the GPS receiver.
     */
    public String getGPSSpeedRef() {
        return this.getString(12);
    }

    public void setGPSSpeedRef(String value) {
        this.setString(12, value, -1);
    }

    /**
     * Gets the status of the GPS receiver when the image was recorded.
     */
    public String getGPSStatus() {
        return this.getString(9);
    }

    public void setGPSStatus(String value) {
        this.setString(9, value, -1);
    }

    /**
     * Gets the time as UTC (Coordinated Universal Time).
     */
    public Rational2[] getGPSTimeStamp() {
        return this.getRationals(7);
    }

    public void setGPSTimeStamp(Rational2[] value) {
        this.setRationals(7, value, -1);
    }

    /**
     * Gets the direction of GPS receiver movement.
     */
    public String getGPSTrack() {
        return this.getString(15);
    }

    public void setGPSTrack(String value) {
        this.setString(15, value, -1);
    }

    /**
     * Gets the reference for direction of GPS receiver movement.
     */
    public String getGPSTrackRef() {
        return this.getString(14);
    }

    public void setGPSTrackRef(String value) {
        this.setString(14, value, -1);
    }

    /**
     * Gets the GPS tag version
     */
    public byte[] getGPSVersionID() {
        // Read and written with getBytes and setBytes, like GPSAltitudeRef, not as an
        // undefined-data tag.
        return this.getBytes(0);
    }

    public void setGPSVersionID(byte[] value) {
        this.setBytes(0, value, -1);
    }

    /**
     * Gets the selected gain control for the given image
     */
    public int getGainControl() {
        return this.getInt(41991, 0);
    }

    public void setGainControl(int value) {
        this.setInt(41991, value, -1);
    }

    /**
     * Gets the information about the selected gamma
     */
    public Rational2 getGamma() {
        return this.getRational(42240);
    }

    public void setGamma(Rational2 value) {
        this.setRational(42240, value, -1);
    }

    /**
     * Gets the selected value ISO Speed parameter for the given image
     */
    public long getISOSpeed() {
        return this.getLong(34867, 0L);
    }

    public void setISOSpeed(long value) {
        // Only the low 16 bits survive before widening to long. 70000 is stored as 4464 (70000 -
        // 65536), and -1 is stored as 65535. The getter returns whatever getLong finds, defaulting
        // to 0.
        this.setLong(34867, (int) (value & 0xFFFFL) & 0xFFFFFFFFL, -1);
    }

    /**
     * Gets the three-digit yyy requirement from the ISO.
     */
    public long getISOSpeedLatitudeyyy() {
        return this.getLong(34868, 0L);
    }

    public void setISOSpeedLatitudeyyy(long value) {
        // Same 16-bit truncation as setISOSpeed, e.g. 70000 is stored as 4464.
        this.setLong(34868, (int) (value & 0xFFFFL) & 0xFFFFFFFFL, -1);
    }

    /**
     * Gets the three-digit zzz requirement from the ISO.
     */
    public long getISOSpeedLatitudezzz() {
        return this.getLong(34869, 0L);
    }

    public void setISOSpeedLatitudezzz(long value) {
        // Same 16-bit truncation as setISOSpeed.
        this.setLong(34869, (int) (value & 0xFFFFL) & 0xFFFFFFFFL, -1);
    }

    /**
     * Gets the selected ISO speed rating for the given image
     */
    public long getISOSpeedRatings() {
        return this.getLong(34855, 0L);
    }

    public void setISOSpeedRatings(long value) {
        // Same 16-bit truncation as setISOSpeed.
        this.setLong(34855, (int) (value & 0xFFFFL) & 0xFFFFFFFFL, -1);
    }

    /**
     * Gets an 32 digit hex identifier string storing the unique ID for an image.
     */
    public String getImageUniqueID() {
        return this.getString(42016);
    }

    public void setImageUniqueID(String value) {
        this.setString(42016, value, -1);
    }

    /**
     * Gets an ascii string storing manufacturer of the lends used for the capturing the current frame
     */
    public String getLensMake() {
        return this.getString(42035);
    }

    public void setLensMake(String value) {
        this.setString(42035, value, -1);
    }

    /**
     * Gets the ascii string storing the model name of the lens used for capturing the current frame
     */
    public String getLensModel() {
        return this.getString(42036);
    }

    public void setLensModel(String value) {
        this.setString(42036, value, -1);
    }

    /**
     * Gets the ascii string storing the serial number of the lens used to capture the current frame
     */
    public String getLensSerialNumber() {
        return this.getString(42037);
    }

    public void setLensSerialNumber(String value) {
        this.setString(42037, value, -1);
    }

    /**
     * Gets the specification of lens used for capturing current frame
     */
    public Rational2[] getLensSpecification() {
        return this.getRationals(42034);
    }

    public void setLensSpecification(Rational2[] value) {
        this.setRationals(42034, value, -1);
    }

    /**
     * Gets the light source of the current frame
     */
    public int getLightSource() {
        return this.getInt(37384, 0);
    }

    public void setLightSource(int value) {
        this.setInt(37384, value, -1);
    }

    /**
     * Gets the sub directories of the maker note
     */
    public TiffDataType2[] getSubDirectories() {
        // Items parsed from a maker note given through setMakerNote take precedence. Otherwise the
        // subdirectories come from the maker-note tag itself, or null when there are none.
        TiffDataType2[] subdirs = this.parseMakerNote();
        if (subdirs == null) {
            subdirs = this.readMakerNoteTag();
        }

        return subdirs;
    }

    /**
     * Gets the value providing additional information about manufacturer-specific settings
     */
    public byte[] getMakerNote() {
        return this.getData(37500);
    }

    public void setMakerNote(byte[] value) {
        this.setData(37500, value, -1);
        // The flag is raised after setData so the pending parse reads the new bytes. Parsing is
        // deferred until getSubDirectories is next called.
        this.makerNotePending = true;
    }

    /**
     * Name-value pair of the exif tag name and its value
     */
    public final NameValuePair[] getNameValuePairs() {
        if (!this.namesResolved) {
            // Resolve first and set the flag after. Resolving can re-parse a pending maker note,
            // which clears namesResolved, so setting the flag before would be undone and force a
            // second resolve.
            this.resolveNameValuePairs();
            // Marked resolved even when resolving returned early. In that case the pairs keep
            // their previous value, which is null on a fresh instance.
            this.namesResolved = true;
        }

        return this.nameValuePairs;
    }

    /**
     * Gets the smallest f-number of the lens.
     */
    public Rational2 getMaxApertureValue() {
        return this.getRational(37381);
    }

    public void setMaxApertureValue(Rational2 value) {
        this.setRational(37381, value, -1);
    }

    /**
     * Gets the metering mode of the current frame
     */
    public int getMeteringMode() {
        return this.getInt(37383, 0);
    }

    public void setMeteringMode(int value) {
        this.setInt(37383, value, -1);
    }

    /**
     * Gets the Opto-Electric Conversion Function available for the opened frame
     */
    public byte[] getOECF() {
        return this.getData(34856);
    }

    public void setOECF(byte[] value) {
        this.setData(34856, value, -1);
    }

    /**
     * Gets the information about valid image width
     */
    public long getPixelXDimension() {
        // Accepts either a SHORT or an unsigned LONG tag, because setPixelXDimension picks the
        // smaller type that fits.
        return this.getLongValue(40962);
    }

    public void setPixelXDimension(long value) {
        // Stored as SHORT up to 65535, otherwise as unsigned LONG, e.g. 4000 becomes SHORT and
        // 70000 becomes LONG.
        this.setLongValue(40962, value, -1);
    }

    /**
     * Gets the information about image height
     */
    public long getPixelYDimension() {
        // Same SHORT-or-LONG reading as getPixelXDimension.
        return this.getLongValue(40963);
    }

    public void setPixelYDimension(long value) {
        this.setLongValue(40963, value, -1);
    }

    /**
     * Gets the sub-ifds.
     */
    public TiffDataType2[] getSubIfds() {
        // Slot -1 holds the array passed to the single-array constructor.
        return this.getItems(-1);
    }

    public void setSubIfds(TiffDataType2[] value) {
        this.setItems(-1, value);
    }

    /**
     * Gets the ISO speed and ISO latitude of the camera and scanner.
     */
    public long getRecommendedExposureIndex() {
        return this.getLong(34866, 0L);
    }

    public void setRecommendedExposureIndex(long value) {
        // Same 16-bit truncation as setISOSpeed.
        this.setLong(34866, (int) (value & 0xFFFFL) & 0xFFFFFFFFL, -1);
    }

    /**
     * Gets the information about associated file name with WAVE format.
     */
    public String getRelatedSoundFile() {
        return this.getString(40964);
    }

    public void setRelatedSoundFile(String value) {
        this.setString(40964, value, -1);
    }

    /**
     * Gets the information about saturation situation of the selected frame
     */
    public int getSaturation() {
        return this.getInt(41993, 0);
    }

    public void setSaturation(int value) {
        this.setInt(41993, value, -1);
    }

    /**
     * Gets the information about scene capture type of the seleted image of the frame
     */
    public int getSceneCaptureType() {
        return this.getInt(41990, 0);
    }

    public void setSceneCaptureType(int value) {
        this.setInt(41990, value, -1);
    }

    /**
     * Gets the undefined type information indicating the scene type of the current frame
     */
    public byte getSceneType() {
        int result = 0;
        // Only the first byte counts. An absent or empty tag gives 0.
        byte[] data = this.getData(41729);
        if (data != null && data.length > 0) {
            result = data[0];
        }

        return (byte) result;
    }

    public void setSceneType(byte value) {
        byte[] data = new byte[]{value};
        // Always written as a one-byte data tag.
        this.setData(41729, data, -1);
    }

    /**
     * Gets the requirement to make sure value of digital camera type and picture cell/pixel number
     */
    public int getSensingMethod() {
        return this.getInt(41495, 0);
    }

    public void setSensingMethod(int value) {
        this.setInt(41495, value, -1);
    }

    /**
     * Gets the value indicating photographic sensitivity (e.g. ISO 200)
     */
    public int getSensitivityType() {
        return this.getInt(34864, 0);
    }

    public void setSensitivityType(int value) {
        this.setInt(34864, value, -1);
    }

    /**
     * Gets the information about the selected sharpness during frame capture of the image
     */
    public int getSharpness() {
        return this.getInt(41994, 0);
    }

    public void setSharpness(int value) {
        this.setInt(41994, value, -1);
    }

    /**
     * Gets the shutter speed value which is available for viewing within the current frame accessed.
     */
    public IntegerRational getShutterSpeedValue() {
        return this.getSignedRational(37377);
    }

    public void setShutterSpeedValue(IntegerRational value) {
        this.setSignedRational(37377, value, -1);
    }

    /**
     * Gets the detailed spatial frequency response
     */
    public byte[] getSpatialFrequencyResponse() {
        return this.getData(41484);
    }

    public void setSpatialFrequencyResponse(byte[] value) {
        this.setData(41484, value, -1);
    }

    /**
     * Gets the spectral sensitivity of each channel of the camera used
     */
    public String getSpectralSensitivity() {
        return this.getString(34852);
    }

    public void setSpectralSensitivity(String value) {
        this.setString(34852, value, -1);
    }

    /**
     * Gets the ISO speed and ISO latitude of the camera and scanner.
     */
    public long getStandardOutputSensitivity() {
        return this.getLong(34865, 0L);
    }

    public void setStandardOutputSensitivity(long value) {
        // Same 16-bit truncation as setISOSpeed.
        this.setLong(34865, (int) (value & 0xFFFFL) & 0xFFFFFFFFL, -1);
    }

    /**
     * Gets the array of int type providing location and area of main subject
     */
    public int[] getSubjectArea() {
        return this.getInts(37396);
    }

    public void setSubjectArea(int[] value) {
        this.setInts(37396, value, -1);
    }

    public Rational2 getSubjectDistance() {
        return this.getRational(37382);
    }

    public void setSubjectDistance(Rational2 value) {
        this.setRational(37382, value, -1);
    }

    /**
     * Gets the information about information on the distance to the main subject.
     */
    public int getSubjectDistanceRange() {
        return this.getInt(41996, 0);
    }

    public void setSubjectDistanceRange(int value) {
        this.setInt(41996, value, -1);
    }

    /**
     * Gets the location of main subject as coordinate in the opened frame
     */
    public int[] getSubjectLocation() {
        return this.getInts(41492);
    }

    public void setSubjectLocation(int[] value) {
        this.setInts(41492, value, -1);
    }

    /**
     * Gets the string information containing tag used to record fractions of seconds for the DateTime tag.
     */
    public String getSubSecTime() {
        return this.getString(37520);
    }

    public void setSubSecTime(String value) {
        this.setString(37520, value, -1);
    }

    /**
     * Gets the string information containing tag used to record fractions of seconds for the DateTimeDigitized tag.
     */
    public String getSubSecTimeDigitized() {
        return this.getString(37522);
    }

    public void setSubSecTimeDigitized(String value) {
        this.setString(37522, value, -1);
    }

    /**
     * Gets the string information containing tag used to record fractions of seconds for the DateTimeOriginal tag.
     */
    public String getSubSecTimeOriginal() {
        return this.getString(37521);
    }

    public void setSubSecTimeOriginal(String value) {
        this.setString(37521, value, -1);
    }

    /**
     * Gets the string value of user comments.
     */
    public String getUserComment() {
        TiffDataType2 tag = this.getItem(37510);
        String res = null;
        // Gives null when the tag is absent or not an undefined-type tag. Otherwise every byte of
        // the tag is decoded with the shared TextEncoding.
        if (TypeHelper.isInstanceOf(tag, UndefinedValueTag.class))
        {
            byte[] bytes = ((UndefinedValueTag)tag).getData();
            res = TextEncoding.getASCII().decode(bytes,0,bytes.length);
        }

        return res;
    }

    public void setUserComment(String value) {
        // Null is rejected up front rather than clearing the tag. Use removeTag to drop the
        // comment.
        if (value == null)
            throw new ArgumentNullException("value");

        // The whole string is encoded, value.length() characters from index 0, and stored as
        // undefined data.
        byte[] data = TextEncoding.getASCII().getBytes(StringUtils.toChars(value), 0, value.length());
        this.setData(37510, data, -1);
    }

    /**
     * Gets the selected white balance of the current frame
     */
    public int getWhiteBalance() {
        return this.getInt(41987, 0);
    }

    public void setWhiteBalance(int value) {
        this.setInt(41987, value, -1);
    }

    /**
     * Gets the White Point value storing the chromaticity of the white point of the image
     */
    public Rational2[] getWhitePoint() {
        return this.getRationals(318);
    }

    public void setWhitePoint(Rational2[] value) {
        this.setRationals(318, value, -1);
    }

    public TiffDataType2[] getSubIfd0() {
        return this.getItems(0);
    }

    public void setSubIfd0(TiffDataType2[] value) {
        this.setItems(0, value);
    }

    public TiffDataType2[] getSubIfd1() {
        return this.getItems(1);
    }

    public void setSubIfd1(TiffDataType2[] value) {
        this.setItems(1, value);
    }

    public TiffDataType2[] getSubIfd2() {
        return this.getItems(2);
    }

    public void setSubIfd2(TiffDataType2[] value) {
        this.setItems(2, value);
    }

    public void removeTag(int tagID) {
        this.removeItem(tagID);
    }

    /**
     * Gets Long value of Tag.
     */
    protected long getLongValue(int tagId) {
        TiffDataType2 tiffTag = this.getItem(tagId);
        // Only the first element is used. A missing tag, an empty array or any other tag type
        // yields 0.
        long value = 0;
        if (TypeHelper.isInstanceOf(tiffTag, ShortTag.class) && TypeHelper.cast(tiffTag, ShortTag.class).getShorts().length > 0) {
            // Masking to 32 bits treats the stored int as unsigned once it is widened to long.
            value = ((ShortTag) tiffTag).getShorts()[0] & 0xFFFFFFFFL;
        } else if (TypeHelper.isInstanceOf(tiffTag, UnsignedLongTag.class) && TypeHelper.cast(tiffTag, UnsignedLongTag.class).getLongs().length > 0) {
            value = ((UnsignedLongTag) tiffTag).getLongs()[0];
        }

        return value;
    }

    /**
     * Sets the long value, stored as a short tag when it fits in 16 bits.
     */
    protected void setLongValue(int tagId, long value, int index) {
        ArrayTag tiffTag;

        // Only the low 32 bits decide the type. 4000 gives a SHORT tag, 70000 gives an unsigned
        // LONG tag. -1 masks to 4294967295, so it also goes to LONG with the value stored
        // unchanged.
        if ((value & 0xFFFFFFFFL) <= 65535L) {
            ShortTag shortTag = new ShortTag(tagId);
            // Safe to narrow because the check above guarantees the value fits in 16 bits.
            shortTag.setShorts(new int[]{(int) (value & 0xFFFFL)});
            tiffTag = shortTag;
        } else {
            UnsignedLongTag longTag = new UnsignedLongTag(tagId);
            longTag.setLongs(new long[]{value});
            tiffTag = longTag;
        }

        this.setItem(tiffTag, index);
    }

    private TiffDataType2[] parseMakerNote() {
        // Only setMakerNote raises this flag. A maker note present from construction is never
        // parsed here and is left to readMakerNoteTag.
        if (this.makerNotePending) {
            byte[] makerNoteBytes = this.getMakerNote();

            if (makerNoteBytes != null) {
                // Format detection runs on the raw note bytes starting at offset 0.
                makerNoteItems = FormatDetectors.detect(new DataReader(makerNoteBytes, 0), 0L);
            }

            // The flag is cleared so the bytes are parsed once per setMakerNote. The cached
            // name-value pairs are invalidated so getNameValuePairs rebuilds them from the new
            // items.
            this.makerNotePending = false;
            this.namesResolved = false;
        }

        return this.makerNoteItems;
    }

    private TiffDataType2[] readMakerNoteTag() {
        // Reads the maker-note tag only as a sub-directory tag. Without such a tag the result is
        // null.
        SubDataTag tag = TypeHelper.cast(this.getItem(37500), SubDataTag.class);
        return (tag == null) ? null : tag.getSubDirectories();
    }

    private void resolveNameValuePairs() {
        // Tag names are resolved per manufacturer. Without a Make value nothing is resolved, and
        // the earlier pairs stay as they were.
        String make = this.getMake();
        if (StringUtils.isNullOrEmpty(make))
        {
            return;
        }

        // This call may re-parse a pending maker note, which clears namesResolved as a side
        // effect. That is why the caller sets the flag only after this method returns.
        TiffDataType2[] subDirs = this.getSubDirectories();
        if (subDirs == null)
        {
            return;
        }

        // The resolver receives the maker-note subdirectories together with the make that selects
        // how their tags are named.
        this.nameValuePairs = TiffTagResolver.resolve(subDirs, make);
    }
}
