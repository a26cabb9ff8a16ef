/*
 * Formats a long with StringHelper.format, passing a fixed format string and the boxed value as
 * its only argument.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LongFormatter
{
    public static String formatNumber(long value)
    {
        String format = StringDecoder.decode(new byte[]{});
        return StringHelper.format(format, new Object[]{Long.valueOf(value)});
    }
}
