/*
 * Converts the edited document to plain text. It loads the content the same way as MarkdownSaver,
 * writing it as UTF-8 into a memory stream that is disposed right after the Document is built. It
 * then saves with text options taken from the caller: bidi marks, encoding and table layout. List
 * indentation is fixed at one non-breaking space.
 */
package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.TxtSaveOptions;
import com.belvovio.editor.options.TextSaveOptions;

import java.io.OutputStream;

public class TxtSaver {
	
	/**
	 * Converts the edited document into TXT format.
	 * @param editableDocument EditableDocument object with edited HTML content.
	 * @param stream Output stream.
	 * @param options TXT save options.
	 */
	public static void save(EditableDocument editableDocument, OutputStream stream, TextSaveOptions options) {
		try {
			StreamWriter writer = null;

			MemoryStream memoryStream = new MemoryStream();

			Document document;

			try {
				writer = new StreamWriter(memoryStream, Encoding.getUTF8());

				writer.write(editableDocument.getContent());
				writer.flush();

				memoryStream.setPosition(0);

				document = new Document(memoryStream.toInputStream(), HtmlLoadOptionsFactory.createLoadOptions(editableDocument));
			}catch (Exception e) {
				throw new BelvoVioException(e.getMessage());
			} finally{
				if (writer != null) {
					writer.dispose();
				}

				if (memoryStream != null) {
					memoryStream.dispose();
				}
			}

			TxtSaveOptions txtSaveOptions = new TxtSaveOptions();

			txtSaveOptions.setSaveFormat(70);
			txtSaveOptions.setAddBidiMarks(options.getAddBidiMarks());
			
			// A null encoding in the options falls back to UTF-8.
			Encoding encoding = options.getEncodingInternal() != null ? options.getEncodingInternal() : Encoding.getUTF8();
			
			txtSaveOptions.setEncoding(Encoding.toJava(encoding));
			txtSaveOptions.setPreserveTableLayout(options.getPreserveTableLayout());

			// List indentation is fixed at a count of 1 using U+00A0, whatever the caller's
			// options say.
			txtSaveOptions.getListIndentation().setCount(1);
			txtSaveOptions.getListIndentation().setCharacter('\u00A0');

			document.save(stream, txtSaveOptions);

		} catch (Exception e) {
			throw new BelvoVioException(e.getMessage());
		}
	}
}
