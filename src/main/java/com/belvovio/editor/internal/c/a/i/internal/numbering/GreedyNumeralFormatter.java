/*
 * Builds an additive numeral from the context's weighted entries. It takes them from the largest
 * weight down and appends each entry's text as many times as its weight fits into what remains.
 * Negative values, and any value that needs one weight more than three times, go to the formatter
 * from the context's resolveType. Zero is written with a zero-weight entry if one exists.
 */
package com.belvovio.editor.internal.c.a.i.internal.numbering;

import java.util.Comparator;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class GreedyNumeralFormatter extends NumberingFormatter {

    public GreedyNumeralFormatter(ValueDescriptor context) {
        super(context);
    }

    @Override
    public String format(int value) {
        NumberingFormatter fmt = getContext().resolveType();
        if (value < 0) {
            return fmt.format(value);
        }
        List<ValueDescriptor.IndexedValue> entries = getContext().getEntries();
        // Sorting the largest weight first is what makes the loop below greedy, and the sort
        // reorders the list it is given.
        entries.sort(new Comparator<ValueDescriptor.IndexedValue>() {
            @Override
            public int compare(ValueDescriptor.IndexedValue x, ValueDescriptor.IndexedValue y) {
                return GreedyNumeralFormatter.compareDescending(x, y);
            }
        });
        if (value == 0) {
            // After the descending sort, a zero-weight entry, if there is one, is the last one.
            if (entries.get_Item(entries.size() - 1).getIndex() == 0) {
                return entries.get_Item(entries.size() - 1).getValue();
            }
            return fmt.format(value);
        }
        TextBuilder2 writer = new TextBuilder2();
        IGenericEnumerator<ValueDescriptor.IndexedValue> iterator = entries.iterator();
        int number = value;
        while (number > 0 && iterator.hasNext()) {
            ValueDescriptor.IndexedValue entry = iterator.next();
            // With weights 10, 5 and 1, value 27 gives counts 2, 1 and 2, leaving 0. Value 40
            // gives count 4 at weight 10 and falls back.
            int count = number / entry.getIndex();
            if (count > 3) {
                return fmt.format(value);
            }
            while (count > 0) {
                writer.append(entry.getValue());
                number -= entry.getIndex();
                count -= 1;
            }
        }
        return writer.toString();
    }

    /**
     * Negating the comparison turns ascending index order into descending order.
     */
    private static int compareDescending(ValueDescriptor.IndexedValue x, ValueDescriptor.IndexedValue y) {
        return (GroupCodes.compareValues(x.getIndex(), y.getIndex()) * -1);
    }
}
