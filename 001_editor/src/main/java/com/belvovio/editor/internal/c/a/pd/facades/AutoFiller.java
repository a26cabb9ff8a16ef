package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 <p>Facade that saves filled PDF forms in single or multi document mode.</p>
*/
final class AutoFiller implements ISaveableFacade, Closeable
{
	private static final Logger log = DebugUtil.createLogger(AutoFiller.class.getName());

	/**
	 * The last setter called decides the mode. The basic name and extension setters turn it on,
	 * and the output stream and generating path setters turn it off. close() also turns it on.
	 */
	private boolean multiDocumentMode = false;

	/** 
	 PDF forms collection.
	*/
	private IForm[] forms = null;
	/** 
	 Result output stream to save one PDF/XFDF document.
	*/
	private OutputStream outputStream = null;
	/** 
	 Result output streams to save multi-document PDF/XFDF.
	*/
	private Stream[] streams = null;
	/** 
	 Input PDF/XFDFs streams.
	*/
	private InputStream[] inputStreams = null;
	/** 
	 Input PDF stream.
	*/
	private Stream inputStream = null;
	/** 
	 Input PDF source path.
	*/
	private String sourcePath = null;
	/** 
	 Result path to save PDF/XFDF.
	*/
	private String generatingPath = null;

	/** 
	 Basic file name to use in multi document mode.
	*/
	private String basicFileName = null;
	/** 
	    Extension of output files to use in multi document mode.
	*/
	private String fileExtension = null;
	/** 
	 This dictionary mirror all used document names in multi document mode.
	*/
	private Dictionary2<String,Integer> usedNames = null;
	/** 
	 When set, the input streams are concatenated even if there is only one.
	*/
	boolean mergeOutput = false;

	/**
	 * A name is free when no names were registered at all, or when this name is not among them.
	 */
	private boolean isNameFree(String pdfName)
	{
		return usedNames == null || !usedNames.containsKey(pdfName);
	}

	/** 
	 Sets document names which are used in output file names, when multi document mode is enabled.

	 @param names Document names.
	*/
	public void setUsedNames(String[] names)
	{
		// This replaces any earlier set. Duplicate names collapse into one key.
		usedNames = new Dictionary2<String,Integer>();
		for (String name : names)
		{
			usedNames.set_Item(name, 1);
		}
	}

	/** 
	 <p>Gets the output stream associated with the facade.</p>
	 @return The output stream.
	*/
	@Deprecated
	public OutputStream getOutputStream()
	{
		return this.outputStream;
	}
	
	/** 
	 <p>Sets the output stream associated with the facade.</p>
	 @param value The output stream.
	*/
	@Deprecated
	public void setOutputStream(OutputStream value)
	{
		multiDocumentMode = false;
		this.outputStream = value;
	}
	 
	/// Internal implementation of output stream Get/Set

	@Deprecated
	void  setOutputStreamFromStream(Stream value)
	{
		multiDocumentMode = false;
		this.outputStream = value.toOutputStream();
	}

	/** 
	 <p>Gets the input stream associated with the facade.</p>
	 @return The input stream.
	*/
	@Deprecated
	public InputStream getInputStream()
	{
		return this.getInputStreamRaw().toInputStream();
	}
		
	@Deprecated
	Stream getInputStreamRaw()
	{
		return this.inputStream;
	}

	/** 
	 <p>Sets the input stream associated with the facade.</p>
	 @param value The input stream.
	*/
	@Deprecated
	public void setInputStream(InputStream value)
	{
		this.setInputStreamRaw(Stream.fromJava(value));
	}
	
	/// Internal implementation of input stream methods

	@Deprecated
	void setInputStreamRaw(Stream value)
	{
		this.inputStream = value;
	}

	@Deprecated
	public String getSourcePath()
	{
		return this.sourcePath;
	}

	@Deprecated
	public void setSourcePath(String value)
	{
		this.sourcePath = value;
	}

	/** 
	 <p>Gets the output path to save PDF.</p>
	 @return The output path.
	*/
	@Deprecated
	public String getGeneratingPath()
	{
		return this.generatingPath;
	}
	/** 
	 <p>Sets the output path to save PDF.</p>
	 @param value The output path.
	*/
	@Deprecated
	public void setGeneratingPath(String value)
	{
		multiDocumentMode = false;
		this.generatingPath = value;
	}

	/** 
	 <p>Gets the basic file name to use in multi document mode.</p>
	 @return The basic name.
	*/
	public String getBasicFileName()
	{
		return this.basicFileName;
	}
	/** 
	 <p>Sets the basic file name to use in multi document mode.</p>
	 @param value The basic name.
	*/
	public void setBasicFileName(String value)
	{
		// After this call, save(String) and save(OutputStream) throw until a single-document
		// setter runs again.
		multiDocumentMode = true;
		this.basicFileName = value;
	}

	/** 
	 <p>Gets the extension to use in multi document mode.</p>
	 @return The extension.
	*/
	public String getFileExtension()
	{
		return this.fileExtension;
	}
	/** 
	 <p>Sets the extension to use in multi document mode.</p>
	 @param value The extension.
	*/
	public void setFileExtension(String value)
	{
		multiDocumentMode = true;
		this.fileExtension = value;
	}

	@Deprecated
	public void writeOutput()
	{
		// Save fields into result documents
		if (forms == null)
		{
			// With no forms there is nothing to write, and the output is left untouched.
			return;
		}
		
		// Every form is saved before any input stream is copied or concatenated.
		for (IForm form : forms)
		{
			form.save();
		}

		FileOutputStream fileStreamOut = null;
		if (!multiDocumentMode)
		{
			// Single document mode
			PdfFileEditor concatenator = null;
			// The editor is created under the same condition that later selects concatenate(). It
			// is therefore non-null wherever it is used.
			if (inputStreams.length > 1 || mergeOutput)
			{
				concatenator = new PdfFileEditor();
			}
			if (outputStream == null)
			{
				File fileOut = new File(this.getGeneratingPath());

				try
				{
					try
					{

					// An existing file is never overwritten; the PdfException is thrown instead.
					if (!fileOut.createNewFile())
					{
						throw new PdfException(
								"The path (" + fileOut.getAbsolutePath() +
								") cannot be created or the named file already exists.");
					}

					fileStreamOut = new FileOutputStream(fileOut);

					// A single input with no merge request is copied byte for byte.
					if (inputStreams.length <= 1 && !mergeOutput)
					{
						copyStream(inputStreams[0], fileStreamOut);
					}
					else
					{
						concatenator.concatenate(inputStreams, fileStreamOut);
					}

					// The stream is closed again in finally. A second close on a closed stream has
					// no effect.
					fileStreamOut.close();
				}
				catch (IOException e)
				{
					// IO errors are logged at INFO and not rethrown, so the caller gets no failure
					// signal.
					log.log(Level.INFO, "Exception occur", e);
				}
			}	finally
				{
					if (fileStreamOut != null)
					{
						try
						{
							fileStreamOut.close();
						}
						catch (IOException e)
						{
							log.log(Level.INFO, "Exception occur", e);
						}
					}
				}
			}
			else
			{
				// The caller's stream is written to but not closed here.
				if (inputStreams.length <= 1 && !mergeOutput)
				{
					copyStream(inputStreams[0], outputStream);
				}
				else
				{
					concatenator.concatenate(inputStreams, outputStream);
				}
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks. A read that returns 0 or -1 ends the copy. An IO error is
	 * logged, and whatever was written so far stays in the output.
	 */
	private void copyStream(InputStream input, OutputStream output)
	{
		byte[] buffer = new byte[1024];
		int len = -1;
		try
		{
			while ((len = input.read(buffer, 0, buffer.length)) > 0)
			{
				output.write(buffer, 0, len);
			}
		}
		catch (IOException e)
		{
			log.log(Level.INFO, "Exception occur", e);
		}
	}

	/** 
	 <p>Saves the PDF file associated with the facade.</p>
	 @param filePath The path of the new document.
	*/
	@Override
	public void save(String filePath)
	{
		// Setting the path below also forces single-document mode before writing.
		if (!multiDocumentMode)
		{
			this.setGeneratingPath(filePath);
			this.writeOutput();
		}
		else
		{
			throw new ArgumentException2(
				"AutoFiller is in multi document mode now. " +
				"You can't save result into single document. " +
				"Please don't assign GeneratingPath, BasicFileName, OutputStreams " +
				"in order to keep Auto Filler ins single document mode.");
		}
	}
	
	void saveToStream(Stream outStream)	
	{
		if (!multiDocumentMode)
		{
			this.setOutputStreamFromStream(outStream);
			this.writeOutput();
		}
		else
		{
			throw new ArgumentException2(
				"AutoFiller is in multi document mode now. " +
				"You can't save result into single stream. " +
				"Please don't assign GeneratingPath, BasicFileName, OutputStreams " +
				"in order to keep Auto Filler ins single document mode.");
		}
	}

	@Override
	public void save(OutputStream outStream)
	{
		// The whole result is built in memory first and then written to outStream in one call.
		// outStream is not closed.
		MemoryStream2 ms = new MemoryStream2();
		saveToStream(ms);
		try
		{
			if (ms.canSeek())
			{
				// Rewind to the beginning
				ms.seek(0L, 0);
			}		
			outStream.write(ms.toArray());
		}
		catch (IOException e)
		{
			log.log(Level.INFO, "Exception occur", e);
		}
		finally
		{
			if (ms != null)
			{
				ms.close();
			}
		}
	}
	
	/** 
	 <p>Binds the PDF file associated with the facade.</p>
	 @param path Path of the source PDF file.
	*/
	@Override
	public void bindPdf(String path)
	{
		this.setSourcePath(path);
	}
		
	/** 
	 <p>Binds the PDF file associated with the facade.</p>
	 @param stream Source PDF file stream.
	*/
	void bindStream(Stream stream)
	{
		this.setInputStreamRaw(stream);
	}
		
	/** 
	 <p>Binds the PDF file associated with the facade.</p>
	 @param stream Source PDF file stream.
	*/
	@Override
	public void bindPdf(InputStream stream)
	{
		bindStream(Stream.fromJava(stream));
	}
	
	@Override
	public void bindPdf(IDocument doc)
	{
		// Binding an already opened document always throws.
		throw new NotSupportedException2("The facade does not support this method.");
	}

	@Override
	public void close()
	{
		// Forcing multi-document mode makes any later save() throw instead of writing.
		multiDocumentMode = true;

		// Release forms.
		if (forms != null)
		{
			for (IForm form : forms)
			{
				form.close();
			}
		}
		
		// Release output PDFs.
		forms = null;
		outputStream = null;
		if (streams != null)
		{
			for (Stream stream : streams)
			{
				stream.close();
			}
		}
		streams = null;

		// Release source PDFs.
		if (inputStreams != null)
		{
			// Each close error is logged, so one failing stream does not stop the rest from
			// closing.
			for (InputStream inputStream : inputStreams)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					log.log(Level.INFO, "Exception occur", e);
				}
			}
		}
		inputStreams = null;
		inputStream = null;
		sourcePath = null;
		generatingPath = null;

		// Release names.
		basicFileName = null;
		fileExtension = null;
		usedNames = null;
	}

	@Override
	@Deprecated
	public void dispose()
	{
		// Same as close().
		this.close();
	}
}
