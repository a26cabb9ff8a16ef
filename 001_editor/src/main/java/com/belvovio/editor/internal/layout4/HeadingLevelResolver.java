/*
 * Turns a paragraph style's outline level into a heading number from 1 to 9 and checks that number
 * against the configured heading range. When the number is outside the range and custom styles are
 * specified, the custom-style level is used instead. resolveHeadingLevel starts from the
 * paragraph's own style. resolveLevelInRange looks the style up from the inline context's run
 * style id. Both end in levelFromStyle, and -1 means no heading level.
 */
package com.belvovio.editor.internal.layout4;

/// Resolves heading levels from paragraph styles.
final class HeadingLevelResolver
{
    private TocFieldParams settings;
    HeadingLevelResolver(TocFieldParams settings)
    {
        this.settings = settings;
    }

    final int resolveHeadingLevel(Paragraph para) throws Exception
    {
        Style style = para.getStyleOfKind(1);
        boolean includeLevels = settings.isEntryLevelRangeSpecified() || settings.getIncludeTocEntryFields();
        // When entry-level or entry-field options are set but no heading range is, styles give no
        // level, so -1 is returned without checking any outline level.
        if (!settings.isHeadingLevelRangeSpecified() && includeLevels)
        {
            return -1;
        }
        return levelFromStyle(para, style, settings.getHeadingLevelRangeParsed());
    }

    private int levelFromStyle(Paragraph para, Style style, DigitRange levelRange) throws Exception
    {
        // A style without paragraph formatting has no outline level to map.
        if (style.getParagraphFormat() == null)
        {
            return -1;
        }

        int level = mapOutlineLevel(style.getParagraphFormat().getOutlineLevel());
        // For example, outline level 2 maps to heading 3, which is returned only if the range
        // contains 3; otherwise custom styles decide, or -1 results.
        if (levelRange.contains(level))
        {
            return level;
        }

        return !settings.getAreCustomStylesSpecified() ? -1 : settings.getLevelForCustomStyle(para, style);
    }

    static int getHeadingLevel(Paragraph node)
    {
        // Reads the outline level from the node's own attributes rather than its style, then maps
        // it the same way.
        return mapOutlineLevel(((Integer) node.getAttribute(1280, 1)));
    }

    /// Maps outline level (0-8) to heading number (1-9), or -1 for any other value.
    private static int mapOutlineLevel(int wordOutlineLevel)
    {
        switch (wordOutlineLevel)
        {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                return -1;
        }
    }

    final int resolveLevel(InlineContext staff, Paragraph paragraph) throws Exception
    {
        return resolveLevelInRange(staff, settings.getHeadingLevelRangeParsed(), paragraph);
    }

    final int resolveLevelInRange(InlineContext context, DigitRange range, Paragraph paragraph) throws Exception
    {
        RunProperties attributes = context.getRunPr_IInline();
        StyleCollection styleItems = context.getDocument_IInline().getStyles();
        // The run's style id is first resolved to an entry, and the style is fetched by that
        // entry's index; a missing style gives -1.
        Style style = styleItems.getStyleById(styleItems.resolveEntry(attributes.getStyleId(), 10).getIndex(), false);
        return style != null ? levelFromStyle(paragraph, style, range) : -1;
    }
}
