package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

/**
 * Identifies a signer.
 */
public final class SignerIdentifier
{
	private int type;
	private Object value;

	/**
	 * Creates a new instance.
	 *
	 * @param type  the type of the identifier.
	 * @param value the identifier value.
	 */
	public SignerIdentifier(int type, Object value)
	{
		this.type = type;
		this.value = value;
	}

	/**
	 * Returns the type of the identifier - IssuerAndSerialNumber or
	 * SubjectKeyIdentifier
	 *
	 * @return the type of the identifier - IssuerAndSerialNumber or
	 * SubjectKeyIdentifier
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * @return the identifier value - IssuerAndSerialNumber or encoded
	 * SubjectKeyIdentifier
	 */
	public Object getValue()
	{
		return value;
	}
}
