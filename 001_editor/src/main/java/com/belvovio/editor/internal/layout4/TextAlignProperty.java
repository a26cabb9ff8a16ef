/*
 * The text-align property, with AW_START as its default and left, right, center and justify as its
 * accepted operands.
 */
package com.belvovio.editor.internal.layout4;

final class TextAlignProperty extends ChoiceFieldBase
{
    TextAlignProperty() {
        super("text-align", true, CssValue.AW_START, PropertyMatchers.ofOperands(CssValue.LEFT, CssValue.RIGHT, CssValue.CENTER, CssValue.JUSTIFY));
    }
    
    @Override
    protected final ItemSet computeValue(final ItemSet value, final ArcSegment ruleset) {
        ItemSet result = value;
        // A value made up only of AW_MATCH_PARENT takes text-align from the ruleset end's entry.
        // If that entry is missing or is just AW_START, the result is built from the direction
        // given by directionFromStyle.
        if (value.containsOnly(CssValue.AW_MATCH_PARENT)) {
            StyleDeclaration localItem;
            if ((localItem = ruleset.getEnd().getEntry("text-align")) == null || localItem.getValue().containsOnly(CssValue.AW_START)) {
                final int dir = CssValueConverter.directionFromStyle(ruleset.getEnd());
                result = CssValueConverter.createDirectionValue(dir);
            }
            else {
                result = localItem.getValue();
            }
        }
        return result;
    }
}
