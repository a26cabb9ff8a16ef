/*
 * Joins parts with File.separator, collapses doubled separators in any mix, and drops the leading
 * separator when the result holds a colon.
 */
package com.belvovio.editor.utils.common;

import java.io.File;

public class Path
{
	private Path()
	{
		// nop.
	}

	@Public
    public static String combine(String... parts)
    {
    	StringBuilder builder = new StringBuilder();
    	for (String part : parts)
    	{
    		// Every part gets a leading separator, so the result starts with one until the colon
    		// check below.
    		builder.append(File.separator).append(part);
    	}
    	
    	String result = builder.toString();
    	for (String s : new String[] { "//", "\\\\", "/\\", "\\/", File.separator + File.separator })
    	{
	    	// This repeats until no pair is left, so a run of three or more separators also
	    	// shrinks to one.
	    	while (result.contains(s))
	    	{
	    		result = result.replace(s, File.separator);
	    	}
    	}
    	
    	// On Windows, "C:" and "dir" become "\C:\dir" and then "C:\dir".
    	if (result.startsWith(File.separator) && result.contains(":"))
    	{
    		result = result.substring(1);
    	}
    	
    	return result;
    }
}
