/*
 * Defines the parser's instruction flags as int constants, each non-zero one a distinct bit (1, 2,
 * 4), so they can be joined with |, as in HANDLED | CONTINUE = 3. The static block registers every
 * name with its number in EnumBase, and the private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;

/**
 * @hidden 
 */
@EnumType
@PreservedMember
@ApiClass
@ApiMember
@DocReference(flag=true, value="T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ParsingInstruction", origin="origin", note="", hint="", alias="", remarks="")
public final class ParsingInstruction extends EnumBase
{

	/**
	 * @hidden 
	 */
	public static final int NONE = 0;
	
	/**
	 * @hidden 
	 */
	public static final int HANDLED = 1;
	
	/**
	 * @hidden 
	 */
	public static final int CONTINUE = 2;
	
	/**
	 * @hidden 
	 */
	public static final int NEXT_LINE = 4;

	static
	{
		// The names and numbers here form a separate list from the int fields above, so a new flag
		// needs both a field and a matching addConstant entry.
		EnumBase.register(new EnumBase.EnumRegistration(ParsingInstruction.class, Integer.class) {{
			addConstant("None", 0L);
			addConstant("Handled", 1L);
			addConstant("Continue", 2L);
			addConstant("NextLine", 4L);
		}});
	}

	private ParsingInstruction()
	{
	}
}
