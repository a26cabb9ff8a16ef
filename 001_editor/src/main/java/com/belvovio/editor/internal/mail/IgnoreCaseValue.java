/*
 * A boolean-kind value whose flag is set when the given text contains a fixed token, compared
 * without regard to case. Two shared instances are built from fixed strings, and the value is
 * written out as lowercase boolean text.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.BooleanConverter;

class IgnoreCaseValue extends BaseValue
{
    public static final IgnoreCaseValue Strict = new IgnoreCaseValue(EncodedStrings.decode(new byte[] {}));
    public static final IgnoreCaseValue Lenient = new IgnoreCaseValue(EncodedStrings.decode(new byte[] {}));

    private final boolean ignoreCase;

    public IgnoreCaseValue(String value)
    {
        super(BaseValue.BOOLEAN_KIND);
        ignoreCase = CaseInsensitiveStrings.containsIgnoreCaseNullSafe(value, EncodedStrings.decode(new byte[] {}));
    }

    private boolean getIgnoreCase()
    {
        return this.ignoreCase;
    }

    @Override
    protected String formatValue()
    {
        return StringHelper.toLower(BooleanConverter.formatBoolean(this.getIgnoreCase()));
    }
}
