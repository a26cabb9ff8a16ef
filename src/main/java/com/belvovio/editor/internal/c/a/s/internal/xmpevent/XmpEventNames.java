/*
 * Holds the qualified element names for XMP resource event fields, each formed by joining the
 * stEvt prefix to a field name. XmpResourceEvent uses them as tags when it writes its XML.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmpevent;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*package*/ class XmpEventNames {

	public static final String action = StringHelper.concat(new String[] { "stEvt", ":action" });
	public static final String changed = StringHelper.concat(new String[] { "stEvt", ":changed" });
	public static final String instanceId = StringHelper.concat(new String[] { "stEvt", ":instanceID" });
	public static final String parameters = StringHelper.concat(new String[] { "stEvt", ":parameters" });
	public static final String softwareAgent = StringHelper.concat(new String[] { "stEvt", ":softwareAgent" });
	public static final String when = StringHelper.concat(new String[] { "stEvt", ":when" });
	
}
