package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;

/**
 * Represents a bookmark element in a document, providing bookmark metadata including its identifier and name.
 */
final class BookmarkInfo extends BookmarkElement {

    /**
     * Initializes a new instance of the BookmarkInfo class.
     *
     * @param elementId The original value the bookmark was parsed from.
     * @param name The name of the bookmark.
     * @param id The associated identifier for the bookmark.
     */
    private BookmarkInfo(String elementId, String name, int id) {
        // The parsed number is passed as both the first and the last base-constructor argument.
        super(id, elementId, name, id);
    }

    /**
     * Gets the type of the bookmark element.
     *
     * @return The element kind, which is always 0 for BookmarkInfo.
     */
    @Override
    final int getKind() {
        return 0;
    }

    /**
     * Parses a bookmark element from the provided value string.
     * <p>
     * The parsing takes the 10 characters at positions 8 through 17 as the numeric part, and prefixes "bm" to this
     * numeric part to form the bookmark name.
     *
     * @param value The input string to parse.
     *
     * @return A BookmarkInfo object if parsing is successful; otherwise, null.
     */
    static BookmarkInfo parse(String value) {
        // The value must hold at least 18 characters. A shorter string throws an exception instead
        // of returning null.
        String numericPart = value.substring(8, 18);
        int valueInt = NumberFormatter.parseHex(numericPart);

        // Integer.MIN_VALUE is treated as a failed parse, so digits that parse to exactly that
        // value are also rejected.
        if (valueInt == Integer.MIN_VALUE) {
            return null;
        }

        // The name keeps the 10 characters exactly as written. The id holds their parsed value.
        return new BookmarkInfo(value, "bm" + numericPart, valueInt);
    }
}
