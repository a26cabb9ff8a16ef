package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exif;

/**
 Class contains EXIF properties tags.
*/
public final class ExifProperties extends com.belvovio.editor.internal.c.a.e.system.Enum {

    // TIFF properties

    /**
     Width of the image
    */
    public static final int ImageWidth = 256;
    /**
     Height of the image
    */
    public static final int ImageLength = 257;
    /**
     Number of attributes per component
    */
    public static final int BitsPerSample = 258;
    /**
     Compression method
    */
    public static final int Compression = 259;
    /**
     Color space of the image
    */
    public static final int PhotometricInterpretation = 262;
    /**
     Image description
    */
    public static final int ImageDescription = 270;
    /**
     Manufacturer of the recording equipment
    */
    public static final int Make = 271;
    /**
     Model name of the recording equipment
    */
    public static final int Model = 272;
    /**
     Orientation
    */
    public static final int Orientation = 274;
    /**
     Number of components
    */
    public static final int SamplesPerPixel = 277;
    /**
     The property for X direction resolution of image
    */
    public static final int XResolution = 282;
    /**
     The property for Y direction resolution of image
    */
    public static final int YResolution = 283;
    /**
     Image data arrangement. 1-Chunky,2-Planar
    */
    public static final int PlanarConfiguration = 284;
    /**
     The property for X and Y image resolution units
    */
    public static final int ResolutionUnit = 296;
    /**
     Transfer function of image
    */
    public static final int TransferFunction = 301;
    /**
     Software name and version number
    */
    public static final int Software = 305;
    /**
     Date and time of creation
    */
    public static final int DateTime = 306;
    /**
     Artist
    */
    public static final int Artist = 315;
    /**
     The white point
    */
    public static final int WhitePoint = 318;
    /**
     Chromaticity for each of the primary colors
    */
    public static final int PrimaryChromaticities = 319;
    /**
     Matrix coefficients
    */
    public static final int YCbCrCoefficients = 529;
    /**
     Ratio of number of pixels
    */
    public static final int YCbCrSubSampling = 530;
    /**
     Position of pixel component in image element
    */
    public static final int YCbCrPositioning = 531;
    /**
     Reference value of white point and black point
    */
    public static final int ReferenceBlackWhite = 532;
    /**
     Copyright holder's information
    */
    public static final int Copyright = 33432;

    // Exif properties
    /**
     Exposure time (Shutter speed)
    */
    public static final int ExposureTime = 33434;
    /**
     Lens stop
    */
    public static final int FNumber = 33437;
    /**
     Class of the program use for taking pictures
    */
    public static final int ExposureProgram = 34850;
    /**
     Sensitivity degree of each channel of camera
    */
    public static final int SpectralSensitivity = 34852;
    /**
     Photographic sensitivity
    */
    public static final int PhotographicSensitivity = 34855;
    /**
     Opto-electronic conversion factor
    */
    public static final int OECF = 34856;
    /**
     Indicates Exif version number
    */
    public static final int ExifVersion = 36864;
    /**
     Date and time of original picture
    */
    public static final int DateTimeOriginal = 36867;
    /**
     Date and time of storage
    */
    public static final int DateTimeDigitized = 36868;
    /**
     Data sequence of each component
    */
    public static final int ComponentsConfiguration = 37121;
    /**
     Average bits per pixel
    */
    public static final int CompressedBitsPerPixel = 37122;
    /**
     Shutter speed
    */
    public static final int ShutterSpeedValue = 37377;
    /**
     F value
    */
    public static final int ApertureValue = 37378;
    /**
     Brightness
    */
    public static final int BrightnessValue = 37379;
    /**
     Exposure bias
    */
    public static final int ExposureBiasValue = 37380;
    /**
     Maximum lens aperture
    */
    public static final int MaxApertureValue = 37381;
    /**
     Distance to focus point
    */
    public static final int SubjectDistance = 37382;
    /**
     Metering mode
    */
    public static final int MeteringMode = 37383;
    /**
     Kind of light source
    */
    public static final int LightSource = 37384;
    /**
     Indicates flash
    */
    public static final int Flash = 37385;
    /**
     Focal length of lens
    */
    public static final int FocalLength = 37386;
    /**
     Subject area
    */
    public static final int SubjectArea = 37396;
    /**
     Manufacturer notes
    */
    public static final int MakerNote = 37500;
    /**
     User comments
    */
    public static final int UserComment = 37510;
    /**
     Used to record fractions of seconds for DateTime tag
    */
    public static final int SubsecTime = 37520;
    /**
     Used to record fractions of seconds for DateTimeOriginal tag
    */
    public static final int SubsecTimeOriginal = 37521;
    /**
     Used to record fractions of seconds for DateTimeDigitized tag
    */
    public static final int SubsecTimeDigitized = 37522;
    /**
     Supported Flashpix version
    */
    public static final int FlashpixVersion = 40960;
    /**
     Color space information
    */
    public static final int ColorSpace = 40961;
    /**
     Related audio file
    */
    public static final int RelatedSoundFile = 40964;
    /**
     Flash energy
    */
    public static final int FlashEnergy = 41483;
    /**
     Spatial frequency response
    */
    public static final int SpatialFrequencyResponse = 41484;
    /**
     Number of pixels per focal plane width unit
    */
    public static final int FocalPlaneXResolution = 41486;
    /**
     Number of pixels per focal plane height unit
    */
    public static final int FocalPlaneYResolution = 41487;
    /**
     Unit for measuring FocalPlaneXResolution and FocalPlaneYResolution
    */
    public static final int FocalPlaneResolutionUnit = 41488;
    /**
     Position of subject in the image
    */
    public static final int SubjectLocation = 41492;
    /**
     Recommended Exif index value
    */
    public static final int ExposureIndex = 41493;
    /**
     Image sensor type
    */
    public static final int SensingMethod = 41495;
    /**
     Image source. 3 - DSC
    */
    public static final int FileSource = 41728;
    /**
     Scene type. 1 - Object directly photographed
    */
    public static final int SceneType = 41729;
    /**
     Color filter array geometric pattern
    */
    public static final int CFAPattern = 41730;
    /**
     Information about special processed image
    */
    public static final int CustomRendered = 41985;
    /**
     Exposure mode. 0- Auto exposure
    */
    public static final int ExposureMode = 41986;
    /**
     White balance processing
    */
    public static final int WhiteBalance = 41987;
    /**
     Digital zoom ratio
    */
    public static final int DigitalZoomRatio = 41988;
    /**
     Focal length in 35mm film
    */
    public static final int FocalLengthIn35MmFilm = 41989;
    /**
     Type of scene when photo was taken
    */
    public static final int SceneCaptureType = 41990;
    /**
     Degree of overall image gain
    */
    public static final int GainControl = 41991;
    /**
     Direction of contrast processing
    */
    public static final int Contrast = 41992;
    /**
     Direction of saturation processing
    */
    public static final int Saturation = 41993;
    /**
     Direction of sharpness processing
    */
    public static final int Sharpness = 41994;
    /**
     Information on the picture-taking conditions of a particular camera model
    */
    public static final int DeviceSettingDescription = 41995;
    /**
     Distance to the subject
    */
    public static final int SubjectDistanceRange = 41996;
    /**
     Unique image ID
    */
    public static final int ImageUniqueID = 42016;

    // GPS properties
    /**
     Indicates the version of GPS information.
    */

    public static final int GPSVersionID = 0;
    /**
     Indicates whether the latitude is north or south latitude
    */
    public static final int GPSLatitudeRef = 1;
    /**
     Indicates the latitude.
    */
    public static final int GPSLatitude = 2;
    /**
     Indicates whether the longitude is east or west longitude.
    */
    public static final int GPSLongitudeRef = 3;
    /**
     Indicates the longitude.
    */
    public static final int GPSLongitude = 4;
    /**
     Indicates the altitude used as the reference altitude.
    */
    public static final int GPSAltitudeRef = 5;
    /**
     Indicates the altitude based on the reference in GPSAltitudeRef.
    */
    public static final int GPSAltitude = 6;
    /**
     Indicates the time as UTC (Coordinated Universal Time).
    */
    public static final int GPSTimestamp = 7;
    /**
     Indicates the GPS satellites used for measurements.
    */
    public static final int GPSSatellites = 8;
    /**
     Indicates the status of the GPS receiver when image is recorded.
    */
    public static final int GPSStatus = 9;
    /**
     Indicates the GPS measurement mode.
    */
    public static final int GPSMeasureMode = 10;
    /**
     Indicates the GPS DOP (data degree of precision).
    */
    public static final int GPSDOP = 11;
    /**
     Indicates the unit used to express the GPS receiver speed of movement.
    */
    public static final int GPSSpeedRef = 12;
    /**
     Indicates the speed of GPS receiver movement.
    */
    public static final int GPSSpeed = 13;
    /**
     Indicates the reference for giving the direction of GPS receiver movement.
    */
    public static final int GPSTrackRef = 14;
    /**
     Indicates the direction of GPS receiver movement.
    */
    public static final int GPSTrack = 15;
    /**
     Indicates the reference for giving the direction of image when it is captured.
    */
    public static final int GPSImgDirectionRef = 16;
    /**
     Indicates the direction of image when it was captured.
    */
    public static final int GPSImgDirection = 17;
    /**
     Indicates the geodetic survey data used by the GPS receiver.
    */
    public static final int GPSMapDatum = 18;
    /**
     Indicates whether the latitude of the destination point is north or south latitude.
    */
    public static final int GPSDestLatitudeRef = 19;
    /**
     Indicates the latitude of the destination point.
    */
    public static final int GPSDestLatitude = 20;
    /**
     Indicates whether the longitude of the destination point is east or west longitude.
    */
    public static final int GPSDestLongitudeRef = 21;
    /**
     Indicates the longitude of the destination point.
    */
    public static final int GPSDestLongitude = 22;
    /**
     Indicates the reference used for giving the bearing to the destination point.
    */
    public static final int GPSDestBearingRef = 23;
    /**
     Indicates the bearing to the destination point.
    */
    public static final int GPSDestBearing = 24;
    /**
     Indicates the reference used for giving the distance to the destination point.
    */
    public static final int GPSDestDistanceRef = 25;
    /**
     Indicates the distance to the destination point.
    */
    public static final int GPSDestDistance = 26;
    /**
     Indicates the name of the method used for location finding.
    */
    public static final int GPSProcessingMethod = 27;
    /**
     Indicates the name of the GPS area.
    */
    public static final int GPSAreaInformation = 28;
    /**
     Indicates the date of GPS.
    */
    public static final int GPSDateStamp = 29;
    /**
     Indicates whether differential correction is applied to the GPS receiver.
    */
    public static final int GPSDifferential = 30;
    /**
     Offset of image data in IFD
    */
    public static final int StripOffsets = 273;
    /**
     Offset to JPG SOI
    */
    public static final int JPEGInterchangeFormat = 513;
    /**
     Bytes of JPEG data
    */
    public static final int JPEGInterchangeFormatLength = 514;
    /**
     Pointer to the Exif IFD
    */
    public static final int ExifIfdPointer = 34665;
    /**
     Pointer to the GPS IFD
    */
    public static final int GPSIfdPointer = 34853;
    /**
     Number of rows per strip
    */
    public static final int RowsPerStrip = 278;
    /**
     Bytes in each strip
    */
    public static final int StripByteCounts = 279;
    /**
     Valid image width
    */
    public static final int PixelXDimension = 40962;
    /**
     Valid image height
    */
    public static final int PixelYDimension = 40963;
    /**
     Gamma
    */
    public static final int Gamma = 42240;
    /**
     Sensitivity type
    */
    public static final int SensitivityType = 34864;
    /**
     Standard output sensitivity
    */
    public static final int StandardOutputSensitivity = 34865;
    /**
     Recommended exposure index
    */
    public static final int RecommendedExposureIndex = 34866;
    /**
     ISO speed
    */
    public static final int ISOSpeed = 34867;
    /**
     ISO speed latitude yyy
    */
    public static final int ISOSpeedLatitudeYYY = 34868;
    /**
     ISO speed latitude zzz
    */
    public static final int ISOSpeedLatitudeZZZ = 34869;
    /**
     Camera owner name
    */
    public static final int CameraOwnerName = 42032;
    /**
     Body serial number
    */
    public static final int BodySerialNumber = 42033;
    /**
     Lens manufacturer
    */
    public static final int LensMake = 42035;
    /**
     Lens model
    */
    public static final int LensModel = 42036;
    /**
     Lens serial number
    */
    public static final int LensSerialNumber = 42037;
    /**
     Lens specification
    */
    public static final int LensSpecification = 42034;

    static {
        // This block registers every tag with the library's Enum registry so that names and values
        // can be converted at run time. It runs once, when the class is first loaded. Each
        // addConstant line must repeat the name and value of a public field above exactly. A field
        // without a line here is a plain int that the registry knows nothing about. A typo in the
        // string registers a name that no field has. All values here are distinct, so each value
        // maps back to a single name. Keep it that way when adding a tag, and take extra care
        // because the GPS block reuses the small numbers 0 to 30.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(ExifProperties.class, Integer.class) {{
            // The values are written as long literals, even though the fields are int and the
            // registered type is Integer. Any new tag must still fit in an int; the largest value
            // here is 42240. This first group, from 256 to 532, holds the baseline TIFF tags of
            // the main directory.
            addConstant("ImageWidth", 256L);
            // ImageLength is the TIFF name for the image height, counted in rows. Keep this name,
            // because the registered string must equal the field name.
            addConstant("ImageLength", 257L);
            addConstant("BitsPerSample", 258L);
            addConstant("Compression", 259L);
            addConstant("PhotometricInterpretation", 262L);
            addConstant("ImageDescription", 270L);
            addConstant("Make", 271L);
            addConstant("Model", 272L);
            addConstant("Orientation", 274L);
            addConstant("SamplesPerPixel", 277L);
            addConstant("XResolution", 282L);
            addConstant("YResolution", 283L);
            addConstant("PlanarConfiguration", 284L);
            addConstant("ResolutionUnit", 296L);
            addConstant("TransferFunction", 301L);
            addConstant("Software", 305L);
            addConstant("DateTime", 306L);
            addConstant("Artist", 315L);
            addConstant("WhitePoint", 318L);
            addConstant("PrimaryChromaticities", 319L);
            addConstant("YCbCrCoefficients", 529L);
            addConstant("YCbCrSubSampling", 530L);
            addConstant("YCbCrPositioning", 531L);
            addConstant("ReferenceBlackWhite", 532L);
            addConstant("Copyright", 33432L);
            // ExposureTime through ImageUniqueID belong to the Exif sub-directory, not to the main
            // directory. A file reaches that sub-directory through the offset stored under
            // ExifIfdPointer (34665).
            addConstant("ExposureTime", 33434L);
            addConstant("FNumber", 33437L);
            addConstant("ExposureProgram", 34850L);
            addConstant("SpectralSensitivity", 34852L);
            addConstant("PhotographicSensitivity", 34855L);
            addConstant("OECF", 34856L);
            addConstant("ExifVersion", 36864L);
            addConstant("DateTimeOriginal", 36867L);
            addConstant("DateTimeDigitized", 36868L);
            addConstant("ComponentsConfiguration", 37121L);
            addConstant("CompressedBitsPerPixel", 37122L);
            // ShutterSpeedValue and ApertureValue use APEX units, not seconds and f-numbers. A
            // ShutterSpeedValue of 6 means 1/2^6 = 1/64 s. An ApertureValue of 4 means f/(sqrt
            // 2)^4 = f/4. ExposureTime and FNumber carry the same facts in their direct form.
            addConstant("ShutterSpeedValue", 37377L);
            addConstant("ApertureValue", 37378L);
            addConstant("BrightnessValue", 37379L);
            addConstant("ExposureBiasValue", 37380L);
            addConstant("MaxApertureValue", 37381L);
            addConstant("SubjectDistance", 37382L);
            addConstant("MeteringMode", 37383L);
            addConstant("LightSource", 37384L);
            addConstant("Flash", 37385L);
            addConstant("FocalLength", 37386L);
            addConstant("SubjectArea", 37396L);
            addConstant("MakerNote", 37500L);
            addConstant("UserComment", 37510L);
            addConstant("SubsecTime", 37520L);
            addConstant("SubsecTimeOriginal", 37521L);
            addConstant("SubsecTimeDigitized", 37522L);
            addConstant("FlashpixVersion", 40960L);
            addConstant("ColorSpace", 40961L);
            addConstant("RelatedSoundFile", 40964L);
            addConstant("FlashEnergy", 41483L);
            addConstant("SpatialFrequencyResponse", 41484L);
            addConstant("FocalPlaneXResolution", 41486L);
            addConstant("FocalPlaneYResolution", 41487L);
            addConstant("FocalPlaneResolutionUnit", 41488L);
            addConstant("SubjectLocation", 41492L);
            addConstant("ExposureIndex", 41493L);
            addConstant("SensingMethod", 41495L);
            addConstant("FileSource", 41728L);
            addConstant("SceneType", 41729L);
            addConstant("CFAPattern", 41730L);
            addConstant("CustomRendered", 41985L);
            addConstant("ExposureMode", 41986L);
            addConstant("WhiteBalance", 41987L);
            addConstant("DigitalZoomRatio", 41988L);
            // The string must match the field spelling exactly, including the mixed-case "35Mm".
            // Any other spelling registers a name that no field has.
            addConstant("FocalLengthIn35MmFilm", 41989L);
            addConstant("SceneCaptureType", 41990L);
            addConstant("GainControl", 41991L);
            addConstant("Contrast", 41992L);
            addConstant("Saturation", 41993L);
            addConstant("Sharpness", 41994L);
            addConstant("DeviceSettingDescription", 41995L);
            addConstant("SubjectDistanceRange", 41996L);
            addConstant("ImageUniqueID", 42016L);
            // GPS tags are numbered from 0 and live in their own directory, which is reached
            // through GPSIfdPointer (34853). Their values therefore identify a tag only when the
            // reader knows it is inside the GPS directory. Note that 0 is a real tag here,
            // GPSVersionID. An int left at its default of 0 therefore looks like this tag, not
            // like "no tag".
            addConstant("GPSVersionID", 0L);
            addConstant("GPSLatitudeRef", 1L);
            addConstant("GPSLatitude", 2L);
            addConstant("GPSLongitudeRef", 3L);
            addConstant("GPSLongitude", 4L);
            addConstant("GPSAltitudeRef", 5L);
            addConstant("GPSAltitude", 6L);
            addConstant("GPSTimestamp", 7L);
            addConstant("GPSSatellites", 8L);
            addConstant("GPSStatus", 9L);
            addConstant("GPSMeasureMode", 10L);
            addConstant("GPSDOP", 11L);
            addConstant("GPSSpeedRef", 12L);
            addConstant("GPSSpeed", 13L);
            addConstant("GPSTrackRef", 14L);
            addConstant("GPSTrack", 15L);
            addConstant("GPSImgDirectionRef", 16L);
            addConstant("GPSImgDirection", 17L);
            addConstant("GPSMapDatum", 18L);
            addConstant("GPSDestLatitudeRef", 19L);
            addConstant("GPSDestLatitude", 20L);
            addConstant("GPSDestLongitudeRef", 21L);
            addConstant("GPSDestLongitude", 22L);
            addConstant("GPSDestBearingRef", 23L);
            addConstant("GPSDestBearing", 24L);
            addConstant("GPSDestDistanceRef", 25L);
            addConstant("GPSDestDistance", 26L);
            addConstant("GPSProcessingMethod", 27L);
            addConstant("GPSAreaInformation", 28L);
            addConstant("GPSDateStamp", 29L);
            addConstant("GPSDifferential", 30L);
            // StripOffsets, RowsPerStrip and StripByteCounts are read together. Strip i starts at
            // the i-th offset and runs for the i-th byte count. For example, 100 rows with
            // RowsPerStrip 16 give 7 strips, and the last strip holds 4 rows. Note that these
            // three are registered apart from the other TIFF tags and out of numeric order.
            addConstant("StripOffsets", 273L); // Offset of image data in IFD
            // JPEGInterchangeFormat and JPEGInterchangeFormatLength are read as a pair. With an
            // offset of 1000 and a length of 5000, the embedded JPEG occupies bytes 1000 to 5999.
            addConstant("JPEGInterchangeFormat", 513L); // Offset to JPG SOI
            addConstant("JPEGInterchangeFormatLength", 514L); // Bytes of JPEG data
            // pointers
            addConstant("ExifIfdPointer", 34665L);
            // Both pointer tags hold offsets to other directories rather than metadata values.
            // When writing, they must be updated whenever the directories they point to move.
            addConstant("GPSIfdPointer", 34853L);
            addConstant("RowsPerStrip", 278L);
            addConstant("StripByteCounts", 279L);

            // PixelXDimension and PixelYDimension give the meaningful size of a compressed image.
            // They can be smaller than the coded size when the image is padded to whole blocks.
            // For example, 1000 valid rows can be stored in 1008 coded rows when blocks are 16
            // rows tall.
            addConstant("PixelXDimension", 40962L);
            addConstant("PixelYDimension", 40963L);
            // Registration order does not follow the numbers. Gamma (42240) sits here among lower
            // values, and further down LensSpecification (42034) is registered after
            // LensSerialNumber (42037). Do not assume the list is sorted when inserting a tag.
            addConstant("Gamma", 42240L);

            // JPEG parameters
            /// <summary>
            /// This property indicates which sensitivity parameter of a camera is recorded
            /// </summary>
            addConstant("SensitivityType", 34864L);
            /// <summary>
            /// This property contains the standard output sensitivity of a camera
            /// </summary>
            addConstant("StandardOutputSensitivity", 34865L);
            /// <summary>
            /// This property contains a the camera's RecommendedExposureIndex
            /// </summary>
            addConstant("RecommendedExposureIndex", 34866L);
            /// <summary>
            /// This property holds the camera's ISO Speed for the current photo
            /// </summary>
            addConstant("ISOSpeed", 34867L);
            /// <summary>
            /// This property holds the ISO speed latitude yyy value of a camera.
            /// </summary>
            addConstant("ISOSpeedLatitudeYYY", 34868L);
            /// <summary>
            /// This property holds the ISO speed latitude zzz value of a camera.
            /// </summary>
            addConstant("ISOSpeedLatitudeZZZ", 34869L);

            // Common EXIF metadata
            /// <summary>
            /// This property contain the name of the camera owner, as entered in the camera
            /// or, optionally, as entered during ownership registration
            /// </summary>
            addConstant("CameraOwnerName", 42032L);
            /// <summary>
            /// This property contains the serial number of the camera's body (or main unit if the camera has a modular design)
            /// as entered in the camera or, optionally, as entered during ownership registration
            /// </summary>
            addConstant("BodySerialNumber", 42033L);
            /// <summary>
            /// This property contains the lens manufacturer's name
            /// </summary>
            addConstant("LensMake", 42035L);
            /// <summary>
            /// This property contains the lens model name
            /// </summary>
            addConstant("LensModel", 42036L);
            /// <summary>
            /// This property contains the serial number of the Lens as entered in the camera or, optionally, as entered during ownership registration
            /// </summary>
            addConstant("LensSerialNumber", 42037L);
            /// <summary>
            /// This property contains the Lens Specifications in a numerical format.
            /// </summary>
            addConstant("LensSpecification", 42034L);
        }});
    }

    /**
     * Initializes a new instance of the {@link ExifProperties} enum. Hide constructor
     */
    private ExifProperties() {


    }

}
