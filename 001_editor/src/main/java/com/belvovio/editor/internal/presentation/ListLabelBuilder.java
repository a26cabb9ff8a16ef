/*
 * Builds the number or bullet label shown in front of each list item. buildListLabels walks the
 * items in order and keeps, per indent level, the last labelled item and a running counter.
 * Numbered items continue or restart those counters, and hasNumberingText decides which items get
 * a label at all.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ListLabelBuilder {
	/**
	 * Returns an array of exactly count labels in item order, with null for items that show no
	 * marker. Levels index arrays of size 10, so levels must be 0 to 9.
	 */
	public static <T extends ItemContainer> String[] buildListLabels(IGenericEnumerable<T> items, int count, boolean repeatFirstChar) {
        String[] result = new String[count];
        int index = 0;
        ItemContainer prevItem = null;
        int[] startIndice = new int[10];
        ItemContainer[] parents = new ItemContainer[10];
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ItemContainer item = (ItemContainer) iterator.next();
                String label = null;
                ListLevelSource fmt = item.getFormat();
                // An item without visible numbering gets a null label. A type-0 source also
                // forgets the item recorded for its level, so numbering there restarts later.
                if (!hasNumberingText(item)) {
                    if (fmt.getSource().getType() == 0) {
                        parents[fmt.getIndex()] = null;
                    }
                    prevItem = item;
                    result[index++] = label;
                    continue;
                }

                switch (fmt.getSource().getType()) {
                    case 2: {
                        ItemContainer parent = parents[fmt.getIndex()];
                        if ((parent != null) && hasNumberingText(parent)) {
                            // The counter continues only when a labelled item already exists at
                            // this level and this item is not deeper than the previous one. That
                            // earlier item must also be numbered type 2 with the same style and
                            // start value. Example: two level-0 items, both style 3 starting at 1,
                            // give counters 1 then 2. Any mismatch resets the counter to this
                            // item's start value.
                            if (prevItem == null || fmt.getIndex() <= prevItem.getFormat().getIndex()) {
                                if (parent.getFormat().getSource().isNumbered() && 2 == parent.getFormat().getSource().getType()
                                        && fmt.getSource().getNumberedBulletStyle() == parent.getFormat().getSource().getNumberedBulletStyle() && fmt.getSource().getNumberedBulletStartWith() == parent.getFormat().getSource()
                                        .getNumberedBulletStartWith()) {
                                    startIndice[fmt.getIndex()]++;
                                } else {
                                    startIndice[fmt.getIndex()] = fmt.getSource().getNumberedBulletStartWith();
                                }
                            } else {
                                startIndice[fmt.getIndex()] = fmt.getSource().getNumberedBulletStartWith();
                            }
                        } else {
                            startIndice[fmt.getIndex()] = fmt.getSource().getNumberedBulletStartWith();
                        }
                        TextBuilder builder = new TextBuilder();
                        NumberingFormats.NumberingDelegate getStartNumbers = NumberingFormats.getArabicDelegate();
                        byte style = fmt.getSource().getNumberedBulletStyle();

                        // A negative style falls back to 3.
                        if (style < 0) {
                            style = 3;
                        }
                        // If the style indexes past the known formatters, the Arabic formatter is
                        // kept. If it indexes past the known patterns, the number is emitted
                        // without a surrounding pattern.
                        if (style < NumberingFormats.getDelegates().length) {
                            getStartNumbers = NumberingFormats.getDelegates()[style];
                        }
                        if (style < NumberingFormats.getFormatPatterns().length) {
                            builder.append(NumberingFormats.getFormatPatterns()[style], new Object[]{getStartNumbers.format(startIndice[fmt.getIndex()])});
                        } else {
                            builder.append(getStartNumbers.format(startIndice[fmt.getIndex()]));
                        }
                        label = builder.toString();
                        break;
                    }
                    case 1: {
                        String text = fmt.getSource().getText();
                        // With repeatFirstChar set, a multi-character bullet starting with a
                        // non-letter shrinks to its first character only. Single characters and
                        // letter-led texts stay whole.
                        if ((repeatFirstChar && text.length() > 1) && !CharHelper.isLetter(text.charAt(0))) {
                            label = StringHelper.repeat(text.charAt(0), 1);
                        } else {
                            label = text;
                        }
                        break;
                    }
                }

                // Each item reaching here becomes the reference for its level, even when its
                // source type matched no case and its label stays null.
                parents[fmt.getIndex()] = item;
                prevItem = item;
                result[index++] = label;
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

	/**
	 * An item has numbering text when its source type is positive and it is either empty or has a
	 * child with non-empty text or a child wrapping a MathPortion. Children are cast to
	 * StringProvider, so any other child type throws.
	 */
	public static boolean hasNumberingText(ItemContainer item) {
		if (item.getFormat().getSource().getType() <= 0) {
            return false;
        }
        // An empty item still shows its marker, so it counts as having numbering text.
        if (item.isEmpty()) {
            return true;
        }
        Iterator iterator = item.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                StringProvider portion = (StringProvider) iterator.next();
                NamedPortion namedPortion = TypeHelper.asType(portion, NamedPortion.class);
                if ((!StringHelper.isNullOrEmpty(portion.getString()) || (namedPortion != null && TypeHelper.isInstance2(namedPortion.portion, MathPortion.class)))) {
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
	}
}
