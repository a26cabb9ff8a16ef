/*
 * Wraps a date/time format element so that its text is framed by an optional prefix and suffix,
 * with subclasses writing the middle part through writeContent. formatWithOffset first runs the
 * parent's formatting and builds the affixed text through writeWithAffixes only when the parent
 * reports status 7. The prefix and suffix can be replaced later through the setters, so output
 * uses whatever values are set at call time.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.vendor.office.shapes.system.core.StringBuilderHelper;

/**
 * A parser that can output optional prefix and suffix to any date/time format.
 */
abstract class AffixedTextWriter extends DateTimePatternParser
{
    private String prefix;
    private String suffix;

    protected AffixedTextWriter(DateTimePatternParser parent, String prefix, String suffix)
    {
        super(parent);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    AffixedTextWriter(FormatDefinition format, String prefix, String suffix)
    {
        super(format);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    protected abstract void writeContent(FormatSettings s, DateTime dateTime, double dateNumber, StringBuilder b);

    @Override
    ParseResult formatWithOffset(FormatSettings settings, DateTime dateTime, double datenum, boolean knownPositiveOffset)
    {
        // The parent is always called with false for the offset flag, whatever the caller passed
        // in.
        ParseResult res = super.formatWithOffset(settings, dateTime, datenum, false);
        // any status other than 7 is returned unchanged
        if (res.getStatus() != 7)
            return res;
        StringBuilder sb = new StringBuilder();
        writeWithAffixes(settings, dateTime, datenum, sb);
        // The assembled text is stored with code 3 on the same result object the parent returned.
        res.setResult(3, StringBuilderHelper.asString(sb));

        return res;
    }

    void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }
    void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }

    public void writeWithAffixes(FormatSettings settings, DateTime dateTime, double datenum, StringBuilder b)
    {
        // A null prefix or suffix is skipped, so either side can be left off.
        if (prefix != null)
            b.append(prefix);
        writeContent(settings, dateTime, datenum, b);
        if (suffix != null)
            b.append(suffix);
    }
}
