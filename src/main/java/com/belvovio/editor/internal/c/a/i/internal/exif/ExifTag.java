/*
 * Gives each tag number a named int constant, grouped by section comments, and a static block
 * registers a name for each value with the shared Enum registry through an anonymous SimpleEnum.
 * Code that reads tags compares raw ints against these fields, while the registry is what maps a
 * value back to a name. Each field has one addConstant call, so a new tag needs both a field and a
 * registration line. No two fields share a value. Every value fits in 16 bits, the largest being
 * Gamma at 0xA500.
 */
package com.belvovio.editor.internal.c.a.i.internal.exif;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Contains field numbers of the tag list tree.
 */
public final class ExifTag extends Enum {
    /**
     * Prevents instantiating this enumeration.
     */
    private ExifTag() {
    }

    // Image data structure and other tags.
    public static final int ImageWidth = 0x0100;

    /**
     * ImageLength holds the image height in rows and sits one above ImageWidth (0x0100), just as
     * YResolution (0x011B) sits one above XResolution (0x011A).
     */
    public static final int ImageLength = 0x0101;

    public static final int BitsPerSample = 0x0102;

    public static final int Compression = 0x0103;

    public static final int PhotometricInterpretation = 0x0106;

    public static final int ImageDescription = 0x010E;

    public static final int Make = 0x010F;

    public static final int Model = 0x0110;

    public static final int Orientation = 0x0112;

    /**
     * BitsPerSample holds one count per sample, so with SamplesPerPixel at 3 and 8 bits each it
     * reads 8, 8, 8 and a pixel takes 24 bits.
     */
    public static final int SamplesPerPixel = 0x0115;

    public static final int XResolution = 0x011A;

    public static final int YResolution = 0x011B;

    public static final int PlanarConfiguration = 0x011C;

    /**
     * Gives the unit in which XResolution and YResolution are expressed.
     */
    public static final int ResolutionUnit = 0x0128;

    public static final int TransferFunction = 0x012D;

    public static final int Software = 0x0131;

    public static final int DateTime = 0x0132;

    public static final int Artist = 0x013B;

    public static final int WhitePoint = 0x013E;

    public static final int PrimaryChromaticities = 0x013F;

    /**
     * The four YCbCr tags fill 0x0211 to 0x0214 with no gaps. JPEGInterchangeFormat and its length
     * (0x0201, 0x0202) are declared much further down but fall just below them.
     */
    public static final int YCbCrCoefficients = 0x0211;

    public static final int YCbCrSubSampling = 0x0212;

    public static final int YCbCrPositioning = 0x0213;

    public static final int ReferenceBlackWhite = 0x0214;

    public static final int Copyright = 0x8298;

    public static final int ExposureTime = 0x829A;

    public static final int FNumber = 0x829D;

    // Photographic data tags.
    public static final int ExposureProgram = 0x8822;

    public static final int SpectralSensitivity = 0x8824;

    public static final int PhotographicSensitivity = 0x8827;

    public static final int OECF = 0x8828;

    public static final int ExifVersion = 0x9000;

    /**
     * DateTimeOriginal and DateTimeDigitized (0x9003, 0x9004) pair with SubsecTimeOriginal and
     * SubsecTimeDigitized (0x9291, 0x9292), which carry their fractional seconds. DateTime
     * (0x0132) pairs with SubsecTime (0x9290) the same way.
     */
    public static final int DateTimeOriginal = 0x9003;

    public static final int DateTimeDigitized = 0x9004;

    public static final int ComponentsConfiguration = 0x9101;

    public static final int CompressedBitsPerPixel = 0x9102;

    /**
     * ShutterSpeedValue through FocalLength form an unbroken run from 0x9201 to 0x920A.
     */
    public static final int ShutterSpeedValue = 0x9201;

    public static final int ApertureValue = 0x9202;

    public static final int BrightnessValue = 0x9203;

    public static final int ExposureBiasValue = 0x9204;

    public static final int MaxApertureValue = 0x9205;

    public static final int SubjectDistance = 0x9206;

    public static final int MeteringMode = 0x9207;

    public static final int LightSource = 0x9208;

    public static final int Flash = 0x9209;

    public static final int FocalLength = 0x920A;

    public static final int SubjectArea = 0x9214;

    public static final int MakerNote = 0x927C;

    public static final int UserComment = 0x9286;

    public static final int SubsecTime = 0x9290;

    public static final int SubsecTimeOriginal = 0x9291;

    public static final int SubsecTimeDigitized = 0x9292;

    public static final int FlashpixVersion = 0xA000;

    /**
     * FlashpixVersion, ColorSpace, PixelXDimension, PixelYDimension and RelatedSoundFile fill
     * 0xA000 to 0xA004 with no gaps, though the two pixel dimension fields are declared in the
     * last section.
     */
    public static final int ColorSpace = 0xA001;

    public static final int RelatedSoundFile = 0xA004;

    public static final int FlashEnergy = 0xA20B;

    public static final int SpatialFrequencyResponse = 0xA20C;

    /**
     * FocalPlaneXResolution, FocalPlaneYResolution and FocalPlaneResolutionUnit (0xA20E to 0xA210)
     * mirror XResolution, YResolution and ResolutionUnit in the image section.
     */
    public static final int FocalPlaneXResolution = 0xA20E;

    public static final int FocalPlaneYResolution = 0xA20F;

    public static final int FocalPlaneResolutionUnit = 0xA210;

    public static final int SubjectLocation = 0xA214;

    public static final int ExposureIndex = 0xA215;

    public static final int SensingMethod = 0xA217;

    public static final int FileSource = 0xA300;

    public static final int SceneType = 0xA301;

    public static final int CFAPattern = 0xA302;

    /**
     * CustomRendered through SubjectDistanceRange run from 0xA401 to 0xA40C without gaps.
     */
    public static final int CustomRendered = 0xA401;

    public static final int ExposureMode = 0xA402;

    public static final int WhiteBalance = 0xA403;

    public static final int DigitalZoomRatio = 0xA404;

    public static final int FocalLengthIn35MmFilm = 0xA405;

    public static final int SceneCaptureType = 0xA406;

    public static final int GainControl = 0xA407;

    public static final int Contrast = 0xA408;

    public static final int Saturation = 0xA409;

    public static final int Sharpness = 0xA40A;

    public static final int DeviceSettingDescription = 0xA40B;

    public static final int SubjectDistanceRange = 0xA40C;

    public static final int ImageUniqueID = 0xA420;

    // GPS tags.
    public static final int GPSVersionID = 0x0000;

    /**
     * GPS numbering restarts at 0x0000 and ends at 0x001E, below the lowest other constant here
     * (0x0100), so the GPS values overlap no other field. Each ...Ref tag sits one below the tag
     * it qualifies: GPSLatitudeRef 0x0001 before GPSLatitude 0x0002, through GPSDestDistanceRef
     * 0x0019 before GPSDestDistance 0x001A.
     */
    public static final int GPSLatitudeRef = 0x0001;

    public static final int GPSLatitude = 0x0002;

    public static final int GPSLongitudeRef = 0x0003;

    public static final int GPSLongitude = 0x0004;

    public static final int GPSAltitudeRef = 0x0005;

    public static final int GPSAltitude = 0x0006;

    public static final int GPSTimestamp = 0x0007;

    public static final int GPSSatellites = 0x0008;

    public static final int GPSStatus = 0x0009;

    public static final int GPSMeasureMode = 0x000A;

    public static final int GPSDOP = 0x000B;

    public static final int GPSSpeedRef = 0x000C;

    public static final int GPSSpeed = 0x000D;

    public static final int GPSTrackRef = 0x000E;

    public static final int GPSTrack = 0x000F;

    public static final int GPSImgDirectionRef = 0x0010;

    public static final int GPSImgDirection = 0x0011;

    public static final int GPSMapDatum = 0x0012;

    public static final int GPSDestLatitudeRef = 0x0013;

    public static final int GPSDestLatitude = 0x0014;

    public static final int GPSDestLongitudeRef = 0x0015;

    public static final int GPSDestLongitude = 0x0016;

    public static final int GPSDestBearingRef = 0x0017;

    public static final int GPSDestBearing = 0x0018;

    public static final int GPSDestDistanceRef = 0x0019;

    public static final int GPSDestDistance = 0x001A;

    public static final int GPSProcessingMethod = 0x001B;

    public static final int GPSAreaInformation = 0x001C;

    public static final int GPSDateStamp = 0x001D;

    public static final int GPSDifferential = 0x001E;

    // Data tags.
    public static final int StripOffsets = 0x0111;

    // Thumbnail tags.
    public static final int JPEGInterchangeFormat = 0x0201;

    /**
     * JPEGInterchangeFormat gives the offset of the thumbnail JPEG and this tag its byte count, so
     * a thumbnail at offset 1000 with length 5000 spans bytes 1000 to 5999.
     */
    public static final int JPEGInterchangeFormatLength = 0x0202;

    /**
     * ExifIfdPointer and GPSInfoIfdPointer hold offsets to the sub-directories whose entries use
     * the photographic and GPS tags above, which is what makes the tag list a tree.
     */
    public static final int ExifIfdPointer = 0x8769;

    public static final int GPSInfoIfdPointer = 0x8825;

    /**
     * Each strip holds RowsPerStrip rows, so a 100-row image at 16 rows per strip has 7 strips
     * (100 / 16 rounded up). StripOffsets and StripByteCounts then each carry one entry per strip.
     */
    public static final int RowsPerStrip = 0x0116;

    public static final int StripByteCounts = 0x0117;

    public static final int PixelXDimension = 0xA002;

    public static final int PixelYDimension = 0xA003;

    public static final int Gamma = 0xA500;

    /**
     * SensitivityType through ISOSpeedLatitudeZZZ fill 0x8830 to 0x8835 without gaps, just after
     * PhotographicSensitivity 0x8827 and OECF 0x8828.
     */
    public static final int SensitivityType = 0x8830;

    public static final int StandardOutputSensitivity = 0x8831;

    public static final int RecommendedExposureIndex = 0x8832;

    public static final int ISOSpeed = 0x8833;

    public static final int ISOSpeedLatitudeYYY = 0x8834;

    public static final int ISOSpeedLatitudeZZZ = 0x8835;

    /**
     * CameraOwnerName through LensSerialNumber fill 0xA430 to 0xA435 without gaps.
     */
    public static final int CameraOwnerName = 0xA430;

    public static final int BodySerialNumber = 0xA431;

    public static final int LensSpecification = 0xA432;

    public static final int LensMake = 0xA433;

    public static final int LensModel = 0xA434;

    public static final int LensSerialNumber = 0xA435;

    static {
        // Fields declared static final int with constant values are inlined where they are used,
        // so reading ExifTag.Make elsewhere does not load this class. This block runs only when
        // ExifTag is initialized some other way, and only then do the registered names exist.
        Enum.register(new SimpleEnum(ExifTag.class, Integer.class) {
            {
                // The anonymous subclass fills its table in an instance initializer, so the table
                // is complete before register receives it. Each call passes the field itself
                // rather than a literal, so a changed field value carries over here without edits,
                // while the name string must be changed by hand.
                addConstant("ImageWidth", ExifTag.ImageWidth);
                addConstant("ImageLength", ExifTag.ImageLength);
                addConstant("BitsPerSample", ExifTag.BitsPerSample);
                addConstant("Compression", ExifTag.Compression);
                addConstant("PhotometricInterpretation", ExifTag.PhotometricInterpretation);
                addConstant("ImageDescription", ExifTag.ImageDescription);
                addConstant("Make", ExifTag.Make);
                addConstant("Model", ExifTag.Model);
                addConstant("Orientation", ExifTag.Orientation);
                addConstant("SamplesPerPixel", ExifTag.SamplesPerPixel);
                addConstant("XResolution", ExifTag.XResolution);
                addConstant("YResolution", ExifTag.YResolution);
                addConstant("PlanarConfiguration", ExifTag.PlanarConfiguration);
                addConstant("ResolutionUnit", ExifTag.ResolutionUnit);
                addConstant("TransferFunction", ExifTag.TransferFunction);
                addConstant("Software", ExifTag.Software);
                addConstant("DateTime", ExifTag.DateTime);
                addConstant("Artist", ExifTag.Artist);
                addConstant("WhitePoint", ExifTag.WhitePoint);
                addConstant("PrimaryChromaticities", ExifTag.PrimaryChromaticities);
                addConstant("YCbCrCoefficients", ExifTag.YCbCrCoefficients);
                addConstant("YCbCrSubSampling", ExifTag.YCbCrSubSampling);
                addConstant("YCbCrPositioning", ExifTag.YCbCrPositioning);
                addConstant("ReferenceBlackWhite", ExifTag.ReferenceBlackWhite);
                addConstant("Copyright", ExifTag.Copyright);
                addConstant("ExposureTime", ExifTag.ExposureTime);
                addConstant("FNumber", ExifTag.FNumber);
                addConstant("ExposureProgram", ExifTag.ExposureProgram);
                addConstant("SpectralSensitivity", ExifTag.SpectralSensitivity);
                addConstant("PhotographicSensitivity", ExifTag.PhotographicSensitivity);
                addConstant("", ExifTag.OECF);
                addConstant("ExifVersion", ExifTag.ExifVersion);
                addConstant("DateTimeOriginal", ExifTag.DateTimeOriginal);
                addConstant("DateTimeDigitized", ExifTag.DateTimeDigitized);
                addConstant("ComponentsConfiguration", ExifTag.ComponentsConfiguration);
                addConstant("CompressedBitsPerPixel", ExifTag.CompressedBitsPerPixel);
                addConstant("ShutterSpeedValue", ExifTag.ShutterSpeedValue);
                addConstant("ApertureValue", ExifTag.ApertureValue);
                addConstant("BrightnessValue", ExifTag.BrightnessValue);
                addConstant("ExposureBiasValue", ExifTag.ExposureBiasValue);
                addConstant("MaxApertureValue", ExifTag.MaxApertureValue);
                addConstant("SubjectDistance", ExifTag.SubjectDistance);
                addConstant("MeteringMode", ExifTag.MeteringMode);
                addConstant("LightSource", ExifTag.LightSource);
                addConstant("Flash", ExifTag.Flash);
                addConstant("FocalLength", ExifTag.FocalLength);
                addConstant("SubjectArea", ExifTag.SubjectArea);
                addConstant("MakerNote", ExifTag.MakerNote);
                addConstant("UserComment", ExifTag.UserComment);
                addConstant("SubsecTime", ExifTag.SubsecTime);
                addConstant("SubsecTimeOriginal", ExifTag.SubsecTimeOriginal);
                addConstant("SubsecTimeDigitized", ExifTag.SubsecTimeDigitized);
                addConstant("FlashpixVersion", ExifTag.FlashpixVersion);
                addConstant("ColorSpace", ExifTag.ColorSpace);
                addConstant("RelatedSoundFile", ExifTag.RelatedSoundFile);
                addConstant("FlashEnergy", ExifTag.FlashEnergy);
                addConstant("SpatialFrequencyResponse", ExifTag.SpatialFrequencyResponse);
                addConstant("FocalPlaneXResolution", ExifTag.FocalPlaneXResolution);
                addConstant("FocalPlaneYResolution", ExifTag.FocalPlaneYResolution);
                addConstant("FocalPlaneResolutionUnit", ExifTag.FocalPlaneResolutionUnit);
                addConstant("SubjectLocation", ExifTag.SubjectLocation);
                addConstant("ExposureIndex", ExifTag.ExposureIndex);
                addConstant("SensingMethod", ExifTag.SensingMethod);
                addConstant("FileSource", ExifTag.FileSource);
                addConstant("SceneType", ExifTag.SceneType);
                addConstant("CFAPattern", ExifTag.CFAPattern);
                addConstant("CustomRendered", ExifTag.CustomRendered);
                addConstant("ExposureMode", ExifTag.ExposureMode);
                addConstant("WhiteBalance", ExifTag.WhiteBalance);
                addConstant("DigitalZoomRatio", ExifTag.DigitalZoomRatio);
                addConstant("FocalLengthIn35MmFilm", ExifTag.FocalLengthIn35MmFilm);
                addConstant("SceneCaptureType", ExifTag.SceneCaptureType);
                addConstant("GainControl", ExifTag.GainControl);
                addConstant("Contrast", ExifTag.Contrast);
                addConstant("Saturation", ExifTag.Saturation);
                addConstant("Sharpness", ExifTag.Sharpness);
                addConstant("DeviceSettingDescription", ExifTag.DeviceSettingDescription);
                addConstant("SubjectDistanceRange", ExifTag.SubjectDistanceRange);
                addConstant("ImageUniqueID", ExifTag.ImageUniqueID);
                addConstant("", ExifTag.GPSVersionID);
                addConstant("GPSLatitudeRef", ExifTag.GPSLatitudeRef);
                addConstant("GPSLatitude", ExifTag.GPSLatitude);
                addConstant("GPSLongitudeRef", ExifTag.GPSLongitudeRef);
                addConstant("GPSLongitude", ExifTag.GPSLongitude);
                addConstant("GPSAltitudeRef", ExifTag.GPSAltitudeRef);
                addConstant("GPSAltitude", ExifTag.GPSAltitude);
                addConstant("GPSTimestamp", ExifTag.GPSTimestamp);
                addConstant("GPSSatellites", ExifTag.GPSSatellites);
                addConstant("GPSStatus", ExifTag.GPSStatus);
                addConstant("GPSMeasureMode", ExifTag.GPSMeasureMode);
                addConstant("", ExifTag.GPSDOP);
                addConstant("GPSSpeedRef", ExifTag.GPSSpeedRef);
                addConstant("GPSSpeed", ExifTag.GPSSpeed);
                addConstant("GPSTrackRef", ExifTag.GPSTrackRef);
                addConstant("GPSTrack", ExifTag.GPSTrack);
                addConstant("GPSImgDirectionRef", ExifTag.GPSImgDirectionRef);
                addConstant("GPSImgDirection", ExifTag.GPSImgDirection);
                addConstant("GPSMapDatum", ExifTag.GPSMapDatum);
                addConstant("GPSDestLatitudeRef", ExifTag.GPSDestLatitudeRef);
                addConstant("GPSDestLatitude", ExifTag.GPSDestLatitude);
                addConstant("GPSDestLongitudeRef", ExifTag.GPSDestLongitudeRef);
                addConstant("GPSDestLongitude", ExifTag.GPSDestLongitude);
                addConstant("GPSDestBearingRef", ExifTag.GPSDestBearingRef);
                addConstant("GPSDestBearing", ExifTag.GPSDestBearing);
                addConstant("GPSDestDistanceRef", ExifTag.GPSDestDistanceRef);
                addConstant("GPSDestDistance", ExifTag.GPSDestDistance);
                addConstant("GPSProcessingMethod", ExifTag.GPSProcessingMethod);
                addConstant("GPSAreaInformation", ExifTag.GPSAreaInformation);
                addConstant("GPSDateStamp", ExifTag.GPSDateStamp);
                addConstant("GPSDifferential", ExifTag.GPSDifferential);
                // StripOffsets and the fields after it are registered in declaration order, apart
                // from the numerically nearby image tags: StripOffsets 0x0111 sits between Model
                // 0x0110 and Orientation 0x0112.
                addConstant("StripOffsets", ExifTag.StripOffsets);
                addConstant("JPEGInterchangeFormat", ExifTag.JPEGInterchangeFormat);
                addConstant("JPEGInterchangeFormatLength", ExifTag.JPEGInterchangeFormatLength);
                addConstant("ExifIfdPointer", ExifTag.ExifIfdPointer);
                addConstant("", ExifTag.GPSInfoIfdPointer);
                addConstant("RowsPerStrip", ExifTag.RowsPerStrip);
                addConstant("StripByteCounts", ExifTag.StripByteCounts);
                addConstant("PixelXDimension", ExifTag.PixelXDimension);
                addConstant("PixelYDimension", ExifTag.PixelYDimension);
                addConstant("Gamma", ExifTag.Gamma);
                addConstant("SensitivityType", ExifTag.SensitivityType);
                addConstant("StandardOutputSensitivity", ExifTag.StandardOutputSensitivity);
                addConstant("RecommendedExposureIndex", ExifTag.RecommendedExposureIndex);
                addConstant("ISOSpeed", ExifTag.ISOSpeed);
                addConstant("ISOSpeedLatitudeYYY", ExifTag.ISOSpeedLatitudeYYY);
                addConstant("ISOSpeedLatitudeZZZ", ExifTag.ISOSpeedLatitudeZZZ);
                addConstant("CameraOwnerName", ExifTag.CameraOwnerName);
                addConstant("BodySerialNumber", ExifTag.BodySerialNumber);
                // The lens tags are registered as Make, Model, SerialNumber and then
                // Specification, while the fields declare LensSpecification first. The values
                // passed are the same either way.
                addConstant("LensMake", ExifTag.LensMake);
                addConstant("LensModel", ExifTag.LensModel);
                addConstant("LensSerialNumber", ExifTag.LensSerialNumber);
                addConstant("LensSpecification", ExifTag.LensSpecification);
            }
        });
    }
}
