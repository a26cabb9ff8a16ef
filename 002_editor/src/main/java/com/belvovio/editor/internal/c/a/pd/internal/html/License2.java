/*
 * Loads a license either from a stream or from a named file and hands it to LicenseLoader. It also
 * keeps two flags that callers read and set directly: a class-wide active flag and a per-instance
 * licensed flag. A static initializer runs once when the class loads. It sets the JVM's
 * crypto.policy security property to unlimited and detaches the class logger from its parent
 * handlers. Both setLicense overloads first choose a license name by switching on ProductEdition,
 * and then do their input checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.licensing.SecureUtils;
import com.belvovio.editor.internal.licensing.TextCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DecodingException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ValidationException;
import com.belvovio.editor.internal.c.a.pd.internal.obfuscation.ObfuscationRule;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.Security;
import java.util.logging.Level;
import java.util.logging.Logger;

@PreservedMember
@ObfuscationRule(rule = "Apply to member * when method or constructor: virtualization", enabled = false)
@ApiMember
@DocReference(verified = true, matching = "origin", notes = "",
	ctorAlias = "", ctorName = "", ctorSignature = "", reference = "T:Aspose.Html.License")
public class License2 {

	private static final Logger LOGGER = Logger.getLogger(License2.class.getName());

	static {
		// This sets a JVM-wide security property, so it affects every other user of the Java
		// cryptography classes in the same process, not only this class.
		Security.setProperty("crypto.policy", "unlimited");
		// Log records from this logger no longer reach the root handlers. The INFO records written
		// in setLicense(String) therefore appear only if a handler is attached to this logger
		// itself.
		LOGGER.setUseParentHandlers(false);
	}

	/**
	 * One value is shared by all instances. In this class it changes only through setActive.
	 */
	private static boolean active = false;

	public static boolean getActive() {
		return active;
	}

	public static void setActive(boolean value) {
		active = value;
	}

	@Deprecated
	private boolean licensed = false;

	public boolean getLicensed() {
		return licensed;
	}

	public void setLicensed(boolean value) {
		licensed = value;
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
		notes = "", ctorAlias = "", ctorName = "M:Aspose.Html.License.#ctor", ctorSignature = "M:Aspose.Html.License.#ctor",
		reference = "M:Aspose.Html.License.#ctor()")
	public License2() {
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
		notes = "", ctorAlias = "M:Aspose.Html.License.SetLicense(#1)",
		ctorName = "M:Aspose.Html.License.SetLicense", ctorSignature = "M:Aspose.Html.License.SetLicense(Stream)",
		reference = "M:Aspose.Html.License.SetLicense(Stream)")
	public void setLicense(final InputStream stream) throws Exception {
		String licenseName;
		// The switch value is a constant, so only the Professional case runs here.
		switch (ProductEdition.Professional) {
			case Professional:
				licenseName = TextCodec.decode(new int[]{62, 29, 11, 3, 75, 7, 11, 29, 1, 1, 5, 9, 61});
				break;
			case Enterprise:
				licenseName = TextCodec.decode(new int[]{43, 1, 16, 0, 92, 4, 10, 29, 29, 10, 50});
				break;
			default:
				throw new IllegalStateException(TextCodec.decode(new int[]{39, 1, 18, 4, 66, 29, 28, 84, 11, 11, 13, 17, 71, 27, 22, 84, 26, 22, 20, 0, 0, 32}));
		}
		switch (ProductEdition.Professional) {

			case Professional:
				licenseName = TextCodec.decode(new int[]{62, 29, 11, 3, 75, 7, 11, 29, 1, 1, 5, 9, 61});
				break;
			case Enterprise:
				licenseName = TextCodec.decode(new int[]{43, 1, 16, 0, 92, 4, 10, 29, 29, 10, 50});
				break;
			default:
				throw new IllegalStateException(TextCodec.decode(new int[]{39, 1, 18, 4, 66, 29, 28, 84, 11, 11, 13, 17, 71, 27, 22, 84, 26, 22, 20, 0, 0, 32}));
		}
		
		// Null is checked only after the name has been chosen, so the switches run even for a null
		// stream.
		if (stream == null) {
			throw new NullPointerException("stream");
		}
		// The buffer is sized from available(), and a single read must fill it completely. A short
		// read is reported as a NullPointerException with the message below. An empty stream gives
		// a zero-length buffer: the read returns 0, which passes the check.
		byte[] buffer = new byte[stream.available()];
		final int size = stream.read(buffer);
		if (size < buffer.length) {
			throw new NullPointerException("Licence stream can't be read properly.");
		}
		// The loader reads from an in-memory copy of the bytes rather than from the caller's
		// stream.
		final ByteArrayInputStream newStream = new ByteArrayInputStream(buffer);

		new LicenseLoader().load(newStream);
		String currentName = licenseName;
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams",
		notes = "", ctorAlias = "M:Aspose.Html.License.SetLicense(#1)",
		ctorName = "M:Aspose.Html.License.SetLicense", ctorSignature = "",
		reference = "M:Aspose.Html.License.SetLicense(string)")
	public void setLicense(String licenseNameOfLicenseFile) {
		switch (ProductEdition.Professional) {
			case Professional:
				TextCodec.decode(new int[]{62, 29, 11, 3, 75, 7, 11, 29, 1, 1, 5, 9, 61});
				break;
			case Enterprise:
				TextCodec.decode(new int[]{43, 1, 16, 0, 92, 4, 10, 29, 29, 10, 50});
				break;
			default:
				throw new IllegalStateException(TextCodec.decode(new int[]{39, 1, 18, 4, 66, 29, 28, 84, 11, 11, 13, 17, 71, 27, 22, 84, 26, 22, 20, 0, 0, 32}));
		}
		String licenseName;
		switch (ProductEdition.Professional) {
			case Professional:
				licenseName = TextCodec.decode(new int[]{62, 29, 11, 3, 75, 7, 11, 29, 1, 1, 5, 9, 61});
				break;
			case Enterprise:
				licenseName = TextCodec.decode(new int[]{43, 1, 16, 0, 92, 4, 10, 29, 29, 10, 50});
				break;
			default:
				throw new IllegalStateException("licenseName");
		}
		String currentName = licenseName;
		// A null file name is rejected with a NullPointerException whose message is licenseName,
		// after the name switches have run.
		if (licenseNameOfLicenseFile == null)
			throw new NullPointerException("licenseName");
		String name = licenseNameOfLicenseFile;
		// canonicalValidate may replace the name with its validated form. If it throws
		// ValidationException or DecodingException, the error is logged at INFO and the original
		// string is kept.
		try {
			name = SecureUtils.canonicalValidate(licenseNameOfLicenseFile);
		} catch (ValidationException e) {
			LOGGER.log(Level.INFO, "Exception occur", e);
		} catch (DecodingException e) {
			LOGGER.log(Level.INFO, "Exception occur", e);
		}
		// The loader receives either the validated name or, after a logged failure, the caller's
		// original string.
		new LicenseLoader().load(name);
	}

}
