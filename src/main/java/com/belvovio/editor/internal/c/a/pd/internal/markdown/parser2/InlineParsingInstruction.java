/*
 * Wraps one int of ParsingInstruction bit flags as a copyable value object, so inline parsing code
 * can return and compare an instruction. The two shared constants are built through the private
 * int constructor: NONE holds 0, and HANDLED holds 1 | 2 = 3, meaning handled and continue
 * together. Equality and hashing look only at that int, so separate instances with the same flags
 * compare equal and hash alike. copy, clone, Clone and CloneTo each end in copyTo, which copies
 * the single field into another instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DrawtoCommandReturn;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable;

/**
 * @hidden 
 */
@PreservedMember
@DrawtoCommandReturn
@ApiMember
@DocReference(flag=true, value="T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction", origin="origin", note="", hint="", alias="", remarks="")
public class InlineParsingInstruction extends ValueType implements ICloneable<InlineParsingInstruction>
{

	/**
	 * @hidden 
	 */
	@PreservedMember
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(flag=true, value="F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.None", origin="origin", note="", hint="", alias="", remarks="")
	public static final InlineParsingInstruction NONE = new InlineParsingInstruction(ParsingInstruction.NONE);

	/**
	 * @hidden 
	 */
	@PreservedMember
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(flag=true, value="F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Handled", origin="origin", note="", hint="", alias="", remarks="")
	public static final InlineParsingInstruction HANDLED =
	    new InlineParsingInstruction(ParsingInstruction.HANDLED | ParsingInstruction.CONTINUE);
	/**
	 * Bit set of ParsingInstruction values; an instance made by the public no-argument constructor
	 * keeps the default 0, the same flags as NONE.
	 */
	private int instruction;

	/**
	 * copy depends on this constructor to get a blank 0-flag instance before copyTo overwrites the
	 * field.
	 */
	public InlineParsingInstruction()
	{
	}

	/**
	 * Private, so code outside this class cannot pick arbitrary flags: it gets NONE, HANDLED, a
	 * copy of an existing instance, or a blank 0 instance.
	 */
	@ApiField
	@DocReference(value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.#ctor(ParsingInstruction)")
	private InlineParsingInstruction(int instruction)
	{
		this();
		
		this.setInstruction(instruction);
	}

	/**
	 * @hidden 
	 */
	@PreservedMember
	@ApiOverride
	@ApiMember
	@DocReference(flag=true, value="P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Instruction", origin="origin", note="", hint="", alias="", remarks="")
	public final int getInstruction()
	{
		// Test a single flag with a mask, for example HANDLED gives 3 & CONTINUE (2) = 2, which is
		// non-zero, so continue is set.
		return instruction;
	}

	/**
	 * @hidden 
	 */
	@PreservedMember
	@ApiOverride
	@ApiMember
	@DocReference(flag=true, value="P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Instruction", origin="origin", note="", hint="", alias="", remarks="")
	private void setInstruction(int value)
	{
		this.instruction = value;
	}

	/**
	 * @hidden 
	 */
	@PreservedMember
	@ApiMember
	@DocReference(flag=true, value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Equals(InlineParsingInstruction)", origin="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note="", hint="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Equals(#1)", alias="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Equals", remarks="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Equals(InlineParsingInstruction)")
	public final boolean isEqualTo(InlineParsingInstruction other)
	{
	    // An exact int match, not a subset test: HANDLED (3) does not equal an instance holding
	    // only CONTINUE (2). A null other throws NullPointerException.
	    return this.getInstruction() == other.getInstruction();
	}

	/**
	 * @hidden 
	 */
	@Override
	@PreservedMember
	@ApiMethod
	@ApiMember
	@DocReference(flag=true, value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Equals(object)", origin="none|  matchedAsWithOrder| matchedAsWithoutParams", note="", hint="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Equals(#1)", alias="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.Equals", remarks="")
	public boolean equals(Object obj)
	{
		DefaultHolder holder = TypeHelper.cast(obj, DefaultHolder.class).copy();
		return holder.hasValue() && isEqualTo(((InlineParsingInstruction) holder.getValue()).copy());
	}

	/**
	 * @hidden 
	 */
	@Override
	@PreservedMember
	@ApiMethod
	@ApiMember
	@DocReference(flag=true, value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.GetHashCode()", origin="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note="", hint="", alias="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.GetHashCode", remarks="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.GetHashCode")
	public int hashCode()
	{
	    // Returning the flag int keeps hashing consistent with isEqualTo, because equal
	    // instructions always hold the same int.
	    return this.getInstruction();
	}

	/**
	 * @hidden 
	 */
	@ApiOperator(value="EqualsEqualsToken")
	@ApiMember
	@ApiStatic
	@DocReference(value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.EqualsEqualsToken(InlineParsingInstruction,InlineParsingInstruction)")
	public static boolean operatorEquals(InlineParsingInstruction left, InlineParsingInstruction right)
	{
		// right is copied first, but the copy holds the same int, so the result matches
		// left.isEqualTo(right); a null left or right throws NullPointerException.
		return left.isEqualTo(right.copy());
	}

	/**
	 * @hidden 
	 */
	@ApiOperator(value="ExclamationEqualsToken")
	@ApiMember
	@ApiStatic
	@DocReference(value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.InlineParsingInstruction.ExclamationEqualsToken(InlineParsingInstruction,InlineParsingInstruction)")
	public static boolean operatorNotEquals(InlineParsingInstruction left, InlineParsingInstruction right)
	{
		// Plain negation of the int comparison used by operatorEquals, with the same null
		// behaviour.
		return !left.isEqualTo(right.copy());
	}

	public void copyTo(InlineParsingInstruction target)
	{
		// The int is the only state, so after this target is equal to this under isEqualTo; target
		// must not be null.
		target.instruction = this.instruction;
	}
	
	public InlineParsingInstruction copy() 
	{
		// Begin from a blank 0-flag instance and overwrite its field, giving a separate object
		// that compares equal to this.
		InlineParsingInstruction target = new InlineParsingInstruction();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		// Returns a fresh instance from copy rather than this, so changes to the result cannot
		// reach the original.
		return copy();
	}

	/**
	 * @hidden 
	 */
	public static boolean instructionsEqual(InlineParsingInstruction instruction1, InlineParsingInstruction instruction2)
	{
	    // Same comparison as isEqualTo without copying either argument; a null instruction1 or
	    // instruction2 throws NullPointerException.
	    return instruction1.isEqualTo(instruction2);
	}

	/**
	 * @hidden
	 */
	@Override
	public Object Clone() {
		// Behaves exactly like clone, producing a new equal instance.
		return this.copy();
	}

	@Override
	public void CloneTo(Object dst) {
		// The cast throws ClassCastException when dst is not an InlineParsingInstruction, and a
		// null dst fails inside copyTo.
		copyTo((InlineParsingInstruction) dst);
	}


}
