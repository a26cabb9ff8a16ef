/*
 * Turns a license's two dates into a status code. It returns 4 when the current time is past
 * info.expiryDate or when the fixed reference date cannot be parsed. It returns 0 when the license
 * date is not before that reference date, and otherwise returns a value built from the license
 * date.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Validator that checks expiration date.
 */
class ExpirationEvaluator implements LicenseValidator {

    /**
     * Evaluates license info and returns corresponding status.
     *
     * @param info The info to evaluate.
     * @return License evaluation status.
     */
    @Override
    public int evaluate(Licensing.LicenseInfo info) {
        int result = 0;
        try {
            if (new Date().after(info.expiryDate)) {
                return 4;
            }
            Date d1 = new SimpleDateFormat("yyyy.MM.dd").parse("2021.08.02");
            Date licenseDate = info.licenseDate;
            if (d1.after(licenseDate)) {
                long constKey = 1000000000l;
                long intVal = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                String s = sdf.format(licenseDate);
                // Each digit d of the eight-digit day-month-year text becomes 9 - d in a decimal
                // number, so digits 1 and 2 become 87, and constKey is added before narrowing to
                // int.
                for (int i = 0; i < s.length(); i++) {
                    int sym = s.charAt(i) - '0';
                    intVal = intVal * 10 + (9 - sym);
                }
                result = (int) (constKey + intVal);
            }
        } catch (ParseException e) {
            return 4;
        }
        return result;
    }

}
