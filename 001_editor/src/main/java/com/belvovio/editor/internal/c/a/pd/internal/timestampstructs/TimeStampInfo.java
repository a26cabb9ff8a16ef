/*
 * Reads a time-stamp info sequence by walking its children with a moving index. An optional
 * leading element therefore shifts every later position by one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestampstructs;

public final class TimeStampInfo
{
	private static final com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object DEFAULT_VERSION = new com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object(2, new byte[]{(byte)0x00});

	private boolean explicit;
	public boolean isExplicit()
	{
		return explicit;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object explicit_Field;
	public com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object getExplicitField()
	{
		return explicit_Field;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.MessageImprint messageImprint;
	public final com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.MessageImprint getMessageImprint()
	{
		return messageImprint;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object timeValue;
	public final com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object getTimeValue()
	{
		return timeValue;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollection extensions;
	public final com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollection getExtensions()
	{
		return extensions;
	}

	public TimeStampInfo(com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object seq)
	{
		int start = 0;

		// A first child with tag number 0 is kept as the explicit field and consumed. Otherwise
		// DEFAULT_VERSION is used in its place and reading starts at child 0.
		if (seq.getChild(0).readTagNumber() == 0)
		{
			explicit = true;
			explicit_Field = seq.getChild(0);
			start++;
		}
		else
		{
			explicit_Field = DEFAULT_VERSION;
		}
		messageImprint = new com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.MessageImprint(seq.getChild(start++));
		// The child after the message imprint is skipped unread, so the time value comes from the
		// following position. For example, that is index 2 when there is no explicit field and
		// index 3 when there is one.
		start++;
		timeValue = seq.getChild(start++);
		// Only the single child right after the time value is read, and it is wrapped as a
		// certificate in the collection.
		if (seq.getChildCount() > start) // have optionals
		{
			extensions = new com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollection();
			extensions.add((Object) new com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2(seq.getChild(start).encode()));
		}
	}
}
