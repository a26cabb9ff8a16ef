package com.belvovio.editor.internal.c.a.pd.internal.exif;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Exif tag identifiers.
 * 
 */
public final class ExifTag extends EnumBase
{
    /**
     * The number of columns of image data, equal to the number of pixels per row. In JPEG compressed data a JPEG marker is used instead of this tag.
     * 
     */
    public final static int ImageWidth = 256;
    /**
     * The number of rows of image data. In JPEG compressed data a JPEG marker is used instead of this tag.
     * 
     */
    public final static int ImageLength = 257;
    /**
     * The number of bits per component.
     * 
     */
    public final static int BitsPerSample = 258;
    /**
     * The compression scheme used for the image data. When a primary image is JPEG  compressed, this designation is not necessary and is omitted. When thumbnails use JPEG compression, this tag value is set to 6.
     * 
     */
    public final static int Compression = 259;
    /**
     * The pixel composition. In JPEG compressed data a JPEG marker is used instead of this tag.
     * 
     */
    public final static int PhotometricInterpretation = 262;
    /**
     * A character string giving the title of the image. It can be arbitrary text.
     * 
     */
    public final static int ImageDescription = 270;
    /**
     * The manufacturer of the recording equipment. This is the manufacturer of the DSC, scanner, video digitizer, or other equipment that generated the image. When the field is left blank, it is treated as unknown.
     * 
     */
    public final static int Make = 271;
    /**
     * The model name or model number of the equipment. This is the model name or number of the DSC, scanner, video digitizer, or other equipment that generated the image. When the field is left blank, it is treated as unknown.
     * 
     */
    public final static int Model = 272;
    /**
     * The image orientation viewed in terms of rows and columns.
     * 
     */
    public final static int Orientation = 274;
    /**
     * The number of components per pixel. Since this standard applies to RGB and YCbCr images, the value set for this tag is 3. In JPEG compressed data a JPEG marker is used instead of this tag.
     * 
     */
    public final static int SamplesPerPixel = 277;
    /**
     * The number of pixels per ResolutionUnit in the ImageWidth direction. When the image resolution is unknown, 72 [dpi] is designated. 
     * 
     */
    public final static int XResolution = 282;
    /**
     * The number of pixels per ResolutionUnit in the ImageLength direction. The same value as XResolution is designated.
     * 
     */
    public final static int YResolution = 283;
    /**
     * Indicates whether pixel components are recorded in a chunky or planar format. In JPEG compressed files a JPEG marker is used instead of this tag. If this field does not exist, the TIFF default of 1 (chunky) is assumed.
     * 
     */
    public final static int PlanarConfiguration = 284;
    /**
     * The unit for measuring XResolution and YResolution. The same unit is used for both XResolution and YResolution. If the image resolution is unknown, 2 [inches] is designated. 
     * 
     */
    public final static int ResolutionUnit = 296;
    /**
     * A transfer function for the image, described in tabular style. Normally this tag is not necessary, since color space is specified in the ColorSpace tag.
     * 
     */
    public final static int TransferFunction = 301;
    /**
     * This tag records the name and version of the software or firmware of the camera or image input device used to generate the image. When the field is left blank, it is treated as unknown.
     * 
     */
    public final static int Software = 305;
    /**
     * The date and time of image creation. In this standard it is the date and time the file was changed.
     * 
     */
    public final static int DateTime = 306;
    /**
     * This tag records the name of the camera owner, photographer or image creator. When the field is left blank, it is treated as unknown. 
     * 
     */
    public final static int Artist = 315;
    /**
     * The chromaticity of the white point of the image. Normally this tag is not necessary, since color space is specified in the colorspace tag.
     * 
     */
    public final static int WhitePoint = 318;
    /**
     * The chromaticity of the three primary colors of the image. Normally this tag is not necessary, since color space is specified in the colorspace tag.
     * 
     */
    public final static int PrimaryChromaticities = 319;
    /**
     * When image format is YCbCr, this value shows a constant to translate components from YCbCr to RGB.
     * 
     */
    public final static int YCbCrCoefficients = 529;
    /**
     * When image format is YCbCr and uncompressed, this tag shows a sampling ratio of chrominance components in relation to the luminance component.
     * 
     */
    public final static int YCbCrSubSampling = 530;
    /**
     * When image format is YCbCr, this tag specifies the positioning of subsampled chrominance components relative to luminance samples.
     * 
     */
    public final static int YCbCrPositioning = 531;
    /**
     * When image format is YCbCr, this tag specifies a pair of headroom and footroom image data values (codes) for each pixel component.
     * 
     */
    public final static int ReferenceBlackWhite = 532;
    /**
     * Copyright information. In this standard the tag is used to indicate both the photographer and editor copyrights. The “photographer” is the person who captured the image.
     * 
     */
    public final static int Copyright = 33432;
    /**
     * Exposure time, the length of time the camera's shutter is open.
     * 
     */
    public final static int ExposureTime = 33434;
    /**
     * The actual F-number (F-stop) of lens when the image was taken.
     * 
     */
    public final static int FNumber = 33437;
    /**
     * The class of the program used by the camera to set exposure when the picture is taken. 
     * 
     */
    public final static int ExposureProgram = 34850;
    /**
     * Indicates the spectral sensitivity of each channel of the camera used.
     * 
     */
    public final static int SpectralSensitivity = 34852;
    /**
     * Indicates the ISO Speed and ISO Latitude of the camera or input device as specified in ISO 12232.
     */
    public final static int PhotographicSensitivity = 34855;
    /**
     * The Opto-Electric Conversion Function (OECF) of the camera or input device.
     * 
     */
    public final static int OECF = 34856;
    /**
     * The version of this standard supported. 
     * 
     */
    public final static int ExifVersion = 36864;
    /**
     * The date and time when the original image data was generated. For a DSC the date and time the picture was taken are recorded.
     * 
     */
    public final static int DateTimeOriginal = 36867;
    /**
     * The date and time when the image was stored as digital data.
     * 
     */
    public final static int DateTimeDigitized = 36868;
    /**
     * Specific to compressed data; specifies the channels and complements PhotometricInterpretation
     * 
     */
    public final static int ComponentsConfiguration = 37121;
    /**
     * Specific to compressed data; states the compressed bits per pixel.
     * 
     */
    public final static int CompressedBitsPerPixel = 37122;
    /**
     * Shutter speed. The unit is the APEX (Additive System of Photographic Exposure) setting.
     * 
     */
    public final static int ShutterSpeedValue = 37377;
    /**
     * The actual aperture value of lens when the image was taken.
     * 
     */
    public final static int ApertureValue = 37378;
    /**
     * The value of brightness.
     * 
     */
    public final static int BrightnessValue = 37379;
    /**
     * The exposure bias. The unit is the APEX value.
     * 
     */
    public final static int ExposureBiasValue = 37380;
    /**
     * The smallest F number of the lens. The unit is the APEX value. Ordinarily it is given in the range of 00.00 to 99.99, but it is not limited to this range.
     * 
     */
    public final static int MaxApertureValue = 37381;
    /**
     * The distance to the subject, given in meters.
     * 
     */
    public final static int SubjectDistance = 37382;
    /**
     * The metering mode.
     * 
     */
    public final static int MeteringMode = 37383;
    /**
     * The kind of light source.
     * 
     */
    public final static int LightSource = 37384;
    /**
     * This tag is recorded when an image is taken using a strobe light (flash).
     * 
     */
    public final static int Flash = 37385;
    /**
     * The actual focal length of the lens, in mm.
     * 
     */
    public final static int FocalLength = 37386;
    /**
     * This tag records the location and area of the main subject in the overall scene.
     * 
     */
    public final static int SubjectArea = 37396;
    /**
     * A tag for manufacturers of Exif writers to record any desired information.
     * 
     */
    public final static int MakerNote = 37500;
    /**
     * A tag for Exif users to write keywords or comments on the image besides those in ImageDescription, and without the character code limitations of the ImageDescription tag.
     * 
     */
    public final static int UserComment = 37510;
    /**
     * A tag used to record fractions of seconds for the DateTime tag.
     * 
     */
    public final static int SubsecTime = 37520;
    /**
     * A tag used to record fractions of seconds for the DateTimeOriginal tag.
     * 
     */
    public final static int SubsecTimeOriginal = 37521;
    /**
     * A tag used to record fractions of seconds for the DateTimeDigitized tag.
     * 
     */
    public final static int SubsecTimeDigitized = 37522;
    /**
     * The FlashPix format version supported by a FPXR file.
     * 
     */
    public final static int FlashpixVersion = 40960;
    /**
     * The color space information tag is always recorded as the color space specifier. Normally sRGB is used to define the color space based on the PC monitor conditions and environment. If a color space other than sRGB   is used, Uncalibrated is set. Image data recorded as Uncalibrated can be treated as sRGB when it is converted to FlashPix.
     * 
     */
    public final static int ColorSpace = 40961;
    /**
     * This tag is used to record the name of an audio file related to the image data. The only relational information recorded here is the Exif audio file name and extension (an ASCII string consisting of 8 characters + ‘.’ + 3 characters). The path is not recorded.
     */
    public final static int RelatedSoundFile = 40964;
    /**
     * Indicates the strobe energy at the time the image is captured, as measured in Beam Candle Power Seconds (BCPS).
     * 
     */
    public final static int FlashEnergy = 41483;
    /**
     * This table records the spatial frequency table and values of the CCD or image input equipment. For a matrix camera, a 2-dimensional table is recorded, for a line camera, a 3-dimensional table is recorded. The number of dimensions is recorded in SpatialFrequencyResponse.
     * 
     */
    public final static int SpatialFrequencyResponse = 41484;
    /**
     * Indicates the number of pixels in the image width direction per FocalPlaneResolutionUnit on the camera focal plane.
     * 
     */
    public final static int FocalPlaneXResolution = 41486;
    /**
     * Indicates the number of pixels in the image height direction per FocalPlaneResolutionUnit on the camera focal plane.
     * 
     */
    public final static int FocalPlaneYResolution = 41487;
    /**
     * Indicates the unit for measuring FocalPlaneXResolution and FocalPlaneYResolution.
     * 
     */
    public final static int FocalPlaneResolutionUnit = 41488;
    /**
     * Indicates the location of the main subject in the scene. The value of this tag represents the pixel at the center of the main subject relative to the left edge, prior to rotation processing as per the Rotation tag. The first value indicates the X column number and second indicates the Y row number.
     * 
     */
    public final static int SubjectLocation = 41492;
    /**
     * Indicates the exposure index selected on the camera or input device at the time the image is captured.
     * 
     */
    public final static int ExposureIndex = 41493;
    /**
     * Indicates the image sensor type on the camera or input device.
     * 
     */
    public final static int SensingMethod = 41495;
    /**
     * Indicates the image source. If a DSC recorded the image, this tag value of this tag always set to 3.
     * 
     */
    public final static int FileSource = 41728;
    /**
     * Indicates the type of scene. If a DSC recorded the image, this tag value must always be set to 1, indicating that the image was directly photographed.
     * 
     */
    public final static int SceneType = 41729;
    /**
     * Indicates the color filter array (CFA) geometric pattern of the image sensor when a one-chip color area sensor is used. It does not apply to all sensing methods.
     * 
     */
    public final static int CFAPattern = 41730;
    /**
     * This tag indicates the use of special processing on image data, such as rendering geared to output. When special processing is performed, the reader is expected to disable or minimize any further processing.
     * 
     */
    public final static int CustomRendered = 41985;
    /**
     * This tag indicates the exposure mode set when the image was shot. In auto-bracketing mode, the camera shoots a series of frames of the same scene at different exposure settings.
     * 
     */
    public final static int ExposureMode = 41986;
    /**
     * This tag indicates the white balance mode set when the image was shot.
     * 
     */
    public final static int WhiteBalance = 41987;
    /**
     * This tag indicates the digital zoom ratio when the image was shot. If the numerator of the recorded value is 0, this indicates that digital zoom was not used.
     * 
     */
    public final static int DigitalZoomRatio = 41988;
    /**
     * This tag indicates the equivalent focal length assuming a 35mm film camera, in mm. A value of 0 means the focal length is unknown. Note that this tag differs from the FocalLength tag.
     * 
     */
    public final static int FocalLengthIn35MmFilm = 41989;
    /**
     * This tag indicates the type of scene that was shot. It can also be used to record the mode in which the image was shot. Note that this differs from the SceneType tag.
     * 
     */
    public final static int SceneCaptureType = 41990;
    /**
     * This tag indicates the degree of overall image gain adjustment.
     * 
     */
    public final static int GainControl = 41991;
    /**
     * This tag indicates the direction of contrast processing applied by the camera when the image was shot.
     * 
     */
    public final static int Contrast = 41992;
    /**
     * This tag indicates the direction of saturation processing applied by the camera when the image was shot.
     * 
     */
    public final static int Saturation = 41993;
    /**
     * This tag indicates the direction of sharpness processing applied by the camera when the image was shot.
     * 
     */
    public final static int Sharpness = 41994;
    /**
     * This tag indicates information on the picture-taking conditions of a particular camera model. The tag is used only to indicate the picture-taking conditions in the reader.
     * 
     */
    public final static int DeviceSettingDescription = 41995;
    /**
     * This tag indicates the distance to the subject.
     * 
     */
    public final static int SubjectDistanceRange = 41996;
    /**
     * This tag indicates an identifier assigned uniquely to each image.
     * 
     */
    public final static int ImageUniqueID = 42016;
    /**
     * Indicates the version of <GPSInfoIFD>. This tag is mandatory when GPS-related tags are present. Note that this tag is written as different byte than that of other tags.
     * 
     */
    public final static int GPSVersionID = 0;
    /**
     * Indicates whether the latitude is north or south latitude. The ASCII value 'N' indicates north latitude, and 'S' is south latitude.
     * 
     */
    public final static int GPSLatitudeRef = 1;
    /**
     * Indicates the latitude. The latitude is expressed as three RATIONAL values giving the degrees, minutes, and seconds, respectively. When degrees, minutes and seconds are expressed, the format is dd/1,mm/1,ss/1. When degrees and minutes are used and, for example, fractions of minutes are given up to two decimal places, the format is dd/1,mmmm/100,0/1.
     * 
     */
    public final static int GPSLatitude = 2;
    /**
     * Indicates whether the longitude is east or west longitude. ASCII 'E' indicates east longitude, and 'W' is west longitude.
     * 
     */
    public final static int GPSLongitudeRef = 3;
    /**
     * Indicates the longitude. The longitude is expressed as three RATIONAL values giving the degrees, minutes, and seconds, respectively. When degrees, minutes and seconds are expressed, the format is ddd/1,mm/1,ss/1. When degrees and minutes are used and, for example, fractions of minutes are given up to two decimal places, the format is ddd/1,mmmm/100,0/1.
     * 
     */
    public final static int GPSLongitude = 4;
    /**
     * Indicates the altitude used as the reference altitude. If the reference is sea level and the altitude is above sea level, 0 is given. If the altitude is below sea level, a value of 1 is given and the altitude is indicated as an absolute value in the GPSAltitude tag. The reference unit is meters. Note that this tag is BYTE type, unlike other reference tags.
     * 
     */
    public final static int GPSAltitudeRef = 5;
    /**
     * Indicates the altitude based on the reference in GPSAltitudeRef. Altitude is expressed as one RATIONAL value. The reference unit is meters.
     * 
     */
    public final static int GPSAltitude = 6;
    /**
     * Indicates the GPS time stamp.
     * 
     */
    public final static int GPSTimestamp = 7;
    /**
     * Indicates the GPS satellites used for measurements. This tag can be used to describe the number of satellites, their ID number, angle of elevation, azimuth, SNR and other information in ASCII notation. The format is not specified. If the GPS receiver is incapable of taking measurements, value of the tag is set to NULL.
     * 
     */
    public final static int GPSSatellites = 8;
    /**
     * Indicates the status of the GPS receiver when the image is recorded. 'A' means measurement is in progress.
     * 
     */
    public final static int GPSStatus = 9;
    /**
     * Indicates the GPS measurement mode. '2' means two-dimensional measurement and '3' means three-dimensional measurement is in progress.
     * 
     */
    public final static int GPSMeasureMode = 10;
    /**
     * Indicates the GPS DOP (data degree of precision). An HDOP value is written during two-dimensional measurement, and PDOP during three-dimensional measurement.
     * 
     */
    public final static int GPSDOP = 11;
    /**
     * Indicates the unit used to express the GPS receiver speed of movement. 'K' 'M' and 'N' represents kilometers per hour, miles per hour, and knots.
     * 
     */
    public final static int GPSSpeedRef = 12;
    /**
     * Indicates the speed of GPS receiver movement.
     * 
     */
    public final static int GPSSpeed = 13;
    /**
     * Indicates the reference for giving the direction of GPS receiver movement. 'T' denotes true direction and 'M' is magnetic direction.
     * 
     */
    public final static int GPSTrackRef = 14;
    /**
     * Indicates the direction of GPS receiver movement. The range of values is from 0.00 to 359.99.
     * 
     */
    public final static int GPSTrack = 15;
    /**
     * Indicates the reference for giving the direction of the image when it is captured. 'T' denotes true direction and 'M' is magnetic direction.
     * 
     */
    public final static int GPSImgDirectionRef = 16;
    /**
     * Indicates the direction of the image when it was captured. The range of values is from 0.00 to 359.99.
     * 
     */
    public final static int GPSImgDirection = 17;
    /**
     * Indicates the geodetic survey data used by the GPS receiver. If the survey data is restricted to Japan, the value of this tag is 'TOKYO' or 'WGS-84'. If a GPS Info tag is recorded, it is strongly recommended that this tag be recorded.
     * 
     */
    public final static int GPSMapDatum = 18;
    /**
     * Indicates whether the latitude of the destination point is north or south latitude. The ASCII value 'N' indicates north latitude, and 'S' is south latitude.
     * 
     */
    public final static int GPSDestLatitudeRef = 19;
    /**
     * Indicates the latitude of the destination point. The latitude is expressed as three RATIONAL values giving the degrees, minutes, and seconds, respectively. If latitude is expressed as degrees, minutes and seconds, a typical format would be dd/1,mm/1,ss/1. When degrees and minutes are used and, for example, fractions of minutes are given up to two decimal places, the format would be dd/1,mmmm/100,0/1.
     * 
     */
    public final static int GPSDestLatitude = 20;
    /**
     * Indicates whether the longitude of the destination point is east or west longitude. ASCII 'E' indicates east longitude, and 'W' is west longitude.
     * 
     */
    public final static int GPSDestLongitudeRef = 21;
    /**
     * Indicates the longitude of the destination point. The longitude is expressed as three RATIONAL values giving the degrees, minutes, and seconds, respectively. If longitude is expressed as degrees, minutes and seconds, a typical format would be ddd/1,mm/1,ss/1. When degrees and minutes are used and, for example, fractions of minutes are given up to two decimal places, the format would be ddd/1,mmmm/100,0/1.
     * 
     */
    public final static int GPSDestLongitude = 22;
    /**
     * Indicates the reference used for giving the bearing to the destination point. 'T' denotes true direction and 'M' is magnetic direction.
     * 
     */
    public final static int GPSDestBearingRef = 23;
    /**
     * Indicates the bearing to the destination point. The range of values is from 0.00 to 359.99.
     * 
     */
    public final static int GPSDestBearing = 24;
    /**
     * Indicates the unit used to express the distance to the destination point. 'K', 'M' and 'N' represent kilometers, miles and knots.
     * 
     */
    public final static int GPSDestDistanceRef = 25;
    /**
     * Indicates the distance to the destination point.
     * 
     */
    public final static int GPSDestDistance = 26;
    /**
     * A character string recording the name of the method used for location finding. The first byte indicates the character code used, and this is followed by the name of the method.
     * 
     */
    public final static int GPSProcessingMethod = 27;
    /**
     * A character string recording the name of the GPS area. The first byte indicates the character code used, and this is followed by the name of the GPS area.
     * 
     */
    public final static int GPSAreaInformation = 28;
    /**
     * A character string recording date and time information relative to UTC (Coordinated Universal Time). The format is “YYYY:MM:DD.”
     * 
     */
    public final static int GPSDateStamp = 29;
    /**
     * Indicates whether differential correction is applied to the GPS receiver.
     * 
     */
    public final static int GPSDifferential = 30;
    /**
     *  For each strip, the byte offset of that strip. It is recommended that this be selected so the number of strip bytes does not exceed 64 Kbytes. 
     * 
     */
    public final static int StripOffsets = 273;
    /**
     * The offset to the start byte (SOI) of JPEG compressed thumbnail data. This is not used for primary image JPEG data.
     * 
     */
    public final static int JPEGInterchangeFormat = 513;
    /**
     * The number of bytes of JPEG compressed thumbnail data. This is not used for primary image JPEG data. JPEG thumbnails are not divided but are recorded as a continuous JPEG bitstream from SOI to EOI. Appn and COM markers should not be recorded. Compressed thumbnails must be recorded in no more than 64 Kbytes, including all other data to be recorded in APP1. 
     * 
     */
    public final static int JPEGInterchangeFormatLength = 514;
    /**
     * Sub IFDs. Stores IFD data for Exif.
     * 
     */
    public final static int ExifIfdPointer = 34665;
    /**
     * Sub IFDs. Store IFD data for GPS.
     * 
     */
    public final static int GPSIfdPointer = 34853;
    /**
     * The number of rows per strip. This is the number of rows in the image of one strip when an image is divided into strips. With JPEG compressed data this designation is not necessary and is omitted.
     */
    public final static int RowsPerStrip = 278;
    /**
     * This tag shows the total number of bytes in each strip when an image is divided into strips.
     * 
     */
    public final static int StripByteCounts = 279;
    /**
     * Information specific to compressed data. The pixel structure of the Exif standard is the same as that of DCF thumbnails, and other uncompressed form remarkable structures. However, if the JPEG format is used by the DCF thumbnail stipulations, specify the pixel structure of the primary image. 
     * 
     */
    public final static int PixelXDimension = 40962;
    /**
     * Information specific to compressed data. When a compressed file is recorded, the valid height of the image must be specified. 
     * 
     */
    public final static int PixelYDimension = 40963;
    /**
     * Indicates the value of coefficient gamma. The formula of transformation is such that v=255(Y/100)1/gamma where v is a code value of 8-bit uint, Y is a luminance of 0.0 to 100.0 and gamma the value of this tag. When the transformation is made to approximate sRGB, this tag has value of 2.2. When both Gamma and ColorSpace tags are recorded, Gamma has precedence. 
     */
    public final static int Gamma = 42240;
    /**
     * This tag indicates which one of the parameters of ISO12232 is the standard output sensitivity(SOS). Decimal expression
     * 
     */
    public final static int SensitivityType = 34864;
    /**
     * This tag indicates the standard output sensitivity value (SOS) specified by ISO12232. If the output impedance is above 100 Ohms, the ISO sensitivity(LOS value)(clause 5.3.2 of DSC) is described in this tag, and if it is below 100 Ohms, the ISO sensitivity(ROS value)(clause 5.3.3 of DSC) is, and if it is 100 Ohms, both are described. 
     * 
     */
    public final static int StandardOutputSensitivity = 34865;
    /**
     * This tag indicates the recommended exposure index (REI) value specified by ISO12232. This tag indicates only a recommended setting value as the exposure index selected by manufacturer meeting Recommended Exposure Index and the system speed rating 10T+ 5logLt (clause 5.3.5 of DSC) is decimal expression to two places.
     * 
     */
    public final static int RecommendedExposureIndex = 34866;
    /**
     * This tag indicates the ISO speed value specified by ISO12232. This tag indicates the value of the parameter corresponding to saturation exposure if the standard output sensitivity, the recommended exposure index or the ISO speed lower limit value is specified in the StandardOutputSensitivity tag.
     * 
     */
    public final static int ISOSpeed = 34867;
    /**
     * This tag indicates the lower limit of ISO speed.
     * 
     */
    public final static int ISOSpeedLatitudeYYY = 34868;
    /**
     * This tag indicates the upper limit of ISO speed.
     * 
     */
    public final static int ISOSpeedLatitudeZZZ = 34869;
    /**
     * This tag records the owner of a camera used in photography as an ASCII string.
     * 
     */
    public final static int CameraOwnerName = 42032;
    /**
     * This tag records the serial number of the body of the camera that was used in photography as an ASCII string.
     * 
     */
    public final static int BodySerialNumber = 42033;
    /**
     * This tag notes lens specifications as four rational values. If the number of apertures is unknown, the value is 0/0.
     * 
     */
    public final static int LensSpecification = 42034;
    /**
     * This tag records the lens manufacturer as an ASCII string.
     * 
     */
    public final static int LensMake = 42035;
    /**
     * This tag records the lens's model name and model number as an ASCII string.
     * 
     */
    public final static int LensModel = 42036;
    /**
     * This tag records the serial number of the interchangeable lens that was used in photography as an ASCII string.
     * 
     */
    public final static int LensSerialNumber = 42037;
    
    /**
     * Registration runs when ExifTag is initialized. Any name lookup through EnumBase sees these
     * constants only after this class has loaded.
     */
    static
    {
    	register(new ExifTag.TagTable());
    }

    /**
     * Never instantiated. The tag ids are used as plain int constants.
     */
    private ExifTag()
    {
    	
    }

    /**
     * Exif tag table.
     * 
     * 
     */
	private final static class TagTable extends EnumBase.ConstantEnumBuilder
	{
		/**
		 * Every name here must match a public field of ExifTag, and its hex value must equal that
		 * field's decimal value. Adding a tag needs both the field and an entry here, or the two
		 * views disagree. The entries follow their own order, not numeric order.
		 */
		TagTable()
		{
			// Binds the table to ExifTag with Integer as its value type. The literals below are
			// longs and all fit in an int.
			super(ExifTag.class, Integer.class);
			// The first IFD tags. 0x0100 = 256 (ImageWidth), 0x0103 = 259 (Compression), 0x010E =
			// 270 (ImageDescription), 0x0112 = 274 (Orientation).
			addConstant("ImageWidth", 0x0100L);
			addConstant("ImageLength", 0x0101L);
			addConstant("BitsPerSample", 0x0102L);
			addConstant("Compression", 0x0103L);
			addConstant("PhotometricInterpretation", 0x0106L);
			addConstant("ImageDescription", 0x010EL);
			addConstant("Make", 0x010FL);
			addConstant("Model", 0x0110L);
			addConstant("Orientation", 0x0112L);
			addConstant("SamplesPerPixel", 0x0115L);
			// 0x011A = 282 and 0x011B = 283 for the two resolutions. 0x0128 = 296
			// (ResolutionUnit).
			addConstant("XResolution", 0x011AL);
			addConstant("YResolution", 0x011BL);
			addConstant("PlanarConfiguration", 0x011CL);
			addConstant("ResolutionUnit", 0x0128L);
			addConstant("TransferFunction", 0x012DL);
			addConstant("Software", 0x0131L);
			addConstant("DateTime", 0x0132L);
			// 0x013B = 315 (Artist). 0x013E = 318 and 0x013F = 319 for WhitePoint and
			// PrimaryChromaticities.
			addConstant("Artist", 0x013BL);
			addConstant("WhitePoint", 0x013EL);
			addConstant("PrimaryChromaticities", 0x013FL);
			// The YCbCr block runs from 0x0211 = 529 to 0x0214 = 532.
			addConstant("YCbCrCoefficients", 0x0211L);
			addConstant("YCbCrSubSampling", 0x0212L);
			addConstant("YCbCrPositioning", 0x0213L);
			addConstant("ReferenceBlackWhite", 0x0214L);
			addConstant("Copyright", 0x8298L);
			addConstant("ExposureTime", 0x829AL);
			addConstant("FNumber", 0x829DL);
			// 0x8822 = 34850 (ExposureProgram). 0x8827 = 34855 (PhotographicSensitivity). 0x8828 =
			// 34856 (OECF).
			addConstant("ExposureProgram", 0x8822L);
			addConstant("SpectralSensitivity", 0x8824L);
			addConstant("PhotographicSensitivity", 0x8827L);
			addConstant("OECF", 0x8828L);
			// The 0x9000 block starts at 36864. DateTimeOriginal is 0x9003 = 36867 and
			// DateTimeDigitized is 0x9004 = 36868.
			addConstant("ExifVersion", 0x9000L);
			addConstant("DateTimeOriginal", 0x9003L);
			addConstant("DateTimeDigitized", 0x9004L);
			// 0x9101 = 36864 + 257 = 37121 and 0x9102 = 37122.
			addConstant("ComponentsConfiguration", 0x9101L);
			addConstant("CompressedBitsPerPixel", 0x9102L);
			// 0x9201 = 37377 through 0x920A = 37386 cover ShutterSpeedValue to FocalLength in
			// steps of one.
			addConstant("ShutterSpeedValue", 0x9201L);
			addConstant("ApertureValue", 0x9202L);
			addConstant("BrightnessValue", 0x9203L);
			addConstant("ExposureBiasValue", 0x9204L);
			addConstant("MaxApertureValue", 0x9205L);
			addConstant("SubjectDistance", 0x9206L);
			addConstant("MeteringMode", 0x9207L);
			addConstant("LightSource", 0x9208L);
			addConstant("Flash", 0x9209L);
			addConstant("FocalLength", 0x920AL);
			// 0x9214 = 37396 (SubjectArea). 0x927C = 37500 (MakerNote). 0x9286 = 37510
			// (UserComment).
			addConstant("SubjectArea", 0x9214L);
			addConstant("MakerNote", 0x927CL);
			addConstant("UserComment", 0x9286L);
			// The three subsecond tags are consecutive: 0x9290 = 37520 to 0x9292 = 37522.
			addConstant("SubsecTime", 0x9290L);
			addConstant("SubsecTimeOriginal", 0x9291L);
			addConstant("SubsecTimeDigitized", 0x9292L);
			// The 0xA000 block starts at 40960. ColorSpace is 0xA001 = 40961 and RelatedSoundFile
			// is 0xA004 = 40964. The pixel dimensions 0xA002 and 0xA003 fill the gap further down.
			addConstant("FlashpixVersion", 0xA000L);
			addConstant("ColorSpace", 0xA001L);
			addConstant("RelatedSoundFile", 0xA004L);
			// 0xA20B = 40960 + 523 = 41483 (FlashEnergy). 0xA20C = 41484 follows.
			addConstant("FlashEnergy", 0xA20BL);
			addConstant("SpatialFrequencyResponse", 0xA20CL);
			// 0xA20E = 41486 and 0xA20F = 41487 are the focal plane resolutions. 0xA210 = 41488 is
			// their unit.
			addConstant("FocalPlaneXResolution", 0xA20EL);
			addConstant("FocalPlaneYResolution", 0xA20FL);
			addConstant("FocalPlaneResolutionUnit", 0xA210L);
			// 0xA214 = 41492, 0xA215 = 41493 and 0xA217 = 41495.
			addConstant("SubjectLocation", 0xA214L);
			addConstant("ExposureIndex", 0xA215L);
			addConstant("SensingMethod", 0xA217L);
			// 0xA300 = 40960 + 768 = 41728 (FileSource), then 41729 and 41730.
			addConstant("FileSource", 0xA300L);
			addConstant("SceneType", 0xA301L);
			addConstant("CFAPattern", 0xA302L);
			// 0xA401 = 41985 through 0xA40C = 41996 run from CustomRendered to
			// SubjectDistanceRange without gaps.
			addConstant("CustomRendered", 0xA401L);
			addConstant("ExposureMode", 0xA402L);
			addConstant("WhiteBalance", 0xA403L);
			addConstant("DigitalZoomRatio", 0xA404L);
			addConstant("FocalLengthIn35MmFilm", 0xA405L);
			addConstant("SceneCaptureType", 0xA406L);
			addConstant("GainControl", 0xA407L);
			addConstant("Contrast", 0xA408L);
			addConstant("Saturation", 0xA409L);
			addConstant("Sharpness", 0xA40AL);
			addConstant("DeviceSettingDescription", 0xA40BL);
			addConstant("SubjectDistanceRange", 0xA40CL);
			// 0xA420 = 40960 + 1056 = 42016 (ImageUniqueID).
			addConstant("ImageUniqueID", 0xA420L);
			// GPS ids run from 0x0000 = 0 to 0x001E = 30. They use no value taken by any other
			// entry in this table, which starts at 256. GPSVersionID is the only constant equal to
			// 0.
			addConstant("GPSVersionID", 0x0000L);
			addConstant("GPSLatitudeRef", 0x0001L);
			addConstant("GPSLatitude", 0x0002L);
			addConstant("GPSLongitudeRef", 0x0003L);
			addConstant("GPSLongitude", 0x0004L);
			addConstant("GPSAltitudeRef", 0x0005L);
			addConstant("GPSAltitude", 0x0006L);
			addConstant("GPSTimestamp", 0x0007L);
			addConstant("GPSSatellites", 0x0008L);
			addConstant("GPSStatus", 0x0009L);
			// 0x000A = 10 (GPSMeasureMode) through 0x000F = 15 (GPSTrack).
			addConstant("GPSMeasureMode", 0x000AL);
			addConstant("GPSDOP", 0x000BL);
			addConstant("GPSSpeedRef", 0x000CL);
			addConstant("GPSSpeed", 0x000DL);
			addConstant("GPSTrackRef", 0x000EL);
			addConstant("GPSTrack", 0x000FL);
			addConstant("GPSImgDirectionRef", 0x0010L);
			addConstant("GPSImgDirection", 0x0011L);
			// 0x0012 = 18 (GPSMapDatum) through 0x001A = 26 (GPSDestDistance).
			addConstant("GPSMapDatum", 0x0012L);
			addConstant("GPSDestLatitudeRef", 0x0013L);
			addConstant("GPSDestLatitude", 0x0014L);
			addConstant("GPSDestLongitudeRef", 0x0015L);
			addConstant("GPSDestLongitude", 0x0016L);
			addConstant("GPSDestBearingRef", 0x0017L);
			addConstant("GPSDestBearing", 0x0018L);
			addConstant("GPSDestDistanceRef", 0x0019L);
			addConstant("GPSDestDistance", 0x001AL);
			// 0x001B = 27, 0x001C = 28, 0x001D = 29 and 0x001E = 30 close the GPS range.
			addConstant("GPSProcessingMethod", 0x001BL);
			addConstant("GPSAreaInformation", 0x001CL);
			addConstant("GPSDateStamp", 0x001DL);
			addConstant("GPSDifferential", 0x001EL);
			// These come after the GPS entries even though their values are low. 0x0111 = 273
			// falls between Orientation (274) and Model (272). 0x0201 = 513 and 0x0202 = 514 fall
			// just below the YCbCr block.
			addConstant("StripOffsets", 0x0111L);
			addConstant("JPEGInterchangeFormat", 0x0201L);
			addConstant("JPEGInterchangeFormatLength", 0x0202L);
			// The two sub-IFD pointers: 0x8769 = 32768 + 1897 = 34665 and 0x8825 = 34853. They sit
			// next to the sensitivity tags numerically.
			addConstant("ExifIfdPointer", 0x8769L);
			addConstant("GPSIfdPointer", 0x8825L);
			// 0x0116 = 278 and 0x0117 = 279, directly after SamplesPerPixel (277).
			addConstant("RowsPerStrip", 0x0116L);
			addConstant("StripByteCounts", 0x0117L);
			// 0xA002 = 40962 and 0xA003 = 40963, between ColorSpace and RelatedSoundFile.
			addConstant("PixelXDimension", 0xA002L);
			addConstant("PixelYDimension", 0xA003L);
			// 0xA500 = 40960 + 1280 = 42240 (Gamma), the highest value in the table.
			addConstant("Gamma", 0xA500L);
			// The ISO block runs from 0x8830 = 34864 to 0x8835 = 34869, just above OECF (34856).
			addConstant("SensitivityType", 0x8830L);
			addConstant("StandardOutputSensitivity", 0x8831L);
			addConstant("RecommendedExposureIndex", 0x8832L);
			addConstant("ISOSpeed", 0x8833L);
			addConstant("ISOSpeedLatitudeYYY", 0x8834L);
			addConstant("ISOSpeedLatitudeZZZ", 0x8835L);
			// 0xA430 = 42032 and 0xA431 = 42033.
			addConstant("CameraOwnerName", 0xA430L);
			addConstant("BodySerialNumber", 0xA431L);
			// 0xA433 = 42035 through 0xA435 = 42037.
			addConstant("LensMake", 0xA433L);
			addConstant("LensModel", 0xA434L);
			addConstant("LensSerialNumber", 0xA435L);
			// LensSpecification is listed last, but 0xA432 = 42034 lies between BodySerialNumber
			// (42033) and LensMake (42035).
			addConstant("LensSpecification", 0xA432L);
		}
	}
}
