/*
 * Save options that accept only three save types and reject any other at construction.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 Provides save options for an MSG message.
 */
public class MsgSaveOptions extends SaveOptions {
	public MsgSaveOptions(MailMessageSaveType saveType) {
		// The check uses reference equality, so it relies on getHtml, getPdf and getOst returning
		// the same instances each time. A rejected type throws ArgumentException before
		// setSaveType runs, so no partly configured object is returned.
		if (!(saveType == MailMessageSaveType.getHtml()
				|| saveType == MailMessageSaveType.getPdf()
				|| saveType == MailMessageSaveType.getOst())) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}

		setSaveType(saveType);
	}

	private boolean useUnicode;

	public final boolean isUseUnicode() {
		return useUnicode;
	}

	private boolean useAnsi;

	public final boolean isUseAnsi() {
		return useAnsi;
	}
}
