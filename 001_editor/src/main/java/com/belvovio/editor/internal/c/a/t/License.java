/*
 * Loads a license from a path, stream or File through LicenseLoader. Each overload checks its
 * argument for null before creating a loader, throwing NullPointerException with a LicenseMessages
 * text. Only the path overload also passes the calling class to the loader.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.core.api.tasks.private_.io.FileInputAdapter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.io.File;
import java.io.InputStream;

public class License {
	
	/** 
	 Licenses the component.
	 
	 @param licensePath Path to a license file.
	*/
	public final void setLicense(String licensePath) throws Exception
	{
		// Resolves an edition name; an edition that matches neither case throws
		// InvalidOperationException before the argument is checked.
		switch (LicenseEdition.Professional)
		{
		case Professional:
			String product = LicenseMessages.PROFESSIONAL_EDITION_NAME;
			break;
		case Enterprise:
			product = LicenseMessages.ENTERPRISE_EDITION_NAME;
			break;
		default:
			throw new InvalidOperationException(LicenseMessages.UNKNOWN_EDITION);
		}

		String productMessage;
		switch (LicenseEdition.Professional)
		{
		case Professional:
			productMessage = LicenseMessages.PROFESSIONAL_EDITION_NAME;
			break;
		case Enterprise:
			productMessage = LicenseMessages.ENTERPRISE_EDITION_NAME;
			break;
		default:
			throw new InvalidOperationException(LicenseMessages.UNKNOWN_EDITION);
		}

		if (licensePath == null)
		{
			throw new NullPointerException(LicenseMessages.LICENSE_PATH_NULL);
		}

		LicenseLoader licenseLoader = new LicenseLoader();
		Class<?> type;
		try
		{
			// Frame 0 is getStackTrace and frame 1 is this method, so frame 2 is normally the code
			// that called setLicense; its class is handed to loadFromPath.
			type = Class.forName(Thread.currentThread().getStackTrace()[2].getClassName());
		}
		catch (ClassNotFoundException classNotFoundException)
		{
			// If that class name cannot be loaded, the runtime class of this object is used
			// instead.
			type = this.getClass();
		}

		licenseLoader.loadFromPath(licensePath,type);
	}

	/** 
	 Licenses the component.
	 
	 @param stream Stream with a license to set.
	*/
	public void setLicense(InputStream stream) throws Exception
	{
		switch (LicenseEdition.Professional)
		{
		case Professional:
			String product = LicenseMessages.PROFESSIONAL_EDITION_NAME;
			break;
		case Enterprise:
			product = LicenseMessages.ENTERPRISE_EDITION_NAME;
			break;
		default:
			throw new InvalidOperationException(LicenseMessages.UNKNOWN_EDITION);
		}

		String productMessage;
		switch (LicenseEdition.Professional)
		{
		case Professional:
			productMessage = LicenseMessages.PROFESSIONAL_EDITION_NAME;
			break;
		case Enterprise:
			productMessage = LicenseMessages.ENTERPRISE_EDITION_NAME;
			break;
		default:
			throw new InvalidOperationException(LicenseMessages.UNKNOWN_EDITION);
		}

		if (stream == null)
		{
			throw new NullPointerException(LicenseMessages.LICENSE_STREAM_NULL);
		}

		LicenseLoader licenseLoader = new LicenseLoader();
		licenseLoader.loadFromStream(stream);
	}

	/** 
	 Licenses the component.
	 
	 @param licenseFile file with a license to set.
	*/
	public void setLicense(File licenseFile) throws Exception
	{
		// Wraps the File in a FileInputAdapter and goes through the stream overload, so
		// loadFromStream loads the license and no caller class is passed.
		setLicense(new FileInputAdapter(licenseFile));
	}
}
