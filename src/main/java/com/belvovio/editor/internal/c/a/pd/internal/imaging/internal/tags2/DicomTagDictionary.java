/*
 * Builds a static table of DICOM data element tags, each made of a group number, an element
 * number, a descriptor and display text, and looks them up by packed key. Every public field is
 * initialized by registerTag, which creates a TagKey, adds it to the nested holder's
 * HashDictionary under tagKey.packedKey(), and returns it to the field, so the whole table exists
 * once this class has been initialized. findTag is the only read path: it probes the same
 * dictionary with a caller-packed key and returns the stored TagKey or null. Group and element are
 * passed as decimal ints, so each field's usual hex tag number comes from converting them, as the
 * worked examples on the fields show.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;

/**
 * Class that contains descriptions for all known tags
 */
public final class DicomTagDictionary {

	// Holder class, so the registry exists before the tag fields below register themselves.
	private static final class TagRegistry {
		/**
		 * Filled only by registerTag, which is private and called only from the field initializers
		 * below. So all entries are added once, while DicomTagDictionary is being initialized.
		 */
		public static final HashDictionary<TagKey> instances = new HashDictionary<TagKey>();
	}

	/**
	 * Find registered tag.
	 */
	public static TagKey findTag(int key) {
		// One-element array used as the out slot for tryGetValue. Its element is read only when
		// tryGetValue reports a hit.
		TagKey[] tagKey = new TagKey[1];
		// The key must be packed the same way TagKey.packedKey() packs group and element, because
		// that is the key each entry is stored under.
		return TagRegistry.instances.tryGetValue(key, tagKey) ? tagKey[0] : null;
	}

	/**
	 * Register new tag.
	 */
	private static TagKey registerTag(int group, int element, TagDescriptor descriptor, String description) {
		// The descriptor may be null; the three item and delimitation tags at the end pass null.
		TagKey tagKey = new TagKey(group, element, descriptor, description);
		// This first touch of TagRegistry initializes it. Entries are added in the textual order
		// of the fields, so a field initializer that called findTag would see only the fields
		// declared above it.
		TagRegistry.instances.add(tagKey.packedKey(), tagKey);
		// The field receives the same object that was passed to add.
		return tagKey;
	}

	/**
	 * The first registration. Group and element are written in decimal: 2 is 0x0002, so this is
	 * tag (0002,0000). Group 2 holds the File Meta Information elements registered up to
	 * SourceApplicationEntityTitle.
	 */
	public static final TagKey FileMetaInformationGroupLength = registerTag(2, 0, StandardTags.tagUL,
			"File Meta Information Group Length");
	/**
	 * Element 1 is 0x0001, giving (0002,0001). It is the only group 2 entry registered with tagOB;
	 * the other group 2 fields use the UL, UI, SH or AE descriptors.
	 */
	public static final TagKey FileMetaInformationVersion = registerTag(2, 1, StandardTags.tagOB,
			"File Meta Information Version");
	/**
	 * Elements 2 and 3 are 0x0002 and 0x0003. The next group 2 element registered after them is 16
	 * (0x0010), so packed keys for (0002,0004) through (0002,000F) make findTag return null.
	 */
	public static final TagKey MediaStorageSopClassUid = registerTag(2, 2, StandardTags.tagUI,
			"Media Storage Sop Class Uid");
	/**
	 * Paired with MediaStorageSopClassUid just above: both use tagUI and their elements differ by
	 * one, 2 against 3, so their packed keys differ only in the element part.
	 */
	public static final TagKey MediaStorageSopInstanceUid = registerTag(2, 3, StandardTags.tagUI,
			"Media Storage Sop Instance Uid");
	/**
	 * Element 16 is 0x0010, so this is (0002,0010).
	 */
	public static final TagKey TransferSyntaxUid = registerTag(2, 16, StandardTags.tagUI, "Transfer Syntax UID");
	/**
	 * 18 is 0x0012, giving (0002,0012). Element 17 (0x0011) sits between TransferSyntaxUid and
	 * this field and has no entry of its own.
	 */
	public static final TagKey ImplementationClassUid = registerTag(2, 18, StandardTags.tagUI,
			"Implementation Class UID");
	/**
	 * 19 is 0x0013, giving (0002,0013). It uses tagSH, while its neighbour at 0x0012 uses tagUI,
	 * so callers reading the descriptor see a different kind for adjacent elements.
	 */
	public static final TagKey ImplementationVersionName = registerTag(2, 19, StandardTags.tagSH,
			"Implementation Version Name");
	/**
	 * 22 is 0x0016, so this is (0002,0016), the last group 2 entry here.
	 */
	public static final TagKey SourceApplicationEntityTitle = registerTag(2, 22, StandardTags.tagAE,
			"Source Application Entity Title");
	/**
	 * (8,22) is (0008,0016). It is declared before (0008,0005) and breaks numeric order;
	 * declaration order only sets insertion order, not lookup.
	 */
	public static final TagKey SopClassUid = registerTag(8, 22, StandardTags.tagUI, "SOP Class UID.");
	/**
	 * Group 8 is 0x0008. Its entries run to AnatomicStructure at (0008,2208).
	 */
	public static final TagKey SpecificCharacterSet = registerTag(8, 5, StandardTags.tagCS, "Specific Character Set");
	/**
	 * 8 is 0x0008, giving (0008,0008). Together with SpecificCharacterSet at 5 and SopClassUid at
	 * 22, group 8 holds elements 5, 8 and 22 here regardless of the order the fields are declared
	 * in.
	 */
	public static final TagKey ImageType = registerTag(8, 8, StandardTags.tagCS, "Image Type");
	/**
	 * 16 is 0x0010, giving (0008,0010). Element 17 (0x0011) is not registered; the creation date
	 * and time continue the run at 18 and 19.
	 */
	public static final TagKey RecognitionCode = registerTag(8, 16, StandardTags.tagCS, "Recognition Code");
	/**
	 * 18 is 0x0012 and 19 on the next line is 0x0013. The date uses tagDA and the time tagTM, the
	 * same DA/TM split that the study, series and acquisition fields below follow.
	 */
	public static final TagKey InstanceCreationDate = registerTag(8, 18, StandardTags.tagDA, "Instance Creation Date");
	public static final TagKey InstanceCreationTime = registerTag(8, 19, StandardTags.tagTM, "Instance Creation Time");
	/**
	 * 20 is 0x0014, giving (0008,0014). Elements 21 and 23 (0x0015 and 0x0017) have no entry,
	 * while 22 belongs to SopClassUid, declared at the top of group 8.
	 */
	public static final TagKey InstanceCreatorUid = registerTag(8, 20, StandardTags.tagUI, "Instance Creator Uid");
	/**
	 * 24 is 0x0018, so this is (0008,0018).
	 */
	public static final TagKey SopInstanceUid = registerTag(8, 24, StandardTags.tagUI, "Sop Instance Uid");
	/**
	 * 32 is 0x0020, giving (0008,0020). Adding 16 gives the matching time element: 32 + 16 = 48,
	 * which is StudyTime at (0008,0030).
	 */
	public static final TagKey StudyDate = registerTag(8, 32, StandardTags.tagDA, "Study Date");
	/**
	 * 33 is 0x0021; its time partner is 33 + 16 = 49, SeriesTime at (0008,0031).
	 */
	public static final TagKey SeriesDate = registerTag(8, 33, StandardTags.tagDA, "Series Date");
	/**
	 * 34 is 0x0022, paired with AcquisitionTime at 34 + 16 = 50, which is (0008,0032).
	 */
	public static final TagKey AcquisitionDate = registerTag(8, 34, StandardTags.tagDA, "Acquisition Date");
	/**
	 * 35 is 0x0023; ContentTime at 35 + 16 = 51, or 0x0033, is its time partner.
	 */
	public static final TagKey ContentDate = registerTag(8, 35, StandardTags.tagDA, "Content Date");
	/**
	 * 36 is 0x0024, matched by OverlayTime at 36 + 16 = 52, which is 0x0034.
	 */
	public static final TagKey OverlayDate = registerTag(8, 36, StandardTags.tagDA, "Overlay Date");
	/**
	 * 37 is 0x0025, the last date in this run; CurveTime at 37 + 16 = 53, or 0x0035, closes the
	 * matching time run.
	 */
	public static final TagKey CurveDate = registerTag(8, 37, StandardTags.tagDA, "Curve Date");
	/**
	 * Elements 48 through 53 are 0x0030 through 0x0035. They are the time partners of the dates at
	 * 0x0020 through 0x0025 above.
	 */
	public static final TagKey StudyTime = registerTag(8, 48, StandardTags.tagTM, "Study Time");
	public static final TagKey SeriesTime = registerTag(8, 49, StandardTags.tagTM, "Series Time");
	public static final TagKey AcquisitionTime = registerTag(8, 50, StandardTags.tagTM, "Acquisition Time");
	public static final TagKey ContentTime = registerTag(8, 51, StandardTags.tagTM, "Content Time");
	public static final TagKey OverlayTime = registerTag(8, 52, StandardTags.tagTM, "Overlay Time");
	/**
	 * 53 is 0x0035. Nothing is registered from 0x0036 to 0x003F, so the next group 8 key that
	 * findTag resolves is DataSetType at 64.
	 */
	public static final TagKey CurveTime = registerTag(8, 53, StandardTags.tagTM, "Curve Time");
	/**
	 * 64 is 0x0040, giving (0008,0040). It uses tagUS, a numeric descriptor, while its neighbours
	 * at 0x0041 and 0x0042 use tagLO and tagCS.
	 */
	public static final TagKey DataSetType = registerTag(8, 64, StandardTags.tagUS, "Data Set Type");
	public static final TagKey DataSetSubtype = registerTag(8, 65, StandardTags.tagLO, "Data Set Subtype");
	/**
	 * 66 is 0x0042, the last of three consecutive elements 0x0040, 0x0041 and 0x0042 before the
	 * gap that ends at 80.
	 */
	public static final TagKey NuclearMedicineSeriesType = registerTag(8, 66, StandardTags.tagCS,
			"Nuclear Medicine Series Type");
	/**
	 * 80 is 0x0050, giving (0008,0050). The entries after it step by two, 82 is 0x0052 and 84 is
	 * 0x0054, then 88 is 0x0058, so 0x0056 is skipped.
	 */
	public static final TagKey AccessionNumber = registerTag(8, 80, StandardTags.tagSH, "Accession Number");
	public static final TagKey QueryRetrieveLevel = registerTag(8, 82, StandardTags.tagCS, "Query/Retrieve Level");
	public static final TagKey RetrieveAeTitle = registerTag(8, 84, StandardTags.tagAE, "Retrieve Ae Title");
	/**
	 * 88 is 0x0058, giving (0008,0058). It is registered with tagAE, the same descriptor as
	 * RetrieveAeTitle at 0x0054.
	 */
	public static final TagKey FailedSopInstanceUidList = registerTag(8, 88, StandardTags.tagAE,
			"Failed Sop Instance Uid List");
	/**
	 * 96 is 0x0060, giving (0008,0060). The next two step by four: 100 is 0x0064 and 104 is
	 * 0x0068.
	 */
	public static final TagKey Modality = registerTag(8, 96, StandardTags.tagCS, "Modality");
	public static final TagKey ConversionType = registerTag(8, 100, StandardTags.tagCS, "Conversion Type");
	public static final TagKey PresentationIntentType = registerTag(8, 104, StandardTags.tagCS,
			"Presentation Intent Type");
	/**
	 * 112 is 0x0070. The institution entries after it start at 128, which is 0x0080, so 0x0071
	 * through 0x007F have no entry and findTag returns null for them.
	 */
	public static final TagKey Manufacturer = registerTag(8, 112, StandardTags.tagLO, "Manufacturer");
	/**
	 * 128, 129 and 130 are 0x0080, 0x0081 and 0x0082. Only the third is a sequence, registered
	 * with tagSQ.
	 */
	public static final TagKey InstitutionName = registerTag(8, 128, StandardTags.tagLO, "Institution Name");
	public static final TagKey InstitutionAddress = registerTag(8, 129, StandardTags.tagST, "Institution Address");
	public static final TagKey InstitutionCodeSequence = registerTag(8, 130, StandardTags.tagSQ,
			"Institution Code Sequence");
	/**
	 * 144 is 0x0090. The referring-physician entries step by two: 146 is 0x0092, 148 is 0x0094 and
	 * 150 is 0x0096.
	 */
	public static final TagKey ReferringPhysiciansName = registerTag(8, 144, StandardTags.tagPN,
			"Referring Physician's Name");
	public static final TagKey ReferringPhysiciansAddress = registerTag(8, 146, StandardTags.tagST,
			"Referring Physician's Address");
	public static final TagKey ReferringPhysiciansTelephoneNumbers = registerTag(8, 148, StandardTags.tagSH,
			"Referring Physician's Telephone Numbers");
	/**
	 * 150 is 0x0096, the last of the 0x009x run before the code attributes jump to 0x0100, leaving
	 * 0x0097 through 0x00FF empty.
	 */
	public static final TagKey ReferringPhysicianIdentificationSequence = registerTag(8, 150, StandardTags.tagSQ,
			"Referring Physician Identification Sequence");
	/**
	 * 256 is 0x0100, so this is (0008,0100). The code attributes run 0x0100, 0x0102, 0x0103 and
	 * 0x0104.
	 */
	public static final TagKey CodeValue = registerTag(8, 256, StandardTags.tagSH, "Code Value");
	/**
	 * 258 is 0x0102. Element 257 (0x0101) is the one gap in this run, so findTag returns null for
	 * (0008,0101).
	 */
	public static final TagKey CodingSchemeDesignator = registerTag(8, 258, StandardTags.tagSH,
			"Coding Scheme Designator");
	public static final TagKey CodingSchemeVersion = registerTag(8, 259, StandardTags.tagSH, "Coding Scheme Version");
	/**
	 * 260 is 0x0104. It is the only one of the four code attributes registered with tagLO instead
	 * of tagSH.
	 */
	public static final TagKey CodeMeaning = registerTag(8, 260, StandardTags.tagLO, "Code Meaning");
	/**
	 * 513 is 0x0201, so this is (0008,0201).
	 */
	public static final TagKey TimezoneOffsetFromUtc = registerTag(8, 513, StandardTags.tagSH,
			"Timezone Offset From Utc");
	/**
	 * 4112 is 0x1010, so this is (0008,1010).
	 */
	public static final TagKey StationName = registerTag(8, 4112, StandardTags.tagSH, "Station Name");
	/**
	 * 4144 is 0x1030 and 4146 on the next line is 0x1032, so these are (0008,1030) and
	 * (0008,1032), two elements above StationName at 0x1010.
	 */
	public static final TagKey StudyDescription = registerTag(8, 4144, StandardTags.tagLO, "Study Description");
	public static final TagKey ProcedureCodeSequence = registerTag(8, 4146, StandardTags.tagSQ,
			"Procedure Code Sequence");
	/**
	 * 4158 is 0x103E, so this is (0008,103E).
	 */
	public static final TagKey SeriesDescription = registerTag(8, 4158, StandardTags.tagLO, "Series Description");
	/**
	 * 4160 is 0x1040, giving (0008,1040). The physician names that follow are 4168 = 0x1048, 4176
	 * = 0x1050 and 4192 = 0x1060, all registered with tagPN.
	 */
	public static final TagKey InstitutionalDepartmentName = registerTag(8, 4160, StandardTags.tagLO,
			"Institutional Department Name");
	public static final TagKey PhysiciansOfRecord = registerTag(8, 4168, StandardTags.tagPN, "Physician(s) of Record");
	public static final TagKey PerformingPhysiciansName = registerTag(8, 4176, StandardTags.tagPN,
			"Performing Physician's Name");
	public static final TagKey NameOfPhysiciansReadingStudy = registerTag(8, 4192, StandardTags.tagPN,
			"Name of Physician(s) Reading Study");
	/**
	 * 4208 is 0x1070, giving (0008,1070), the fourth tagPN entry in this run.
	 */
	public static final TagKey OperatorsName = registerTag(8, 4208, StandardTags.tagPN, "Operator's Name");
	/**
	 * 4224 is 0x1080 and 4228 on the next line is 0x1084, giving (0008,1080) and (0008,1084); the
	 * first is text, the second a sequence.
	 */
	public static final TagKey AdmittingDiagnosesDescription = registerTag(8, 4224, StandardTags.tagLO,
			"Admitting Diagnoses Description");
	public static final TagKey AdmittingDiagnosesCodeSequence = registerTag(8, 4228, StandardTags.tagSQ,
			"Admitting Diagnoses Code Sequence");
	/**
	 * 4240 is 0x1090, giving (0008,1090), the last entry below the referenced sequences that begin
	 * at 0x1100.
	 */
	public static final TagKey ManufacturersModelName = registerTag(8, 4240, StandardTags.tagLO,
			"Manufacturer's Model Name");
	/**
	 * 4352 is 0x1100, so this is (0008,1100). The referenced sequences continue through 0x1140 and
	 * 0x1145.
	 */
	public static final TagKey ReferencedResultsSequence = registerTag(8, 4352, StandardTags.tagSQ,
			"Referenced Results Sequence");
	/**
	 * 4368 is 0x1110 and 4369 on the next line is 0x1111, so the two elements differ only in their
	 * lowest bit.
	 */
	public static final TagKey ReferencedStudySequence = registerTag(8, 4368, StandardTags.tagSQ,
			"Referenced Study Sequence");
	public static final TagKey ReferencedPerformedProcedureStepSequence = registerTag(8, 4369, StandardTags.tagSQ,
			"Referenced Performed Procedure Step Sequence");
	/**
	 * 4373 is 0x1115, giving (0008,1115).
	 */
	public static final TagKey ReferencedSeriesSequence = registerTag(8, 4373, StandardTags.tagSQ,
			"Referenced Series Sequence");
	/**
	 * 4384 is 0x1120 and 4389 on the next line is 0x1125, giving (0008,1120) and (0008,1125).
	 */
	public static final TagKey ReferencedPatientSequence = registerTag(8, 4384, StandardTags.tagSQ,
			"Referenced Patient Sequence");
	public static final TagKey ReferencedVisitSequence = registerTag(8, 4389, StandardTags.tagSQ,
			"Referenced Visit Sequence");
	/**
	 * 4400 is 0x1130, giving (0008,1130); the image and curve sequences after it sit at 0x1140 and
	 * 0x1145.
	 */
	public static final TagKey ReferencedOverlaySequence = registerTag(8, 4400, StandardTags.tagSQ,
			"Referenced Overlay Sequence");
	public static final TagKey ReferencedImageSequence = registerTag(8, 4416, StandardTags.tagSQ,
			"Referenced Image Sequence");
	public static final TagKey ReferencedCurveSequence = registerTag(8, 4421, StandardTags.tagSQ,
			"Referenced Curve Sequence");
	/**
	 * 4432 is 0x1150 and 4437 is 0x1155.
	 */
	public static final TagKey ReferencedSopClassUid = registerTag(8, 4432, StandardTags.tagUI,
			"Referenced Sop Class Uid");
	public static final TagKey ReferencedSopInstanceUid = registerTag(8, 4437, StandardTags.tagUI,
			"Referenced Sop Instance Uid");
	/**
	 * 8465 is 0x2111, so this is (0008,2111).
	 */
	public static final TagKey DerivationDescription = registerTag(8, 8465, StandardTags.tagST, "Derivation Description");
	/**
	 * 8466 is 0x2112, directly after DerivationDescription at 0x2111.
	 */
	public static final TagKey SourceImageSequence = registerTag(8, 8466, StandardTags.tagSQ, "Source Image Sequence");
	/**
	 * 8480, 8482 and 8484 are 0x2120, 0x2122 and 0x2124. The stage name uses tagSH and the two
	 * counts after it use tagIS.
	 */
	public static final TagKey StageName = registerTag(8, 8480, StandardTags.tagSH, "Stage Name");
	public static final TagKey StageNumber = registerTag(8, 8482, StandardTags.tagIS, "Stage Number");
	public static final TagKey NumberOfStages = registerTag(8, 8484, StandardTags.tagIS, "Number of Stages");
	/**
	 * (8,8489) is (0008,2129). It is declared before (0008,2128) below; the order does not affect
	 * lookup.
	 */
	public static final TagKey NumberOfEventTimers = registerTag(8, 8489, StandardTags.tagIS, "Number of Event Timers");
	/**
	 * 8488 is 0x2128 and 8490 on the next line is 0x212A, so the view and timer elements fill
	 * 0x2128, 0x2129 and 0x212A with no gap.
	 */
	public static final TagKey ViewNumber = registerTag(8, 8488, StandardTags.tagIS, "View Number");
	public static final TagKey NumberOfViewsInStage = registerTag(8, 8490, StandardTags.tagIS,
			"Number of Views in Stage");
	/**
	 * 8496 is 0x2130 and 8498 on the next line is 0x2132, giving (0008,2130) and (0008,2132).
	 */
	public static final TagKey EventElapsedTimes = registerTag(8, 8496, StandardTags.tagDS, "Event Elapsed Time(s)");
	public static final TagKey EventTimerNames = registerTag(8, 8498, StandardTags.tagLO, "Event Timer Name(s)");
	/**
	 * 8514, 8515 and 8516 are 0x2142, 0x2143 and 0x2144, three consecutive elements, all
	 * registered with tagIS.
	 */
	public static final TagKey StartTrim = registerTag(8, 8514, StandardTags.tagIS, "Start Trim");
	public static final TagKey StopTrim = registerTag(8, 8515, StandardTags.tagIS, "Stop Trim");
	public static final TagKey RecommendedDisplayFrameRate = registerTag(8, 8516, StandardTags.tagIS,
			"Recommended Display Frame Rate");
	/**
	 * 8704 is 0x2200, so this is (0008,2200).
	 */
	public static final TagKey TransducerPosition = registerTag(8, 8704, StandardTags.tagCS, "Transducer Position");
	/**
	 * 8708 is 0x2204 and 8712 on the next line is 0x2208, so the transducer and anatomy entries
	 * step by four from 0x2200.
	 */
	public static final TagKey TransducerOrientation = registerTag(8, 8708, StandardTags.tagCS,
			"Transducer Orientation");
	public static final TagKey AnatomicStructure = registerTag(8, 8712, StandardTags.tagCS, "Anatomic Structure");
	/**
	 * Group 16 is 0x0010. Element 16 is also 0x0010, so this is (0010,0010). Group 16 entries run
	 * to PatientComments.
	 */
	public static final TagKey PatientsName = registerTag(16, 16, StandardTags.tagPN, "Patient's Name");
	/**
	 * 32 is 0x0020, giving (0010,0020). The two fields after it add one each: 33 is 0x0021 and 34
	 * is 0x0022.
	 */
	public static final TagKey PatientId = registerTag(16, 32, StandardTags.tagLO, "Patient Id");
	public static final TagKey IssuerOfPatientId = registerTag(16, 33, StandardTags.tagLO, "Issuer of Patient Id");
	public static final TagKey TypeOfPatientId = registerTag(16, 34, StandardTags.tagCS, "Type of Patient Id");
	/**
	 * 48 is 0x0030 and 50 on the next line is 0x0032, the birth date and time, registered with
	 * tagDA and tagTM.
	 */
	public static final TagKey PatientsBirthDate = registerTag(16, 48, StandardTags.tagDA, "Patient's Birth Date");
	public static final TagKey PatientsBirthTime = registerTag(16, 50, StandardTags.tagTM, "Patient's Birth Time");
	/**
	 * 64 is 0x0040 and 80 on the next line is 0x0050, giving (0010,0040) and (0010,0050).
	 */
	public static final TagKey PatientsSex = registerTag(16, 64, StandardTags.tagCS, "Patient's Sex");
	public static final TagKey PatientsInsurancePlanCodeSequence = registerTag(16, 80, StandardTags.tagSQ,
			"Patient's Insurance Plan Code Sequence");
	/**
	 * 257 is 0x0101, so this is (0010,0101).
	 */
	public static final TagKey PatientsPrimaryLanguageCodeSequence = registerTag(16, 257, StandardTags.tagSQ,
			"Patient's Primary Language Code Sequence");
	/**
	 * 258 is 0x0102, the modifier directly after the language sequence at 0x0101.
	 */
	public static final TagKey PatientsPrimaryLanguageModifierCodeSequence = registerTag(16, 258, StandardTags.tagSQ,
			"Patient's Primary Language Modifier Code Sequence");
	/**
	 * 4096 is 0x1000, so this is (0010,1000).
	 */
	public static final TagKey OtherPatientIds = registerTag(16, 4096, StandardTags.tagLO, "Other Patient Ids");
	/**
	 * 4097 is 0x1001 and 4101 on the next line is 0x1005, giving (0010,1001) and (0010,1005).
	 */
	public static final TagKey OtherPatientNames = registerTag(16, 4097, StandardTags.tagPN, "Other Patient Names");
	public static final TagKey PatientsBirthName = registerTag(16, 4101, StandardTags.tagPN, "Patient's Birth Name");
	/**
	 * 4112 is 0x1010, giving (0010,1010). The element number 4112 is also registered in groups 8,
	 * 24 and 50, as StationName, SecondaryCaptureDeviceId and ScheduledStudyStopDate; only the
	 * group in the packed key keeps these four entries apart.
	 */
	public static final TagKey PatientsAge = registerTag(16, 4112, StandardTags.tagAS, "Patient's Age");
	/**
	 * 4128 is 0x1020 and 4144 on the next line is 0x1030; both use tagDS, the decimal string
	 * descriptor.
	 */
	public static final TagKey PatientsSize = registerTag(16, 4128, StandardTags.tagDS, "Patient's Size");
	public static final TagKey PatientsWeight = registerTag(16, 4144, StandardTags.tagDS, "Patient's Weight");
	/**
	 * 4160 is 0x1040 and 4176 on the next line is 0x1050, giving (0010,1040) and (0010,1050).
	 */
	public static final TagKey PatientsAddress = registerTag(16, 4160, StandardTags.tagLO, "Patient's Address");
	public static final TagKey InsurancePlanIdentification = registerTag(16, 4176, StandardTags.tagLO,
			"Insurance Plan Identification");
	/**
	 * 8192 is 0x2000, so this is (0010,2000).
	 */
	public static final TagKey MedicalAlerts = registerTag(16, 8192, StandardTags.tagLO, "Medical Alerts");
	/**
	 * 8464 is 0x2110, giving (0010,2110). The same number 8464 is DerivationDescription's element
	 * in group 8.
	 */
	public static final TagKey Allergies = registerTag(16, 8464, StandardTags.tagLO, "Allergies");
	/**
	 * 8528, 8530 and 8532 are 0x2150, 0x2152 and 0x2154, stepping by two.
	 */
	public static final TagKey CountryOfResidence = registerTag(16, 8528, StandardTags.tagLO, "Country of Residence");
	public static final TagKey RegionOfResidence = registerTag(16, 8530, StandardTags.tagLO, "Region of Residence");
	public static final TagKey PatientsTelephoneNumbers = registerTag(16, 8532, StandardTags.tagSH,
			"Patient's Telephone Numbers");
	/**
	 * 8544 is 0x2160 and 8576 on the next line is 0x2180.
	 */
	public static final TagKey EthnicGroup = registerTag(16, 8544, StandardTags.tagSH, "Ethnic Group");
	public static final TagKey Occupation = registerTag(16, 8576, StandardTags.tagSH, "Occupation");
	/**
	 * 8608 is 0x21A0 and 8624 on the next line is 0x21B0, the last entries before the 0x22xx
	 * species and breed block.
	 */
	public static final TagKey SmokingStatus = registerTag(16, 8608, StandardTags.tagCS, "Smoking Status");
	public static final TagKey AdditionalPatientHistory = registerTag(16, 8624, StandardTags.tagLT,
			"Additional Patient History");
	/**
	 * 8705 is 0x2201 and 8707 is 0x2203.
	 */
	public static final TagKey PatientSpeciesDescription = registerTag(16, 8705, StandardTags.tagLO,
			"Patient Species Description");
	public static final TagKey PatientSexNeutered = registerTag(16, 8707, StandardTags.tagCS, "Patient Sex Neutered");
	/**
	 * 8850 is 0x2292. The responsible-person entries that follow are 0x2297, 0x2298 and 0x2299.
	 */
	public static final TagKey PatientBreedDescription = registerTag(16, 8850, StandardTags.tagLO,
			"Patient Breed Description");
	public static final TagKey ResponsiblePerson = registerTag(16, 8855, StandardTags.tagPN, "Responsible Person");
	public static final TagKey ResponsiblePersonRole = registerTag(16, 8856, StandardTags.tagCS,
			"Responsible Person Role");
	public static final TagKey ResponsibleOrganization = registerTag(16, 8857, StandardTags.tagCS,
			"Responsible Organization");
	/**
	 * 16384 is 0x4000, so this is (0010,4000), the last group 16 entry.
	 */
	public static final TagKey PatientComments = registerTag(16, 16384, StandardTags.tagLT, "Patient Comments");
	/**
	 * Group 24 is 0x0018. It is the largest block here and runs to PhototimerSetting at
	 * (0018,7065).
	 */
	public static final TagKey ContrastBolusAgent = registerTag(24, 16, StandardTags.tagLO, "Contrast/Bolus Agent");
	/**
	 * 21 is 0x0015, giving (0018,0015). It sits between ContrastBolusAgent at 0x0010 and the
	 * scanning entries that start at 32.
	 */
	public static final TagKey BodyPartExamined = registerTag(24, 21, StandardTags.tagCS, "Body Part Examined");
	/**
	 * 32 through 37 are 0x0020 through 0x0025, six consecutive elements with no gaps.
	 */
	public static final TagKey ScanningSequence = registerTag(24, 32, StandardTags.tagCS, "Scanning Sequence");
	public static final TagKey SequenceVariant = registerTag(24, 33, StandardTags.tagCS, "Sequence Variant");
	public static final TagKey ScanOptions = registerTag(24, 34, StandardTags.tagCS, "Scan Options");
	public static final TagKey MrAcquisitionType = registerTag(24, 35, StandardTags.tagCS, "MR Acquisition Type");
	public static final TagKey SequenceName = registerTag(24, 36, StandardTags.tagSH, "Sequence Name");
	public static final TagKey AngioFlag = registerTag(24, 37, StandardTags.tagCS, "Angio Flag");
	/**
	 * 48 through 53 are 0x0030 through 0x0035. Only the last of them, at 53, uses tagTM.
	 */
	public static final TagKey Radionuclide = registerTag(24, 48, StandardTags.tagLO, "Radionuclide");
	public static final TagKey Radiopharmaceutical = registerTag(24, 49, StandardTags.tagLO, "Radiopharmaceutical");
	public static final TagKey EnergyWindowCenterline = registerTag(24, 50, StandardTags.tagDS,
			"Energy Window Centerline");
	public static final TagKey EnergyWindowTotalWidth = registerTag(24, 51, StandardTags.tagDS,
			"Energy Window Total Width");
	public static final TagKey InterventionDrugName = registerTag(24, 52, StandardTags.tagLO, "Intervention Drug Name");
	public static final TagKey InterventionDrugStartTime = registerTag(24, 53, StandardTags.tagTM,
			"Intervention Drug Start Time");
	/**
	 * 64 is 0x0040, so this is (0018,0040).
	 */
	public static final TagKey CineRate = registerTag(24, 64, StandardTags.tagIS, "Cine Rate");
	/**
	 * 80 is 0x0050, 96 on the next line is 0x0060 and 112 after it is 0x0070; each is a separate
	 * tag, not the start of a range.
	 */
	public static final TagKey SliceThickness = registerTag(24, 80, StandardTags.tagDS, "Slice Thickness");
	public static final TagKey Kvp = registerTag(24, 96, StandardTags.tagDS, "KVP");
	public static final TagKey CountsAccumulated = registerTag(24, 112, StandardTags.tagIS, "Counts Accumulated");
	/**
	 * 113 through 117 are 0x0071 through 0x0075, with termination and start entries alternating.
	 */
	public static final TagKey AcquisitionTerminationCondition = registerTag(24, 113, StandardTags.tagCS,
			"Acquisition Termination Condition");
	public static final TagKey EffectiveDuration = registerTag(24, 114, StandardTags.tagDS, "Effective Duration");
	public static final TagKey AcquisitionStartCondition = registerTag(24, 115, StandardTags.tagCS,
			"Acquisition Start Condition");
	public static final TagKey AcquisitionStartConditionData = registerTag(24, 116, StandardTags.tagIS,
			"Acquisition Start Condition Data");
	public static final TagKey AcquisitionTerminationConditionData = registerTag(24, 117, StandardTags.tagIS,
			"Acquisition Termination Condition Data");
	/**
	 * 128 is 0x0080. The MR timing entries run 0x0080 through 0x0089.
	 */
	public static final TagKey RepetitionTime = registerTag(24, 128, StandardTags.tagDS, "Repetition Time");
	public static final TagKey EchoTime = registerTag(24, 129, StandardTags.tagDS, "Echo Time");
	public static final TagKey InversionTime = registerTag(24, 130, StandardTags.tagDS, "Inversion Time");
	public static final TagKey NumberOfAverages = registerTag(24, 131, StandardTags.tagDS, "Number of Averages");
	public static final TagKey ImagingFrequency = registerTag(24, 132, StandardTags.tagDS, "Imaging Frequency");
	public static final TagKey ImagedNucleus = registerTag(24, 133, StandardTags.tagSH, "Imaged Nucleus");
	public static final TagKey EchoNumbers = registerTag(24, 134, StandardTags.tagIS, "Echo Numbers(s)");
	public static final TagKey MagneticFieldStrength = registerTag(24, 135, StandardTags.tagDS, "Magnetic Field Strength");
	public static final TagKey SpacingBetweenSlices = registerTag(24, 136, StandardTags.tagDS, "Spacing Between Slices");
	public static final TagKey NumberOfPhaseEncodingSteps = registerTag(24, 137, StandardTags.tagIS,
			"Number of Phase Encoding Steps");
	/**
	 * 144 is 0x0090. Element 0x0092 is not registered, so its packed key makes findTag return
	 * null.
	 */
	public static final TagKey DataCollectionDiameter = registerTag(24, 144, StandardTags.tagDS,
			"Data Collection Diameter");
	/**
	 * 145 is 0x0091, directly after DataCollectionDiameter at 0x0090.
	 */
	public static final TagKey EchoTrainLength = registerTag(24, 145, StandardTags.tagIS, "Echo Train Length");
	/**
	 * 147 is 0x0093; the run then continues with 148 = 0x0094 and 149 = 0x0095.
	 */
	public static final TagKey PercentSampling = registerTag(24, 147, StandardTags.tagDS, "Percent Sampling");
	public static final TagKey PercentPhaseFieldOfView = registerTag(24, 148, StandardTags.tagDS,
			"Percent Phase Field of View");
	public static final TagKey PixelBandwidth = registerTag(24, 149, StandardTags.tagDS, "Pixel Bandwidth");
	/**
	 * 4096 is 0x1000, so this is (0018,1000).
	 */
	public static final TagKey DeviceSerialNumber = registerTag(24, 4096, StandardTags.tagLO, "Device Serial Number");
	/**
	 * 4100 is 0x1004, giving (0018,1004).
	 */
	public static final TagKey PlateId = registerTag(24, 4100, StandardTags.tagLO, "Plate Id");
	/**
	 * 4112, 4114 and 4116 step by two: 0x1010, 0x1012 and 0x1014.
	 */
	public static final TagKey SecondaryCaptureDeviceId = registerTag(24, 4112, StandardTags.tagLO,
			"Secondary Capture Device Id");
	public static final TagKey DateOfSecondaryCapture = registerTag(24, 4114, StandardTags.tagDA,
			"Date of Secondary Capture");
	public static final TagKey TimeOfSecondaryCapture = registerTag(24, 4116, StandardTags.tagTM,
			"Time of Secondary Capture");
	/**
	 * 4118 is 0x1016, 4120 is 0x1018 and 4121 is 0x1019, so the manufacturer, model and software
	 * entries are not evenly spaced.
	 */
	public static final TagKey SecondaryCaptureDeviceManufacturer = registerTag(24, 4118, StandardTags.tagLO,
			"Secondary Capture Device Manufacturer");
	public static final TagKey SecondaryCaptureDeviceManufacturersModelName = registerTag(24, 4120, StandardTags.tagLO,
			"Secondary Capture Device Manufacturer's Model Name");
	public static final TagKey SecondaryCaptureDeviceSoftwareVersions = registerTag(24, 4121, StandardTags.tagLO,
			"Secondary Capture Device Software Versions");
	/**
	 * 4128 is 0x1020, and the next two are 4130 = 0x1022 and 4131 = 0x1023.
	 */
	public static final TagKey SoftwareVersions = registerTag(24, 4128, StandardTags.tagLO, "Software Versions(s)");
	public static final TagKey VideoImageFormatAcquired = registerTag(24, 4130, StandardTags.tagSH,
			"Video Image Format Acquired");
	public static final TagKey DigitalImageFormatAcquired = registerTag(24, 4131, StandardTags.tagLO,
			"Digital Image Format Acquired");
	/**
	 * 4144 is 0x1030, giving (0018,1030).
	 */
	public static final TagKey ProtocolName = registerTag(24, 4144, StandardTags.tagLO, "Protocol Name");
	/**
	 * 4160 is 0x1040. The contrast/bolus entries run 0x1040 through 0x1046.
	 */
	public static final TagKey ContrastBolusRoute = registerTag(24, 4160, StandardTags.tagLO, "Contrast/Bolus Route");
	public static final TagKey ContrastBolusVolume = registerTag(24, 4161, StandardTags.tagDS, "Contrast/Bolus Volume");
	public static final TagKey ContrastBolusStartTime = registerTag(24, 4162, StandardTags.tagTM,
			"Contrast/Bolus Start Time");
	public static final TagKey ContrastBolusStopTime = registerTag(24, 4163, StandardTags.tagTM,
			"Contrast/Bolus Stop Time");
	public static final TagKey ContrastBolusTotalDose = registerTag(24, 4164, StandardTags.tagDS,
			"Contrast/Bolus Total Dose");
	public static final TagKey SyringeCounts = registerTag(24, 4165, StandardTags.tagIS, "Syringe Counts");
	/**
	 * 4176 is 0x1050, a single entry between the contrast/bolus run and the cardiac timing run.
	 */
	public static final TagKey SpatialResolution = registerTag(24, 4176, StandardTags.tagDS, "Spatial Resolution");
	/**
	 * 4192 is 0x1060. The cardiac timing entries run 0x1060 through 0x1066.
	 */
	public static final TagKey TriggerTime = registerTag(24, 4192, StandardTags.tagDS, "trigger Time");
	public static final TagKey TriggerSourceOrType = registerTag(24, 4193, StandardTags.tagLO, "Trigger Source or Type");
	public static final TagKey NominalInterval = registerTag(24, 4194, StandardTags.tagIS, "Nominal Interval");
	public static final TagKey FrameTime = registerTag(24, 4195, StandardTags.tagDS, "Frame Time");
	public static final TagKey CardiacFramingType = registerTag(24, 4196, StandardTags.tagLO, "Cardiac Framing Type");
	public static final TagKey FrameTimeVector = registerTag(24, 4197, StandardTags.tagDS, "Frame Time Vector");
	public static final TagKey FrameDelay = registerTag(24, 4198, StandardTags.tagDS, "Frame Delay");
	/**
	 * 4208 through 4214 are 0x1070 through 0x1076, seven consecutive radiopharmaceutical and
	 * radionuclide elements.
	 */
	public static final TagKey RadiopharmaceuticalRoute = registerTag(24, 4208, StandardTags.tagLO,
			"Radiopharmaceutical Route");
	public static final TagKey RadiopharmaceuticalVolume = registerTag(24, 4209, StandardTags.tagDS,
			"Radiopharmaceutical Volume");
	public static final TagKey RadiopharmaceuticalStartTime = registerTag(24, 4210, StandardTags.tagTM,
			"Radiopharmaceutical Start Time");
	public static final TagKey RadiopharmaceuticalStopTime = registerTag(24, 4211, StandardTags.tagTM,
			"Radiopharmaceutical Stop Time");
	public static final TagKey RadionuclideTotalDose = registerTag(24, 4212, StandardTags.tagDS, "Radionuclide Total Dose");
	public static final TagKey RadionuclideHalfLife = registerTag(24, 4213, StandardTags.tagDS, "Radionuclide Half Life");
	public static final TagKey RadionuclidePositronFraction = registerTag(24, 4214, StandardTags.tagDS,
			"Radionuclide Positron Fraction");
	/**
	 * 4224 is 0x1080. The beat-rejection entries run 0x1080 through 0x1094.
	 */
	public static final TagKey BeatRejectionFlag = registerTag(24, 4224, StandardTags.tagCS, "Beat Rejection Flag");
	public static final TagKey LowRRValue = registerTag(24, 4225, StandardTags.tagIS, "Low R-R Value");
	public static final TagKey HighRRValue = registerTag(24, 4226, StandardTags.tagIS, "high R-R Value");
	public static final TagKey IntervalsAcquired = registerTag(24, 4227, StandardTags.tagIS, "Intervals Acquired");
	public static final TagKey IntervalsRejected = registerTag(24, 4228, StandardTags.tagIS, "Intervals Rejected");
	public static final TagKey PvcRejection = registerTag(24, 4229, StandardTags.tagLO, "PVC Rejection");
	public static final TagKey SkipBeats = registerTag(24, 4230, StandardTags.tagIS, "Skip Beats");
	/**
	 * 4232 is 0x1088; element 0x1087 (4231) before it has no entry.
	 */
	public static final TagKey HeartRate = registerTag(24, 4232, StandardTags.tagIS, "heart Rate");
	/**
	 * 4240 is 0x1090 and 4244 two lines down is 0x1094, the end of the beat-rejection range.
	 */
	public static final TagKey CardiacNumberOfImages = registerTag(24, 4240, StandardTags.tagIS,
			"Cardiac Number of Images");
	public static final TagKey TriggerWindow = registerTag(24, 4244, StandardTags.tagIS, "trigger Window");
	/**
	 * 4352 is 0x1100, so this is (0018,1100).
	 */
	public static final TagKey ReconstructionDiameter = registerTag(24, 4352, StandardTags.tagDS,
			"Reconstruction Diameter");
	/**
	 * 4368 is 0x1110 and 4369 on the next line is 0x1111. The same two element numbers are used in
	 * group 8 for referenced sequences; only the group differs.
	 */
	public static final TagKey DistanceSourceToDetector = registerTag(24, 4368, StandardTags.tagDS,
			"Distance Source to Detector");
	public static final TagKey DistanceSourceToPatient = registerTag(24, 4369, StandardTags.tagDS,
			"Distance Source to Patient");
	/**
	 * 4384 is 0x1120, 4400 on the next line is 0x1130 and 4401 after it is 0x1131.
	 */
	public static final TagKey GantryDetectorTilt = registerTag(24, 4384, StandardTags.tagDS, "Gantry/Detector Tilt");
	public static final TagKey TableHeight = registerTag(24, 4400, StandardTags.tagDS, "table Height");
	public static final TagKey TableTraverse = registerTag(24, 4401, StandardTags.tagDS, "table Traverse");
	/**
	 * 4416 through 4423 are 0x1140 through 0x1147, eight consecutive elements.
	 */
	public static final TagKey RotationDirection = registerTag(24, 4416, StandardTags.tagCS, "Rotation Direction");
	public static final TagKey AngularPosition = registerTag(24, 4417, StandardTags.tagDS, "Angular Position");
	public static final TagKey RadialPosition = registerTag(24, 4418, StandardTags.tagDS, "Radial Position");
	public static final TagKey ScanArc = registerTag(24, 4419, StandardTags.tagDS, "Scan Arc");
	public static final TagKey AngularStep = registerTag(24, 4420, StandardTags.tagDS, "Angular Step");
	public static final TagKey CenterOfRotationOffset = registerTag(24, 4421, StandardTags.tagDS,
			"Center of Rotation Offset");
	public static final TagKey RotationOffset = registerTag(24, 4422, StandardTags.tagDS, "Rotation Offset");
	public static final TagKey FieldOfViewShape = registerTag(24, 4423, StandardTags.tagCS, "Field of View Shape");
	/**
	 * 4425 is 0x1149; element 0x1148 (4424) has no entry.
	 */
	public static final TagKey FieldOfViewDimensions = registerTag(24, 4425, StandardTags.tagIS,
			"Field of View Dimensions(s)");
	/**
	 * 4432 is 0x1150. The exposure entries run 0x1150 through 0x115E.
	 */
	public static final TagKey ExposureTime = registerTag(24, 4432, StandardTags.tagIS, "Exposure Time");
	/**
	 * 4433 through 4438 are 0x1151 through 0x1156, continuing from ExposureTime at 0x1150.
	 */
	public static final TagKey XRayTubeCurrent = registerTag(24, 4433, StandardTags.tagIS, "X-ray Tube Current");
	public static final TagKey Exposure = registerTag(24, 4434, StandardTags.tagIS, "Exposure");
	public static final TagKey ExposureInUAs = registerTag(24, 4435, StandardTags.tagIS, "Exposure in uAs");
	public static final TagKey AveragePulseWidth = registerTag(24, 4436, StandardTags.tagDS, "Average Pulse Width");
	public static final TagKey RadiationSetting = registerTag(24, 4437, StandardTags.tagCS, "Radiation Setting");
	public static final TagKey RectificationType = registerTag(24, 4438, StandardTags.tagCS, "Rectification Type");
	/**
	 * 4442 is 0x115A and 4446 on the next line is 0x115E.
	 */
	public static final TagKey RadiationMode = registerTag(24, 4442, StandardTags.tagCS, "Radiation Mode");
	public static final TagKey ImageAndFluoroscopyAreaDoseProduct = registerTag(24, 4446, StandardTags.tagDS,
			"Image and Fluoroscopy Area Dose Product");
	/**
	 * 4448, 4449 and 4450 are 0x1160, 0x1161 and 0x1162; 4452 and 4454 below are 0x1164 and
	 * 0x1166.
	 */
	public static final TagKey FilterType = registerTag(24, 4448, StandardTags.tagSH, "Filter Type");
	public static final TagKey TypeOfFilters = registerTag(24, 4449, StandardTags.tagLO, "Type of Filters");
	public static final TagKey IntensifierSize = registerTag(24, 4450, StandardTags.tagDS, "Intensifier Size");
	public static final TagKey ImagerPixelSpacing = registerTag(24, 4452, StandardTags.tagDS, "Imager Pixel Spacing");
	public static final TagKey Grid = registerTag(24, 4454, StandardTags.tagCS, "Grid");
	/**
	 * 4464 is 0x1170.
	 */
	public static final TagKey GeneratorPower = registerTag(24, 4464, StandardTags.tagIS, "Generator Power");
	/**
	 * 4480 through 4484 are 0x1180 through 0x1184, five consecutive elements.
	 */
	public static final TagKey CollimatorGridName = registerTag(24, 4480, StandardTags.tagSH, "Collimator/grid Name");
	public static final TagKey CollimatorType = registerTag(24, 4481, StandardTags.tagCS, "Collimator Type");
	public static final TagKey FocalDistance = registerTag(24, 4482, StandardTags.tagIS, "Focal Distance");
	public static final TagKey XFocusCenter = registerTag(24, 4483, StandardTags.tagDS, "X Focus Center");
	public static final TagKey YFocusCenter = registerTag(24, 4484, StandardTags.tagDS, "Y Focus Center");
	/**
	 * 4496 is 0x1190 and 4497 on the next line is 0x1191.
	 */
	public static final TagKey FocalSpots = registerTag(24, 4496, StandardTags.tagDS, "Focal Spot(s)");
	public static final TagKey AnodeTargetMaterial = registerTag(24, 4497, StandardTags.tagCS, "Anode Target Material");
	/**
	 * 4512 is 0x11A0 and 4514 on the next line is 0x11A2, the last entries before the 0x12xx
	 * calibration block.
	 */
	public static final TagKey BodyPartThickness = registerTag(24, 4512, StandardTags.tagDS, "Body Part Thickness");
	public static final TagKey CompressionForce = registerTag(24, 4514, StandardTags.tagDS, "Compression Force");
	/**
	 * 4608 is 0x1200 and 4609 is 0x1201.
	 */
	public static final TagKey DateOfLastCalibration = registerTag(24, 4608, StandardTags.tagDA, "Date of Last Calibration");
	public static final TagKey TimeOfLastCalibration = registerTag(24, 4609, StandardTags.tagTM, "Time of Last Calibration");
	/**
	 * 4624 is 0x1210, giving (0018,1210).
	 */
	public static final TagKey ConvolutionKernel = registerTag(24, 4624, StandardTags.tagSH, "Convolution Kernel");
	/**
	 * 4674 is 0x1242 and 4675 on the next line is 0x1243.
	 */
	public static final TagKey ActualFrameDuration = registerTag(24, 4674, StandardTags.tagIS, "Actual Frame Duration");
	public static final TagKey CountRate = registerTag(24, 4675, StandardTags.tagIS, "Count Rate");
	/**
	 * 4688 and 4689 are 0x1250 and 0x1251; 4704 and 4705 below are 0x1260 and 0x1261.
	 */
	public static final TagKey ReceiveCoilName = registerTag(24, 4688, StandardTags.tagSH, "Receive Coil Name");
	public static final TagKey TransmitCoilName = registerTag(24, 4689, StandardTags.tagSH, "Transmit Coil Name");
	public static final TagKey PlateType = registerTag(24, 4704, StandardTags.tagSH, "Plate Type");
	public static final TagKey PhosphorType = registerTag(24, 4705, StandardTags.tagLO, "Phosphor Type");
	/**
	 * 4864 is 0x1300, so this is (0018,1300).
	 */
	public static final TagKey ScanVelocity = registerTag(24, 4864, StandardTags.tagIS, "Scan Velocity");
	/**
	 * 4865 is 0x1301 and 4866 on the next line is 0x1302.
	 */
	public static final TagKey WholeBodyTechnique = registerTag(24, 4865, StandardTags.tagCS, "Whole Body Technique");
	public static final TagKey ScanLength = registerTag(24, 4866, StandardTags.tagIS, "Scan Length");
	/**
	 * 4880 is 0x1310, so this is (0018,1310).
	 */
	public static final TagKey AcquisitionMatrix = registerTag(24, 4880, StandardTags.tagUS, "Acquisition Matrix");
	/**
	 * 4882 is 0x1312, 4884 is 0x1314, 4885 is 0x1315 and 4886 is 0x1316.
	 */
	public static final TagKey InPlanePhaseEncodingDirection = registerTag(24, 4882, StandardTags.tagCS,
			"In-plane Phase Encoding Direction");
	public static final TagKey FlipAngle = registerTag(24, 4884, StandardTags.tagDS, "Flip Angle");
	public static final TagKey VariableFlipAngleFlag = registerTag(24, 4885, StandardTags.tagCS,
			"Variable Flip Angle Flag");
	public static final TagKey Sar = registerTag(24, 4886, StandardTags.tagDS, "SAR");
	/**
	 * 4888 is 0x1318; element 0x1317 (4887) has no entry.
	 */
	public static final TagKey DbDt = registerTag(24, 4888, StandardTags.tagDS, "dB/dt");
	/**
	 * 5120 is 0x1400, so this is (0018,1400).
	 */
	public static final TagKey AcquisitionDeviceProcessingDescription = registerTag(24, 5120, StandardTags.tagLO,
			"Acquisition Device Processing Description");
	/**
	 * 5121 through 5125 are 0x1401 through 0x1405, following the description at 0x1400.
	 */
	public static final TagKey AcquisitionDeviceProcessingCode = registerTag(24, 5121, StandardTags.tagLO,
			"Acquisition Device Processing Code");
	public static final TagKey CassetteOrientation = registerTag(24, 5122, StandardTags.tagCS, "Cassette Orientation");
	public static final TagKey CassetteSize = registerTag(24, 5123, StandardTags.tagCS, "Cassette Size");
	public static final TagKey ExposuresOnPlate = registerTag(24, 5124, StandardTags.tagUS, "Exposures on Plate");
	public static final TagKey RelativeXRayExposure = registerTag(24, 5125, StandardTags.tagIS,
			"Relative X-Ray Exposure");
	/**
	 * 5200 is 0x1450, a single entry between the 0x140x run and the positioner run at 0x1500.
	 */
	public static final TagKey ColumnAngulation = registerTag(24, 5200, StandardTags.tagCS, "Column Angulation");
	/**
	 * 5376 is 0x1500. The positioner and detector angles run 0x1500 through 0x1531.
	 */
	public static final TagKey PositionerMotion = registerTag(24, 5376, StandardTags.tagCS, "Positioner Motion");
	/**
	 * 5384 is 0x1508.
	 */
	public static final TagKey PositionerType = registerTag(24, 5384, StandardTags.tagCS, "Positioner Type");
	/**
	 * 5392 and 5393 are 0x1510 and 0x1511; 5408 and 5409 below are 0x1520 and 0x1521.
	 */
	public static final TagKey PositionerPrimaryAngle = registerTag(24, 5392, StandardTags.tagDS,
			"Positioner Primary Angle");
	public static final TagKey PositionerSecondaryAngle = registerTag(24, 5393, StandardTags.tagDS,
			"Positioner Secondary Angle");
	public static final TagKey PositionerPrimaryAngleIncrement = registerTag(24, 5408, StandardTags.tagDS,
			"Positioner Primary Angle Increment");
	public static final TagKey PositionerSecondaryAngleIncrement = registerTag(24, 5409, StandardTags.tagDS,
			"Positioner Secondary Angle Increment");
	/**
	 * 5424 and 5425 are 0x1530 and 0x1531.
	 */
	public static final TagKey DetectorPrimaryAngle = registerTag(24, 5424, StandardTags.tagDS, "Detector Primary Angle");
	public static final TagKey DetectorSecondaryAngle = registerTag(24, 5425, StandardTags.tagDS,
			"Detector Secondary Angle");
	/**
	 * 5632 is 0x1600. The shutter edges run 0x1602 through 0x1608 in steps of two, matching the
	 * collimator edges at 0x1702 through 0x1708.
	 */
	public static final TagKey ShutterShape = registerTag(24, 5632, StandardTags.tagCS, "Shutter Shape");
	/**
	 * 5634 is 0x1602, the first of the four shutter edges.
	 */
	public static final TagKey ShutterLeftVerticalEdge = registerTag(24, 5634, StandardTags.tagIS,
			"Shutter Left Vertical Edge");
	public static final TagKey ShutterRightVerticalEdge = registerTag(24, 5636, StandardTags.tagIS,
			"Shutter Right Vertical Edge");
	public static final TagKey ShutterUpperHorizontalEdge = registerTag(24, 5638, StandardTags.tagIS,
			"Shutter Upper Horizontal Edge");
	public static final TagKey ShutterLowerHorizontalEdge = registerTag(24, 5640, StandardTags.tagIS,
			"Shutter Lower Horizontal Edge");
	/**
	 * 5648 is 0x1610, 5650 on the next line is 0x1612 and 5664 after it is 0x1620.
	 */
	public static final TagKey CenterOfCircularShutter = registerTag(24, 5648, StandardTags.tagIS,
			"Center of Circular Shutter");
	public static final TagKey RadiusOfCircularShutter = registerTag(24, 5650, StandardTags.tagIS,
			"Radius of Circular Shutter");
	public static final TagKey VerticesOfThePolygonalShutter = registerTag(24, 5664, StandardTags.tagIS,
			"Vertices of the Polygonal Shutter");
	/**
	 * 5888 is 0x1700, so this is (0018,1700).
	 */
	public static final TagKey CollimatorShape = registerTag(24, 5888, StandardTags.tagIS, "Collimator Shape");
	/**
	 * 5890 is 0x1702, exactly 256 above ShutterLeftVerticalEdge: 5634 + 256 = 5890. The collimator
	 * edges keep the shutter's steps of two.
	 */
	public static final TagKey CollimatorLeftVerticalEdge = registerTag(24, 5890, StandardTags.tagIS,
			"Collimator Left Vertical Edge");
	public static final TagKey CollimatorRightVerticalEdge = registerTag(24, 5892, StandardTags.tagIS,
			"Collimator Right Vertical Edge");
	public static final TagKey CollimatorUpperHorizontalEdge = registerTag(24, 5894, StandardTags.tagIS,
			"Collimator Upper Horizontal Edge");
	public static final TagKey CollimatorLowerHorizontalEdge = registerTag(24, 5896, StandardTags.tagIS,
			"Collimator Lower Horizontal Edge");
	/**
	 * 5904 is 0x1710, 5906 is 0x1712 and 5920 is 0x1720; each is a shutter element, 5648, 5650 or
	 * 5664, plus 256.
	 */
	public static final TagKey CenterOfCircularCollimator = registerTag(24, 5904, StandardTags.tagIS,
			"Center of Circular Collimator");
	public static final TagKey RadiusOfCircularCollimator = registerTag(24, 5906, StandardTags.tagIS,
			"Radius of Circular Collimator");
	public static final TagKey VerticesOfThePolygonalCollimator = registerTag(24, 5920, StandardTags.tagIS,
			"Vertices of the Polygonal Collimator");
	/**
	 * 20480 is 0x5000, so this is (0018,5000).
	 */
	public static final TagKey OutputPower = registerTag(24, 20480, StandardTags.tagSH, "Output Power");
	/**
	 * 20496 is 0x5010 and 20498 on the next line is 0x5012.
	 */
	public static final TagKey TransducerData = registerTag(24, 20496, StandardTags.tagLO, "Transducer Data");
	public static final TagKey FocusDepth = registerTag(24, 20498, StandardTags.tagDS, "Focus Depth");
	/**
	 * 20512 and 20513 are 0x5020 and 0x5021; 20514 below is 0x5022.
	 */
	public static final TagKey ProcessingFunction = registerTag(24, 20512, StandardTags.tagLO, "Processing Function");
	public static final TagKey PostprocessingFunction = registerTag(24, 20513, StandardTags.tagLO,
			"Postprocessing Function");
	public static final TagKey MechanicalIndex = registerTag(24, 20514, StandardTags.tagDS, "Mechanical Index");
	/**
	 * 20516 is 0x5024, then 20518 through 20521 run 0x5026 through 0x5029, so 0x5025 alone is
	 * skipped here.
	 */
	public static final TagKey BoneThermalIndex = registerTag(24, 20516, StandardTags.tagDS, "Bone Thermal Index");
	public static final TagKey CranialThermalIndex = registerTag(24, 20518, StandardTags.tagDS, "Cranial Thermal Index");
	public static final TagKey SoftTissueThermalIndex = registerTag(24, 20519, StandardTags.tagDS,
			"Soft Tissue Thermal Index");
	public static final TagKey SoftTissueFocusThermalIndex = registerTag(24, 20520, StandardTags.tagDS,
			"Soft Tissue-focus Thermal Index");
	public static final TagKey SoftTissueSurfaceThermalIndex = registerTag(24, 20521, StandardTags.tagDS,
			"Soft Tissue-surface Thermal Index");
	/**
	 * 20560 is 0x5050.
	 */
	public static final TagKey DepthOfScanField = registerTag(24, 20560, StandardTags.tagIS, "Depth of Scan Field");
	/**
	 * 20736 is 0x5100, so this is (0018,5100).
	 */
	public static final TagKey PatientPosition = registerTag(24, 20736, StandardTags.tagCS, "Patient Position");
	/**
	 * 20737 is 0x5101 and 20740 on the next line is 0x5104.
	 */
	public static final TagKey ViewPosition = registerTag(24, 20737, StandardTags.tagCS, "View Position");
	public static final TagKey ProjectionEponymousNameCodeSequence = registerTag(24, 20740, StandardTags.tagSQ,
			"Projection Eponymous Name Code Sequence");
	/**
	 * 21008 is 0x5210 and 21010 is 0x5212.
	 */
	public static final TagKey ImageTransformationMatrix = registerTag(24, 21008, StandardTags.tagDS,
			"Image Transformation Matrix");
	public static final TagKey ImageTranslationVector = registerTag(24, 21010, StandardTags.tagDS,
			"Image Translation Vector");
	/**
	 * 24576 is 0x6000, so this is (0018,6000).
	 */
	public static final TagKey Sensitivity = registerTag(24, 24576, StandardTags.tagDS, "Sensitivity");
	/**
	 * 24593 is 0x6011. The ultrasound region entries that follow run 0x6012 through 0x605A.
	 */
	public static final TagKey SequenceOfUltrasoundRegions = registerTag(24, 24593, StandardTags.tagSQ,
			"Sequence of Ultrasound Regions");
	/**
	 * 24594 is 0x6012; the region fields step by two, 24596 = 0x6014 and 24598 = 0x6016.
	 */
	public static final TagKey RegionSpatialFormat = registerTag(24, 24594, StandardTags.tagUS, "Region Spatial Format");
	public static final TagKey RegionDataType = registerTag(24, 24596, StandardTags.tagUS, "Region Data Type");
	public static final TagKey RegionFlags = registerTag(24, 24598, StandardTags.tagUL, "Region Flags");
	/**
	 * 24600 through 24606 are 0x6018, 0x601A, 0x601C and 0x601E; all four use tagUL.
	 */
	public static final TagKey RegionLocationMinX0 = registerTag(24, 24600, StandardTags.tagUL,
			"Region Location Min X0");
	public static final TagKey RegionLocationMinY0 = registerTag(24, 24602, StandardTags.tagUL,
			"Region Location Min Y0");
	public static final TagKey RegionLocationMaxX1 = registerTag(24, 24604, StandardTags.tagUL,
			"Region Location Max X1");
	public static final TagKey RegionLocationMaxY1 = registerTag(24, 24606, StandardTags.tagUL,
			"Region Location Max Y1");
	/**
	 * 24608 is 0x6020 and 24610 on the next line is 0x6022; these two use tagSL, the signed long
	 * descriptor.
	 */
	public static final TagKey ReferencePixelX0 = registerTag(24, 24608, StandardTags.tagSL, "Reference Pixel X0");
	public static final TagKey ReferencePixelY0 = registerTag(24, 24610, StandardTags.tagSL, "Reference Pixel Y0");
	/**
	 * 24612 and 24614 are 0x6024 and 0x6026.
	 */
	public static final TagKey PhysicalUnitsXDirection = registerTag(24, 24612, StandardTags.tagUS,
			"Physical Units X Direction");
	public static final TagKey PhysicalUnitsYDirection = registerTag(24, 24614, StandardTags.tagUS,
			"Physical Units Y Direction");
	/**
	 * 24616 through 24622 are 0x6028, 0x602A, 0x602C and 0x602E, all registered with tagFD.
	 */
	public static final TagKey ReferencePixelPhysicalValueX = registerTag(24, 24616, StandardTags.tagFD,
			"Reference Pixel Physical Value X");
	public static final TagKey ReferencePixelPhysicalValueY = registerTag(24, 24618, StandardTags.tagFD,
			"Reference Pixel Physical Value Y");
	public static final TagKey PhysicalDeltaX = registerTag(24, 24620, StandardTags.tagFD, "Physical Delta X");
	public static final TagKey PhysicalDeltaY = registerTag(24, 24622, StandardTags.tagFD, "Physical Delta Y");
	/**
	 * 24624 is 0x6030 and 24625 on the next line is 0x6031, the one odd step in this otherwise
	 * even run.
	 */
	public static final TagKey TransducerFrequency = registerTag(24, 24624, StandardTags.tagUL, "transducer Frequency");
	public static final TagKey TransducerType = registerTag(24, 24625, StandardTags.tagCS, "Transducer Type");
	/**
	 * 24626 is 0x6032, 24628 below is 0x6034 and 24630 is 0x6036.
	 */
	public static final TagKey PulseRepetitionFrequency = registerTag(24, 24626, StandardTags.tagUL,
			"Pulse Repetition Frequency");
	public static final TagKey DopplerCorrectionAngle = registerTag(24, 24628, StandardTags.tagFD,
			"Doppler Correction Angle");
	public static final TagKey SteeringAngle = registerTag(24, 24630, StandardTags.tagFD, "steering Angle");
	/**
	 * The Doppler and tm-line positions come in pairs. The even element is the retired UL form and
	 * the following odd element is the SL form; for example, 24632 is 0x6038 (retired) and 24633
	 * is 0x6039. Keep the pairs adjacent so each retired entry stays beside its replacement.
	 */
	public static final TagKey DopplerSampleVolumeXPositionRetired = registerTag(24, 24632, StandardTags.tagUL,
			"Doppler Sample Volume X Position (Retired)");
	public static final TagKey DopplerSampleVolumeXPosition = registerTag(24, 24633, StandardTags.tagSL,
			"Doppler Sample Volume X Position");
	public static final TagKey DopplerSampleVolumeYPositionRetired = registerTag(24, 24634, StandardTags.tagUL,
			"Doppler Sample Volume Y Position (Retired)");
	public static final TagKey DopplerSampleVolumeYPosition = registerTag(24, 24635, StandardTags.tagSL,
			"Doppler Sample Volume Y Position");
	public static final TagKey TmLinePositionX0Retired = registerTag(24, 24636, StandardTags.tagUL,
			"tm-Line Position X0 (Retired)");
	/**
	 * 24637 is 0x603D, the tagSL partner of the retired entry 24636 = 0x603C just above.
	 */
	public static final TagKey TmLinePositionX0 = registerTag(24, 24637, StandardTags.tagSL, "tm-Line Position X0");
	public static final TagKey TmLinePositionY0Retired = registerTag(24, 24638, StandardTags.tagUL,
			"tm-Line Position Y0 (Retired)");
	/**
	 * 24639 is 0x603F, after its retired partner 24638 = 0x603E.
	 */
	public static final TagKey TmLinePositionY0 = registerTag(24, 24639, StandardTags.tagSL, "tm-Line Position Y0");
	public static final TagKey TmLinePositionX1Retired = registerTag(24, 24640, StandardTags.tagUL,
			"tm-Line Position X1 (Retired)");
	/**
	 * 24641 is 0x6041, after its retired partner 24640 = 0x6040.
	 */
	public static final TagKey TmLinePositionX1 = registerTag(24, 24641, StandardTags.tagSL, "tm-Line Position X1");
	public static final TagKey TmLinePositionY1Retired = registerTag(24, 24642, StandardTags.tagUL,
			"tm-Line Position Y1 (Retired)");
	/**
	 * 24643 is 0x6043, after its retired partner 24642 = 0x6042; this closes the six position
	 * pairs.
	 */
	public static final TagKey TmLinePositionY1 = registerTag(24, 24643, StandardTags.tagSL, "tm-Line Position Y1");
	/**
	 * 24644 is 0x6044.
	 */
	public static final TagKey PixelComponentOrganization = registerTag(24, 24644, StandardTags.tagUS,
			"Pixel Component Organization");
	/**
	 * 24646 is 0x6046; the pixel component entries step by two from 0x6044 up to 24654 = 0x604E.
	 */
	public static final TagKey PixelComponentMask = registerTag(24, 24646, StandardTags.tagUL, "Pixel Component Mask");
	/**
	 * 24648 is 0x6048 and 24650 two lines down is 0x604A, both registered with tagUL.
	 */
	public static final TagKey PixelComponentRangeStart = registerTag(24, 24648, StandardTags.tagUL,
			"Pixel Component Range Start");
	public static final TagKey PixelComponentRangeStop = registerTag(24, 24650, StandardTags.tagUL,
			"Pixel Component Range Stop");
	/**
	 * 24652 is 0x604C and 24654 on the next line is 0x604E; both use tagUS.
	 */
	public static final TagKey PixelComponentPhysicalUnits = registerTag(24, 24652, StandardTags.tagUS,
			"Pixel Component Physical Units");
	public static final TagKey PixelComponentDataType = registerTag(24, 24654, StandardTags.tagUS,
			"Pixel Component Data Type");
	/**
	 * 24656 is 0x6050. The break-point and table entries run through 0x605A.
	 */
	public static final TagKey NumberOfTableBreakPoints = registerTag(24, 24656, StandardTags.tagUL,
			"Number of Table Break Points");
	/**
	 * 24658 is 0x6052 and 24660 on the next line is 0x6054; the Y table uses tagFD where the X
	 * table uses tagUL.
	 */
	public static final TagKey TableOfXBreakPoints = registerTag(24, 24658, StandardTags.tagUL,
			"table of X Break Points");
	public static final TagKey TableOfYBreakPoints = registerTag(24, 24660, StandardTags.tagFD,
			"Table of Y Break Points");
	/**
	 * 24662 is 0x6056, 24664 below is 0x6058 and 24666 is 0x605A.
	 */
	public static final TagKey NumberOfTableEntries = registerTag(24, 24662, StandardTags.tagUL,
			"Number of Table Entries");
	public static final TagKey TableOfPixelValues = registerTag(24, 24664, StandardTags.tagUL, "table of Pixel Values");
	public static final TagKey TableOfParameterValues = registerTag(24, 24666, StandardTags.tagUL,
			"table of Parameter Values");
	/**
	 * 28672 is 0x7000, so this is (0018,7000). The detector entries run through 0x7064 and 0x7065.
	 */
	public static final TagKey DetectorConditionsNominalFlag = registerTag(24, 28672, StandardTags.tagCS,
			"Detector Conditions Nominal Flag");
	/**
	 * 28673 is 0x7001; 0x7002 and 0x7003 (28674 and 28675) have no entries.
	 */
	public static final TagKey DetectorTemperature = registerTag(24, 28673, StandardTags.tagDS, "Detector Temperature");
	/**
	 * 28676, 28677 and 28678 are 0x7004, 0x7005 and 0x7006.
	 */
	public static final TagKey DetectorType = registerTag(24, 28676, StandardTags.tagCS, "Detector Type");
	public static final TagKey DetectorConfiguration = registerTag(24, 28677, StandardTags.tagCS, "Detector Configuration");
	public static final TagKey DetectorDescription = registerTag(24, 28678, StandardTags.tagLT, "Detector Description");
	/**
	 * 28680 is 0x7008 and 28682 on the next line is 0x700A.
	 */
	public static final TagKey DetectorMode = registerTag(24, 28680, StandardTags.tagLT, "Detector Mode");
	public static final TagKey DetectorId = registerTag(24, 28682, StandardTags.tagSH, "Detector Id");
	/**
	 * 28684 is 0x700C and 28686 on the next line is 0x700E, the date and time pair with tagDA and
	 * tagTM.
	 */
	public static final TagKey DateOfLastDetectorCalibration = registerTag(24, 28684, StandardTags.tagDA,
			"Date of Last Detector Calibration");
	public static final TagKey TimeOfLastDetectorCalibration = registerTag(24, 28686, StandardTags.tagTM,
			"Time of Last Detector Calibration");
	/**
	 * 28688, 28689 and 28690 are 0x7010, 0x7011 and 0x7012.
	 */
	public static final TagKey ExposuresOnDetectorSinceLastCalibration = registerTag(24, 28688, StandardTags.tagIS,
			"Exposures on Detector Since Last Calibration");
	public static final TagKey ExposuresOnDetectorSinceManufactured = registerTag(24, 28689, StandardTags.tagIS,
			"Exposures on Detector Since Manufactured");
	public static final TagKey DetectorTimeSinceLastExposure = registerTag(24, 28690, StandardTags.tagDS,
			"Detector Time Since Last Exposure");
	/**
	 * 28692 is 0x7014 and 28694 on the next line is 0x7016.
	 */
	public static final TagKey DetectorActiveTime = registerTag(24, 28692, StandardTags.tagDS, "Detector Active Time");
	public static final TagKey DetectorActivationOffsetFromExposure = registerTag(24, 28694, StandardTags.tagDS,
			"Detector Activation Offset From Exposure");
	/**
	 * 28698 is 0x701A; 0x7018 (28696) has no entry.
	 */
	public static final TagKey DetectorBinning = registerTag(24, 28698, StandardTags.tagDS, "Detector Binning");
	/**
	 * 28704 is 0x7020 and 28706 on the next line is 0x7022.
	 */
	public static final TagKey DetectorElementPhysicalSize = registerTag(24, 28704, StandardTags.tagDS,
			"Detector Element Physical Size");
	public static final TagKey DetectorElementSpacing = registerTag(24, 28706, StandardTags.tagDS,
			"Detector Element Spacing");
	/**
	 * 28708, 28710 and 28712 are 0x7024, 0x7026 and 0x7028.
	 */
	public static final TagKey DetectorActiveShape = registerTag(24, 28708, StandardTags.tagCS, "Detector Active Shape");
	public static final TagKey DetectorActiveDimensions = registerTag(24, 28710, StandardTags.tagDS,
			"Detector Active Dimension(s)");
	public static final TagKey DetectorActiveOrigin = registerTag(24, 28712, StandardTags.tagDS, "Detector Active Origin");
	/**
	 * 28720 is 0x7030.
	 */
	public static final TagKey FieldOfViewOrigin = registerTag(24, 28720, StandardTags.tagDS, "Field of View Origin");
	/**
	 * 28722 is 0x7032 and 28724 on the next line is 0x7034.
	 */
	public static final TagKey FieldOfViewRotation = registerTag(24, 28722, StandardTags.tagDS, "Field of View Rotation");
	public static final TagKey FieldOfViewHorizontalFlip = registerTag(24, 28724, StandardTags.tagCS,
			"Field of View Horizontal Flip");
	/**
	 * 28736 is 0x7040.
	 */
	public static final TagKey GridAbsorbingMaterial = registerTag(24, 28736, StandardTags.tagLT, "Grid Absorbing Material");
	/**
	 * 28737 is 0x7041 and 28738 on the next line is 0x7042.
	 */
	public static final TagKey GridSpacingMaterial = registerTag(24, 28737, StandardTags.tagLT, "Grid Spacing Material");
	public static final TagKey GridThickness = registerTag(24, 28738, StandardTags.tagDS, "Grid Thickness");
	/**
	 * 28740, 28742 and 28744 are 0x7044, 0x7046 and 0x7048; 28748 below is 0x704C.
	 */
	public static final TagKey GridPitch = registerTag(24, 28740, StandardTags.tagDS, "Grid Pitch");
	public static final TagKey GridAspectRatio = registerTag(24, 28742, StandardTags.tagIS, "Grid Aspect Ratio");
	public static final TagKey GridPeriod = registerTag(24, 28744, StandardTags.tagDS, "Grid Period");
	public static final TagKey GridFocalDistance = registerTag(24, 28748, StandardTags.tagDS, "Grid Focal Distance");
	/**
	 * 28752 is 0x7050.
	 */
	public static final TagKey FilterMaterial = registerTag(24, 28752, StandardTags.tagLT, "Filter Material");
	/**
	 * 28754 is 0x7052 and 28756 on the next line is 0x7054.
	 */
	public static final TagKey FilterThicknessMinimum = registerTag(24, 28754, StandardTags.tagDS,
			"Filter Thickness Minimum");
	public static final TagKey FilterThicknessMaximum = registerTag(24, 28756, StandardTags.tagDS,
			"Filter Thickness Maximum");
	/**
	 * 28768 is 0x7060.
	 */
	public static final TagKey ExposureControlMode = registerTag(24, 28768, StandardTags.tagCS, "Exposure Control Mode");
	/**
	 * 28770 is 0x7062; ExposureStatus and PhototimerSetting after it are 28772 = 0x7064 and 28773
	 * = 0x7065.
	 */
	public static final TagKey ExposureControlModeDescription = registerTag(24, 28770, StandardTags.tagLT,
			"Exposure Control Mode Description");
	public static final TagKey ExposureStatus = registerTag(24, 28772, StandardTags.tagCS, "Exposure Status");
	public static final TagKey PhototimerSetting = registerTag(24, 28773, StandardTags.tagDS, "Phototimer Setting");
	/**
	 * Group 32 is 0x0020. 13 is 0x000D and 14 is 0x000E, so these are (0020,000D) and (0020,000E).
	 */
	public static final TagKey StudyInstanceUid = registerTag(32, 13, StandardTags.tagUI, "Study Instance Uid");
	/**
	 * 14 is 0x000E, directly after StudyInstanceUid at 0x000D.
	 */
	public static final TagKey SeriesInstanceUid = registerTag(32, 14, StandardTags.tagUI, "Series Instance Uid");
	/**
	 * 16 through 24 are 0x0010 through 0x0018, nine consecutive elements with no gaps.
	 */
	public static final TagKey StudyId = registerTag(32, 16, StandardTags.tagSH, "Study Id");
	public static final TagKey SeriesNumber = registerTag(32, 17, StandardTags.tagIS, "Series Number");
	public static final TagKey AcquisitionNumber = registerTag(32, 18, StandardTags.tagIS, "Acquisition Number");
	public static final TagKey InstanceNumber = registerTag(32, 19, StandardTags.tagIS, "Instance Number");
	public static final TagKey IsotopeNumber = registerTag(32, 20, StandardTags.tagIS, "Isotope Number");
	public static final TagKey PhaseNumber = registerTag(32, 21, StandardTags.tagIS, "Phase Number");
	public static final TagKey IntervalNumber = registerTag(32, 22, StandardTags.tagIS, "Interval Number");
	public static final TagKey TimeSlotNumber = registerTag(32, 23, StandardTags.tagIS, "time Slot Number");
	public static final TagKey AngleNumber = registerTag(32, 24, StandardTags.tagIS, "Angle Number");
	/**
	 * 32 is 0x0020, 34 on the next line is 0x0022 and 36 after it is 0x0024.
	 */
	public static final TagKey PatientOrientation = registerTag(32, 32, StandardTags.tagCS, "Patient Orientation");
	public static final TagKey OverlayNumber = registerTag(32, 34, StandardTags.tagUS, "Overlay Number");
	public static final TagKey CurveNumber = registerTag(32, 36, StandardTags.tagUS, "Curve Number");
	/**
	 * 48 is 0x0030, 50 is 0x0032 and 55 is 0x0037.
	 */
	public static final TagKey ImagePosition = registerTag(32, 48, StandardTags.tagDS, "Image Position");
	public static final TagKey ImagePositionPatient = registerTag(32, 50, StandardTags.tagDS, "Image Position (Patient)");
	public static final TagKey ImageOrientationPatient = registerTag(32, 55, StandardTags.tagDS,
			"Image Orientation (Patient)");
	/**
	 * 80 is 0x0050, giving (0020,0050).
	 */
	public static final TagKey Location = registerTag(32, 80, StandardTags.tagDS, "Location");
	/**
	 * 82 is 0x0052, so this is (0020,0052).
	 */
	public static final TagKey FrameOfReferenceUid = registerTag(32, 82, StandardTags.tagUI, "Frame of Reference Uid");
	/**
	 * 96 is 0x0060, 112 on the next line is 0x0070 and 128 after it is 0x0080.
	 */
	public static final TagKey Laterality = registerTag(32, 96, StandardTags.tagCS, "Laterality");
	public static final TagKey ImageGeometryType = registerTag(32, 112, StandardTags.tagLO, "Image Geometry Type");
	public static final TagKey MaskingImage = registerTag(32, 128, StandardTags.tagUI, "Masking Image");
	/**
	 * 256 is 0x0100, 261 is 0x0105 and 272 is 0x0110.
	 */
	public static final TagKey TemporalPositionIdentifier = registerTag(32, 256, StandardTags.tagIS,
			"temporal Position Identifier");
	public static final TagKey NumberOfTemporalPositions = registerTag(32, 261, StandardTags.tagIS,
			"Number of Temporal Positions");
	public static final TagKey TemporalResolution = registerTag(32, 272, StandardTags.tagDS, "temporal Resolution");
	/**
	 * 4096 is 0x1000, so this is (0020,1000).
	 */
	public static final TagKey SeriesInStudy = registerTag(32, 4096, StandardTags.tagIS, "Series in Study");
	/**
	 * 4098 is 0x1002 and 4100 on the next line is 0x1004.
	 */
	public static final TagKey ImagesInAcquisition = registerTag(32, 4098, StandardTags.tagIS, "Images in Acquisition");
	public static final TagKey AcquisitionsInStudy = registerTag(32, 4100, StandardTags.tagIS, "Acquisitions in Study");
	/**
	 * 4160 is 0x1040 and 4161 is 0x1041.
	 */
	public static final TagKey PositionReferenceIndicator = registerTag(32, 4160, StandardTags.tagLO,
			"Position Reference Indicator");
	public static final TagKey SliceLocation = registerTag(32, 4161, StandardTags.tagDS, "Slice Location");
	/**
	 * 4208 is 0x1070.
	 */
	public static final TagKey OtherStudyNumbers = registerTag(32, 4208, StandardTags.tagIS, "Other Study Numbers");
	/**
	 * 4608 is 0x1200. The patient-related and study-related counts step by two up to 0x1208.
	 */
	public static final TagKey NumberOfPatientRelatedStudies = registerTag(32, 4608, StandardTags.tagIS,
			"Number of Patient Related Studies");
	/**
	 * 4610 is 0x1202; the counts after it are 4612 = 0x1204, 4614 = 0x1206 and 4616 = 0x1208.
	 */
	public static final TagKey NumberOfPatientRelatedSeries = registerTag(32, 4610, StandardTags.tagIS,
			"Number of Patient Related Series");
	public static final TagKey NumberOfPatientRelatedInstances = registerTag(32, 4612, StandardTags.tagIS,
			"Number of Patient Related Instances");
	public static final TagKey NumberOfStudyRelatedSeries = registerTag(32, 4614, StandardTags.tagIS,
			"Number of Study Related Series");
	public static final TagKey NumberOfStudyRelatedInstances = registerTag(32, 4616, StandardTags.tagIS,
			"Number of Study Related Instances");
	/**
	 * 16384 is 0x4000, so this is (0020,4000).
	 */
	public static final TagKey ImageComments = registerTag(32, 16384, StandardTags.tagLT, "Image Comments");
	/**
	 * Group 40 is 0x0028 and holds the image pixel description. 2 is 0x0002, so this is
	 * (0028,0002).
	 */
	public static final TagKey SamplesPerPixel = registerTag(40, 2, StandardTags.tagUS, "Samples per Pixel.");
	/**
	 * 4 is 0x0004, 6 below is 0x0006 and 8 is 0x0008.
	 */
	public static final TagKey PhotometricInterpretation = registerTag(40, 4, StandardTags.tagCS,
			"Photometric Interpretation.");
	public static final TagKey PlanarConfiguration = registerTag(40, 6, StandardTags.tagUS, "Planar Configuration.");
	public static final TagKey NumberOfFrames = registerTag(40, 8, StandardTags.tagIS, "Number of Frames.");
	/**
	 * 9 is 0x0009. It is the only entry in this class registered with tagAT.
	 */
	public static final TagKey FrameIncrementPointer = registerTag(40, 9, StandardTags.tagAT, "Frame Increment Pointer");
	/**
	 * Elements 16 and 17 are 0x0010 and 0x0011, the row and column counts.
	 */
	public static final TagKey NumberOfRowsInTheImage = registerTag(40, 16, StandardTags.tagUS, "Number of rows in the image.");
	public static final TagKey NumberOfColumnsInTheImage = registerTag(40, 17, StandardTags.tagUS,
			"Number of columns in the image.");
	/**
	 * 48, 49 and 50 are 0x0030, 0x0031 and 0x0032; 52 below is 0x0034.
	 */
	public static final TagKey PixelSpacing = registerTag(40, 48, StandardTags.tagDS, "Pixel Spacing");
	public static final TagKey ZoomFactor = registerTag(40, 49, StandardTags.tagDS, "Zoom Factor");
	public static final TagKey ZoomCenter = registerTag(40, 50, StandardTags.tagDS, "Zoom Center");
	public static final TagKey PixelAspectRatio = registerTag(40, 52, StandardTags.tagIS, "Pixel Aspect Ratio");
	/**
	 * 81 is 0x0051.
	 */
	public static final TagKey CorrectedImage = registerTag(40, 81, StandardTags.tagCS, "Corrected Image");
	/**
	 * 256 through 259 are 0x0100 through 0x0103.
	 */
	public static final TagKey BitsAllocated = registerTag(40, 256, StandardTags.tagUS, "Bits Allocated.");
	public static final TagKey BitsStored = registerTag(40, 257, StandardTags.tagUS, "Bits Stored.");
	public static final TagKey HighBit = registerTag(40, 258, StandardTags.tagUS, "High Bit.");
	public static final TagKey PixelRepresentation = registerTag(40, 259, StandardTags.tagUS, "Pixel Representation.");
	/**
	 * 262 through 265 are 0x0106 through 0x0109.
	 */
	public static final TagKey SmallestImagePixelValue = registerTag(40, 262, StandardTags.tagUS,
			"Smallest Image Pixel Value");
	public static final TagKey LargestImagePixelValue = registerTag(40, 263, StandardTags.tagUS,
			"Largest Image Pixel Value");
	public static final TagKey SmallestPixelValueInSeries = registerTag(40, 264, StandardTags.tagUS,
			"Smallest Pixel Value in Series");
	public static final TagKey LargestPixelValueInSeries = registerTag(40, 265, StandardTags.tagUS,
			"Largest Pixel Value in Series");
	/**
	 * 288 is 0x0120 and 768 is 0x0300.
	 */
	public static final TagKey PixelPaddingValue = registerTag(40, 288, StandardTags.tagUS, "Pixel Padding Value");
	public static final TagKey QualityControlImage = registerTag(40, 768, StandardTags.tagCS, "Quality Control Image");
	/**
	 * 769 is 0x0301, directly after QualityControlImage at 0x0300.
	 */
	public static final TagKey BurnedInAnnotation = registerTag(40, 769, StandardTags.tagCS, "Burned In Annotation");
	/**
	 * 4160 is 0x1040 and 4161 is 0x1041.
	 */
	public static final TagKey PixelIntensityRelationship = registerTag(40, 4160, StandardTags.tagCS,
			"Pixel Intensity Relationship");
	public static final TagKey PixelIntensityRelationshipSign = registerTag(40, 4161, StandardTags.tagSS,
			"Pixel Intensity Relationship Sign");
	/**
	 * 4176 through 4181 are 0x1050 through 0x1055.
	 */
	public static final TagKey WindowCenter = registerTag(40, 4176, StandardTags.tagDS, "Window Center");
	public static final TagKey WindowWidth = registerTag(40, 4177, StandardTags.tagDS, "Window Width");
	public static final TagKey RescaleIntercept = registerTag(40, 4178, StandardTags.tagDS, "Rescale Intercept");
	public static final TagKey RescaleSlope = registerTag(40, 4179, StandardTags.tagDS, "Rescale Slope");
	public static final TagKey RescaleType = registerTag(40, 4180, StandardTags.tagLO, "Rescale Type");
	public static final TagKey WindowCenterWidthExplanation = registerTag(40, 4181, StandardTags.tagLO,
			"Window Center & Width Explanation");
	/**
	 * The four palette descriptors are 0x1101 through 0x1104 (4353 through 4356). Their data
	 * elements are 0x1201 through 0x1204 (4609 through 4612), with the same last digit per colour.
	 */
	public static final TagKey RedPaletteColorLookupTableDescriptor = registerTag(40, 4353, StandardTags.tagUS,
			"Red Palette Color Lookup Table Descriptor");
	public static final TagKey GreenPaletteColorLookupTableDescriptor = registerTag(40, 4354, StandardTags.tagUS,
			"Green Palette Color Lookup Table Descriptor");
	public static final TagKey BluePaletteColorLookupTableDescriptor = registerTag(40, 4355, StandardTags.tagUS,
			"Blue Palette Color Lookup Table Descriptor");
	public static final TagKey AlphaPaletteColorLookupTableDescriptor = registerTag(40, 4356, StandardTags.tagUS,
			"Alpha Palette Color Lookup Table Descriptor");
	public static final TagKey RedPaletteColorLookupTableData = registerTag(40, 4609, StandardTags.tagOW,
			"Red Palette Color Lookup Table Data");
	public static final TagKey GreenPaletteColorLookupTableData = registerTag(40, 4610, StandardTags.tagOW,
			"Green Palette Color Lookup Table Data");
	public static final TagKey BluePaletteColorLookupTableData = registerTag(40, 4611, StandardTags.tagOW,
			"Blue Palette Color Lookup Table Data");
	public static final TagKey AlphaPaletteColorLookupTableData = registerTag(40, 4612, StandardTags.tagOW,
			"Alpha Palette Color Lookup Table Data");
	/**
	 * 8464 is 0x2110.
	 */
	public static final TagKey LossyImageCompression = registerTag(40, 8464, StandardTags.tagCS, "Lossy Image Compression");
	/**
	 * 12288 is 0x3000. The LUT entries run 0x3000 through 0x3006; 12304 is 0x3010.
	 */
	public static final TagKey ModalityLutSequence = registerTag(40, 12288, StandardTags.tagSQ, "Modality Lut Sequence");
	/**
	 * 12290 is 0x3002, 12291 is 0x3003 and 12292 is 0x3004.
	 */
	public static final TagKey LutDescriptor = registerTag(40, 12290, StandardTags.tagUS, "Lut Descriptor");
	public static final TagKey LutExplanation = registerTag(40, 12291, StandardTags.tagLO, "Lut Explanation");
	public static final TagKey ModalityLutType = registerTag(40, 12292, StandardTags.tagLO, "Modality Lut Type");
	/**
	 * 12294 is 0x3006; it uses tagUS, like LutDescriptor at 0x3002.
	 */
	public static final TagKey LutData = registerTag(40, 12294, StandardTags.tagUS, "Lut Data");
	public static final TagKey VoiLutSequence = registerTag(40, 12304, StandardTags.tagSQ, "VOI Lut Sequence");
	/**
	 * Group 50 is 0x0032. 10 is 0x000A, so this is (0032,000A).
	 */
	public static final TagKey StudyStatusId = registerTag(50, 10, StandardTags.tagCS, "Study Status Id");
	/**
	 * 12 is 0x000C and 18 on the next line is 0x0012.
	 */
	public static final TagKey StudyPriorityId = registerTag(50, 12, StandardTags.tagCS, "Study Priority Id");
	public static final TagKey StudyIdIssuer = registerTag(50, 18, StandardTags.tagLO, "Study Id Issuer");
	/**
	 * 50 through 53 are 0x0032 through 0x0035, alternating tagDA and tagTM.
	 */
	public static final TagKey StudyVerifiedDate = registerTag(50, 50, StandardTags.tagDA, "Study Verified Date");
	public static final TagKey StudyVerifiedTime = registerTag(50, 51, StandardTags.tagTM, "Study Verified Time");
	public static final TagKey StudyReadDate = registerTag(50, 52, StandardTags.tagDA, "Study Read Date");
	public static final TagKey StudyReadTime = registerTag(50, 53, StandardTags.tagTM, "Study Read Time");
	/**
	 * 4096 is 0x1000, so this is (0032,1000).
	 */
	public static final TagKey ScheduledStudyStartDate = registerTag(50, 4096, StandardTags.tagDA,
			"Scheduled Study Start Date");
	/**
	 * 4097 is 0x1001, the time partner of the start date at 0x1000.
	 */
	public static final TagKey ScheduledStudyStartTime = registerTag(50, 4097, StandardTags.tagTM,
			"Scheduled Study Start Time");
	/**
	 * 4112 is 0x1010 and 4113 two lines down is 0x1011.
	 */
	public static final TagKey ScheduledStudyStopDate = registerTag(50, 4112, StandardTags.tagDA,
			"Scheduled Study Stop Date");
	public static final TagKey ScheduledStudyStopTime = registerTag(50, 4113, StandardTags.tagTM,
			"Scheduled Study Stop Time");
	/**
	 * 4128 is 0x1020 and 4129 two lines down is 0x1021.
	 */
	public static final TagKey ScheduledStudyLocation = registerTag(50, 4128, StandardTags.tagLO,
			"Scheduled Study Location");
	public static final TagKey ScheduledStudyLocationAeTitle = registerTag(50, 4129, StandardTags.tagAE,
			"Scheduled Study Location Ae Title");
	/**
	 * 4144 is 0x1030, 4146 on the next line is 0x1032 and 4147 after it is 0x1033.
	 */
	public static final TagKey ReasonForStudy = registerTag(50, 4144, StandardTags.tagLO, "Reason for Study");
	public static final TagKey RequestingPhysician = registerTag(50, 4146, StandardTags.tagPN, "Requesting Physician");
	public static final TagKey RequestingService = registerTag(50, 4147, StandardTags.tagLO, "Requesting Service");
	/**
	 * 4160 and 4161 are 0x1040 and 0x1041; 4176 and 4177 below are 0x1050 and 0x1051.
	 */
	public static final TagKey StudyArrivalDate = registerTag(50, 4160, StandardTags.tagDA, "Study Arrival Date");
	public static final TagKey StudyArrivalTime = registerTag(50, 4161, StandardTags.tagTM, "Study Arrival Time");
	public static final TagKey StudyCompletionDate = registerTag(50, 4176, StandardTags.tagDA, "Study Completion Date");
	public static final TagKey StudyCompletionTime = registerTag(50, 4177, StandardTags.tagTM, "Study Completion Time");
	/**
	 * 4181 is 0x1055.
	 */
	public static final TagKey StudyComponentStatusId = registerTag(50, 4181, StandardTags.tagCS,
			"Study Component Status Id");
	/**
	 * 4192 is 0x1060 and 4196 two lines down is 0x1064.
	 */
	public static final TagKey RequestedProcedureDescription = registerTag(50, 4192, StandardTags.tagLO,
			"Requested Procedure Description");
	public static final TagKey RequestedProcedureCodeSequence = registerTag(50, 4196, StandardTags.tagSQ,
			"Requested Procedure Code Sequence");
	/**
	 * 4208 is 0x1070.
	 */
	public static final TagKey RequestedContrastAgent = registerTag(50, 4208, StandardTags.tagLO,
			"Requested Contrast Agent");
	/**
	 * 16384 is 0x4000, the last group 50 entry.
	 */
	public static final TagKey StudyComments = registerTag(50, 16384, StandardTags.tagLT, "Study Comments");
	/**
	 * Group 64 is 0x0040. It runs to ReferencedContentItemIdentifier at (0040,DB73).
	 */
	public static final TagKey ScheduledStationAeTitle = registerTag(64, 1, StandardTags.tagAE,
			"Scheduled Station Ae Title");
	/**
	 * 2 through 9 are 0x0002 through 0x0009, eight consecutive scheduled-step elements after the
	 * AE title at 0x0001.
	 */
	public static final TagKey ScheduledProcedureStepStartDate = registerTag(64, 2, StandardTags.tagDA,
			"Scheduled Procedure Step Start Date");
	public static final TagKey ScheduledProcedureStepStartTime = registerTag(64, 3, StandardTags.tagTM,
			"Scheduled Procedure Step Start Time");
	public static final TagKey ScheduledProcedureStepEndDate = registerTag(64, 4, StandardTags.tagDA,
			"Scheduled Procedure Step End Date");
	public static final TagKey ScheduledProcedureStepEndTime = registerTag(64, 5, StandardTags.tagTM,
			"Scheduled Procedure Step End Time");
	public static final TagKey ScheduledPerformingPhysiciansName = registerTag(64, 6, StandardTags.tagPN,
			"Scheduled Performing Physician's Name");
	public static final TagKey ScheduledProcedureStepDescription = registerTag(64, 7, StandardTags.tagLO,
			"Scheduled Procedure Step Description");
	public static final TagKey ScheduledProtocolCodeSequence = registerTag(64, 8, StandardTags.tagSQ,
			"Scheduled Protocol Code Sequence");
	public static final TagKey ScheduledProcedureStepId = registerTag(64, 9, StandardTags.tagSH,
			"Scheduled Procedure Step Id");
	/**
	 * 16, 17 and 18 are 0x0010, 0x0011 and 0x0012.
	 */
	public static final TagKey ScheduledStationName = registerTag(64, 16, StandardTags.tagSH, "Scheduled Station Name");
	public static final TagKey ScheduledProcedureStepLocation = registerTag(64, 17, StandardTags.tagSH,
			"Scheduled Procedure Step Location");
	public static final TagKey PreMedication = registerTag(64, 18, StandardTags.tagLO, "Pre-Medication");
	/**
	 * 32 is 0x0020.
	 */
	public static final TagKey ScheduledProcedureStepStatus = registerTag(64, 32, StandardTags.tagCS,
			"Scheduled Procedure Step Status");
	/**
	 * 256 is 0x0100, so this is (0040,0100).
	 */
	public static final TagKey ScheduledProcedureStepSequence = registerTag(64, 256, StandardTags.tagSQ,
			"Scheduled Procedure Step Sequence");
	/**
	 * 544 is 0x0220 and 577 is 0x0241.
	 */
	public static final TagKey ReferencedNonImageCompositeSopInstanceSequence = registerTag(64, 544, StandardTags.tagSQ,
			"Referenced Non-Image Composite Sop Instance Sequence");
	/**
	 * 577 through 581 are 0x0241 through 0x0245, following the sequence at 0x0220.
	 */
	public static final TagKey PerformedStationAeTitle = registerTag(64, 577, StandardTags.tagAE,
			"Performed Station Ae Title");
	public static final TagKey PerformedStationName = registerTag(64, 578, StandardTags.tagSH, "Performed Station Name");
	public static final TagKey PerformedLocation = registerTag(64, 579, StandardTags.tagSH, "Performed Location");
	public static final TagKey PerformedProcedureStepStartDate = registerTag(64, 580, StandardTags.tagDA,
			"Performed Procedure Step Start Date");
	public static final TagKey PerformedProcedureStepStartTime = registerTag(64, 581, StandardTags.tagTM,
			"Performed Procedure Step Start Time");
	/**
	 * 592 through 597 are 0x0250 through 0x0255.
	 */
	public static final TagKey PerformedProcedureStepEndDate = registerTag(64, 592, StandardTags.tagDA,
			"Performed Procedure Step End Date");
	public static final TagKey PerformedProcedureStepEndTime = registerTag(64, 593, StandardTags.tagTM,
			"Performed Procedure Step End Time");
	public static final TagKey PerformedProcedureStepStatus = registerTag(64, 594, StandardTags.tagCS,
			"Performed Procedure Step Status");
	public static final TagKey PerformedProcedureStepId = registerTag(64, 595, StandardTags.tagSH,
			"Performed Procedure Step Id");
	public static final TagKey PerformedProcedureStepDescription = registerTag(64, 596, StandardTags.tagLO,
			"Performed Procedure Step Description");
	public static final TagKey PerformedProcedureTypeDescription = registerTag(64, 597, StandardTags.tagLO,
			"Performed Procedure Type Description");
	/**
	 * 608 is 0x0260, 624 below is 0x0270 and 629 is 0x0275.
	 */
	public static final TagKey PerformedProtocolCodeSequence = registerTag(64, 608, StandardTags.tagSQ,
			"Performed Protocol Code Sequence");
	public static final TagKey ScheduledStepAttributesSequence = registerTag(64, 624, StandardTags.tagSQ,
			"Scheduled Step Attributes Sequence");
	public static final TagKey RequestAttributesSequence = registerTag(64, 629, StandardTags.tagSQ,
			"Request Attributes Sequence");
	/**
	 * 640 is 0x0280.
	 */
	public static final TagKey CommentsOnThePerformedProcedureStep = registerTag(64, 640, StandardTags.tagST,
			"Comments on the Performed Procedure Step");
	/**
	 * 659 through 662 are 0x0293 through 0x0296.
	 */
	public static final TagKey QuantitySequence = registerTag(64, 659, StandardTags.tagSQ, "Quantity Sequence");
	public static final TagKey Quantity = registerTag(64, 660, StandardTags.tagDS, "quantity");
	public static final TagKey MeasuringUnitsSequence = registerTag(64, 661, StandardTags.tagSQ, "Measuring Units Sequence");
	public static final TagKey BillingItemSequence = registerTag(64, 662, StandardTags.tagSQ, "Billing Item Sequence");
	/**
	 * 768 is 0x0300, so this is (0040,0300).
	 */
	public static final TagKey TotalTimeOfFluoroscopy = registerTag(64, 768, StandardTags.tagUS, "Total Time of Fluoroscopy");
	/**
	 * 769, 770 and 771 are 0x0301, 0x0302 and 0x0303.
	 */
	public static final TagKey TotalNumberOfExposures = registerTag(64, 769, StandardTags.tagUS,
			"Total Number of Exposures");
	public static final TagKey EntranceDose = registerTag(64, 770, StandardTags.tagUS, "Entrance Dose");
	public static final TagKey ExposedArea = registerTag(64, 771, StandardTags.tagUS, "Exposed Area");
	/**
	 * 774 is 0x0306 and 775 two lines down is 0x0307.
	 */
	public static final TagKey DistanceSourceToEntrance = registerTag(64, 774, StandardTags.tagDS,
			"Distance Source to Entrance");
	public static final TagKey DistanceSourceToSupport = registerTag(64, 775, StandardTags.tagDS,
			"Distance Source to Support");
	/**
	 * 784 is 0x0310; the next four step by two, from 786 = 0x0312 to 792 = 0x0318.
	 */
	public static final TagKey CommentsOnRadiationDose = registerTag(64, 784, StandardTags.tagST, "Comments on Radiation Dose");
	public static final TagKey XRayOutput = registerTag(64, 786, StandardTags.tagDS, "X-Ray Output");
	public static final TagKey HalfValueLayer = registerTag(64, 788, StandardTags.tagDS, "half Value Layer");
	public static final TagKey OrganDose = registerTag(64, 790, StandardTags.tagDS, "Organ Dose");
	public static final TagKey OrganExposed = registerTag(64, 792, StandardTags.tagCS, "Organ Exposed");
	/**
	 * 800 is 0x0320 and 801 is 0x0321.
	 */
	public static final TagKey BillingProcedureStepSequence = registerTag(64, 800, StandardTags.tagSQ,
			"Billing Procedure Step Sequence");
	public static final TagKey FilmConsumptionSequence = registerTag(64, 801, StandardTags.tagSQ, "Film Consumption Sequence");
	/**
	 * 804 is 0x0324.
	 */
	public static final TagKey BillingSuppliesAndDevicesSequence = registerTag(64, 804, StandardTags.tagSQ,
			"Billing Supplies and Devices Sequence");
	/**
	 * 816 is 0x0330 and 832 two lines down is 0x0340.
	 */
	public static final TagKey ReferencedProcedureStepSequence = registerTag(64, 816, StandardTags.tagSQ,
			"Referenced Procedure Step Sequence");
	public static final TagKey PerformedSeriesSequence = registerTag(64, 832, StandardTags.tagSQ, "Performed Series Sequence");
	/**
	 * 1024 is 0x0400.
	 */
	public static final TagKey CommentsOnTheScheduledProcedureStep = registerTag(64, 1024, StandardTags.tagLT,
			"Comments on the Scheduled Procedure Step");
	/**
	 * 1290 is 0x050A.
	 */
	public static final TagKey SpecimenAccessionNumber = registerTag(64, 1290, StandardTags.tagLO,
			"Specimen Accession Number");
	/**
	 * 1360 is 0x0550.
	 */
	public static final TagKey SpecimenSequence = registerTag(64, 1360, StandardTags.tagSQ, "Specimen Sequence");
	/**
	 * 1361 is 0x0551.
	 */
	public static final TagKey SpecimenIdentifier = registerTag(64, 1361, StandardTags.tagLO, "Specimen Identifier");
	/**
	 * 1365 is 0x0555 and 1366 two lines down is 0x0556.
	 */
	public static final TagKey AcquisitionContextSequence = registerTag(64, 1365, StandardTags.tagSQ,
			"Acquisition Context Sequence");
	public static final TagKey AcquisitionContextDescription = registerTag(64, 1366, StandardTags.tagST,
			"Acquisition Context Description");
	/**
	 * 1434 is 0x059A.
	 */
	public static final TagKey SpecimenTypeCodeSequence = registerTag(64, 1434, StandardTags.tagSQ,
			"Specimen Type Code Sequence");
	/**
	 * 1786 is 0x06FA.
	 */
	public static final TagKey SlideIdentifier = registerTag(64, 1786, StandardTags.tagLO, "Slide Identifier");
	/**
	 * 1818 is 0x071A. The slide offsets are 0x072A, 0x073A and 0x074A.
	 */
	public static final TagKey ImageCenterPointCoordinatesSequence = registerTag(64, 1818, StandardTags.tagSQ,
			"Image Center Point Coordinates Sequence");
	public static final TagKey XOffsetInSlideCoordinateSystem = registerTag(64, 1834, StandardTags.tagDS,
			"X Offset in Slide Coordinate System");
	public static final TagKey YOffsetInSlideCoordinateSystem = registerTag(64, 1850, StandardTags.tagDS,
			"Y Offset in Slide Coordinate System");
	public static final TagKey ZOffsetInSlideCoordinateSystem = registerTag(64, 1866, StandardTags.tagDS,
			"Z Offset in Slide Coordinate System");
	/**
	 * 2264 is 0x08D8, 2266 is 0x08DA and 2282 is 0x08EA.
	 */
	public static final TagKey PixelSpacingSequence = registerTag(64, 2264, StandardTags.tagSQ, "Pixel Spacing Sequence");
	public static final TagKey CoordinateSystemAxisCodeSequence = registerTag(64, 2266, StandardTags.tagSQ,
			"Coordinate System Axis Code Sequence");
	public static final TagKey MeasurementUnitsCodeSequence = registerTag(64, 2282, StandardTags.tagSQ,
			"Measurement Units Code Sequence");
	/**
	 * 4097 is 0x1001. The requested-procedure entries run through 0x1010.
	 */
	public static final TagKey RequestedProcedureId = registerTag(64, 4097, StandardTags.tagSH, "Requested Procedure Id");
	/**
	 * 4098 through 4105 are 0x1002 through 0x1009.
	 */
	public static final TagKey ReasonForTheRequestedProcedure = registerTag(64, 4098, StandardTags.tagLO,
			"Reason for the Requested Procedure");
	public static final TagKey RequestedProcedurePriority = registerTag(64, 4099, StandardTags.tagSH,
			"Requested Procedure Priority");
	public static final TagKey PatientTransportArrangements = registerTag(64, 4100, StandardTags.tagLO,
			"Patient Transport Arrangements");
	public static final TagKey RequestedProcedureLocation = registerTag(64, 4101, StandardTags.tagLO,
			"Requested Procedure Location");
	public static final TagKey PlacerOrderNumberProcedure = registerTag(64, 4102, StandardTags.tagSH,
			"Placer Order Number / Procedure");
	public static final TagKey FillerOrderNumberProcedure = registerTag(64, 4103, StandardTags.tagSH,
			"Filler Order Number / Procedure");
	public static final TagKey ConfidentialityCode = registerTag(64, 4104, StandardTags.tagLO, "Confidentiality Code");
	public static final TagKey ReportingPriority = registerTag(64, 4105, StandardTags.tagSH, "Reporting Priority");
	/**
	 * 4112 is 0x1010, the last element of the requested-procedure run.
	 */
	public static final TagKey NamesOfIntendedRecipientsOfResults = registerTag(64, 4112, StandardTags.tagPN,
			"Names of Intended Recipients of Results");
	/**
	 * 5120 is 0x1400.
	 */
	public static final TagKey RequestedProcedureComments = registerTag(64, 5120, StandardTags.tagLT,
			"Requested Procedure Comments");
	/**
	 * 8193 is 0x2001, so this is (0040,2001).
	 */
	public static final TagKey ReasonForTheImagingServiceRequest = registerTag(64, 8193, StandardTags.tagLO,
			"Reason for the Imaging Service Request");
	/**
	 * 8196 is 0x2004 and 8197 two lines down is 0x2005.
	 */
	public static final TagKey IssueDateOfImagingServiceRequest = registerTag(64, 8196, StandardTags.tagDA,
			"Issue Date of Imaging Service Request");
	public static final TagKey IssueTimeOfImagingServiceRequest = registerTag(64, 8197, StandardTags.tagTM,
			"Issue Time of Imaging Service Request");
	/**
	 * Here 8198 and 8199 are 0x2006 and 0x2007, both SH. Their LO counterparts further down are
	 * 0x2016 and 0x2017.
	 */
	public static final TagKey PlacerOrderNumberImagingServiceRequestRetired = registerTag(64, 8198, StandardTags.tagSH,
			"Placer Order Number / Imaging Service Request (Retired)");
	public static final TagKey FillerOrderNumberImagingServiceRequestRetired = registerTag(64, 8199, StandardTags.tagSH,
			"Filler Order Number / Imaging Service Request (Retired)");
	/**
	 * 8200 is 0x2008 and 8201 on the next line is 0x2009.
	 */
	public static final TagKey OrderEnteredBy = registerTag(64, 8200, StandardTags.tagPN, "Order Entered By");
	public static final TagKey OrderEnterersLocation = registerTag(64, 8201, StandardTags.tagSH,
			"Order Enterer's Location");
	/**
	 * 8208 is 0x2010.
	 */
	public static final TagKey OrderCallbackPhoneNumber = registerTag(64, 8208, StandardTags.tagSH,
			"Order Callback Phone Number");
	/**
	 * 8214 is 0x2016 and 8215 is 0x2017.
	 */
	public static final TagKey PlacerOrderNumberImagingServiceRequest = registerTag(64, 8214, StandardTags.tagLO,
			"Placer Order Number / Imaging Service Request");
	public static final TagKey FillerOrderNumberImagingServiceRequest = registerTag(64, 8215, StandardTags.tagLO,
			"Filler Order Number / Imaging Service Request");
	/**
	 * 9216 is 0x2400.
	 */
	public static final TagKey ImagingServiceRequestComments = registerTag(64, 9216, StandardTags.tagLT,
			"Imaging Service Request Comments");
	/**
	 * 12289 is 0x3001.
	 */
	public static final TagKey ConfidentialityConstraintOnPatientDataDescription = registerTag(64, 12289,
			StandardTags.tagLO, "Confidentiality Constraint on Patient Data Description");
	/**
	 * 33538 is 0x8302.
	 */
	public static final TagKey EntranceDoseInMGy = registerTag(64, 33538, StandardTags.tagDS, "Entrance Dose in mGy");
	/**
	 * 40976 is 0xA010. The structured-report entries from here on have elements above 0x7FFF. They
	 * are written as positive ints, so no sign handling is needed.
	 */
	public static final TagKey RelationshipType = registerTag(64, 40976, StandardTags.tagCS, "Relationship Type");
	/**
	 * 40999 is 0xA027.
	 */
	public static final TagKey VerifyingOrganization = registerTag(64, 40999, StandardTags.tagLO, "Verifying Organization");
	/**
	 * 41008 is 0xA030 and 41010 on the next line is 0xA032; both use tagDt.
	 */
	public static final TagKey VerificationDateTime = registerTag(64, 41008, StandardTags.tagDt, "Verification Date Time");
	public static final TagKey ObservationDateTime = registerTag(64, 41010, StandardTags.tagDt, "Observation Date Time");
	/**
	 * 41024 is 0xA040 and 41027 on the next line is 0xA043.
	 */
	public static final TagKey ValueType = registerTag(64, 41024, StandardTags.tagCS, "Value Type");
	public static final TagKey ConceptNameCodeSequence = registerTag(64, 41027, StandardTags.tagSQ,
			"Concept Name Code Sequence");
	/**
	 * 41040 is 0xA050.
	 */
	public static final TagKey ContinuityOfContent = registerTag(64, 41040, StandardTags.tagCS, "Continuity Of Content");
	/**
	 * 41075 is 0xA073 and 41077 two lines down is 0xA075.
	 */
	public static final TagKey VerifyingObserverSequence = registerTag(64, 41075, StandardTags.tagSQ,
			"Verifying Observer Sequence");
	public static final TagKey VerifyingObserverName = registerTag(64, 41077, StandardTags.tagPN, "Verifying Observer Name");
	/**
	 * 41096 is 0xA088.
	 */
	public static final TagKey VerifyingObserverIdentificationCodeSequence = registerTag(64, 41096, StandardTags.tagSQ,
			"Verifying Observer Identification Code Sequence");
	/**
	 * 41136 is 0xA0B0.
	 */
	public static final TagKey ReferencedWaveformChannels = registerTag(64, 41136, StandardTags.tagUS,
			"Referenced Waveform Channels");
	/**
	 * 41248 through 41252 are 0xA120 through 0xA124.
	 */
	public static final TagKey DateTime = registerTag(64, 41248, StandardTags.tagDt, "DateTime");
	public static final TagKey Date = registerTag(64, 41249, StandardTags.tagDA, "Date");
	public static final TagKey Time = registerTag(64, 41250, StandardTags.tagTM, "Time");
	public static final TagKey PersonName = registerTag(64, 41251, StandardTags.tagPN, "Person Name");
	public static final TagKey Uid = registerTag(64, 41252, StandardTags.tagUI, "Uid");
	/**
	 * 41264 is 0xA130; the referenced positions, frames, offsets and date-time after it are 41266
	 * = 0xA132, 41270 = 0xA136, 41272 = 0xA138 and 41274 = 0xA13A.
	 */
	public static final TagKey TemporalRangeType = registerTag(64, 41264, StandardTags.tagCS, "Temporal Range Type");
	public static final TagKey ReferencedSamplePositions = registerTag(64, 41266, StandardTags.tagUL,
			"Referenced Sample Positions");
	public static final TagKey ReferencedFrameNumbers = registerTag(64, 41270, StandardTags.tagUS,
			"Referenced Frame Numbers");
	public static final TagKey ReferencedTimeOffsets = registerTag(64, 41272, StandardTags.tagDS, "Referenced Time Offsets");
	public static final TagKey ReferencedDateTime = registerTag(64, 41274, StandardTags.tagDt, "Referenced DateTime");
	/**
	 * 41312 is 0xA160.
	 */
	public static final TagKey TextValue = registerTag(64, 41312, StandardTags.tagUT, "Text Value");
	/**
	 * 41320 is 0xA168.
	 */
	public static final TagKey ConceptCodeSequence = registerTag(64, 41320, StandardTags.tagSQ,
			"Concept Code Sequence");
	/**
	 * 41344 is 0xA180.
	 */
	public static final TagKey AnnotationGroupNumber = registerTag(64, 41344, StandardTags.tagUS,
			"Annotation Group Number");
	/**
	 * 41365 is 0xA195.
	 */
	public static final TagKey ModifierCodeSequence = registerTag(64, 41365, StandardTags.tagSQ,
			"Modifier Code Sequence");
	/**
	 * 41728 is 0xA300 and 41738 is 0xA30A.
	 */
	public static final TagKey MeasuredValueSequence = registerTag(64, 41728, StandardTags.tagSQ,
			"Measured Value Sequence");
	public static final TagKey NumericValue = registerTag(64, 41738, StandardTags.tagDS, "Numeric Value");
	/**
	 * 41824 is 0xA360.
	 */
	public static final TagKey PredecessorDocumentsSequence = registerTag(64, 41824, StandardTags.tagSQ,
			"Predecessor Documents Sequence");
	/**
	 * 41840 is 0xA370, 41842 below is 0xA372 and 41845 is 0xA375.
	 */
	public static final TagKey ReferencedRequestSequence = registerTag(64, 41840, StandardTags.tagSQ,
			"Referenced Request Sequence");
	public static final TagKey PerformedProcedureCodeSequence = registerTag(64, 41842, StandardTags.tagSQ,
			"Performed Procedure Code Sequence");
	public static final TagKey CurrentRequestedProcedureEvidenceSequence = registerTag(64, 41845, StandardTags.tagSQ,
			"Current Requested Procedure Evidence Sequence");
	/**
	 * 41861 is 0xA385.
	 */
	public static final TagKey PertinentOtherEvidenceSequence = registerTag(64, 41861, StandardTags.tagSQ,
			"Pertinent Other Evidence Sequence");
	/**
	 * 42129 through 42131 are 0xA491 through 0xA493.
	 */
	public static final TagKey CompletionFlag = registerTag(64, 42129, StandardTags.tagCS, "Completion Flag");
	public static final TagKey CompletionFlagDescription = registerTag(64, 42130, StandardTags.tagLO,
			"Completion Flag Description");
	public static final TagKey VerificationFlag = registerTag(64, 42131, StandardTags.tagCS, "Verification Flag");
	/**
	 * 42244 is 0xA504.
	 */
	public static final TagKey ContentTemplateSequence = registerTag(64, 42244, StandardTags.tagSQ,
			"Content Template Sequence");
	/**
	 * 42277 is 0xA525.
	 */
	public static final TagKey IdenticalDocumentsSequence = registerTag(64, 42277, StandardTags.tagSQ,
			"Identical Documents Sequence");
	/**
	 * 42800 is 0xA730.
	 */
	public static final TagKey ContentSequence = registerTag(64, 42800, StandardTags.tagSQ, "Content Sequence");
	/**
	 * 45088 is 0xB020.
	 */
	public static final TagKey WaveformAnnotationSequence = registerTag(64, 45088, StandardTags.tagSQ,
			"Waveform Annotation Sequence");
	/**
	 * 56064 is 0xDB00. The template entries run to 0xDB0D, and 56179 is 0xDB73.
	 */
	public static final TagKey TemplateIdentifier = registerTag(64, 56064, StandardTags.tagCS, "Template Identifier");
	/**
	 * 56070 is 0xDB06 and 56071 on the next line is 0xDB07.
	 */
	public static final TagKey TemplateVersion = registerTag(64, 56070, StandardTags.tagDt, "Template Version");
	public static final TagKey TemplateLocalVersion = registerTag(64, 56071, StandardTags.tagDt, "Template Local Version");
	/**
	 * 56075, 56076 and 56077 are 0xDB0B, 0xDB0C and 0xDB0D.
	 */
	public static final TagKey TemplateExtensionFlag = registerTag(64, 56075, StandardTags.tagCS, "Template Extension Flag");
	public static final TagKey TemplateExtensionOrganizationUid = registerTag(64, 56076, StandardTags.tagUI,
			"Template Extension Organization Uid");
	public static final TagKey TemplateExtensionCreatorUid = registerTag(64, 56077, StandardTags.tagUI,
			"Template Extension Creator Uid");
	public static final TagKey ReferencedContentItemIdentifier = registerTag(64, 56179, StandardTags.tagUL,
			"Referenced Content Item Identifier");
	/**
	 * Group 84 is 0x0054. 17 is 0x0011, so this is (0054,0011).
	 */
	public static final TagKey NumberOfEnergyWindows = registerTag(84, 17, StandardTags.tagUS, "Number of Energy Windows");
	/**
	 * 18 through 24 are 0x0012 through 0x0018, following the window count at 0x0011.
	 */
	public static final TagKey EnergyWindowInformationSequence = registerTag(84, 18, StandardTags.tagSQ,
			"Energy Window Information Sequence");
	public static final TagKey EnergyWindowRangeSequence = registerTag(84, 19, StandardTags.tagSQ,
			"Energy Window Range Sequence");
	public static final TagKey EnergyWindowLowerLimit = registerTag(84, 20, StandardTags.tagDS, "Energy Window Lower Limit");
	public static final TagKey EnergyWindowUpperLimit = registerTag(84, 21, StandardTags.tagDS, "Energy Window Upper Limit");
	public static final TagKey RadiopharmaceuticalInformationSequence = registerTag(84, 22, StandardTags.tagSQ,
			"Radiopharmaceutical Information Sequence");
	public static final TagKey ResidualSyringeCounts = registerTag(84, 23, StandardTags.tagIS, "Residual Syringe Counts");
	public static final TagKey EnergyWindowName = registerTag(84, 24, StandardTags.tagSH, "Energy Window Name");
	/**
	 * 32, 33 and 34 are 0x0020, 0x0021 and 0x0022.
	 */
	public static final TagKey DetectorVector = registerTag(84, 32, StandardTags.tagUS, "Detector Vector");
	public static final TagKey NumberOfDetectors = registerTag(84, 33, StandardTags.tagUS, "Number of Detectors");
	public static final TagKey DetectorInformationSequence = registerTag(84, 34, StandardTags.tagSQ,
			"Detector Information Sequence");
	/**
	 * 48 through 51 are 0x0030 through 0x0033.
	 */
	public static final TagKey PhaseVector = registerTag(84, 48, StandardTags.tagUS, "Phase Vector");
	public static final TagKey NumberOfPhases = registerTag(84, 49, StandardTags.tagUS, "Number of Phases");
	public static final TagKey PhaseInformationSequence = registerTag(84, 50, StandardTags.tagSQ,
			"Phase Information Sequence");
	public static final TagKey NumberOfFramesInPhase = registerTag(84, 51, StandardTags.tagUS,
			"Number of Frames in Phase");
	/**
	 * 54 is 0x0036, 56 on the next line is 0x0038 and 57 after it is 0x0039.
	 */
	public static final TagKey PhaseDelay = registerTag(84, 54, StandardTags.tagIS, "Phase Delay");
	public static final TagKey PauseBetweenFrames = registerTag(84, 56, StandardTags.tagIS, "Pause Between Frames");
	public static final TagKey PhaseDescription = registerTag(84, 57, StandardTags.tagCS, "Phase Description");
	/**
	 * 80 through 83 are 0x0050 through 0x0053.
	 */
	public static final TagKey RotationVector = registerTag(84, 80, StandardTags.tagUS, "Rotation Vector");
	public static final TagKey NumberOfRotations = registerTag(84, 81, StandardTags.tagUS, "Number of Rotations");
	public static final TagKey RotationInformationSequence = registerTag(84, 82, StandardTags.tagSQ,
			"Rotation Information Sequence");
	public static final TagKey NumberOfFramesInRotation = registerTag(84, 83, StandardTags.tagUS,
			"Number of Frames in Rotation");
	/**
	 * 96 through 99 are 0x0060 through 0x0063.
	 */
	public static final TagKey RRIntervalVector = registerTag(84, 96, StandardTags.tagUS, "R-R Interval Vector");
	public static final TagKey NumberOfRRIntervals = registerTag(84, 97, StandardTags.tagUS, "Number of R-R Intervals");
	public static final TagKey GatedInformationSequence = registerTag(84, 98, StandardTags.tagSQ,
			"Gated Information Sequence");
	public static final TagKey DataInformationSequence = registerTag(84, 99, StandardTags.tagSQ,
			"Data Information Sequence");
	/**
	 * 112 through 115 are 0x0070 through 0x0073.
	 */
	public static final TagKey TimeSlotVector = registerTag(84, 112, StandardTags.tagUS, "Time Slot Vector");
	public static final TagKey NumberOfTimeSlots = registerTag(84, 113, StandardTags.tagUS, "Number of Time Slots");
	public static final TagKey TimeSlotInformationSequence = registerTag(84, 114, StandardTags.tagSQ,
			"Time Slot Information Sequence");
	public static final TagKey TimeSlotTime = registerTag(84, 115, StandardTags.tagDS, "time Slot Time");
	/**
	 * 128 and 129 are 0x0080 and 0x0081; 144 below is 0x0090.
	 */
	public static final TagKey SliceVector = registerTag(84, 128, StandardTags.tagUS, "Slice Vector");
	public static final TagKey NumberOfSlices = registerTag(84, 129, StandardTags.tagUS, "Number of Slices");
	public static final TagKey AngularViewVector = registerTag(84, 144, StandardTags.tagUS, "Angular View Vector");
	/**
	 * 256 is 0x0100 and 257 is 0x0101.
	 */
	public static final TagKey TimeSliceVector = registerTag(84, 256, StandardTags.tagUS, "Time Slice Vector");
	public static final TagKey NumberOfTimeSlices = registerTag(84, 257, StandardTags.tagUS, "Number of Time Slices");
	/**
	 * 512 is 0x0200 and 514 is 0x0202.
	 */
	public static final TagKey StartAngle = registerTag(84, 512, StandardTags.tagDS, "Start Angle");
	public static final TagKey TypeOfDetectorMotion = registerTag(84, 514, StandardTags.tagCS, "Type of Detector Motion");
	/**
	 * 528 is 0x0210 and 529 on the next line is 0x0211.
	 */
	public static final TagKey TriggerVector = registerTag(84, 528, StandardTags.tagIS, "trigger Vector");
	public static final TagKey NumberOfTriggersInPhase = registerTag(84, 529, StandardTags.tagUS,
			"Number of Triggers in Phase");
	/**
	 * 544 is 0x0220 and 546 on the next line is 0x0222.
	 */
	public static final TagKey ViewCodeSequence = registerTag(84, 544, StandardTags.tagSQ, "View Code Sequence");
	public static final TagKey ViewModifierCodeSequence = registerTag(84, 546, StandardTags.tagSQ,
			"View Modifier Code Sequence");
	/**
	 * 768 is 0x0300. The code sequences step by two to 0x0306, and 776 is 0x0308.
	 */
	public static final TagKey RadionuclideCodeSequence = registerTag(84, 768, StandardTags.tagSQ,
			"Radionuclide Code Sequence");
	public static final TagKey AdministrationRouteCodeSequence = registerTag(84, 770, StandardTags.tagSQ,
			"Administration Route Code Sequence");
	public static final TagKey RadiopharmaceuticalCodeSequence = registerTag(84, 772, StandardTags.tagSQ,
			"Radiopharmaceutical Code Sequence");
	public static final TagKey CalibrationDataSequence = registerTag(84, 774, StandardTags.tagSQ,
			"Calibration Data Sequence");
	public static final TagKey EnergyWindowNumber = registerTag(84, 776, StandardTags.tagUS, "Energy Window Number");
	/**
	 * 1024 is 0x0400.
	 */
	public static final TagKey ImageId = registerTag(84, 1024, StandardTags.tagSH, "Image Id");
	/**
	 * 1040, 1042 and 1044 are 0x0410, 0x0412 and 0x0414.
	 */
	public static final TagKey PatientOrientationCodeSequence = registerTag(84, 1040, StandardTags.tagSQ,
			"Patient Orientation Code Sequence");
	public static final TagKey PatientOrientationModifierCodeSequence = registerTag(84, 1042, StandardTags.tagSQ,
			"Patient Orientation Modifier Code Sequence");
	public static final TagKey PatientGantryRelationshipCodeSequence = registerTag(84, 1044, StandardTags.tagSQ,
			"Patient Gantry Relationship Code Sequence");
	/**
	 * 1280 is 0x0500.
	 */
	public static final TagKey SliceProgressionDirection = registerTag(84, 1280, StandardTags.tagCS,
			"Slice Progression Direction");
	/**
	 * 4096 is 0x1000, so this is (0054,1000).
	 */
	public static final TagKey SeriesType = registerTag(84, 4096, StandardTags.tagCS, "Series Type");
	/**
	 * 4097 is 0x1001, 4098 below is 0x1002 and 4100 is 0x1004.
	 */
	public static final TagKey Units = registerTag(84, 4097, StandardTags.tagCS, "Units");
	public static final TagKey CountsSource = registerTag(84, 4098, StandardTags.tagCS, "Counts Source");
	public static final TagKey ReprojectionMethod = registerTag(84, 4100, StandardTags.tagCS, "Reprojection Method");
	/**
	 * 4352 is 0x1100.
	 */
	public static final TagKey RandomsCorrectionMethod = registerTag(84, 4352, StandardTags.tagCS,
			"Randoms Correction Method");
	/**
	 * 4353 through 4357 are 0x1101 through 0x1105.
	 */
	public static final TagKey AttenuationCorrectionMethod = registerTag(84, 4353, StandardTags.tagLO,
			"Attenuation Correction Method");
	public static final TagKey DecayCorrection = registerTag(84, 4354, StandardTags.tagCS, "Decay Correction");
	public static final TagKey ReconstructionMethod = registerTag(84, 4355, StandardTags.tagLO, "Reconstruction Method");
	public static final TagKey DetectorLinesOfResponseUsed = registerTag(84, 4356, StandardTags.tagLO,
			"Detector Lines of Response Used");
	public static final TagKey ScatterCorrectionMethod = registerTag(84, 4357, StandardTags.tagLO,
			"Scatter Correction Method");
	/**
	 * 4608 is 0x1200.
	 */
	public static final TagKey AxialAcceptance = registerTag(84, 4608, StandardTags.tagDS, "Axial Acceptance");
	/**
	 * 4609, 4610 and 4611 are 0x1201, 0x1202 and 0x1203.
	 */
	public static final TagKey AxialMash = registerTag(84, 4609, StandardTags.tagIS, "Axial Mash");
	public static final TagKey TransverseMash = registerTag(84, 4610, StandardTags.tagIS, "transverse Mash");
	public static final TagKey DetectorElementSize = registerTag(84, 4611, StandardTags.tagDS, "Detector Element Size");
	/**
	 * 4624 is 0x1210 and 4640 two lines down is 0x1220.
	 */
	public static final TagKey CoincidenceWindowWidth = registerTag(84, 4624, StandardTags.tagDS,
			"Coincidence Window Width");
	public static final TagKey SecondaryCountsType = registerTag(84, 4640, StandardTags.tagCS, "Secondary Counts Type");
	/**
	 * 4864 is 0x1300.
	 */
	public static final TagKey FrameReferenceTime = registerTag(84, 4864, StandardTags.tagDS, "Frame Reference Time");
	/**
	 * 4880 is 0x1310 and 4881 two lines down is 0x1311.
	 */
	public static final TagKey PrimaryPromptsCountsAccumulated = registerTag(84, 4880, StandardTags.tagIS,
			"Primary (Prompts) Counts Accumulated");
	public static final TagKey SecondaryCountsAccumulated = registerTag(84, 4881, StandardTags.tagIS,
			"Secondary Counts Accumulated");
	/**
	 * 4896 through 4900 are 0x1320 through 0x1324.
	 */
	public static final TagKey SliceSensitivityFactor = registerTag(84, 4896, StandardTags.tagDS,
			"Slice Sensitivity Factor");
	public static final TagKey DecayFactor = registerTag(84, 4897, StandardTags.tagDS, "Decay Factor");
	public static final TagKey DoseCalibrationFactor = registerTag(84, 4898, StandardTags.tagDS, "Dose Calibration Factor");
	public static final TagKey ScatterFractionFactor = registerTag(84, 4899, StandardTags.tagDS, "Scatter Fraction Factor");
	public static final TagKey DeadTimeFactor = registerTag(84, 4900, StandardTags.tagDS, "Dead Time Factor");
	/**
	 * 4912 is 0x1330.
	 */
	public static final TagKey ImageIndex = registerTag(84, 4912, StandardTags.tagUS, "Image Index");
	/**
	 * 5120 is 0x1400 and 5121 is 0x1401, the last group 84 entries.
	 */
	public static final TagKey CountsIncluded = registerTag(84, 5120, StandardTags.tagCS, "Counts Included");
	public static final TagKey DeadTimeCorrectionFlag = registerTag(84, 5121, StandardTags.tagCS,
			"Dead Time Correction Flag");
	/**
	 * Group 8240 is 0x2030. 16 is 0x0010 and 32 is 0x0020.
	 */
	public static final TagKey AnnotationPosition = registerTag(8240, 16, StandardTags.tagUS, "Annotation Position");
	public static final TagKey TextString = registerTag(8240, 32, StandardTags.tagLO, "Text String");
	/**
	 * Group 8272 is 0x2050. 1280 is 0x0500.
	 */
	public static final TagKey PresentationLutSequence = registerTag(8272, 16, StandardTags.tagSQ,
			"Presentation Lut Sequence");
	/**
	 * 32 is 0x0020, giving (2050,0020).
	 */
	public static final TagKey PresentationLutShape = registerTag(8272, 32, StandardTags.tagCS, "Presentation Lut Shape");
	public static final TagKey ReferencedPresentationLutSequence = registerTag(8272, 1280, StandardTags.tagSQ,
			"Referenced Presentation Lut Sequence");
	/**
	 * Group 12290 is 0x3002. It runs to FluenceDataScale at (3002,0042).
	 */
	public static final TagKey RtImageLabel = registerTag(12290, 2, StandardTags.tagSH, "Rt Image Label");
	/**
	 * 3 and 4 are 0x0003 and 0x0004; 10 and 12 below are 0x000A and 0x000C.
	 */
	public static final TagKey RtImageName = registerTag(12290, 3, StandardTags.tagLO, "Rt Image Name");
	public static final TagKey RtImageDescription = registerTag(12290, 4, StandardTags.tagST, "Rt Image Description");
	public static final TagKey ReportedValuesOrigin = registerTag(12290, 10, StandardTags.tagCS, "Reported Values Origin");
	public static final TagKey RtImagePlane = registerTag(12290, 12, StandardTags.tagCS, "Rt Image Plane");
	/**
	 * 13 and 14 are 0x000D and 0x000E.
	 */
	public static final TagKey XRayImageReceptorTranslation = registerTag(12290, 13, StandardTags.tagDS,
			"X-Ray Image Receptor Translation");
	public static final TagKey XRayImageReceptorAngle = registerTag(12290, 14, StandardTags.tagDS,
			"X-Ray Image Receptor Angle");
	/**
	 * 16, 17 and 18 are 0x0010, 0x0011 and 0x0012.
	 */
	public static final TagKey RtImageOrientation = registerTag(12290, 16, StandardTags.tagDS, "Rt Image Orientation");
	public static final TagKey ImagePlanePixelSpacing = registerTag(12290, 17, StandardTags.tagDS,
			"Image Plane Pixel Spacing");
	public static final TagKey RtImagePosition = registerTag(12290, 18, StandardTags.tagDS, "Rt Image Position");
	/**
	 * 32, 34, 36, 38 and 40 are 0x0020 through 0x0028 in steps of two; 41 is 0x0029.
	 */
	public static final TagKey RadiationMachineName = registerTag(12290, 32, StandardTags.tagSH, "Radiation Machine Name");
	public static final TagKey RadiationMachineSad = registerTag(12290, 34, StandardTags.tagDS, "Radiation Machine Sad");
	public static final TagKey RadiationMachineSsd = registerTag(12290, 36, StandardTags.tagDS, "Radiation Machine Ssd");
	public static final TagKey RtImageSid = registerTag(12290, 38, StandardTags.tagDS, "Rt Image SId");
	public static final TagKey SourceToReferenceObjectDistance = registerTag(12290, 40, StandardTags.tagDS,
			"Source to Reference Object Distance");
	public static final TagKey FractionNumber = registerTag(12290, 41, StandardTags.tagIS, "Fraction Number");
	/**
	 * 48, 50 and 52 are 0x0030, 0x0032 and 0x0034.
	 */
	public static final TagKey ExposureSequence = registerTag(12290, 48, StandardTags.tagSQ, "Exposure Sequence");
	public static final TagKey MetersetExposure = registerTag(12290, 50, StandardTags.tagDS, "Meterset Exposure");
	public static final TagKey DiaphragmPosition = registerTag(12290, 52, StandardTags.tagDS, "Diaphragm Position");
	/**
	 * 64, 65 and 66 are 0x0040, 0x0041 and 0x0042.
	 */
	public static final TagKey FluenceMapSequence = registerTag(12290, 64, StandardTags.tagSQ, "Fluence Map Sequence");
	public static final TagKey FluenceDataSource = registerTag(12290, 65, StandardTags.tagCS, "Fluence Data Source");
	public static final TagKey FluenceDataScale = registerTag(12290, 66, StandardTags.tagDS, "Fluence Data Scale");
	/**
	 * Group 12292 is 0x3004. 1 is 0x0001, so this is (3004,0001).
	 */
	public static final TagKey DvhType = registerTag(12292, 1, StandardTags.tagCS, "Dvh Type");
	/**
	 * 2 through 20 in steps of two are 0x0002 through 0x0014, following DvhType at 0x0001.
	 */
	public static final TagKey DoseUnits = registerTag(12292, 2, StandardTags.tagCS, "Dose Units");
	public static final TagKey DoseType = registerTag(12292, 4, StandardTags.tagCS, "Dose Type");
	public static final TagKey DoseComment = registerTag(12292, 6, StandardTags.tagLO, "Dose Comment");
	public static final TagKey NormalizationPoint = registerTag(12292, 8, StandardTags.tagDS, "Normalization Point");
	public static final TagKey DoseSummationType = registerTag(12292, 10, StandardTags.tagCS, "Dose Summation Type");
	public static final TagKey GridFrameOffsetVector = registerTag(12292, 12, StandardTags.tagDS, "Grid Frame Offset Vector");
	public static final TagKey DoseGridScaling = registerTag(12292, 14, StandardTags.tagDS, "Dose Grid Scaling");
	public static final TagKey RtDoseRoiSequence = registerTag(12292, 16, StandardTags.tagSQ, "Rt Dose ROI Sequence");
	public static final TagKey DoseValue = registerTag(12292, 18, StandardTags.tagDS, "Dose Value");
	public static final TagKey TissueHeterogeneityCorrection = registerTag(12292, 20, StandardTags.tagCS,
			"Tissue Heterogeneity Correction");
	/**
	 * 64 is 0x0040. The DVH entries run through 0x0074 (116).
	 */
	public static final TagKey DvhNormalizationPoint = registerTag(12292, 64, StandardTags.tagDS,
			"Dvh Normalization Point");
	/**
	 * 66 is 0x0042.
	 */
	public static final TagKey DvhNormalizationDoseValue = registerTag(12292, 66, StandardTags.tagDS,
			"Dvh Normalization Dose Value");
	/**
	 * 80 through 88 in steps of two are 0x0050 through 0x0058.
	 */
	public static final TagKey DvhSequence = registerTag(12292, 80, StandardTags.tagSQ, "Dvh Sequence");
	public static final TagKey DvhDoseScaling = registerTag(12292, 82, StandardTags.tagDS, "Dvh Dose Scaling");
	public static final TagKey DvhVolumeUnits = registerTag(12292, 84, StandardTags.tagCS, "Dvh Volume Units");
	public static final TagKey DvhNumberOfBins = registerTag(12292, 86, StandardTags.tagIS, "Dvh Number of Bins");
	public static final TagKey DvhData = registerTag(12292, 88, StandardTags.tagDS, "Dvh Data");
	/**
	 * 96 is 0x0060 and 98 two lines down is 0x0062.
	 */
	public static final TagKey DvhReferencedRoiSequence = registerTag(12292, 96, StandardTags.tagSQ,
			"Dvh Referenced ROI Sequence");
	public static final TagKey DvhRoiContributionType = registerTag(12292, 98, StandardTags.tagCS,
			"Dvh ROI Contribution Type");
	/**
	 * 112, 114 and 116 are 0x0070, 0x0072 and 0x0074.
	 */
	public static final TagKey DvhMinimumDose = registerTag(12292, 112, StandardTags.tagDS, "Dvh Minimum Dose");
	public static final TagKey DvhMaximumDose = registerTag(12292, 114, StandardTags.tagDS, "Dvh Maximum Dose");
	public static final TagKey DvhMeanDose = registerTag(12292, 116, StandardTags.tagDS, "Dvh Mean Dose");
	/**
	 * Group 12298 is 0x300A. 179 is 0x00B3 and 240 is 0x00F0.
	 */
	public static final TagKey PrimaryDosimeterUnit = registerTag(12298, 179, StandardTags.tagCS, "Primary Dosimeter Unit");
	public static final TagKey NumberOfBlocks = registerTag(12298, 240, StandardTags.tagIS, "Number of Blocks");
	/**
	 * 286 is 0x011E. The angles and table-top positions run through 0x012A.
	 */
	public static final TagKey GantryAngle = registerTag(12298, 286, StandardTags.tagDS, "Gantry Angle");
	/**
	 * 288 is 0x0120 and 290 two lines down is 0x0122.
	 */
	public static final TagKey BeamLimitingDeviceAngle = registerTag(12298, 288, StandardTags.tagDS,
			"Beam Limiting Device Angle");
	public static final TagKey PatientSupportAngle = registerTag(12298, 290, StandardTags.tagDS, "Patient Support Angle");
	/**
	 * 296, 297 and 298 are 0x0128, 0x0129 and 0x012A.
	 */
	public static final TagKey TableTopVerticalPosition = registerTag(12298, 296, StandardTags.tagDS,
			"table Top Vertical Position");
	public static final TagKey TableTopLongitudinalPosition = registerTag(12298, 297, StandardTags.tagDS,
			"table Top Longitudinal Position");
	public static final TagKey TableTopLateralPosition = registerTag(12298, 298, StandardTags.tagDS,
			"table Top Lateral Position");
	/**
	 * Group 12300 is 0x300C. 6 is 0x0006, 8 is 0x0008 and 34 is 0x0022.
	 */
	public static final TagKey ReferencedBeamNumber = registerTag(12300, 6, StandardTags.tagIS, "Referenced Beam Number");
	public static final TagKey StartCumulativeMetersetWeight = registerTag(12300, 8, StandardTags.tagDS,
			"Start Cumulative Meterset Weight");
	public static final TagKey ReferencedFractionGroupNumber = registerTag(12300, 34, StandardTags.tagIS,
			"Referenced Fraction Group Number");
	/**
	 * 32736 is 0x7FE0, so this is (7FE0,0010). It is registered as OW.
	 */
	public static final TagKey PixelData = registerTag(32736, 16, StandardTags.tagOW, "Pixel Data");
	/**
	 * 65534 is 0xFFFE and 57344 is 0xE000, so this is (FFFE,E000). It and the two delimiters have
	 * a null descriptor, so code that reads the descriptor of a looked-up tag must handle null.
	 */
	public static final TagKey Item = registerTag(65534, 57344, null, "Item");
	/**
	 * 57357 is 0xE00D, so this is (FFFE,E00D).
	 */
	public static final TagKey ItemDelimitationItem = registerTag(65534, 57357, null, "Item Delimitation Item");
	/**
	 * 57565 is 0xE0DD, so this is (FFFE,E0DD). This is the last field, so the registry is complete
	 * once it is assigned.
	 */
	public static final TagKey SequenceDelimitationItem = registerTag(65534, 57565, null, "Sequence Delimitation Item");

}
