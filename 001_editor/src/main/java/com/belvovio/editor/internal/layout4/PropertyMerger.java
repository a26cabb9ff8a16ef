/*
 * Folds formatting from one expanded level into another and writes the result back as the direct
 * formatting of paragraphs, styles and inline runs. Each method reads two levels from the owner,
 * merges the source level into the target with mergeFrom, then applies the target to the owner's
 * container. Nothing happens when that container is null. Specific ids are removed, defaulted or
 * set aside around each merge.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;

final class PropertyMerger
{
    static void normalizeParagraph(Paragraph paragraph)
    {
        if (paragraph.getRunPropsHolder().getContainer() != null)
        {
            RunProperties source = paragraph.getRunProps(1);
            RunProperties target = paragraph.getRunProps(17);
            target.mergeFrom(source);
            paragraph.getRunPropsHolder().getContainer().applyFormat(target);
        }

        if (paragraph.getParagraphFormatHolder().getContainer() != null)
        {
            // Paragraphs inside a cell read levels 0 and 32, all others read levels 1 and 33.
            int styleId = paragraph.isInCell() ? 0 : 1;
            int initialStyleId = paragraph.isInCell() ? 32 : 33;
            ParagraphFormat3 initialStyle = paragraph.getParagraphFormat(styleId);
            ParagraphFormat3 combinedStyle = paragraph.getParagraphFormat(initialStyleId);
            ParagraphFormat3 localStyle = (ParagraphFormat3)paragraph.getParagraphFormatHolder().getContainer().getValues();
            // When the holder reports id 1000 but the local values lack it, 0 is written locally
            // so the id is present at that level.
            if (paragraph.getParagraphFormatHolder().hasProperty(1000) && !localStyle.hasAttr(1000))
            {
                localStyle.setProperty(1000, 0);
            }

            // The merge runs only when the holder's style id equals the style id stored in the
            // local values.
            if (paragraph.getParagraphFormatHolder().getStyleId() == localStyle.getStyleId())
            {
                // fetchAttr must return a non-null Integer for 1120 on both levels, or unboxing
                // throws NullPointerException.
                int numberingSource = (Integer)initialStyle.fetchAttr(1120);
                int numberingTarget = (Integer)combinedStyle.fetchAttr(1120);
                // Side set that receives 1110 and 1120 from the combined level, plus 1160 and 1170
                // when the two 1120 values differ (for example 3 versus 5). It is passed to copyTo
                // after the merge.
                ParagraphFormat3 isSecond = new ParagraphFormat3();
                combinedStyle.copyAttribute(isSecond, 1120);
                combinedStyle.copyAttribute(isSecond, 1110);
                if (numberingSource != numberingTarget)
                {
                    combinedStyle.copyAttribute(isSecond, 1160);
                    combinedStyle.copyAttribute(isSecond, 1170);
                }

                combinedStyle.mergeFrom(initialStyle);
                combinedStyle.copyTo(isSecond);
                paragraph.getParagraphFormatHolder().getContainer().applyFormat(combinedStyle);
            }

        }
    }

    static void normalizeStyle(Style style)
    {
        if (style.getParagraphFormatHolder().getContainer() != null)
        {
            ParagraphFormat3 source = style.getParagraphFormat(1);
            ParagraphFormat3 target = style.getParagraphFormat(33);
            // Id 1000 is removed from both levels before merging, so the applied format does not
            // carry it.
            source.remove(1000);
            target.remove(1000);
            target.mergeFrom(source);
            style.getParagraphFormatHolder().getContainer().applyFormat(target);
        }

        if (style.getRunPropsHolder().getContainer() != null)
        {
            RunProperties source = style.getStyleRunProps(1);
            RunProperties target = style.getStyleRunProps(17);
            // Id 50 is likewise removed from both run levels before merging.
            source.remove(50);
            target.remove(50);
            target.mergeFrom(source);
            style.getRunPropsHolder().getContainer().applyFormat(target);
        }

    }

    static void normalizeRunProperties(InlineContext portion)
    {
        if (portion.getRunPr_IInline().getContainer() != null)
        {
            // When the parent paragraph's style id has changed, the source is level 257 instead of
            // level 1.
            int styleId = portion.getParentParagraph_IInline().getParagraphFormatHolder().isStyleIdChanged() ? 257 : 1;
            RunProperties source = portion.getExpandedRunPr_IInline(styleId);
            int combinedStyleId = 17;
            RunProperties target = portion.getExpandedRunPr_IInline(combinedStyleId);
            // Runs whose combined level already holds id 50 are left unchanged.
            if (!target.hasProperty(50))
            {
                target.mergeFrom(source);
                if (portion.getParentParagraph_IInline().getParagraphFormatHolder().isStyleIdChanged())
                {
                    // Only keys already set locally are revisited. Each is checked against
                    // runPropertyIds, then overwritten with the merged value or removed when the
                    // merged level has none.
                    for (int i = 0; i < portion.getRunPr_IInline().getCount(); ++i)
                    {
                        int propertyId = portion.getRunPr_IInline().keyAt(i);
                        if (ArrayUtil.indexOf(runPropertyIds, 0, runPropertyIds.length, propertyId) != 0)
                        {
                            if (target.get(propertyId) != null)
                            {
                                portion.getRunPr_IInline().getContainer().getValues().set(propertyId, target.get(propertyId));
                            }
                            else
                            {
                                portion.getRunPr_IInline().getContainer().getValues().remove(propertyId);
                            }
                        }
                    }
                }
                else
                {
                    // Without a style change the whole merged level is applied.
                    portion.getRunPr_IInline().getContainer().applyFormat(target);
                }

            }
        }
    }

    /**
     * Run property ids consulted when reconciling local keys after a style change.
     */
    private static int[] runPropertyIds = new int[]
            {
                    12,
                    13,
                    14,
                    15,
                    30,
                    40,
                    10010
            };
}
