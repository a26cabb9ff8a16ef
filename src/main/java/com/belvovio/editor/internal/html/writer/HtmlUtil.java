/*
 * Static helpers for the HTML writer: a shared en-US culture for number formatting, CSS color and
 * point strings, and paths for a document's side directory.
 */
package com.belvovio.editor.internal.html.writer;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorTranslator;

public class HtmlUtil 
{
	static CultureInfo2 culture;

	private HtmlUtil() 
	{
	}

	public static CultureInfo2 getCulture() 
	{
		// Created on first use and reused afterwards; HtmlWriter's length formatters call this.
		if (culture == null) 
			culture = new CultureInfo2("en-US");
		return culture;
	}

	/**
	 * Gets the files directory.
	 * 
	 * @param filePath File path.
	 * @return Directory beside the file, named after it with a "_files" suffix.
	 */
	public static String getFilesDirectory(String filePath) 
	{
		String directory = PathUtil.getDirectory(filePath);
		String fileName = PathUtil.getFileNameWithoutExtension(filePath);
		return PathUtil.combine(directory, StringUtil.concat(fileName, "_files"));
	}

	/**
	 * Any alpha other than 255 takes the rgba form, with alpha scaled to 0 to 1 at up to three
	 * decimals, so alpha 128 gives 0.502; fully opaque colors go to ColorTranslator.toHtml.
	 */
	public static String toCssColor(Color2 color) 
	{
		// 6 is the type code of a byte.
		if (TypeHelper.toInt32(color.getAlpha(), 6) != 0xFF) 
			return StringUtil.format("rgba({0}, {1}, {2}, {3})", 
					(Object)Int32Helper.toText(color.getRed()), (Object)Int32Helper.toText(color.getGreen()), 
					(Object)Int32Helper.toText(color.getBlue()),
					Single.toText(TypeHelper.toFloat(color.getAlpha(), 6) / 255f, "0.###", getCulture()));
		else 
			return ColorTranslator.toHtml(color);
	}

	public static String formatPoints(float value) 
	{
		return StringUtil.concat(Single.toText(value, getCulture()), "pt");
	}

	/**
	 * The cast truncates toward zero, so 12.9 gives 12 and -1.5 gives -1; NaN becomes 0, and
	 * values beyond the int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
	 */
	public static String formatInt(float value) 
	{
		return Int32Helper.toText((int)value);
	}

	/**
	 * Ensures the directory of the file exists.
	 * 
	 * @param filePath File path.
	 * @return File path.
	 */
	public static String ensureDirectory(String filePath) 
	{
		// A path with no directory part gets no creation attempt; the unchanged path is returned
		// so the call can wrap an argument.
		String directory = PathUtil.getDirectory(filePath);
		if (!StringUtil.isNullOrEmpty(directory)) 
			if (!Directory.exists(directory)) 
				Directory.create(directory);
		return filePath;
	}
}
