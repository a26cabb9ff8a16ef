/*
 * Declares twenty-four named integer constants, numbered 0 through 23, and registers each name
 * with its value in the shared Enum registry so that the constants can be looked up by name or by
 * value.
 */
package com.belvovio.editor.internal.c.a.s;

/**
 * The class is final and its constructor is private, so it only carries int constants and is never
 * instantiated.
 */
public final class Flavor extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int Github = 0;

	public static final int Gruber = 1;

	public static final int MultiMarkdown = 2;

	public static final int CommonMark = 3;

	public static final int MarkdownExtra = 4;

	public static final int Pandoc = 5;

	public static final int Kramdown = 6;

	public static final int Markua = 7;

	public static final int Maruku = 8;

	public static final int Markdown2 = 9;

	public static final int Remarkable = 10;

	public static final int Showdown = 11;

	public static final int Ghost = 12;

	public static final int GitLab = 13;

	public static final int Haroopad = 14;

	public static final int IaWriter = 15;

	public static final int Redcarpet = 16;

	public static final int ScholarlyMarkdown = 17;

	public static final int Taiga = 18;

	public static final int Trello = 19;

	public static final int S9ETextFormatter = 20;

	public static final int XWiki = 21;

	public static final int StackOverflow = 22;

	/**
	 * This is the highest value; a new constant needs both a field and a matching addConstant
	 * entry.
	 */
	public static final int Default = 23;

	private Flavor()
	{
	}

	/**
	 * Runs once when the class is initialized; each addConstant name and number must match its
	 * field exactly, or registry lookups will disagree with the fields.
	 */
	static
	{
		// Integer.class sets the underlying type, while each constant's value is passed as a long
		// literal such as 0L.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(Flavor.class, Integer.class)
		{
			{
				addConstant("Github", 0L);
				addConstant("Gruber", 1L);
				addConstant("MultiMarkdown", 2L);
				addConstant("CommonMark", 3L);
				addConstant("MarkdownExtra", 4L);
				addConstant("Pandoc", 5L);
				addConstant("Kramdown", 6L);
				addConstant("Markua", 7L);
				addConstant("Maruku", 8L);
				addConstant("Markdown2", 9L);
				addConstant("Remarkable", 10L);
				addConstant("Showdown", 11L);
				addConstant("Ghost", 12L);
				addConstant("GitLab", 13L);
				addConstant("Haroopad", 14L);
				addConstant("IaWriter", 15L);
				addConstant("Redcarpet", 16L);
				addConstant("ScholarlyMarkdown", 17L);
				addConstant("Taiga", 18L);
				addConstant("Trello", 19L);
				addConstant("S9ETextFormatter", 20L);
				addConstant("XWiki", 21L);
				addConstant("StackOverflow", 22L);
				addConstant("Default", 23L);
			}
		});
	}
}
