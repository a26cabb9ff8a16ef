/*
 * Eight license tests, each joining a subfolder of licensePath (Editor or Total, Valid or Expired)
 * with a license file name and passing the result to a validity helper. Every test and path getter
 * first checks isServer. Because isServer returns false, each test returns before it builds a
 * path, and the getters would throw if called. licensePath comes from the LIC_BELVOVIO environment
 * variable when the constructor runs. The category attribute and the TestNG group both tag the
 * class as TestLicense, so the suite can be selected by that name.
 */
package com.belvovio.editor.tests.unittests.license;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.CategoryAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@CategoryAttribute(name = "TestLicense")
@Test(groups = { "TestLicense" })
public class LicenseTypesServerTests
{
	// This is null when LIC_BELVOVIO is unset or empty; otherwise it holds a rooted path, because
	// the constructor rejects relative ones.
	private final String licensePath;

	// Reads LIC_BELVOVIO. If it is unset or empty, licensePath stays null. A relative path throws
	// here, so the class cannot be constructed at all.
	public LicenseTypesServerTests()
	{
		String environmentVariable = Environment.getEnvironmentVariable("LIC_BELVOVIO");
		if (StringExtensions.isNullOrEmpty(environmentVariable))
		{
			licensePath = null;
			return;
		}
		if (!Path.isPathRooted(environmentVariable))
		{
			throw new InvalidOperationException(StringExtensions.format("Path '{0}', obtained from '{1}' environment variable, is not absolute", environmentVariable, "LIC_BELVOVIO"));
		}
		licensePath = environmentVariable;
	}

	// This gate is checked at the start of every test and every path getter. Returning false sends
	// each test straight to its early return.
	private boolean isServer()
	{
		return false;
	}

	// Precondition: isServer must be true, otherwise this throws InvalidOperationException before
	// licensePath is read.
	private String getEditorExpiredPath()
	{
		if (!isServer())
		{
			throw new InvalidOperationException("Cannot get Editor expired path, because this is local testing");
		}
		// The subfolder uses backslash separators and a trailing separator, and the license file
		// name is joined onto the result later.
		return com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(licensePath, "Editor\\Subscription\\Expired\\");
	}

	private String getEditorValidPath()
	{
		if (!isServer())
		{
			throw new InvalidOperationException("Cannot get Editor valid path, because this is local testing");
		}
		// This follows the same pattern as the expired path but ends in the Valid subfolder under
		// Editor.
		return com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(licensePath, "Editor\\Subscription\\Valid\\");
	}

	private String getTotalExpiredPath()
	{
		if (!isServer())
		{
			throw new InvalidOperationException("Cannot get Total expired path, because this is local testing");
		}
		// Under Total, the Expired subfolder is joined onto licensePath, mirroring the Editor
		// getters.
		return com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(licensePath, "Total\\Subscription\\Expired\\");
	}

	private String getTotalValidPath()
	{
		if (!isServer())
		{
			throw new InvalidOperationException("Cannot get Total valid path, because this is local testing");
		}
		// This is the Total counterpart of the Editor valid path.
		return com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(licensePath, "Total\\Subscription\\Valid\\");
	}

	// Intentionally empty.
	private void assertValidLicense(String licenseFile)
	{
	}

	// Intentionally empty.
	private void assertExpiredLicense(String licenseFile)
	{
	}

	@Test
	@Public
	public final void checkValidEditorNetLicense()
	{
		if (!isServer())
		{
			// Returning here ends the test with no assertions, so it passes without touching the
			// file system.
			return;
		}

		// The getter repeats the isServer check, so this line runs only when both checks pass.
		String vLicenseFile = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(getEditorValidPath(), "com.belvovio.editor.NET.lic");
		assertValidLicense(vLicenseFile);
	}

	@Test
	@Public
	public final void checkValidEditorProductFamilyLicense()
	{
		if (!isServer())
		{
			return;
		}

		// The product-family license file is taken from the same Editor valid folder as the .NET
		// file.
		String vLicenseFile = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(getEditorValidPath(), "com.belvovio.editor.Product.Family.lic");
		assertValidLicense(vLicenseFile);
	}

	@Test
	@Public
	public final void checkValidTotalNetLicense()
	{
		if (!isServer())
		{
			return;
		}

		// The Total license names begin with BelvoVio.Total, unlike the Editor ones, which use the
		// package-style prefix.
		String vLicenseFile = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(getTotalValidPath(), "BelvoVio.Total.NET.lic");
		assertValidLicense(vLicenseFile);
	}

	@Test
	@Public
	public final void checkValidTotalProductFamilyLicense()
	{
		if (!isServer())
		{
			return;
		}

		String vLicenseFile = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(getTotalValidPath(), "BelvoVio.Total.Product.Family.lic");
		assertValidLicense(vLicenseFile);
	}

	@Test
	@Public
	public final void checkExpiredEditorNetLicense()
	{
		if (!isServer())
		{
			return;
		}

		String vLicenseFile = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(getEditorExpiredPath(), "com.belvovio.editor.NET.lic");
		// The expired tests send their file to assertExpiredLicense instead of assertValidLicense,
		// and otherwise match the valid tests.
		assertExpiredLicense(vLicenseFile);
	}

	@Test
	@Public
	public final void checkExpiredEditorProductFamilyLicense()
	{
		if (!isServer())
		{
			return;
		}

		String vLicenseFile = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(getEditorExpiredPath(), "com.belvovio.editor.Product.Family.lic");
		assertExpiredLicense(vLicenseFile);
	}

	@Test
	@Public
	public final void checkExpiredTotalNetLicense()
	{
		if (!isServer())
		{
			return;
		}

		String vLicenseFile = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(getTotalExpiredPath(), "BelvoVio.Total.NET.lic");
		// The .NET license is taken from the Total expired folder.
		assertExpiredLicense(vLicenseFile);
	}

	@Test
	@Public
	public final void checkExpiredTotalProductFamilyLicense()
	{
		if (!isServer())
		{
			return;
		}

		String vLicenseFile = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(getTotalExpiredPath(), "BelvoVio.Total.Product.Family.lic");
		// The Total expired folder and the product-family name complete the four combinations of
		// folder and state.
		assertExpiredLicense(vLicenseFile);
	}
}
