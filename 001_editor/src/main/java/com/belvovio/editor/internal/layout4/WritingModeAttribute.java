/*
 * Defines the writing-mode property, with horizontal-tb as default and nine accepted values. It
 * applies to table cells by turning a text value into an orientation code.
 */
package com.belvovio.editor.internal.layout4;

final class WritingModeAttribute extends ChoiceFieldBase {

    WritingModeAttribute() {
        super("writing-mode", true, CssValue.HORIZONTAL_TB, PropertyMatchers.ofOperands(new CssValue[]{CssValue.HORIZONTAL_TB, CssValue.VERTICAL_RL, CssValue.VERTICAL_LR, CssValue.LR_TB, CssValue.RL_TB, CssValue.TB_RL, CssValue.BT_RL, CssValue.TB_LR, CssValue.BT_LR}));
    }

    @Override
    final void visitCellFormat(ItemSet itemSet, CellFormat cellFormat) {
        itemSet.getCount();
        CssValue value = itemSet.first();
        // Only a text value is converted; any other value type leaves the cell unchanged.
        if (value.getValueType() == 0) {
            cellFormat.setOrientation(CssValueConverter.verticalModeCode(((TextValue)value).getValue()));
        }

    }
}
