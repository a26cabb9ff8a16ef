package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cryptography.OriginatorInfo;

/**
 * Represents information about the recipients of any type of CMS message that implements the {@link RecipientInfoBase} class.
 */
public final class KeyAgreeRecipientInfo extends RecipientInfoBase
{

    /**
     * Initializes a new instance of the {@link KeyAgreeRecipientInfo} class.
     */
    public KeyAgreeRecipientInfo()
    {
        super(2);
    }

    /* @see RecipientInfoBase#getKeyEncryptionAlgorithm()
     */
    @Override
    public EncryptionInfo getKeyEncryptionAlgorithm()
    {
        return null;
    }

    /* Returns null
     */
    public CadEntity getRecipientIdentifier()
    {
        return null;
    }

    /**
     * Returns null.
     */
    public OriginatorInfo getOriginator()
    {
        return null;
    }

    /* Returns the key agreement recipient type.
     */
    public DateTimeValue getRecipientType()
    {
        return DateTimeValue.KeyAgree;
    }

	/* @see RecipientInfoBase#getEncryptedKey()
	 */
	@Override
	public byte[] getEncryptedKey()
	{
		return null;
	}

	/* @see RecipientInfoBase#getSignerIdentifier()
	 */
	@Override
	public SignerIdentifier getSignerIdentifier()
	{
		return null;
	}

	/* @see RecipientInfoBase#getVersion()
	 */
	@Override
	public int getVersion()
	{
		return 0;
	}
}
