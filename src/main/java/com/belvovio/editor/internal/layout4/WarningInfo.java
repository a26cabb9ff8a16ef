/*
 * Holds one warning's type, source and description, and supplies static tables that map warning
 * types to flag values and map source numbers to other codes and to names.
 */
package com.belvovio.editor.internal.layout4;

public class WarningInfo
{
	private int warningType;
	private int sourceId;
	private String description;

	/**
	 * The warnsrc argument is stored unchanged as the value getSource returns.
	 */
	WarningInfo(int warningType, int warnsrc, String description)
	{
		this.warningType = warningType;
		this.sourceId = warnsrc;
		this.description = description;
	}

	/** 
	 Returns a value that indicates the type of the warning.
	 
	*/
	public int getWarningType()
	{
		return warningType;
	}

	/** 
	 Returns a string that describes the warning.
	*/
	public String getDescription()
	{
		return description;
	}

	/** 
	 Returns the source of the warning.
	*/
	public int getSource()
	{
		return sourceId;
	}

	/**
	 * Types 0 to 4 map to the single-bit flags 1<<0, 1<<8, 1<<16, 1<<17 and 1<<24; any other type
	 * falls back to 65536, the same flag as type 2.
	 */
	static int toFlag(int warntype)
	{
		switch (warntype)
		{
			case 0:
				return 1;
			case 1:
				return 256;
			case 2:
				return 65536;
			case 3:
				return 131072;
			case 4:
				return 16777216;
			default:
				return 65536;
		}
	} 
	
	/**
	 * Only eight source numbers are remapped; any other number, 0 included, gives 0. For example,
	 * 3 maps to 5, and sourceName(5) returns Metafile.
	 */
	static int toSourceCode(int warnsrc)
	{
		switch (warnsrc)
		{
			case 1:
				return 4;
			case 2:
				return 2;
			case 3:
				return 5;
			case 4:
				return 6;
			case 5:
				return 7;
			case 6:
				return 8;
			case 11:
				return 19;
			case 12:
				return 21;
			default:
				return 0;
		}
	}

	/**
	 * Unlike the two maps above, this one throws for unlisted numbers; 17, 18 and 20 are among
	 * them.
	 */
	static String sourceName(int warnsrc)
	{
		switch (warnsrc)
		{
			case 0:
				return "Unknown";
			case 1:
				return "Layout";
			case 2:
				return "DrawingML";
			case 3:
				return "OfficeMath";
			case 4:
				return "Shapes";
			case 5:
				return "Metafile";
			case 6:
				return "Xps";
			case 7:
				return "Pdf";
			case 8:
				return "Image";
			case 9:
				return "Docx";
			case 10:
				return "Doc";
			case 11:
				return "Text";
			case 12:
				return "Rtf";
			case 13:
				return "WordML";
			case 14:
				return "Nrx";
			case 15:
				return "Odt";
			case 16:
				return "Html";
			case 19:
				return "Svm";
			case 21:
				return "Font";
			case 22:
				return "Svg";
			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: warningSource");
		}
	}
}
