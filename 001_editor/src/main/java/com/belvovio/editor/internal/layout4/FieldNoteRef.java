/*
 * Resolves the bookmark named by the first argument, takes the first collected note inside it, and
 * builds a new paragraph holding that note's reference text. With \p, the paragraph also holds a
 * space and relative position text, and \f styles the reference run. Each failure (no name,
 * unknown bookmark, no note, no reference) yields an error text instead.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

/**
 * Represents a NOTEREF field.
 */
public class FieldNoteRef extends Field implements SwitchTypeProvider
{
	@Override
	final FieldTask createResult() throws Exception
	{
		if (!StringUtils.hasText(getBookmarkName()))
			return new FieldTextWriter2(this, "Error! No bookmark name given.");

		Bookmark bookmark = getStart().getOwnerDocument().getRange().getBookmarks().get(getBookmarkName());

		if (bookmark == null)
			return new FieldTextWriter2(this, "Error! Bookmark not defined.");

		// Only the first collected node is used, and it is cast to Footnote.
		ArrayList boundNotes = NodeCollector2.collectNodes(bookmark.getRange(), 20);
		if (boundNotes.size() == 0)
			return new FieldTextWriter2(this, "Error! Bookmark not defined.");

		DocumentRange fieldRange = createNoteResult(bookmark, (Footnote) boundNotes.get(0));

		// A null range means the footnote tracker had no reference for the note; it is reported
		// with the same message as an unknown bookmark.
		if (fieldRange == null)
			return new FieldTextWriter2(this, "Error! Bookmark not defined.");

		return new FieldInstruction2(this, new SourceContentProvider(fieldRange));
	}

	private static final KeywordTable switchTokens = new KeywordTable("\\f", "\\h", "\\p");

	public String getBookmarkName()
	{
		return getSwitches().getNameAt(0);
	}

	public void setBookmarkName(String value) throws Exception
	{
		getSwitches().setArgument(0, value);
	}

	public boolean getInsertReferenceMark()
	{
		return getSwitches().containsName("\\f");
	}

	public void setInsertReferenceMark(boolean value) throws Exception
	{
		getSwitches().setSwitch("\\f", value);
	}

	public boolean getInsertHyperlink()
	{
		return getSwitches().containsName("\\h");
	}

	public void setInsertHyperlink(boolean value) throws Exception
	{
		getSwitches().setSwitch("\\h", value);
	}

	public boolean getInsertRelativePosition()
	{
		return getSwitches().containsName("\\p");
	}

	public void setInsertRelativePosition(boolean value) throws Exception
	{
		getSwitches().setSwitch("\\p", value);
	}

	@ReservedForInternalUse
	@Deprecated
	@Override
	public int getSwitchType(String switchString)
	{
		// All three switches are argument-less flags, so each maps to 1; anything else maps to 0.
		switch (switchTokens.indexOf(switchString))
		{
			case 0:
			case 1:
			case 2:
				return 1;
			default:
				return 0;
		}
	}

	private DocumentRange createNoteResult(Bookmark bookmark, Footnote note) throws Exception
	{
		Paragraph resultPara = new Paragraph(this.getStart().getDocument());
		Run referenceRun = createReferenceRun(note);
		if (referenceRun == null)
			return null;

		resultPara.appendChild(referenceRun);

		Run resultRun = referenceRun;
		Run positionRun = createPositionRun(bookmark);
		if (positionRun != null)
		{
			resultPara.appendChild(positionRun);
			resultRun = positionRun;
		}

		// The range runs from the reference run to the last run added, which is the position run
		// when \p applies. For example, reference '3' gives '3' followed by a space and the
		// position text.
		return new DocumentRange(referenceRun, resultRun);
	}

	private Run createReferenceRun(Footnote note) throws Exception
	{
		// Returns null when the update context's footnote tracker has no reference for the note.
		FootnoteReference noteRef = getUpdateContext().getFootnoteTracker().getReference(note);
		if (noteRef == null)
			return null;

		String noteRefText = noteRef.getText();
		Run refRun = new Run(this.getStart().getDocument(), noteRefText);

		if (getInsertReferenceMark())
		{
			refRun.getFont().setStyleIdentifier(Footnote.getReferenceStyleIdentifier(note.getFootnoteType()));
		}

		return refRun;
	}

	private Run createPositionRun(Bookmark bookmark)
	{
		// The position run is omitted when \p is off or isPositionUnavailable reports true.
		if ((!getInsertRelativePosition()) || isPositionUnavailable())
			return null;

		String posText = " " + MergeFieldRenderer.getRelativePosition(this, bookmark);
		return new Run(this.getStart().getDocument(), posText);
	}
}
