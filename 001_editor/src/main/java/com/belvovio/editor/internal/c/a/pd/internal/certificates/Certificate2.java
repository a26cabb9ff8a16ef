/*
 * Wraps one parsed certificate, loaded from bytes, a file or a signed document, and exposes its
 * names, validity dates, thumbprint, key data, serial number and raw bytes. All loading goes
 * through load(byte[], String, int), which resets the instance and then tries decoders in turn.
 * Without a password it tries a single certificate, then a certificate list, then a collection.
 * With a password it tries a protected collection, then parse, which can fall back to a PKCS#12
 * key store that attaches the private key as signer info. Most getters throw
 * CryptographicException while no certificate is loaded. Issuer, subject and thumbprint are
 * computed lazily and cached until reset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.certificates;

import com.belvovio.editor.internal.c.a.pd.internal.digest.DigestProvider;
import com.belvovio.editor.internal.c.a.pd.internal.digest.Pkcs12KeyStore;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.providers.ProviderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.math.BigIntegers;
import com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateCollectionReader;
import com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateData;
import com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateParseException;
import com.belvovio.editor.internal.c.a.pd.internal.x509.DistinguishedNames;
import com.belvovio.editor.internal.c.a.pd.internal.x509.PkcsCertificateReader;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceManager;
import com.belvovio.editor.internal.c.a.pd.internal.signatures.SignedDocument;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.Hidden;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Debug;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignerIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignerInfo;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;

public class Certificate2
{

	/**
	 * Value holder for five fields; equality and hashing use all five, and copies are shallow
	 * field-by-field assignments.
	 */
	static class CertificateState extends GenericWrapper {
		public long handle;
		public Handle kind;
		public long size;
		public Handle pathKind;
		public Handle scope;

		public CertificateState() {
		}

		public void copyTo(CertificateState target) {
			target.handle = handle;
			target.kind = kind;
			target.size = size;
			target.pathKind = pathKind;
			target.scope = scope;
		}

		public CertificateState duplicate() {
			CertificateState target;
			target = new CertificateState();
			copyTo(target);
			return target;
		}

		@Override
		public Object clone() {
			return this.duplicate();
		}

		private boolean matchesState(CertificateState other) {
			return other.handle == handle
					&& RuntimeTypes.valuesEqual(other.kind, kind)
					&& other.size == size
					&& RuntimeTypes.valuesEqual(other.pathKind, pathKind)
					&& RuntimeTypes.valuesEqual(other.scope, scope);
		}

		@Override
		public boolean equals(Object obj) {
			// With assertions enabled, equals(null) fails here with AssertionError; otherwise the
			// next check returns false.
			assert obj != null;
			if(RuntimeTypes.referenceEquals(null, obj) == true)
				return false;
			if(RuntimeTypes.referenceEquals(this, obj) == true)
				return true;
			if(!(obj instanceof CertificateState))
				return false;
			return this.matchesState((CertificateState) obj);
		}

		public static boolean isEqual(CertificateState a, CertificateState b) {
			return a.equals(b);
		}

		@Override
		public int hashCode() {
			// Standard 31-multiplier combine: each long is folded to an int by XOR with its upper
			// 32 bits, and each null handle contributes 0.
			return 31 * (31
					* (31 * (31 * (int) (handle ^ handle >>> 32) + (kind != null ? kind.hashCode() : 0)) + (int) (size ^ size >>> 32))
					+ (pathKind != null ? pathKind.hashCode() : 0)) + (scope != null ? scope.hashCode() : 0);
		}

		@Override
		public Object Clone() {
			return this.duplicate();
		}

		@Override
		public void CloneTo(Object object) {
			this.copyTo((CertificateState) object);
		}

	}

	/**
	 * Lazily formatted by getIssuerName and cleared by reset, like subjectName and
	 * thumbprintBytes.
	 */
	private String issuerName;
	private CertificateData certificate;
	/**
	 * When true, getNotBefore and getNotAfter return null instead of reading the certificate.
	 */
	private boolean skipValidity;
	private String subjectName;
	private byte[] thumbprintBytes;

	public Certificate2(byte[] rawData, String password) {
		this.load(rawData, password, 0);
	}

	public Certificate2(byte[] rawData, String password, int keyStorageFlags) {
		this.load(rawData, password, keyStorageFlags);
	}

	/**
	 * Leaves the instance empty, so every getter that checks for a certificate throws until a load
	 * succeeds.
	 */
	public Certificate2() {

	}

	public Certificate2(String fileName) {
		this.load(fileName, null, 0);
	}

	public Certificate2(String fileName, String password) {
		this.load(fileName, password, 0);
	}

	public Certificate2(String fileName, String password, int keyStorageFlags) {
		this.load(fileName, password, keyStorageFlags);
	}

	public String getIssuerName() {
		if(certificate == null)
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		if(issuerName == null) {
			// Formatted once with ", " between components, then reused until reset clears it.
			issuerName = DistinguishedNames.format(certificate.getIssuerDn(), true, ", ", true);
		}
		return issuerName;
	}

	public String getSubjectName() {
		if(certificate == null)
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		if (subjectName == null)
		{
			subjectName = DistinguishedNames.format(certificate.getSubjectDn(), true, ", ", true);
		}
		return subjectName;
	}

	public Handle getFormat() {
		return Handle.DEFAULT;
	}

	@Override
	public boolean equals(Object obj) {
		Certificate2 other = obj instanceof Certificate2 ? (Certificate2) obj : null;
		// Delegates to sameAs, so comparing a loaded instance with an empty one throws rather than
		// returning false.
		return other != null && this.sameAs(other);
	}

	public byte[] export(int format) {
		return this.exportData(format, (byte[]) null);
	}

	public byte[] exportWithPassword(int format, String password) {
		// The password is encoded with TextEncoding.getEncoding(); exportData clears that byte
		// copy afterwards, but the String itself is left as is.
		return this.exportData((int) format, password != null ? TextEncoding.getEncoding().getBytes(password) : null);
	}

	byte[] exportData(int format, byte[] password) {
		if(certificate == null)
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		try	{
			// Only format 1 produces output, the stored raw bytes; 2 and 3 are rejected as
			// unsupported and any other value as unknown.
			switch(format) {
				case 1:
					return certificate.getRawBytes();
				case 2:
					throw new NotSupportedException2();
				case 3:
					throw new NotSupportedException2();
				default:
					throw new CryptographicException(StringUtil.format("This certificate format '{0}' cannot be exported.",
							new Object[]{Integer.valueOf(format)}));
			}
		} finally {
			// wipe the password bytes once the export is done
			if(password != null)
				ArrayUtils.clear(password, 0, password.length);
		}
	}

	public void load(byte[] rawData) {
		this.load(rawData, null, 0);
	}

	public void load(byte[] rawData, String password, int keyStorageFlags) {
		// Clearing first means a failed load leaves the instance empty, not holding the previous
		// certificate or its cached names.
		this.reset();
		if(password == null) {
			// try reading the raw bytes immediately
			try {
				certificate = new CertificateData(rawData);
			} catch (Exception ex) {
				// if that fails, try reading a certificate list
				try {
					CertificateData[] certs;
					certs = PkcsCertificateReader.readCertificates(rawData);
					// An empty list sets certificate to null without an exception, so the instance
					// stays empty.
					certificate = certs.length > 0 ? certs[0] : null;
				}catch (Exception pkcsEx) {
					// if that fails too, try reading a certificate collection
					try {
						CertificateCollectionReader collection;
						collection = new CertificateCollectionReader(rawData);
						certificate = collection.getCertificates().size() > 0 ? collection.getCertificates().get(0) : null;
					} catch(Exception pfxEx) {
						// Only the last decoder's exception is kept as the cause; the earlier two
						// are dropped.
						throw new CryptographicException(StringUtil.format("Unable to decode certificate.", new Object[0]), pfxEx);
					}
				}
			}
		} else {
			// try reading a password-protected collection
			try {
				CertificateCollectionReader collection;
				collection = new CertificateCollectionReader(rawData, password);
				// An empty protected collection likewise leaves the instance empty, and parse is
				// not tried.
				certificate = collection.getCertificates().size() > 0 ? collection.getCertificates().get(0) : null;
			} catch (CertificateParseException ex) {
				// A parse failure of the protected collection is reported with resource message 86
				// and does not fall through to parse.
				String text = ResourceManager.getString(86);
				throw new CryptographicException(text);
			} catch(Exception e) {
				certificate = parse(rawData, password);
			}
		}
	}

	protected CertificateData parse(byte[] rawData, String password)
	{
		CertificateData cd;
		try	{
			// A plain certificate is tried first even with a password; PKCS#12 is used only when
			// that fails, and a null result rethrows the first failure wrapped in
			// RuntimeException.
			cd = new CertificateData(rawData);
		} catch(Exception e)	{
			cd = readPkcs12(rawData, password);
			if (cd == null) {
				throw new RuntimeException(e);
			}
		}
		return cd;
	}

	/**
	 * Returns null on any failure, after logging the message to Debug. Only the first alias is
	 * used, and password must be non-null because it is converted with toCharArray.
	 */
	private static CertificateData readPkcs12(byte[] certData, String password) {
		char[] newPw = password.toCharArray();
		KeyStore.ProtectionParameter pp;
		pp = new KeyStore.PasswordProtection(password.toCharArray());

		KeyStore ks;
		try {
			// The platform PKCS12 key store is tried first; the bundled store is used only when
			// the platform one loads but lists no aliases.
			ks = KeyStore.getInstance("PKCS12");
			ks.load(new ByteArrayInputStream(certData), newPw);
			PrivateKey key;
			X509Certificate x509;
			Enumeration<String> aliases;
			aliases = ks.aliases();
			if (!aliases.hasMoreElements()) {
				// the platform key store found no entries, retry with the bundled one
				Pkcs12KeyStore.Store store = new Pkcs12KeyStore.Store((DigestProvider) ProviderFactory.create());
				store.engineLoad(new ByteArrayInputStream(certData), newPw);
				aliases = store.engineAliases();

				aliases.hasMoreElements();
				String alias;
				// If the bundled store has no aliases either, nextElement throws and the outer
				// catch returns null.
				alias = (String) aliases.nextElement();
				KeyStore.Entry entry2;

				KeyStore.PrivateKeyEntry pkEntry2;
				entry2 = store
						.engineGetEntry(alias, pp);
				// A non-private-key entry fails this cast, which the outer catch turns into a null
				// result.
				pkEntry2 = (KeyStore.PrivateKeyEntry) entry2;
				key = pkEntry2.getPrivateKey();

				X509Certificate x5092;
				x5092 = (X509Certificate) store.engineGetCertificate(alias);
				x509 =  x5092;
			}
			else {
				String alias;
				PrivateKey pk;

				alias = aliases.nextElement();

				KeyStore.PrivateKeyEntry pkEntry;
				try {
					KeyStore.Entry entry1;
					entry1 = ks.getEntry(alias, pp);
					pkEntry = (KeyStore.PrivateKeyEntry) entry1;
					key = pkEntry.getPrivateKey();
				} catch (StringIndexOutOfBoundsException e) {
					Key key1 = ks.getKey(alias, newPw);
					pk = key1 instanceof PrivateKey ? (PrivateKey) key1 : null;
					key = pk;
				}
				Certificate tmp;
				tmp = ks.getCertificate(alias);
				x509 = (X509Certificate) tmp;
			}

			CertificateData signingCertificate;
			signingCertificate = CertificateData.fromX509(x509);
			SignerInfo signerInfo;
			signerInfo = new SignerInfo();
			SignerIdentifier temp = new SignerIdentifier();
			// Only RSA public keys are accepted; any other key type fails the cast and the method
			// returns null.
			RSAPublicKey tempKey = (RSAPublicKey) x509.getPublicKey();
			// Exponent and modulus are stored as unsigned bytes, without a leading sign byte.
			temp.publicExponent = BigIntegers.toUnsignedBytes(tempKey.getPublicExponent());
			temp.modulus = BigIntegers.toUnsignedBytes(tempKey.getModulus());
			signerInfo.setIdentifier(temp);
			signerInfo.setPrivateKey(key);

			// The returned certificate carries the signer identity and private key for later
			// signing.
			signingCertificate.attachSignerInfo(signerInfo);
			return signingCertificate;
		} catch(Exception e) {
			Debug.writeLine(e.getMessage());
			return null;
		}
	}

	public void load(String fileName) {
		// The whole file is read into memory and decoded exactly like in-memory bytes.
		this.load(Certificate2.readFile(fileName), (String) null, 0);
	}

	public void load(String fileName, String password, int keyStorageFlags)
	{
		this.load(readFile(fileName), password, keyStorageFlags);
	}

	@Hidden
	public void init(Object inner)
	{
	}

	public void reset()
	{
		// Cached names and thumbprint must be dropped so they are recomputed for the next
		// certificate.
		this.certificate = null;
		this.issuerName = null;
		this.subjectName = null;
		this.skipValidity = false;
		this.thumbprintBytes = null;
	}

	/**
	 * Each byte becomes two hex digits in order, so a 20-byte SHA-1 thumbprint gives 40
	 * characters; null input returns null.
	 */
	private String toHexString(byte[] data)
	{
		if (data != null)
		{
			ManagedStringBuilder managedStringBuilder;
			managedStringBuilder = new ManagedStringBuilder();
			for (int i = 0; i < data.length; i++) {
				managedStringBuilder.append(ByteHelper.formatByte(data[i], "X2"));
			}
			return managedStringBuilder.toString();
		}
		return null;
	}

	public static Certificate2 fromFile(String fileName)
	{
		byte[] data, tempArray;
		tempArray = readFile(fileName);
		data = tempArray;
		// Uses verifyValidity true, so the validity getters read the certificate.
		return new Certificate2(data);
	}

	public static Certificate2 fromSignedFile(String fileName)
	{
		try
		{
			SignedDocument signedDocument;
			signedDocument = new SignedDocument(fileName);
			// A document without a signature falls through to the "isn't signed" exception below.
			if (signedDocument.getSignature() != null)
				return new Certificate2(signedDocument.getSignature().getContent());
		}
		catch(Exception e)
		{
			// Failures inside the try, including decoding the signature content, are rewrapped
			// with the file name.
			throw new CryptographicException(StringUtil.format("Couldn't extract digital signature from {0}.", new Object[]{fileName}), e);
		}
		throw new CryptographicException(StringUtil.format("{0} isn't signed.", new Object[]{fileName}));
	}

	/**
	 * Null rawData leaves the instance empty with skipValidity false; verifyValidity false makes
	 * the validity getters return null.
	 */
	Certificate2(byte[] rawData, boolean verifyValidity) {
		if (rawData != null) {
			load(rawData, null, 0);
			skipValidity = !verifyValidity;
		}
	}

	public Certificate2(byte[] rawData) {
	   this(rawData, true);
	}

	public Certificate2(Certificate2 cert) {
		if (cert == null)
		{
			throw new ArgumentNullException2("cert");
		}
		if (cert != null) {
			// getRawData throws for an empty source, so only a loaded certificate can be copied.
			// The copy re-decodes the bytes as a single certificate, and its caches start empty.
			byte[] rawData = cert.getRawData();
			if (rawData != null) {
				certificate = new CertificateData(rawData);
			}
			this.skipValidity = false;
		}

	}

	public boolean sameAs(Certificate2 other) {
		if (other == null) {
			return false;
		}
		// Two empty instances are equal, but an empty other against a loaded this throws.
		if (other.certificate == null) {
			if (certificate == null) {
				return true;
			} else {
				throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
			}
		}
		byte[] otherBytes  = other.certificate.getRawBytes();
		if (otherBytes != null) {
			if (certificate == null) {
				return false;
			}
			if (certificate.getRawBytes() == null) {
				return false;
			}
			if (otherBytes.length != certificate.getRawBytes().length) {
				return false;
			}

			// Byte-by-byte comparison of the encoded certificates; equal length and all bytes
			// equal mean the same certificate.
			for (int i = 0; i < otherBytes.length; i++) {
				if (otherBytes[i] != certificate.getRawBytes()[i]) {
					return false;
				}
			}
			return true;
		}

		// Reached only when other's raw bytes are null; this matches if it has no bytes either.
		return certificate == null || certificate.getRawBytes() == null;
	}

	public byte[] getThumbprintBytes() {
		if (certificate == null) {
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}
		if (thumbprintBytes == null && certificate != null) {
			// SHA-1 of the encoded certificate, 20 bytes. The cached array itself is returned, so
			// a caller that changes it changes later thumbprints and hash codes.
			thumbprintBytes = SHA1.create().computeHash(certificate.getRawBytes());
		}
		return thumbprintBytes;
	}

	public String getThumbprint() {
		return this.toHexString(this.getThumbprintBytes());
	}

	public String getNotBefore() {
		// Checked before the empty check, so an instance created with verifyValidity false returns
		// null even when empty.
		if (skipValidity) {
			return null;
		}
		if (certificate == null) {
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}
		return certificate.getNotBeforeTime().getValue().toString();
	}

	public String getNotAfter() {
		if (skipValidity) {
			return null;
		}
		if (certificate == null) {
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}
		return certificate.getNotAfterTime().getValue().toString();
	}

	public String getType() {
		return "X509";
	}

	@Override
	public int hashCode() {
		if (certificate == null) {
			return 0;
		}

		// Fills the thumbprint cache if needed, so the hash is stable once computed.
		if (thumbprintBytes == null)
			getThumbprintBytes();

		// the first four thumbprint bytes, big-endian
		if (thumbprintBytes != null && thumbprintBytes.length >= 4) {
			// Masking with 0xFF stops sign extension. For example, bytes 12 34 56 78 give
			// 0x12345678, while an unmasked 0x80 would set all upper bits.
			return ((thumbprintBytes[0] & 0xFF) << 24) | ((thumbprintBytes[1] & 0xFF) << 16) |
					((thumbprintBytes[2] & 0xFF) << 8) | (thumbprintBytes[3] & 0xFF );
		}
		return 0;
	}


	@Deprecated
	public String getSerialNumber() {
		if (certificate == null) {
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}
		return certificate.getSerialNumberHex();
	}


	public String getKeyAlgorithm() {
		if (certificate == null) {
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}

		String algo = certificate.getKeyAlgorithm();
		return algo;
	}

	public byte[] getKeyParameters()
	{
		if (certificate == null)
		{
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}

		byte[] algorithmParameters;
		algorithmParameters = certificate.getKeyParameters();
		if (algorithmParameters == null) {
			throw new CryptographicException(StringUtil.format("Parameters not part of the certificate", new Object[0]));
		}
		return algorithmParameters;
	}

	public String getKeyParametersHex()
	{
		return this.toHexString(this.getKeyParameters());
	}

	@Deprecated
	public String getSignatureAlgorithm()
	{
		if (certificate == null)
		{
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}

		return certificate.getSignatureAlgorithm();
	}

	public byte[] getPublicKey()
	{
		if (certificate == null)
		{
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}

		return certificate.getPublicKeyBytes();
	}

	public String getPublicKeyHex()
	{
		return this.toHexString(this.getPublicKey());
	}

	public byte[] getRawData()
	{
		if (certificate == null)
		{
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}

		return certificate.getRawBytes();
	}

	public String getRawDataHex()
	{
		if (certificate == null)
		{
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}

		return this.toHexString(certificate.getRawBytes());
	}

	public byte[] getSerialNumberBytes()
	{
		if (certificate == null)
		{
			throw new CryptographicException(StringUtil.format("Certificate instance is empty.", new Object[0]));
		}

		byte[] serialNumber;
		serialNumber = certificate.getSerialNumberBytes();
		return serialNumber;
	}

	public String getSerialNumberHex()
	{
		byte[] serialNumberBytes;
		serialNumberBytes = this.getSerialNumberBytes();
		// Reverses the array returned by getSerialNumberBytes in place before hexing, so bytes
		// {01, 02} give "0201".
		ArrayUtils.reverse(serialNumberBytes);
		return this.toHexString(serialNumberBytes);
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public String describe(boolean verbose)
	{
		if (verbose && this.certificate != null)
		{
			String newLine;
			newLine = Environment2.newLine;

			ManagedStringBuilder builder;
			builder = new ManagedStringBuilder();
			// Each section is a bracketed header, a newline, then the value indented by two
			// spaces. The validity values may be null when skipValidity is set.
			builder.appendFormat("[Subject]{0}  {1}{0}{0}", new Object[]{newLine, this.getSubjectName()});
			builder.appendFormat("[Issuer]{0}  {1}{0}{0}", new Object[]{newLine, this.getIssuerName()});
			builder.appendFormat("[Not Before]{0}  {1}{0}{0}", new Object[]{newLine, this.getNotBefore()});
			builder.appendFormat("[Not After]{0}  {1}{0}{0}", new Object[]{newLine, this.getNotAfter()});
			builder.appendFormat("[Thumbprint]{0}  {1}{0}", new Object[]{newLine, this.getThumbprint()});
			builder.append(newLine);
			return builder.toString();
		}
		// Non-verbose calls, and empty instances, return only the class name.
		return this.getClass().getName();
	}

	private static byte[] readFile(String canonicalPath)
	{
		FileStream2 stream;
		stream = null;
		byte[] numArray;
		try
		{
			stream = FileAccess.open(canonicalPath);
			// The buffer is sized from the stream length cast to int and filled by a single read
			// call.
			numArray = new byte[(int) stream.getLength()];
			stream.read(numArray, 0, numArray.length);
			stream.close();
		}
		finally
		{
			// The stream is disposed even when opening or reading throws, and the exception then
			// propagates.
			if (stream != null)
			{
				stream.dispose();
			}
		}
		return numArray;
	}
}
