/*
 * Describes a forward character reader that reports where it is (index, line, column). It hands
 * out the next character with consume, allows lookahead with peek and a one-step pushback with
 * reConsume, and slices its text with substring. In SourceReader, consume and peek return an int
 * so that -1 can mark the end of input alongside real character codes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@ApiMember 
@DocReference(value = "T:Aspose.Html.Common.Parsing.ISourceReader")
public  interface ISourceReader extends ISource, Disposable
{
  @ApiOverride 
  @DocReference(value = "P:Aspose.Html.Common.Parsing.ISourceReader.Column")
  int getColumn();
  
  @ApiOverride 
  @DocReference(value = "P:Aspose.Html.Common.Parsing.ISourceReader.Index")
  int getIndex();
  
  @ApiOverride 
  @DocReference(value = "P:Aspose.Html.Common.Parsing.ISourceReader.Line")
  int getLine();
  
  /**
   * The name of the source the characters come from, for messages.
   */
  @ApiOverride 
  String getSourceName();
  
  @DocReference(value = "M:Aspose.Html.Common.Parsing.ISourceReader.Consume()")
  int consume();
  
  @DocReference(value = "M:Aspose.Html.Common.Parsing.ISourceReader.Peek()")
  int peek();
  
  @DocReference(value = "M:Aspose.Html.Common.Parsing.ISourceReader.Peek(int)")
  int peek(int offset);
  
  @DocReference(value = "M:Aspose.Html.Common.Parsing.ISourceReader.ReConsume()")
  void reConsume();
  
  @DocReference(value = "M:Aspose.Html.Common.Parsing.ISourceReader.Substring(int,int)")
  String substring(int start, int stop);
}
