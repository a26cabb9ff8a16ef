package com.belvovio.editor.internal.c.a.pd.internal.listeners;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Mutable set of counters filled while rendering. equals and hashCode read all seven counts, so
 * changing a count after the object is put in a hash-based collection changes its hash.
 */
@MarkerAttribute
public class DocumentStatistics {
    // Overall statistics
    private int pages;
    private int words;
    private int lines;
    private int images;
    private int tables;

    // Table content statistics
    private int rows;
    private int cells;

    /**
     * Gets the number of pages in the document.
     */
    public int getPages() {
        return pages;
    }

    /**
     * Sets the number of pages in the document.
     *
     * @param pages
     *         The number of pages in the document.
     */
    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Gets the number of words.
     */
    public int getWords() {
        return words;
    }

    /**
     * Sets the number of words.
     *
     * @param words
     *         The number of words.
     */
    public void setWords(int words) {
        this.words = words;
    }

    /**
     * Gets the number of new lines in the document.
     */
    public int getLines() {
        return lines;
    }

    /**
     * Sets the number of new lines in the document.
     *
     * @param lines
     *         The number of new lines in the document.
     */
    public void setLines(int lines) {
        this.lines = lines;
    }

    /**
     * Gets the number of images in the document.
     */
    public int getImages() {
        return images;
    }

    /**
     * Sets the number of images in the document.
     *
     * @param images
     *         The number of images in the document.
     */
    public void setImages(int images) {
        this.images = images;
    }

    /**
     * Gets the number of tables in the document.
     */
    public int getTables() {
        return tables;
    }

    /**
     * Sets the number of tables in the document.
     *
     * @param tables
     *         The number of tables in the document.
     */
    public void setTables(int tables) {
        this.tables = tables;
    }

    /**
     * Gets the number of rows in all tables.
     */
    public int getRows() {
        return rows;
    }

    /**
     * Sets the number of rows in all tables.
     *
     * @param rows
     *         The number of rows in all tables.
     */
    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Gets the number of cells in all tables.
     */
    public int getCells() {
        return cells;
    }

    /**
     * Sets the number of cells in all tables.
     *
     * @param cells
     *         The number of cells in all tables.
     */
    public void setCells(int cells) {
        this.cells = cells;
    }

    /**
     * Compares only the seven counts and ignores the runtime type, so a subclass instance can
     * match. Null gives false, and the same reference gives true without reading any fields.
     */
    public boolean hasSameCounts(DocumentStatistics other) {
        if (RuntimeTypes.referenceEquals(null, other)) return false;
        if (RuntimeTypes.referenceEquals(this, other)) return true;

        return other.pages == pages && other.words == words && other.lines == lines && other.images == images && other.tables == tables &&
                   other.rows == rows && other.cells == cells;
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeTypes.referenceEquals(null, obj)) return false;
        if (RuntimeTypes.referenceEquals(this, obj)) return true;
        // Requires the exact runtime type, not a subclass, which keeps equals symmetric. The
        // counts are then compared through hasSameCounts.
        if (RuntimeTypes.typeOf(obj) != TypeHelper.getType(DocumentStatistics.class)) return false;

        return hasSameCounts((DocumentStatistics) obj);
    }

    @Override
    public int hashCode() {
        // Each count is folded in as (result * 397) ^ count, in field order, and int overflow
        // wraps silently. For example, pages = 1 and words = 2 give 397 ^ 2 = 399 after the second
        // step. Reordering the fields changes every hash.
        int result = pages;
        result = (result * 397) ^ words;
        result = (result * 397) ^ lines;
        result = (result * 397) ^ images;
        result = (result * 397) ^ tables;
        result = (result * 397) ^ rows;
        result = (result * 397) ^ cells;

        return result;
    }

    @Override
    public String toString() {
        // The label case differs: pages and words use "Of", the rest use "of". verifyStatistics
        // puts this text in its exception message.
        return StringUtil.format("numberOfPages:{0};numberOfWords:{1};numberofLines:{2};numberofImages:{3};numberofTables:{4};numberofRows:{5};numberofCells:{6}",
            new Object[] {pages, words, lines, images, tables, rows, cells});
    }
}
