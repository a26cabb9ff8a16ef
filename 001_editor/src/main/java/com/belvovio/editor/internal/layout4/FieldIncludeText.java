/*
 * Backs the IncludeTextSource contract with this field's switch list. Positional arguments 0 and 1
 * hold the source name and the bookmark. \! is a presence-only flag, while \c, \e, \m, \n, \t and
 * \x each carry a string value that is read and written by keyword. The namespace, XSL and XPath
 * members return real switch values here, and createResult passes the field to FieldContentLoader.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldIncludeText extends Field implements IncludeTextSource, SwitchTypeProvider
{
  /**
   * getSwitchType depends on these positions: \! is index 0, and the six value switches follow at
   * indices 1 to 6.
   */
  private static final KeywordTable switchLookup = new KeywordTable("\\!", "\\c", "\\e", "\\m", "\\n", "\\t", "\\x");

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

  @Override
  public String getNamespaceMappings()
  {
    return this.getSwitches().getSwitchValue("\\n", false);
  }

  public void setNamespaceMappings(String value) throws Exception
  {
    this.getSwitches().setSwitchValue("\\n", value);
  }

  @Override
  public String getXslTransformation()
  {
    return this.getSwitches().getSwitchValue("\\t", false);
  }

  public void setXslTransformation(String value) throws Exception
  {
    this.getSwitches().setSwitchValue("\\t", value);
  }

  @Override
  public String getXPath()
  {
    // Here \x is a value switch holding the XPath, not a presence flag as it is in
    // FieldIncludePicture.
    return this.getSwitches().getSwitchValue("\\x", false);
  }

  public void setXPath(String value) throws Exception
  {
    this.getSwitches().setSwitchValue("\\x", value);
  }

  public String getEncoding()
  {
    return this.getSwitches().getSwitchValue("\\e", false);
  }

  public void setEncoding(String value) throws Exception
  {
    this.getSwitches().setSwitchValue("\\e", value);
  }

  public String getMimeType()
  {
    return this.getSwitches().getSwitchValue("\\m", false);
  }

  public void setMimeType(String value) throws Exception
  {
    this.getSwitches().setSwitchValue("\\m", value);
  }

  /** @deprecated Reserved for internal use. */
  @Override
  @ReservedForInternalUse
  @Deprecated
  public int getSourceFullNameArgumentIndex()
  {
    // Keep this equal to the index used by getSourceFullName, since both describe argument 0.
    return 0;
  }

  /** @deprecated Reserved for internal use. */
  @Override
  @ReservedForInternalUse
  @Deprecated
  public int getSwitchType(String keyword)
  {
    // The lone flag \! returns 1, and all six value switches return 2. For example, indexOf("\\m")
    // is 3, which falls into the shared case and gives 2, while an unlisted keyword gives 0.
    switch (switchLookup.indexOf(keyword))
    {
      case 0:
        return 1;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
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
