/*
 * Reads a license object stored for a font program and checks it before giving out its contents.
 * findLicense fetches the object from CffUtils after casting the program to Font. findLicenseValue
 * passes it to readValue, which returns the record's mode only when its checksum matches.
 * readLicense runs the same kind of check with its own constants and wraps the first parameter's
 * bytes in a LicenseBytes. A failed check gives 0 or null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing2;

import com.belvovio.editor.internal.c.a.pd.internal.font.Font;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CffUtils;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

class LicenseLookup {
    /**
     * A null program returns null without calling CffUtils; otherwise the result is whatever
     * CffUtils holds for the program.
     */
    public static Object findLicense(FontProgram fontLoader) {
        Object lic = null;
        if (fontLoader != null) {
            lic = CffUtils.getVentureLicense((Font) (Object) fontLoader);
        }

        return lic;
    }

    public static int findLicenseValue(FontProgram fontLoader) {
        Object lic = findLicense(fontLoader);
        return readValue(lic);
    }

    /**
     * Anything that is not a LicenseRecord, including null, leaves the result at 0. A record is
     * accepted only when its hashCode XORed with the three values built from the local array
     * equals its stored checksum.
     */
    public static int readValue(Object _license) {
        int result = 0;
        LicenseRecord license = TypeHelper.as(_license, LicenseRecord.class);
        if (license != null) {
            int[] numbers = new int[]{12672, 9753, 3823, 13641225, 9009800, 191398324, 13};
            int hash1 = numbers[0] * numbers[1] + numbers[2];
            int hash2 = numbers[3] - numbers[4];
            int hash3 = numbers[5] / numbers[6];
            if ((license.hashCode() ^ hash1 ^ hash2 ^ hash3) == license.checksum) {
                result = (int) license.mode;
            }
        }

        return result;
    }

    public static LicenseBytes readLicense(Object _license) {
        LicenseBytes result = null;
        LicenseRecord license = TypeHelper.as(_license, LicenseRecord.class);
        if (license != null) {
            // This constant set differs from readValue's, and each method checks the checksum on
            // its own.
            int[] numbers = new int[]{865156873, 7, 7852, 12478, 4611095, 83131, 177, 8761};
            int hash1 = numbers[0] / numbers[1];
            int hash2 = numbers[2] + numbers[3] + numbers[4];
            int hash3 = numbers[5] * numbers[6] + numbers[7];
            if ((license.hashCode() ^ hash1 ^ hash2 ^ hash3) == license.checksum) {
                Object[] _params = TypeHelper.as(license.parameters, Object[].class);
                int signature = (int)license.mode;
                // A LicenseBytes comes back only for mode 1 with a non-empty parameter array whose
                // first element is a byte array. A matching checksum with mode 2 or any other
                // shape still returns null.
                if (_params != null)
                    if (_params.length != 0)
                        if (signature == 1)
                            if (_params[0] instanceof byte[])
                            {
                                byte[] bytes = TypeHelper.cast(_params[0], byte[].class);
                                result = new LicenseBytes();
                                result.data = bytes;
                            }
            }
        }

        return result;
    }
}
