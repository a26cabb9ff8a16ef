package com.belvovio.editor.internal.layout4;

/// <summary>
/// Defines options to customize the behavior of the document comparison.
/// </summary>
public class CompareOptions
{
    private boolean compareMoves;
    private boolean ignoreCaseChanges;
    private boolean ignoreTables;
    private boolean ignoreFields;
    private boolean ignoreFootnotes;
    private boolean ignoreComments;
    private boolean ignoreTextboxes;
    private boolean ignoreFormatting;
    private boolean ignoreHeadersAndFooters;
    private int target;
    /**
     * Granularity is the only option whose default is not zero or false; target defaults to 0,
     * which is ComparisonTargetType.CURRENT.
     */
    private int granularity = 1;
    private boolean ignoreDmlUniqueId;

    /// <summary>
    /// Specifies whether moves are compared.
    /// </summary>
    public boolean getCompareMoves()
    {
        return compareMoves;
    }

    public void setCompareMoves(boolean compareMoves)
    {
        this.compareMoves = compareMoves;
    }

    /// <summary>
    /// Specifies whether the character case is ignored.
    /// </summary>
    public boolean getIgnoreCaseChanges()
    {
        return ignoreCaseChanges;
    }

    public void setIgnoreCaseChanges(boolean ignoreCaseChanges)
    {
        this.ignoreCaseChanges = ignoreCaseChanges;
    }

    /// <summary>
    /// Specifies whether text within <see cref="Table"/>s of documents is ignored.
    /// </summary>
    public boolean getIgnoreTables()
    {
        return ignoreTables;
    }

    public void setIgnoreTables(boolean ignoreTables)
    {
        this.ignoreTables = ignoreTables;
    }

    /// <summary>
    /// Specifies whether text that is wrapped in <see cref="Field"/>s of documents
    /// (such as hyperlinks) is ignored.
    /// </summary>
    public boolean getIgnoreFields()
    {
        return ignoreFields;
    }

    public void setIgnoreFields(boolean ignoreFields)
    {
        this.ignoreFields = ignoreFields;
    }

    /// <summary>
    /// Specifies whether footnotes/endnotes are ignored.
    /// </summary>
    public boolean getIgnoreFootnotes()
    {
        return ignoreFootnotes;
    }

    public void setIgnoreFootnotes(boolean ignoreFootnotes)
    {
        this.ignoreFootnotes = ignoreFootnotes;
    }

    /// <summary>
    /// Specifies whether comments are ignored/skipped.
    /// </summary>
    public boolean getIgnoreComments()
    {
        return ignoreComments;
    }

    public void setIgnoreComments(boolean ignoreComments)
    {
        this.ignoreComments = ignoreComments;
    }

    /// <summary>
    /// Specifies whether textboxes are ignored/skipped.
    /// </summary>
    public boolean getIgnoreTextboxes()
    {
        return ignoreTextboxes;
    }

    public void setIgnoreTextboxes(boolean ignoreTextboxes)
    {
        this.ignoreTextboxes = ignoreTextboxes;
    }

    /// <summary>
    /// Specifies whether only text changes are considered. Ignores all formatting changes.
    /// </summary>
    public boolean getIgnoreFormatting()
    {
        return ignoreFormatting;
    }

    public void setIgnoreFormatting(boolean ignoreFormatting)
    {
        this.ignoreFormatting = ignoreFormatting;
    }

    /// <summary>
    /// Specifies whether headers/footer are ignored.
    /// </summary>
    public boolean getIgnoreHeadersAndFooters()
    {
        return ignoreHeadersAndFooters;
    }

    public void setIgnoreHeadersAndFooters(boolean ignoreHeadersAndFooters)
    {
        this.ignoreHeadersAndFooters = ignoreHeadersAndFooters;
    }

    /// <summary>
    /// Specifies whether the current or the new document is processed when ignoring formatting changes.
    /// </summary>
    public int getTarget()
    {
        // The target matters only when formatting is ignored, through the two checks at the end of
        // this class.
        return target;
    }

    /**
     * Any int is stored unchecked; only CURRENT (0) and NEW (1) are recognised by
     * isFormattingOnlyCurrent and isFormattingOnlyNew.
     */
    public void setTarget(int target)
    {
        this.target = target;
    }

    /// <summary>
    /// Specifies the granularity of the comparison results.
    /// </summary>
    public int getGranularity()
    {
        return granularity;
    }

    public void setGranularity(int granularity)
    {
        this.granularity = granularity;
    }

    /// <summary>
    /// Specifies whether the Id (cNvPr@id) elements of DrawingML elements (shapes and OLEs) are compared.
    /// </summary>
    public boolean getIgnoreDmlUniqueId()
    {
        return ignoreDmlUniqueId;
    }

    public void setIgnoreDmlUniqueId(boolean ignoreDmlUniqueId)
    {
        this.ignoreDmlUniqueId = ignoreDmlUniqueId;
    }

    /**
     * True only when formatting is ignored and the target is CURRENT; with ignoreFormatting false,
     * both checks return false whatever the target.
     */
    final boolean isFormattingOnlyCurrent()
    {
        return getIgnoreFormatting() && getTarget() == ComparisonTargetType.CURRENT;
    }

    /**
     * A target other than CURRENT or NEW makes both checks false even when formatting is ignored.
     */
    final boolean isFormattingOnlyNew()
    {
        return getIgnoreFormatting() && getTarget() == ComparisonTargetType.NEW;
    }
}
