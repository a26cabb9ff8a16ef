/*
 * Checks a signed XML license document and, if every check passes, records it as the active
 * license in static state shared with License and LicenseState. verifyLicense reads the data and
 * signature elements and maps each product code through normalizeValue. It then verifies the RSA
 * signature over the serialized data element and collects serial, revocation and expiry values
 * from the data children. Next it checks those against a signed revocation list read from a
 * class-path resource, the release date and today's date. Some failures clear License.activeSerial
 * and currentInstance and run LicenseRemovedHandler; others only set errorMessage and leave the
 * previous license in place.
 */
package com.belvovio.editor.internal.c.a.c;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.belvovio.editor.internal.c.a.c.support.ProductInfo;
import com.belvovio.editor.internal.util.FontFileScanner;
import com.belvovio.editor.internal.c.a.c.support.util.StringDecoder;

/**
 * Verifies a signed license document and keeps the license that was applied last.
 */
class LicenseVerifier
{
	/**
	 * The verifier whose license was applied last. It is set to this on success and to null on
	 * removal, a missing element, a bad signature or revocation. checkLicenseState reads it.
	 */
	static LicenseVerifier currentInstance = null;
	/**
	 * Message of a failure that ended verification without clearing the active license, or one
	 * raised while loading the revocation list.
	 */
	String errorMessage = null;
	/**
	 * Expiry text from the license data. It is compared character by character with today's date
	 * built as yyyyMMdd digits, and parsed by License.parseDate in getExpiryDate.
	 */
	private String expiryDate;

	/**
	 * Verify the license stored in the document.
	 * 
	 * @param doc
	 *            the license document, or null to remove the license.
	 */
	void verifyLicense(Document doc)
	{
		// A null document removes the license. The same teardown also runs for missing elements, a
		// failed signature and revocation: clear the serial, clear the state if it is set, drop
		// currentInstance and notify the handler.
		if( doc == null ) // no license configuration
		{
			License.activeSerial = null;
			if( LicenseState.isSet(-1) )
				LicenseState.clear();
			currentInstance = null;
			LicenseRemovedHandler.handle();
			return;
		}

		XmlUtil.prepare(doc);

		// normalize merges adjacent text nodes, so getLastChild below yields each element's whole
		// text value.
		doc.getDocumentElement().normalize();
		Element root = doc.getDocumentElement();

		// Only the first element with each tag is used; later ones are ignored.
		Node dataNode = root.getElementsByTagName(StringDecoder.decode(new byte[]{})).item(0);
		Node signature = root.getElementsByTagName(StringDecoder.decode(new byte[]{})).item(0);
		if( dataNode == null || signature == null )
		{
			License.activeSerial = null;
			if( LicenseState.isSet(-1) )
				LicenseState.clear();
			currentInstance = null;
			LicenseRemovedHandler.handle();
			return;
		}
		NodeList contents = dataNode.getChildNodes();
		Node productsNode = XmlUtil.findChild(contents, StringDecoder.decode(new byte[]{}));
		boolean hasProductCodes = false;
		boolean hasUniversalCodes = false;
		Object unusedValue = null;
		// Without a products element only currentInstance is dropped and the handler run.
		// License.activeSerial and LicenseState keep their values.
		if( productsNode == null )
		{
			currentInstance = null;
			LicenseRemovedHandler.handle();
			return;
		}
		NodeList products = productsNode.getChildNodes();
		// pr has one slot per child node of the products element, and the loop fills every slot.
		String[] pr = new String[products.getLength()];
		// Runs from the last child to the first. A child with no text gives an empty code. Either
		// of the two reserved values sets hasUniversalCodes and maps to acceptedCode. Any other
		// value sets hasProductCodes and goes through normalizeValue, which may throw
		// CellsException. That call is outside the try, so the exception leaves verifyLicense.
		for( int i = products.getLength() - 1; i > -1; i-- )
		{
			Node last = products.item(i).getLastChild();
			String pCode = (last == null ? "" : last.getNodeValue());
			if( !pCode.equals(StringDecoder.decode(new byte[]{})) && !pCode.equals(StringDecoder.decode(new byte[]{})) )
			{
				hasProductCodes = true;
				pr[i] = normalizeValue(pCode);
			}
			else
			{
				hasUniversalCodes = true;
				pr[i] = ProductInfo.acceptedCode;
			}
		}
		// Check signature
		if( !verifySignature(XmlUtil.serialize(dataNode), signature.getLastChild().getNodeValue(), hasProductCodes, hasUniversalCodes) )
		{
			// hasProductCodes was passed as checkDefaultKeys and hasUniversalCodes as
			// checkAltKeys. So a license with only universal codes is checked against the
			// alternative keys alone, and one with only product codes against the default keys
			// alone.
			License.activeSerial = null;
			if( LicenseState.isSet(-1) )
				LicenseState.clear();
			currentInstance = null;
			LicenseRemovedHandler.handle();
			return;
		}

		// revocationKey is looked up in the revocation list. signatureString must be present; it
		// is compared with the release date and becomes the active serial.
		String revocationKey = null;
		String signatureString = null;
		Object activationKey = null;
		try
		{
			// Scanning backwards means that when a tag repeats, the earliest occurrence is
			// assigned last and its value wins.
			for( int i = contents.getLength() - 1; i > -1; i-- )
			{
				Node item = contents.item(i);
				String nodeName = item.getNodeName();
				// This element accepts only two text values. An empty element or any other value
				// sets errorMessage and returns without touching the active license.
				if( nodeName.equals(StringDecoder.decode(new byte[]{})) )
				{
					Node child = item.getLastChild();
					if( child == null )
					{
						errorMessage = StringDecoder.decode(new byte[]{});
						return;
					}
					String text = child.getNodeValue();
					if( !text.equals(StringDecoder.decode(new byte[]{})) && !text.equals(StringDecoder.decode(new byte[]{})) )
					{
						errorMessage = StringDecoder.decode(new byte[]{});
						return;
					}
				}
				else if( nodeName.equals(StringDecoder.decode(new byte[]{})) )
				{
					Node child = item.getLastChild();
					// An element with no text yields an empty key, which is still looked up in the
					// revocation list. If the element is absent the key stays null and matches no
					// entry.
					revocationKey = (child == null ? "" : child.getNodeValue());
				}
				else if( nodeName.equals(StringDecoder.decode(new byte[]{})) )
				{
					Node child = item.getLastChild();
					if( child != null )
						signatureString = child.getNodeValue();
				}
				else if( nodeName.equals(StringDecoder.decode(new byte[]{})) )
				{
					Node child = item.getLastChild();
					if( child != null )
						expiryDate = child.getNodeValue();
				}
				else if( nodeName.equals(StringDecoder.decode(new byte[]{})) )
				{
					Node child = item.getLastChild();
					String ignoredValue = (child == null ? "" : child.getNodeValue());
				}
			}
		}
		catch( CellsException e1 )
		{
			// A CellsException keeps its own message; any other exception gets a fixed one.
			errorMessage = e1.getMessage();
			return;
		}
		catch( Exception e2 )
		{
			errorMessage = StringDecoder.decode(new byte[]{});
			return;
		}
		// If that element was never found, verification stops with an error and the previous
		// license stays active.
		if( signatureString == null )
		{
			errorMessage = StringDecoder.decode(new byte[]{});
			return;
		}
		// isNotRevoked also returns false when the list cannot be loaded or its signature fails,
		// so both cases remove the license.
		if( !isNotRevoked(revocationKey) )
		{
			License.activeSerial = null;
			if( LicenseState.isSet(-1) )
				LicenseState.clear();
			currentInstance = null;
			LicenseRemovedHandler.handle();
			return;
		}
		// Throws CellsException unless some slot equals acceptedCode. It is outside the try, so
		// the exception propagates to the caller.
		checkRequiredValues(pr);

		// Keep characters 0-3, 5-6 and 8-9 of the release date for the comparison
		char[] c2 = ProductInfo.releaseDate.toCharArray();
		// The shifts pack the kept characters into positions 4 to 7, so c2[0..7] holds the release
		// date as eight digits without separators. The release date needs at least ten characters.
		c2[4] = c2[5];
		c2[5] = c2[6];
		c2[6] = c2[8];
		c2[7] = c2[9];
		// Lexicographic comparison of eight characters. At the first position where the release
		// digit is smaller the check passes; where it is larger it fails with a message showing
		// signatureString split 4-2-2 and the release date. If all eight are equal it passes, so
		// signatureString must sort at or after the release date.
		for( int i = 0; i < 8; i++ )
		{
			if( c2[i] < signatureString.charAt(i) )
			{
				break;
			}
			else if( c2[i] > signatureString.charAt(i) )
			{
				errorMessage = new StringBuffer(128).append(StringDecoder.decode(new byte[]{})).append(signatureString, 0, 4).append('-').append(signatureString, 4, 6).append('-').append(signatureString, 6, 8).append(StringDecoder.decode(new byte[]{})).append(ProductInfo.releaseDate).append(StringDecoder.decode(new byte[]{})).toString();
				return;
			}
		}

		if( expiryDate != null )
		{
			Calendar calSys = Calendar.getInstance();
			byte[] bDate = new byte[8];
			// get year
			int year = calSys.get(Calendar.YEAR);
			// Each digit comes from integer division and remainder plus the '0' character, which
			// is correct for four-digit years.
			bDate[0] = (byte)(year / 1000 + '0');
			bDate[1] = (byte)(year % 1000 / 100 + '0');
			bDate[2] = (byte)(year % 100 / 10 + '0');
			bDate[3] = (byte)(year % 10 + '0');
			// get month
			int month = calSys.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based. Months 0 to 8 become "01" to "09" through month + 49,
			// since 49 is '1'; for example MONTH 2 gives "03". Months 9 to 11 are incremented
			// first and give "10" to "12".
			if( month < 9 )
			{
				bDate[4] = '0';
				bDate[5] = (byte)(month + 49);
			}
			else
			{
				month++;
				bDate[4] = (byte)(month / 10 + '0');
				bDate[5] = (byte)(month % 10 + '0');
			}
			// get day
			int day = calSys.get(Calendar.DATE);
			// 48 is '0', so day 7 gives "07".
			if( day < 10 )
			{
				bDate[6] = '0';
				bDate[7] = (byte)(day + 48);
			}
			else
			{
				bDate[6] = (byte)(day / 10 + '0');
				bDate[7] = (byte)(day % 10 + '0');
			}
			// Compare
			for( int i = 0; i < 8; i++ )
			{
				// Same ordering as the release check. Failure needs today to sort after the expiry
				// text, so the expiry day itself still passes.
				if( bDate[i] < expiryDate.charAt(i) )
				{
					break;
				}
				else if( bDate[i] > expiryDate.charAt(i) )
				{
					errorMessage = StringDecoder.decode(new byte[]{});
					return;
				}
			}
		}

		// Success publishes the serial and this verifier, updates the state key that the teardown
		// tests with isSet(-1), then runs the applied handler.
		License.activeSerial = signatureString;
		currentInstance = this;
		LicenseState.update(-1);
		LicenseAppliedHandler.handle();
	}

	/**
	 * Checks whether a license is applied and not expired.
	 * 
	 * @param ignored
	 *            not used.
	 * 
	 * @return 1 if a valid license is applied, otherwise 0.
	 * 
	 **/
	static int checkLicenseState(String ignored)
	{
		// forceUnlicensed overrides any applied license.
		if( LicenseMode.forceUnlicensed )
			return 0;

		// Unlike the apply-time text check, expiry here is re-evaluated as a Date against the
		// current time on every call, using the last applied verifier.
		Date expDate = currentInstance.getExpiryDate();

		if( expDate != null && expDate.before(new Date()) )
			return 0;
		return 1;
	}

	/**
	 * Updates the license state.
	 * 
	 * @param source
	 *            not used.
	 */
	static void resetState(LicenseSource source)
	{
		LicenseState.update(-1);
	}

	Date getExpiryDate()
	{
		return License.parseDate(expiryDate);
	}

	// Normalize only the product code, using the check of the running product.
	private static String normalizeValue(String code)
	{
		// Picks a mapping by the running product's code; a product matching none of the eight
		// codes uses the first mapping. The normalize variants return unknown codes unchanged, and
		// the validate variants throw CellsException with code 9.
		if( ProductInfo.productCode.equals(StringDecoder.decode(new byte[]{})) )
			return normalizeCodeForFirstProduct(code);

		if( ProductInfo.productCode.equals(StringDecoder.decode(new byte[]{})) )
			return validateCodeForSecondProduct(code);

		if( ProductInfo.productCode.equals(StringDecoder.decode(new byte[]{})) )
			return validateCodeForThirdProduct(code);

		if( ProductInfo.productCode.equals(StringDecoder.decode(new byte[]{})) )
			return validateCodeForFourthProduct(code);

		if( ProductInfo.productCode.equals(StringDecoder.decode(new byte[]{})) )
			return validateCodeForFifthProduct(code);

		if( ProductInfo.productCode.equals(StringDecoder.decode(new byte[]{})) )
			return normalizeCodeForSixthProduct(code);

		if( ProductInfo.productCode.equals(StringDecoder.decode(new byte[]{})) )
			return validateCodeForSeventhProduct(code);

		if( ProductInfo.productCode.equals(StringDecoder.decode(new byte[]{})) )
			return validateCodeForEighthProduct(code);

		return normalizeCodeForFirstProduct(code);
	}

	/**
	 * Every listed code maps to acceptedCode. Anything else throws, and the exception leaves
	 * verifyLicense because normalizeValue runs outside its try.
	 */
	private static String validateCodeForSecondProduct(String code)
	{
		if( code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) )
		{
			return ProductInfo.acceptedCode;
		}
		throw new CellsException(9, StringDecoder.decode(new byte[]{}));
	}

	private static String validateCodeForThirdProduct(String code)
	{
		if( code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{}))
				|| code.equals(StringDecoder.decode(new byte[]{})) )
		{
			return ProductInfo.acceptedCode;
		}
		throw new CellsException(9, StringDecoder.decode(new byte[]{}));
	}

	private static String validateCodeForFourthProduct(String code)
	{
		if( code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) )
		{
			return ProductInfo.acceptedCode;
		}
		throw new CellsException(9, StringDecoder.decode(new byte[]{}));
	}

	private static String validateCodeForFifthProduct(String code)
	{
		if( code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) )
		{
			return ProductInfo.acceptedCode;
		}
		throw new CellsException(9, StringDecoder.decode(new byte[]{}));
	}

	/**
	 * Two codes are rewritten to other fixed codes, four map to acceptedCode, and the rest pass
	 * through. A passed-through code fails later only if no other slot is accepted.
	 */
	private static String normalizeCodeForFirstProduct(String code)
	{
		if( code.equals(StringDecoder.decode(new byte[]{})) )
			return StringDecoder.decode(new byte[]{});
		if( code.equals(StringDecoder.decode(new byte[]{})) )
			return StringDecoder.decode(new byte[]{});
		if( code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) )
			return ProductInfo.acceptedCode;
		return code;
	}

	private static String normalizeCodeForSixthProduct(String code)
	{
		if( code.equals(StringDecoder.decode(new byte[]{})) 
				|| code.equals(StringDecoder.decode(new byte[]{})) 
				|| code.equals(StringDecoder.decode(new byte[]{})) 
				|| code.equals(StringDecoder.decode(new byte[]{})) 
				|| code.equals(StringDecoder.decode(new byte[]{})) 
				|| code.equals(StringDecoder.decode(new byte[]{})) )
			return ProductInfo.acceptedCode;
		return code;
	}

	private static String validateCodeForSeventhProduct(String code)
	{
		if( code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) )
		{
			return ProductInfo.acceptedCode;
		}
		throw new CellsException(9, StringDecoder.decode(new byte[]{}));
	}

	private static String validateCodeForEighthProduct(String code)
	{
		if( code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{}))
				|| code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) || code.equals(StringDecoder.decode(new byte[]{})) )
		{
			return ProductInfo.acceptedCode;
		}
		throw new CellsException(9, StringDecoder.decode(new byte[]{}));
	}

	/**
	 * Signature signed by private key must be validated by public key.
	 * <p>
	 * A 256 byte signature is checked with the 2048 bit keys, any other with the legacy keys.
	 * 
	 * @param data
	 *            data.
	 * @param s
	 *            signature.
	 * @param checkDefaultKeys
	 *            try the default keys when the alternative keys fail
	 * @param checkAltKeys
	 *            try the alternative keys first
	 * 
	 * @return true if verifying is successful; false if verifying is not successful.
	 */
	private boolean verifySignature(String data, String s, boolean checkDefaultKeys, boolean checkAltKeys)
	{

		// The signed text is normalized first: one exact value is replaced as a whole, otherwise a
		// regex replaceAll runs. Any change here alters the bytes being verified.
		if( data.equals(StringDecoder.decode(new byte[]{})) )
			data = StringDecoder.decode(new byte[]{});
		else
			data = data.replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		try
		{

			KeyFactory kf = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}));
			BigInteger modulus = null;

			byte[] bytes = data.getBytes(StringDecoder.decode(new byte[]{}));
			byte[] b2 = EncodingUtil.decode(s, StringDecoder.decode(new byte[]{}));
			// If universal codes are present the alternative keys are tried first, and a match
			// returns true. On a mismatch the default keys are tried only if product codes are
			// present too.
			if( checkAltKeys )
			{

				if( b2.length == 256 )
				{
					// The signum 1 reads the bytes as a positive magnitude, so a leading high bit
					// cannot make the modulus negative.
					modulus = new BigInteger(1, EncodingUtil.decode(altModulus, StringDecoder.decode(new byte[]{})));
				}
				else
				{
					modulus = new BigInteger(1, EncodingUtil.decode(altLegacyModulus, StringDecoder.decode(new byte[]{})));
				}

				BigInteger exp = new BigInteger(1, EncodingUtil.decode(publicExponent, StringDecoder.decode(new byte[]{})));
				RSAPublicKeySpec keyspec = new RSAPublicKeySpec(modulus, exp);
				PublicKey pubkey = kf.generatePublic(keyspec);

				// The algorithm name uses the same length test as the key choice, so key size and
				// algorithm stay paired.
				Signature sig = Signature.getInstance((b2.length == 256 ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{})));

				sig.initVerify(pubkey);
				sig.update(bytes);
				if( sig.verify(b2) )
					return true;
				else
				{
					if( !checkDefaultKeys )
						return false;
				}
			}
			if( b2.length == 256 )
			{
				// this.modulus is needed because the local variable modulus shadows the field.
				modulus = new BigInteger(1, EncodingUtil.decode(this.modulus, StringDecoder.decode(new byte[]{})));
			}
			else
			{
				modulus = new BigInteger(1, EncodingUtil.decode(legacyModulus, StringDecoder.decode(new byte[]{})));
			}

			BigInteger exp = new BigInteger(1, EncodingUtil.decode(publicExponent, StringDecoder.decode(new byte[]{})));
			RSAPublicKeySpec keyspec = new RSAPublicKeySpec(modulus, exp);
			PublicKey pubkey = kf.generatePublic(keyspec);
			Signature sig = Signature.getInstance((b2.length == 256 ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{})));

			sig.initVerify(pubkey);
			sig.update(bytes);
			return sig.verify(b2);
		}
		catch( Exception e )
		{
			// Any exception counts as a failed check, such as undecodable text, an unknown
			// algorithm or a malformed key.
			return false;
		}
	}

	////////////////////////////////////////////////////////////
	// revocation
	////////////////////////////////////////////////////////////
	private boolean isNotRevoked(String key)
	{
		// A list that cannot be loaded counts as revoked.
		ArrayList revokedList = loadRevokedList();
		if( revokedList == null )
			return false;
		for( int i = 0; i < revokedList.size(); i++ )
		{
			String item = (String)revokedList.get(i);
			// Exact match; a null key matches no entry.
			if( item.equals(key) )
			{
				errorMessage = StringDecoder.decode(new byte[]{});
				return false;
			}
		}
		return true;
	}

	private ArrayList loadRevokedList()
	{
		try
		{
			// The path is built from License's package name with dots turned into slashes and is
			// resolved through License's class. A missing resource yields a null stream that parse
			// rejects, which lands in the generic catch.
			InputStream is = License.class.getResourceAsStream(StringDecoder.decode(new byte[]{}) + License.class.getPackage().getName().replace('.', '/') + StringDecoder.decode(new byte[]{}));
			Document doc = FontFileScanner.newDocumentBuilder().parse(is);
			XmlUtil.prepare(doc);
			boolean valid = false;
			Element root = doc.getDocumentElement();
			Node revokedList = root.getElementsByTagName(StringDecoder.decode(new byte[]{})).item(0);
			Node signature = root.getElementsByTagName(StringDecoder.decode(new byte[]{})).item(0);
			// Check signature
			if( revokedList != null && signature != null )
			{
				String data = XmlUtil.serialize(revokedList);
				// The revocation list is checked against the default keys only, since checkAltKeys
				// is false.
				valid = verifySignature(data, signature.getLastChild().getNodeValue(), true, false);
			}
			if( !valid )
				return null;
			ArrayList list = new ArrayList();
			// reads revoked list
			NodeList revnodes = revokedList.getChildNodes();
			if( revnodes != null )
			{
				for( int i = 0; i < revnodes.getLength(); i++ )
				{
					// Only children with the entry tag are read; an empty entry is added as "".
					if( revnodes.item(i).getNodeName().equals(StringDecoder.decode(new byte[]{})) )
					{
						Node child = revnodes.item(i).getLastChild();
						list.add(child == null ? "" : child.getNodeValue());
					}
				}
			}
			return list;
		}
		catch( CellsException e1 )
		{
			errorMessage = e1.getMessage();
			return null;
		}
		catch( Exception e2 )
		{
			errorMessage = StringDecoder.decode(new byte[]{});
			return null;
		}
	}

	/**
	 * Linear search. An empty array always throws.
	 */
	private static void checkRequiredValues(String[] r)
	{
		String val = ProductInfo.acceptedCode;
		for( int i = 0; i < r.length; i++ )
			if( val.equals(r[i]) )
				return;
		throw new CellsException(9, StringDecoder.decode(new byte[]{}));
	}

	// Public key parts; the 2048 bit keys are used for 256 byte signatures
	private final String legacyModulus = StringDecoder.decode(new byte[]{});
	private final String modulus = StringDecoder.decode(new byte[]{});

	/**
	 * The alternative keys are used only when the license has universal codes.
	 */
	private final String altLegacyModulus = StringDecoder.decode(new byte[]{});
	private final String altModulus = StringDecoder.decode(new byte[]{});

	/**
	 * One exponent is shared by all four moduli.
	 */
	private final String publicExponent = StringDecoder.decode(new byte[]{});

}
