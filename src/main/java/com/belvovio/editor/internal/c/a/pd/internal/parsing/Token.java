/*
 * Stores one token: its type, optional text, line and column, start and stop indexes and the
 * source it came from. Constructors chain from type alone, to type plus value, to the full set of
 * fields. After construction, only the stop index and value can still change through public
 * setters. A single shared EOF_TOKEN marks end of input, with type -1 and every other field at its
 * default, and TokenSourceEnumerator detects it by reference, not by type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;

@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Parsing.Token")
public class Token implements IToken {
  /**
   * Shared end-of-input instance; TokenSourceEnumerator compares against it with ==, so any other
   * token of type -1 would not end enumeration.
   */
  @ApiMember
  @FieldMarker
  @ApiStatic
  @DocReference(value = "F:Aspose.Html.Common.Parsing.Token.EOF_TOKEN")  
  public static final IToken EOF_TOKEN = new EofToken();
  /**
   * Matches the type EofToken passes to its constructor.
   */
  @ConstantField
  @ApiMember
  @DocReference(value = "F:Aspose.Html.Common.Parsing.Token.EOF_TOKEN_TYPE")
  public static final short EOF_TOKEN_TYPE = -1;
  private int column;
  private int line;
  private ISource source;
  private int startIndex;
  private int stopIndex;
  private short type;
  /**
   * May be null, as on EOF_TOKEN; toString substitutes "<no text>".
   */
  private String value;

  
  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Column")
  public final int getColumn()
  {
    return this.column;
  }

  
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Column")
  private void setColumn(int value)
  {
    this.column = value;
  }

  
  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Line")
  public final int getLine()
  {
    return this.line;
  }

  
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Line")
  private void setLine(int value)
  {
    this.line = value;
  }

  
  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Source")
  public final ISource getSource()
  {
    return this.source;
  }

  
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Source")
  private void setSource(ISource value)
  {
    this.source = value;
  }

  
  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.StartIndex")
  public final int getStartIndex()
  {
    return this.startIndex;
  }

  
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.StartIndex")
  private void setStartIndex(int value)
  {
    this.startIndex = value;
  }

  
  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.StopIndex")
  public final int getStopIndex()
  {
    return this.stopIndex;
  }

  
  /**
   * Public, like setValue but unlike the other setters, so the stop index can change after
   * construction.
   */
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.StopIndex")
  public final void setStopIndex(int value)
  {
    this.stopIndex = value;
  }

  
  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Type")
  public final short getType()
  {
    return this.type;
  }

  
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Type")
  private void setType(short value)
  {
    this.type = value;
  }

  
  @Override
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Value")
  public final String getValue()
  {
    return this.value;
  }

  
  @ApiOverride
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Common.Parsing.Token.Value")
  public final void setValue(String value)
  {
    this.value = value;
  }

  
  /**
   * Sets only the type; line, column and indexes stay 0 and value and source stay null. EofToken
   * uses this form.
   */
  @ApiField
  @DocReference(value = "M:Aspose.Html.Common.Parsing.Token.#ctor(short)")
  private Token(short type)
  {
    setType(type);
  }

  
  @ApiField
  @DocReference(value = "M:Aspose.Html.Common.Parsing.Token.#ctor(short,string)")
  private Token(short type, String value)
  {
    this(type);
    setValue(value);
  }

  
  /**
   * Delegates to the type and value constructors first, then fills the position fields and source.
   */
  @ConstructorMarker
  @DocReference(value = "M:Aspose.Html.Common.Parsing.Token.#ctor(short,string,int,int,int,int,ISource)")
  protected Token(short type, String value, int line, int column, int startIndex, int stopIndex, ISource source)
  {
    this(type, value);

    setLine(line);
    setColumn(column);
    setStartIndex(startIndex);
    setStopIndex(stopIndex);
    setSource(source);
  }

  
  @Override
  @ApiMethod
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Common.Parsing.Token.ToString()")
  public String toString()
  {
    String txt = getValue();
    if (txt == null) txt = "<no text>";
    return Strings.concat(new String [] { "<", Int16Helper.toText(getType()), ", ", Int32Helper.toString(getLine()), ", ", Int32Helper.toString(getColumn()), ">", txt });
  }

  
  /**
   * Type behind EOF_TOKEN; its toString ignores the null value and zero position and always prints
   * "<EOF>".
   */
  @DocReference(value = "T:Aspose.Html.Common.Parsing.Token.EofToken")
  @ApiField
  private static class EofToken extends Token
  {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Parsing.Token.EofToken.#ctor()")    
    public EofToken()
    {
      super((short)-1);
    }

    
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Parsing.Token.EofToken.ToString()")
    public String toString()
    {
      return "<EOF>";
    }
  }
}
