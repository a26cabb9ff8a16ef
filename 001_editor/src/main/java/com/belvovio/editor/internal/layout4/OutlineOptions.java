package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.InternalOutlineOptions;
import com.belvovio.editor.internal.support.internal.ItemList;

import java.util.Map;

/**
 * Specifies options to control creation of document outlines.
 */
public class OutlineOptions
{
    /**
     * The three level fields default to 0, and their setters keep them within 0..9.
     */
    private int headingsOutlineLevels;
    private int expandedOutlineLevels;
    private int defaultBookmarksOutlineLevel;
    /**
     * Created with the object and never replaced. The getter hands out this same instance, so
     * callers fill it in place.
     */
    private BookmarksOutlineLevelCollection bookmarksOutlineLevels = new BookmarksOutlineLevelCollection();
    private boolean createMissingOutlineLevels;
    private boolean createOutlinesForHeadingsInTables;

    /**
     * Gets the option to convert headings up to the specified outline level
     * even if the heading styles are missing.
     *
     */
    public boolean getCreateMissingOutlineLevels()
    {
        return this.createMissingOutlineLevels;
    }

    /**
     * Gets the option to convert headings up to the specified outline level
     * even if the heading styles are missing.
     *
     */
    public void setCreateMissingOutlineLevels(boolean value)
    {
        this.createMissingOutlineLevels = value;
    }

    /**
     * Specifies the maximum number of nested levels of headings in a document that are shown in the outline.
     * Values from 0 to 9 are supported. The default value is 0.
     */
    public int getHeadingsOutlineLevels()
    {
        return this.headingsOutlineLevels;
    }

    /**
     * Specifies the maximum number of nested levels of headings in a document that are shown in the outline.
     * Values from 0 to 9 are supported. The default value is 0.
     */
    public void setHeadingsOutlineLevels(int value)
    {
        // The range is inclusive, e.g. 9 is accepted and 10 throws. On a throw, the previous value
        // stays.
        if (value < 0 || value > 9)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        this.headingsOutlineLevels = value;
    }

    /**
     * Specifies how many levels of document headings are expanded automatically.
     * Values from 0 to 9 are supported. The default value is 0.
     */
    public int getExpandedOutlineLevels()
    {
        return this.expandedOutlineLevels;
    }

    /**
     * Specifies how many levels of document headings are expanded automatically.
     * Values from 0 to 9 are supported. The default value is 0.
     */
    public void setExpandedOutlineLevels(int value)
    {
        if (value < 0 || value > 9)
        {
            // Same inclusive 0..9 check as the other level setters; the old value is kept on
            // failure.
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        this.expandedOutlineLevels = value;
    }

    /**
     * Defines the outline level to assign to any bookmarks that
     * do not match any of the bookmarks listed in BookmarksOutlineLevels.
     * Values from 0 to 9 are supported. The default value is 0.
     */
    public int getDefaultBookmarksOutlineLevel()
    {
        return this.defaultBookmarksOutlineLevel;
    }

    /**
     * Defines the outline level to assign to any bookmarks that
     * do not match any of the bookmarks listed in BookmarksOutlineLevels.
     * Values from 0 to 9 are supported. The default value is 0.
     */
    public void setDefaultBookmarksOutlineLevel(int value)
    {
        if (value < 0 || value > 9)
        {
            // Same inclusive 0..9 check; the old value is kept on failure.
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        this.defaultBookmarksOutlineLevel = value;
    }

    /**
     * Specifies which outline levels are added to outlines for the bookmarks in a document.
     */
    public BookmarksOutlineLevelCollection getBookmarksOutlineLevels()
    {
        return this.bookmarksOutlineLevels;
    }

    /**
     * Defaults are all levels 0, both flags false and an empty bookmark collection.
     */
    public OutlineOptions()
    {
    }

    /**
     * Gets a value indicating whether outline levels will be applied to
     paragraphs in tables. The default value is false.
     */
    public boolean getCreateOutlinesForHeadingsInTables()
    {
        return this.createOutlinesForHeadingsInTables;
    }

    /**
     * Gets a value indicating whether outline levels will be applied to
     paragraphs in tables. The default value is false.
     */
    public void setCreateOutlinesForHeadingsInTables(boolean value)
    {
        this.createOutlinesForHeadingsInTables = value;
    }

    /**
     * Getting outline in internal format
     */
    final InternalOutlineOptions toInternalOptions()
    {
        // Builds a new internal object from the current values. Later changes to the scalar
        // options here do not reach it.
        InternalOutlineOptions result = new InternalOutlineOptions();
        result.setHeadingsOutlineLevels(this.headingsOutlineLevels);
        result.setExpandedOutlineLevels(this.expandedOutlineLevels);
        result.setDefaultBookmarksOutlineLevel(this.defaultBookmarksOutlineLevel);
        result.setCreateMissingOutlineLevels(this.createMissingOutlineLevels);

        // put bookmarks
        for(Map.Entry<String, Integer> item : this.bookmarksOutlineLevels) {
            ((ItemList) result.getBookmarkLevels()).addBookmarkLevel(item.getKey(), item.getValue());
        }
        return result;
    }
}
