/*
 * Holds three fixed time zone names and tests whether a zone's id equals either of the first two.
 * A null zone yields false instead of throwing.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TimeZoneNames {
	public static final String utcName = StringDecoder.decode(new byte[]{});

	public static final String gmtName = StringDecoder.decode(new byte[]{});

	public static final String unknownName = StringDecoder.decode(new byte[]{});

	public static boolean isUtcOrGmt(TimeZoneInfo2 tz) {
		return ((tz != null) && (((StringHelper.areEqual(TimeZoneNames.utcName, (tz.getId()))) || (StringHelper.areEqual(TimeZoneNames.gmtName, (tz.getId()))))));
	}
}
