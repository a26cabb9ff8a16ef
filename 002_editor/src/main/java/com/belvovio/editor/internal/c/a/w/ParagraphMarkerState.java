/*
 * Decides, for one paragraph, which list markers and marker suffixes appear on its leading (left)
 * and trailing (right) sides, and in what revision style. The constructor builds a LevelState per
 * side that records whether the side has a label and a suffix, then sets every marker and suffix
 * kind once; the getters only read that result. The isRtl argument makes the right side the active
 * one. Only when isDocObjectModel is set do insert and delete revisions, or a difference between
 * the sides, produce inserted and deleted kinds; otherwise the active side alone shows plain
 * markers.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.MatchMode;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ParagraphMarkerState
{
    public ParagraphMarkerState(Paragraph p, boolean isRtl, boolean isDocObjectModel)
    {
        paragraph = p;
        reversed = isRtl;
        trackRevisions = isDocObjectModel;

        leftState = new LevelState(p, false);
        rightState = new LevelState(p, true);

        // The kinds depend on both LevelStates, so they are set only after both sides are built.
        applyMarkerKinds();
    }

    // Kinds: 0 = none, 1 = plain, 2 = deleted, 3 = inserted.
    private void applyMarkerKinds()
    {
        // An inserted paragraph shows only its right side, marked as inserted.
        if (trackRevisions && paragraph.isInsertRevision())
        {
            leftState.markerKind = 0;
            leftState.suffixKind = 0;
            rightState.markerKind = rightState.hasLabel ? 3 : 0;
            rightState.suffixKind = rightState.hasSuffix ? 3 : 0;
        }
        else if (trackRevisions && paragraph.isDeleteRevision())
        {
            // A deleted paragraph shows only its left side, marked as deleted.
            leftState.markerKind = leftState.hasLabel ? 2 : 0;
            leftState.suffixKind = leftState.hasSuffix ? 2 : 0;
            rightState.markerKind = 0;
            rightState.suffixKind = 0;
        }
        else if (trackRevisions && differsBetweenSides(paragraph))
        {
            // When the sides differ, the left marker reads as deleted and the right as inserted;
            // the left suffix is kept, as plain, only in the reversed case.
            if (reversed)
            {
                leftState.markerKind = leftState.hasLabel ? 2 : 0;
                leftState.suffixKind = leftState.hasSuffix ? 1 : 0;
                rightState.markerKind = rightState.hasLabel ? 3 : 0;
                rightState.suffixKind = rightState.hasSuffix ? 3 : 0;
            }
            else
            {
                leftState.markerKind = leftState.hasLabel ? 2 : 0;
                leftState.suffixKind = 0;
                rightState.markerKind = rightState.hasLabel ? 3 : 0;
                rightState.suffixKind = rightState.hasSuffix ? 3 : 0;
            }
        }
        else
        {
            // Without tracked differences, only the active side shows its marker and suffix as
            // plain.
            getActiveState().markerKind = getActiveState().hasLabel ? 1 : 0;
            getActiveState().suffixKind = getActiveState().hasSuffix ? 1 : 0;

            getInactiveState().markerKind = 0;
            getInactiveState().suffixKind = 0;
        }
    }

    /**
     * Also reports a difference when neither side has a list. Labels are compared only when at
     * least one is non-empty. Example: "1." against "a." differs, while two empty labels with
     * matching bullets do not.
     */
    private static boolean differsBetweenSides(Paragraph p)
    {
        if (!p.hasLeadingList() && !p.hasTrailingList())
            return true;

        if (p.hasLeadingList() != p.hasTrailingList())
            return true;

        ListLabel label = p.getListLabel();
        String left = label.getLeadingLabel();
        String right = label.getTrailingLabel();

        ListLevel leftLevel = p.getListLevel(false);
        ListLevel rightLevel = p.getListLevel(true);

        if (leftLevel.hasPictureBullet() != rightLevel.hasPictureBullet())
            return true;

        if (leftLevel.hasPictureBullet() && leftLevel.getPictureBulletId() != rightLevel.getPictureBulletId())
            return true;

        if (StringUtils.isNotEmpty(left) || StringUtils.isNotEmpty(right))
            if (!MessageFormatter.equalsUsing(left, right, MatchMode.ORDINAL))
                return true;

        return false;
    }

    final int getLeftKind()
    {
        return leftState.markerKind;
    }

    final int getRightKind()
    {
        return rightState.markerKind;
    }

    /**
     * The inactive side's suffix is used only under revision tracking; otherwise no active suffix
     * means kind 0.
     */
    final int getTrailingKind()
    {
        if (getActiveState().suffixKind != 0)
            return getActiveState().suffixKind;

        if (trackRevisions)
            return getInactiveState().suffixKind;

        return 0;
    }

    /**
     * Returns 2 when the chosen side has no suffix, the same value LevelState treats as "no
     * suffix". Otherwise the first tab stop decides, falling back to the list level.
     */
    final int getTrailingCharacter()
    {
        LevelState info = getActiveState().suffixKind != 0 ? getActiveState() : getInactiveState();

        if (info.suffixKind == 0)
            return 2;

        ParagraphAttrCollection attrs = paragraph.getParagraphAttrs(265);
        TabStopCollection tabStops = attrs.getTabStops();
        if (tabStops != null)
        {
            TabStop firstTab = tabStops.getFirstTab();
            if (firstTab != null)
                return firstTab.toTrailingCharacter();
        }

        ListLevel level = paragraph.getListLevel(info.isTrailing);
        return level.getTrailingCharacter();
    }

    /**
     * Returns null when that side's level has no picture bullet.
     */
    final Shape getLevelShape(boolean isTrailing)
    {
        ListLevel level = paragraph.getListLevel(isTrailing);
        if (!level.hasPictureBullet())
            return null;

        return level.getPictureBulletShape();
    }

    final String[] getLabelStrings(boolean isTrailing)
    {
        if (isTrailing)
            return paragraph.getListLabel().getTrailingLabelParts();
        else
            return paragraph.getListLabel().getLeadingLabelParts();
    }

    private static boolean isListFor(Paragraph p, boolean isTrailing)
    {
        if (isTrailing)
            return p.hasTrailingList();
        else
            return p.hasLeadingList();
    }

    /**
     * The isRtl flag makes the right side active; the left side is active otherwise.
     */
    private LevelState getActiveState()
    {
        return reversed ? rightState : leftState;
    }

    private LevelState getInactiveState()
    {
        return reversed ? leftState : rightState;
    }

    private Paragraph paragraph;
    private boolean reversed;
    private boolean trackRevisions;
    private LevelState leftState;
    private LevelState rightState;

    /**
     * On a side without a list, every flag stays false and both kinds stay 0.
     */
    static final class LevelState
    {
        LevelState(Paragraph p, boolean isTrailing)
        {
            this.isTrailing = isTrailing;

            if (!isListFor(p, isTrailing))
                return;

            ListLevel level = p.getListLevel(isTrailing);

            String captionString = isTrailing ? p.getListLabel().getTrailingLabel() : p.getListLabel().getLeadingLabel();
            boolean hasCaptionString = StringUtils.isNotEmpty(captionString);

            // A picture bullet counts as a label even when the label text is empty.
            boolean hasNumberString = level.hasPictureBullet();

            hasLabel = hasCaptionString || hasNumberString;
            // A trailing character of 2 means the side has no suffix.
            hasSuffix = level.getTrailingCharacter() != 2;
        }

        boolean isTrailing;
        boolean hasLabel;
        boolean hasSuffix;
        int markerKind;
        int suffixKind;
    }
}
