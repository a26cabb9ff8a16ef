/*
 * Adds an underline text-decoration entry to the style list whenever this rule is applied.
 */
package com.belvovio.editor.internal.layout4;

final class TextDecorationRule extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("text-decoration",
                new SingleCountSelector(CssValue.UNDERLINE)));
    }
}
