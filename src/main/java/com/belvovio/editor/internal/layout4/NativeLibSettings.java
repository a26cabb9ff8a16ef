package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Provides native library options
 */
public final class NativeLibSettings 
{
	private NativeLibSettings()
	{
	}

	/**
	 * Use to specify own tmp temp directory
	 * Throws IllegalArgumentException if custom path is invalid
	 */
	public static void setTmpDirectoryPath(String path) throws IllegalArgumentException 
	{
        if (!StringFormatter.isNullOrEmpty(path) &&
	            PathUtils.isValidPath(path))
	        System.setProperty("com.aspose.tmpdir", path);
	    else
	        throw new IllegalArgumentException(new StringBuilder("Custom path ").append(path).append(" is invalid").toString());
	}

	/**
	 * Gets path to tmp temp directory
	 */
	public static String getTmpDirectoryPath() 
	{
	    if (StringFormatter.isNullOrEmpty(System.getProperty("com.aspose.tmpdir")))
			return System.getProperty("java.io.tmpdir");;
	    return System.getProperty("com.aspose.tmpdir");
	}

	/**
	 * Load windows native lib
	 */
	public static void loadWinNativeLib() {
		System.clearProperty("com.aspose.skip_win_native_lib");
	}

	/**
	 * Load HarfBuzz native lib
	 */
	public static void loadHarfBuzzNativeLib() {
		System.clearProperty("com.aspose.skip_hb_native_lib");
	}

	/**
	 * Use it to skip windows native lib loading
	 */
	public static void skipWinNativeLib() {
		System.setProperty("com.aspose.skip_win_native_lib", "true");
	}

	/**
	 * Use it to skip HarfBuzz native lib loading.
	 */
	public static void skipHarfBuzzNativeLib() {
		System.setProperty("com.aspose.skip_hb_native_lib", "true");
	}

	// True unless loading of the windows native lib is skipped
	public static boolean isWinNativeLibLoaded() {
		if (System.getProperty("com.aspose.skip_win_native_lib") == null)
			return true;
		return false;
	}

	// True unless loading of the HarfBuzz native lib is skipped
	public static boolean isHarfBuzzNativeLibLoaded() {
		if (System.getProperty("com.aspose.skip_hb_native_lib") == null)
			return true;
		return false;
	}

}
