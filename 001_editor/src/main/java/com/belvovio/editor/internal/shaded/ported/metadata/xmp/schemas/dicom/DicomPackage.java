package com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.dicom;

import com.belvovio.editor.internal.shaded.ported.metadata.internal.dicom.DicomPropertyNames;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpText;

/// <summary>
/// Represents DICOM Xmp package
/// </summary>
public final class DicomPackage extends XmpPackage {
    /**
     * Initializes a new instance of the DicomPackage class.
     */
    public DicomPackage() {
        // The public constructor fixes the prefix "DICOM" and its namespace URI. The
        // package-private constructor lets code in this package supply other values.
        super("DICOM", "https://dicom.nema.org/medical/dicom/");
    }

    /**
     * Internal constructor
     */
     DicomPackage(String namespacePrefix, String namespaceUri) {
        super(namespacePrefix, namespaceUri);
    }

    /// <summary>
    /// Equipment Institution.
    /// </summary>
    public final void setEquipmentInstitution(String value) {
        // Every setter in this class wraps the value as plain XmpText under its DICOM property
        // name. A later call for the same property goes through setXmpTypeValue again.
        this.setXmpTypeValue(DicomPropertyNames.EquipmentInstitution, new XmpText(value));
    }

    /// <summary>
    /// Equipment Manufacturer.
    /// </summary>
    public final void setEquipmentManufacturer(String value) {
        this.setXmpTypeValue(DicomPropertyNames.EquipmentManufacturer, new XmpText(value));
    }

    /// <summary>
    /// Patient Birth Date.
    /// </summary>
    public final void setPatientBirthDate(String value) {
        // The birth date is stored as the given text. It is not parsed or checked for format here.
        this.setXmpTypeValue(DicomPropertyNames.PatientBirthDate, new XmpText(value));
    }

    /// <summary>
    /// Patient Id.
    /// </summary>
    public final void setPatientId(String value) {
        this.setXmpTypeValue(DicomPropertyNames.PatientId, new XmpText(value));
    }

    /// <summary>
    /// Patient Name.
    /// </summary>
    public final void setPatientName(String value) {
        this.setXmpTypeValue(DicomPropertyNames.PatientName, new XmpText(value));
    }

    /// <summary>
    /// Patient Sex.
    /// </summary>
    public final void setPatientSex(String value) {
        this.setXmpTypeValue(DicomPropertyNames.PatientSex, new XmpText(value));
    }

    /// <summary>
    /// Series Date Time.
    /// </summary>
    public final void setSeriesDateTime(String value) {
        // The date-time is kept as text, like the other date fields, with no conversion.
        this.setXmpTypeValue(DicomPropertyNames.SeriesDateTime, new XmpText(value));
    }

    /// <summary>
    /// Series Description.
    /// </summary>
    public final void setSeriesDescription(String value) {
        this.setXmpTypeValue(DicomPropertyNames.SeriesDescription, new XmpText(value));
    }

    /// <summary>
    /// Series Modality.
    /// </summary>
    public final void setSeriesModality(String value) {
        this.setXmpTypeValue(DicomPropertyNames.SeriesModality, new XmpText(value));
    }

    /// <summary>
    /// Series Number.
    /// </summary>
    public final void setSeriesNumber(String value) {
        // The series number is stored as XmpText, not XmpInteger, so non-numeric text is accepted
        // as given.
        this.setXmpTypeValue(DicomPropertyNames.SeriesNumber, new XmpText(value));
    }

    /// <summary>
    /// Study Date Time.
    /// </summary>
    public final void setStudyDateTime(String value) {
        this.setXmpTypeValue(DicomPropertyNames.StudyDateTime, new XmpText(value));
    }

    /// <summary>
    /// Study Description.
    /// </summary>
    public final void setStudyDescription(String value) {
        this.setXmpTypeValue(DicomPropertyNames.StudyDescription, new XmpText(value));
    }

    /// <summary>
    /// Study Id.
    /// </summary>
    public final void setStudyId(String value) {
        this.setXmpTypeValue(DicomPropertyNames.StudyId, new XmpText(value));
    }

    /// <summary>
    /// Study Physician.
    /// </summary>
    public final void setStudyPhysician(String value) {
        this.setXmpTypeValue(DicomPropertyNames.StudyPhysician, new XmpText(value));
    }
}
