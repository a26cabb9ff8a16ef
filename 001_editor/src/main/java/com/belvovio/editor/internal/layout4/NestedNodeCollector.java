/*
 * Flattens a two-level conversion: each element from convertWith(2, source) is kept in order, and
 * each element of type 2 is immediately followed by whatever convertWith(3, element) returns for
 * it.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;

final class NestedNodeCollector extends NodeConverterBase {
  public NestedNodeCollector(DataModelQuery query, boolean strict) {
    super(query, strict);
  }

  @Override
  public final ArrayList<ElementStyle> convert(ElementStyle source) {
    ArrayList result = convertWith(2, source);
    ArrayList<ElementStyle> actualResult = new ArrayList<>();
    for (ElementStyle element : (ArrayList<ElementStyle>) result) {
      ListUtil.add(actualResult, element);
      if (element.getType() == 2) {
        ListUtil.add(actualResult, convertWith(3, element));
      }
    }

    return actualResult;
  }
}
