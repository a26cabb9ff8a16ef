/*
 * Converts the edited document to Markdown. It always loads by writing the content as UTF-8 into a
 * memory stream and building a Document directly, without the validated loader. It then maps the
 * public options onto engine Markdown options: images folder, base64 export, memory optimisation
 * and table alignment. When images are neither inlined as base64 nor given a folder,
 * NumberedImageSaver names them image1, image2 and so on and discards their bytes.
 */
package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.IImageSavingCallback;
import com.belvovio.editor.internal.layout4.ImageSavingArgs;
import com.belvovio.editor.internal.layout4.SaveOptions;
import com.belvovio.editor.options.MarkdownSaveOptions;
import com.belvovio.editor.options.MarkdownTableContentAlignment;

import java.io.OutputStream;

public class MarkdownSaver {
	
	/**
	 * Converts the edited document into MD format.
	 * @param editableDocument EditableDocument object with edited HTML content.
	 * @param stream Output stream.
	 * @param saveOptions Markdown save options.
	 */
	public static void save(EditableDocument editableDocument, OutputStream stream, MarkdownSaveOptions saveOptions) {
		// There are no null checks, so a null document or options fails inside and is rethrown as
		// BelvoVioException with that exception's message.
		try {
			StreamWriter writer = null;

			MemoryStream memoryStream = new MemoryStream();

			Document document;

			try {
				writer = new StreamWriter(memoryStream, Encoding.getUTF8());

				writer.write(editableDocument.getContent());
				writer.flush();

				// The position is reset to 0 so the Document reads from the first byte written.
				memoryStream.setPosition(0);

				document = new Document(memoryStream.toInputStream(), HtmlLoadOptionsFactory.createLoadOptions(editableDocument));

			}finally{
				if (writer != null) {
					writer.dispose();
				}

				if (memoryStream != null) {
					memoryStream.dispose();
				}
			}
			
			// createSaveOptions(73) is cast to the engine Markdown options type; the later setters
			// depend on that cast.
			com.belvovio.editor.internal.c.a.w.MarkdownSaveOptions markdownSaveOptions = 
					(com.belvovio.editor.internal.c.a.w.MarkdownSaveOptions)SaveOptions.createSaveOptions(73);

			// The folder is copied only when it is non-empty, so a null or empty value keeps the
			// engine default.
			if (!StringExtensions.isNullOrEmpty(saveOptions.getImagesFolder())) {
				markdownSaveOptions.setImagesFolder(saveOptions.getImagesFolder());
			}

			markdownSaveOptions.setExportImagesAsBase64(saveOptions.getExportImagesAsBase64());

			// This check reads the values already copied into the engine options. A fresh callback
			// is created for each save, so numbering restarts at image1.
			if (!markdownSaveOptions.getExportImagesAsBase64() && StringExtensions.isNullOrEmpty(markdownSaveOptions.getImagesFolder())) {
				markdownSaveOptions.setImageSavingCallback(new NumberedImageSaver());
			}

			markdownSaveOptions.setMemoryOptimization(saveOptions.getOptimizeMemoryUsage());

			markdownSaveOptions.setTableContentAlignment(convertTableAlignment(saveOptions.getTableContentAlignment()));

			document.save(stream, markdownSaveOptions);

		} catch (Exception e) {
			throw new BelvoVioException(e.getMessage());
		}
	}
	
	/**
	 * The alignment is first checked against the known alignment values, and an unknown one throws
	 * InvalidEnumArgumentException. Values 0 to 3 pass through unchanged, so 2 gives 2, and any
	 * other known value falls to 0.
	 */
	private static int convertTableAlignment(int alignment) {
		if (!MarkdownTableContentAlignment.getMarkdownTableContentAlignments().contains(alignment))
			throw new InvalidEnumArgumentException("alignment", alignment, Operators.typeOf(MarkdownTableContentAlignment.class));
		
		switch (alignment) {
			case 0:
				return 0;
				
			case 1:
				return 1;
				
			case 2: 
				return 2;
				
			case 3:
				return 3;
						
			default:				
				return 0;
		}
	}
	
	/**
	 * The counter belongs to the instance and starts at 1, so names stay unique only within one
	 * save.
	 */
	final static class NumberedImageSaver implements IImageSavingCallback {
		
		private int counter = 1;
		
		/**
		 * Image saving callback
		 * @param args Image saving arguments.
		 */
		@Override
		public final void imageSaving(ImageSavingArgs args) throws Exception {
			// The post-increment uses the current value before raising it: the first image is
			// named "image1" and the second "image2".
			args.setImageFileName(StringExtensions.concat(new String[]{"image", Int32Extensions.toString(this.counter++)}));
			// Writing to Stream.Null drops the image bytes, so only the generated names end up in
			// the Markdown.
			args.setImageStream(Stream.Null.toOutputStream());
		}
		
	}
}
