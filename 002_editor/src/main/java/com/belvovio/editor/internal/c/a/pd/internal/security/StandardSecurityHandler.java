/*
 * Implements password-based encryption for PDF documents. It reads an encryption dictionary,
 * checks a user or owner password and derives the file key, and it also builds a new encryption
 * dictionary for saving. load parses U, O, R and the crypt filters into the base-class state,
 * installs a cipher, then authenticates the password and stores the file key. createDictionary
 * picks a revision from the requested algorithm, computes O and U (plus UE, OE and Perms for
 * revisions 5 and 6) and writes them with V, R and Length. Revisions 2 to 4 hash a padded password
 * and run up to 20 ByteArrays encryption passes. Revisions 5 and 6 use salted 48-byte U and O
 * values, and revision 6 adds the iterated computeHash2B. These derivations share the base class's
 * hash() object, and several of them reinitialize it before use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security;

import com.belvovio.editor.internal.c.a.pd.CryptoAlgorithm;
import com.belvovio.editor.internal.c.a.pd.DigestHashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.exceptions.InvalidPasswordException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.CryptoProviders;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.Permissions;
import com.belvovio.editor.internal.c.a.pd.internal.util.RandomHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cos.CosBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosNumber;
import com.belvovio.editor.internal.c.a.pd.internal.cos.CosObjectReader;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.cos.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfNewDictionary;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.text.DoubleEquality;
import com.belvovio.editor.internal.c.a.pd.internal.factory.PdfFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ciphers.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.ciphers.CryptoUtils;
import com.belvovio.editor.internal.c.a.pd.internal.aes.Sha2Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashTransform;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RandomSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SecureRandomBytes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Ticks;

import java.util.Iterator;

/**
 * Keeps no state of its own beyond constants: U, O, UE, OE, Perms, revision, key length, file key
 * and cipher all live in the base class, which this class fills and reads. The revision is held as
 * a byte and masked with 0xFF wherever it is compared as a number.
 */
class StandardSecurityHandler extends SecurityHandlerBase
{
	/**
	 * Inclusive range of R values that load accepts; any value outside it raises
	 * NotSupportedException.
	 */
	private static final int MIN_REVISION = 2;
	private static final int MAX_REVISION = 6;

	/**
	 * Applied after either mask below, this clears bits 0 and 1 (counted from zero), so those two
	 * bits are zero in every stored permission value.
	 */
	private static final int PERMISSION_FIXED_BITS = 0xFFFFFFFC;
	/**
	 * Mask for every algorithm except 40-bit RC4. It forces bits 6–7 and 13–31 on, leaving bits
	 * 0–5 and 8–12 to the caller before the low two are cleared. Example: 0x0F gives (0x0F |
	 * 0xFFFFE0C0) & 0xFFFFFFFC = 0xFFFFE0CC.
	 */
	private static final int PERMISSION_MASK_128 = 0xFFFFE0C0;
	/**
	 * Mask for 40-bit RC4, which forces every bit from 6 upward on, so only bits 2–5 keep the
	 * caller's choice. Example: 0x0F becomes 0xFFFFFFCC.
	 */
	private static final int PERMISSION_MASK_40 = 0xFFFFFFC0;

	/**
	 * 32 fixed bytes with several roles: they fill passwords shorter than 32 bytes, they are
	 * encrypted as the revision 2 U value, and they are hashed first for the U value of later
	 * revisions.
	 */
	private final byte[] PAD_BYTES = new byte[]
	{
		40, -65, 78, 94, 78, 117, -118, 65,
		100, 0, 78, 86, -1, -6, 1, 8,
		46, 46, 0, -74, -48, 104, 62, -128,
		47, 12, -87, -2, 100, 83, 105, 122
	};

	/**
	 * Cap applied to revision 5 and 6 passwords, as characters when creating and as encoded bytes
	 * when checking or deriving keys.
	 */
	private static final int MAX_PASSWORD_LENGTH = 127;
	/**
	 * Index order matters: readCryptAlgorithm's switch maps index 0 to V2, 1 to AESV2 and 2 to
	 * AESV3.
	 */
	private static final StringSwitchMap CFM_NAMES = new StringSwitchMap("V2", "AESV2", "AESV3");

	public StandardSecurityHandler(SecurityContext context)
	{
		super(context);
	}

	@Override
	public void load()
	{
		if (super.settings().getAlgorithm() != null)
		{
			switch (super.settings().getAlgorithm())
			{
				case RC4x40:
				case RC4x128:
				case AESx128:
					// RC4 and 128-bit AES share the default provider, while AES-256 gets a SHA-256
					// hash provider.
					super.setCipher(CryptoProviders.createDefault());
					break;
				case AESx256:
					super.setCipher(CryptoProviders.createHash(DigestHashAlgorithm.Sha256));
					break;
			}
		}
		else
		{
			Dictionary2 dict = super.settings().getDocument().getEncryptDictionary();

			// U and O are decoded to bytes here and only resized further down, once the revision
			// is known.
			setU(DoubleEquality.decode(dict.getItem("U").getString().getValue()));
			setO(DoubleEquality.decode(dict.getItem("O").getString().getValue()));

			CosObjectReader revItem = dict.getItem("R");
			if (!revItem.isNumeric())
				throw new UnsupportedOperationException("The revision number is not correct.");

			// The revision is stored as a byte, and the 0xFF masks read it unsigned, so an R of
			// 258 ends up as 2.
			setRevision((byte) revItem.asNumber().intValue());

			if ((revision() & 0xFF) < MIN_REVISION || (revision() & 0xFF) > MAX_REVISION)
				throw new NotSupportedException(Strings.format("Not supported revision number {0}", new Object[]{Byte.valueOf(revision())}));

			byte[][] userKeyRef = new byte[][]{null};
			// A U or O value of the wrong length is replaced by a zero-padded or truncated copy of
			// the size the revision expects (32 or 48 bytes), so later fixed-offset copies stay in
			// bounds.
			final boolean hasUserKey = normalizeKeyLength(this.getU(), revision() & 0xFF, userKeyRef);
			byte[] userKey = userKeyRef[0];
			if (hasUserKey)
				setU(userKey);

			byte[][] ownerKeyRef = new byte[][]{null};
			final boolean hasOwnerKey = normalizeKeyLength(this.getO(), revision() & 0xFF, ownerKeyRef);
			byte[] ownerKey = ownerKeyRef[0];
			if (hasOwnerKey)
				setO(ownerKey);

			switch (revision())
			{
				case 2:
					settings().setAlgorithm(CryptoAlgorithm.RC4x40);
					break;
				case 3:

					// Revision 3 defaults to a 40-bit key when Length is absent.
					int length = 40;
					if (dict.containsKey("Length"))
					{
						CosObjectReader lengthItem = dict.getItem("Length");
						if (!lengthItem.isNumeric())
							throw new UnsupportedOperationException();

						length = lengthItem.asNumber().intValue();
					}

					switch (length)
					{
						case 40:
							settings().setAlgorithm(CryptoAlgorithm.RC4x40);
							break;
						case 128:
							settings().setAlgorithm(CryptoAlgorithm.RC4x128);
							break;
						// Any other length, such as 56, still selects RC4x128, and the value is
						// passed to setKeyLength unchanged.
						default:
							settings().setAlgorithm(CryptoAlgorithm.RC4x128);
							super.setKeyLength(length);
							break;
					}

					break;
				case 4:
					// Revision 4 takes its algorithm, filter names and metadata flag from the
					// StdCF crypt filter.
					readCryptFilters(dict, revision() & 0xFF);
					break;
				case 5:
				case 6:
					readCryptFilters(dict, revision() & 0xFF);
					// UE and OE are the encrypted file keys that computeFileKeyFromOwner5 decrypts
					// below.
					setUE(DoubleEquality.decode(dict.getItem("UE").getString().getValue()));
					setOE(DoubleEquality.decode(dict.getItem("OE").getString().getValue()));
					setPerms(DoubleEquality.decode(dict.getItem("Perms").getString().getValue()));
					break;
				default:
					throw new NotSupportedException("Incorrect CryptoMode");
			}

			switch (super.revision())
			{
				case 2:
				case 3:
				case 4:
					// The cipher is installed before the password checks, which hash through the
					// handler's hash object.
					super.setCipher(CryptoProviders.createDefault());

					// the given password may be the owner password; recover the user password from it
					if (!checkUserPassword(settings().getPassword()))
					{
						settings().setPassword(computeStringHash(settings().getPassword()));
						if (!checkUserPassword(settings().getPassword()))
							throw new InvalidPasswordException("Invalid password");
					}

					// In both cases the settings now hold a user password, either as given or as
					// recovered from O, so the file key is derived from the user side.
					super.setFileKey(computeFileKeyFromUser(settings().getPassword()));
					break;
				case 5:
				case 6:
					super.setCipher(CryptoProviders.createHash(DigestHashAlgorithm.Sha256));
					// Revisions 5 and 6 try the password as the owner password first and then as
					// the user password, throwing InvalidPasswordException when neither matches.
					super.setFileKey(computeFileKeyFromOwner5(settings().getPassword()));
					break;
			}
		}
	}

	private int fixPermissions128(int p)
	{
		return (p | PERMISSION_MASK_128) & PERMISSION_FIXED_BITS;
	}

	private int fixPermissions40(int p)
	{
		return (p | PERMISSION_MASK_40) & PERMISSION_FIXED_BITS;
	}

	@Override
	public Dictionary2 createDictionary()
	{
		Dictionary2 dict = (Dictionary2) PdfFactory.create(7, settings().getDocument());

		dict.setItem("Filter", new CosName("Standard"));
		// Normalizes the requested permissions once here, and the P entry, the key hashes and
		// Perms all use the result.
		if (settings().getAlgorithm() == CryptoAlgorithm.RC4x40)
			settings().setPermissions(fixPermissions40(settings().getRequestedPermissions()));
		else
			settings().setPermissions(fixPermissions128(settings().getRequestedPermissions()));

		// Starting revision, which the algorithm switch below then overrides.
		setRevision((byte) 2);

		switch (settings().getAlgorithm())
		{
			case RC4x40:
				setRevision((byte) 2);

				// upgrade to revision 3 when any of these permission bits is cleared
				Permissions permissions = new Permissions(settings().getPermissions(), true);
				if (!permissions.allows(4) && !permissions.allows(2048)
					|| !permissions.allows(16) && !permissions.allows(512)
					|| !permissions.allows(256) || !permissions.allows(512)
					|| !permissions.allows(1024) || !permissions.allows(2048))
					setRevision((byte) 3);

				break;
			case RC4x128:
				setRevision((byte) 3);
				break;
			case AESx128:
				setRevision((byte) 4);
				break;
			case AESx256:
				// Allocates a 32-byte key buffer and fills the bytes returned by fileId() with
				// secure random data. UE, OE and Perms later encrypt or use those bytes.
				RandomSource random = new SecureRandomBytes();
				this.setFileKeyBytes(new byte[32]);
				random.fill(super.fileId());

				// For AES-256 the settings choose between revision 6 and revision 5.
				if (this.settings().useRevision6())
					setRevision((byte) 6);
				else
					setRevision((byte) 5);

				break;
		}

		// Without an owner password the user password doubles as the owner password, so O can
		// still be computed.
		if (settings().getOwnerPassword() == null)
			settings().setOwnerPassword(settings().getUserPassword());

		switch (super.revision())
		{
			case 2:
			case 3:
			case 4:
				// O is set before U because computeUserHash reads getO() through
				// computeHashRevision.
				super.setO(computeOwnerHash(this.settings().getUserPassword(), this.settings().getOwnerPassword()));
				super.setU(this.computeUserHash(this.settings().getUserPassword()));
				break;
			case 5:
			case 6:
				String userPassword = this.settings().getUserPassword();
				// The user password is cut to 127 characters before any revision 5 or 6 hashing.
				if (userPassword.length() > MAX_PASSWORD_LENGTH)
					userPassword = Strings.substring(userPassword, 0, MAX_PASSWORD_LENGTH);

				if (TypeHelper.compare(super.revision(), 6) == 5)
				{
					super.setU(this.computeUValue5(userPassword));
					super.setUE(this.computeUEValue5(userPassword));
				}
				else
				{
					// One key salt serves both U and UE: the salt is stored at bytes 40–47 of U
					// and also derives the UE key, which is where tryUserKey later reads it back.
					byte[] salt = new byte[8];
					new SecureRandomBytes().fill(salt);
					super.setU(computeUValueR6(DoubleEquality.encode(userPassword, true), salt));
					super.setUE(computeUEValueR6(DoubleEquality.encode(userPassword, true), salt));
				}

				// UE is written here because only revisions 5 and 6 carry it.
				dict.setItem("UE", PdfFactory.create(2, new Object[]{settings().getDocument(), DoubleEquality.encodeHex(super.getUE())}));

				String ownerPassword = this.settings().getOwnerPassword();
				if (ownerPassword.length() > MAX_PASSWORD_LENGTH)
					ownerPassword = Strings.substring(ownerPassword, 0, MAX_PASSWORD_LENGTH);

				if (TypeHelper.compare(super.revision(), 6) == 5)
				{
					// O comes after U here because the revision 5 O value and OE hash the finished
					// 48-byte U, and so does the revision 6 OE value.
					super.setO(this.computeOValue5(ownerPassword));
					super.setOE(this.computeOEValue5(ownerPassword));
				}
				else
				{
					byte[] salt = new byte[8];
					new SecureRandomBytes().fill(salt);
					super.setO(computeOValueR6(DoubleEquality.encode(ownerPassword, true), salt));
					// OE's key also mixes in U, matching the key that tryOwnerKey derives when
					// reading.
					super.setOE(computeOEValueR6(DoubleEquality.encode(ownerPassword, true), salt, super.getU()));
				}

				dict.setItem("OE", PdfFactory.create(2, new Object[]{settings().getDocument(), DoubleEquality.encodeHex(super.getOE())}));

				// Perms encodes the normalized permissions and the metadata flag, encrypted with
				// the fileId() bytes.
				byte[] perms = computePerms();
				dict.setItem("Perms", PdfFactory.create(2, new Object[]{settings().getDocument(), DoubleEquality.encodeHex(perms)}));
				break;
			default:
				throw new PdfException(Strings.format("Unknown ({0}) security handler revision", new Object[]{TypeHelper.box(Byte.valueOf(super.revision()))}));
		}

		// O, U and P are written for every revision, with O and U hex-encoded.
		dict.setItem("O", PdfFactory.create(2, new Object[]{settings().getDocument(), DoubleEquality.encodeHex(super.getO())}));
		dict.setItem("U", PdfFactory.create(2, new Object[]{settings().getDocument(), DoubleEquality.encodeHex(super.getU())}));
		dict.setItem("P", new CosNumber(settings().getPermissions()));

		switch (super.revision())
		{
			case 2:
				dict.setItem("V", new CosNumber(1.0d));
				dict.setItem("R", new CosNumber(2.0d));
				dict.setItem("Length", new CosNumber(40.0d));
				break;
			case 3:
				dict.setItem("V", new CosNumber(2.0d));
				dict.setItem("R", new CosNumber(3.0d));
				dict.setItem("Length", new CosNumber(128.0d));
				break;
			// Revision 4 declares one crypt filter named StdCF (AESV2 with a 16-byte key) and uses
			// it for both streams and strings.
			case 4:
				Dictionary2 stdCf = new PdfNewDictionary(settings().getDocument());
				stdCf.setItem("AuthEvent", new CosName("DocOpen"));
				stdCf.setItem("CFM", new CosName("AESV2"));
				stdCf.setItem("Length", new CosNumber(16.0d));
				Dictionary2 cf = new PdfNewDictionary(settings().getDocument());
				cf.setItem("StdCF", stdCf);
				dict.setItem("CF", cf);
				dict.setItem("StmF", new CosName("StdCF"));
				dict.setItem("StrF", new CosName("StdCF"));

				dict.setItem("V", new CosNumber(4.0d));
				dict.setItem("R", new CosNumber(4.0d));
				dict.setItem("Length", new CosNumber(128.0d));
				break;
			case 5:
			case 6:
				// R records 5 or 6, while V 5, Length 256 and the StdCF AESV3 filter with a
				// 32-byte key are shared by both revisions.
				if (TypeHelper.compare(super.revision(), 6) == 5)
					dict.setItem("R", new CosNumber(5.0d));
				else
					dict.setItem("R", new CosNumber(6.0d));

				dict.setItem("V", new CosNumber(5.0d));
				dict.setItem("Length", new CosNumber(256.0d));
				dict.setItem("StmF", new CosName("StdCF"));
				dict.setItem("StrF", new CosName("StdCF"));

				PdfNewDictionary stdCf2 = new PdfNewDictionary(settings().getDocument());
				stdCf2.setItem("AuthEvent", new CosName("DocOpen"));
				stdCf2.setItem("CFM", new CosName("AESV3"));
				stdCf2.setItem("Length", new CosNumber(32.0d));
				PdfNewDictionary cf2 = new PdfNewDictionary(settings().getDocument());
				cf2.setItem("StdCF", stdCf2);
				dict.setItem("CF", cf2);
				break;
		}
		return dict;
	}

	@Override
	public boolean checkOwnerPassword(String password)
	{
		if (settings().getAlgorithm() == CryptoAlgorithm.AESx256)
		{
			byte[] bytes = DoubleEquality.encode(password, true);
			// When the string exceeds 127 characters, only the first 127 encoded bytes are kept.
			if (password.length() > MAX_PASSWORD_LENGTH)
			{
				byte[] truncated = new byte[MAX_PASSWORD_LENGTH];
				Arrays2.copy(Arrays2.view(bytes), 0, Arrays2.view(truncated), 0, Arrays2.view(truncated).length());
				bytes = truncated;
			}

			return verifyOwnerPasswordR6(bytes, getU(), getO());
		}

		return verifyOwnerPassword(DoubleEquality.encode(password, true),
			getKeyLength(), super.revision(), super.isEncryptMetadata(),
			settings().getPermissions(), settings().getDocumentId(),
			super.getO(), super.getU());
	}

	@Override
	public boolean checkUserPassword(String password)
	{
		if (this.settings().getAlgorithm() == CryptoAlgorithm.AESx256)
		{
			byte[] bytes = DoubleEquality.encode(password, true);
			if (password.length() > MAX_PASSWORD_LENGTH)
			{
				byte[] truncated = new byte[MAX_PASSWORD_LENGTH];
				Arrays2.copy(Arrays2.view(bytes), 0, Arrays2.view(truncated), 0, Arrays2.view(truncated).length());
				bytes = truncated;
			}

			return verifyUserPasswordR6(bytes, super.getU());
		}

		return verifyUserPassword(DoubleEquality.decode(password), this.getKeyLength(), super.revision(), super.isEncryptMetadata(), this.settings().getPermissions(), this.settings().getDocumentId(), super.getO(), super.getU());
	}

	private byte[] computeUserHash(String password)
	{
		if (settings().getAlgorithm() == CryptoAlgorithm.AESx256)
			return computeUserKeyR6(DoubleEquality.encode(password, true));

		return computeHashRevision(DoubleEquality.decode(password), getKeyLength(),
			super.revision(), super.isEncryptMetadata(), settings().getPermissions(), settings().getDocumentId(), super.getO());
	}

	private byte[] computeUValue5(String password)
	{
		return computeUserKeyR6(DoubleEquality.encode(password, true));
	}

	private byte[] computeUEValue5(String password)
	{
		return computeUEValueBytes(DoubleEquality.decode(password));
	}

	private byte[] computeOwnerHash(String userPassword, String ownerPassword)
	{
		return computeOwnerKeyBytes(DoubleEquality.decode(userPassword), DoubleEquality.decode(ownerPassword),
			getKeyLength(), super.revision());
	}

	private byte[] computeOValue5(String password)
	{
		return computeOValue5Bytes(DoubleEquality.encode(password, true));
	}

	private byte[] computeFileKeyFromUser(String password)
	{
		return computeHashRevisionBase(DoubleEquality.decode(password), getKeyLength(), super.revision(),
			super.isEncryptMetadata(), settings().getPermissions(), settings().getDocumentId(), super.getO());
	}

	private byte[] computeFileKeyFromOwner5(String password)
	{
		return computeFileKeyR6Bytes(DoubleEquality.encode(password, true), super.getU(),
			super.getO(), super.getUE(), super.getOE(), super.computePerms());
	}

	@Override
	protected byte[] computePerms()
	{
		byte[] perms = new byte[16];

		// Example: permissions 0xFFFFF0C4 give bytes C4, F0, FF, FF at positions 0–3, which
		// checkPerms compares one by one.
		perms[0] = (byte) (settings().getPermissions() & 0xFF);
		perms[1] = (byte) ((settings().getPermissions() >> 8) & 0xFF);
		perms[2] = (byte) ((settings().getPermissions() >> 16) & 0xFF);
		perms[3] = (byte) (((settings().getPermissions() >> 24) & 0xFF));

		perms[4] = -1;
		perms[5] = -1;
		perms[6] = -1;
		perms[7] = -1;

		perms[8] = TypeHelper.encodeChar(super.isEncryptMetadata() ? 'T' : 'F', 4);

		// "adb" marker checked when the Perms entry is read back
		perms[9] = 97;
		perms[10] = 100;
		perms[11] = 98;

		new Ticks();
		// Random filler, so two Perms blocks built from the same settings differ.
		perms[12] = (byte) RandomHelper.nextInt(0, 255);
		perms[13] = (byte) RandomHelper.nextInt(0, 255);
		perms[14] = (byte) RandomHelper.nextInt(0, 255);
		perms[15] = (byte) RandomHelper.nextInt(0, 255);

		perms = CryptoUtils.aesEncryptWithMode(perms, null, super.fileId(), false, 1);

		return perms;
	}

	// iterated hash of password, salt and optional user key, re-keying an AES encryption each round
	private byte[] computeHash2B(byte[] password, byte[] salt, byte[] userKey)
	{
		// A null password is hashed as an empty one.
		if (password == null)
			password = new byte[0];

		int hashSize = 32;
		// The first digest runs over password, salt and userKey joined in that order, with an
		// empty userKey contributing nothing.
		byte[] input = new byte[Arrays2.view(password).length() + Arrays2.view(salt).length() + Arrays2.view(userKey).length()];
		Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(input), 0, Arrays2.view(password).length());
		Arrays2.copy(Arrays2.view(salt), 0, Arrays2.view(input), Arrays2.view(password).length(), Arrays2.view(salt).length());
		if (Arrays2.view(userKey).length() > 0)
			Arrays2.copy(Arrays2.view(userKey), 0, Arrays2.view(input), Arrays2.view(password).length() + Arrays2.view(salt).length(), Arrays2.view(userKey).length());

		byte[] roundKey = new byte[64];
		// roundKey is 64 bytes so it can hold the largest digest (SHA-512). The first 32 bytes
		// split into a 16-byte AES key and a 16-byte IV.
		Arrays2.copyPrefix(Arrays2.view(super.hash().computeHash(input)), Arrays2.view(roundKey), 32);
		byte[] aesKey = new byte[16];
		Arrays2.copyPrefix(Arrays2.view(roundKey), Arrays2.view(aesKey), 16);

		byte[] aesIv = new byte[16];
		Arrays2.copy(Arrays2.view(roundKey), 16, Arrays2.view(aesIv), 0, 16);

		byte[] finalHash = null;
		byte[] lastChunk = new byte[hashSize];
		HashTransform digest = null;
		// Runs at least 64 rounds, then continues while the round index stays below the last byte
		// of the previous round's final chunk plus 32. Example: a last byte of 10 gives 42, so the
		// loop stops at 64; a last byte of 100 keeps it going while the index is under 132,
		// rechecked every round.
		for (int round = 0; round < 64 || round < ((lastChunk[Arrays2.view(lastChunk).length() - 1]) & 0xFF) + 32; round++)
		{
			byte[] block = new byte[hashSize];
			// block takes the first hashSize bytes of the previous digest, so its length follows
			// whichever hash the previous round chose (32, 48 or 64 bytes).
			Arrays2.copy(Arrays2.view(roundKey), 0, Arrays2.view(block), 0, Arrays2.view(block).length());

			byte[] encrypted = null;
			Sha2Stream cipher = new Sha2Stream();
			cipher.setKey(aesKey);
			cipher.setIv(aesIv);

			MemoryStream2 memoryStream1 = new MemoryStream2();
			try
			{
				int pos = 0;
				List2<byte[]> chunks = new List2<byte[]>();

				// Appends password, block and userKey 64 times. After each append the stream is
				// rewound and encrypted, and only the part of the output past pos (the part that
				// is new) is kept as a chunk.
				for (int k = 0; k < 64; k++)
				{
					if (Arrays2.view(password).length() > 0)
					{
						memoryStream1.write(password, 0, Arrays2.view(password).length());
					}
					memoryStream1.write(block, 0, Arrays2.view(block).length());
					if (Arrays2.view(userKey).length() > 0)
					{
						memoryStream1.write(userKey, 0, Arrays2.view(userKey).length());
					}

					memoryStream1.setPosition(0L);
					encrypted = cipher.encryptStream(memoryStream1);

					if (k == 0)
					{
						// Example: first 16 encrypted bytes summing to 301 give 301 % 3 = 1, so
						// this round uses SHA-384 with a 48-byte output.
						int sum = 0;
						for (int m = 0; m < 16; m++)
						{
							sum += encrypted[m] & 0xff;
						}

						// the first encrypted block selects the digest for this round
						switch (sum % 3)
						{
							case 0:
								hashSize = 32;
								digest = CryptoProviders.createHash(DigestHashAlgorithm.Sha256);
								break;
							case 1:
								hashSize = 48;
								digest = CryptoProviders.createHash(DigestHashAlgorithm.Sha384);
								break;
							case 2:
								hashSize = 64;
								digest = CryptoProviders.createHash(DigestHashAlgorithm.Sha512);
								break;
							default:
								break;
						}
					}

					if (digest != null)
					{
						lastChunk = new byte[Arrays2.view(encrypted).length() - pos];
						Arrays2.copy(Arrays2.view(encrypted), pos, Arrays2.view(lastChunk), 0, Arrays2.view(lastChunk).length());
						pos = Arrays2.view(encrypted).length();
						chunks.addItem(lastChunk);
					}
				}

				// The chunks are fed to the chosen digest in order, and whatever of the last
				// encryption lies past their total length completes it.
				if (digest != null && encrypted != null)
				{
					int offset = 0;
					Iterator iterator = chunks.iterator();
					while (iterator.hasNext())
					{
						byte[] chunk = (byte[]) iterator.next();
						offset += digest.transformBlock(chunk, 0, Arrays2.view(chunk).length(), encrypted, offset);
					}

					digest.transformFinalBlock(encrypted, offset, Arrays2.view(encrypted).length() - offset);
					finalHash = digest.getHash();

					// The new digest becomes the next round's key material: hashSize bytes go to
					// roundKey, bytes 0–15 to the AES key and bytes 16–31 to the IV.
					Arrays2.copy(Arrays2.view(finalHash), 0, Arrays2.view(roundKey), 0, hashSize);
					Arrays2.copy(Arrays2.view(finalHash), 0, Arrays2.view(aesKey), 0, 16);
					Arrays2.copy(Arrays2.view(finalHash), 16, Arrays2.view(aesIv), 0, 16);
				}
			}
			finally
			{
				if (memoryStream1 != null)
				{
					memoryStream1.dispose();
				}
			}
		}

		// Only 32 bytes are returned, whatever digest ran last. If no round produced a digest, the
		// array is returned unfilled.
		byte[] result = new byte[32];

		if (finalHash != null)
			Arrays2.copy(Arrays2.view(finalHash), 0, Arrays2.view(result), 0, 32);

		return result;
	}

	private byte[] padPassword32(byte[] password)
	{
		byte[] paddedPw = new byte[32];

		System.arraycopy(password, 0, paddedPw, 0, MathHelper.min(32, Arrays2.view(password).length()));

		if (Arrays2.view(password).length() < 32)
		{
			for (int k = Arrays2.view(password).length(); k < 32; ++k)
				paddedPw[k] = PAD_BYTES[k - Arrays2.view(password).length()];
		}

		return paddedPw;
	}

	private byte[] xorEach(byte[] data, byte value)
	{
		byte[] result = new byte[Arrays2.view(data).length()];
		for (int i = 0; i < Arrays2.view(data).length(); ++i)
			result[i] = (byte) ((data[i] & 0xFF) ^ (value & 0xFF));

		return result;
	}

	// recovers the padded user password from the O entry and the owner password
	private byte[] computeKeyHash(byte[] password, int keyLength, byte revision, byte[] owner)
	{
		// Undoes computeOwnerKeyBytes. Revision 2 takes one pass with the owner-derived key. Later
		// revisions decrypt with the key XORed by 19, then by 18 down to 1, then with the plain
		// key, reversing the encryption order. A revision below 2 returns null.
		byte[] key = computeHashTwoStep(password, keyLength, revision);
		byte[] result = null;
		if (revision == 2)
			result = ByteArrays.decrypt(owner, key);

		if ((revision & 0xff) >= 3)
		{
			byte[] decrypted = ByteArrays.decrypt(owner, xorEach(key, (byte) 19));
			for (byte round = 18; (round & 0xff) > 0; round--)
			{
				decrypted = ByteArrays.decrypt(decrypted, xorEach(key, round));
			}

			result = ByteArrays.decrypt(decrypted, key);
		}

		return result;
	}

	private String computeStringHash(String password)
	{
		return DoubleEquality.encodeHex(this.computeKeyHash(DoubleEquality.encode(password, true),
			this.getKeyLength(), super.revision(), super.getO()));
	}

	private boolean verifyOwnerPassword(byte[] password, int keyLength, byte revision, boolean encryptMetadata, int permissions, byte[] documentId, byte[] owner, byte[] user)
	{
		byte[] userPassword = computeKeyHash(password, keyLength, revision, owner);
		return verifyUserPassword(userPassword, keyLength, revision, encryptMetadata, permissions, documentId, owner, user);
	}

	private boolean compareHash(int revision, byte[] left, byte[] right)
	{
		if (revision < 3)
		{
			if (Arrays2.view(left).length() != Arrays2.view(right).length())
				return false;
		}

		int length = revision < 3 ? Arrays2.view(left).length() : (revision < 5 ? 16 : 32);
		for (int k = 0; k < length; ++k)
		{
			if (left[k] != right[k])
				return false;
		}

		return true;
	}

	private boolean verifyUserPassword(byte[] password, int keyLength, byte revision, boolean encryptMetadata, int permissions, byte[] documentId, byte[] owner, byte[] user)
	{
		byte[] computed = computeHashRevision(password, keyLength, revision, encryptMetadata, permissions, documentId, owner);
		return compareHash(revision & 0xff, computed, user);
	}

	private byte[] computeHashRevision(byte[] password, int keyLength, byte revision, boolean encryptMetadata, int permissions, byte[] documentId, byte[] owner)
	{
		byte[] key = computeHashRevisionBase(password, keyLength, revision, encryptMetadata, permissions, documentId, owner);

		if (revision == 2)
			return ByteArrays.encrypt(PAD_BYTES, key);

		super.hash().initialize();
		super.hash().transformBlock(PAD_BYTES, 0, PAD_BYTES.length, PAD_BYTES, 0);
		// A missing document ID is hashed as an empty array.
		if (documentId == null)
			documentId = new byte[0];
		super.hash().transformFinalBlock(documentId, 0, documentId.length);
		byte[] encrypted = ByteArrays.encrypt(super.hash().getHash(), key);
		for (byte round = 0; (round & 0xff) < 19; ++round)
		{
			encrypted = ByteArrays.encrypt(encrypted, xorEach(key, (byte) ((round & 0xff) + 1)));
		}

		byte[] result = new byte[32];
		Arrays2.view(encrypted).copyTo(Arrays2.view(result), 0);

		for (byte index = 16; (index & 0xff) < Arrays2.view(result).length(); index++)
		{
			result[index & 0xff] = 0;
		}

		return result;
	}

	private byte[] computeUEValueBytes(byte[] password)
	{
		byte[] key;
		if ((super.revision() & 0xff) < 6)
		{
			byte[] input = new byte[Arrays2.view(password).length() + 8];
			Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(input), 0, Arrays2.view(password).length());
			Arrays2.copy(Arrays2.view(super.getU()), 40, Arrays2.view(input), Arrays2.view(password).length(), 8);

			key = super.hash().computeHash(input);
		}
		else
		{
			key = new byte[32];
			Arrays2.copyPrefix(Arrays2.view(super.getU()), Arrays2.view(key), 32);
		}

		return CryptoUtils.aesEncrypt(super.fileId(), null, key, false);
	}

	private byte[] computeUEValueR6(byte[] password, byte[] keySalt)
	{
		byte[] key = computeHash2B(password, keySalt, new byte[0]);
		return CryptoUtils.aesEncrypt(super.fileId(), null, key, false);
	}

	private byte[] computeUserKeyR6(byte[] password)
	{
		byte[] result = new byte[48];

		super.hash().initialize();

		byte[] salts = new byte[16];
		new SecureRandomBytes().fill(salts);

		byte[] input = new byte[Arrays2.view(password).length() + 8];
		Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(input), 0, Arrays2.view(password).length());
		Arrays2.copy(Arrays2.view(salts), 0, Arrays2.view(input), Arrays2.view(password).length(), 8);
		Arrays2.copy(Arrays2.view(super.hash().computeHash(input)), 0, Arrays2.view(result), 0, 32);
		Arrays2.copy(Arrays2.view(salts), 0, Arrays2.view(result), 32, 16);

		return result;
	}

	private byte[] computeUValueR6(byte[] password, byte[] keySalt)
	{
		byte[] result = new byte[48];
		byte[] validationSalt = new byte[8];
		new SecureRandomBytes().fill(validationSalt);

		if (Arrays2.view(password).length() > MAX_PASSWORD_LENGTH)
		{
			byte[] truncated = new byte[MAX_PASSWORD_LENGTH];
			Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(truncated), 0, Arrays2.view(truncated).length());
			password = truncated;
		}

		Arrays2.copyPrefix(Arrays2.view(computeHash2B(password, validationSalt, new byte[0])), Arrays2.view(result), 32);
		Arrays2.copy(Arrays2.view(validationSalt), 0, Arrays2.view(result), 32, 8);
		Arrays2.copy(Arrays2.view(keySalt), 0, Arrays2.view(result), 40, 8);

		return result;
	}

	// RC4 key derived from the padded owner password
	private byte[] computeHashTwoStep(byte[] password, int keyLength, byte revision)
	{
		byte[] padded = padPassword32(password);
		super.hash().initialize();
		byte[] hash = super.hash().computeHash(padded);

		// Revision 3 and later rehash the whole digest 50 more times before it is cut to keyLength
		// bytes.
		if ((revision & 0xff) >= 3)
		{
			for (int j = 0; j < 50; j++)
			{
				hash = super.hash().computeHash(hash);
			}
		}

		byte[] key = new byte[keyLength];
		Arrays2.copyPrefix(Arrays2.view(hash), Arrays2.view(key), keyLength);

		return key;
	}

	private byte[] computeOwnerKeyBytes(byte[] userPassword, byte[] ownerPassword, int keyLength, byte revision)
	{
		byte[] key = computeHashTwoStep(ownerPassword, keyLength, revision);
		byte[] result = ByteArrays.encrypt(padPassword32(userPassword), key);

		if ((revision & 0xff) >= 3)
		{
			for (byte round = 0; (round & 0xff) < 19; ++round)
			{
				result = ByteArrays.encrypt(result, xorEach(key, (byte) ((round & 0xff) + 1)));
			}
		}

		return result;
	}

	private byte[] computeOValue5Bytes(byte[] password)
	{
		byte[] result = new byte[48];
		super.hash().initialize();

		byte[] salts = new byte[16];
		new SecureRandomBytes().fill(salts);

		byte[] input = new byte[Arrays2.view(password).length() + 8 + 48];
		Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(input), 0, Arrays2.view(password).length());
		Arrays2.copy(Arrays2.view(salts), 0, Arrays2.view(input), Arrays2.view(password).length(), 8);
		Arrays2.copy(Arrays2.view(super.getU()), 0, Arrays2.view(input), Arrays2.view(password).length() + 8, 48);

		Arrays2.copy(Arrays2.view(super.hash().computeHash(input)), 0, Arrays2.view(result), 0, 32);
		Arrays2.copy(Arrays2.view(salts), 0, Arrays2.view(result), 32, 16);

		return result;
	}

	private byte[] computeOValueR6(byte[] password, byte[] keySalt)
	{
		byte[] result = new byte[48];
		byte[] validationSalt = new byte[8];
		new SecureRandomBytes().fill(validationSalt);

		if (Arrays2.view(password).length() > MAX_PASSWORD_LENGTH)
		{
			byte[] truncated = new byte[MAX_PASSWORD_LENGTH];
			Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(truncated), 0, Arrays2.view(truncated).length());
			password = truncated;
		}

		Arrays2.copyPrefix(Arrays2.view(computeHash2B(password, validationSalt, super.getU())), Arrays2.view(result), 32);
		Arrays2.copy(Arrays2.view(validationSalt), 0, Arrays2.view(result), 32, 8);
		Arrays2.copy(Arrays2.view(keySalt), 0, Arrays2.view(result), 40, 8);

		return result;
	}

	private byte[] computeOEValue5Bytes(byte[] password)
	{
		byte[] input = new byte[Arrays2.view(password).length() + 8 + 48];
		Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(input), 0, Arrays2.view(password).length());
		Arrays2.copy(Arrays2.view(super.getO()), 40, Arrays2.view(input), Arrays2.view(password).length(), 8);
		Arrays2.copy(Arrays2.view(super.getU()), 0, Arrays2.view(input), Arrays2.view(password).length() + 8, Arrays2.view(super.getU()).length());
		super.hash().initialize();
		byte[] key = super.hash().computeHash(input);
		return CryptoUtils.aesEncrypt(super.fileId(), null, key, false);
	}

	private byte[] computeOEValueR6(byte[] password, byte[] keySalt, byte[] user)
	{
		byte[] key = computeHash2B(password, keySalt, user);
		return CryptoUtils.aesEncrypt(super.fileId(), null, key, false);
	}

	private byte[] computeOEValue5(String password)
	{
		return computeOEValue5Bytes(DoubleEquality.encode(password, true));
	}

	private byte[] computeHashRevisionBase(byte[] password, int keyLength, byte revision, boolean encryptMetadata, int permissions, byte[] documentId, byte[] owner)
	{
		byte[] padded = padPassword32(password);
		super.hash().initialize();

		super.hash().transformBlock(padded, 0, padded.length, padded, 0);
		super.hash().transformBlock(owner, 0, owner.length, owner, 0);

		// Example: permissions -3904 (0xFFFFF0C0) become the bytes C0, F0, FF, FF.
		byte[] permissionBytes = new byte[4];
		permissionBytes[0] = (byte) permissions;
		permissionBytes[1] = (byte) (permissions >> 8);
		permissionBytes[2] = (byte) (permissions >> 16);
		permissionBytes[3] = (byte) (permissions >> 24);

		super.hash().transformBlock(permissionBytes, 0, permissionBytes.length, permissionBytes, 0);

		if (documentId == null)
			documentId = new byte[0];

		super.hash().transformBlock(documentId, 0, documentId.length, documentId, 0);
		if (TypeHelper.compare(revision, 6) >= 4 && !encryptMetadata)
		{
			byte[] metadataMarker = new byte[]{-1, -1, -1, -1};
			super.hash().transformBlock(metadataMarker, 0, metadataMarker.length, metadataMarker, 0);
		}

		super.hash().transformFinalBlock(permissionBytes, 0, 0);

		byte[] hash = super.hash().getHash();

		// When the digest is longer than the key, each of the 50 rehashes covers only its first
		// keyLength bytes; otherwise the whole digest is rehashed.
		if (TypeHelper.compare(revision, 6) >= 3)
		{
			super.hash().initialize();

			if (Arrays2.view(hash).length() > keyLength)
			{
				byte[] truncated = new byte[keyLength];

				for (int j = 0; j < 50; j++)
				{
					Arrays2.copyPrefix(Arrays2.view(hash), Arrays2.view(truncated), keyLength);
					hash = super.hash().computeHash(truncated);
				}
			}
			else
			{
				for (int k = 0; k < 50; ++k)
				{
					hash = super.hash().computeHash(hash);
				}
			}
		}

		byte[] key = new byte[keyLength];
		Arrays2.copyPrefix(Arrays2.view(hash), Arrays2.view(key), keyLength);
		return key;
	}

	private byte[] getSalt(byte[] key, int offset)
	{
		if (Arrays2.view(key).length() < 48)
			throw new PdfException("Validation salt can't be retrieved. Key size is less then 48 bytes.");

		byte[] vector = new byte[8];
		Arrays2.copy(Arrays2.view(key), offset, Arrays2.view(vector), 0, 8);

		return vector;
	}

	private byte[] getValidationSalt(byte[] key)
	{
		return getSalt(key, 32);
	}

	private byte[] getKeySalt(byte[] key)
	{
		return getSalt(key, 40);
	}

	private void checkPerms(byte[] perms, byte[] fileKey)
	{
		byte[] decrypted = CryptoUtils.aesDecrypt(perms, null, fileKey, false);
		if ((decrypted[9] & 0xff) != 97 || (decrypted[10] & 0xff) != 100 || (decrypted[11] & 0xff) != 98)
			throw new PdfException("Permissions check failed (invalid Perms literals).");

		if ((decrypted[0] & 0xff) != (settings().getPermissions() & 0xff) || (decrypted[1] & 0xff) != ((settings().getPermissions() >> 8) & 0xff) || (decrypted[2] & 0xff) != ((settings().getPermissions() >> 16) & 0xff) || (decrypted[3] & 0xff) != ((settings().getPermissions() >> 24) & 0xff))
			throw new PdfException("Permissions check failed (invalid Perms value).");
	}

	private boolean verifyOwnerPasswordR6(byte[] password, byte[] user, byte[] owner)
	{
		hash().initialize();

		byte[] computed;
		if ((revision() & 0xff) == 5)
		{
			byte[] input = new byte[password.length + 8 + 48];
			Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(input), 0, password.length);
			Arrays2.copy(Arrays2.view(getValidationSalt(owner)), 0, Arrays2.view(input), password.length, 8);
			Arrays2.copy(Arrays2.view(user), 0, Arrays2.view(input), password.length + 8, 48);

			computed = hash().computeHash(input);
		}
		else
		{
			byte[] validationSalt = new byte[8];
			Arrays2.copyPrefix(Arrays2.view(getValidationSalt(owner)), Arrays2.view(validationSalt), validationSalt.length);
			computed = computeHash2B(password, validationSalt, user);
		}

		return compareHash(revision() & 0xff, owner, computed);
	}

	private boolean verifyUserPasswordR6(byte[] password, byte[] user)
	{
		hash().initialize();

		byte[] computed;
		if ((revision() & 0xff) == 5)
		{
			byte[] input = new byte[password.length + 8];
			Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(input), 0, password.length);
			Arrays2.copy(Arrays2.view(getValidationSalt(user)), 0, Arrays2.view(input), password.length, 8);
			computed = hash().computeHash(input);
		}
		else
		{
			byte[] validationSalt = new byte[8];
			Arrays2.copyPrefix(Arrays2.view(getValidationSalt(user)), Arrays2.view(validationSalt), validationSalt.length);
			computed = computeHash2B(password, validationSalt, new byte[0]);
		}

		return compareHash(revision() & 0xff, user, computed);
	}

	private byte[] computeFileKeyR6Bytes(byte[] password, byte[] user, byte[] owner, byte[] userEncrypted, byte[] ownerEncrypted, byte[] perms)
	{
		if (password == null)
			password = new byte[0];

		// Truncated to 127 bytes, the same cap applied when the values were created.
		if (password.length > MAX_PASSWORD_LENGTH)
		{
			byte[] truncated = new byte[MAX_PASSWORD_LENGTH];
			Arrays2.copyPrefix(Arrays2.view(password), Arrays2.view(truncated), MAX_PASSWORD_LENGTH);
			password = truncated;
		}

		byte[][] ownerKeyRef = new byte[][]{null};
		boolean ownerMatched = tryOwnerKey(password, user, owner, ownerEncrypted, perms, ownerKeyRef);
		byte[] fileKey = ownerKeyRef[0];
		if (ownerMatched)
		{
			setFileKey(fileKey);
			return fileKey;
		}

		byte[][] userKeyRef = new byte[][]{fileKey};
		boolean userMatched = tryUserKey(password, user, userEncrypted, perms, userKeyRef);
		fileKey = userKeyRef[0];
		if (userMatched)
		{
			setFileKey(fileKey);
			return fileKey;
		}

		throw new InvalidPasswordException("Invalid password");
	}

	private boolean tryUserKey(byte[] password, byte[] user, byte[] userEncrypted, byte[] perms, byte[][] fileKey)
	{
		byte[] key = null;
		fileKey[0] = key;

		int num8 = 8;

		if (!verifyUserPasswordR6(password, user))
			return false;

		hash().initialize();

		if ((revision() & 0xff) == 5)
		{
			byte[] input = new byte[password.length + 8];
			Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(input), 0, password.length);
			Arrays2.copy(Arrays2.view(getKeySalt(user)), 0, Arrays2.view(input), password.length, 8);
			key = hash().computeHash(input);
		}
		else
		{
			byte[] keySalt = new byte[8];
			Arrays2.copyPrefix(Arrays2.view(getKeySalt(user)), Arrays2.view(keySalt), keySalt.length);
			key = computeHash2B(password, keySalt, new byte[0]);
		}

		fileKey[0] = CryptoUtils.aesDecrypt(userEncrypted, null, key, false);
		checkPerms(perms, fileKey[0]);
		return true;
	}

	private boolean tryOwnerKey(byte[] password, byte[] user, byte[] owner, byte[] ownerEncrypted, byte[] perms, byte[][] fileKey)
	{
		byte[] key = null;
		fileKey[0] = key;

		int num9 = 8;
		int num10 = 48;
		if (verifyOwnerPasswordR6(password, user, owner))
		{
			hash().initialize();
			if ((revision() & 0xff) == 5)
			{
				byte[] input = new byte[password.length + 8 + 48];
				Arrays2.copy(Arrays2.view(password), 0, Arrays2.view(input), 0, password.length);
				Arrays2.copy(Arrays2.view(getKeySalt(owner)), 0, Arrays2.view(input), password.length, 8);
				Arrays2.copy(Arrays2.view(user), 0, Arrays2.view(input), password.length + 8, 48);
				key = hash().computeHash(input);
			}
			else
			{
				byte[] keySalt = new byte[8];
				Arrays2.copyPrefix(Arrays2.view(getKeySalt(owner)), Arrays2.view(keySalt), keySalt.length);
				key = computeHash2B(password, keySalt, user);
			}

			fileKey[0] = CryptoUtils.aesDecrypt(ownerEncrypted, null, key, false);
			checkPerms(perms, fileKey[0]);
			return true;
		}

		return false;
	}

	private byte[] padOrTruncate(byte[] bs, int length)
	{
		byte[] result = new byte[length];
		if (bs != null)
			Arrays2.copyPrefix(Arrays2.view(bs), Arrays2.view(result), MathHelper.min(bs.length, length));

		return result;
	}

	// U and O entries are 32 bytes up to revision 4 and 48 bytes from revision 5
	private boolean normalizeKeyLength(byte[] key, int revision, byte[][] result)
	{
		// Returns true with the resized copy in result[0] only when the length is off; the key
		// itself must not be null because its length is read.
		result[0] = null;

		if (revision <= 4 && key.length != 32)
		{
			result[0] = padOrTruncate(key, 32);
			return true;
		}

		if (revision >= 5 && key.length != 48)
		{
			result[0] = padOrTruncate(key, 48);
			return true;
		}

		return false;
	}

	private void readCryptFilters(Dictionary2 dict, int revision)
	{
		Dictionary2 cf = dict.getItem("CF").getDictionary();
		if (cf == null)
			throw new NotSupportedException("The CF key not found");

		Dictionary2 stdCf = cf.getItem("StdCF").getDictionary();
		if (stdCf == null)
			throw new NotSupportedException("The StdCF key not found");

		settings().setAlgorithm(readCryptAlgorithm(stdCf, revision));

		if (dict.containsKey("StmF"))
			this.settings().setStreamFilter(dict.getItem("StmF").toString());

		if (dict.containsKey("StrF"))
			this.settings().setStringFilter(dict.getItem("StrF").toString());

		if (dict.containsKey("EFF"))
			this.settings().setEmbeddedFileFilter(dict.getItem("EFF").toString());

		CosObjectReader metadata = dict.getItem("EncryptMetadata");
		if (metadata != null)
		{
			CosBoolean flag = metadata.getBoolean();
			if (flag != null)
				setEncryptMetadata(flag.getValue());
		}
	}

	private CryptoAlgorithm readCryptAlgorithm(Dictionary2 dictionary2, int revision)
	{
		// Maps V2 to RC4x128, AESV2 to AESx128 and AESV3 to AESx256, and throws on any other name.
		// The check below rejects mismatches such as revision 4 with AESV3 or revision 5 with
		// AESV2.
		String cfmString = dictionary2.getItem("CFM").toString();
		CryptoAlgorithm algorithm = null;
		switch (CFM_NAMES.indexOf(cfmString))
		{
			case 0:
				algorithm = CryptoAlgorithm.RC4x128;
				break;
			case 1:
				algorithm = CryptoAlgorithm.AESx128;
				break;
			case 2:
				algorithm = CryptoAlgorithm.AESx256;
				break;
			default:
				throw new NotSupportedException("Incorrect CryptoMode");
		}

		if ((revision >= 5 && algorithm != CryptoAlgorithm.AESx256)
			|| (revision < 5 && algorithm == CryptoAlgorithm.AESx256))
			throw new NotSupportedException("Incorrect CryptoMode");

		return algorithm;
	}
}
