package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * Represents a collection of paragraphs in the text frame.
 */
public interface IParagraphCollection extends IGenericEnumerable<IParagraph>, ISlideComponent {
    /**
     * Get the paragraph contained in the specified index.
     *
     * Parameters:
     * paragraphIndex
     *
     * Returns:
     * The paragraph contained in the specified index.
     */
    IParagraph get_Item(int paragraphIndex);

    /**
     * Get the count of paragraphs contained in this collection.
     */
    int getCount();

    /**
     * Add an paragraph to the collection.
     *
     * Parameters:
     * paragraph
     * Paragraph to add.
     */
    void add(IParagraph paragraph);

    /**
     * Add a collection of paragraphs.
     *
     * Parameters:
     * paragraphs
     * This is instance of IParagraphCollection that provide
     * information about entities.
     *
     * Returns:
     * The number of successfully added paragraphs.
     */
    int add(IParagraphCollection paragraphs);

    /**
     * Adds an element in the collection at specified index.
     *
     * Parameters:
     * index
     * The index.
     * paragraph
     * Paragraph to insert
     */
    void insert(int index, IParagraph paragraph);

    /**
     * Unlike add(IParagraphCollection), this returns no count of the paragraphs inserted.
     */
    void insert(int index, IParagraphCollection paragraphs);

    /**
     * Clears collection
     */
    void clear();

    /**
     * Remove the paragraph with the specified index.
     */
    void removeAt(int index);

    /**
     * Removes paragraph from collection.
     *
     * Parameters:
     * item
     * The paragraph to remove.
     *
     * Returns:
     * Returns true if value was removed from collection.
     */
    boolean remove(IParagraph item);

    /**
     * This adds paragraphs parsed from HTML text.
     */
    void addFromHtml(String html);

    /**
     * The resolver and base folder path are passed along for resources the HTML refers to.
     */
    void addFromHtml(String html, IExternalResourceResolver resourceResolver, String baseFolderPath);

    /**
     * This exports count paragraphs starting at startIndex. For example, startIndex 2 with count 3
     * covers indexes 2, 3 and 4.
     */
    String exportToHtml(int startIndex, int count, ITextToHtmlConversionOptions settings);
}
