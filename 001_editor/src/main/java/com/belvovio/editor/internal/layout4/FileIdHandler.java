/*
 * Collects a file id and a file reference from elements of type 136 in an RTF import and stores
 * the pair in the context's file registry. visitElement clears the reference. Opening text
 * resolves the reference against the document's original file name, and a closing \fid token
 * parses the id. onEnterNode registers whatever pair has been collected by then.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class FileIdHandler extends ElementHandler
{
	private int fieldId;
	private String fileRef;

	FileIdHandler(RtfImportContext context)
	{
		super(context);
	}

	@Override
	final void visitElement(TextToken token)
	{
		if (this.getOptions().getType() == 136)
		{
			fileRef = null;
		}
	}

	@Override
	final void onEnterNode()
	{
		if (this.getOptions().getType() == 136)
		{
			this.context.getFileRegistry().register(fieldId, fileRef);
		}
	}

	@Override
	final void onElementOpen(TextToken token) throws Exception
	{
		if (this.getOptions().getType() == 136)
		{
			Document document = this.context.getDocument();
			fileRef = UriHelper.resolve(document.getOriginalFileName(), token.getText());
		}
	}

	@Override
	final void onElementClose(TextToken token) throws Exception
	{
		// Only \fid is understood; any other closing control word is reported as unsupported, and
		// the stored id is left unchanged.
		switch (CONTROL_WORDS.indexOf(token.getName()))
		{
			case 0 :
				fieldId = token.parseInt();
				break;
			default :
				this.context.reportUnsupported(token.getName());
				break;
		}
	}

	@Override
	final ElementHandler getChildHandler(TypedName name)
	{
		switch (name.getType())
		{
			case 136 :
				// A nested type 136 element is handled by this same instance, so it shares and
				// overwrites the id and reference fields.
				return this;
			default :
				return null;
		}
	}

	private static final KeywordTable CONTROL_WORDS = new KeywordTable("\\fid");
}
