/*
 * Checks that license files are accepted or rejected according to the folder they sit in. Four
 * directory helpers derive the Editor, Editor/Java, Total and Total/Java paths from b.ml(). Each
 * test lists the Valid or Invalid subfolder of one of these paths, requires at least one file, and
 * passes every file to assertValid or assertInvalid. Those helpers and the empty-stream test set
 * the license and read the static License.isValidLicense() inside a block synchronized on the
 * object from a_2.mb().
 */
package com.belvovio.editor.tests.unittests.license;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.CategoryAttribute;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.license.License;
import com.belvovio.editor.tests.a.b;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@CategoryAttribute(name = "TestLicense")
public class LicenseTypesTests
{
	protected String editorDir()
	{
		return Path.combine(b.ml() , "Editor");
	}

	protected String editorJavaDir()
	{
		return Path.combine(editorDir() , "Java");
	}

	protected String totalDir()
	{
		return Path.combine(b.ml() , "Total");
	}

	protected String totalJavaDir()
	{
		return Path.combine(totalDir() , "Java");
	}

	@Test
	@Public
	public void totalProductFamilyLicenseValidTest()
	{
		String[] files = Directory.getFiles(Path.combine(totalDir(), "Valid"));
		// Requiring a non-empty listing keeps the test from passing when the folder holds no
		// files, since the loop alone would then assert nothing.
		msAssert.isTrue(files.length > 0);

		for (String path : files)
		{
			assertValid(path);
		}
	}

	@Test
	@Public
	public void totalLicenseValidTest()
	{
		String[] files = Directory.getFiles(Path.combine(totalJavaDir(), "Valid"));
		msAssert.isTrue(files.length > 0);

		for (String path : files)
		{
			assertValid(path);
		}
	}

	@Test
	@Public
	public void familyLicenseValidTest()
	{
		String[] files = Directory.getFiles(Path.combine(editorDir(), "Valid"));
		msAssert.isTrue(files.length > 0);

		for (String path : files)
		{
			assertValid(path);
		}
	}

	@Test
	@Public
	public void platformLicenseValidTest()
	{
		String[] files = Directory.getFiles(Path.combine(editorJavaDir(), "Valid"));
		msAssert.isTrue(files.length > 0);

		for (String path : files)
		{
			assertValid(path);
		}
	}

	private void assertValid(String path)
	{

	     // setLicense and the check run under one lock because validity is read through a static
	     // method rather than from this License instance; among code locking on the same object,
	     // no other license change can land between the two calls.
	     synchronized(com.belvovio.editor.tests.a.a_2.mb())
	        {
	            License license = new License();
	            license.setLicense(path);
	            // The formatted message names the failing file, since one test covers a whole
	            // folder.
	            msAssert.isTrue(License.isValidLicense(), StringExtensions.format("Failed for '{0}'", path));
	        }
	}

	@Test
	@Public
	public void totalProductFamilyLicenseInvalidTest()
	{
		String[] files = Directory.getFiles(Path.combine(totalDir(), "Invalid"));
		msAssert.isTrue(files.length > 0);

		for (String path : files)
		{
			assertInvalid(path);
		}
	}

	@Test
	@Public
	public void totalLicenseInvalidTest()
	{
		String[] files = Directory.getFiles(Path.combine(totalJavaDir(), "Invalid"));
		msAssert.isTrue(files.length > 0);

		for (String path : files)
		{
			assertInvalid(path);
		}
	}

	@Test
	@Public
	public void familyLicenseInvalidTest()
	{
		String[] files = Directory.getFiles(Path.combine(editorDir(), "Invalid"));
		msAssert.isTrue(files.length > 0);

		for (String path : files)
		{
			assertInvalid(path);
		}
	}

	@Test
	@Public
	public void platformLicenseInvalidTest()
	{
		String[] files = Directory.getFiles(Path.combine(editorJavaDir(), "Invalid"));
		msAssert.isTrue(files.length > 0);

		for (String path : files)
		{
			assertInvalid(path);
		}
	}

	private void assertInvalid(String path)
	{
	    synchronized(com.belvovio.editor.tests.a.a_2.mb())
        {
            License license = new License();
            license.setLicense(path);
            // Unlike assertValid, each file here must leave the static check reporting false.
            msAssert.isFalse(License.isValidLicense(), StringExtensions.format("Failed for '{0}'", path));
        }
	}

	@Test
	@Public
	public void setLicenseShouldReturnFalseIfTheLicenseStreamIsEmpty()
	{
	    synchronized(com.belvovio.editor.tests.a.a_2.mb())
        {
            License license = new License();
            // Passes an empty MemoryStream to c; afterwards the static check must report no valid
            // license.
            license.c(new MemoryStream());
            msAssert.isFalse(License.isValidLicense());

        }
	}
}
