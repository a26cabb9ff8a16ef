/*
 * Maps a field's switches onto the IncludeTextSource properties: positional argument 0 is the
 * source name and argument 1 the bookmark, \! is a presence-only flag, and \c carries a converter
 * value. Only these two switches exist here, so the namespace, XSL and XPath members of the
 * interface return null. createResult passes the field to FieldContentLoader.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldInclude extends Field implements IncludeTextSource, SwitchTypeProvider
{
  /**
   * getSwitchType relies on these positions, \! at 0 and \c at 1, so reordering them changes the
   * codes it returns.
   */
  private static final KeywordTable switchLookup = new KeywordTable("\\!", "\\c");

  @Override
  public String getSourceFullName()
  {
    return this.getSwitches().getNameAt(0);
  }

  public void setSourceFullName(String value) throws Exception
  {
    this.getSwitches().setArgument(0, value);
  }

  @Override
  public String getBookmarkName()
  {
    return this.getSwitches().getNameAt(1);
  }

  public void setBookmarkName(String value) throws Exception
  {
    this.getSwitches().setArgument(1, value);
  }

  @Override
  public boolean getLockFields()
  {
    return this.getSwitches().containsName("\\!");
  }

  public void setLockFields(boolean value) throws Exception
  {
    this.getSwitches().setSwitch("\\!", value);
  }

  @Override
  public String getTextConverter()
  {
    return this.getSwitches().getSwitchValue("\\c", false);
  }

  public void setTextConverter(String value) throws Exception
  {
    this.getSwitches().setSwitchValue("\\c", value);
  }

  /** @deprecated Reserved for internal use. */
  @Override
  @ReservedForInternalUse
  @Deprecated
  public int getSourceFullNameArgumentIndex()
  {
    // Must agree with getSourceFullName and setSourceFullName, which both use argument 0.
    return 0;
  }

  /** @deprecated Reserved for internal use. */
  @Override
  @ReservedForInternalUse
  @Deprecated
  public String getNamespaceMappings()
  {
    return null;
  }

  /** @deprecated Reserved for internal use. */
  @Override
  @ReservedForInternalUse
  @Deprecated
  public String getXslTransformation()
  {
    return null;
  }

  /** @deprecated Reserved for internal use. */
  @Override
  @ReservedForInternalUse
  @Deprecated
  public String getXPath()
  {
    return null;
  }

  /** @deprecated Reserved for internal use. */
  @Override
  @ReservedForInternalUse
  @Deprecated
  public int getSwitchType(String keyword)
  {
    // The flag \! gives 1 and the value switch \c gives 2; for example indexOf("\\c") is 1, so 2
    // is returned, while any keyword outside the table falls to the default and gives 0.
    switch (switchLookup.indexOf(keyword))
    {
      case 0:
        return 1;
      case 1:
        return 2;
      default:
        return 0;
    }
  }

  @Override
  final FieldTask createResult() throws Exception
  {
    return FieldContentLoader.load(this);
  }
}
