/*
 * Holds an object identifier and a byte payload. setPolicy stores a new ObjectIdentifier built
 * from a non-null value and null otherwise; setRawData rejects null and stores a clone. The
 * one-argument constructor sets only the payload, and the protected constructor sets neither.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.mail.shared.core.internal.collections.HeaderMapping;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class ExtensionInfo {

	public ObjectIdentifier policy;
	public byte[] rawData;

	protected ExtensionInfo() {
	}

	public ExtensionInfo(ObjectIdentifier policy, byte[] rawData) {
		setPolicy(policy);
		setRawData(rawData);
	}

	public ExtensionInfo(byte[] rawData) {
		setRawData(rawData);
	}

	public void setPolicy(ObjectIdentifier value) {
		if (value == null) {
			policy = null;
		} else {
			policy = new ObjectIdentifier(value);
		}
	}

	public byte[] getRawData() {
		return rawData;
	}

	public void setRawData(byte[] value) {
		if (value == null) {
			throw new ArgumentNullException("RawData");
		}

		// Cloning keeps later changes to the caller's array from reaching this object, while
		// getRawData hands back the stored array itself.
		rawData = (byte[]) value.clone();
	}
	private static final HeaderMapping KNOWN_OIDS = new HeaderMapping("2.5.29.19", "2.5.29.37", "2.5.29.15",
			"2.5.29.14", "2.5.29.17", "2.16.840.1.113730.1.1");
}
