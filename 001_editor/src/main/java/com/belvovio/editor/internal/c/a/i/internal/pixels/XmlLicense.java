/*
 * Loads an XML license, checks its RSA signature over a rebuilt text form of the Data element, and
 * records the result in the shared License2 state. getTypeId finds the file by trying the path as
 * given, then relative to this class's package path, then relative to the given type's. It passes
 * the stream to readHeader, which parses it, extracts fields in parseLicense, validates them with
 * LicenseValidator and rebuilds the pixel loaders. The static currentLicense field is shared by
 * all instances, and getSession combines it with the expiry date and the metered license state.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.LicenseException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.licensestate.LicenseState;
import com.belvovio.editor.internal.licensing.metering.LicenseManager;
import com.belvovio.editor.internal.licensing.metering.ProductCatalog;
import com.belvovio.editor.internal.c.a.i.internal.licensing.MeteredLicenseManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XmlLicense extends ResourceProvider {
	private final LicenseValidator licenseParser = new LicenseValidator();
	/**
	 * Set by readHeader once parsing succeeds; cleared by flush, by an empty license path, by a
	 * nonzero plugin id, and by any failure in readHeader.
	 */
	private static ResourceProvider currentLicense = null;
	/**
	 * Same value that getExpiryDate uses as the expiry when an expiry element is absent.
	 */
	private static final long maxExpiryMillis = 253402300799999L;

	/**
	 * Drops the current license and forces Evaluation mode, then rebuilds the pixel loaders after
	 * the mode change.
	 */
	@Override
	public void flush() {
		currentLicense = null;

		License2.getInstance().setLicenseType(LicenseMode.Evaluation);

		PixelLoaderCache.rebuildLoaders();
	}

	@Override
	public int getTypeId(String licenseFile, Class<?> type) {
		InputStream stream;
		int licenseStatus = 0;
		boolean evaluation = false;

		try {
			// An empty path switches to evaluation. The license and the metered manager are reset,
			// and the evaluation flag forces Evaluation mode even though the status stays 0.
			if (!licenseFile.isEmpty()) {
				stream = resolveLicenseFile(licenseFile, type);

				try {
					licenseStatus = readHeader(stream);
				} finally {
					stream.close();
				}
			} else {
				evaluation = true;
				currentLicense = null;

				LicenseManager.resetLicense(true);

				PixelLoaderCache.rebuildLoaders();
			}
		} catch (Throwable e) {
			// Any failure is rethrown as FrameworkException carrying only the message. This
			// includes an unresolvable path, and a null path, which fails on isEmpty.
			throw new FrameworkException(e.getMessage());
		}

		// Only status 0 from an actual file gives Licensed. This overwrites the mode readHeader
		// already set from byStatus.
		if (licenseStatus == 0 && !evaluation) {
			License2.getInstance().setLicenseType(LicenseMode.Licensed);
		} else {
			License2.getInstance().setLicenseType(LicenseMode.Evaluation);
		}

		return licenseStatus;
	}

	/**
	 * Maps a status to -1, 0 or 1 so that signum + 1 indexes byStatus. For example, status 5 gives
	 * index 2 and status -3 gives index 0.
	 */
	static int signum(int x) {
		return x < 0 ? -1 : (x == 0 ? 0 : 1);
	}

	@Override
	public int readHeader(InputStream stream) {
		int status;
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

			// An empty value allows no protocol, so external DTDs and schemas named in the
			// document are not fetched.
			documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			documentBuilderFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");

			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

			Document document = documentBuilder.parse(stream);

			EntryInfo info = parseLicense(document);

			// Set before validation. It is cleared again below for a nonzero plugin id, or in the
			// catch if anything throws.
			currentLicense = this;

			status = licenseParser.validate(info);

			License2.getInstance().licenseType = LicenseMode.byStatus[signum(status) + 1];

			// attributes holds the plugin id found by verifyBuiltInSignature. A nonzero id leaves
			// no current license, although the mode and expiry are still recorded.
			if (info.attributes != 0) {
				currentLicense = null;
			}

			// The LicenseExpiry date, which getSession compares against the current time.
			License2.getInstance().expiryDate = info.modified;

			PixelLoaderCache.rebuildLoaders();
		} catch (Throwable e) {
			// Any parse, signature or validation failure becomes status 5. Because 5 is not 0,
			// getTypeId then sets Evaluation.
			currentLicense = null;

			status = 5;
		}

		return status;
	}

	@Override
	public LicenseMode getSession() {
		// && binds tighter than ||. An unexpired file license is enough, and so is any metered
		// state other than EVALUATION; for example, an expired file license with an active metered
		// state still yields Licensed.
		return currentLicense != null && License2.getInstance().licenseType != LicenseMode.Evaluation
						&& !License2.getInstance().expiryDate.before(new Date())
						|| MeteredLicenseManager.getLicenseState() != LicenseState.EVALUATION
				? LicenseMode.Licensed
				: LicenseMode.Evaluation;
	}

	/**
	 * findElement searches all descendants, so Data, Signature and Products are each the first
	 * match in document order, not necessarily a direct child.
	 */
	private static EntryInfo parseLicense(Document document) throws Exception {
		Element rootElement = document.getDocumentElement();

		requireElement(rootElement);

		Element dataElement = findElement(rootElement, "Data");

		requireElement(dataElement);

		Element sigElement = findElement(rootElement, "Signature");

		requireElement(sigElement);

		Element productsElement = findElement(dataElement, "Products");

		requireElement(productsElement);

		NodeList productList = productsElement.getElementsByTagName("Product");
		String[] words = new String[productList.getLength()];
		for (int i = 0; i < words.length; ++i) {
			// Takes each Product's first child value. A Product with no children throws here, and
			// readHeader turns that into status 5.
			words[i] = productList.item(i).getFirstChild().getNodeValue();
		}

		// One-element array used as an out-parameter for the plugin id.
		int[] attributes = new int[1];
		// The built-in key is tried first, and the corporate-entity keys only when it returns
		// false. An exception from the first check propagates without trying the second.
		if (!verifyBuiltInSignature(dataElement, sigElement, words, attributes)
				&& !verifySignature(dataElement, sigElement, words)) {
			throw new LicenseException("Invalid license signature. Please make sure the license file was not modified.");
		} else {
			String editionType = getElementText(dataElement, "EditionType");
			// A missing EditionType reads as "" and is rejected like any other value.
			if (!"Professional".equals(editionType) && !"Enterprise".equals(editionType)) {
				throw new LicenseException("Invalid edition type.");
			} else {
				ResourceProvider.EntryInfo info = new ResourceProvider.EntryInfo();

				info.path = getElementText(dataElement, "SerialNumber");
				// Missing expiry elements default to a far-future date in getExpiryDate.
				info.created = getExpiryDate(dataElement, "SubscriptionExpiry");
				info.modified = getExpiryDate(dataElement, "LicenseExpiry");

				info.names = words;
				info.attributes = attributes[0];

				return info;
			}
		}
	}

	private static void requireElement(Element element) {
		if (element == null) {
			throw new LicenseException("Invalid license.");
		}
	}

	/**
	 * Verifies the Signature text against the UTF-16LE bytes of the rebuilt Data element, using a
	 * key that findPublicKey picks from the product words and the signature length.
	 */
	static boolean verifySignature(Node dataNode, Node sigNode, String[] words) throws Exception {
		// The edition names are resolved here but not used further.
		EditionType edition = EditionType.Professional;
		switch (edition) {
			case Professional: {
				String editionName = "Professional";
				break;
			}
			case Enterprise: {
				String editionName = "Enterprise";
				break;
			}
			default:
				throw new InvalidOperationException("Invalid edition type.");
		}
		EditionType edition2 = EditionType.Professional;
		switch (edition2) {
			case Professional: {
				String editionName = "Professional";
				break;
			}
			case Enterprise: {
				String editionName = "Enterprise";
				break;
			}
			default:
				throw new InvalidOperationException("Invalid edition type.");
		}

		String dataFragment = dataNode != null ? serializeNode(dataNode) : "";
		// The signed bytes are this exact rebuilt text, so any change to serializeNode's output
		// makes every existing signature fail.
		byte[] dataBytes = dataFragment.getBytes("UTF-16LE");

		String hexString = sigNode != null ? sigNode.getFirstChild().getNodeValue() : "";
		byte[] sigBytes = ResourceUtils.toBytes(hexString);

		// The signature length selects the digest: 128 bytes gives SHA1withRSA, 256 bytes gives
		// SHA256withRSA, and any other length throws.
		Signature sig = getSignatureAlgorithm(sigBytes.length);
		PublicKey key = findPublicKey(words, sigBytes.length);

		sig.initVerify(key);
		sig.update(dataBytes);

		boolean verified = sig.verify(sigBytes);
		return verified;
	}

	/**
	 * Returns false when the first product word is not configured in ProductCatalog, which makes
	 * the caller fall back to verifySignature.
	 */
	private static boolean verifyBuiltInSignature(Node dataNode, Node sigNode, String[] words, int[] attributes)
			throws Exception {
		String modulus = null;
		String exponent = "AQAB";
		attributes[0] = 0;

		// Stops at the first unconfigured word. Each configured word before it sets the embedded
		// modulus and overwrites the plugin id, so the id kept is the last one seen.
		for (String word : words) {
			if (!ProductCatalog.isConfigured(word)) {
				break;
			}

			modulus =
					"ygKHksuO1T0qPomvHldHM/99ctgLrCTTouuIX7+awFgCTD6BTNrsl7ecUcvXK1fZt79d/qKGSSL+GX1YcTjmE00aLsFcVWhTSxqP94NHq6Y+64Vuscjf1zrTRlDjx2PlOk7qMIX0y/rr2vsdGhtETPb4DrMB25r58O66WBJxoC49wdfHjUee8r44nPtYIEElwtMOYRkoIzOsKnf7HKJYDOG6Jyd4zHoKLdQ2KXyDH1MFP2B58tqAtmcj6Bkc0EMhdELRVfnj6GmCJ5bs4Gkayc5q2S8n66PLEXP3dVSqeVPNez692xHC0LBmAeP1jLbE+SVSUUWh2PQlM+inu0v12Q==";
			attributes[0] = ProductCatalog.getPluginId(word);
		}

		if (modulus == null) {
			return false;
		} else {
			HexParser.parse(exponent);

			// The signed content is the serialized Data element.
			String dataFragment = dataNode != null ? serializeNode(dataNode) : "";
			// Encoded the same way as in verifySignature, so both checks verify the same bytes.
			byte[] dataBytes = dataFragment.getBytes("UTF-16LE");

			String sigHex = sigNode != null ? sigNode.getFirstChild().getNodeValue() : "";
			byte[] sigBytes = ResourceUtils.toBytes(sigHex);

			Signature sig = getSignatureAlgorithm(sigBytes.length);
			PublicKey key = buildPublicKey(modulus, exponent);

			sig.initVerify(key);
			sig.update(dataBytes);

			boolean verified = sig.verify(sigBytes);
			return verified;
		}
	}

	/**
	 * An RSA signature is as long as the key modulus, so 128 bytes means a 1024-bit key and 256
	 * bytes a 2048-bit key.
	 */
	private static Signature getSignatureAlgorithm(int modulusBytes) throws NoSuchAlgorithmException {
		Signature sig;
		if (modulusBytes == 128) {
			sig = Signature.getInstance("SHA1withRSA");
		} else {
			if (modulusBytes != 256) {
				throw new InvalidOperationException(
						StringHelper.format("Unexpected public key modulus length: {0}",
								new Object[]{Integer.valueOf(modulusBytes)}));
			}

			sig = Signature.getInstance("SHA256withRSA");
		}
		return sig;
	}

	/**
	 * Each map entry lists one or two moduli for an entity name derived from a product word. The
	 * key chosen is that of the last known word before the first unknown one.
	 */
	static PublicKey findPublicKey(String[] words, int bytes) throws Exception {
		Map<String, List<String>> corporateEntityKeyMap = new HashMap<>();
		corporateEntityKeyMap.put("esoasp",
				Arrays.asList(
						"0nRuwNEddXwLfXB7pw66G71MS93gW8mNzJ7vuh3Sf4VAEOBfpxtHLCotymv1PoeukxYe31K441Ivq0Pkvx1yZZG4O1KCv3Omdbs7uqzUB4xXHlOub4VsTODzDJ5MWHqlRCB1HHcGjlyT2sVGiovLt0Grvqw5+QXBuinoBY0suX0=",
						"3ki45T6C4lt12J5MbKfrADBCZcE8OTefdngc9IDKg+lzCGYLuxJFDt16awhJFnA23sX+kQ4/eZQ5pNAYjc+ZJ0+pWwvQR4h8GJ3eWvecdFs7KSWwNmFXZCSN+sbrxwEjzzns1kIHuLNf5r+Zaggns+8rqXR19RSJBOcuFqVipIHv56lF53Hc+hx+y9URIaadO1W8dkTqgwExyfjnbDOaCBEH0CqUL1YIICS/wIUTEKhM0ZlwEcIcHl8XTHLVx96DMX4bbVajj78L4KzevQc442DX28KGDJTveEB1pSKWsr0d4FTx7wKS36RBnWv5lwsRErtTZb5ciVIG1iIJrp87VQ=="));
		corporateEntityKeyMap.put("etadlconho",
				Arrays.asList(
						"qKFqqhFovZvEYCHeD3N8Oy+AuxrOA8cVvIl4u4qIBMQlzejGyXkiTUjoryuzlhlS2bG80FGmFsH+wUKbYiEkW/4zseZCV/Ej/usbu6yHACQKO/SCy3pYw68Pcv901pvywUnoaYCI2ccCG29+XM+FwpFQuiPb2H7YbI/++SQs6Hk=",
						"x4AOFKpnBWg6cQTctH3H9zUAX0e6ywkSj9dDMKdPMotMl2AnBhkGBd1M2v3f9fl7xglsCp+KdCHBRAPxDqXy0WCbPfSbrv+whO8ZFsT0AVleXEMJ5GmyzObaQPH7offEIxxSwjXsmV9H4xVAZUCiGamd8fEWsd+6KbmMbXDanOoNOAl7HKJziWxylg+PicQF8X29dZrG4Rq9H6Ew8bg7frbqcMh/+8Kozz5xZgctEiQNYgvY6cc9NQai4pzhf34ONal/DT7vobEON+HHOt6jzVMHlzsQ3UdciwziFD9m7QdVhhbbSgKb57V/M7ZV0KbL168nanic34VgeuNg6giuEw=="));

		String key = null;
		String exponent = "AQAB";
		String[] wordList = words;
		int count = words.length;

		for (int i = 0; i < count; ++i) {
			String word = wordList[i];

			// The derived name must match a map key exactly.
			String corporateEntity = ResourceUtils.swapHalves(ResourceUtils.getFirstSegment(word));
			if (!corporateEntityKeyMap.containsKey(corporateEntity)) {
				break;
			}

			List<String> values = corporateEntityKeyMap.get(corporateEntity);
			// A second word whose list contains the key already chosen, such as two words naming
			// the same entity, throws.
			if (!StringHelper.isNullOrEmpty(key) && values.contains(key)) {
				throw new InvalidOperationException("Unexpected corporate entity");
			}

			// With two moduli, a 256-byte signature picks index 1 and a 128-byte signature picks
			// index 0. A single-entry list always gives index 0.
			key = values.size() == 2 && bytes != 128 ? values.get(1) : values.get(0);
		}

		// Reached with null when the words are empty or the first word's entity is unknown.
		if (key == null) {
			throw new InvalidOperationException("Unknown corporate entity");
		} else {
			return buildPublicKey(key, exponent);
		}
	}

	/**
	 * Tries three locations in order and opens the first file that exists. If none exists it
	 * throws InvalidOperationException, which getTypeId wraps.
	 */
	private InputStream resolveLicenseFile(String path, Class<?> type) throws FileNotFoundException {
		InputStream stream;
		File candidate = new File(path);
		if (candidate.exists()) {
			stream = ResourceUtils.openBuffered(candidate);
			return stream;
		} else {
			String classDir = ResourceUtils.getPackagePath(this.getClass());

			candidate = new File(classDir, path);
			if (candidate.exists()) {
				stream = ResourceUtils.openBuffered(candidate);
				return stream;
			} else {
				if (type != null) {
					classDir = ResourceUtils.getPackagePath(type);

					candidate = new File(classDir, path);
					if (candidate.exists()) {
						stream = ResourceUtils.openBuffered(candidate);
						return stream;
					}
				}

				throw new InvalidOperationException("Cannot find license '" + path + "'.");
			}
		}
	}

	private static String getElementText(Element parent, String tagName) {
		Element element = findElement(parent, tagName);
		// An absent element gives "", but a present element with no child throws
		// NullPointerException.
		return element != null ? element.getFirstChild().getNodeValue() : "";
	}

	/**
	 * Parses eight digits as year, month and day in the default time zone. A missing or empty
	 * element yields the far-future sentinel, so getSession's expiry test never fails for it.
	 */
	private static Date getExpiryDate(Element parent, String tagName) throws ParseException {
		Date expiryDate;
		String value = getElementText(parent, tagName);
		if (!"".equals(value)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			expiryDate = format.parse(value);
		} else {
			expiryDate = new Date(253402300799999L);
		}

		return expiryDate;
	}

	/**
	 * getElementsByTagName searches every descendant, so a same-named element nested deeper can be
	 * returned.
	 */
	static Element findElement(Element parent, String tagName) {
		NodeList nodes = parent.getElementsByTagName(tagName);
		return nodes.getLength() > 0 ? (Element) nodes.item(0) : null;
	}

	/**
	 * Rebuilds elements from tag names only, with no attributes. Only &, < and > in text are
	 * escaped. A single text child is kept, but when there are several children only elements
	 * produce output. For example, <Data><A>x&y</A></Data> gives "<Data><A>x&amp;y</A></Data>".
	 */
	private static String serializeNode(Node node) {
		StringBuilder builder = new StringBuilder(1024);
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			builder.append("<").append(node.getNodeName()).append(">");

			NodeList children = node.getChildNodes();
			if (children.getLength() == 1) {
				Node textNode = children.item(0);
				if (textNode.getNodeType() == Node.TEXT_NODE) {
					builder.append(textNode.getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
				} else if (textNode.getNodeType() == Node.ELEMENT_NODE) {
					builder.append(serializeNode(textNode));
				}
			} else {
				// Whitespace text between child elements produces nothing here, so indentation in
				// the file does not change the signed text.
				for (int i = 0; i < children.getLength(); ++i) {
					Node childNode = children.item(i);
					builder.append(serializeNode(childNode));
				}
			}

			builder.append("</").append(node.getNodeName()).append(">");
		}

		String result = builder.toString();
		return result;
	}

	/**
	 * Both strings are decoded by ResourceUtils.toBytes. Signum 1 makes each BigInteger positive
	 * even when the top bit of the first byte is set.
	 */
	private static PublicKey buildPublicKey(String modulus, String exponent) throws Exception {
		byte[] mod = ResourceUtils.toBytes(modulus);
		byte[] exp = ResourceUtils.toBytes(exponent);

		mod = stripLeadingZeros(mod);
		exp = stripLeadingZeros(exp);

		BigInteger modInt = new BigInteger(1, mod);
		BigInteger expInt = new BigInteger(1, exp);

		RSAPublicKeySpec spec = new RSAPublicKeySpec(modInt, expInt);
		KeyFactory factory = KeyFactory.getInstance("RSA");
		return factory.generatePublic(spec);
	}

	private static byte[] stripLeadingZeros(byte[] data) {
		byte[] stripped = data;

		int offset;
		// Stops with offset at the last leading zero, or -1 if there is none. The pre-increment
		// below turns that into the count of leading zeros.
		for (offset = -1; offset + 1 < data.length && data[offset + 1] == 0; ++offset) {
		}

		// For example, {0,0,5} ends the loop at 1, the count becomes 2, and the result is {5}. An
		// all-zero array gives an empty array, and an array without leading zeros is returned
		// unchanged.
		if (++offset > 0) {
			stripped = new byte[data.length - offset];
			System.arraycopy(data, offset, stripped, 0, stripped.length);
		}

		return stripped;
	}
}
