/*
 * Passes when the file format id of a FormatOptionsContext shares at least one bit with the
 * configured mask.
 */
package com.belvovio.editor.internal.licensing.metering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.LicenseException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FlagCondition implements Condition {
    private final int flags;

    public FlagCondition(int flags) {
        this.flags = flags;
    }

    @Override
    public final boolean isSatisfied(CheckContext context) {
        FormatOptionsContext formatContext = TypeHelper.as(context, FormatOptionsContext.class);
        if (formatContext == null) {
            // Any other context type raises LicenseException instead of returning false.
            throw new LicenseException("Unexpected context " + context);
        }
        long lvalue = formatContext.getFormatId();
        // The long id is cut to int before masking. For example, id 4 with flags 6 gives 4, which
        // passes.
        return ((int) lvalue & this.flags) > 0;
    }
}
