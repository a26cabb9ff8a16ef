/*
 * Splits a paragraph's portions into one entry per character, each remembering the portion it came
 * from, so text can be searched and replaced across portion boundaries. fromParagraph builds the
 * list and empties the text of every source portion. replace swaps the first match for the
 * characters of a new portion. writeTo merges runs of neighbouring entries that share a portion
 * and appends the resulting portions to a paragraph. The character list is the only state, and the
 * merge in writeTo changes it in place.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ParagraphText {
    private final List<PortionText> chars = new List<PortionText>();

    public final String getText() {
        // Joins the text of every entry in list order. The finally block disposes the iterator
        // only when it implements IDisposable, a pattern repeated in each loop of this class.
        com.belvovio.editor.internal.encoding.TextBuilder2 sb = new com.belvovio.editor.internal.encoding.TextBuilder2();
        Iterator<PortionText> iterator = chars.iterator();
        try {
            while (iterator.hasNext()) {
                PortionText text = iterator.next();
                sb.append(text.getText());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return sb.toString();
    }

    //region init
    public static ParagraphText fromParagraph(IParagraph paragraph) {
        if (paragraph == null) {
            throw new ArgumentNullException("paragraph");
        }

        ParagraphText result = new ParagraphText();
        Iterator<IPortion> iterator = paragraph.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                IPortion portion = iterator.next();
                // Each portion's characters go to the end of the list, so the result keeps the
                // paragraph's reading order; a portion with empty text adds nothing.
                result.addAll(fromPortion(portion));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    private void addAll(ParagraphText paragraphText) {
        chars.addRange(paragraphText.chars);
    }

    private static ParagraphText fromPortion(IPortion portion) {
        ParagraphText result = new ParagraphText();
        // The text is read again on each pass, so clearText must stay after this loop: run first,
        // it would leave the loop nothing to copy.
        for (int i = 0; i < portion.getText().length(); ++i) {
            char ch = portion.getText().charAt(i);
            result.addChar(new PortionText(portion, ch));
        }

        // Empties the source portion, so after fromParagraph the paragraph's own portions carry no
        // text and the characters live only in this list.
        result.clearText();
        return result;
    }

    private void clearText() {
        Iterator<PortionText> iterator = chars.iterator();
        try {
            while (iterator.hasNext()) {
                PortionText c = iterator.next();
                c.getPortion().setText("");
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void addChar(PortionText ch) {
        chars.addItem(ch);
    }

    private void insertRange(int index, ParagraphText paragraphText) {
        chars.insertRange(index, paragraphText.chars);
    }

    private void removeRange(int index, int count) {
        chars.removeRange(index, count);
    }
    //endregion

    private List<Portion> mergePortions() {
        List<Portion> portions = new List<Portion>();

        // Folds each entry into its predecessor when both share the same portion object, then
        // steps back so the same index is compared again; e.g. entries A,A,B become A(2 chars),B.
        // Only neighbours merge, so a portion A split by an inserted replacement comes back as two
        // portions. Empty or one-entry lists skip the loop.
        for (int i = 1; i < chars.size(); ++i) {
            if (chars.get_Item(i - 1).getPortion() == chars.get_Item(i).getPortion()) {
                chars.get_Item(i - 1).appendText(chars.get_Item(i));
                chars.removeAt(i);
                --i;
            }
        }

        Iterator<PortionText> iterator = chars.iterator();
        try {
            while (iterator.hasNext()) {
                PortionText portionChar = iterator.next();
                portions.addItem(portionChar.toPortion());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return portions;
    }

    public final boolean replace(String find, String replace, PortionFormat portionFormat) {
        if (StringHelper.isNullOrEmpty(find)) {
            throw new ArgumentException("String to find can not be null or empty", "find");
        }
        if (replace == null) {
            throw new ArgumentNullException("replace");
        }

        if (StringHelper.areEqual(replace, find)) {
            throw new ArgumentException("String to find can not be equal to string to replace");
        }

        // The index into the joined text is used directly as a list index, which lines up because
        // fromPortion adds one entry per character. Only the first occurrence is replaced: in
        // "a-b-b" with find "b", the match at 2 is swapped and the one at 4 stays.
        int startIndex = StringHelper.indexOf(getText(), find);
        if (startIndex < 0) {
            // Not found
            return false;
        }

        // Fall back to the format at the match position
        if (portionFormat == null) {
            // Copies the format of the portion owning the first matched character, so the
            // replacement takes on the look of the text it replaces.
            portionFormat = getFormatAt(startIndex);
        }

        // Create new portion with provided format
        Portion portion = new Portion(replace);
        ((PortionFormat) portion.getPortionFormat()).copyFrom((BasePortionFormat) com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(portionFormat, PortionFormat.class));

        // Remove old "find" text portion and insert "replace" text portion
        removeRange(startIndex, find.length());
        // fromPortion also empties the new portion's text; an empty replace adds no entries, so
        // the match is simply deleted.
        this.insertRange(startIndex, fromPortion(portion));
        return true;
    }

    private PortionFormat getFormatAt(int charIndex) {
        PortionText portionChar = chars.get_Item(charIndex);
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(portionChar.getPortion().getPortionFormat(),
                PortionFormat.class);
    }

    public final void writeTo(IParagraph paragraph) {
        if (paragraph == null) {
            throw new ArgumentNullException("paragraph");
        }

        // Merging happens here and changes the list; the portions are appended after whatever the
        // target paragraph already holds.
        Iterator<Portion> iterator = mergePortions().iterator();
        try {
            while (iterator.hasNext()) {
                Portion portion = iterator.next();
                paragraph.getPortions().add(portion);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
