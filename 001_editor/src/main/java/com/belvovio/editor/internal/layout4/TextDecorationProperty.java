/*
 * Validates values for the text-decoration property. computeValues accepts either none on its own
 * or a non-empty list made only of underline, overline, line-through and blink, and returns null
 * for anything else. evaluate consumes no tokens and returns null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

final class TextDecorationProperty extends FormulaFunction {
  TextDecorationProperty() {
    super("text-decoration", false, SingleCountSelector.INSTANCE);
  }

  @Override
  final StyleDeclaration evaluate(CssSource source, int index, boolean isSecondary, boolean fromBlock, RefInt consumed) {
    consumed.set(0);
    return null;
  }

  @Override
  protected final ItemSet computeValues(CssSource token, boolean rootList) {
    SingleCountSelector result;
    // For example, "underline blink" is accepted as a new selector wrapping the tokens, while
    // "none underline" or "underline red" yields null.
    if (token.getCount() == 1 && token.get(0).isEqualTo(CssValue.NONE)) {
      result = SingleCountSelector.INSTANCE;
    } else if (token.getCount() > 0) {
      boolean defaultValue = true;
      for (CssValue value : token) {
        if (!isDefaultDecoration(value)) {
          defaultValue = false;
          break;
        }
      }
      result = defaultValue
               ? new SingleCountSelector(token)
               : null;
    } else {
      result = null;
    }
    return result;
  }

  private static boolean isDefaultDecoration(CssValue value) {
    return value.equalsAny(
        CssValue.UNDERLINE,
        CssValue.OVERLINE,
        CssValue.LINE_THROUGH,
        CssValue.BLINK);
  }
}
