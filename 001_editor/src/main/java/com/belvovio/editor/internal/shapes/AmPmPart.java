/*
 * Writes a date-time format's AM or PM marker, and leaves the header and footer text to the
 * AffixedTextWriter base.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class AmPmPart extends AffixedTextWriter {

    private String amMarker;
    private String pmMarker;

    AmPmPart(FormatDefinition definition, String header, String footer, String amMarker, String pmMarker) {
        super(definition, header, footer);

        this.amMarker = amMarker;
        this.pmMarker = pmMarker;
    }

    @Override
    protected void writeContent(FormatSettings context, DateTime date, double value, StringBuilder builder) {
        // An hour below 12 picks amMarker and any other hour picks pmMarker, so hour 12 counts as
        // PM; value is unused.
        if (date.getHour() < 12)
            builder.append(amMarker);
        else
            builder.append(pmMarker);
    }
}
