package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class BookmarkField extends FieldTask
{
	/// <summary>
	/// The name of the bookmark to create the field for.
	/// </summary>
	private String bookmarkName;
	
	/// <summary>
	/// The field result.
	/// </summary>
	private TextSource2 result;
	
	/// <summary>
	/// Initializes a new instance of the <see cref="BookmarkField"/> class.
	/// </summary>
	/// <param name="field">The field to be updated.</param>
	/// <param name="bookmarkName">The name of the bookmark to create the field for.</param>
	/// <param name="instruction">The field instruction.</param>
	BookmarkField(Field field, String bookmarkName, String instruction)
	{
		// A null instruction yields a null result, and run then does nothing.
		this(field, bookmarkName, instruction == null ? null : new FieldValueHolder(new TitleValue(instruction)));	
	}
	
	/// <summary>
	/// Initializes a new instance of the <see cref="BookmarkField"/> class.
	/// </summary>
	/// <param name="field">The field to be updated.</param>
	/// <param name="bookmarkName">The name of the bookmark to create the field for.</param>
	/// <param name="result">The field result text.</param>
	BookmarkField(Field field, String bookmarkName, TextSource2 result)
	{
		super(field);
		
		this.bookmarkName = bookmarkName;
		this.result = result;
	}
	
	/// <summary>
	/// Runs the bookmark field task.
	/// </summary>
	@Override
	final void run() throws Exception
	{
		// Acts only with a bookmark name that has text and a non-null result.
		if (StringUtils.hasText(this.bookmarkName) && this.result != null)
		{
			// An existing bookmark of the same name goes first so the name is not used twice.
			Bookmark b = Field.findBookmark(this.getField(), this.bookmarkName);
			if (b != null)
			{
				b.remove();
			}							
	
			DocumentRange directResult;
			if ((directResult = this.result.getTextCollection()) == null)
			{
				// Without direct text, the result is rebuilt from its field code.
				String fieldCode = this.result.openReader().asString();
				FieldResultUpdater3 r = new FieldResultUpdater3(this.getField(), fieldCode, false);
				r.update();
			}
			else
			{
				// The old result is removed and the field marked dirty before the new text goes in
				// ahead of the field end.
				this.getField().remove(1);
				this.getField().setDirty(true);
	
				FieldAwareTextProcessor wrapper = new FieldAwareTextProcessor(directResult);
				RangeInserter.insert(directResult, this.getField().getEnd(), wrapper, null, 7);
			}	
	
			// Added after the result is replaced: start right after the separator, end right
			// before the field end, so the bookmark spans the new result.
			BookmarkStart bstart = new BookmarkStart(this.getDocument(), this.bookmarkName);
			this.getField().getSeparator().getParentParagraph().insertAfter(bstart, this.getField().getSeparator());
	
			BookmarkEnd bend = new BookmarkEnd(this.getDocument(), this.bookmarkName);
			this.getField().getEnd().getParentParagraph().insertBefore(bend, this.getField().getEnd());
		}
	}
	
}
