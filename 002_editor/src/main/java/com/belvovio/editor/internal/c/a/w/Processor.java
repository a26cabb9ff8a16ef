package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.FileExtensions;
import com.belvovio.editor.internal.cmap.RandomAccessStream;
import com.belvovio.editor.internal.cmap.SaveStack;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Base class for processing documents in a fluent style: set the inputs with from(...) and the outputs with to(...),
 * then call execute().
 */
public class Processor {

	/**
	 * The most recently added input; inputs holds all of them in order of addition.
	 */
	private InputDocument inputDocument;
	private ArrayList<InputDocument> inputs;
	/**
	 * Savers whose format is a primary save format go to saveQueue, and all others go to
	 * secondarySaveQueue (see enqueueSave). Each queue is drained with pop during execute.
	 */
	private SaveStack<DocumentSaver> saveQueue;
	private SaveStack<DocumentSaver> secondarySaveQueue;

	/**
	 * Subclasses must set this before executeCore runs saves. Otherwise both save steps throw
	 * IllegalStateException.
	 */
	protected Document mResultDocument;

	private ProcessorContext context;

	Processor(ProcessorContext context) {
		this.inputs = new ArrayList<InputDocument>();
		this.saveQueue = new SaveStack<DocumentSaver>();
		this.secondarySaveQueue = new SaveStack<DocumentSaver>();
		this.context = context;
	}

	/**
	 * A method to set an input file for processing.
	 *
	 * @param file     The path to a file which should be processed.
	 */
	public Processor from(String file) {
		return this.from(file, null);
	}

	/**
	 * A method to set an input file for processing.
	 *
	 * @param file     The path to a file which should be processed.
	 * @param options  The loading options to a file which should be processed.
	 */
	public Processor from(String file, LoadOptions options) {
		// The context's warning callback and font settings are filled into the options wherever
		// they are unset.
		this.inputDocument = new InputDocument(file, this.withContextDefaults(options), this.context.getLayoutOptions());
		DocumentListUtil.addInput(this.inputs, this.inputDocument);
		return this;
	}

	final Processor fromSource(RandomAccessStream inputSource) {
		return this.fromSourceWithOptions(inputSource, null);
	}

	/**
	 * A method to set an input stream for processing.
	 *
	 * @param stream   A stream which contains input data which should be processed.
	 */
	public Processor from(InputStream stream) {
		return this.fromSourceWithOptions(RandomAccessStream.wrapStream(stream), null);
	}

	final Processor fromSourceWithOptions(RandomAccessStream inputSource, LoadOptions options) {
		this.inputDocument = new InputDocument(inputSource, this.withContextDefaults(options), this.context.getLayoutOptions());
		DocumentListUtil.addInput(this.inputs, this.inputDocument);
		return this;
	}

	/**
	 * A method to set an input stream for processing.
	 *
	 * @param stream    A stream which contains input data which should be processed.
	 * @param options   The loading options to the input stream.
	 */
	public Processor from(InputStream stream, LoadOptions options) {
		return this.fromSourceWithOptions(RandomAccessStream.wrapStream(stream), options);
	}

	/**
	 * A method to set an output file for processing.
	 *
	 * @param file  The path to an output file.
	 */
	public Processor to(String file) throws Exception {
		return this.to(file, null);
	}

	/**
	 * A method to set an output file for processing.
	 *
	 * @param file         The path to an output file.
	 * @param saveOptions  The saving options for the output file.
	 */
	public Processor to(String file, SaveOptions saveOptions) throws Exception {
		if (saveOptions == null) {
			// With no options given, the save format is taken from the file's extension.
			saveOptions = SaveOptionsFactory.createSaveOptions(FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(file)), file);
		}
		this.enqueueSave(new DocumentSaver(file, saveOptions));
		return this;
	}

	/**
	 * A method to set an output file for processing.
	 *
	 * @param file        The path to an output file.
	 * @param saveFormat  The format of the output file.
	 */
	public Processor to(String file, int saveFormat) throws Exception {
		SaveOptions saveOptions = SaveOptionsFactory.createSaveOptions(saveFormat, file);
		this.enqueueSave(new DocumentSaver(file, saveOptions));
		return this;
	}

	final Processor toSource(RandomAccessStream outputSource, SaveOptions saveOptions) {
		this.enqueueSave(new DocumentSaver(outputSource, saveOptions));
		return this;
	}

	/**
	 * A method to set an output stream for processing.
	 *
	 * @param stream       An output stream.
	 * @param saveOptions  The saving options for the provided output stream.
	 */
	public Processor to(OutputStream stream, SaveOptions saveOptions) {
		return this.toSource(RandomAccessStream.wrapOutputStream(stream), saveOptions);
	}

	private Processor toSourceFormat(RandomAccessStream outputSource, int saveFormat) throws Exception {
		// No file name is available, so the format has to be given explicitly.
		SaveOptions saveOptions = SaveOptionsFactory.createSaveOptions(saveFormat, null);
		this.enqueueSave(new DocumentSaver(outputSource, saveOptions));
		return this;
	}

	/**
	 * A method to set an output stream for processing.
	 *
	 * @param stream      An output stream.
	 * @param saveFormat  The format of the output stream.
	 */
	public Processor to(OutputStream stream, int saveFormat) throws Exception {
		return this.toSourceFormat(RandomAccessStream.wrapOutputStream(stream), saveFormat);
	}

	/**
	 * A method to set multiple output streams for processing.
	 *
	 * @param streams      A list of output streams.
	 * @param saveOptions  The saving options for the output streams.
	 */
	public Processor toOutput(ArrayList<OutputStream> streams, SaveOptions saveOptions) {
		return to(RandomAccessStream.wrapOutputStreams(streams), saveOptions);
	}

	/**
	 * A method to set multiple output streams for processing.
	 *
	 * @param outputSources  A list of output streams.
	 * @param saveOptions    The saving options for the output streams.
	 */
	public Processor to(ArrayList<RandomAccessStream> outputSources, SaveOptions saveOptions) {
		this.enqueueSave(new DocumentSaver(outputSources, saveOptions));
		return this;
	}

	/**
	 * A method to set multiple output streams for processing.
	 *
	 * @param streams      A list of output streams.
	 * @param saveFormat   The format of the output streams.
	 */
	public Processor toOutput(ArrayList<OutputStream> streams, int saveFormat) throws Exception {
		return this.to(RandomAccessStream.wrapOutputStreams(streams), saveFormat);
	}

	/**
	 * A method to set multiple output streams for processing.
	 *
	 * @param outputSources  A list of output streams.
	 * @param saveFormat     The format of the output streams.
	 */
	public Processor to(ArrayList<RandomAccessStream> outputSources, int saveFormat) throws Exception {
		SaveOptions saveOptions = SaveOptionsFactory.createSaveOptions(saveFormat, null);
		this.enqueueSave(new DocumentSaver(outputSources, saveOptions));
		return this;
	}

	/**
	 * A method to execute the setted processing action.
	 */
	public void execute() throws Exception {
		// Fails before any work when no input or no output has been set.
		this.checkArgumentsSet();
		this.executeCore();
	}

	protected void executeCore() throws Exception {
		// With nothing queued there is nothing to write, so the null check on mResultDocument is
		// skipped as well.
		if (this.secondarySaveQueue.size() == 0 && this.saveQueue.size() == 0) {
			return;
		}

		// Secondary outputs are written first, so they see the result document before the finish
		// step that processPrimarySaves may apply.
		this.processSecondarySaves();
		this.processPrimarySaves();
	}

	protected void checkArgumentsSet() {
		if (this.inputs.size() == 0) {
			throw new IllegalArgumentException("Input document is not specified.");
		}
		if (this.secondarySaveQueue.size() == 0 && this.saveQueue.size() == 0) {
			throw new IllegalArgumentException("Output document is not specified.");
		}
	}

	private void processSecondarySaves() throws Exception {
		if (this.mResultDocument == null) {
			throw new IllegalStateException("Result document is not initialized.");
		}

		while (this.secondarySaveQueue.size() > 0) {
			DocumentSaver saver = this.secondarySaveQueue.pop();
			saver.save(this.mResultDocument);
		}
	}

	private void processPrimarySaves() throws Exception {
		if (this.mResultDocument == null) {
			throw new IllegalStateException("Result document is not initialized.");
		}

		// Documents originally loaded with format 64 are finished once, before any primary output
		// is written.
		if (this.mResultDocument.getOriginalLoadFormat() == 64) {
			this.mResultDocument.finish();
		}

		while (this.saveQueue.size() > 0) {
			DocumentSaver saver = this.saveQueue.pop();
			saver.save(this.mResultDocument);
		}
	}

	private LoadOptions withContextDefaults(LoadOptions options) {
		// Only applies when the context has something to supply. Otherwise the caller's options,
		// possibly null, pass through unchanged. A caller-supplied options object is changed in
		// place, and values it already holds take precedence.
		if (this.context.getWarningCallback() != null || this.context.getFontSettings() != null) {
			if (options == null) {
				options = new LoadOptions();
			}
			if (options.getWarningCallback() == null) {
				options.setWarningCallback(this.context.getWarningCallback());
			}
			if (options.getFontSettings() == null) {
				options.setFontSettings(this.context.getFontSettings());
			}
		}

		return options;
	}

	private void enqueueSave(DocumentSaver saver) {
		if (FileFormatUtil.isPrimarySaveFormat(saver.getSaveOptions().getSaveFormat())) {
			this.saveQueue.push(saver);
		} else {
			this.secondarySaveQueue.push(saver);
		}
	}

	protected static String getPartFileName(String outputFileName, int index, int saveFormat) throws Exception {
		// The part index is inserted before the extension. For example, "out/report.docx" with
		// index 2 and a format whose extension is ".pdf" gives "out/report_2.pdf".
		return FileExtensions.combinePath(FileExtensions.getDirectoryName(outputFileName), FileExtensions.getNameWithoutExtension(outputFileName) + "_" + index + FileFormatUtil.saveFormatToExtension(saveFormat));
	}

	final InputDocument getInputDocument() {
		return this.inputDocument;
	}

	final ArrayList<InputDocument> getInputs() {
		return this.inputs;
	}

	final SaveStack<DocumentSaver> getSaveQueue() {
		return this.saveQueue;
	}

	final SaveStack<DocumentSaver> getSecondarySaveQueue() {
		return this.secondarySaveQueue;
	}

	private static boolean ready = false;
}
