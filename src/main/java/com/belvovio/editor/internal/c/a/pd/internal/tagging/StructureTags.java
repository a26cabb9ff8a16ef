/*
 * Names the standard structure tag types and sorts them into four groups: block-level,
 * text-or-table, inline and illustration, each tested by exact, case-sensitive string comparison.
 * isStandard is true for a name in any group. resolveStandardType follows a role map from a custom
 * name to a standard one and detects cycles. isValidChild combines the groups into nesting rules
 * for a parent and child tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tagging;

import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;

import java.util.HashSet;
import java.util.Set;

public class StructureTags
{

	/**
	 * These strings are the values every group check compares against, so a name that differs in
	 * case, such as "p", belongs to no group.
	 */
	public static final String DOCUMENT = "Document";
	public static final String PART = "Part";
	public static final String ART = "Art";
	public static final String SECT = "Sect";
	public static final String DIV = "Div";
	public static final String BLOCK_QUOTE = "BlockQuote";
	public static final String CAPTION = "Caption";
	public static final String TOC = "TOC";
	public static final String TOC_ITEM = "TOCI";
	public static final String INDEX = "Index";
	public static final String NON_STRUCT = "NonStruct";
	public static final String PRIVATE = "Private";
	public static final String HEADING = "H";
	public static final String HEADING_1 = "H1";
	public static final String HEADING_2 = "H2";
	public static final String HEADING_3 = "H3";
	public static final String HEADING_4 = "H4";
	public static final String HEADING_5 = "H5";
	public static final String HEADING_6 = "H6";
	public static final String PARAGRAPH = "P";
	public static final String LIST = "L";
	public static final String LIST_ITEM = "LI";
	public static final String LABEL = "Lbl";
	public static final String LIST_BODY = "LBody";
	public static final String TABLE = "Table";
	public static final String TABLE_ROW = "TR";
	public static final String TABLE_HEADER = "TH";
	public static final String TABLE_DATA = "TD";
	public static final String TABLE_HEAD = "THead";
	public static final String TABLE_BODY = "TBody";
	public static final String TABLE_FOOT = "TFoot";
	public static final String SPAN = "Span";
	public static final String QUOTE = "Quote";
	public static final String NOTE = "Note";
	public static final String REFERENCE = "Reference";
	public static final String BIB_ENTRY = "BibEntry";
	public static final String CODE = "Code";
	public static final String LINK = "Link";
	public static final String ANNOTATION = "Annot";
	public static final String RUBY = "Ruby";
	public static final String RUBY_BASE = "RB";
	public static final String RUBY_TEXT = "RT";
	public static final String RUBY_PARENTHESIS = "RP";
	public static final String WARICHU = "Warichu";
	public static final String WARICHU_TEXT = "WT";
	public static final String WARICHU_PARENTHESIS = "WP";
	public static final String FIGURE = "Figure";
	public static final String FORMULA = "Formula";
	public static final String FORM = "Form";

	/**
	 Returns true if the given standard tag is block-level.
	 */
	public static boolean isBlockLevel(String tagName)
	{
		// Caption is in this group, so a caption counts as block-level, which matters for the
		// nesting rules in isValidChild.
		return	DOCUMENT.equals(tagName) ||
				PART.equals(tagName) ||
				ART.equals(tagName) ||
				SECT.equals(tagName) ||
				DIV.equals(tagName) ||
				BLOCK_QUOTE.equals(tagName) ||
				CAPTION.equals(tagName) ||
				TOC.equals(tagName) ||
				TOC_ITEM.equals(tagName) ||
				INDEX.equals(tagName) ||
				NON_STRUCT.equals(tagName) ||
				PRIVATE.equals(tagName);
	}
	/**
	 Returns true if the given standard tag is text or table tag.
	 */
	public static boolean isTextOrTable(String tagName)
	{
		return
			HEADING.equals(tagName) ||
			HEADING_1.equals(tagName) ||
			HEADING_2.equals(tagName) ||
			HEADING_3.equals(tagName) ||
			HEADING_4.equals(tagName) ||
			HEADING_5.equals(tagName) ||
			HEADING_6.equals(tagName) ||
			PARAGRAPH.equals(tagName) ||
			LIST.equals(tagName) ||
			LIST_ITEM.equals(tagName) ||
			LABEL.equals(tagName) ||
			LIST_BODY.equals(tagName) ||
			TABLE.equals(tagName) ||
			TABLE_ROW.equals(tagName) ||
			TABLE_HEADER.equals(tagName) ||
			TABLE_DATA.equals(tagName) ||
			TABLE_HEAD.equals(tagName) ||
			TABLE_BODY.equals(tagName) ||
			TABLE_FOOT.equals(tagName);
	}
	/**
	 Returns true if the given standard tag is inline-level.
	 */
	public static boolean isInline(String tagName)
	{
		return
			SPAN.equals(tagName) ||
			QUOTE.equals(tagName) ||
			NOTE.equals(tagName) ||
			REFERENCE.equals(tagName) ||
			BIB_ENTRY.equals(tagName) ||
			CODE.equals(tagName) ||
			LINK.equals(tagName) ||
			ANNOTATION.equals(tagName) ||
			RUBY.equals(tagName) ||
			RUBY_BASE.equals(tagName) ||
			RUBY_TEXT.equals(tagName) ||
			RUBY_PARENTHESIS.equals(tagName) ||
			WARICHU.equals(tagName) ||
			WARICHU_TEXT.equals(tagName) ||
			WARICHU_PARENTHESIS.equals(tagName);
	}
	/**
	 Returns true if the given standard tag is illustration.
	 */
	public static boolean isIllustration(String tagName)
	{
		return
			FIGURE.equals(tagName) ||
			FORMULA.equals(tagName) ||
			FORM.equals(tagName);
	}
	/**
	 Checks the given tag is main PDF tag.
	 */
	public static boolean isStandard(String tagName)
	{
		// The four groups share no names, so each standard tag belongs to exactly one of them.
		return
			isBlockLevel(tagName) ||
			isTextOrTable(tagName) ||
			isInline(tagName) ||
			isIllustration(tagName);
	}
	/**
	 Resolves given input tag using the role map, if defined, and returns resulting standard type name.
	 If the type doesn't resolve to a standard type, null is returned.
	 */
	public static String resolveStandardType(String tagName, ObjectDictionary<String, String> roleMap)
	{
		// The role map is consulted only while the current name is not standard, so a name that is
		// already standard comes back unchanged.
		String type = tagName;
		Set<String> visited = new HashSet<String>();
		// Each pass either maps the name one step or ends with null: a name seen before means the
		// map has a cycle, and a name with no mapping cannot resolve. With MyPara mapped to Custom
		// and Custom mapped to P, MyPara resolves to P in two steps. With A mapped to B and B
		// mapped to A, the third pass finds A already visited and returns null.
		while (type != null && !isStandard(type))
			if (!visited.add(type))
				type = null;
			else if (roleMap.containsKey(type))
				type = roleMap.getValue(type);
			else if (!isStandard(type))
			{
				if (roleMap.containsKey(type))
					type = roleMap.getValue(type);
				else
					type = null;
			}
		if (type == null)
		{
			return null;
		}
		return type;
	}
	/**
	 Checks the given parent-child tag correspondence.
	 */
	public static boolean isValidChild(String parent, String child)
	{
		// List and LI parents fall through to the general rules below, while Table, THead, TBody,
		// TFoot and TR accept any child, standard or not, with no further checks.
		boolean isValid = true;
		if (LIST.equals(parent) || LIST_ITEM.equals(parent))
			isValid = true;
		else if (TABLE.equals(parent) ||
			"THead".equals(parent) ||
			"TBody".equals(parent) ||
			"TFoot".equals(parent) ||
			"TR".equals(parent))
			return isValid;
		// Outside those table parents, both tags must be standard, so a custom child such as
		// "MyTag" under Span is rejected.
		if (!(isStandard(parent) && isStandard(child)))
		{
			isValid = false;
		}
		else if (isBlockLevel(parent))
		{
			//everything allowed
		}
		else if (isTextOrTable(parent))
		{
			// Text, table and inline parents may hold anything except block-level children, so P
			// with a Div child gives false, while P with a Span child gives true.
			if (isBlockLevel(child))
			{
				isValid = false;
			}
		}
		else if (isInline(parent))
		{
			if (isBlockLevel(child))
			{
				isValid = false;
			}
		}
		else if (isIllustration(parent))
		{
			// Illustration parents accept only illustration children, with Caption as the one
			// exception, so Figure with Caption gives true and Figure with P gives false.
			if (!isIllustration(child))
			{
				isValid = false;
			}
			if (CAPTION.equals(child))
			{
				isValid = true;
			}
		}
		return isValid;
	}
}
