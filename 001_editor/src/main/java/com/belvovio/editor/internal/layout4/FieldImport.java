/*
 * Exposes a field's switch list as typed properties: argument 0 holds the source name, the \c
 * switch carries a value, and the \d switch is a flag read by presence alone. getSwitchType
 * classifies the two keywords for SwitchTypeProvider callers, and createResult hands the field to
 * ImageShapeBuilder.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldImport extends Field implements LinkableSource, SwitchTypeProvider
{
  /**
   * getSwitchType maps by table position, so \c must stay at index 0 (giving 2) and \d at index 1
   * (giving 1).
   */
  private static final KeywordTable switchLookup = new KeywordTable("\\c", "\\d");

  @Override
  public String getSourceFullName()
  {
    return this.getSwitches().getNameAt(0);
  }

  public void setSourceFullName(String value) throws Exception
  {
    this.getSwitches().setArgument(0, value);
  }

  public String getGraphicFilter()
  {
    return this.getSwitches().getSwitchValue("\\c", false);
  }

  public void setGraphicFilter(String value) throws Exception
  {
    this.getSwitches().setSwitchValue("\\c", value);
  }

  @Override
  public boolean isLinked()
  {
    return this.getSwitches().containsName("\\d");
  }

  public void isLinked(boolean value) throws Exception
  {
    this.getSwitches().setSwitch("\\d", value);
  }

  /** @deprecated Reserved for internal use. */
  @Override
  @ReservedForInternalUse
  @Deprecated
  public int getSwitchType(String keyword)
  {
    switch (switchLookup.indexOf(keyword))
    {
      case 0:
        return 2;
      case 1:
        return 1;
      default:
        return 0;
    }
  }

  @Override
  final FieldTask createResult() throws Exception
  {
    return ImageShapeBuilder.create(this);
  }
}
