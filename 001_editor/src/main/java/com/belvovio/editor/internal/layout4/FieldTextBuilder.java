/*
 * Collects the text of one field while feeding its runs and field characters to a markdown writer.
 * A factory picks a hyperlink handler for field type 88 and this base class for every other type.
 * Runs arrive through appendRun. The separator clears the buffer, so what came before it is
 * discarded and the buffer then holds the result text. endField or takeResult ends the field and
 * returns the buffered text.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.CharMapper;

import java.util.ArrayList;

class FieldTextBuilder
{
	private LevelBuilderStack resultBuffer = new LevelBuilderStack();
	private MarkdownWriter fieldState;
	private boolean separatorSeen;
	
	FieldTextBuilder(FieldStart field, MarkdownVisitor visitor)
	{
		MapUtil.requireNotNull(field, "FieldStart");
		
		// The writer shares resultBuffer with this builder and starts from the attribute that
		// fetchAttribute returns for the field start.
		fieldState = new MarkdownWriter(resultBuffer,
			(InlineContext)field.fetchAttribute(21, 20), visitor);
	}
	
	static FieldTextBuilder createFieldHandler(FieldStart field,
		ArrayList<HyperlinkFieldCode> outerFields, int outerFieldIndex, MarkdownVisitor visitor)
	{
		switch (field.getFieldType())
		{
		case 88:
			return new HyperlinkField(field, outerFields, outerFieldIndex, visitor);
		
		default:
			return new FieldTextBuilder(field, visitor);
		}
	}
	
	final void onSeparator(FieldSeparator separator)
	{
		separatorSeen = true;
		handleFieldChar(separator);
		// Clearing after the separator drops the code text that appendRun gathered before it.
		resultBuffer.clear();
	}
	
	final String endField(FieldEnd field)
	{
		handleFieldChar(field);
		return getText();
	}
	
	void appendRun(Run run)
	{
		String fieldCode = AbstractTextExporter.getRunText(run);
		
		// The run goes to the writer before its characters are buffered.
		fieldState.write(run);
		
		appendText(fieldCode);
	}
	
	private void appendText(String text)
	{
		if (text == null)
			return;
		
		for (int i = 0; i < text.length(); i++)
		{
			char c;
			// Only non-whitespace characters flush the writer's pending output, so runs of spaces
			// are buffered without a flush. In "a b", 'a' and 'b' flush but the space does not.
			if (!ListUtil.isWhitespace(c = text.charAt(i)))
				fieldState.flushPending();
			
			resultBuffer.getOrCreateCurrent().append(CharMapper.mapChar(c));
		}
	}
	
	// Ends the field, returns its result text and clears the result buffer.
	final String takeResult()
	{
		// Passing null makes handleFieldChar send null content to the writer, since no end
		// character exists.
		String result = endField(null);
		resultBuffer.getOrCreateCurrent().setLength(0);
		return result;
	}
	
	// Sets the result text of the field.
	final void setResult(String text)
	{
		StringBuilder resultBuilder = resultBuffer.getOrCreateCurrent();
		MapUtil.assignText(resultBuilder, text);
	}
	
	private void handleFieldChar(FieldChar field)
	{
		// A null field char gives null content; otherwise the direct attribute is used, with no
		// inherited lookup.
		InlineContext content = (field == null)
			? null
			: (InlineContext)field.getDirectAttribute(21, 20);
		fieldState.write(content);
	}
	
	protected final StringBuilder getResultBuilder()
	{
		return resultBuffer.getOrCreateCurrent();
	}
	
	protected String getText()
	{
		return resultBuffer.getOrCreateCurrent().toString();
	}
	
	protected final boolean isSeparatorSeen()
	{
		return separatorSeen;
	}
}
