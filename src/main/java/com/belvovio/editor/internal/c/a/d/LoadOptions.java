package com.belvovio.editor.internal.c.a.d;

import java.util.Locale;

/**
 * Represents Visio file loading options
 * 
 */
public class LoadOptions 
{
    boolean useDefault = true;
    /**
     * The no-argument constructor leaves VSD as the format.
     */
    private int loadFormat = LoadFileFormat.VSD;
    private com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo localeHandle;
	/**
	 * Initializes a new instance of this class.
	 */
	public LoadOptions(){
		
	}
	
	/**
	 * Initializes a new instance of this class.
	 * @param loadFormat
	 *            Contains a enumerated value of LoadFileFormat that specifies
	 *            the file format of the file you are loading.
	 */
	public LoadOptions(int loadFormat){
		// The value is stored as given, with no check against the LoadFileFormat range.
		this.loadFormat = loadFormat;
	}

	/**
	 * Gets or sets file format to load.
	 * 
	 * @returns File format to load 
	 */
	public int getLoadFormat()
	{
		return loadFormat;
	}

	/**
	 * Gets or sets file format to load.
	 * 
	 * @param value
	 *            the value
	 */
	public void setLoadFormat(int value)
	{
		loadFormat = value;
	}

	/**
	 * @returns the locale for loading a diagram.
	 */
	public Locale getLocale()
	{
		// The locale is kept as a CultureInfo and converted back on every call, so the Locale
		// returned need not be the instance that was set.
		return com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo.toJava(localeHandle);
	}

	/**
	 * @param value
	 *            Locale for loading a diagram.
	 */
        public void setLocale(Locale value)
	{
		// The conversion happens once here; only the converted handle is kept.
		localeHandle = com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo.fromJava(value);
	}
}
