/*
 * Styles a column-group element. It always sets display, collapses visibility when a hidden
 * attribute exists, and adds solid left and right borders when the parent's prefix is "table" and
 * its rules attribute equals "groups", ignoring case.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableRulesStyler extends BlockStyle2
{
  @Override protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles)
  {
    styles.AddOrReplace(new NamedPart("display", CssValue.TABLE_COLUMN_GROUP));
    if (flags.getAttribute("hidden") != null)
    {
      styles.AddOrReplace(new NamedPart("visibility", CssValue.COLLAPSE));
    }
    XmlNode2 container = null;
    // The rules attribute falls back to an empty string, so a parent without it never gets the
    // borders.
    if (((container = flags.getParent()) != null) && "table".equals(container.getPrefix()) && StringFormatter.areEqual(container.getAttributeValue("rules", ""), "groups", StringComparison2.ORDINAL_IGNORE_CASE))
    {
      LengthValue border = new LengthValue(1.0, 6);
      styles.AddOrReplace(new NamedPart("border-right-width", border));
      styles.AddOrReplace(new NamedPart("border-left-width", border));
      styles.AddOrReplace(new NamedPart("border-right-style", CssValue.SOLID));
      styles.AddOrReplace(new NamedPart("border-left-style", CssValue.SOLID));
    }
  }

  @Override protected final boolean hasBlockStyle() 
  {
    {
      return false;
    }
  }
}
