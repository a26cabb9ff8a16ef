/*
 * Read-only view of a lexical token: its numeric type, its text, its line and column, its start
 * and stop indexes and the source they index into. Token implements it, and its shared
 * end-of-input token uses type -1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Parsing.IToken")
public  interface IToken
{
  @ApiOverride
  @DocReference(value = "P:Aspose.Html.Common.Parsing.IToken.Column")  
  int getColumn();
  
  @ApiOverride
  @DocReference(value = "P:Aspose.Html.Common.Parsing.IToken.Line")  
  int getLine();
  
  @ApiOverride
  @DocReference(value = "P:Aspose.Html.Common.Parsing.IToken.Source")  
  ISource getSource();
  
  @ApiOverride
  @DocReference(value = "P:Aspose.Html.Common.Parsing.IToken.StartIndex")  
  int getStartIndex();
  
  @ApiOverride
  @DocReference(value = "P:Aspose.Html.Common.Parsing.IToken.StopIndex")  
  int getStopIndex();
  
  @ApiOverride
  @DocReference(value = "P:Aspose.Html.Common.Parsing.IToken.Type")  
  short getType();
  
  @ApiOverride
  @DocReference(value = "P:Aspose.Html.Common.Parsing.IToken.Value")  
  String getValue();
}
