/*
 * Holds a content-type OID and the content bytes of a CMS message, and both are required at
 * construction.
 */
package com.belvovio.editor.internal.crypto.internal.cms;

import com.belvovio.editor.internal.c.a.e.internal.helpers.HeaderMapping;
import com.belvovio.editor.internal.c.a.e.internal.cryptography.Oid;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class ContentInfo {
	private Oid contentType;
	private byte[] content;

	private static final HeaderMapping knownContentTypes = new HeaderMapping(
		"1.2.840.113549.1.7.1", "1.2.840.113549.1.7.2", "1.2.840.113549.1.7.3",
		"1.2.840.113549.1.7.5", "1.2.840.113549.1.7.6");

	public ContentInfo(Oid contentType, byte[] content) {
		if (contentType == null) {
			throw new ArgumentNullException("oid");
		}

		if (content == null) {
			throw new ArgumentNullException("content");
		}

		this.contentType = contentType;
		// The array reference is stored as given, while getContent returns a clone, so changes to
		// a returned array do not reach the stored bytes.
		this.content = content;
	}

    public byte[] getContent() {
        return (byte[]) this.content.clone();
    }
}
