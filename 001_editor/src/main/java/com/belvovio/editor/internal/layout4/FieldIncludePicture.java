/*
 * Presents a field's switches as properties: argument 0 names the source, \c carries a filter
 * value, and \d, \x and \y are flags that are set or cleared and then read back by presence alone.
 * createResult delegates to ImageShapeBuilder. clearShapeImageSources walks the nodes of range 1
 * and blanks the image source name on each Shape it finds there.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

public class FieldIncludePicture extends Field implements LinkableSource, SwitchTypeProvider
{
  /**
   * The cases in getSwitchType rely on indices 0 to 3 following exactly this order.
   */
  private static final KeywordTable switchLookup = new KeywordTable("\\c", "\\d", "\\x", "\\y");

  @Override
  final FieldTask createResult() throws Exception
  {
    return ImageShapeBuilder.create(this);
  }

  @Override
  final void clearShapeImageSources() throws Exception
  {
    Iterator iterator = this.getRange(1).iterator();

    while (iterator.hasNext())
    {
      Node node = (Node) iterator.next();
      Shape shape;
      // Nodes that are not Shapes make tryCast return null and are skipped; each Shape gets an
      // empty source name, not a null one.
      if ((shape = MapUtil.tryCast(node, Shape.class)) != null)
      {
        shape.getImageData().setSourceFullName("");
      }
    }

  }

  /** @deprecated Reserved for internal use. */
  @Override
  @ReservedForInternalUse
  @Deprecated
  public int getSwitchType(String keyword)
  {
    // Only \c, the one switch holding a value, maps to 2; the flags \d, \x and \y share the value
    // 1, and any other keyword gives 0.
    switch (switchLookup.indexOf(keyword))
    {
      case 0:
        return 2;
      case 1:
      case 2:
      case 3:
        return 1;
      default:
        return 0;
    }
  }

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

  public boolean getResizeHorizontally()
  {
    return this.getSwitches().containsName("\\x");
  }

  public void setResizeHorizontally(boolean value) throws Exception
  {
    this.getSwitches().setSwitch("\\x", value);
  }

  public boolean getResizeVertically()
  {
    return this.getSwitches().containsName("\\y");
  }

  public void setResizeVertically(boolean value) throws Exception
  {
    this.getSwitches().setSwitch("\\y", value);
  }
}
