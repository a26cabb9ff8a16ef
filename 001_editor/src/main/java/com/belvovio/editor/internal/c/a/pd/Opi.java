package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * Provides access to part dictionary of OPI (Open Prepress Interface).
 */
public final  class Opi {
    /**
     * OPI dictionary of xform. 
     */
    private final PdfDictionary opiDictionary;

    private String version;

    private String fileSpecification;

    private double[] position;

    /**
     * Creates a new instance of the {@link Opi} class with specified xform.
     * 
     * @param xform The {@link XForm} instance for creating instance.
     * @throws ArgumentNullException2 Specified {@link XForm} is null.
     */
    public Opi(XForm xform) {
        if (xform == null) {
            throw new ArgumentNullException2("xform");
        }
        // The OPI sub-dictionary is looked up once, here. It may be null, and every getter then
        // returns null.
        opiDictionary = DoubleUtil.findSubDictionary(xform.formObject.getDictionary(), "OPI");
    }

    /**
     * Gets version of OPI dictionary.
     */
    public String getVersion() {
        // Null doubles as "not loaded", so a missing Version entry is looked up again on every
        // call.
        if (version == null) {
            PdfDictionary dictionary = findOpiDictionary();
            if (dictionary != null && dictionary.containsKey("Version")) {
                version = dictionary.get("Version").toString();
            }
        }
        return version;
    }

    /**
     * Gets entry which contains descriptor that identifies the OPI shadow link's high-resolution image file.
     */
    public String getFileSpecification() {
        // Cached like Version; an absent F entry is never cached and is searched again on each
        // call.
        if (fileSpecification == null) {
            PdfDictionary dictionary = findOpiDictionary();
            if (dictionary != null && dictionary.containsKey("F")) {
                fileSpecification = dictionary.get("F").toString();
            }
        }
        return fileSpecification;
    }

    /**
     * Gets entry which describes the position at which the viewer should draw this xform when a OPI is not
     * used.
     */
    public double[] getPosition() {
        // The returned array is the cached one, so a caller who changes it changes what later
        // calls return.
        if (position == null) {
            PdfDictionary dictionary = findOpiDictionary();
            if (dictionary != null && dictionary.containsKey("Position")) {
                PdfArray2 positionArray = dictionary.get("Position").asArray();

                if (positionArray != null) {
                    // The array length follows the PDF array, with no fixed size enforced.
                    position = new double[positionArray.size()];
                    for (int i = 0; i < positionArray.size(); i++) {
                        position[i] = positionArray.getItem(i).asNumber().toDouble();
                    }
                }
            }
        }
        return position;
    }

    // returns the version-specific OPI sub-dictionary (1.3 preferred over 2.0), or null if absent
    private PdfDictionary findOpiDictionary() {
        PdfDictionary result = null;

        if (opiDictionary != null) {
            String key = null;
            if (opiDictionary.containsKey("1.3")) {
                key = "1.3";
            } else if (opiDictionary.containsKey("2.0")) {
                key = "2.0";
            }
            if (key != null) {
                result = opiDictionary.get(key).asDictionary();
            }
        }
        return result;
    }
}
