/*
 * Checks a signature against base64-encoded content, using an RSA public key built into the code
 * and a SHA-1 digest. verifySignature picks one of two embedded XML keys depending on
 * EnvironmentFlags.isSecondary(). It loads the chosen key into a provider through importXmlKey,
 * decodes the content and returns the provider's verification result. importXmlKey parses the XML
 * and maps each child element name to a key parameter by its position in keyElementNames. It then
 * imports a copy of the parameters, and it rejects XML whose root element is not RSAKeyValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.security;

import com.belvovio.editor.internal.c.a.pd.internal.TimeSpan2.EnvironmentFlags;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Document2;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MovetoReturn;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1CryptoServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RsaCryptoProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RsaKeyParameters;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.InvalidFormatException;

import java.util.Iterator;

public class SignHelper
{
    /**
     * Positions here must match the case numbers in importXmlKey: Modulus is 0, Exponent is 1 and
     * so on up to D at 7, so reordering this list assigns values to the wrong parameters.
     */
    private static final StringSwitchMap keyElementNames = new StringSwitchMap(new String[] {"Modulus", "Exponent", "P", "Q", "DP", "DQ", "InverseQ", "D"});
	/**
	 * The signature is checked against the base64-decoded bytes of content, not against the text
	 * itself.
	 */
	public static boolean verifySignature(String content, byte[] signature)
	{
		String keyXml =
			Strings.concat(new String[] {
			"<RSAKeyValue>",
			"<Modulus>xQmY0P3pLvkjv/7NJ/tO6RdJDWZNCNI7bysPslb3FewPckWzWFcGzIuOYSlvquFx1r2zqZWewYf0muB01IpbqrvjadZFFA+M4smwScEwYFMBbD/So/buMW4iRi8/Xd8F5krjTR5J7vmjz2CiuS/zOqbor0Q6JDsq/zc465R2iaE=</Modulus>",
			"<Exponent>AQAB</Exponent>",
			"</RSAKeyValue>"});

		// When the secondary flag is set, this key replaces the default key assigned above.
		if(EnvironmentFlags.isSecondary())
			keyXml =
			Strings.concat(new String[] {
			"<RSAKeyValue>",
			"<Modulus>1PS30EVRS/hmHucrBReAA+OM1ZuUK40fi2KvY1emLCg6JS+G2ktc+tk35+pyTLwPVNo/yPsQWF1MxtdWYDJ/iH2T4X3MuNaqawU6L0Xj3z2RbbhOEoi2JIGnGhn2hvesOu7NVvo8kYet9E27I2VR9tJZSx7a2vKU6cWGgcvIzRE=</Modulus>",
			"<Exponent>AQAB</Exponent>",
			"</RSAKeyValue>"});

		// The provider is created first and then receives its parameters from importXmlKey.
		RsaCryptoProvider rsa = new RsaCryptoProvider(1024);

		importXmlKey(rsa, keyXml);

		// content must be valid base64, since its decoded bytes are what get verified.
		byte[] data = MovetoReturn.fromBase64(content);

		return rsa.verify(signature,new SHA1CryptoServiceProvider(), data);
	}

	private static void importXmlKey(RsaCryptoProvider rsa, String xml)
    {
        //Create a new key parameter object.
        RsaKeyParameters parameters = new RsaKeyParameters();

        //Do some simple format checking.
        Document2 doc = new Document2();
        doc.loadXml(xml);
        // The root name is checked before any child is read; any other root raises
        // InvalidFormatException.
        if (Strings.areEqual(doc.getDocumentElement().getName(), "RSAKeyValue"))
        {
	        //we have the right type of XML so get our keys.
            Iterator iterator = doc.getDocumentElement().getChildNodes().iterator();
            try
            {
                while (iterator.hasNext())
	            {
	                Context item = (Context) iterator.next();

		            String val = item.getName();

		            // The embedded keys carry only Modulus and Exponent, so for them P through D
		            // are never set.
		            switch (keyElementNames.indexOf(val))
		            {
		                case 0: //"Modulus":
		                    parameters.modulus = MovetoReturn.fromBase64(item.getInnerText());
		                    break;
		                case 1: //"Exponent":
		                    parameters.exponent = MovetoReturn.fromBase64(item.getInnerText());
		                    break;
		                case 2: //"P":
		                    parameters.p = MovetoReturn.fromBase64(item.getInnerText());
		                    break;
		                case 3: //"Q":
		                    parameters.q = MovetoReturn.fromBase64(item.getInnerText());
		                    break;
		                case 4: //"DP":
		                    parameters.dp = MovetoReturn.fromBase64(item.getInnerText());
		                    break;
		                case 5: //"DQ":
		                    parameters.dq = MovetoReturn.fromBase64(item.getInnerText());
		                    break;
		                case 6: //"InverseQ":
		                    parameters.inverseQ = MovetoReturn.fromBase64(item.getInnerText());
		                    break;
		                case 7: // "D":
		                    parameters.d = MovetoReturn.fromBase64(item.getInnerText());
		                    break;
		            }
                }
            }
            finally
            {
                // Runs in finally, so the iterator is disposed even if decoding a child's text
                // throws.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
	        //set the key parameters.

	        rsa.importParameters(parameters.copy());
        }
        else
        {
            throw new InvalidFormatException("Invalid XML RSA key.");
        }
    }
}
