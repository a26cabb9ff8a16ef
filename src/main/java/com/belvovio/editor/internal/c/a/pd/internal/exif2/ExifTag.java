/*
 * Collects Exif and TIFF tag ids as int constants and registers each name with its value through
 * EnumBase when the class is initialized. The constants give callers plain ints to pass as tag
 * ids, for example to TagStore, whose dictionary holds one entry per id; every value declared here
 * is distinct, and the GPS ids 0 to 30 lie below the smallest other id, 0x100 (256). The
 * declarations and the addValue list in the static block are two parallel lists kept in the same
 * order, and a new tag needs a line in both, since the block names each constant by a string
 * literal instead of reading the fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Exif tag IDs
 *
 **/
public final class ExifTag extends EnumBase {
	/**
	 * From ImageWidth down to ImageUniqueID the ids rise strictly, from 0x100 (256) to 0xA420
	 * (42016); groups declared after that run, such as StripOffsets at 0x0111, fall back inside
	 * this range, so declaration order is not id order.
	 */
	public static final int ImageWidth = 0x100;
	public static final int ImageLength = 0x101;
	public static final int BitsPerSample = 0x102;
	public static final int Compression = 0x103;
	public static final int PhotometricInterpretation = 0x106;
	public static final int ImageDescription = 0x010E;
	public static final int Make = 0x010F;
	public static final int Model = 0x0110;
	public static final int Orientation = 0x0112;
	public static final int SamplesPerPixel = 0x115;
	public static final int XResolution = 0x011A;
	public static final int YResolution = 0x011B;
	public static final int PlanarConfiguration = 0x011C;
	public static final int ResolutionUnit = 0x0128;
	public static final int TransferFunction = 0x012D;
	public static final int Software = 0x0131;
	public static final int DateTime = 0x0132;
	public static final int Artist = 0x013B;
	public static final int WhitePoint = 0x013E;
	public static final int PrimaryChromaticities = 0x013F;
	public static final int YCbCrCoefficients = 0x0211;
	public static final int YCbCrSubSampling = 0x0212;
	public static final int YCbCrPositioning = 0x0213;
	public static final int ReferenceBlackWhite = 0x0214;
	public static final int Copyright = 0x8298;
	public static final int ExposureTime = 0x829a;
	public static final int FNumber = 0x829d;
	public static final int ExposureProgram = 0x8822;
	public static final int SpectralSensitivity = 0x8824;
	public static final int PhotographicSensitivity = 0x8827;
	public static final int OECF = 0x8828;
	public static final int ExifVersion = 0x9000;
	public static final int DateTimeOriginal = 0x9003;
	public static final int DateTimeDigitized = 0x9004;
	public static final int ComponentsConfiguration = 0x9101;
	public static final int CompressedBitsPerPixel = 0x9102;
	public static final int ShutterSpeedValue = 0x9201;
	public static final int ApertureValue = 0x9202;
	public static final int BrightnessValue = 0x9203;
	public static final int ExposureBiasValue = 0x9204;
	public static final int MaxApertureValue = 0x9205;
	public static final int SubjectDistance = 0x9206;
	public static final int MeteringMode = 0x9207;
	public static final int LightSource = 0x9208;
	public static final int Flash = 0x9209;
	public static final int FocalLength = 0x920a;
	public static final int SubjectArea = 0x9214;
	public static final int MakerNote = 0x927C;
	public static final int UserComment = 0x9286;
	public static final int SubsecTime = 0x9290;
	public static final int SubsecTimeOriginal = 0x9291;
	public static final int SubsecTimeDigitized = 0x9292;
	public static final int FlashpixVersion = 0xA000;
	public static final int ColorSpace = 0xA001;
	public static final int RelatedSoundFile = 0xA004;
	public static final int FlashEnergy = 0xA20B;
	public static final int SpatialFrequencyResponse = 0xA20C;
	public static final int FocalPlaneXResolution = 0xA20E;
	public static final int FocalPlaneYResolution = 0xA20F;
	public static final int FocalPlaneResolutionUnit = 0xA210;
	public static final int SubjectLocation = 0xA214;
	public static final int ExposureIndex = 0xA215;
	public static final int SensingMethod = 0xA217;
	public static final int FileSource = 0xA300;
	public static final int SceneType = 0xA301;
	public static final int CFAPattern = 0xA302;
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
	/**
	 * ImageUniqueID closes the ascending run; the GPS ids that follow restart at 0 and use decimal
	 * literals 0 to 30, the same values registered in the static block from GPSVersionID to
	 * GPSDifferential.
	 */
	public static final int ImageUniqueID = 0xA420;

	///GPS tag version<br/>
	public static final int GPSVersionID = 0;

	///North or South Latitude<br/>
	public static final int GPSLatitudeRef = 1;

	///Latitude<br/>
	public static final int GPSLatitude = 2;

	///East or West Longitude<br/>
	public static final int GPSLongitudeRef = 3;

	///Longitude<br/>
	public static final int GPSLongitude = 4;

	///Altitude reference<br/>
	public static final int GPSAltitudeRef = 5;

	///Altitude<br/>
	public static final int GPSAltitude = 6;

	///GPS time (atomic clock)<br/>
	public static final int GPSTimestamp = 7;

	///GPS satellites used for measurement<br/>
	public static final int GPSSatellites = 8;

	///GPS receiver status<br/>
	public static final int GPSStatus = 9;

	///GPS measurement mode<br/>
	public static final int GPSMeasureMode = 10;

	///Measurement precision<br/>
	public static final int GPSDOP = 11;

	///Speed unit<br/>
	public static final int GPSSpeedRef = 12;

	///Speed of GPS receiver<br/>
	public static final int GPSSpeed = 13;

	///Reference for direction of movement<br/>
	public static final int GPSTrackRef = 14;

	///Direction of movement<br/>
	public static final int GPSTrack = 15;

	///Reference for direction of image<br/>
	public static final int GPSImgDirectionRef = 16;

	///Direction of image<br/>
	public static final int GPSImgDirection = 17;

	///Geodetic survey data used<br/>
	public static final int GPSMapDatum = 18;

	///Reference for latitude of destination<br/>
	public static final int GPSDestLatitudeRef = 19;

	///Latitude of destination<br/>
	public static final int GPSDestLatitude = 20;

	///Reference for longitude of destination<br/>
	public static final int GPSDestLongitudeRef = 21;

	///Longitude of destination<br/>
	public static final int GPSDestLongitude = 22;

	///Reference for bearing of destination<br/>
	public static final int GPSDestBearingRef = 23;

	///Bearing of destination<br/>
	public static final int GPSDestBearing = 24;

	///Reference for distance to destination<br/>
	public static final int GPSDestDistanceRef = 25;

	///Distance to destination<br/>
	public static final int GPSDestDistance = 26;

	///Name of GPS processing method<br/>
	public static final int GPSProcessingMethod = 27;

	///Name of GPS area<br/>
	public static final int GPSAreaInformation = 28;

	///GPS date<br/>
	public static final int GPSDateStamp = 29;

	///GPS differential correction<br/>
	public static final int GPSDifferential = 30;

	/**
	 * StripOffsets (0x0111 = 273) lies between Model (0x0110) and Orientation (0x0112) by value
	 * but is declared here with the layout and pointer tags; its registration sits at the same
	 * relative place in the static block.
	 */
	public static final int StripOffsets = 0x0111;

	///Offset of JPEG data
	public static final int JPEGInterchangeFormat = 0x0201;

	///Length of JPEG data
	public static final int JPEGInterchangeFormatLength = 0x0202;

	///Offset to Exif Block
	public static final int ExifIfdPointer = 0x8769;

	///Offset to GPS Block
	public static final int GPSIfdPointer = 0x8825;

	/**
	 * RowsPerStrip (0x0116) and StripByteCounts (0x0117) come right after SamplesPerPixel (0x0115)
	 * by value, yet like StripOffsets they are declared out of id order.
	 */
	public static final int RowsPerStrip = 0x0116;

	public static final int StripByteCounts = 0x0117;

	/**
	 * PixelXDimension and PixelYDimension, 0xA002 and 0xA003, fill the gap between ColorSpace
	 * (0xA001) and RelatedSoundFile (0xA004).
	 */
	public static final int PixelXDimension = 0xA002;

	public static final int PixelYDimension = 0xA003;

	/**
	 * Gamma at 0xA500 (42240) is the largest id in the class.
	 */
	public static final int Gamma = 0xA500;


	/**
	 * The six sensitivity ids run consecutively from 0x8830 to 0x8835, just above OECF (0x8828) by
	 * value; the names ending in YYY and ZZZ are registered under exactly the same strings.
	 */
	public static final int SensitivityType = 0x8830;
	public static final int StandardOutputSensitivity = 0x8831;
	public static final int RecommendedExposureIndex = 0x8832;
	public static final int ISOSpeed = 0x8833;
	public static final int ISOSpeedLatitudeYYY = 0x8834;
	public static final int ISOSpeedLatitudeZZZ = 0x8835;


	///Owner's name for the camera<br/>
	public static final int CameraOwnerName = 0xA430;

	///Serial number of the body of the camera<br/>
	public static final int BodySerialNumber = 0xA431;

	///Lens make<br/>
	public static final int LensMake = 0xA433;

	///Lens model<br/>
	public static final int LensModel = 0xA434;

	///Lens serial number<br/>
	public static final int LensSerialNumber = 0xA435;

	///Specification of the used lens<br/>
	public static final int LensSpecification = 0xA432;

	static {
		// Registers ExifTag with EnumBase, pairing the class with Integer as its value type; the
		// anonymous subclass fills its entries in an instance initializer block, so every addValue
		// call runs while the registration object is constructed, before register receives it.
		EnumBase.register(new EnumBase.EnumRegistration(ExifTag.class, Integer.class) {
			{
				// Each value is passed as a long literal with an L suffix even though the
				// constants are int; each literal must equal its matching constant, and the
				// compiler cannot check that, because the names are plain strings.
				addValue("ImageWidth", 0x100L);
				addValue("ImageLength", 0x101L);
				addValue("BitsPerSample", 0x102L);
				addValue("Compression", 0x103L);
				addValue("PhotometricInterpretation", 0x106L);
				addValue("ImageDescription", 0x010EL);
				addValue("Make", 0x010FL);
				addValue("Model", 0x0110L);
				addValue("Orientation", 0x0112L);
				addValue("SamplesPerPixel", 0x115L);
				addValue("XResolution", 0x011AL);
				addValue("YResolution", 0x011BL);
				addValue("PlanarConfiguration", 0x011CL);
				addValue("ResolutionUnit", 0x0128L);
				addValue("TransferFunction", 0x012DL);
				addValue("Software", 0x0131L);
				addValue("DateTime", 0x0132L);
				addValue("Artist", 0x013BL);
				addValue("WhitePoint", 0x013EL);
				addValue("PrimaryChromaticities", 0x013FL);
				addValue("YCbCrCoefficients", 0x0211L);
				addValue("YCbCrSubSampling", 0x0212L);
				addValue("YCbCrPositioning", 0x0213L);
				addValue("ReferenceBlackWhite", 0x0214L);
				addValue("Copyright", 0x8298L);
				addValue("ExposureTime", 0x829aL);
				addValue("FNumber", 0x829dL);
				addValue("ExposureProgram", 0x8822L);
				addValue("SpectralSensitivity", 0x8824L);
				addValue("PhotographicSensitivity", 0x8827L);
				addValue("OECF", 0x8828L);
				addValue("ExifVersion", 0x9000L);
				addValue("DateTimeOriginal", 0x9003L);
				addValue("DateTimeDigitized", 0x9004L);
				addValue("ComponentsConfiguration", 0x9101L);
				addValue("CompressedBitsPerPixel", 0x9102L);
				addValue("ShutterSpeedValue", 0x9201L);
				addValue("ApertureValue", 0x9202L);
				addValue("BrightnessValue", 0x9203L);
				addValue("ExposureBiasValue", 0x9204L);
				addValue("MaxApertureValue", 0x9205L);
				addValue("SubjectDistance", 0x9206L);
				addValue("MeteringMode", 0x9207L);
				addValue("LightSource", 0x9208L);
				addValue("Flash", 0x9209L);
				addValue("FocalLength", 0x920aL);
				addValue("SubjectArea", 0x9214L);
				addValue("MakerNote", 0x927CL);
				addValue("UserComment", 0x9286L);
				addValue("SubsecTime", 0x9290L);
				addValue("SubsecTimeOriginal", 0x9291L);
				addValue("SubsecTimeDigitized", 0x9292L);
				addValue("FlashpixVersion", 0xA000L);
				addValue("ColorSpace", 0xA001L);
				addValue("RelatedSoundFile", 0xA004L);
				addValue("FlashEnergy", 0xA20BL);
				addValue("SpatialFrequencyResponse", 0xA20CL);
				addValue("FocalPlaneXResolution", 0xA20EL);
				addValue("FocalPlaneYResolution", 0xA20FL);
				addValue("FocalPlaneResolutionUnit", 0xA210L);
				addValue("SubjectLocation", 0xA214L);
				addValue("ExposureIndex", 0xA215L);
				addValue("SensingMethod", 0xA217L);
				addValue("FileSource", 0xA300L);
				addValue("SceneType", 0xA301L);
				addValue("CFAPattern", 0xA302L);
				addValue("CustomRendered", 0xA401L);
				addValue("ExposureMode", 0xA402L);
				addValue("WhiteBalance", 0xA403L);
				addValue("DigitalZoomRatio", 0xA404L);
				addValue("FocalLengthIn35MmFilm", 0xA405L);
				addValue("SceneCaptureType", 0xA406L);
				addValue("GainControl", 0xA407L);
				addValue("Contrast", 0xA408L);
				addValue("Saturation", 0xA409L);
				addValue("Sharpness", 0xA40AL);
				addValue("DeviceSettingDescription", 0xA40BL);
				addValue("SubjectDistanceRange", 0xA40CL);
				addValue("ImageUniqueID", 0xA420L);
				// The GPS entries repeat the decimal values 0 to 30 of the GPS constants in their
				// declaration order.
				addValue("GPSVersionID", 0L);
				addValue("GPSLatitudeRef", 1L);
				addValue("GPSLatitude", 2L);
				addValue("GPSLongitudeRef", 3L);
				addValue("GPSLongitude", 4L);
				addValue("GPSAltitudeRef", 5L);
				addValue("GPSAltitude", 6L);
				addValue("GPSTimestamp", 7L);
				addValue("GPSSatellites", 8L);
				addValue("GPSStatus", 9L);
				addValue("GPSMeasureMode", 10L);
				addValue("GPSDOP", 11L);
				addValue("GPSSpeedRef", 12L);
				addValue("GPSSpeed", 13L);
				addValue("GPSTrackRef", 14L);
				addValue("GPSTrack", 15L);
				addValue("GPSImgDirectionRef", 16L);
				addValue("GPSImgDirection", 17L);
				addValue("GPSMapDatum", 18L);
				addValue("GPSDestLatitudeRef", 19L);
				addValue("GPSDestLatitude", 20L);
				addValue("GPSDestLongitudeRef", 21L);
				addValue("GPSDestLongitude", 22L);
				addValue("GPSDestBearingRef", 23L);
				addValue("GPSDestBearing", 24L);
				addValue("GPSDestDistanceRef", 25L);
				addValue("GPSDestDistance", 26L);
				addValue("GPSProcessingMethod", 27L);
				addValue("GPSAreaInformation", 28L);
				addValue("GPSDateStamp", 29L);
				addValue("GPSDifferential", 30L);
				// From here the registration follows the later declaration groups in order: strip
				// and JPEG layout, IFD pointers, strip sizes, pixel dimensions, Gamma,
				// sensitivity, then camera and lens fields.
				addValue("StripOffsets", 0x0111L);
				addValue("JPEGInterchangeFormat", 0x0201L);
				addValue("JPEGInterchangeFormatLength", 0x0202L);
				// ExifIfdPointer (0x8769) and GPSIfdPointer (0x8825) are registered like any other
				// tag id; nothing in this class treats them differently.
				addValue("ExifIfdPointer", 0x8769L);
				addValue("GPSIfdPointer", 0x8825L);
				addValue("RowsPerStrip", 0x0116L);
				addValue("StripByteCounts", 0x0117L);
				addValue("PixelXDimension", 0xA002L);
				addValue("PixelYDimension", 0xA003L);
				addValue("Gamma", 0xA500L);
				addValue("SensitivityType", 0x8830L);
				addValue("StandardOutputSensitivity", 0x8831L);
				addValue("RecommendedExposureIndex", 0x8832L);
				addValue("ISOSpeed", 0x8833L);
				addValue("ISOSpeedLatitudeYYY", 0x8834L);
				addValue("ISOSpeedLatitudeZZZ", 0x8835L);
				addValue("CameraOwnerName", 0xA430L);
				addValue("BodySerialNumber", 0xA431L);
				addValue("LensMake", 0xA433L);
				addValue("LensModel", 0xA434L);
				addValue("LensSerialNumber", 0xA435L);
				// LensSpecification (0xA432) is registered last, after LensSerialNumber (0xA435),
				// mirroring its declaration position rather than its id.
				addValue("LensSpecification", 0xA432L);
			}
		});
	}

	/**
	 * The private constructor keeps the class from being instantiated, so only its static members
	 * are used. Reads of these constants elsewhere are inlined at compile time and do not by
	 * themselves initialize the class, so the static registration runs only when the class is
	 * initialized in some other way, such as loading it through Class.forName.
	 */
	private ExifTag() {}
}
