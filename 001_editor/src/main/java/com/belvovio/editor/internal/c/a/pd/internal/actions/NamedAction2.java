/*
 * Writes a named PDF action as an /A entry holding an action dictionary with subtype /Named and
 * the stored name under /N. The static factories create instances for five fixed navigation names,
 * and Action.fromReader uses them for its navigation cases.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class NamedAction2 extends Action
{
  private final String name;
  
  public NamedAction2(String n)
  {
    name = n;
  }
  
  @Override
  public void write(PdfObjectWriter writer)
  {
    writer.writeKey("/A");
    writer.beginDictionary();
    writer.writeEntry("/Type", "/Action");
    writer.writeEntry("/S", "/Named");
    // The name is stored without a slash and gets one here, so NextPage is written as /NextPage.
    writer.writeEntry("/N", StringUtil.concat(new String[]{"/", name}));
    writer.endDictionary();
  }
  
  public static NamedAction2 nextPage()
  {
    return new NamedAction2("NextPage");
  }
  
  public static NamedAction2 prevPage()
  {
    return new NamedAction2("PrevPage");
  }
  
  public static NamedAction2 firstPage()
  {
    return new NamedAction2("FirstPage");
  }
  
  public static NamedAction2 lastPage()
  {
    return new NamedAction2("LastPage");
  }
  
  public static NamedAction2 goBack()
  {
    return new NamedAction2("GoBack");
  }
}
