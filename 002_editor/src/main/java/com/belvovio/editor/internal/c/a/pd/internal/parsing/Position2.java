/*
 * Holds a line and column pair as a value: instances compare equal by their two numbers, hash from
 * them and print as "line,column". Every copy path (copy, clone, Clone, CloneTo) goes through
 * copyTo, which overwrites both fields of an existing instance, so a new field needs handling
 * there alone. The equality operators compare against a fresh copy of the right-hand argument
 * rather than the argument itself. The result is the same, because only the two ints are read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DrawtoCommandReturn;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.types.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StructCloneable;

@DrawtoCommandReturn
@DocReference(value ="T:Aspose.Html.Common.Parsing.Position")
@ApiType
 class Position2 extends ValueType implements StructCloneable<Position2>
{
	  /**
	   * Column within the line; zero when built by the no-argument constructor.
	   */
	  @ApiField
	  @FieldMarker 
	  @DocReference(value ="F:Aspose.Html.Common.Parsing.Position.column")
	  private int column;
	  @ApiField
	  @FieldMarker 
	  @DocReference(value ="F:Aspose.Html.Common.Parsing.Position.line")
	  private int line;
	  
	  /**
	   * Zero line and zero column; copy relies on this and then fills both fields from the source.
	   */
	  public Position2(){
	    
	    this.column = 0;
	    this.line = 0;
	  }
	  
	  @ApiOverride 
	  @ApiMember 
	  @DocReference(value = "P:Aspose.Html.Common.Parsing.Position.Column")	  
	  public final int getColumn()
	  {
	    return this.column;
	  }
	  
	  @ApiOverride 
	  @ApiMember 
	  @DocReference(value = "P:Aspose.Html.Common.Parsing.Position.Line")
	  public final int getLine()
	  {
	    return this.line;
	  }
	  
	  /**
	   * Takes line first and column second, the reverse of the field declaration order, so swapped
	   * arguments compile without complaint.
	   */
	  @ApiMember 
	  @DocReference(value = "M:Aspose.Html.Common.Parsing.Position.#ctor(int,int)")
	  public Position2(int line, int column)
	  {
	    this.line = line;
	    this.column = column;
	  }
	  
	  /**
	   * Both arguments must be non-null, since le2.copy() and le1.isEqualTo dereference them, so a
	   * null throws NullPointerException instead of returning false.
	   */
	  @ApiOperator(value = "EqualsEqualsToken")
	  @ApiMember 
	  @ApiStatic 
	  @DocReference(value = "M:Aspose.Html.Common.Parsing.Position.EqualsEqualsToken(Position,Position)")
	  public static boolean equalsOperator(Position2 le1, Position2 le2)
	  {
	    return le1.isEqualTo(le2.copy());
	  }
	  
	  /**
	   * Negation of equalsOperator, with the same non-null requirement on both arguments.
	   */
	  @ApiOperator(value = "ExclamationEqualsToken")
	  @ApiMember 
	  @ApiStatic 
	  @DocReference(value = "M:Aspose.Html.Common.Parsing.Position.ExclamationEqualsToken(Position,Position)")
	  public static boolean notEqualsOperator(Position2 le1, Position2 le2)
	  {
	    return !le1.isEqualTo(le2.copy());
	  }
	  
	  /**
	   * True only when both line and column match; other must not be null.
	   */
	  @ApiMember 
	  @DocReference(value = "M:Aspose.Html.Common.Parsing.Position.Equals(Position)")
	  public final boolean isEqualTo(Position2 other)
	  {
	    return (this.line == other.line) && (this.column == other.column);
	  }
	  
	  /**
	   * Accepts only Position2 instances and then compares line and column, so it agrees with
	   * isEqualTo and with hashCode.
	   */
	  @Override
	  @ApiMethod 
	  @ApiMember 
	  @DocReference(value = "M:Aspose.Html.Common.Parsing.Position.Equals(object)")
	  public boolean equals(Object obj)
	  {
	    return (TypeHelper.isInstanceOf(obj, Position2.class)) && 
	      (isEqualTo(TypeHelper.castTo(obj, Position2.class).copy()));
	  }
	  
	  @Override
	  @ApiMethod 
	  @ApiMember 
	  @DocReference(value = "M:Aspose.Html.Common.Parsing.Position.GetHashCode()")
	  public int hashCode()
	  {
	    return this.line * 397 ^ this.column;
	  }
	  
	  @Override
	  @ApiMethod 
	  @ApiMember 
	  @DocReference(value = "M:Aspose.Html.Common.Parsing.Position.ToString()")
	  public String toString()
	  {
	    return Strings.concat(new String [] { Int32Helper.toString(this.line, NumberFormatInfo.getInvariantInfo()), ",", Int32Helper.toString(this.column, NumberFormatInfo.getInvariantInfo()) });
	  }
	  
	  /**
	   * Overwrites target's fields in place; target must be non-null.
	   */
	  public void copyTo(Position2 target)
	  {
	    target.column = this.column;
	    target.line = this.line;
	  }
	  
	  public Position2 copy()
	  {
	    Position2 r = new Position2();
	    copyTo(r);
	    return r;
	  }
	  
	  @Override
	  public Object clone()
	  {
	    return copy();
	  }
	  
	  /**
	   * Unlike the operators, compares right directly without copying it first.
	   */
	  public static boolean isEqual(Position2 left, Position2 right)
	  {
	    return left.isEqualTo(right);
	  }
	  
	  @Override
	  public Object Clone()
	  {
	    return copy();
	  }
	  
	  /**
	   * target must be a Position2, otherwise the cast throws ClassCastException.
	   */
	  @Override
	  public void CloneTo(Object target)
	  {
	    copyTo((Position2)target);
	  }
	}
