/*
 * Parses a version string made of a prefix of letters and spaces, four digit groups and a postfix
 * of letters and spaces into separate fields, with the spaces removed from prefix and postfix. The
 * constructor is private, so tryParse is the only way to build one, and it returns null whenever
 * building fails.
 */
package com.belvovio.editor.internal.c.a.i.internal.sab;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.regex.GroupCollection;
import com.belvovio.editor.internal.regex.Regex;

public class VersionInfo
{
	public static final Regex VERSION_PATTERN =
		new Regex("(?<prefix>[a-zA-Z ]+)(?<major_a>\\d+).(?<major_b>\\d+).(?<minor_a>\\d+).(?<minor_b>\\d+)" +
			"(?<postfix>[a-zA-Z ]+)");

	public final String prefix;

	public final int majorA;

	public final int majorB;

	public final int minorA;

	public final int minorB;

	public final String postfix;

	private VersionInfo(String version)
	{
		// Groups are looked up by name, so renaming a group in VERSION_PATTERN needs the same
		// change here.
		GroupCollection groups = VERSION_PATTERN.match(version).getGroups();

		this.prefix = StringHelper.replace(groups.getGroupByName("prefix").getValue(), " ", StringHelper.EMPTY);
		this.majorA = HexParser.parse(groups.getGroupByName("major_a").getValue());
		this.majorB = HexParser.parse(groups.getGroupByName("major_b").getValue());
		this.minorA = HexParser.parse(groups.getGroupByName("minor_a").getValue());
		this.minorB = HexParser.parse(groups.getGroupByName("minor_b").getValue());
		this.postfix = StringHelper.replace(groups.getGroupByName("postfix").getValue(), " ", StringHelper.EMPTY);
	}

	public static VersionInfo tryParse(String version)
	{
		VersionInfo result = null;

		try
		{
			result = new VersionInfo(version);
		}
		catch (RuntimeException e)
		{
			// Any RuntimeException raised while matching or parsing a group ends here, so callers
			// must check the result for null.
			result = null;
		}

		return result;
	}
}
