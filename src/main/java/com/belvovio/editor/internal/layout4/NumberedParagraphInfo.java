package com.belvovio.editor.internal.layout4;

// <summary>
// Contains parameters of currently evaluated list-item.
// </summary>
final class NumberedParagraphInfo {
    // <summary>
    // Numbering format.
    // </summary>
    private NumberFormatParser numberingStyle;

    // <summary>
    // Current levels list.
    // </summary>
    private String[] numbers;

    // <summary>
    // Serialization of the current item number.
    // </summary>
    private String numberingText;

    // <summary>
    // Paragraph level within the level list.
    // </summary>
    private int level;

    // <summary>
    // Default formatted property.
    // </summary>
    private TextAccumulator font;

    // <summary>
    // Default formatted property of the paragraph.
    // </summary>
    private TextAccumulator paragraphFont;

    // <summary>
    // Initializes new instance of the <see cref="NumberedParagraphInfo"/>.
    // </summary>
    // <param name="numberingStyle">Style of numbering format.</param>
    // <param name="numbers">An array of strings with the numbers at each level.</param>
    // <param name="numberingText">The serialized number format string.</param>
    NumberedParagraphInfo(NumberFormatParser numberingStyle, String[] numbers, String numberingText) {
        // All three arguments are required. A null argument throws NullPointerException with the
        // parameter name.
        if (numberingStyle == null)
            throw new NullPointerException(
                    "Value cannot be null.\r\n" +
                            "Parameter name: numberingStyle");
        if (numbers == null)
            throw new NullPointerException(
                    "Value cannot be null.\r\n" +
                            "Parameter name: numbers");
        if (numberingText == null)
            throw new NullPointerException(
                    "Value cannot be null.\r\n" +
                            "Parameter name: numberingText");
        this.numberingStyle = numberingStyle;
        this.numbers = numbers;
        this.numberingText = numberingText;
    }

    // <summary>
    // Gets paragraph level within the level list.
    // </summary>
    final int getLevel() {
        return level;
    }

    // <summary>
    // Sets paragraph level within the level list.
    // </summary>
    final void setLevel(int value) {
        level = value;
    }

    // <summary>
    // Gets default formatted property.
    // </summary>
    final TextAccumulator getFont() {
        return font;
    }

    // <summary>
    // Sets default formatted property.
    // </summary>
    final void setFont(TextAccumulator value) {
        font = value;
    }

    // <summary>
    // Gets default formatted property of the paragraph.
    // </summary>
    final TextAccumulator getParagraphFont() {
        return paragraphFont;
    }

    // <summary>
    // Sets default formatted property of the paragraph.
    // </summary>
    final void setParagraphFont(TextAccumulator value) {
        paragraphFont = value;
    }

    // <summary>
    // Gets style of numbering format.
    // </summary>
    final NumberFormatParser getNumberingStyle() {
        return numberingStyle;
    }

    // <summary>
    // Gets the current item number.
    // </summary>
    final String getText() {
        return numberingText;
    }

    // <summary>
    // Gets the number of levels above the current one.
    // </summary>
    final int getListLevelNumber() {
        // Quoted styles always report 0. Otherwise the count is the length minus one, so {"1",
        // "2", "3"} gives 2.
        if (numberingStyle.isQuoted())
            return 0;
        return numbers.length - 1;
    }

    // <summary>
    // Checks whether current list is a continuation of before one.
    // Match is done based on their level numbers.
    // </summary>
    // <param name="before">Preceding list data.</param>
    // <returns><c>true</c> if this list is a continuation of before one; <c>false</c> otherwise.</returns>
    final boolean continuesFrom(NumberedParagraphInfo before) {
        // Same format, matching last number and one level more than the preceding list
        if (!numberingStyle.isGrouped() || numberingStyle != before.numberingStyle
                || !numberingStyle.matches(getLastNumber()) || numbers.length - 1 != before.numbers.length) {
            return false;
        }

        // Above levels match
        for (int i = 0; i < numbers.length - 1; i++) {
            if (!com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(
                    numbers[i], before.numbers[i]))
                return false;
        }

        return true;
    }

    // <summary>
    // Figures out whether the current numbering matches another list.
    // </summary>
    // <param name="another">Another list info.</param>
    // <returns><c>true</c> if the current numbering matches another list; <c>false</c> otherwise.</returns>
    final boolean isSameList(NumberedParagraphInfo another) {
        // Styles are compared by reference, not by value.
        if (numberingStyle != another.numberingStyle) {
            return false;
        }

        // For quoted styles, any two lists sharing the style count as the same list, whatever
        // their numbers.
        if (numberingStyle.isQuoted()) {
            return true;
        }

        if (numbers.length != another.numbers.length) {
            return false;
        }

        // Every level except the last must be equal.
        for (int i = 0; i < numbers.length - 1; i++) {
            if (!com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(
                    numbers[i], another.numbers[i])) {
                return false;
            }
        }

        // Only this list's last number is normalized; the other list's last number is compared as
        // it is.
        return com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(
                numberingStyle.normalize(getLastNumber()), another.getLastNumber());
    }

    // <summary>
    // Figures out if this list have exactly one level.
    // </summary>
    // <returns><c>true</c> if this list has exactly one level; <c>false</c> otherwise.</returns>
    final boolean isSingleLevelOrBullet() {
        // && binds tighter than ||, so a quoted style is enough on its own. Otherwise there must
        // be one level, and the style must match it.
        return numberingStyle.isQuoted() ||
                numbers.length == 1 && numberingStyle.matches(numbers[0]);
    }

    // <summary>
    // Gets the last number in the list.
    // </summary>
    // <returns>The last number in the list.</returns>
    private String getLastNumber() {
        // An empty numbers array makes this throw; the constructor does not check the length.
        return numbers[numbers.length - 1];
    }
}
