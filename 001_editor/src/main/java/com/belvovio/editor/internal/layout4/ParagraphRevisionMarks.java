package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/** <summary> Helper class to generate revisioning markup for paragraphs. It comprises information about whether
 	one revision mark (primary) or two marks (primary and secondary) are expected for a given paragraph.
 </summary> */
final class ParagraphRevisionMarks {
	/** <summary> Computes the revision marks of the primary and the secondary list level of a paragraph.
 </summary> */
	public ParagraphRevisionMarks(Paragraph paragraph, boolean inverseNumbers, boolean trackRevisions) {
		m_paragraph = paragraph;
		m_inverseNumbers = inverseNumbers;
		m_trackRevisions = trackRevisions;
		m_primaryState = new MarkState(paragraph, false);
		m_secondaryState = new MarkState(paragraph, true);
		// Marks are assigned only after both states exist, because the branches read the label and
		// trailing-character flags of both levels.
		applyRevisionState();
	}

	/**
	 * A mark stays zero when its state lacks a label (insert mark) or a trailing character (delete
	 * mark). Inserted paragraphs mark only the secondary level, with 3. Deleted paragraphs mark
	 * only the primary level, with 2. Without tracking, only the active level is marked, with 1.
	 */
	private void applyRevisionState() {
		// the state of revision mark depends on type of revisions for a paragraph
		if (m_trackRevisions && (m_paragraph.isInsertRevision())) {
			m_primaryState.insertMark = 0;
			m_primaryState.deleteMark = 0;
			m_secondaryState.insertMark = (m_secondaryState.hasLabel) ? 3 : 0;
			m_secondaryState.deleteMark = (m_secondaryState.hasTrailingChar) ? 3 : 0;
		} else if (m_trackRevisions && (m_paragraph.isDeleteRevision())) {
			m_primaryState.insertMark = (m_primaryState.hasLabel) ? 2 : 0;
			m_primaryState.deleteMark = (m_primaryState.hasTrailingChar) ? 2 : 0;
			m_secondaryState.insertMark = 0;
			m_secondaryState.deleteMark = 0;
		} else if (m_trackRevisions && (hasListDifference(m_paragraph))) {
			// the list of the paragraph differs between the revisions, so both revision marks are used
			if (m_inverseNumbers) {
				// With inverse numbers a list difference marks both levels, and the primary delete
				// mark becomes 1 instead of 0.
				m_primaryState.insertMark = (m_primaryState.hasLabel) ? 2 : 0;
				m_primaryState.deleteMark = (m_primaryState.hasTrailingChar) ? 1 : 0;
				m_secondaryState.insertMark = (m_secondaryState.hasLabel) ? 3 : 0;
				m_secondaryState.deleteMark = (m_secondaryState.hasTrailingChar) ? 3 : 0;
			} else {
				m_primaryState.insertMark = (m_primaryState.hasLabel) ? 2 : 0;
				m_primaryState.deleteMark = 0;
				m_secondaryState.insertMark = (m_secondaryState.hasLabel) ? 3 : 0;
				m_secondaryState.deleteMark = (m_secondaryState.hasTrailingChar) ? 3 : 0;
			}
		} else {
			// This is also the path for tracked paragraphs with no list difference; the inactive
			// state is reset so it never keeps stale marks.
			getActiveState().insertMark = (getActiveState().hasLabel) ? 1 : 0;
			getActiveState().deleteMark = (getActiveState().hasTrailingChar) ? 1 : 0;
			getInactiveState().insertMark = 0;
			getInactiveState().deleteMark = 0;
		}
	}

	/**
	 * True when neither level is a list item, when only one is, when picture-bullet status
	 * differs, or when both are picture bullets from different lists. Otherwise labels are
	 * compared ordinally only if one is null or empty, so two non-empty labels count as no
	 * difference.
	 */
	private static boolean hasListDifference(Paragraph paragraph) {
		if ((!paragraph.isListItem()) && (!paragraph.isRevisionListItem()))
			return true;
		if (paragraph.isListItem() != paragraph.isRevisionListItem())
			return true;

		// Both list flags are true here, so both list levels and the label can be read.
		ListLabel listLabel = paragraph.getListLabel();
		String labelInserted = listLabel.getLabelText();
		String labelDeleted = listLabel.getRevisionLabelText();
		ListLevel levelInserted = paragraph.getListLevel(false);
		ListLevel levelDeleted = paragraph.getListLevel(true);
		if (levelInserted.isPictureBullet() != levelDeleted.isPictureBullet())
			return true;
		if (levelInserted.isPictureBullet() && levelInserted.getListIndex() != levelDeleted.getListIndex())
			return true;

		return (StringUtils.isNullOrEmpty(labelInserted)) || (StringUtils.isNullOrEmpty(labelDeleted)) ? !StringFormatter.areEqual(labelInserted, labelDeleted) : false;
	}

	/** <summary> Returns the insert mark of the primary state. </summary> */
	final int getPrimaryMark() {
		return m_primaryState.insertMark;
	}

	/** <summary> Returns the insert mark of the secondary state. </summary> */
	final int getSecondaryMark() {
		return m_secondaryState.insertMark;
	}

	/** <summary> Returns the delete mark of the active state, or of the inactive state when revisions are tracked. </summary> */
	final int getEndMark() {
		// The active delete mark wins. The inactive state is consulted only while tracking
		// revisions, so without tracking a zero active mark gives 0.
		if (getActiveState().deleteMark != 0)
			return getActiveState().deleteMark;
		if (m_trackRevisions) {
			return getInactiveState().deleteMark;
		}

		return 0;
	}

	/** <summary> Returns the character that trails paragraph label, or the position of the first tab stop of the paragraph. </summary> */
	final int getTrailingCharacter() {
		// find which list state is used for label revision tracking
		MarkState state = (getActiveState().deleteMark == 0) ? getInactiveState() : getActiveState();

		// if no deleted mark is set, label remains unrevised
		if (state.deleteMark == 0)
			return 2;

		// first try taking the tab stop of the paragraph
		ParagraphFormat3 paragraphFormat = m_paragraph.getParagraphFormat(265);
		// A tab stop of the paragraph takes precedence over the list level's trailing character.
		TabStopCollection tabs = paragraphFormat.getTabStops();
		if (tabs != null) {
			TabStop tab = tabs.getFirstDefaultStop();
			if (tab != null)
				return tab.getPositionTwips();
		}

		// no tab stop is set, the space is expressed in trailing character
		ListLevel listLevel = m_paragraph.getListLevel(state.isSecondLevel);
		// Reads the level of the state that carries the delete mark, which may be the revision
		// level when the active mark is zero.
		return listLevel.getTrailingCharacter();
	}

	/** <summary> Returns the paragraph list level shape according to level status. </summary> */
	final Shape getLevelShape(boolean isSecondLevel) {
		ListLevel listLevel = m_paragraph.getListLevel(isSecondLevel);
		// Only picture bullets have a shape; text labels yield null.
		return (!listLevel.isPictureBullet()) ? null : listLevel.getListShape();
	}

	/** <summary> Returns the label strings of the given list level for a paragraph.</summary> */
	final String[] getLabelStrings(boolean isSecondLevel) {
		// The second level reads the revision label strings, the first level the current label
		// values.
		return (isSecondLevel) ? m_paragraph.getListLabel().getRevisionLabelStrings() : m_paragraph.getListLabel().getLabelValues();
	}

	// Private implementation

	private Paragraph m_paragraph;

	private MarkState m_primaryState;
	private MarkState m_secondaryState;
	private boolean m_inverseNumbers;
	private boolean m_trackRevisions;

	private static boolean isRevisionLevel(Paragraph paragraph, boolean isSecondLevel) {
		return (isSecondLevel) ? paragraph.isRevisionListItem() : paragraph.isListItem();
	}

	/**
	 * inverseNumbers swaps the roles of the two states, so the active and inactive states are
	 * always opposite ones.
	 */
	private MarkState getActiveState() {
		return (m_inverseNumbers) ? m_secondaryState : m_primaryState;
	}

	private MarkState getInactiveState() {
		return (m_inverseNumbers) ? m_primaryState : m_secondaryState;
	}

	/** <summary> Stores information about revision mark for one list level. This includes the insert mark
 	and the delete mark, flags showing whether there are a label and a trailing character, and which
 	of the two list levels the state represents.
 </summary> */
	static final class MarkState {
		MarkState(Paragraph paragraph, boolean isSecondLevel) {
			this.isSecondLevel = isSecondLevel;
			// When the paragraph is no list item at this level, both flags stay false and every
			// mark of the level ends up zero.
			if (isRevisionLevel(paragraph, isSecondLevel)) {
				ListLevel listLevel = paragraph.getListLevel(isSecondLevel);
				boolean hasTextLabel = StringUtils.isNullOrEmpty((isSecondLevel) ? paragraph.getListLabel().getRevisionLabelText() : paragraph.getListLabel().getLabelText());
				boolean listIsPicture = listLevel.isPictureBullet();
				hasLabel = hasTextLabel || listIsPicture;
				// A trailing character value of 2 counts as none; getTrailingCharacter returns 2
				// for an unrevised label as well.
				hasTrailingChar = listLevel.getTrailingCharacter() != 2;
			}
		}

		/** <summary> True if the state represents the second list level. </summary> */
		boolean isSecondLevel;
		/** <summary> True if the list level has a text or picture label. </summary> */
		boolean hasLabel;
		/** <summary> True if the list has trailing character set for the level. </summary> */
		boolean hasTrailingChar;
		/** <summary> Insert mark of the level; zero when hidden. </summary> */
		int insertMark;
		/** <summary> Delete mark of the level; zero when hidden. </summary> */
		int deleteMark;
	}
}
