package com.belvovio.editor.exporting;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.shapes.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.c.TxtSaveOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.options.DelimitedTextSaveOptions;

import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Converts the HTML of an EditableDocument to delimited text by loading it into a workbook and
 * saving it with text save options.
 */
public class DelimitedTextExporter {

    /// <summary>
    /// Exports <see cref="com.belvovio.editor.EditableDocument"/> into a delimited text document.
    /// </summary>
    /// <param name="inDocument">The <see cref="com.belvovio.editor.EditableDocument"/> instance that should be converted to the output format.</param>
    /// <param name="outStream">The <see cref="java.io.OutputStream"/> to which created document is written.</param>
    /// <param name="options">The options used to save it as text file.</param>
    public static void exportDelimitedText(final EditableDocument inDocument, final OutputStream outStream,
										final DelimitedTextSaveOptions options)
    {
        try
		{
        	// Prepare the HTML load options (12 - HTML load format)
            final HtmlLoadOptions loadOptions = new HtmlLoadOptions(12);
            loadOptions.setKeepPrecision(true);
            loadOptions.setStreamProvider(new ResourceStreamProvider(inDocument));
			
			// Write the HTML content into a memory stream
			final MemoryStream memoryStream = new MemoryStream();
			try
			{
				{
					final StreamWriter writer = new StreamWriter(memoryStream, Encoding.getUTF8());
					try
					{
						writer.write(inDocument.getContent());
						// The flush must come before rewinding, otherwise the workbook could read
						// an incomplete stream.
						writer.flush();
						memoryStream.setPosition(0L);
						// Load the HTML content into a workbook and save it to the output stream
						final Workbook workbook = new Workbook(memoryStream.toInputStream(), loadOptions);
						try
						{
			                // A one-character separator is set as a char; anything else, including
			                // null, empty or longer values, is passed unchanged to
			                // setSeparatorString.
			                final TxtSaveOptions saveOptions = new TxtSaveOptions();
				            // Prepare the save options
				            if (!StringExtensions.isNullOrEmpty(options.getSeparator()) && options.getSeparator().length() == 1)
				                saveOptions.setSeparator(options.getSeparator().charAt(0));
				            else
				                saveOptions.setSeparatorString(options.getSeparator());
				            // When the options give no encoding, the output is written as UTF-8.
				            Charset encoding = options.getEncoding();
				            if (encoding == null)
				                encoding = Encoding.toJava(Encoding.getUTF8());
				            saveOptions.setEncoding(com.belvovio.editor.internal.c.a.c.Encoding.getEncoding(encoding));
				            saveOptions.setKeepSeparatorsForBlankRow(options.getKeepSeparatorsForBlankRow());
				            saveOptions.setTrimLeadingBlankRowAndColumn(options.getTrimLeadingBlankRowAndColumn());
				            // Save
				            workbook.save(outStream, saveOptions);
						}
						finally
						{
							// Disposal runs in reverse order of creation: the workbook, then the
							// writer, then the memory stream.
							if (workbook != null)
								workbook.dispose();
						}
					}
					finally
					{
						if (writer != null)
							writer.dispose();
					}
				}
			}
			finally
			{
				if (memoryStream != null)
					memoryStream.dispose();
			}
		}
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
    }
}
