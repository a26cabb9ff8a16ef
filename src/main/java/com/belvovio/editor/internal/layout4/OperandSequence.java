/*
 * Keeps the first value of each of four operand sets and writes them as a space-separated CSS
 * shorthand, leaving out trailing values the shorthand can repeat.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;

final class OperandSequence extends ItemSet {
	private CssValue firstItem;
	private CssValue secondItem;
	private CssValue thirdItem;
	private CssValue fourthItem;

	OperandSequence(ItemSet operand1, ItemSet operand2, ItemSet operand3, ItemSet operand4) {
		super(new CssSource(operand1.first(), operand2.first(), operand3.first(), operand4.first()));

		operand1.getCount();
		operand2.getCount();
		operand3.getCount();
		operand4.getCount();

		this.firstItem = operand1.first();
		this.secondItem = operand2.first();
		this.thirdItem = operand3.first();
		this.fourthItem = operand4.first();
	}

	@Override
	protected final void appendItems(StringBuilder result) {
		ArrayList<CssValue> items = new ArrayList<CssValue>();
		// With values a b c d: all equal writes a; a=c and b=d writes a b; b=d alone writes a b c;
		// otherwise all four. Only a=c does not shorten the list.
		if (this.firstItem.isEqualTo(this.secondItem) && this.firstItem.isEqualTo(this.thirdItem)
				&& this.firstItem.isEqualTo(this.fourthItem)) {
			ListUtil.add(items, this.firstItem);
		} else {
			if (this.firstItem.isEqualTo(this.thirdItem) && this.secondItem.isEqualTo(this.fourthItem)) {
				ListUtil.add(items, this.firstItem);
				ListUtil.add(items, this.secondItem);
			} else if (this.secondItem.isEqualTo(this.fourthItem)) {
				ListUtil.add(items, this.firstItem);
				ListUtil.add(items, this.secondItem);
				ListUtil.add(items, this.thirdItem);
			} else {
				ListUtil.add(items, this.firstItem);
				ListUtil.add(items, this.secondItem);
				ListUtil.add(items, this.thirdItem);
				ListUtil.add(items, this.fourthItem);
			}
		}

		// Puts a space before every item except the first.
		boolean prev = true;
		for (CssValue item : items) {
			if (!prev)
				result.append(' ');
			prev = false;

			item.appendCss(result);
		}
	}
}
