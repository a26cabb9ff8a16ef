/*
 * Computes a license-days code from an entry's timestamps: 4 once now is past the modified
 * timestamp or parsing fails, otherwise 0 or a value encoded from the creation date.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class TrialChecker implements Detector {
    @Override
    public int getLicenseDays(LicenseData.EntryInfo entryInfo) {
        try {
            Date dt = new Date();
            // The modified timestamp is checked first, so an expired entry returns 4 whatever its
            // creation date.
            if (dt.after(entryInfo.modified)) {
                //expired
                return 4;
            }
            Date buildDate = new SimpleDateFormat("yyyy.MM.dd").parse("2023.06.27");
            Date date = entryInfo.created;
            // Creation dates not before the fixed parsed date yield 0.
            return buildDate.after(date) ? buildDate(date) : 0;
        } catch (ParseException e) {
            return 4;
        }
    }
    private static int buildDate(Date build) {
        String mask = new SimpleDateFormat("ddMMyyyy").format(build);

        long num = 0;
        for (int i = 0; i < mask.length(); i++) {
            // Each digit d of the ddMMyyyy text becomes 9 - d, so a 3 contributes 6.
            num = (num * 10) + (9 - (mask.charAt(i) - '0'));
        }

        // For an eight-digit mask num stays below 100000000, so the sum fits in an int.
        return (int) (1000000000 + num);
    }
}
