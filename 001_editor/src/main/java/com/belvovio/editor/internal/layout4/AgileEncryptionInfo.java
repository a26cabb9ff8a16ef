package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Represents the Agile Encryption Info stream.
*/
final class AgileEncryptionInfo extends EncryptionInfoBase
{
	/**
	 * Each value stays null when its attribute is absent from the stream.
	 */
	private byte[] verifierInput;

	/** 
	 Gets the password verifier input.
	*/
	final byte[] getVerifierInput()
	{
			return verifierInput;
	}

	private byte[] verifierValue;

	/** 
	 Gets the password verifier value.
	*/
	final byte[] getVerifierValue()
	{
		return verifierValue;
	}

	private byte[] keyValue;

	/** 
	 Gets the password encrypted key value.
	*/
	final byte[] getKeyValue()
	{
		return keyValue;
	}

	/**
	 * The order matters: positions 0 to 2 match the case labels in the constructor.
	 */
	private static final KeywordTable ATTRIBUTE_NAMES = new KeywordTable("encryptedVerifierHashInput",
		"encryptedVerifierHashValue", "encryptedKeyValue");

	/** 
	 Creates a new instance of the class.
	 
	 @param reader Encryption info reader.
	*/
	AgileEncryptionInfo(OoxmlReader reader)
	{

		while (reader.moveToNextAttribute())
		{
			// Attributes shared by every kind of encryption info are consumed by the base class
			// first, so only the rest reach the switch.
			if (readCommon(reader))
				continue;

			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
			{
				case 0: // encryptedVerifierHashInput
					verifierInput = MapUtil.toBytes(reader.getValue());
					break;

				case 1: // encryptedVerifierHashValue
					verifierValue = MapUtil.toBytes(reader.getValue());
					break;

				case 2: // encryptedKeyValue
					keyValue = MapUtil.toBytes(reader.getValue());
					break;

				default:
					// Any attribute that is neither common nor listed stops loading. A new
					// attribute needs an entry here and in ATTRIBUTE_NAMES.
					throw new IllegalStateException("Unknown tag name: " + reader.getLocalName());
			}
		}
	}
}
