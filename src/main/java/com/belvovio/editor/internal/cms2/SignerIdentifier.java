/*
 * Pairs an integer kind tag with an untyped value naming a signer.
 */
package com.belvovio.editor.internal.cms2;

public final class SignerIdentifier
{
	private int type;
	private Object value;
	
	public SignerIdentifier(int type, Object value)
	{
		this.type = type;
		this.value = value;
	}
}
