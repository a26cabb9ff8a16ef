/*
 * Builds a fixed table of DICOM tags while the class initializes. Every public constant is the
 * return value of define(), which constructs a DicomTag from a group, element, VR and keyword and
 * puts it into the map in TagRegistryHolder under the tag's packedKey(). The first define()
 * touches TagRegistryHolder, whose initializer creates the map before any put happens. lookup()
 * reads that map through tryGetValue with a one-slot array and hands back the stored constant or
 * null. Nothing outside the field initializers writes to the map, so its contents are settled once
 * DicomTagDictionary has finished initializing.
 */
package com.belvovio.editor.internal.dicom.tags;

import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;

/**
 * Static table of DICOM data element tags, one public constant per tag. Every constant also
 * registers itself in a key-to-tag map, so lookup() can resolve a tag read from a stream. Group
 * and element numbers are written in decimal. The DICOM standard writes them in hex, so (2, 16)
 * here is (0002,0010).
 */
public final class DicomTagDictionary {
    /**
     * Group 2 (0x0002) is the file meta information group. Element 0 is its group length, with VR
     * UL.
     */
    public static final DicomTag fileMetaInformationGroupLength = define(2, 0, VrTypes.UL, "File Meta Information Group Length");
    /**
     * Element 1 is (0002,0001). It is the one entry in this table registered with VrTypes.OB; its
     * neighbours at elements 2 and 3 use VrTypes.UI.
     */
    public static final DicomTag fileMetaInformationVersion = define(2, 1, VrTypes.OB, "File Meta Information Version");
    /**
     * Elements 2 and 3 are (0002,0002) and (0002,0003). This Media Storage pair shares VrTypes.UI
     * with transferSyntaxUid at (0002,0010).
     */
    public static final DicomTag mediaStorageSopClassUid = define(2, 2, VrTypes.UI, "Media Storage Sop Class Uid");
    /**
     * Its element is one above mediaStorageSopClassUid, so the two group/element pairs differ only
     * in the element part.
     */
    public static final DicomTag mediaStorageSopInstanceUid = define(2, 3, VrTypes.UI, "Media Storage Sop Instance Uid");
    /**
     * Element 16 is 0x0010, so this is (0002,0010).
     */
    public static final DicomTag transferSyntaxUid = define(2, 16, VrTypes.UI, "Transfer Syntax UID");
    /**
     * Element 18 is 0x12, giving (0002,0012). This table defines no constant for (0002,0011), the
     * element between this one and transferSyntaxUid.
     */
    public static final DicomTag implementationClassUid = define(2, 18, VrTypes.UI, "Implementation Class UID");
    /**
     * Element 19 is 0x13, giving (0002,0013). This is the one group 2 entry registered with
     * VrTypes.SH.
     */
    public static final DicomTag implementationVersionName = define(2, 19, VrTypes.SH, "Implementation Version Name");
    /**
     * Element 22 is 0x16, giving (0002,0016). It is the last group 2 entry; the constants after it
     * start group 8.
     */
    public static final DicomTag sourceApplicationEntityTitle = define(2, 22, VrTypes.AE, "Source Application Entity Title");
    /**
     * Group 8 is 0x0008, and element 22 is 0x0016. This entry is declared ahead of lower element
     * numbers in the same group. Declaration order only affects insertion order into the registry,
     * not what lookup() returns.
     */
    public static final DicomTag sopClassUid = define(8, 22, VrTypes.UI, "SOP Class UID.");
    /**
     * Element 5 is 0x0005, giving (0008,0005), the lowest group 8 element defined in this table.
     */
    public static final DicomTag specificCharacterSet = define(8, 5, VrTypes.CS, "Specific Character Set");
    /**
     * Element 8 is 0x0008, giving (0008,0008), registered with VrTypes.CS.
     */
    public static final DicomTag imageType = define(8, 8, VrTypes.CS, "Image Type");
    /**
     * Element 16 is 0x10, giving (0008,0010).
     */
    public static final DicomTag recognitionCode = define(8, 16, VrTypes.CS, "Recognition Code");
    /**
     * Elements 18 and 19 are 0x12 and 0x13, so the instance creation date and time sit one element
     * apart at (0008,0012) and (0008,0013).
     */
    public static final DicomTag instanceCreationDate = define(8, 18, VrTypes.DA, "Instance Creation Date");
    /**
     * Element 19 is 0x13, the VrTypes.TM entry that goes with the VrTypes.DA entry one element
     * below.
     */
    public static final DicomTag instanceCreationTime = define(8, 19, VrTypes.TM, "Instance Creation Time");
    /**
     * Element 20 is 0x14, giving (0008,0014).
     */
    public static final DicomTag instanceCreatorUid = define(8, 20, VrTypes.UI, "Instance Creator Uid");
    /**
     * Element 24 is 0x18, giving (0008,0018). sopClassUid, declared earlier at element 22 (0x16),
     * sits two elements below it.
     */
    public static final DicomTag sopInstanceUid = define(8, 24, VrTypes.UI, "Sop Instance Uid");
    /**
     * Elements 32 to 37 are 0x20 to 0x25 and hold VrTypes.DA dates. The matching VrTypes.TM times
     * follow at 48 to 53 (0x30 to 0x35), so each time is 16 elements above its date: studyDate is
     * 32 and studyTime is 48.
     */
    public static final DicomTag studyDate = define(8, 32, VrTypes.DA, "Study Date");
    public static final DicomTag seriesDate = define(8, 33, VrTypes.DA, "Series Date");
    public static final DicomTag acquisitionDate = define(8, 34, VrTypes.DA, "Acquisition Date");
    public static final DicomTag contentDate = define(8, 35, VrTypes.DA, "Content Date");
    /**
     * Element 36 is 0x24; its time, overlayTime, is 16 higher at 52 (0x34).
     */
    public static final DicomTag overlayDate = define(8, 36, VrTypes.DA, "Overlay Date");
    /**
     * Element 37 is 0x25, the last date of the run; curveTime sits 16 higher at 53 (0x35).
     */
    public static final DicomTag curveDate = define(8, 37, VrTypes.DA, "Curve Date");
    /**
     * Element 48 is 0x30, giving (0008,0030), the time that goes with studyDate at (0008,0020).
     */
    public static final DicomTag studyTime = define(8, 48, VrTypes.TM, "Study Time");
    /**
     * Element 49 is 0x31, 16 above seriesDate at 33 (0x21).
     */
    public static final DicomTag seriesTime = define(8, 49, VrTypes.TM, "Series Time");
    public static final DicomTag acquisitionTime = define(8, 50, VrTypes.TM, "Acquisition Time");
    public static final DicomTag contentTime = define(8, 51, VrTypes.TM, "Content Time");
    public static final DicomTag overlayTime = define(8, 52, VrTypes.TM, "Overlay Time");
    /**
     * Element 53 is 0x35, the last entry of the time run; curveDate pairs with it at 37 (0x25).
     */
    public static final DicomTag curveTime = define(8, 53, VrTypes.TM, "Curve Time");
    /**
     * Elements 64 to 66 are 0x40 to 0x42, and the three use three different VRs: VrTypes.US,
     * VrTypes.LO and VrTypes.CS.
     */
    public static final DicomTag dataSetType = define(8, 64, VrTypes.US, "Data Set Type");
    public static final DicomTag dataSetSubtype = define(8, 65, VrTypes.LO, "Data Set Subtype");
    public static final DicomTag nuclearMedicineSeriesType = define(8, 66, VrTypes.CS, "Nuclear Medicine Series Type");
    /**
     * Element 80 is 0x50, giving (0008,0050).
     */
    public static final DicomTag accessionNumber = define(8, 80, VrTypes.SH, "Accession Number");
    /**
     * Element 82 is 0x52, giving (0008,0052).
     */
    public static final DicomTag queryRetrieveLevel = define(8, 82, VrTypes.CS, "Query/Retrieve Level");
    /**
     * Element 84 is 0x54, giving (0008,0054).
     */
    public static final DicomTag retrieveAeTitle = define(8, 84, VrTypes.AE, "Retrieve Ae Title");
    /**
     * Element 88 is 0x58, giving (0008,0058). It is registered with VrTypes.AE, the same VrTypes
     * field that retrieveAeTitle uses one line above.
     */
    public static final DicomTag failedSopInstanceUidList = define(8, 88, VrTypes.AE, "Failed Sop Instance Uid List");
    /**
     * Element 96 is 0x60, giving (0008,0060).
     */
    public static final DicomTag modality = define(8, 96, VrTypes.CS, "Modality");
    /**
     * Element 100 is 0x64, giving (0008,0064).
     */
    public static final DicomTag conversionType = define(8, 100, VrTypes.CS, "Conversion Type");
    /**
     * Element 104 is 0x68, giving (0008,0068).
     */
    public static final DicomTag presentationIntentType = define(8, 104, VrTypes.CS, "Presentation Intent Type");
    /**
     * Element 112 is 0x70, giving (0008,0070).
     */
    public static final DicomTag manufacturer = define(8, 112, VrTypes.LO, "Manufacturer");
    /**
     * Elements 128 to 130 are 0x80 to 0x82. The third of them, institutionCodeSequence, is the
     * first entry in declaration order that is registered with VrTypes.SQ.
     */
    public static final DicomTag institutionName = define(8, 128, VrTypes.LO, "Institution Name");
    public static final DicomTag institutionAddress = define(8, 129, VrTypes.ST, "Institution Address");
    public static final DicomTag institutionCodeSequence = define(8, 130, VrTypes.SQ, "Institution Code Sequence");
    /**
     * Elements 144, 146, 148 and 150 are 0x90, 0x92, 0x94 and 0x96, stepping by two.
     */
    public static final DicomTag referringPhysiciansName = define(8, 144, VrTypes.PN, "Referring Physician's Name");
    public static final DicomTag referringPhysiciansAddress = define(8, 146, VrTypes.ST, "Referring Physician's Address");
    public static final DicomTag referringPhysiciansTelephoneNumbers = define(8, 148, VrTypes.SH, "Referring Physician's Telephone Numbers");
    public static final DicomTag referringPhysicianIdentificationSequence = define(8, 150, VrTypes.SQ, "Referring Physician Identification Sequence");
    /**
     * Element 256 is 0x100, giving (0008,0100). The four code entries run 0x100, 0x102, 0x103 and
     * 0x104; no constant is defined for 0x101.
     */
    public static final DicomTag codeValue = define(8, 256, VrTypes.SH, "Code Value");
    public static final DicomTag codingSchemeDesignator = define(8, 258, VrTypes.SH, "Coding Scheme Designator");
    public static final DicomTag codingSchemeVersion = define(8, 259, VrTypes.SH, "Coding Scheme Version");
    public static final DicomTag codeMeaning = define(8, 260, VrTypes.LO, "Code Meaning");
    /**
     * Element 513 is 0x201, giving (0008,0201).
     */
    public static final DicomTag timezoneOffsetFromUtc = define(8, 513, VrTypes.SH, "Timezone Offset From Utc");
    /**
     * Element 4112 is 0x1010, giving (0008,1010). The same element number is used again in groups
     * 16 and 24 by patientsAge and secondaryCaptureDeviceId, but with different groups the three
     * pairs are distinct.
     */
    public static final DicomTag stationName = define(8, 4112, VrTypes.SH, "Station Name");
    /**
     * Elements 4144 and 4146 are 0x1030 and 0x1032.
     */
    public static final DicomTag studyDescription = define(8, 4144, VrTypes.LO, "Study Description");
    public static final DicomTag procedureCodeSequence = define(8, 4146, VrTypes.SQ, "Procedure Code Sequence");
    /**
     * Element 4158 is 0x103E, giving (0008,103E).
     */
    public static final DicomTag seriesDescription = define(8, 4158, VrTypes.LO, "Series Description");
    /**
     * Element 4160 is 0x1040, giving (0008,1040).
     */
    public static final DicomTag institutionalDepartmentName = define(8, 4160, VrTypes.LO, "Institutional Department Name");
    /**
     * Element 4168 is 0x1048. The physician and operator names below it are at 4176, 4192 and
     * 4208, which are 0x1050, 0x1060 and 0x1070.
     */
    public static final DicomTag physiciansOfRecord = define(8, 4168, VrTypes.PN, "Physician(s) of Record");
    public static final DicomTag performingPhysiciansName = define(8, 4176, VrTypes.PN, "Performing Physician's Name");
    public static final DicomTag nameOfPhysiciansReadingStudy = define(8, 4192, VrTypes.PN, "Name of Physician(s) Reading Study");
    public static final DicomTag operatorsName = define(8, 4208, VrTypes.PN, "Operator's Name");
    /**
     * Elements 4224 and 4228 are 0x1080 and 0x1084.
     */
    public static final DicomTag admittingDiagnosesDescription = define(8, 4224, VrTypes.LO, "Admitting Diagnoses Description");
    public static final DicomTag admittingDiagnosesCodeSequence = define(8, 4228, VrTypes.SQ, "Admitting Diagnoses Code Sequence");
    /**
     * Element 4240 is 0x1090, giving (0008,1090).
     */
    public static final DicomTag manufacturersModelName = define(8, 4240, VrTypes.LO, "Manufacturer's Model Name");
    /**
     * Element 4352 is 0x1100. The referenced sequences that follow step through 0x1110, 0x1111,
     * 0x1115, 0x1120, 0x1125, 0x1130, 0x1140 and 0x1145.
     */
    public static final DicomTag referencedResultsSequence = define(8, 4352, VrTypes.SQ, "Referenced Results Sequence");
    public static final DicomTag referencedStudySequence = define(8, 4368, VrTypes.SQ, "Referenced Study Sequence");
    public static final DicomTag referencedPerformedProcedureStepSequence = define(8, 4369, VrTypes.SQ, "Referenced Performed Procedure Step Sequence");
    public static final DicomTag referencedSeriesSequence = define(8, 4373, VrTypes.SQ, "Referenced Series Sequence");
    public static final DicomTag referencedPatientSequence = define(8, 4384, VrTypes.SQ, "Referenced Patient Sequence");
    public static final DicomTag referencedVisitSequence = define(8, 4389, VrTypes.SQ, "Referenced Visit Sequence");
    public static final DicomTag referencedOverlaySequence = define(8, 4400, VrTypes.SQ, "Referenced Overlay Sequence");
    public static final DicomTag referencedImageSequence = define(8, 4416, VrTypes.SQ, "Referenced Image Sequence");
    public static final DicomTag referencedCurveSequence = define(8, 4421, VrTypes.SQ, "Referenced Curve Sequence");
    /**
     * Elements 4432 and 4437 are 0x1150 and 0x1155, the two VrTypes.UI references in this part of
     * group 8.
     */
    public static final DicomTag referencedSopClassUid = define(8, 4432, VrTypes.UI, "Referenced Sop Class Uid");
    public static final DicomTag referencedSopInstanceUid = define(8, 4437, VrTypes.UI, "Referenced Sop Instance Uid");
    /**
     * Elements 8465 and 8466 are 0x2111 and 0x2112.
     */
    public static final DicomTag derivationDescription = define(8, 8465, VrTypes.ST, "Derivation Description");
    public static final DicomTag sourceImageSequence = define(8, 8466, VrTypes.SQ, "Source Image Sequence");
    /**
     * Element 8480 is 0x2120; the stage entries run 0x2120, 0x2122 and 0x2124.
     */
    public static final DicomTag stageName = define(8, 8480, VrTypes.SH, "Stage Name");
    public static final DicomTag stageNumber = define(8, 8482, VrTypes.IS, "Stage Number");
    public static final DicomTag numberOfStages = define(8, 8484, VrTypes.IS, "Number of Stages");
    /**
     * Declared before element 8488 in the same group. This is harmless, because lookups go by key
     * and not by position.
     */
    public static final DicomTag numberOfEventTimers = define(8, 8489, VrTypes.IS, "Number of Event Timers");
    /**
     * Element 8488 is 0x2128, one below numberOfEventTimers at 0x2129.
     */
    public static final DicomTag viewNumber = define(8, 8488, VrTypes.IS, "View Number");
    /**
     * Element 8490 is 0x212A, giving (0008,212A).
     */
    public static final DicomTag numberOfViewsInStage = define(8, 8490, VrTypes.IS, "Number of Views in Stage");
    /**
     * Elements 8496 and 8498 are 0x2130 and 0x2132.
     */
    public static final DicomTag eventElapsedTimes = define(8, 8496, VrTypes.DS, "Event Elapsed Time(s)");
    public static final DicomTag eventTimerNames = define(8, 8498, VrTypes.LO, "Event Timer Name(s)");
    /**
     * Elements 8514 to 8516 are 0x2142 to 0x2144.
     */
    public static final DicomTag startTrim = define(8, 8514, VrTypes.IS, "Start Trim");
    public static final DicomTag stopTrim = define(8, 8515, VrTypes.IS, "Stop Trim");
    public static final DicomTag recommendedDisplayFrameRate = define(8, 8516, VrTypes.IS, "Recommended Display Frame Rate");
    /**
     * Elements 8704, 8708 and 8712 are 0x2200, 0x2204 and 0x2208, the last group 8 entries before
     * group 16 starts.
     */
    public static final DicomTag transducerPosition = define(8, 8704, VrTypes.CS, "Transducer Position");
    public static final DicomTag transducerOrientation = define(8, 8708, VrTypes.CS, "Transducer Orientation");
    public static final DicomTag anatomicStructure = define(8, 8712, VrTypes.CS, "Anatomic Structure");
    /**
     * Group 16 is 0x0010. Element 16 is 0x0010, so this is (0010,0010).
     */
    public static final DicomTag patientsName = define(16, 16, VrTypes.PN, "Patient's Name");
    /**
     * Element 32 is 0x20, giving (0010,0020); elements 33 and 34 below it are 0x21 and 0x22.
     */
    public static final DicomTag patientId = define(16, 32, VrTypes.LO, "Patient Id");
    public static final DicomTag issuerOfPatientId = define(16, 33, VrTypes.LO, "Issuer of Patient Id");
    public static final DicomTag typeOfPatientId = define(16, 34, VrTypes.CS, "Type of Patient Id");
    /**
     * Elements 48 and 50 are 0x30 and 0x32, a VrTypes.DA date followed by a VrTypes.TM time.
     */
    public static final DicomTag patientsBirthDate = define(16, 48, VrTypes.DA, "Patient's Birth Date");
    public static final DicomTag patientsBirthTime = define(16, 50, VrTypes.TM, "Patient's Birth Time");
    /**
     * Element 64 is 0x40, giving (0010,0040).
     */
    public static final DicomTag patientsSex = define(16, 64, VrTypes.CS, "Patient's Sex");
    /**
     * Element 80 is 0x50, giving (0010,0050).
     */
    public static final DicomTag patientsInsurancePlanCodeSequence = define(16, 80, VrTypes.SQ, "Patient's Insurance Plan Code Sequence");
    /**
     * Elements 257 and 258 are 0x101 and 0x102.
     */
    public static final DicomTag patientsPrimaryLanguageCodeSequence = define(16, 257, VrTypes.SQ, "Patient's Primary Language Code Sequence");
    public static final DicomTag patientsPrimaryLanguageModifierCodeSequence = define(16, 258, VrTypes.SQ, "Patient's Primary Language Modifier Code Sequence");
    /**
     * Elements 4096, 4097 and 4101 are 0x1000, 0x1001 and 0x1005.
     */
    public static final DicomTag otherPatientIds = define(16, 4096, VrTypes.LO, "Other Patient Ids");
    public static final DicomTag otherPatientNames = define(16, 4097, VrTypes.PN, "Other Patient Names");
    public static final DicomTag patientsBirthName = define(16, 4101, VrTypes.PN, "Patient's Birth Name");
    /**
     * Element 4112 is 0x1010, giving (0010,1010). It is the one entry registered with VrTypes.AS;
     * stationName uses the same element number in group 8.
     */
    public static final DicomTag patientsAge = define(16, 4112, VrTypes.AS, "Patient's Age");
    /**
     * Elements 4128 and 4144 are 0x1020 and 0x1030, both registered with VrTypes.DS.
     */
    public static final DicomTag patientsSize = define(16, 4128, VrTypes.DS, "Patient's Size");
    public static final DicomTag patientsWeight = define(16, 4144, VrTypes.DS, "Patient's Weight");
    /**
     * Element 4160 is 0x1040; insurancePlanIdentification below it at 4176 is 0x1050.
     */
    public static final DicomTag patientsAddress = define(16, 4160, VrTypes.LO, "Patient's Address");
    public static final DicomTag insurancePlanIdentification = define(16, 4176, VrTypes.LO, "Insurance Plan Identification");
    /**
     * Element 8192 is 0x2000, giving (0010,2000).
     */
    public static final DicomTag medicalAlerts = define(16, 8192, VrTypes.LO, "Medical Alerts");
    /**
     * Element 8464 is 0x2110; lossyImageCompression in group 40 uses the same element number.
     */
    public static final DicomTag allergies = define(16, 8464, VrTypes.LO, "Allergies");
    /**
     * Elements 8528, 8530 and 8532 are 0x2150, 0x2152 and 0x2154.
     */
    public static final DicomTag countryOfResidence = define(16, 8528, VrTypes.LO, "Country of Residence");
    public static final DicomTag regionOfResidence = define(16, 8530, VrTypes.LO, "Region of Residence");
    public static final DicomTag patientsTelephoneNumbers = define(16, 8532, VrTypes.SH, "Patient's Telephone Numbers");
    /**
     * Elements 8544, 8576 and 8608 are 0x2160, 0x2180 and 0x21A0.
     */
    public static final DicomTag ethnicGroup = define(16, 8544, VrTypes.SH, "Ethnic Group");
    public static final DicomTag occupation = define(16, 8576, VrTypes.SH, "Occupation");
    public static final DicomTag smokingStatus = define(16, 8608, VrTypes.CS, "Smoking Status");
    /**
     * Element 8624 is 0x21B0, registered with VrTypes.LT.
     */
    public static final DicomTag additionalPatientHistory = define(16, 8624, VrTypes.LT, "Additional Patient History");
    /**
     * Elements 8705 and 8707 are 0x2201 and 0x2203.
     */
    public static final DicomTag patientSpeciesDescription = define(16, 8705, VrTypes.LO, "Patient Species Description");
    public static final DicomTag patientSexNeutered = define(16, 8707, VrTypes.CS, "Patient Sex Neutered");
    /**
     * Element 8850 is 0x2292; the responsible entries after it are 0x2297, 0x2298 and 0x2299.
     */
    public static final DicomTag patientBreedDescription = define(16, 8850, VrTypes.LO, "Patient Breed Description");
    public static final DicomTag responsiblePerson = define(16, 8855, VrTypes.PN, "Responsible Person");
    public static final DicomTag responsiblePersonRole = define(16, 8856, VrTypes.CS, "Responsible Person Role");
    public static final DicomTag responsibleOrganization = define(16, 8857, VrTypes.CS, "Responsible Organization");
    /**
     * Element 16384 is 0x4000, giving (0010,4000), the last group 16 entry.
     */
    public static final DicomTag patientComments = define(16, 16384, VrTypes.LT, "Patient Comments");
    /**
     * Group 24 is 0x0018. Element 16 is 0x0010, so this is (0018,0010).
     */
    public static final DicomTag contrastBolusAgent = define(24, 16, VrTypes.LO, "Contrast/Bolus Agent");
    /**
     * Element 21 is 0x15, giving (0018,0015).
     */
    public static final DicomTag bodyPartExamined = define(24, 21, VrTypes.CS, "Body Part Examined");
    /**
     * Elements 32 to 37 are 0x20 to 0x25, six consecutive elements.
     */
    public static final DicomTag scanningSequence = define(24, 32, VrTypes.CS, "Scanning Sequence");
    public static final DicomTag sequenceVariant = define(24, 33, VrTypes.CS, "Sequence Variant");
    public static final DicomTag scanOptions = define(24, 34, VrTypes.CS, "Scan Options");
    public static final DicomTag mrAcquisitionType = define(24, 35, VrTypes.CS, "MR Acquisition Type");
    public static final DicomTag sequenceName = define(24, 36, VrTypes.SH, "Sequence Name");
    public static final DicomTag angioFlag = define(24, 37, VrTypes.CS, "Angio Flag");
    /**
     * Elements 48 to 53 are 0x30 to 0x35.
     */
    public static final DicomTag radionuclide = define(24, 48, VrTypes.LO, "Radionuclide");
    public static final DicomTag radiopharmaceutical = define(24, 49, VrTypes.LO, "Radiopharmaceutical");
    public static final DicomTag energyWindowCenterline = define(24, 50, VrTypes.DS, "Energy Window Centerline");
    public static final DicomTag energyWindowTotalWidth = define(24, 51, VrTypes.DS, "Energy Window Total Width");
    public static final DicomTag interventionDrugName = define(24, 52, VrTypes.LO, "Intervention Drug Name");
    public static final DicomTag interventionDrugStartTime = define(24, 53, VrTypes.TM, "Intervention Drug Start Time");
    /**
     * Element 64 is 0x40; the next three entries at 80, 96 and 112 are 0x50, 0x60 and 0x70.
     */
    public static final DicomTag cineRate = define(24, 64, VrTypes.IS, "Cine Rate");
    public static final DicomTag sliceThickness = define(24, 80, VrTypes.DS, "Slice Thickness");
    public static final DicomTag kvp = define(24, 96, VrTypes.DS, "KVP");
    /**
     * Elements 112 to 117 are 0x70 to 0x75.
     */
    public static final DicomTag countsAccumulated = define(24, 112, VrTypes.IS, "Counts Accumulated");
    public static final DicomTag acquisitionTerminationCondition = define(24, 113, VrTypes.CS, "Acquisition Termination Condition");
    public static final DicomTag effectiveDuration = define(24, 114, VrTypes.DS, "Effective Duration");
    public static final DicomTag acquisitionStartCondition = define(24, 115, VrTypes.CS, "Acquisition Start Condition");
    public static final DicomTag acquisitionStartConditionData = define(24, 116, VrTypes.IS, "Acquisition Start Condition Data");
    public static final DicomTag acquisitionTerminationConditionData = define(24, 117, VrTypes.IS, "Acquisition Termination Condition Data");
    /**
     * Elements 128 to 137 are 0x80 to 0x89, ten consecutive entries.
     */
    public static final DicomTag repetitionTime = define(24, 128, VrTypes.DS, "Repetition Time");
    public static final DicomTag echoTime = define(24, 129, VrTypes.DS, "Echo Time");
    public static final DicomTag inversionTime = define(24, 130, VrTypes.DS, "Inversion Time");
    public static final DicomTag numberOfAverages = define(24, 131, VrTypes.DS, "Number of Averages");
    public static final DicomTag imagingFrequency = define(24, 132, VrTypes.DS, "Imaging Frequency");
    public static final DicomTag imagedNucleus = define(24, 133, VrTypes.SH, "Imaged Nucleus");
    public static final DicomTag echoNumbers = define(24, 134, VrTypes.IS, "Echo Numbers(s)");
    public static final DicomTag magneticFieldStrength = define(24, 135, VrTypes.DS, "Magnetic Field Strength");
    public static final DicomTag spacingBetweenSlices = define(24, 136, VrTypes.DS, "Spacing Between Slices");
    public static final DicomTag numberOfPhaseEncodingSteps = define(24, 137, VrTypes.IS, "Number of Phase Encoding Steps");
    /**
     * Elements 144 and 145 are 0x90 and 0x91; 146 (0x92) has no constant, and 147 to 149 are 0x93
     * to 0x95.
     */
    public static final DicomTag dataCollectionDiameter = define(24, 144, VrTypes.DS, "Data Collection Diameter");
    public static final DicomTag echoTrainLength = define(24, 145, VrTypes.IS, "Echo Train Length");
    public static final DicomTag percentSampling = define(24, 147, VrTypes.DS, "Percent Sampling");
    public static final DicomTag percentPhaseFieldOfView = define(24, 148, VrTypes.DS, "Percent Phase Field of View");
    public static final DicomTag pixelBandwidth = define(24, 149, VrTypes.DS, "Pixel Bandwidth");
    /**
     * Element 4096 is 0x1000, giving (0018,1000); plateId at 4100 is 0x1004.
     */
    public static final DicomTag deviceSerialNumber = define(24, 4096, VrTypes.LO, "Device Serial Number");
    public static final DicomTag plateId = define(24, 4100, VrTypes.LO, "Plate Id");
    /**
     * The secondary capture entries from 4112 to 4121 sit at 0x1010, 0x1012, 0x1014, 0x1016,
     * 0x1018 and 0x1019.
     */
    public static final DicomTag secondaryCaptureDeviceId = define(24, 4112, VrTypes.LO, "Secondary Capture Device Id");
    public static final DicomTag dateOfSecondaryCapture = define(24, 4114, VrTypes.DA, "Date of Secondary Capture");
    public static final DicomTag timeOfSecondaryCapture = define(24, 4116, VrTypes.TM, "Time of Secondary Capture");
    public static final DicomTag secondaryCaptureDeviceManufacturer = define(24, 4118, VrTypes.LO, "Secondary Capture Device Manufacturer");
    public static final DicomTag secondaryCaptureDeviceManufacturersModelName = define(24, 4120, VrTypes.LO, "Secondary Capture Device Manufacturer's Model Name");
    public static final DicomTag secondaryCaptureDeviceSoftwareVersions = define(24, 4121, VrTypes.LO, "Secondary Capture Device Software Versions");
    /**
     * Element 4128 is 0x1020; the two image format entries at 4130 and 4131 are 0x1022 and 0x1023.
     */
    public static final DicomTag softwareVersions = define(24, 4128, VrTypes.LO, "Software Versions(s)");
    public static final DicomTag videoImageFormatAcquired = define(24, 4130, VrTypes.SH, "Video Image Format Acquired");
    public static final DicomTag digitalImageFormatAcquired = define(24, 4131, VrTypes.LO, "Digital Image Format Acquired");
    /**
     * Element 4144 is 0x1030, giving (0018,1030).
     */
    public static final DicomTag protocolName = define(24, 4144, VrTypes.LO, "Protocol Name");
    /**
     * Elements 4160 to 4165 are 0x1040 to 0x1045, the contrast/bolus run followed by
     * syringeCounts.
     */
    public static final DicomTag contrastBolusRoute = define(24, 4160, VrTypes.LO, "Contrast/Bolus Route");
    public static final DicomTag contrastBolusVolume = define(24, 4161, VrTypes.DS, "Contrast/Bolus Volume");
    public static final DicomTag contrastBolusStartTime = define(24, 4162, VrTypes.TM, "Contrast/Bolus Start Time");
    public static final DicomTag contrastBolusStopTime = define(24, 4163, VrTypes.TM, "Contrast/Bolus Stop Time");
    public static final DicomTag contrastBolusTotalDose = define(24, 4164, VrTypes.DS, "Contrast/Bolus Total Dose");
    public static final DicomTag syringeCounts = define(24, 4165, VrTypes.IS, "Syringe Counts");
    /**
     * Element 4176 is 0x1050, giving (0018,1050).
     */
    public static final DicomTag spatialResolution = define(24, 4176, VrTypes.DS, "Spatial Resolution");
    /**
     * Elements 4192 to 4198 are 0x1060 to 0x1066.
     */
    public static final DicomTag triggerTime = define(24, 4192, VrTypes.DS, "trigger Time");
    public static final DicomTag triggerSourceOrType = define(24, 4193, VrTypes.LO, "Trigger Source or Type");
    public static final DicomTag nominalInterval = define(24, 4194, VrTypes.IS, "Nominal Interval");
    public static final DicomTag frameTime = define(24, 4195, VrTypes.DS, "Frame Time");
    public static final DicomTag cardiacFramingType = define(24, 4196, VrTypes.LO, "Cardiac Framing Type");
    public static final DicomTag frameTimeVector = define(24, 4197, VrTypes.DS, "Frame Time Vector");
    public static final DicomTag frameDelay = define(24, 4198, VrTypes.DS, "Frame Delay");
    /**
     * Elements 4208 to 4214 are 0x1070 to 0x1076.
     */
    public static final DicomTag radiopharmaceuticalRoute = define(24, 4208, VrTypes.LO, "Radiopharmaceutical Route");
    public static final DicomTag radiopharmaceuticalVolume = define(24, 4209, VrTypes.DS, "Radiopharmaceutical Volume");
    public static final DicomTag radiopharmaceuticalStartTime = define(24, 4210, VrTypes.TM, "Radiopharmaceutical Start Time");
    public static final DicomTag radiopharmaceuticalStopTime = define(24, 4211, VrTypes.TM, "Radiopharmaceutical Stop Time");
    public static final DicomTag radionuclideTotalDose = define(24, 4212, VrTypes.DS, "Radionuclide Total Dose");
    public static final DicomTag radionuclideHalfLife = define(24, 4213, VrTypes.DS, "Radionuclide Half Life");
    public static final DicomTag radionuclidePositronFraction = define(24, 4214, VrTypes.DS, "Radionuclide Positron Fraction");
    /**
     * Elements 4224 to 4230 are 0x1080 to 0x1086; heartRate follows at 4232 (0x1088).
     */
    public static final DicomTag beatRejectionFlag = define(24, 4224, VrTypes.CS, "Beat Rejection Flag");
    public static final DicomTag lowRRValue = define(24, 4225, VrTypes.IS, "Low R-R Value");
    public static final DicomTag highRRValue = define(24, 4226, VrTypes.IS, "high R-R Value");
    public static final DicomTag intervalsAcquired = define(24, 4227, VrTypes.IS, "Intervals Acquired");
    public static final DicomTag intervalsRejected = define(24, 4228, VrTypes.IS, "Intervals Rejected");
    public static final DicomTag pvcRejection = define(24, 4229, VrTypes.LO, "PVC Rejection");
    public static final DicomTag skipBeats = define(24, 4230, VrTypes.IS, "Skip Beats");
    public static final DicomTag heartRate = define(24, 4232, VrTypes.IS, "heart Rate");
    /**
     * Elements 4240 and 4244 are 0x1090 and 0x1094.
     */
    public static final DicomTag cardiacNumberOfImages = define(24, 4240, VrTypes.IS, "Cardiac Number of Images");
    public static final DicomTag triggerWindow = define(24, 4244, VrTypes.IS, "trigger Window");
    /**
     * Element 4352 is 0x1100, giving (0018,1100).
     */
    public static final DicomTag reconstructionDiameter = define(24, 4352, VrTypes.DS, "Reconstruction Diameter");
    /**
     * Elements 4368 and 4369 are 0x1110 and 0x1111.
     */
    public static final DicomTag distanceSourceToDetector = define(24, 4368, VrTypes.DS, "Distance Source to Detector");
    public static final DicomTag distanceSourceToPatient = define(24, 4369, VrTypes.DS, "Distance Source to Patient");
    /**
     * Element 4384 is 0x1120, giving (0018,1120).
     */
    public static final DicomTag gantryDetectorTilt = define(24, 4384, VrTypes.DS, "Gantry/Detector Tilt");
    /**
     * Elements 4400 and 4401 are 0x1130 and 0x1131.
     */
    public static final DicomTag tableHeight = define(24, 4400, VrTypes.DS, "table Height");
    public static final DicomTag tableTraverse = define(24, 4401, VrTypes.DS, "table Traverse");
    /**
     * Elements 4416 to 4423 are 0x1140 to 0x1147, and fieldOfViewDimensions at 4425 is 0x1149.
     */
    public static final DicomTag rotationDirection = define(24, 4416, VrTypes.CS, "Rotation Direction");
    public static final DicomTag angularPosition = define(24, 4417, VrTypes.DS, "Angular Position");
    public static final DicomTag radialPosition = define(24, 4418, VrTypes.DS, "Radial Position");
    public static final DicomTag scanArc = define(24, 4419, VrTypes.DS, "Scan Arc");
    public static final DicomTag angularStep = define(24, 4420, VrTypes.DS, "Angular Step");
    /**
     * Element 4421 is 0x1145 in group 0x0018; referencedCurveSequence in group 8 has the same
     * element number, and the differing group keeps the pairs apart.
     */
    public static final DicomTag centerOfRotationOffset = define(24, 4421, VrTypes.DS, "Center of Rotation Offset");
    public static final DicomTag rotationOffset = define(24, 4422, VrTypes.DS, "Rotation Offset");
    public static final DicomTag fieldOfViewShape = define(24, 4423, VrTypes.CS, "Field of View Shape");
    public static final DicomTag fieldOfViewDimensions = define(24, 4425, VrTypes.IS, "Field of View Dimensions(s)");
    /**
     * Elements 4432 to 4438 are 0x1150 to 0x1156.
     */
    public static final DicomTag exposureTime = define(24, 4432, VrTypes.IS, "Exposure Time");
    public static final DicomTag xrayTubeCurrent = define(24, 4433, VrTypes.IS, "X-ray Tube Current");
    public static final DicomTag exposure = define(24, 4434, VrTypes.IS, "Exposure");
    public static final DicomTag exposureInUas = define(24, 4435, VrTypes.IS, "Exposure in uAs");
    public static final DicomTag averagePulseWidth = define(24, 4436, VrTypes.DS, "Average Pulse Width");
    public static final DicomTag radiationSetting = define(24, 4437, VrTypes.CS, "Radiation Setting");
    public static final DicomTag rectificationType = define(24, 4438, VrTypes.CS, "Rectification Type");
    /**
     * Elements 4442 and 4446 are 0x115A and 0x115E.
     */
    public static final DicomTag radiationMode = define(24, 4442, VrTypes.CS, "Radiation Mode");
    public static final DicomTag imageAndFluoroscopyAreaDoseProduct = define(24, 4446, VrTypes.DS, "Image and Fluoroscopy Area Dose Product");
    /**
     * Elements 4448 to 4450 are 0x1160 to 0x1162; 4452 and 4454 below are 0x1164 and 0x1166.
     */
    public static final DicomTag filterType = define(24, 4448, VrTypes.SH, "Filter Type");
    public static final DicomTag typeOfFilters = define(24, 4449, VrTypes.LO, "Type of Filters");
    public static final DicomTag intensifierSize = define(24, 4450, VrTypes.DS, "Intensifier Size");
    public static final DicomTag imagerPixelSpacing = define(24, 4452, VrTypes.DS, "Imager Pixel Spacing");
    public static final DicomTag grid = define(24, 4454, VrTypes.CS, "Grid");
    /**
     * Element 4464 is 0x1170, giving (0018,1170).
     */
    public static final DicomTag generatorPower = define(24, 4464, VrTypes.IS, "Generator Power");
    /**
     * Elements 4480 to 4484 are 0x1180 to 0x1184.
     */
    public static final DicomTag collimatorGridName = define(24, 4480, VrTypes.SH, "Collimator/grid Name");
    public static final DicomTag collimatorType = define(24, 4481, VrTypes.CS, "Collimator Type");
    public static final DicomTag focalDistance = define(24, 4482, VrTypes.IS, "Focal Distance");
    public static final DicomTag xFocusCenter = define(24, 4483, VrTypes.DS, "X Focus Center");
    public static final DicomTag yFocusCenter = define(24, 4484, VrTypes.DS, "Y Focus Center");
    /**
     * Elements 4496 and 4497 are 0x1190 and 0x1191.
     */
    public static final DicomTag focalSpots = define(24, 4496, VrTypes.DS, "Focal Spot(s)");
    public static final DicomTag anodeTargetMaterial = define(24, 4497, VrTypes.CS, "Anode Target Material");
    /**
     * Elements 4512 and 4514 are 0x11A0 and 0x11A2.
     */
    public static final DicomTag bodyPartThickness = define(24, 4512, VrTypes.DS, "Body Part Thickness");
    public static final DicomTag compressionForce = define(24, 4514, VrTypes.DS, "Compression Force");
    /**
     * Elements 4608 and 4609 are 0x1200 and 0x1201, a VrTypes.DA date then a VrTypes.TM time.
     */
    public static final DicomTag dateOfLastCalibration = define(24, 4608, VrTypes.DA, "Date of Last Calibration");
    public static final DicomTag timeOfLastCalibration = define(24, 4609, VrTypes.TM, "Time of Last Calibration");
    /**
     * Element 4624 is 0x1210, giving (0018,1210).
     */
    public static final DicomTag convolutionKernel = define(24, 4624, VrTypes.SH, "Convolution Kernel");
    /**
     * Elements 4674 and 4675 are 0x1242 and 0x1243.
     */
    public static final DicomTag actualFrameDuration = define(24, 4674, VrTypes.IS, "Actual Frame Duration");
    public static final DicomTag countRate = define(24, 4675, VrTypes.IS, "Count Rate");
    /**
     * Elements 4688 and 4689 are 0x1250 and 0x1251.
     */
    public static final DicomTag receiveCoilName = define(24, 4688, VrTypes.SH, "Receive Coil Name");
    public static final DicomTag transmitCoilName = define(24, 4689, VrTypes.SH, "Transmit Coil Name");
    /**
     * Elements 4704 and 4705 are 0x1260 and 0x1261.
     */
    public static final DicomTag plateType = define(24, 4704, VrTypes.SH, "Plate Type");
    public static final DicomTag phosphorType = define(24, 4705, VrTypes.LO, "Phosphor Type");
    /**
     * Elements 4864 to 4866 are 0x1300 to 0x1302.
     */
    public static final DicomTag scanVelocity = define(24, 4864, VrTypes.IS, "Scan Velocity");
    public static final DicomTag wholeBodyTechnique = define(24, 4865, VrTypes.CS, "Whole Body Technique");
    public static final DicomTag scanLength = define(24, 4866, VrTypes.IS, "Scan Length");
    /**
     * Element 4880 is 0x1310, registered with VrTypes.US.
     */
    public static final DicomTag acquisitionMatrix = define(24, 4880, VrTypes.US, "Acquisition Matrix");
    /**
     * Elements 4882, 4884, 4885 and 4886 are 0x1312, 0x1314, 0x1315 and 0x1316; dbdt follows at
     * 4888 (0x1318).
     */
    public static final DicomTag inPlanePhaseEncodingDirection = define(24, 4882, VrTypes.CS, "In-plane Phase Encoding Direction");
    public static final DicomTag flipAngle = define(24, 4884, VrTypes.DS, "Flip Angle");
    public static final DicomTag variableFlipAngleFlag = define(24, 4885, VrTypes.CS, "Variable Flip Angle Flag");
    public static final DicomTag sar = define(24, 4886, VrTypes.DS, "SAR");
    public static final DicomTag dbdt = define(24, 4888, VrTypes.DS, "dB/dt");
    /**
     * Elements 5120 to 5125 are 0x1400 to 0x1405.
     */
    public static final DicomTag acquisitionDeviceProcessingDescription = define(24, 5120, VrTypes.LO, "Acquisition Device Processing Description");
    public static final DicomTag acquisitionDeviceProcessingCode = define(24, 5121, VrTypes.LO, "Acquisition Device Processing Code");
    public static final DicomTag cassetteOrientation = define(24, 5122, VrTypes.CS, "Cassette Orientation");
    public static final DicomTag cassetteSize = define(24, 5123, VrTypes.CS, "Cassette Size");
    public static final DicomTag exposuresOnPlate = define(24, 5124, VrTypes.US, "Exposures on Plate");
    public static final DicomTag relativeXrayExposure = define(24, 5125, VrTypes.IS, "Relative X-Ray Exposure");
    /**
     * Element 5200 is 0x1450, giving (0018,1450).
     */
    public static final DicomTag columnAngulation = define(24, 5200, VrTypes.CS, "Column Angulation");
    /**
     * Elements 5376 and 5384 are 0x1500 and 0x1508.
     */
    public static final DicomTag positionerMotion = define(24, 5376, VrTypes.CS, "Positioner Motion");
    public static final DicomTag positionerType = define(24, 5384, VrTypes.CS, "Positioner Type");
    /**
     * Elements 5392 and 5393 are 0x1510 and 0x1511; the increments at 5408 and 5409 are 0x1520 and
     * 0x1521, 16 higher.
     */
    public static final DicomTag positionerPrimaryAngle = define(24, 5392, VrTypes.DS, "Positioner Primary Angle");
    public static final DicomTag positionerSecondaryAngle = define(24, 5393, VrTypes.DS, "Positioner Secondary Angle");
    public static final DicomTag positionerPrimaryAngleIncrement = define(24, 5408, VrTypes.DS, "Positioner Primary Angle Increment");
    public static final DicomTag positionerSecondaryAngleIncrement = define(24, 5409, VrTypes.DS, "Positioner Secondary Angle Increment");
    /**
     * Elements 5424 and 5425 are 0x1530 and 0x1531.
     */
    public static final DicomTag detectorPrimaryAngle = define(24, 5424, VrTypes.DS, "Detector Primary Angle");
    public static final DicomTag detectorSecondaryAngle = define(24, 5425, VrTypes.DS, "Detector Secondary Angle");
    /**
     * Element 5632 is 0x1600; the shutter edges at 5634 to 5640 are 0x1602 to 0x1608, stepping by
     * two.
     */
    public static final DicomTag shutterShape = define(24, 5632, VrTypes.CS, "Shutter Shape");
    public static final DicomTag shutterLeftVerticalEdge = define(24, 5634, VrTypes.IS, "Shutter Left Vertical Edge");
    public static final DicomTag shutterRightVerticalEdge = define(24, 5636, VrTypes.IS, "Shutter Right Vertical Edge");
    public static final DicomTag shutterUpperHorizontalEdge = define(24, 5638, VrTypes.IS, "Shutter Upper Horizontal Edge");
    public static final DicomTag shutterLowerHorizontalEdge = define(24, 5640, VrTypes.IS, "Shutter Lower Horizontal Edge");
    /**
     * Elements 5648, 5650 and 5664 are 0x1610, 0x1612 and 0x1620.
     */
    public static final DicomTag centerOfCircularShutter = define(24, 5648, VrTypes.IS, "Center of Circular Shutter");
    public static final DicomTag radiusOfCircularShutter = define(24, 5650, VrTypes.IS, "Radius of Circular Shutter");
    public static final DicomTag verticesOfThePolygonalShutter = define(24, 5664, VrTypes.IS, "Vertices of the Polygonal Shutter");
    /**
     * Element 5888 is 0x1700. The collimator entries from here to 5920 (0x1720) line up with the
     * shutter entries above: each collimator element is the matching shutter element plus 256
     * (0x100), so 5634 becomes 5890 and 5664 becomes 5920.
     */
    public static final DicomTag collimatorShape = define(24, 5888, VrTypes.IS, "Collimator Shape");
    public static final DicomTag collimatorLeftVerticalEdge = define(24, 5890, VrTypes.IS, "Collimator Left Vertical Edge");
    public static final DicomTag collimatorRightVerticalEdge = define(24, 5892, VrTypes.IS, "Collimator Right Vertical Edge");
    public static final DicomTag collimatorUpperHorizontalEdge = define(24, 5894, VrTypes.IS, "Collimator Upper Horizontal Edge");
    public static final DicomTag collimatorLowerHorizontalEdge = define(24, 5896, VrTypes.IS, "Collimator Lower Horizontal Edge");
    public static final DicomTag centerOfCircularCollimator = define(24, 5904, VrTypes.IS, "Center of Circular Collimator");
    public static final DicomTag radiusOfCircularCollimator = define(24, 5906, VrTypes.IS, "Radius of Circular Collimator");
    public static final DicomTag verticesOfThePolygonalCollimator = define(24, 5920, VrTypes.IS, "Vertices of the Polygonal Collimator");
    /**
     * Element 20480 is 0x5000, giving (0018,5000).
     */
    public static final DicomTag outputPower = define(24, 20480, VrTypes.SH, "Output Power");
    /**
     * Elements 20496 and 20498 are 0x5010 and 0x5012.
     */
    public static final DicomTag transducerData = define(24, 20496, VrTypes.LO, "Transducer Data");
    public static final DicomTag focusDepth = define(24, 20498, VrTypes.DS, "Focus Depth");
    /**
     * Elements 20512 to 20514 are 0x5020 to 0x5022.
     */
    public static final DicomTag processingFunction = define(24, 20512, VrTypes.LO, "Processing Function");
    public static final DicomTag postprocessingFunction = define(24, 20513, VrTypes.LO, "Postprocessing Function");
    public static final DicomTag mechanicalIndex = define(24, 20514, VrTypes.DS, "Mechanical Index");
    /**
     * The thermal index entries are at 0x5024, 0x5026, 0x5027, 0x5028 and 0x5029.
     */
    public static final DicomTag boneThermalIndex = define(24, 20516, VrTypes.DS, "Bone Thermal Index");
    public static final DicomTag cranialThermalIndex = define(24, 20518, VrTypes.DS, "Cranial Thermal Index");
    public static final DicomTag softTissueThermalIndex = define(24, 20519, VrTypes.DS, "Soft Tissue Thermal Index");
    public static final DicomTag softTissueFocusThermalIndex = define(24, 20520, VrTypes.DS, "Soft Tissue-focus Thermal Index");
    public static final DicomTag softTissueSurfaceThermalIndex = define(24, 20521, VrTypes.DS, "Soft Tissue-surface Thermal Index");
    /**
     * Element 20560 is 0x5050, giving (0018,5050).
     */
    public static final DicomTag depthOfScanField = define(24, 20560, VrTypes.IS, "Depth of Scan Field");
    /**
     * Elements 20736, 20737 and 20740 are 0x5100, 0x5101 and 0x5104.
     */
    public static final DicomTag patientPosition = define(24, 20736, VrTypes.CS, "Patient Position");
    public static final DicomTag viewPosition = define(24, 20737, VrTypes.CS, "View Position");
    public static final DicomTag projectionEponymousNameCodeSequence = define(24, 20740, VrTypes.SQ, "Projection Eponymous Name Code Sequence");
    /**
     * Elements 21008 and 21010 are 0x5210 and 0x5212.
     */
    public static final DicomTag imageTransformationMatrix = define(24, 21008, VrTypes.DS, "Image Transformation Matrix");
    public static final DicomTag imageTranslationVector = define(24, 21010, VrTypes.DS, "Image Translation Vector");
    /**
     * Element 24576 is 0x6000, giving (0018,6000).
     */
    public static final DicomTag sensitivity = define(24, 24576, VrTypes.DS, "Sensitivity");
    /**
     * Element 24593 is 0x6011; the region entries after it step by two from 0x6012 to 0x601E.
     */
    public static final DicomTag sequenceOfUltrasoundRegions = define(24, 24593, VrTypes.SQ, "Sequence of Ultrasound Regions");
    public static final DicomTag regionSpatialFormat = define(24, 24594, VrTypes.US, "Region Spatial Format");
    public static final DicomTag regionDataType = define(24, 24596, VrTypes.US, "Region Data Type");
    /**
     * Element 24598 is 0x6016, registered with VrTypes.UL.
     */
    public static final DicomTag regionFlags = define(24, 24598, VrTypes.UL, "Region Flags");
    /**
     * Elements 24600 to 24606 are 0x6018, 0x601A, 0x601C and 0x601E, the four corner coordinates,
     * all registered with VrTypes.UL.
     */
    public static final DicomTag regionLocationMinX0 = define(24, 24600, VrTypes.UL, "Region Location Min X0");
    public static final DicomTag regionLocationMinY0 = define(24, 24602, VrTypes.UL, "Region Location Min Y0");
    public static final DicomTag regionLocationMaxX1 = define(24, 24604, VrTypes.UL, "Region Location Max X1");
    public static final DicomTag regionLocationMaxY1 = define(24, 24606, VrTypes.UL, "Region Location Max Y1");
    /**
     * Elements 24608 and 24610 are 0x6020 and 0x6022. They are registered with VrTypes.SL, while
     * the region bounds just above use VrTypes.UL.
     */
    public static final DicomTag referencePixelX0 = define(24, 24608, VrTypes.SL, "Reference Pixel X0");
    public static final DicomTag referencePixelY0 = define(24, 24610, VrTypes.SL, "Reference Pixel Y0");
    /**
     * Elements 24612 and 24614 are 0x6024 and 0x6026.
     */
    public static final DicomTag physicalUnitsXDirection = define(24, 24612, VrTypes.US, "Physical Units X Direction");
    public static final DicomTag physicalUnitsYDirection = define(24, 24614, VrTypes.US, "Physical Units Y Direction");
    /**
     * Elements 24616 to 24622 are 0x6028, 0x602A, 0x602C and 0x602E, all registered with
     * VrTypes.FD.
     */
    public static final DicomTag referencePixelPhysicalValueX = define(24, 24616, VrTypes.FD, "Reference Pixel Physical Value X");
    public static final DicomTag referencePixelPhysicalValueY = define(24, 24618, VrTypes.FD, "Reference Pixel Physical Value Y");
    public static final DicomTag physicalDeltaX = define(24, 24620, VrTypes.FD, "Physical Delta X");
    public static final DicomTag physicalDeltaY = define(24, 24622, VrTypes.FD, "Physical Delta Y");
    /**
     * Elements 24624 to 24626 are 0x6030 to 0x6032.
     */
    public static final DicomTag transducerFrequency = define(24, 24624, VrTypes.UL, "transducer Frequency");
    public static final DicomTag transducerType = define(24, 24625, VrTypes.CS, "Transducer Type");
    public static final DicomTag pulseRepetitionFrequency = define(24, 24626, VrTypes.UL, "Pulse Repetition Frequency");
    /**
     * Elements 24628 and 24630 are 0x6034 and 0x6036.
     */
    public static final DicomTag dopplerCorrectionAngle = define(24, 24628, VrTypes.FD, "Doppler Correction Angle");
    public static final DicomTag steeringAngle = define(24, 24630, VrTypes.FD, "steering Angle");
    /**
     * Element 24632 is 0x6038 and element 24633 is 0x6039. The retired UL entry and the current SL
     * entry are both kept. Each element number then resolves to a tag with its own VR.
     */
    public static final DicomTag dopplerSampleVolumeXPositionRetired = define(24, 24632, VrTypes.UL, "Doppler Sample Volume X Position (Retired)");
    public static final DicomTag dopplerSampleVolumeXPosition = define(24, 24633, VrTypes.SL, "Doppler Sample Volume X Position");
    /**
     * Elements 24634 and 24635 are 0x603A and 0x603B, the retired and current Y positions.
     */
    public static final DicomTag dopplerSampleVolumeYPositionRetired = define(24, 24634, VrTypes.UL, "Doppler Sample Volume Y Position (Retired)");
    public static final DicomTag dopplerSampleVolumeYPosition = define(24, 24635, VrTypes.SL, "Doppler Sample Volume Y Position");
    /**
     * The tm-line positions come in retired UL / current SL pairs at adjacent elements, 24636 to
     * 24643 (0x603C to 0x6043). Each element keeps its own entry and VR.
     */
    public static final DicomTag tmLinePositionX0Retired = define(24, 24636, VrTypes.UL, "tm-Line Position X0 (Retired)");
    public static final DicomTag tmLinePositionX0 = define(24, 24637, VrTypes.SL, "tm-Line Position X0");
    public static final DicomTag tmLinePositionY0Retired = define(24, 24638, VrTypes.UL, "tm-Line Position Y0 (Retired)");
    public static final DicomTag tmLinePositionY0 = define(24, 24639, VrTypes.SL, "tm-Line Position Y0");
    public static final DicomTag tmLinePositionX1Retired = define(24, 24640, VrTypes.UL, "tm-Line Position X1 (Retired)");
    public static final DicomTag tmLinePositionX1 = define(24, 24641, VrTypes.SL, "tm-Line Position X1");
    public static final DicomTag tmLinePositionY1Retired = define(24, 24642, VrTypes.UL, "tm-Line Position Y1 (Retired)");
    public static final DicomTag tmLinePositionY1 = define(24, 24643, VrTypes.SL, "tm-Line Position Y1");
    /**
     * Element 24644 is 0x6044, the element right after the tm-line run ends at 0x6043.
     */
    public static final DicomTag pixelComponentOrganization = define(24, 24644, VrTypes.US, "Pixel Component Organization");
    /**
     * Elements 24646 to 24650 are 0x6046, 0x6048 and 0x604A.
     */
    public static final DicomTag pixelComponentMask = define(24, 24646, VrTypes.UL, "Pixel Component Mask");
    public static final DicomTag pixelComponentRangeStart = define(24, 24648, VrTypes.UL, "Pixel Component Range Start");
    public static final DicomTag pixelComponentRangeStop = define(24, 24650, VrTypes.UL, "Pixel Component Range Stop");
    /**
     * Elements 24652 and 24654 are 0x604C and 0x604E.
     */
    public static final DicomTag pixelComponentPhysicalUnits = define(24, 24652, VrTypes.US, "Pixel Component Physical Units");
    public static final DicomTag pixelComponentDataType = define(24, 24654, VrTypes.US, "Pixel Component Data Type");
    /**
     * Elements 24656 to 24666 are 0x6050 to 0x605A, stepping by two.
     */
    public static final DicomTag numberOfTableBreakPoints = define(24, 24656, VrTypes.UL, "Number of Table Break Points");
    public static final DicomTag tableOfXBreakPoints = define(24, 24658, VrTypes.UL, "table of X Break Points");
    /**
     * Element 24660 is 0x6054, the one VrTypes.FD entry in this run of table entries.
     */
    public static final DicomTag tableOfYBreakPoints = define(24, 24660, VrTypes.FD, "Table of Y Break Points");
    public static final DicomTag numberOfTableEntries = define(24, 24662, VrTypes.UL, "Number of Table Entries");
    public static final DicomTag tableOfPixelValues = define(24, 24664, VrTypes.UL, "table of Pixel Values");
    public static final DicomTag tableOfParameterValues = define(24, 24666, VrTypes.UL, "table of Parameter Values");
    /**
     * Element 28672 is 0x7000, giving (0018,7000); the detector entries run from here to 0x7028.
     */
    public static final DicomTag detectorConditionsNominalFlag = define(24, 28672, VrTypes.CS, "Detector Conditions Nominal Flag");
    public static final DicomTag detectorTemperature = define(24, 28673, VrTypes.DS, "Detector Temperature");
    /**
     * Elements 28676 and 28677 are 0x7004 and 0x7005.
     */
    public static final DicomTag detectorType = define(24, 28676, VrTypes.CS, "Detector Type");
    public static final DicomTag detectorConfiguration = define(24, 28677, VrTypes.CS, "Detector Configuration");
    /**
     * Elements 28678 to 28686 are 0x7006, 0x7008, 0x700A, 0x700C and 0x700E.
     */
    public static final DicomTag detectorDescription = define(24, 28678, VrTypes.LT, "Detector Description");
    public static final DicomTag detectorMode = define(24, 28680, VrTypes.LT, "Detector Mode");
    public static final DicomTag detectorId = define(24, 28682, VrTypes.SH, "Detector Id");
    public static final DicomTag dateOfLastDetectorCalibration = define(24, 28684, VrTypes.DA, "Date of Last Detector Calibration");
    public static final DicomTag timeOfLastDetectorCalibration = define(24, 28686, VrTypes.TM, "Time of Last Detector Calibration");
    /**
     * Elements 28688 to 28694 are 0x7010, 0x7011, 0x7012, 0x7014 and 0x7016.
     */
    public static final DicomTag exposuresOnDetectorSinceLastCalibration = define(24, 28688, VrTypes.IS, "Exposures on Detector Since Last Calibration");
    public static final DicomTag exposuresOnDetectorSinceManufactured = define(24, 28689, VrTypes.IS, "Exposures on Detector Since Manufactured");
    public static final DicomTag detectorTimeSinceLastExposure = define(24, 28690, VrTypes.DS, "Detector Time Since Last Exposure");
    public static final DicomTag detectorActiveTime = define(24, 28692, VrTypes.DS, "Detector Active Time");
    public static final DicomTag detectorActivationOffsetFromExposure = define(24, 28694, VrTypes.DS, "Detector Activation Offset From Exposure");
    /**
     * Element 28698 is 0x701A, giving (0018,701A).
     */
    public static final DicomTag detectorBinning = define(24, 28698, VrTypes.DS, "Detector Binning");
    /**
     * Elements 28704 to 28712 are 0x7020 to 0x7028, stepping by two.
     */
    public static final DicomTag detectorElementPhysicalSize = define(24, 28704, VrTypes.DS, "Detector Element Physical Size");
    public static final DicomTag detectorElementSpacing = define(24, 28706, VrTypes.DS, "Detector Element Spacing");
    public static final DicomTag detectorActiveShape = define(24, 28708, VrTypes.CS, "Detector Active Shape");
    public static final DicomTag detectorActiveDimensions = define(24, 28710, VrTypes.DS, "Detector Active Dimension(s)");
    public static final DicomTag detectorActiveOrigin = define(24, 28712, VrTypes.DS, "Detector Active Origin");
    /**
     * Elements 28720 to 28724 are 0x7030, 0x7032 and 0x7034.
     */
    public static final DicomTag fieldOfViewOrigin = define(24, 28720, VrTypes.DS, "Field of View Origin");
    public static final DicomTag fieldOfViewRotation = define(24, 28722, VrTypes.DS, "Field of View Rotation");
    public static final DicomTag fieldOfViewHorizontalFlip = define(24, 28724, VrTypes.CS, "Field of View Horizontal Flip");
    /**
     * The grid entries at 28736 to 28748 are 0x7040, 0x7041, 0x7042, 0x7044, 0x7046, 0x7048 and
     * 0x704C.
     */
    public static final DicomTag gridAbsorbingMaterial = define(24, 28736, VrTypes.LT, "Grid Absorbing Material");
    public static final DicomTag gridSpacingMaterial = define(24, 28737, VrTypes.LT, "Grid Spacing Material");
    public static final DicomTag gridThickness = define(24, 28738, VrTypes.DS, "Grid Thickness");
    public static final DicomTag gridPitch = define(24, 28740, VrTypes.DS, "Grid Pitch");
    public static final DicomTag gridAspectRatio = define(24, 28742, VrTypes.IS, "Grid Aspect Ratio");
    public static final DicomTag gridPeriod = define(24, 28744, VrTypes.DS, "Grid Period");
    public static final DicomTag gridFocalDistance = define(24, 28748, VrTypes.DS, "Grid Focal Distance");
    /**
     * Elements 28752 to 28756 are 0x7050, 0x7052 and 0x7054.
     */
    public static final DicomTag filterMaterial = define(24, 28752, VrTypes.LT, "Filter Material");
    public static final DicomTag filterThicknessMinimum = define(24, 28754, VrTypes.DS, "Filter Thickness Minimum");
    public static final DicomTag filterThicknessMaximum = define(24, 28756, VrTypes.DS, "Filter Thickness Maximum");
    /**
     * Elements 28768 to 28773 are 0x7060, 0x7062, 0x7064 and 0x7065, the last group 24 entries.
     */
    public static final DicomTag exposureControlMode = define(24, 28768, VrTypes.CS, "Exposure Control Mode");
    public static final DicomTag exposureControlModeDescription = define(24, 28770, VrTypes.LT, "Exposure Control Mode Description");
    public static final DicomTag exposureStatus = define(24, 28772, VrTypes.CS, "Exposure Status");
    public static final DicomTag phototimerSetting = define(24, 28773, VrTypes.DS, "Phototimer Setting");
    /**
     * Group 32 is 0x0020. Element 13 is 0x000D, so this is (0020,000D).
     */
    public static final DicomTag studyInstanceUid = define(32, 13, VrTypes.UI, "Study Instance Uid");
    /**
     * Element 14 is 0x0E, one above studyInstanceUid at 0x0D.
     */
    public static final DicomTag seriesInstanceUid = define(32, 14, VrTypes.UI, "Series Instance Uid");
    /**
     * Element 16 is 0x10; elements 17 to 24 below it are 0x11 to 0x18.
     */
    public static final DicomTag studyId = define(32, 16, VrTypes.SH, "Study Id");
    public static final DicomTag seriesNumber = define(32, 17, VrTypes.IS, "Series Number");
    public static final DicomTag acquisitionNumber = define(32, 18, VrTypes.IS, "Acquisition Number");
    public static final DicomTag instanceNumber = define(32, 19, VrTypes.IS, "Instance Number");
    public static final DicomTag isotopeNumber = define(32, 20, VrTypes.IS, "Isotope Number");
    public static final DicomTag phaseNumber = define(32, 21, VrTypes.IS, "Phase Number");
    public static final DicomTag intervalNumber = define(32, 22, VrTypes.IS, "Interval Number");
    public static final DicomTag timeSlotNumber = define(32, 23, VrTypes.IS, "time Slot Number");
    public static final DicomTag angleNumber = define(32, 24, VrTypes.IS, "Angle Number");
    /**
     * Elements 32, 34 and 36 are 0x20, 0x22 and 0x24.
     */
    public static final DicomTag patientOrientation = define(32, 32, VrTypes.CS, "Patient Orientation");
    public static final DicomTag overlayNumber = define(32, 34, VrTypes.US, "Overlay Number");
    public static final DicomTag curveNumber = define(32, 36, VrTypes.US, "Curve Number");
    /**
     * Elements 48, 50 and 55 are 0x30, 0x32 and 0x37.
     */
    public static final DicomTag imagePosition = define(32, 48, VrTypes.DS, "Image Position");
    public static final DicomTag imagePositionPatient = define(32, 50, VrTypes.DS, "Image Position (Patient)");
    public static final DicomTag imageOrientationPatient = define(32, 55, VrTypes.DS, "Image Orientation (Patient)");
    /**
     * Elements 80 and 82 are 0x50 and 0x52.
     */
    public static final DicomTag location = define(32, 80, VrTypes.DS, "Location");
    public static final DicomTag frameOfReferenceUid = define(32, 82, VrTypes.UI, "Frame of Reference Uid");
    /**
     * Elements 96, 112 and 128 are 0x60, 0x70 and 0x80.
     */
    public static final DicomTag laterality = define(32, 96, VrTypes.CS, "Laterality");
    public static final DicomTag imageGeometryType = define(32, 112, VrTypes.LO, "Image Geometry Type");
    public static final DicomTag maskingImage = define(32, 128, VrTypes.UI, "Masking Image");
    /**
     * Elements 256, 261 and 272 are 0x100, 0x105 and 0x110.
     */
    public static final DicomTag temporalPositionIdentifier = define(32, 256, VrTypes.IS, "temporal Position Identifier");
    public static final DicomTag numberOfTemporalPositions = define(32, 261, VrTypes.IS, "Number of Temporal Positions");
    public static final DicomTag temporalResolution = define(32, 272, VrTypes.DS, "temporal Resolution");
    /**
     * Elements 4096, 4098 and 4100 are 0x1000, 0x1002 and 0x1004.
     */
    public static final DicomTag seriesInStudy = define(32, 4096, VrTypes.IS, "Series in Study");
    public static final DicomTag imagesInAcquisition = define(32, 4098, VrTypes.IS, "Images in Acquisition");
    public static final DicomTag acquisitionsInStudy = define(32, 4100, VrTypes.IS, "Acquisitions in Study");
    /**
     * Elements 4160 and 4161 are 0x1040 and 0x1041.
     */
    public static final DicomTag positionReferenceIndicator = define(32, 4160, VrTypes.LO, "Position Reference Indicator");
    public static final DicomTag sliceLocation = define(32, 4161, VrTypes.DS, "Slice Location");
    /**
     * Element 4208 is 0x1070, giving (0020,1070).
     */
    public static final DicomTag otherStudyNumbers = define(32, 4208, VrTypes.IS, "Other Study Numbers");
    /**
     * Elements 4608 to 4616 are 0x1200 to 0x1208, stepping by two.
     */
    public static final DicomTag numberOfPatientRelatedStudies = define(32, 4608, VrTypes.IS, "Number of Patient Related Studies");
    public static final DicomTag numberOfPatientRelatedSeries = define(32, 4610, VrTypes.IS, "Number of Patient Related Series");
    public static final DicomTag numberOfPatientRelatedInstances = define(32, 4612, VrTypes.IS, "Number of Patient Related Instances");
    public static final DicomTag numberOfStudyRelatedSeries = define(32, 4614, VrTypes.IS, "Number of Study Related Series");
    public static final DicomTag numberOfStudyRelatedInstances = define(32, 4616, VrTypes.IS, "Number of Study Related Instances");
    /**
     * Element 16384 is 0x4000, giving (0020,4000), the last group 32 entry.
     */
    public static final DicomTag imageComments = define(32, 16384, VrTypes.LT, "Image Comments");
    /**
     * Group 40 is 0x0028. Element 2 is 0x0002, so this is (0028,0002).
     */
    public static final DicomTag samplesPerPixel = define(40, 2, VrTypes.US, "Samples per Pixel.");
    /**
     * Elements 4, 6, 8 and 9 are 0x0004, 0x0006, 0x0008 and 0x0009.
     */
    public static final DicomTag photometricInterpretation = define(40, 4, VrTypes.CS, "Photometric Interpretation.");
    public static final DicomTag planarConfiguration = define(40, 6, VrTypes.US, "Planar Configuration.");
    public static final DicomTag numberOfFrames = define(40, 8, VrTypes.IS, "Number of Frames.");
    /**
     * Registered with VrTypes.AT, the one entry in this table with that VR.
     */
    public static final DicomTag frameIncrementPointer = define(40, 9, VrTypes.AT, "Frame Increment Pointer");
    /**
     * Element 16 is 0x0010 and element 17 is 0x0011 in group 0x0028.
     */
    public static final DicomTag numberOfRowsInImage = define(40, 16, VrTypes.US, "Number of rows in the image.");
    public static final DicomTag numberOfColumnsInImage = define(40, 17, VrTypes.US, "Number of columns in the image.");
    /**
     * Elements 48 to 50 are 0x30 to 0x32, and pixelAspectRatio at 52 is 0x34.
     */
    public static final DicomTag pixelSpacing = define(40, 48, VrTypes.DS, "Pixel Spacing");
    public static final DicomTag zoomFactor = define(40, 49, VrTypes.DS, "Zoom Factor");
    public static final DicomTag zoomCenter = define(40, 50, VrTypes.DS, "Zoom Center");
    public static final DicomTag pixelAspectRatio = define(40, 52, VrTypes.IS, "Pixel Aspect Ratio");
    /**
     * Element 81 is 0x51, giving (0028,0051).
     */
    public static final DicomTag correctedImage = define(40, 81, VrTypes.CS, "Corrected Image");
    /**
     * Element 256 is 0x0100. Elements 257 to 259 follow as 0x0101 to 0x0103.
     */
    public static final DicomTag bitsAllocated = define(40, 256, VrTypes.US, "Bits Allocated.");
    public static final DicomTag bitsStored = define(40, 257, VrTypes.US, "Bits Stored.");
    public static final DicomTag highBit = define(40, 258, VrTypes.US, "High Bit.");
    public static final DicomTag pixelRepresentation = define(40, 259, VrTypes.US, "Pixel Representation.");
    /**
     * Elements 262 to 265 are 0x106 to 0x109.
     */
    public static final DicomTag smallestImagePixelValue = define(40, 262, VrTypes.US, "Smallest Image Pixel Value");
    public static final DicomTag largestImagePixelValue = define(40, 263, VrTypes.US, "Largest Image Pixel Value");
    public static final DicomTag smallestPixelValueInSeries = define(40, 264, VrTypes.US, "Smallest Pixel Value in Series");
    public static final DicomTag largestPixelValueInSeries = define(40, 265, VrTypes.US, "Largest Pixel Value in Series");
    /**
     * Element 288 is 0x120, giving (0028,0120).
     */
    public static final DicomTag pixelPaddingValue = define(40, 288, VrTypes.US, "Pixel Padding Value");
    /**
     * Elements 768 and 769 are 0x300 and 0x301.
     */
    public static final DicomTag qualityControlImage = define(40, 768, VrTypes.CS, "Quality Control Image");
    public static final DicomTag burnedInAnnotation = define(40, 769, VrTypes.CS, "Burned In Annotation");
    /**
     * Elements 4160 and 4161 are 0x1040 and 0x1041. The sign entry uses VrTypes.SS, the one SS
     * entry in the table.
     */
    public static final DicomTag pixelIntensityRelationship = define(40, 4160, VrTypes.CS, "Pixel Intensity Relationship");
    public static final DicomTag pixelIntensityRelationshipSign = define(40, 4161, VrTypes.SS, "Pixel Intensity Relationship Sign");
    /**
     * Elements 4176 to 4181 are 0x1050 to 0x1055.
     */
    public static final DicomTag windowCenter = define(40, 4176, VrTypes.DS, "Window Center");
    public static final DicomTag windowWidth = define(40, 4177, VrTypes.DS, "Window Width");
    public static final DicomTag rescaleIntercept = define(40, 4178, VrTypes.DS, "Rescale Intercept");
    public static final DicomTag rescaleSlope = define(40, 4179, VrTypes.DS, "Rescale Slope");
    public static final DicomTag rescaleType = define(40, 4180, VrTypes.LO, "Rescale Type");
    public static final DicomTag windowCenterAndWidthExplanation = define(40, 4181, VrTypes.LO, "Window Center & Width Explanation");
    /**
     * Elements 4353 to 4356 are 0x1101 to 0x1104. These are the descriptors of the palette tables
     * defined at 4609 to 4612 (0x1201 to 0x1204).
     */
    public static final DicomTag redPaletteColorLookupTableDescriptor = define(40, 4353, VrTypes.US, "Red Palette Color Lookup Table Descriptor");
    public static final DicomTag greenPaletteColorLookupTableDescriptor = define(40, 4354, VrTypes.US, "Green Palette Color Lookup Table Descriptor");
    public static final DicomTag bluePaletteColorLookupTableDescriptor = define(40, 4355, VrTypes.US, "Blue Palette Color Lookup Table Descriptor");
    public static final DicomTag alphaPaletteColorLookupTableDescriptor = define(40, 4356, VrTypes.US, "Alpha Palette Color Lookup Table Descriptor");
    /**
     * The palette table data entries are registered with VR OW.
     */
    public static final DicomTag redPaletteColorLookupTableData = define(40, 4609, VrTypes.OW, "Red Palette Color Lookup Table Data");
    public static final DicomTag greenPaletteColorLookupTableData = define(40, 4610, VrTypes.OW, "Green Palette Color Lookup Table Data");
    public static final DicomTag bluePaletteColorLookupTableData = define(40, 4611, VrTypes.OW, "Blue Palette Color Lookup Table Data");
    public static final DicomTag alphaPaletteColorLookupTableData = define(40, 4612, VrTypes.OW, "Alpha Palette Color Lookup Table Data");
    /**
     * Element 8464 is 0x2110, giving (0028,2110).
     */
    public static final DicomTag lossyImageCompression = define(40, 8464, VrTypes.CS, "Lossy Image Compression");
    /**
     * Element 12288 is 0x3000; the LUT entries after it are 0x3002, 0x3003, 0x3004 and 0x3006.
     */
    public static final DicomTag modalityLutSequence = define(40, 12288, VrTypes.SQ, "Modality Lut Sequence");
    public static final DicomTag lutDescriptor = define(40, 12290, VrTypes.US, "Lut Descriptor");
    public static final DicomTag lutExplanation = define(40, 12291, VrTypes.LO, "Lut Explanation");
    public static final DicomTag modalityLutType = define(40, 12292, VrTypes.LO, "Modality Lut Type");
    /**
     * Element 12294 is 0x3006. It is registered with VrTypes.US, while the palette table data
     * entries above use VrTypes.OW.
     */
    public static final DicomTag lutData = define(40, 12294, VrTypes.US, "Lut Data");
    /**
     * Element 12304 is 0x3010, the last group 40 entry.
     */
    public static final DicomTag voiLutSequence = define(40, 12304, VrTypes.SQ, "VOI Lut Sequence");
    /**
     * Group 50 is 0x0032. Element 10 is 0x000A.
     */
    public static final DicomTag studyStatusId = define(50, 10, VrTypes.CS, "Study Status Id");
    /**
     * Elements 12 and 18 are 0x0C and 0x12.
     */
    public static final DicomTag studyPriorityId = define(50, 12, VrTypes.CS, "Study Priority Id");
    public static final DicomTag studyIdIssuer = define(50, 18, VrTypes.LO, "Study Id Issuer");
    /**
     * Elements 50 to 53 are 0x32 to 0x35, with the verified and read dates each followed by their
     * time.
     */
    public static final DicomTag studyVerifiedDate = define(50, 50, VrTypes.DA, "Study Verified Date");
    public static final DicomTag studyVerifiedTime = define(50, 51, VrTypes.TM, "Study Verified Time");
    public static final DicomTag studyReadDate = define(50, 52, VrTypes.DA, "Study Read Date");
    public static final DicomTag studyReadTime = define(50, 53, VrTypes.TM, "Study Read Time");
    /**
     * Elements 4096 and 4097 are 0x1000 and 0x1001; the stop pair at 4112 and 4113 is 0x1010 and
     * 0x1011.
     */
    public static final DicomTag scheduledStudyStartDate = define(50, 4096, VrTypes.DA, "Scheduled Study Start Date");
    public static final DicomTag scheduledStudyStartTime = define(50, 4097, VrTypes.TM, "Scheduled Study Start Time");
    public static final DicomTag scheduledStudyStopDate = define(50, 4112, VrTypes.DA, "Scheduled Study Stop Date");
    public static final DicomTag scheduledStudyStopTime = define(50, 4113, VrTypes.TM, "Scheduled Study Stop Time");
    /**
     * Elements 4128 and 4129 are 0x1020 and 0x1021.
     */
    public static final DicomTag scheduledStudyLocation = define(50, 4128, VrTypes.LO, "Scheduled Study Location");
    public static final DicomTag scheduledStudyLocationAeTitle = define(50, 4129, VrTypes.AE, "Scheduled Study Location Ae Title");
    /**
     * Elements 4144, 4146 and 4147 are 0x1030, 0x1032 and 0x1033.
     */
    public static final DicomTag reasonForStudy = define(50, 4144, VrTypes.LO, "Reason for Study");
    public static final DicomTag requestingPhysician = define(50, 4146, VrTypes.PN, "Requesting Physician");
    public static final DicomTag requestingService = define(50, 4147, VrTypes.LO, "Requesting Service");
    /**
     * Elements 4160, 4161, 4176 and 4177 are 0x1040, 0x1041, 0x1050 and 0x1051.
     */
    public static final DicomTag studyArrivalDate = define(50, 4160, VrTypes.DA, "Study Arrival Date");
    public static final DicomTag studyArrivalTime = define(50, 4161, VrTypes.TM, "Study Arrival Time");
    public static final DicomTag studyCompletionDate = define(50, 4176, VrTypes.DA, "Study Completion Date");
    public static final DicomTag studyCompletionTime = define(50, 4177, VrTypes.TM, "Study Completion Time");
    /**
     * Element 4181 is 0x1055, giving (0032,1055).
     */
    public static final DicomTag studyComponentStatusId = define(50, 4181, VrTypes.CS, "Study Component Status Id");
    /**
     * Elements 4192, 4196 and 4208 are 0x1060, 0x1064 and 0x1070.
     */
    public static final DicomTag requestedProcedureDescription = define(50, 4192, VrTypes.LO, "Requested Procedure Description");
    public static final DicomTag requestedProcedureCodeSequence = define(50, 4196, VrTypes.SQ, "Requested Procedure Code Sequence");
    public static final DicomTag requestedContrastAgent = define(50, 4208, VrTypes.LO, "Requested Contrast Agent");
    /**
     * Element 16384 is 0x4000, giving (0032,4000), the last group 50 entry.
     */
    public static final DicomTag studyComments = define(50, 16384, VrTypes.LT, "Study Comments");
    /**
     * Group 64 is 0x0040. Element 1 is 0x0001.
     */
    public static final DicomTag scheduledStationAeTitle = define(64, 1, VrTypes.AE, "Scheduled Station Ae Title");
    /**
     * Elements 2 to 9 are 0x0002 to 0x0009; dates and times alternate from 2 to 5.
     */
    public static final DicomTag scheduledProcedureStepStartDate = define(64, 2, VrTypes.DA, "Scheduled Procedure Step Start Date");
    public static final DicomTag scheduledProcedureStepStartTime = define(64, 3, VrTypes.TM, "Scheduled Procedure Step Start Time");
    public static final DicomTag scheduledProcedureStepEndDate = define(64, 4, VrTypes.DA, "Scheduled Procedure Step End Date");
    public static final DicomTag scheduledProcedureStepEndTime = define(64, 5, VrTypes.TM, "Scheduled Procedure Step End Time");
    public static final DicomTag scheduledPerformingPhysiciansName = define(64, 6, VrTypes.PN, "Scheduled Performing Physician's Name");
    public static final DicomTag scheduledProcedureStepDescription = define(64, 7, VrTypes.LO, "Scheduled Procedure Step Description");
    public static final DicomTag scheduledProtocolCodeSequence = define(64, 8, VrTypes.SQ, "Scheduled Protocol Code Sequence");
    public static final DicomTag scheduledProcedureStepId = define(64, 9, VrTypes.SH, "Scheduled Procedure Step Id");
    /**
     * Elements 16 to 18 are 0x10 to 0x12, and the status entry at 32 is 0x20.
     */
    public static final DicomTag scheduledStationName = define(64, 16, VrTypes.SH, "Scheduled Station Name");
    public static final DicomTag scheduledProcedureStepLocation = define(64, 17, VrTypes.SH, "Scheduled Procedure Step Location");
    public static final DicomTag preMedication = define(64, 18, VrTypes.LO, "Pre-Medication");
    public static final DicomTag scheduledProcedureStepStatus = define(64, 32, VrTypes.CS, "Scheduled Procedure Step Status");
    /**
     * Element 256 is 0x100, giving (0040,0100).
     */
    public static final DicomTag scheduledProcedureStepSequence = define(64, 256, VrTypes.SQ, "Scheduled Procedure Step Sequence");
    /**
     * Element 544 is 0x220, giving (0040,0220).
     */
    public static final DicomTag referencedNonImageCompositeSopInstanceSequence = define(64, 544, VrTypes.SQ, "Referenced Non-Image Composite Sop Instance Sequence");
    /**
     * Elements 577 to 581 are 0x241 to 0x245.
     */
    public static final DicomTag performedStationAeTitle = define(64, 577, VrTypes.AE, "Performed Station Ae Title");
    public static final DicomTag performedStationName = define(64, 578, VrTypes.SH, "Performed Station Name");
    public static final DicomTag performedLocation = define(64, 579, VrTypes.SH, "Performed Location");
    public static final DicomTag performedProcedureStepStartDate = define(64, 580, VrTypes.DA, "Performed Procedure Step Start Date");
    public static final DicomTag performedProcedureStepStartTime = define(64, 581, VrTypes.TM, "Performed Procedure Step Start Time");
    /**
     * Elements 592 to 597 are 0x250 to 0x255.
     */
    public static final DicomTag performedProcedureStepEndDate = define(64, 592, VrTypes.DA, "Performed Procedure Step End Date");
    public static final DicomTag performedProcedureStepEndTime = define(64, 593, VrTypes.TM, "Performed Procedure Step End Time");
    public static final DicomTag performedProcedureStepStatus = define(64, 594, VrTypes.CS, "Performed Procedure Step Status");
    public static final DicomTag performedProcedureStepId = define(64, 595, VrTypes.SH, "Performed Procedure Step Id");
    public static final DicomTag performedProcedureStepDescription = define(64, 596, VrTypes.LO, "Performed Procedure Step Description");
    public static final DicomTag performedProcedureTypeDescription = define(64, 597, VrTypes.LO, "Performed Procedure Type Description");
    /**
     * Elements 608, 624 and 629 are 0x260, 0x270 and 0x275.
     */
    public static final DicomTag performedProtocolCodeSequence = define(64, 608, VrTypes.SQ, "Performed Protocol Code Sequence");
    public static final DicomTag scheduledStepAttributesSequence = define(64, 624, VrTypes.SQ, "Scheduled Step Attributes Sequence");
    public static final DicomTag requestAttributesSequence = define(64, 629, VrTypes.SQ, "Request Attributes Sequence");
    /**
     * Element 640 is 0x280, giving (0040,0280).
     */
    public static final DicomTag commentsOnThePerformedProcedureStep = define(64, 640, VrTypes.ST, "Comments on the Performed Procedure Step");
    /**
     * Elements 659 to 662 are 0x293 to 0x296.
     */
    public static final DicomTag quantitySequence = define(64, 659, VrTypes.SQ, "Quantity Sequence");
    public static final DicomTag quantity = define(64, 660, VrTypes.DS, "quantity");
    public static final DicomTag measuringUnitsSequence = define(64, 661, VrTypes.SQ, "Measuring Units Sequence");
    public static final DicomTag billingItemSequence = define(64, 662, VrTypes.SQ, "Billing Item Sequence");
    /**
     * Elements 768 to 771 are 0x300 to 0x303, all registered with VrTypes.US.
     */
    public static final DicomTag totalTimeOfFluoroscopy = define(64, 768, VrTypes.US, "Total Time of Fluoroscopy");
    public static final DicomTag totalNumberOfExposures = define(64, 769, VrTypes.US, "Total Number of Exposures");
    public static final DicomTag entranceDose = define(64, 770, VrTypes.US, "Entrance Dose");
    public static final DicomTag exposedArea = define(64, 771, VrTypes.US, "Exposed Area");
    /**
     * Elements 774 and 775 are 0x306 and 0x307.
     */
    public static final DicomTag distanceSourceToEntrance = define(64, 774, VrTypes.DS, "Distance Source to Entrance");
    public static final DicomTag distanceSourceToSupport = define(64, 775, VrTypes.DS, "Distance Source to Support");
    /**
     * Elements 784 to 792 are 0x310 to 0x318, stepping by two.
     */
    public static final DicomTag commentsOnRadiationDose = define(64, 784, VrTypes.ST, "Comments on Radiation Dose");
    public static final DicomTag xrayOutput = define(64, 786, VrTypes.DS, "X-Ray Output");
    public static final DicomTag halfValueLayer = define(64, 788, VrTypes.DS, "half Value Layer");
    public static final DicomTag organDose = define(64, 790, VrTypes.DS, "Organ Dose");
    public static final DicomTag organExposed = define(64, 792, VrTypes.CS, "Organ Exposed");
    /**
     * Elements 800, 801 and 804 are 0x320, 0x321 and 0x324.
     */
    public static final DicomTag billingProcedureStepSequence = define(64, 800, VrTypes.SQ, "Billing Procedure Step Sequence");
    public static final DicomTag filmConsumptionSequence = define(64, 801, VrTypes.SQ, "Film Consumption Sequence");
    public static final DicomTag billingSuppliesAndDevicesSequence = define(64, 804, VrTypes.SQ, "Billing Supplies and Devices Sequence");
    /**
     * Elements 816 and 832 are 0x330 and 0x340.
     */
    public static final DicomTag referencedProcedureStepSequence = define(64, 816, VrTypes.SQ, "Referenced Procedure Step Sequence");
    public static final DicomTag performedSeriesSequence = define(64, 832, VrTypes.SQ, "Performed Series Sequence");
    /**
     * Element 1024 is 0x400, giving (0040,0400).
     */
    public static final DicomTag commentsOnTheScheduledProcedureStep = define(64, 1024, VrTypes.LT, "Comments on the Scheduled Procedure Step");
    /**
     * Element 1290 is 0x50A, giving (0040,050A).
     */
    public static final DicomTag specimenAccessionNumber = define(64, 1290, VrTypes.LO, "Specimen Accession Number");
    /**
     * Elements 1360, 1361, 1365 and 1366 are 0x550, 0x551, 0x555 and 0x556.
     */
    public static final DicomTag specimenSequence = define(64, 1360, VrTypes.SQ, "Specimen Sequence");
    public static final DicomTag specimenIdentifier = define(64, 1361, VrTypes.LO, "Specimen Identifier");
    public static final DicomTag acquisitionContextSequence = define(64, 1365, VrTypes.SQ, "Acquisition Context Sequence");
    public static final DicomTag acquisitionContextDescription = define(64, 1366, VrTypes.ST, "Acquisition Context Description");
    /**
     * Element 1434 is 0x59A, giving (0040,059A).
     */
    public static final DicomTag specimenTypeCodeSequence = define(64, 1434, VrTypes.SQ, "Specimen Type Code Sequence");
    /**
     * Element 1786 is 0x6FA, giving (0040,06FA).
     */
    public static final DicomTag slideIdentifier = define(64, 1786, VrTypes.LO, "Slide Identifier");
    /**
     * Element 1818 is 0x71A; the slide offsets below it are 0x72A, 0x73A and 0x74A, each 16 above
     * the one before.
     */
    public static final DicomTag imageCenterPointCoordinatesSequence = define(64, 1818, VrTypes.SQ, "Image Center Point Coordinates Sequence");
    public static final DicomTag xOffsetInSlideCoordinateSystem = define(64, 1834, VrTypes.DS, "X Offset in Slide Coordinate System");
    public static final DicomTag yOffsetInSlideCoordinateSystem = define(64, 1850, VrTypes.DS, "Y Offset in Slide Coordinate System");
    public static final DicomTag zOffsetInSlideCoordinateSystem = define(64, 1866, VrTypes.DS, "Z Offset in Slide Coordinate System");
    /**
     * Elements 2264, 2266 and 2282 are 0x8D8, 0x8DA and 0x8EA.
     */
    public static final DicomTag pixelSpacingSequence = define(64, 2264, VrTypes.SQ, "Pixel Spacing Sequence");
    public static final DicomTag coordinateSystemAxisCodeSequence = define(64, 2266, VrTypes.SQ, "Coordinate System Axis Code Sequence");
    public static final DicomTag measurementUnitsCodeSequence = define(64, 2282, VrTypes.SQ, "Measurement Units Code Sequence");
    /**
     * Elements 4097 to 4105 are 0x1001 to 0x1009, nine consecutive entries.
     */
    public static final DicomTag requestedProcedureId = define(64, 4097, VrTypes.SH, "Requested Procedure Id");
    public static final DicomTag reasonForTheRequestedProcedure = define(64, 4098, VrTypes.LO, "Reason for the Requested Procedure");
    public static final DicomTag requestedProcedurePriority = define(64, 4099, VrTypes.SH, "Requested Procedure Priority");
    public static final DicomTag patientTransportArrangements = define(64, 4100, VrTypes.LO, "Patient Transport Arrangements");
    public static final DicomTag requestedProcedureLocation = define(64, 4101, VrTypes.LO, "Requested Procedure Location");
    public static final DicomTag placerOrderNumberProcedure = define(64, 4102, VrTypes.SH, "Placer Order Number / Procedure");
    public static final DicomTag fillerOrderNumberProcedure = define(64, 4103, VrTypes.SH, "Filler Order Number / Procedure");
    public static final DicomTag confidentialityCode = define(64, 4104, VrTypes.LO, "Confidentiality Code");
    public static final DicomTag reportingPriority = define(64, 4105, VrTypes.SH, "Reporting Priority");
    /**
     * Element 4112 is 0x1010, giving (0040,1010).
     */
    public static final DicomTag namesOfIntendedRecipientsOfResults = define(64, 4112, VrTypes.PN, "Names of Intended Recipients of Results");
    /**
     * Element 5120 is 0x1400, giving (0040,1400).
     */
    public static final DicomTag requestedProcedureComments = define(64, 5120, VrTypes.LT, "Requested Procedure Comments");
    /**
     * Elements 8193, 8196 and 8197 are 0x2001, 0x2004 and 0x2005.
     */
    public static final DicomTag reasonForTheImagingServiceRequest = define(64, 8193, VrTypes.LO, "Reason for the Imaging Service Request");
    public static final DicomTag issueDateOfImagingServiceRequest = define(64, 8196, VrTypes.DA, "Issue Date of Imaging Service Request");
    public static final DicomTag issueTimeOfImagingServiceRequest = define(64, 8197, VrTypes.TM, "Issue Time of Imaging Service Request");
    /**
     * Element 8198 is 0x2006 and element 8199 is 0x2007. These retired SH entries sit beside the
     * LO entries at 8214 (0x2016) and 8215 (0x2017) below. Each element number resolves to its own
     * tag.
     */
    public static final DicomTag placerOrderNumberImagingServiceRequestRetired = define(64, 8198, VrTypes.SH, "Placer Order Number / Imaging Service Request (Retired)");
    public static final DicomTag fillerOrderNumberImagingServiceRequestRetired = define(64, 8199, VrTypes.SH, "Filler Order Number / Imaging Service Request (Retired)");
    /**
     * Elements 8200, 8201 and 8208 are 0x2008, 0x2009 and 0x2010.
     */
    public static final DicomTag orderEnteredBy = define(64, 8200, VrTypes.PN, "Order Entered By");
    public static final DicomTag orderEntererLocation = define(64, 8201, VrTypes.SH, "Order Enterer's Location");
    public static final DicomTag orderCallbackPhoneNumber = define(64, 8208, VrTypes.SH, "Order Callback Phone Number");
    /**
     * Element 8214 is 0x2016 and element 8215 is 0x2017.
     */
    public static final DicomTag placerOrderNumberImagingServiceRequest = define(64, 8214, VrTypes.LO, "Placer Order Number / Imaging Service Request");
    public static final DicomTag fillerOrderNumberImagingServiceRequest = define(64, 8215, VrTypes.LO, "Filler Order Number / Imaging Service Request");
    /**
     * Element 9216 is 0x2400, giving (0040,2400).
     */
    public static final DicomTag imagingServiceRequestComments = define(64, 9216, VrTypes.LT, "Imaging Service Request Comments");
    /**
     * Element 12289 is 0x3001, giving (0040,3001).
     */
    public static final DicomTag confidentialityConstraintOnPatientDataDescription = define(64, 12289, VrTypes.LO, "Confidentiality Constraint on Patient Data Description");
    /**
     * Element 33538 is 0x8302, giving (0040,8302).
     */
    public static final DicomTag entranceDoseInMgy = define(64, 33538, VrTypes.DS, "Entrance Dose in mGy");
    /**
     * Element 40976 is 0xA010; the entries from here to contentSequence at 0xA730 all sit in the
     * 0xA000 range of group 0x0040.
     */
    public static final DicomTag relationshipType = define(64, 40976, VrTypes.CS, "Relationship Type");
    /**
     * Element 40999 is 0xA027, giving (0040,A027).
     */
    public static final DicomTag verifyingOrganization = define(64, 40999, VrTypes.LO, "Verifying Organization");
    /**
     * Elements 41008 and 41010 are 0xA030 and 0xA032, both registered with VrTypes.DT.
     */
    public static final DicomTag verificationDateTime = define(64, 41008, VrTypes.DT, "Verification Date Time");
    public static final DicomTag observationDateTime = define(64, 41010, VrTypes.DT, "Observation Date Time");
    /**
     * Elements 41024, 41027 and 41040 are 0xA040, 0xA043 and 0xA050.
     */
    public static final DicomTag valueType = define(64, 41024, VrTypes.CS, "Value Type");
    public static final DicomTag conceptNameCodeSequence = define(64, 41027, VrTypes.SQ, "Concept Name Code Sequence");
    public static final DicomTag continuityOfContent = define(64, 41040, VrTypes.CS, "Continuity Of Content");
    /**
     * Elements 41075, 41077 and 41096 are 0xA073, 0xA075 and 0xA088.
     */
    public static final DicomTag verifyingObserverSequence = define(64, 41075, VrTypes.SQ, "Verifying Observer Sequence");
    public static final DicomTag verifyingObserverName = define(64, 41077, VrTypes.PN, "Verifying Observer Name");
    public static final DicomTag verifyingObserverIdentificationCodeSequence = define(64, 41096, VrTypes.SQ, "Verifying Observer Identification Code Sequence");
    /**
     * Element 41136 is 0xA0B0, giving (0040,A0B0).
     */
    public static final DicomTag referencedWaveformChannels = define(64, 41136, VrTypes.US, "Referenced Waveform Channels");
    /**
     * Elements 41248 to 41252 are 0xA120 to 0xA124, and the five use five different VRs:
     * VrTypes.DT, DA, TM, PN and UI.
     */
    public static final DicomTag dateTime = define(64, 41248, VrTypes.DT, "DateTime");
    public static final DicomTag date = define(64, 41249, VrTypes.DA, "Date");
    public static final DicomTag time = define(64, 41250, VrTypes.TM, "Time");
    public static final DicomTag personName = define(64, 41251, VrTypes.PN, "Person Name");
    public static final DicomTag uid = define(64, 41252, VrTypes.UI, "Uid");
    /**
     * Elements 41264 to 41274 are 0xA130, 0xA132, 0xA136, 0xA138 and 0xA13A.
     */
    public static final DicomTag temporalRangeType = define(64, 41264, VrTypes.CS, "Temporal Range Type");
    public static final DicomTag referencedSamplePositions = define(64, 41266, VrTypes.UL, "Referenced Sample Positions");
    public static final DicomTag referencedFrameNumbers = define(64, 41270, VrTypes.US, "Referenced Frame Numbers");
    public static final DicomTag referencedTimeOffsets = define(64, 41272, VrTypes.DS, "Referenced Time Offsets");
    public static final DicomTag referencedDateTime = define(64, 41274, VrTypes.DT, "Referenced DateTime");
    /**
     * Element 41312 is 0xA160, registered with VrTypes.UT, the one UT entry in the table.
     */
    public static final DicomTag textValue = define(64, 41312, VrTypes.UT, "Text Value");
    /**
     * Elements 41320 and 41344 are 0xA168 and 0xA180.
     */
    public static final DicomTag conceptCodeSequence = define(64, 41320, VrTypes.SQ, "Concept Code Sequence");
    public static final DicomTag annotationGroupNumber = define(64, 41344, VrTypes.US, "Annotation Group Number");
    /**
     * Element 41365 is 0xA195, giving (0040,A195).
     */
    public static final DicomTag modifierCodeSequence = define(64, 41365, VrTypes.SQ, "Modifier Code Sequence");
    /**
     * Elements 41728 and 41738 are 0xA300 and 0xA30A.
     */
    public static final DicomTag measuredValueSequence = define(64, 41728, VrTypes.SQ, "Measured Value Sequence");
    public static final DicomTag numericValue = define(64, 41738, VrTypes.DS, "Numeric Value");
    /**
     * Elements 41824, 41840, 41842, 41845 and 41861 are 0xA360, 0xA370, 0xA372, 0xA375 and 0xA385.
     */
    public static final DicomTag predecessorDocumentsSequence = define(64, 41824, VrTypes.SQ, "Predecessor Documents Sequence");
    public static final DicomTag referencedRequestSequence = define(64, 41840, VrTypes.SQ, "Referenced Request Sequence");
    public static final DicomTag performedProcedureCodeSequence = define(64, 41842, VrTypes.SQ, "Performed Procedure Code Sequence");
    public static final DicomTag currentRequestedProcedureEvidenceSequence = define(64, 41845, VrTypes.SQ, "Current Requested Procedure Evidence Sequence");
    public static final DicomTag pertinentOtherEvidenceSequence = define(64, 41861, VrTypes.SQ, "Pertinent Other Evidence Sequence");
    /**
     * Elements 42129 to 42131 are 0xA491 to 0xA493.
     */
    public static final DicomTag completionFlag = define(64, 42129, VrTypes.CS, "Completion Flag");
    public static final DicomTag completionFlagDescription = define(64, 42130, VrTypes.LO, "Completion Flag Description");
    public static final DicomTag verificationFlag = define(64, 42131, VrTypes.CS, "Verification Flag");
    /**
     * Elements 42244, 42277 and 42800 are 0xA504, 0xA525 and 0xA730.
     */
    public static final DicomTag contentTemplateSequence = define(64, 42244, VrTypes.SQ, "Content Template Sequence");
    public static final DicomTag identicalDocumentsSequence = define(64, 42277, VrTypes.SQ, "Identical Documents Sequence");
    public static final DicomTag contentSequence = define(64, 42800, VrTypes.SQ, "Content Sequence");
    /**
     * Element 45088 is 0xB020, giving (0040,B020).
     */
    public static final DicomTag waveformAnnotationSequence = define(64, 45088, VrTypes.SQ, "Waveform Annotation Sequence");
    /**
     * Element 56064 is 0xDB00; the template entries run 0xDB00, 0xDB06, 0xDB07, 0xDB0B, 0xDB0C and
     * 0xDB0D.
     */
    public static final DicomTag templateIdentifier = define(64, 56064, VrTypes.CS, "Template Identifier");
    public static final DicomTag templateVersion = define(64, 56070, VrTypes.DT, "Template Version");
    public static final DicomTag templateLocalVersion = define(64, 56071, VrTypes.DT, "Template Local Version");
    public static final DicomTag templateExtensionFlag = define(64, 56075, VrTypes.CS, "Template Extension Flag");
    public static final DicomTag templateExtensionOrganizationUid = define(64, 56076, VrTypes.UI, "Template Extension Organization Uid");
    public static final DicomTag templateExtensionCreatorUid = define(64, 56077, VrTypes.UI, "Template Extension Creator Uid");
    /**
     * Element 56179 is 0xDB73, the highest group 64 element in this table.
     */
    public static final DicomTag referencedContentItemIdentifier = define(64, 56179, VrTypes.UL, "Referenced Content Item Identifier");
    /**
     * Group 84 is 0x0054. Element 17 is 0x0011.
     */
    public static final DicomTag numberOfEnergyWindows = define(84, 17, VrTypes.US, "Number of Energy Windows");
    /**
     * Elements 18 to 24 are 0x12 to 0x18, directly after numberOfEnergyWindows at 0x11.
     */
    public static final DicomTag energyWindowInformationSequence = define(84, 18, VrTypes.SQ, "Energy Window Information Sequence");
    public static final DicomTag energyWindowRangeSequence = define(84, 19, VrTypes.SQ, "Energy Window Range Sequence");
    public static final DicomTag energyWindowLowerLimit = define(84, 20, VrTypes.DS, "Energy Window Lower Limit");
    public static final DicomTag energyWindowUpperLimit = define(84, 21, VrTypes.DS, "Energy Window Upper Limit");
    public static final DicomTag radiopharmaceuticalInformationSequence = define(84, 22, VrTypes.SQ, "Radiopharmaceutical Information Sequence");
    public static final DicomTag residualSyringeCounts = define(84, 23, VrTypes.IS, "Residual Syringe Counts");
    public static final DicomTag energyWindowName = define(84, 24, VrTypes.SH, "Energy Window Name");
    /**
     * Vector and count entries come in pairs one element apart. Element 32 (0x20) is the detector
     * vector and 33 (0x21) the number of detectors. The phase, rotation, R-R, time slot, slice and
     * time slice pairs follow the same layout at 0x30, 0x50, 0x60, 0x70, 0x80 and 0x100.
     */
    public static final DicomTag detectorVector = define(84, 32, VrTypes.US, "Detector Vector");
    public static final DicomTag numberOfDetectors = define(84, 33, VrTypes.US, "Number of Detectors");
    /**
     * Element 34 is 0x22, giving (0054,0022).
     */
    public static final DicomTag detectorInformationSequence = define(84, 34, VrTypes.SQ, "Detector Information Sequence");
    /**
     * Elements 48 to 51 are 0x30 to 0x33; the phase entries at 54, 56 and 57 are 0x36, 0x38 and
     * 0x39.
     */
    public static final DicomTag phaseVector = define(84, 48, VrTypes.US, "Phase Vector");
    public static final DicomTag numberOfPhases = define(84, 49, VrTypes.US, "Number of Phases");
    public static final DicomTag phaseInformationSequence = define(84, 50, VrTypes.SQ, "Phase Information Sequence");
    public static final DicomTag numberOfFramesInPhase = define(84, 51, VrTypes.US, "Number of Frames in Phase");
    public static final DicomTag phaseDelay = define(84, 54, VrTypes.IS, "Phase Delay");
    public static final DicomTag pauseBetweenFrames = define(84, 56, VrTypes.IS, "Pause Between Frames");
    public static final DicomTag phaseDescription = define(84, 57, VrTypes.CS, "Phase Description");
    /**
     * Elements 80 to 83 are 0x50 to 0x53.
     */
    public static final DicomTag rotationVector = define(84, 80, VrTypes.US, "Rotation Vector");
    public static final DicomTag numberOfRotations = define(84, 81, VrTypes.US, "Number of Rotations");
    public static final DicomTag rotationInformationSequence = define(84, 82, VrTypes.SQ, "Rotation Information Sequence");
    public static final DicomTag numberOfFramesInRotation = define(84, 83, VrTypes.US, "Number of Frames in Rotation");
    /**
     * Elements 96 to 99 are 0x60 to 0x63.
     */
    public static final DicomTag rrIntervalVector = define(84, 96, VrTypes.US, "R-R Interval Vector");
    public static final DicomTag numberOfRRIntervals = define(84, 97, VrTypes.US, "Number of R-R Intervals");
    public static final DicomTag gatedInformationSequence = define(84, 98, VrTypes.SQ, "Gated Information Sequence");
    public static final DicomTag dataInformationSequence = define(84, 99, VrTypes.SQ, "Data Information Sequence");
    /**
     * Elements 112 to 115 are 0x70 to 0x73.
     */
    public static final DicomTag timeSlotVector = define(84, 112, VrTypes.US, "Time Slot Vector");
    public static final DicomTag numberOfTimeSlots = define(84, 113, VrTypes.US, "Number of Time Slots");
    public static final DicomTag timeSlotInformationSequence = define(84, 114, VrTypes.SQ, "Time Slot Information Sequence");
    public static final DicomTag timeSlotTime = define(84, 115, VrTypes.DS, "time Slot Time");
    /**
     * Elements 128, 129 and 144 are 0x80, 0x81 and 0x90.
     */
    public static final DicomTag sliceVector = define(84, 128, VrTypes.US, "Slice Vector");
    public static final DicomTag numberOfSlices = define(84, 129, VrTypes.US, "Number of Slices");
    public static final DicomTag angularViewVector = define(84, 144, VrTypes.US, "Angular View Vector");
    /**
     * Elements 256 and 257 are 0x100 and 0x101.
     */
    public static final DicomTag timeSliceVector = define(84, 256, VrTypes.US, "Time Slice Vector");
    public static final DicomTag numberOfTimeSlices = define(84, 257, VrTypes.US, "Number of Time Slices");
    /**
     * Elements 512, 514, 528 and 529 are 0x200, 0x202, 0x210 and 0x211.
     */
    public static final DicomTag startAngle = define(84, 512, VrTypes.DS, "Start Angle");
    public static final DicomTag typeOfDetectorMotion = define(84, 514, VrTypes.CS, "Type of Detector Motion");
    public static final DicomTag triggerVector = define(84, 528, VrTypes.IS, "trigger Vector");
    public static final DicomTag numberOfTriggersInPhase = define(84, 529, VrTypes.US, "Number of Triggers in Phase");
    /**
     * Elements 544 and 546 are 0x220 and 0x222.
     */
    public static final DicomTag viewCodeSequence = define(84, 544, VrTypes.SQ, "View Code Sequence");
    public static final DicomTag viewModifierCodeSequence = define(84, 546, VrTypes.SQ, "View Modifier Code Sequence");
    /**
     * Elements 768 to 776 are 0x300 to 0x308, stepping by two.
     */
    public static final DicomTag radionuclideCodeSequence = define(84, 768, VrTypes.SQ, "Radionuclide Code Sequence");
    public static final DicomTag administrationRouteCodeSequence = define(84, 770, VrTypes.SQ, "Administration Route Code Sequence");
    public static final DicomTag radiopharmaceuticalCodeSequence = define(84, 772, VrTypes.SQ, "Radiopharmaceutical Code Sequence");
    public static final DicomTag calibrationDataSequence = define(84, 774, VrTypes.SQ, "Calibration Data Sequence");
    public static final DicomTag energyWindowNumber = define(84, 776, VrTypes.US, "Energy Window Number");
    /**
     * Element 1024 is 0x400; the orientation sequences below it are 0x410, 0x412 and 0x414.
     */
    public static final DicomTag imageId = define(84, 1024, VrTypes.SH, "Image Id");
    public static final DicomTag patientOrientationCodeSequence = define(84, 1040, VrTypes.SQ, "Patient Orientation Code Sequence");
    public static final DicomTag patientOrientationModifierCodeSequence = define(84, 1042, VrTypes.SQ, "Patient Orientation Modifier Code Sequence");
    public static final DicomTag patientGantryRelationshipCodeSequence = define(84, 1044, VrTypes.SQ, "Patient Gantry Relationship Code Sequence");
    /**
     * Element 1280 is 0x500, giving (0054,0500).
     */
    public static final DicomTag sliceProgressionDirection = define(84, 1280, VrTypes.CS, "Slice Progression Direction");
    /**
     * Elements 4096 to 4098 are 0x1000 to 0x1002, and reprojectionMethod at 4100 is 0x1004.
     */
    public static final DicomTag seriesType = define(84, 4096, VrTypes.CS, "Series Type");
    public static final DicomTag units = define(84, 4097, VrTypes.CS, "Units");
    public static final DicomTag countsSource = define(84, 4098, VrTypes.CS, "Counts Source");
    public static final DicomTag reprojectionMethod = define(84, 4100, VrTypes.CS, "Reprojection Method");
    /**
     * Elements 4352 to 4357 are 0x1100 to 0x1105.
     */
    public static final DicomTag randomsCorrectionMethod = define(84, 4352, VrTypes.CS, "Randoms Correction Method");
    public static final DicomTag attenuationCorrectionMethod = define(84, 4353, VrTypes.LO, "Attenuation Correction Method");
    public static final DicomTag decayCorrection = define(84, 4354, VrTypes.CS, "Decay Correction");
    public static final DicomTag reconstructionMethod = define(84, 4355, VrTypes.LO, "Reconstruction Method");
    public static final DicomTag detectorLinesOfResponseUsed = define(84, 4356, VrTypes.LO, "Detector Lines of Response Used");
    public static final DicomTag scatterCorrectionMethod = define(84, 4357, VrTypes.LO, "Scatter Correction Method");
    /**
     * Elements 4608 to 4611 are 0x1200 to 0x1203.
     */
    public static final DicomTag axialAcceptance = define(84, 4608, VrTypes.DS, "Axial Acceptance");
    public static final DicomTag axialMash = define(84, 4609, VrTypes.IS, "Axial Mash");
    public static final DicomTag transverseMash = define(84, 4610, VrTypes.IS, "transverse Mash");
    public static final DicomTag detectorElementSize = define(84, 4611, VrTypes.DS, "Detector Element Size");
    /**
     * Elements 4624 and 4640 are 0x1210 and 0x1220.
     */
    public static final DicomTag coincidenceWindowWidth = define(84, 4624, VrTypes.DS, "Coincidence Window Width");
    public static final DicomTag secondaryCountsType = define(84, 4640, VrTypes.CS, "Secondary Counts Type");
    /**
     * Element 4864 is 0x1300; the counts entries below it are 0x1310 and 0x1311.
     */
    public static final DicomTag frameReferenceTime = define(84, 4864, VrTypes.DS, "Frame Reference Time");
    public static final DicomTag primaryPromptsCountsAccumulated = define(84, 4880, VrTypes.IS, "Primary (Prompts) Counts Accumulated");
    public static final DicomTag secondaryCountsAccumulated = define(84, 4881, VrTypes.IS, "Secondary Counts Accumulated");
    /**
     * Elements 4896 to 4900 are 0x1320 to 0x1324.
     */
    public static final DicomTag sliceSensitivityFactor = define(84, 4896, VrTypes.DS, "Slice Sensitivity Factor");
    public static final DicomTag decayFactor = define(84, 4897, VrTypes.DS, "Decay Factor");
    public static final DicomTag doseCalibrationFactor = define(84, 4898, VrTypes.DS, "Dose Calibration Factor");
    public static final DicomTag scatterFractionFactor = define(84, 4899, VrTypes.DS, "Scatter Fraction Factor");
    public static final DicomTag deadTimeFactor = define(84, 4900, VrTypes.DS, "Dead Time Factor");
    /**
     * Element 4912 is 0x1330, giving (0054,1330).
     */
    public static final DicomTag imageIndex = define(84, 4912, VrTypes.US, "Image Index");
    /**
     * Elements 5120 and 5121 are 0x1400 and 0x1401, the last group 84 entries.
     */
    public static final DicomTag countsIncluded = define(84, 5120, VrTypes.CS, "Counts Included");
    public static final DicomTag deadTimeCorrectionFlag = define(84, 5121, VrTypes.CS, "Dead Time Correction Flag");

    /**
     * Group 8240 is 0x2030. Element 16 is 0x0010.
     */
    public static final DicomTag annotationPosition = define(8240, 16, VrTypes.US, "Annotation Position");
    /**
     * Element 32 is 0x20, giving (2030,0020).
     */
    public static final DicomTag textString = define(8240, 32, VrTypes.LO, "Text String");
    /**
     * Group 8272 is 0x2050. Element 16 is 0x0010 and element 1280 is 0x0500.
     */
    public static final DicomTag presentationLutSequence = define(8272, 16, VrTypes.SQ, "Presentation Lut Sequence");
    /**
     * Element 32 is 0x20, giving (2050,0020).
     */
    public static final DicomTag presentationLutShape = define(8272, 32, VrTypes.CS, "Presentation Lut Shape");
    public static final DicomTag referencedPresentationLutSequence = define(8272, 1280, VrTypes.SQ, "Referenced Presentation Lut Sequence");
    /**
     * Group 12290 is 0x3002. Element 2 is 0x0002.
     */
    public static final DicomTag rtImageLabel = define(12290, 2, VrTypes.SH, "Rt Image Label");
    /**
     * Elements 3 and 4 are 0x0003 and 0x0004.
     */
    public static final DicomTag rtImageName = define(12290, 3, VrTypes.LO, "Rt Image Name");
    public static final DicomTag rtImageDescription = define(12290, 4, VrTypes.ST, "Rt Image Description");
    /**
     * Element 10 is 0x0A, and the three entries after it at 12 to 14 are 0x0C to 0x0E.
     */
    public static final DicomTag reportedValuesOrigin = define(12290, 10, VrTypes.CS, "Reported Values Origin");
    public static final DicomTag rtImagePlane = define(12290, 12, VrTypes.CS, "Rt Image Plane");
    public static final DicomTag xrayImageReceptorTranslation = define(12290, 13, VrTypes.DS, "X-Ray Image Receptor Translation");
    public static final DicomTag xrayImageReceptorAngle = define(12290, 14, VrTypes.DS, "X-Ray Image Receptor Angle");
    /**
     * Elements 16 to 18 are 0x10 to 0x12.
     */
    public static final DicomTag rtImageOrientation = define(12290, 16, VrTypes.DS, "Rt Image Orientation");
    public static final DicomTag imagePlanePixelSpacing = define(12290, 17, VrTypes.DS, "Image Plane Pixel Spacing");
    public static final DicomTag rtImagePosition = define(12290, 18, VrTypes.DS, "Rt Image Position");
    /**
     * Elements 32 to 38 are 0x20, 0x22, 0x24 and 0x26, stepping by two.
     */
    public static final DicomTag radiationMachineName = define(12290, 32, VrTypes.SH, "Radiation Machine Name");
    public static final DicomTag radiationMachineSad = define(12290, 34, VrTypes.DS, "Radiation Machine Sad");
    public static final DicomTag radiationMachineSsd = define(12290, 36, VrTypes.DS, "Radiation Machine Ssd");
    public static final DicomTag rtImageSid = define(12290, 38, VrTypes.DS, "Rt Image SId");
    /**
     * Elements 40 and 41 are 0x28 and 0x29.
     */
    public static final DicomTag sourceToReferenceObjectDistance = define(12290, 40, VrTypes.DS, "Source to Reference Object Distance");
    public static final DicomTag fractionNumber = define(12290, 41, VrTypes.IS, "Fraction Number");
    /**
     * Elements 48, 50 and 52 are 0x30, 0x32 and 0x34.
     */
    public static final DicomTag exposureSequence = define(12290, 48, VrTypes.SQ, "Exposure Sequence");
    public static final DicomTag metersetExposure = define(12290, 50, VrTypes.DS, "Meterset Exposure");
    public static final DicomTag diaphragmPosition = define(12290, 52, VrTypes.DS, "Diaphragm Position");
    /**
     * Elements 64 to 66 are 0x40 to 0x42.
     */
    public static final DicomTag fluenceMapSequence = define(12290, 64, VrTypes.SQ, "Fluence Map Sequence");
    public static final DicomTag fluenceDataSource = define(12290, 65, VrTypes.CS, "Fluence Data Source");
    public static final DicomTag fluenceDataScale = define(12290, 66, VrTypes.DS, "Fluence Data Scale");
    /**
     * Group 12292 is 0x3004. Element 1 is 0x0001.
     */
    public static final DicomTag dvhType = define(12292, 1, VrTypes.CS, "Dvh Type");
    /**
     * From element 2 to element 20 this group steps by two, 0x02 through 0x14; dvhType at 1 is the
     * one odd element before them.
     */
    public static final DicomTag doseUnits = define(12292, 2, VrTypes.CS, "Dose Units");
    public static final DicomTag doseType = define(12292, 4, VrTypes.CS, "Dose Type");
    public static final DicomTag doseComment = define(12292, 6, VrTypes.LO, "Dose Comment");
    public static final DicomTag normalizationPoint = define(12292, 8, VrTypes.DS, "Normalization Point");
    public static final DicomTag doseSummationType = define(12292, 10, VrTypes.CS, "Dose Summation Type");
    public static final DicomTag gridFrameOffsetVector = define(12292, 12, VrTypes.DS, "Grid Frame Offset Vector");
    public static final DicomTag doseGridScaling = define(12292, 14, VrTypes.DS, "Dose Grid Scaling");
    public static final DicomTag rtDoseRoiSequence = define(12292, 16, VrTypes.SQ, "Rt Dose ROI Sequence");
    public static final DicomTag doseValue = define(12292, 18, VrTypes.DS, "Dose Value");
    public static final DicomTag tissueHeterogeneityCorrection = define(12292, 20, VrTypes.CS, "Tissue Heterogeneity Correction");
    /**
     * Elements 64 and 66 are 0x40 and 0x42.
     */
    public static final DicomTag dvhNormalizationPoint = define(12292, 64, VrTypes.DS, "Dvh Normalization Point");
    public static final DicomTag dvhNormalizationDoseValue = define(12292, 66, VrTypes.DS, "Dvh Normalization Dose Value");
    /**
     * Elements 80 to 88 are 0x50 to 0x58, stepping by two.
     */
    public static final DicomTag dvhSequence = define(12292, 80, VrTypes.SQ, "Dvh Sequence");
    public static final DicomTag dvhDoseScaling = define(12292, 82, VrTypes.DS, "Dvh Dose Scaling");
    public static final DicomTag dvhVolumeUnits = define(12292, 84, VrTypes.CS, "Dvh Volume Units");
    public static final DicomTag dvhNumberOfBins = define(12292, 86, VrTypes.IS, "Dvh Number of Bins");
    public static final DicomTag dvhData = define(12292, 88, VrTypes.DS, "Dvh Data");
    /**
     * Elements 96 and 98 are 0x60 and 0x62.
     */
    public static final DicomTag dvhReferencedRoiSequence = define(12292, 96, VrTypes.SQ, "Dvh Referenced ROI Sequence");
    public static final DicomTag dvhRoiContributionType = define(12292, 98, VrTypes.CS, "Dvh ROI Contribution Type");
    /**
     * Elements 112 to 116 are 0x70, 0x72 and 0x74.
     */
    public static final DicomTag dvhMinimumDose = define(12292, 112, VrTypes.DS, "Dvh Minimum Dose");
    public static final DicomTag dvhMaximumDose = define(12292, 114, VrTypes.DS, "Dvh Maximum Dose");
    public static final DicomTag dvhMeanDose = define(12292, 116, VrTypes.DS, "Dvh Mean Dose");
    /**
     * Group 12298 is 0x300A. Element 179 is 0x00B3.
     */
    public static final DicomTag primaryDosimeterUnit = define(12298, 179, VrTypes.CS, "Primary Dosimeter Unit");
    /**
     * Element 240 is 0xF0, giving (300A,00F0).
     */
    public static final DicomTag numberOfBlocks = define(12298, 240, VrTypes.IS, "Number of Blocks");
    /**
     * Elements 286 to 290 are 0x11E, 0x120 and 0x122.
     */
    public static final DicomTag gantryAngle = define(12298, 286, VrTypes.DS, "Gantry Angle");
    public static final DicomTag beamLimitingDeviceAngle = define(12298, 288, VrTypes.DS, "Beam Limiting Device Angle");
    public static final DicomTag patientSupportAngle = define(12298, 290, VrTypes.DS, "Patient Support Angle");
    /**
     * Elements 296 to 298 are 0x128 to 0x12A.
     */
    public static final DicomTag tableTopVerticalPosition = define(12298, 296, VrTypes.DS, "table Top Vertical Position");
    public static final DicomTag tableTopLongitudinalPosition = define(12298, 297, VrTypes.DS, "table Top Longitudinal Position");
    public static final DicomTag tableTopLateralPosition = define(12298, 298, VrTypes.DS, "table Top Lateral Position");
    /**
     * Group 12300 is 0x300C. Element 6 is 0x0006.
     */
    public static final DicomTag referencedBeamNumber = define(12300, 6, VrTypes.IS, "Referenced Beam Number");
    /**
     * Element 8 is 0x08, giving (300C,0008).
     */
    public static final DicomTag startCumulativeMetersetWeight = define(12300, 8, VrTypes.DS, "Start Cumulative Meterset Weight");
    /**
     * Element 34 is 0x22, giving (300C,0022).
     */
    public static final DicomTag referencedFractionGroupNumber = define(12300, 34, VrTypes.IS, "Referenced Fraction Group Number");
    /**
     * Group 32736 is 0x7FE0 and element 16 is 0x0010, so this is (7FE0,0010). It is registered
     * with VR OW.
     */
    public static final DicomTag pixelData = define(32736, 16, VrTypes.OW, "Pixel Data");
    /**
     * Group 65534 is 0xFFFE. The three entries here, elements 57344 (0xE000), 57357 (0xE00D) and
     * 57565 (0xE0DD), are the Item, Item Delimitation and Sequence Delimitation markers. They are
     * defined with a null VR, so code that reads the VR of one of these tags receives null and
     * must not dereference it.
     */
    public static final DicomTag item = define(65534, 57344, null, "Item");
    /**
     * Element 57357 is 0xE00D. It closes an item whose length was left undefined.
     */
    public static final DicomTag itemDelimitationItem = define(65534, 57357, null, "Item Delimitation Item");
    /**
     * Element 57565 is 0xE0DD. It closes a sequence whose length was left undefined.
     */
    public static final DicomTag sequenceDelimitationItem = define(65534, 57565, null, "Sequence Delimitation Item");

    /**
     * The class holds only static constants and lookup(), so instances are never created.
     */
    private DicomTagDictionary() {
    }

    // Returns the tag registered under the given packed key, or null if none is known.
    public static DicomTag lookup(int key) {
        // One-element array used as an out parameter for tryGetValue. result[0] is read only when
        // tryGetValue reports a hit.
        DicomTag[] result = new DicomTag[1];
        // Calling lookup() first runs the static initialization of DicomTagDictionary, which
        // executes every define() above. So the registry is fully populated before this read, even
        // when no tag field has been touched yet.
        if (TagRegistryHolder.registry.tryGetValue(key, result)) {
            // A hit returns the very object held by the matching public field, because define()
            // stored that same object, so a caller can compare the result with == against a
            // constant such as DicomTagDictionary.pixelData.
            return result[0];
        }
        // Any key that was never defined above gets null, including private tags and tags missing
        // from this table. Callers must handle null.
        return null;
    }

    /**
     * Creates one tag, registers it under its packed key and returns it so the constant can be
     * assigned in a single expression. It is private and has no callers outside the field
     * initializers, so the table cannot grow at run time. Each group/element pair is defined once
     * in this file. A second define() with a pair already used would pass the registry a key it
     * already holds.
     */
    private static DicomTag define(int group, int element, VR vr, String keyword) {
        // Builds a new DicomTag from the four arguments; vr is passed on without a check, so the
        // null given for the three group 65534 markers reaches the DicomTag unchanged.
        DicomTag tag = new DicomTag(group, element, vr, keyword);
        // Keys the entry by the tag's own packedKey(). Callers of lookup() must therefore build
        // their key the same way, or known tags will not be found. The same DicomTag object is
        // stored here and assigned to the public field, so the field and the map entry are one
        // object.
        TagRegistryHolder.registry.put(tag.packedKey(), tag);
        // The tag is returned only after the put, so an exception from the constructor or from
        // put() escapes the field initializer; Java then fails the class initialization with
        // ExceptionInInitializerError, and later uses of the class fail as well.
        return tag;
    }

    /**
     * Holds the registry in its own nested class so that it exists before the first tag is
     * defined. The tag fields above run define() in declaration order while this class is being
     * initialized. A plain static registry field placed below them would still be null when the
     * first define() runs, and the first put would throw. Touching TagRegistryHolder.registry for
     * the first time runs this holder's initializer, so the map is always built before the first
     * put.
     */
    private static final class TagRegistryHolder {
        /**
         * Written only by define(), which runs only from the field initializers of the outer
         * class. After the outer class has been initialized, no code here adds to or removes from
         * this map; lookup() only reads it.
         */
        public static final CdrEntryMap<DicomTag> registry = new CdrEntryMap<DicomTag>();
    }
}
