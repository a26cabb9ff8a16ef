/*
 * Defines a closed set of seven save formats as singleton instances, each identified by a Guid2
 * value. Equality and hashing go through that value, while toString picks a label by identity,
 * with HTML and PDF sharing one label and any other instance printed as a bracketed GUID.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.mail.internal.globalization.StringUtils2;
import com.belvovio.editor.internal.mail.internal.util.TypeConverter;

public final class MailMessageSaveType
{
	private final Guid2 value = new Guid2();

	private static MailMessageSaveType MHTML = new MailMessageSaveType(new Guid2(StringDecoder.decode(new byte[]
	{})));

	private static MailMessageSaveType EML = new MailMessageSaveType(new Guid2(StringDecoder.decode(new byte[]
	{})));

	private static MailMessageSaveType MSG = new MailMessageSaveType(new Guid2(StringDecoder.decode(new byte[]
	{})));

	private static MailMessageSaveType HTML = new MailMessageSaveType(new Guid2(StringDecoder.decode(new byte[]
	{})));

	private static MailMessageSaveType PDF = new MailMessageSaveType(new Guid2(StringDecoder.decode(new byte[]
	{})));

	private static MailMessageSaveType TXT = new MailMessageSaveType(new Guid2(StringDecoder.decode(new byte[]
	{})));

	private static MailMessageSaveType OST = new MailMessageSaveType(new Guid2(StringDecoder.decode(new byte[]
	{})));

	/**
	 * Private, so outside this class only the seven static instances exist; value is filled from
	 * the given GUID through copyTo.
	 */
	private MailMessageSaveType(Guid2 guid)
	{
		guid.copyTo(value);
	}

	@Override
	public boolean equals(Object obj)
	{
		// An object that castTo cannot turn into a save type yields null and counts as unequal;
		// otherwise the GUID values are compared, matching hashCode.
		MailMessageSaveType type = TypeConverter.castTo(obj, MailMessageSaveType.class);
		if (type == null)
		{
			return false;
		}
		return Guid2.sameValue(value, type.value);
	}

	@Override
	public int hashCode()
	{
		return value.hashCode();
	}

	@Override
	public String toString()
	{
		// Identity checks are enough because instances come only from the private constructor.
		if (this == HTML || this == PDF)
		{
			return StringDecoder.decode(new byte[]
			{});
		}

		if (this == EML)
		{
			return StringDecoder.decode(new byte[]
			{});
		}
		else if (this == MHTML)
		{
			return StringDecoder.decode(new byte[]
			{});
		}
		else if (this == MSG)
		{
			return StringDecoder.decode(new byte[]
			{});
		}
		else if (this == TXT)
		{
			return StringDecoder.decode(new byte[]
			{});
		}
		else if (this == OST)
		{
			return StringDecoder.decode(new byte[]
			{});
		}
		else
		{
			// Fallback for an instance not matched above: a prefix, the GUID and a closing
			// bracket.
			return StringUtils2.concat(new Object[]
			{
				StringDecoder.decode(new byte[]
				{}),
				value,
				"]"
			});
		}
	}

	public static MailMessageSaveType getEml()
	{
		return EML;
	}

	public static MailMessageSaveType getMsg()
	{
		return MSG;
	}

	public static MailMessageSaveType getMhtml()
	{
		return MHTML;
	}

	public static MailMessageSaveType getHtml()
	{
		return HTML;
	}

	public static MailMessageSaveType getPdf()
	{
		return PDF;
	}

	public static MailMessageSaveType getOst()
	{
		return OST;
	}

	public static MailMessageSaveType getTxt()
	{
		return TXT;
	}
}
