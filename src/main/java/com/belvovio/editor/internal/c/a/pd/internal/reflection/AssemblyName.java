package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.Version2;

/**
 * Describes an assembly's unique identity in full.
 */
@SuppressWarnings("WeakerAccess")
public class AssemblyName {
	private String name;

	private String publicKeyToken;

	/**
	 * Each instance starts with the default culture taken at construction. setCulture may replace
	 * it, including with null, since no setter validates its value.
	 */
	private CultureInfo2 culture = CultureInfo2.getDefaultCulture();

	private Version2 version;

	/**
	 * Initialize a new instance of the AssemblyName class.
	 */
	public AssemblyName() {

	}

	/**
	 * Not supported; always throws.
	 * 
	 * @param assemblyName
	 *            The display name of the assembly.
	 */
	public AssemblyName(String assemblyName) {
		// Parsing a display name is not supported. Build an instance with the no-argument
		// constructor and the setters instead.
		throw new NotSupportedException3();
	}

	/**
	 * Gets the simple name of the assembly.
	 * 
	 * @return The simple name of the assembly.
	 */
	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	/**
	 * Gets the public key token of the assembly.
	 * 
	 * @return The public key token.
	 */
	public String getPublicKeyToken() {
		return publicKeyToken;
	}

	public void setPublicKeyToken(String value) {
		publicKeyToken = value;
	}

	/**
	 * Gets the culture of the assembly.
	 * 
	 * @return The CultureInfo2 object of the assembly.
	 */
	public CultureInfo2 getCulture() {
		return culture;
	}

	public void setCulture(CultureInfo2 value) {
		culture = value;
	}

	/**
	 * Gets the version of the assembly.
	 * 
	 * @return The version of the assembly.
	 */
	public Version2 getVersion() {
		return version;
	}

	public void setVersion(Version2 value) {
		version = value;
	}

	@Override
	public String toString() {
		// Culture is always written as neutral; the culture field is not read here, whatever
		// setCulture stored.
		return StringUtil.format("{0}, Version={1}, Culture={2}, PublicKeyToken={3}", new Object[]{name, version, "neutral", publicKeyToken});
	}
}
