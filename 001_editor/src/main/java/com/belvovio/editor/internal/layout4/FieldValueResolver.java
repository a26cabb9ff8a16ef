/*
 * Resolves a field to the value named by its bookmark. The bookmark text yields its numeric value
 * when one is found. Fields of type 34 with no numeric value yield zero, and any other field
 * yields the text itself as a title value.
 */
package com.belvovio.editor.internal.layout4;

final class FieldValueResolver implements ValueResolver {

    private FieldHandle source;
    private String defaultValue;

    FieldValueResolver(FieldHandle reference, String defaultValue) {
        this.source = reference;
        this.defaultValue = defaultValue;
    }

    @Override
    public final ResultValue resolve(FieldContext2 context) throws Exception {
        // Each call to getBookmark repeats the lookup, so it runs twice when the bookmark exists.
        // If no bookmark is found, the error carries defaultValue, the same string passed to the
        // lookup.
        if (getBookmark() == null) {
            return FieldError.undefinedBookmark(defaultValue);
        } else {
            String bookmarkName = getBookmark().getValue(true);
            NumericFieldValue numeric = NodeTypeChecker.lookupNumeric(source, bookmarkName);
            if (numeric != null) {
                return numeric;
            } else if (source.getField().getType() == 34) {
                return new NumericFieldValue(0d);
            }
            return new TitleValue(bookmarkName);
        }
    }

    private Bookmark getBookmark() throws Exception {
        return BookmarkLookup.find(source.getField(), defaultValue);
    }
}
