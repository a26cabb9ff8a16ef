package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

/**
  Contains user-defined document properties.
*/
@SuppressWarnings("all")
public class CustomDocumentProperties extends DocumentPropertyCollection {
    /**
     * Stays null after the no-argument constructor until setDocument is called. addLinkToContent
     * needs it set.
     */
    private Document document;
    /**
      Adds property with specified name.
    */
    public DocumentProperty add(String name, String value) {
        return super.addValue(name, value);
    }

    /**
      Adds property with specified name.
    */
    public DocumentProperty add(String name, int value) {
        return super.addValue(name, value);
    }

    /**
      Adds property with specified name.
    */
    public DocumentProperty add(String name, java.util.Date value) {
        return super.addValue(name, DateValue.fromDate(value));
    }

    /**
      Adds property with specified name.
    */
    public DocumentProperty add(String name, boolean value) {
        return super.addValue(name, value);
    }

    /**
      Adds property with specified name.
    */
    public DocumentProperty add(String name, double value) {
        return super.addValue(name, value);
    }

    /**
      Adds property which refers to bookmark with specified name.
      Returns null if document does not contain bookmark with specified name.
      Otherwise, returns the new property.
    */
    public DocumentProperty addLinkToContent(String name, String bookmarkName) throws Exception {
        // Requires document to be set, since the bookmark is looked up through it.
        String bookmarkValue = getBookmarkText(document, bookmarkName);
        if (bookmarkValue == null) {
            // If the bookmark is missing, nothing is added and the caller gets null rather than an
            // exception.
            return null;
        }
        DocumentProperty newProperty = super.addValue(name, bookmarkValue);
        // The property keeps the bookmark name as its source. Its value is the bookmark text at
        // the time of the call.
        newProperty.setSourceName(bookmarkName);
        return newProperty;
    }

    /**
      Creates new empty collection of properties.
    */
    @Override
    final DocumentPropertyCollection createEmpty() {
        // The empty copy keeps the same document, so links added to it resolve against the same
        // bookmarks.
        return new CustomDocumentProperties(document);
    }

    final void setDocument(Document value) {
        document = value;
    }

    private static String getBookmarkText(Document document, String bookmarkName) throws Exception {
        Bookmark bookmark = document.getRange().getBookmarks().get(bookmarkName);
        if (bookmark != null) {
            return bookmark.getTextInternal(true);
        }
        return null;
    }

    CustomDocumentProperties() {
    }

    CustomDocumentProperties(Document document) {
        this.document = document;
    }

}
