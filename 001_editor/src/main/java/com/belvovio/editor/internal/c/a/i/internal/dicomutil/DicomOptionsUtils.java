/*
 * Builds DICOM export options that default to JPEG compression, fills in missing compression
 * settings on options a caller supplies, and turns fields of a DICOM XMP package into a list of
 * DicomElement entries. normalizeOptions starts from createDefaultOptions and borrows its
 * compression only when the caller has none. extractDicomItems reads the package found under the
 * DICOM namespace URI and passes each value through addMetadataItem, which drops nulls.
 */
package com.belvovio.editor.internal.c.a.i.internal.dicomutil;

import com.belvovio.editor.internal.c.a.i.fileformats.dicom.Compression;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.Jpeg2000Options;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.i.internal.conversion.DicomElement;
import com.belvovio.editor.internal.dicom.tags.DicomTag;
import com.belvovio.editor.internal.dicom.tags.DicomTagDictionary;
import com.belvovio.editor.internal.c.a.i.internal.dicomxmp.DicomPackageKeys;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;
import com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.dicom.DicomPackage;

public final class DicomOptionsUtils {
	private DicomOptionsUtils() {
	}

	public static DicomOptions createDefaultOptions() {
		Compression compression = new Compression();
		// 1 = JPEG compression
		compression.setType(1);
		// Type 1 is paired with a JPEG options object here, so the type-1 check in
		// normalizeOptions already passes for the defaults.
		compression.setJpeg(new JpegOptions());

		DicomOptions opts = new DicomOptions();
		opts.setCompression(compression);
		return opts;
	}

	/**
	 * Returns an empty list, never null, when the packet is null or no DICOM package comes back.
	 * Elements follow the fixed order of the calls below, and each appears only if its value is
	 * non-null.
	 */
	public static List<DicomElement> extractDicomItems(XmpPacketWrapper xmpPacket) {
		List<DicomElement> dataItems = new List<DicomElement>();
		if (xmpPacket != null) {
			// The result is checked for null before any field is read, so a missing package simply
			// yields the empty list.
			DicomPackage dicom = TypeHelper.as(xmpPacket.getPackage("https://dicom.nema.org/medical/dicom/"), DicomPackage.class);
			if (dicom != null) {
				addMetadataItem(dataItems, DicomTagDictionary.institutionName, dicom.get_Item(DicomPackageKeys.institutionName));
				addMetadataItem(dataItems, DicomTagDictionary.manufacturer, dicom.get_Item(DicomPackageKeys.manufacturer));
				addMetadataItem(dataItems, DicomTagDictionary.patientsBirthDate, dicom.get_Item(DicomPackageKeys.patientBirthDate));
				addMetadataItem(dataItems, DicomTagDictionary.patientId, dicom.get_Item(DicomPackageKeys.patientId));
				addMetadataItem(dataItems, DicomTagDictionary.patientsName, dicom.get_Item(DicomPackageKeys.patientName));
				addMetadataItem(dataItems, DicomTagDictionary.patientsSex, dicom.get_Item(DicomPackageKeys.patientSex));
				addMetadataItem(dataItems, DicomTagDictionary.seriesDate, dicom.get_Item(DicomPackageKeys.seriesDate));
				addMetadataItem(dataItems, DicomTagDictionary.seriesDescription, dicom.get_Item(DicomPackageKeys.seriesDescription));
				// Some key names differ from their tag names: seriesModality feeds the modality
				// tag, patientBirthDate feeds patientsBirthDate, and studyPhysician feeds
				// nameOfPhysiciansReadingStudy.
				addMetadataItem(dataItems, DicomTagDictionary.modality, dicom.get_Item(DicomPackageKeys.seriesModality));
				addMetadataItem(dataItems, DicomTagDictionary.seriesNumber, dicom.get_Item(DicomPackageKeys.seriesNumber));
				addMetadataItem(dataItems, DicomTagDictionary.studyDate, dicom.get_Item(DicomPackageKeys.studyDate));
				addMetadataItem(dataItems, DicomTagDictionary.studyDescription, dicom.get_Item(DicomPackageKeys.studyDescription));
				addMetadataItem(dataItems, DicomTagDictionary.studyId, dicom.get_Item(DicomPackageKeys.studyId));
				addMetadataItem(dataItems, DicomTagDictionary.nameOfPhysiciansReadingStudy, dicom.get_Item(DicomPackageKeys.studyPhysician));
			}
		}

		return dataItems;
	}

	/**
	 * Null values are skipped, and the third constructor argument is always true.
	 */
	private static void addMetadataItem(List<DicomElement> dataItems, DicomTag key, Object value) {
		if (value != null)
			dataItems.addItem(new DicomElement(key, value, true));
	}

	/**
	 * A non-null argument is changed in place and the same instance is returned, while null gets a
	 * fresh default. For example, type 2 with no Jpeg2000 options gets a new Jpeg2000Options, type
	 * 1 that already has JPEG options is left alone, and any other type is not touched.
	 */
	public static DicomOptions normalizeOptions(DicomOptions options) {
		DicomOptions defaultOptions = createDefaultOptions();

		if (options == null) {
			return defaultOptions;
		}

		Compression compression = options.getCompression();
		if (compression == null) {
			// The compression comes from defaults built on this call, so it is not shared with
			// other callers.
			options.setCompression(defaultOptions.getCompression());
		} else if (compression.getType() == 1 && compression.getJpeg() == null) {
			compression.setJpeg(new JpegOptions());
		} else if (compression.getType() == 2 && compression.getJpeg2000() == null) {
			compression.setJpeg2000(new Jpeg2000Options());
		}
		return options;
	}
}
