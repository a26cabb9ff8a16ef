package com.belvovio.editor.internal.c.a.pd.internal.timestampstructs;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;

import java.math.BigInteger;

///    
///   Class for the timestamp responses 
///    
public final class TimeStampResponseData
{
	private PkiStatus privateStatus;
	public PkiStatus getStatus()
	{
		return privateStatus;
	}

	private ContentPair privateToken;
	public ContentPair getToken()
	{
		return privateToken;
	}

	public TimeStampResponseData(com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object sequence)
	{
		// The status content bytes are read as a big-endian two's-complement integer. For example,
		// bytes {0x01} give 1, GRANTED_WITH_MODS.
		privateStatus = new PkiStatus(Int32Helper.parse(new BigInteger(sequence.getChild(0).getContentBytes()).toString()));

		// A token is read only when there are exactly two children. Otherwise it stays null.
		if (sequence.getChildCount() == 2)
		{
			privateToken = new ContentPair(sequence.getChild(1));
		}
	}

	///    
	///   Creates a timestamp response with the given info. 
	///    
	///     the status of the response. 
	///     the token content of the response. 
	public TimeStampResponseData(PkiStatus status, ContentPair token)
	{
		// Only the status is required; token may be null.
		if (status == null)
		{
			throw new com.belvovio.editor.internal.c.a.e.system.exceptions.CryptographicException("The responseStatus parameter is null.");
		}

		this.privateStatus = status;
		this.privateToken = token;
	}

}
