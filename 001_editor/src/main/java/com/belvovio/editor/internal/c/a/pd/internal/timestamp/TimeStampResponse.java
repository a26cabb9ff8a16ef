/*
 * Wraps a parsed time-stamp response and checks it against the request it answers; the response is
 * either given directly or decoded from a stream of DER bytes. The constructor pulls the token out
 * once, keeping both the raw content info and a TimeStampToken built from it, so the later getters
 * only read fields. validate compares the token's nonce, message digest, hash algorithm and, when
 * the request names one, its policy with the request. It also rejects a token paired with a status
 * other than 0 or 1, and a missing token when the status is 0, 1 or absent. getEncoded re-encodes
 * the wrapped response.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestamp;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.ContentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TimeStampToken;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TimeStampTokenInfo;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

import java.math.BigInteger;

public class TimeStampResponse
{
	///    
	///      Returns the status information from the information in the response. 
	///    
	public BigInteger getStatus()
	{
		if (response.getStatusInfo() == null)
		{
			// A response without status info has no status, so callers comparing the result must
			// handle null.
			return null;
		}
		return response.getStatusInfo().getStatus();
	}

	///    
	///      Returns the time stamp token from the information in the response. 
	///    
	private TimeStampToken privateTimeStampToken;
	public TimeStampToken getTimeStampToken()
	{
		return privateTimeStampToken;
	}

	///    
	///      Returns the content information representing the granted token. 
	///    
	private ContentInfo privateRawToken;
	public ContentInfo getRawToken()
	{
		return privateRawToken;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.tsp.TimeStampResp response;

	
	public TimeStampResponse(com.belvovio.editor.internal.c.a.pd.internal.tsp.TimeStampResp response)
	{
		this.response = response;
		// Both token fields stay null when the response carries no token, and validate relies on
		// that to choose which checks to run.
		if (response.getTimeStampToken() != null)
		{
			privateRawToken = response.getTimeStampToken();
			privateTimeStampToken = new TimeStampToken(response.getTimeStampToken());
		}
	}

	///    
	///   Parse the DER encoding of the response. 
	///    
	
	public TimeStampResponse(Stream source)
	{
		// Decoding goes through parse so that malformed input surfaces as a TspException instead
		// of the decoder's own error.
		this(parse(source));
	}

	private static com.belvovio.editor.internal.c.a.pd.internal.tsp.TimeStampResp parse(Stream source)
	{
		try
		{
			return new com.belvovio.editor.internal.c.a.pd.internal.tsp.TimeStampResp(source);
		}
		catch (ArgumentException2 ex)
		{
			// Argument failures and cast failures from the decoder are both reported as the same
			// malformed-response TspException, with the original cause attached.
			throw new com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException("Malformed timestamp response.", ex);
		}
		catch (ClassCastException ex)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException("Malformed timestamp response.", ex);
		}
	}

	///    
	///      Returns any certificates embedded in the response. 
	///    
	public com.belvovio.editor.internal.c.a.pd.internal.certstore.CertificateStore getCertificateStore()
	{
		if (response.getStatusInfo().getCertificates() == null)
		{
			return null;
		}
		return new com.belvovio.editor.internal.c.a.pd.internal.certstore.CertificateStore(response.getStatusInfo().getCertificates());
	}

	///    
	///      Check this response to see if it is a response to the request. 
	///    
	///     The request to be matched. 
	public void validate(com.belvovio.editor.internal.c.a.pd.internal.timestampquery.TimeStampRequest request)
	{
		TimeStampToken tok = getTimeStampToken();

		// When a token is present, every checked field must match the request. Without a token,
		// only a failure status passes, meaning neither 0 nor 1 (GRANTED and GRANTED_WITH_MODS in
		// PkiStatus).
		if (tok != null)
		{
			TimeStampTokenInfo tstInfo = tok.getTimeStampInfo();
			// The request nonce is widened to BigInteger so it compares by value with the token's
			// nonce; for example, a nonce of 42 on both sides passes.
			if (!tstInfo.getNonce().equals(BigInteger.valueOf(request.getNonce())))
			{
				throw new com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException("Response contains wrong nonce value.");
			}
			if (getStatus().intValue() != 0 && getStatus().intValue() != 1)
			{
				throw new com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException("Timestamp token found in failed request.");
			}
			if (!ByteArrayUtil.areEqual(request.getMessageDigest(), tstInfo.getHashedMessage()))
			{
				throw new com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException("Response for different message imprint digest.");
			}
			if (!tstInfo.getHashAlgorithmOid().equals(request.getHashAlgorithmOid()))
			{
				throw new com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException("Response for different message imprint algorithm.");
			}

			// The policy is checked only when the request asked for one; otherwise any TSA policy
			// in the token is accepted.
			if (request.getPolicyOid() != null)
			{
				if (!StringUtil.areEqual(request.getPolicyOid(),tstInfo.getPolicyId()))
				{
					throw new com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException("TSA policy wrong for request.");
				}
			}
		}
		else if (getStatus() == null || getStatus().intValue() == 0 || getStatus().intValue() == 1)
		{
			// Reached when no token came back but the status is missing, 0 or 1, that is, the
			// server reported success without supplying a token.
			throw new com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException("No timestamp token found and one expected. Timestamp server must comply RFC3161.");
		}
	}

	///    
	///      Returns the ASN.1 encoded representation of this object.
	///    
	public byte[] getEncoded()
	{
		return response.toAsn1().encode();
	}
}
