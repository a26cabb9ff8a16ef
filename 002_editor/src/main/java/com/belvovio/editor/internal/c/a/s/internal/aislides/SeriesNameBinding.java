/*
 * Exposes a chart series name as editable text. Reads use the name's string form. When the name's
 * data source type is 0, writes go to the first name cell; otherwise they replace the name with a
 * literal string.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IChartSeries;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class SeriesNameBinding
  extends TextBinding
{
  private final IChartSeries series;
  
  public SeriesNameBinding(IChartSeries series)
  {
    this.series = series;
  }
  
  @Override
  protected String getText()
  {
    String str = series.getName().toString();
    if (str == null) {
      str = StringUtils.EMPTY;
    }
    return str;
  }
  
  @Override
  protected void setText(String text)
  {
    if (series.getName().getDataSourceType() == 0) {
      series.getName().getAsCells().get_Item(0).setValue(text);
    } else {
      series.getName().setAsLiteralString(text);
    }
  }
}
