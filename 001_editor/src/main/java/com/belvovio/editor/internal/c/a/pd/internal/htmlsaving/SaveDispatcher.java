package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.lb;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.le;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.lt;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.lu;

/**
 *         An interface for providing portable document saving capabilities.
 *         
 */
public interface SaveDispatcher {
	/**
	 * Saves the current document to the specified file path.
	 * 
	 * @param document The document.
	 * @param saveOptions The save options.
	 * @param outPath The output file path.
	 * 
	 */
	SaveResult save(HTMLDocument document, lb saveOptions,
	                String outPath);

	/**
	 * Saves the current document to the specified file path.
	 * 
	 * @param sampleDocument A sample document.
	 * @param saveOptions The save options.
	 * @param outPath The output file path.
	 * 
	 */
	SaveResult save(DocumentLoader sampleDocument,
	                lb saveOptions, String outPath);

	/**
	 * Saves the current document to the output stream provider.
	 * 
	 * @param sampleDocument A sample document.
	 * @param saveOptions The save options.
	 * @param createStreamProvider Output stream provider.
	 * 
	 */
	SaveResult save(DocumentLoader sampleDocument,
	                lb saveOptions,
	                ICreateStreamProvider createStreamProvider);

	/**
	 * Saves the current document to the MHTML document format.
	 * 
	 * @param document The document.
	 * @param saveOptions The save options.
	 * @param outPath The output path.
	 * 
	 */
	SaveResult save(HTMLDocument document, MHTMLSaveOptions saveOptions,
	                String outPath);

	/**
	 * Saves the current document to the MHTML document format.
	 * 
	 * @param sampleDocument A sample document.
	 * @param saveOptions The save options.
	 * @param outPath The output path.
	 * 
	 */
	SaveResult save(DocumentLoader sampleDocument,
	                MHTMLSaveOptions saveOptions, String outPath);

	/**
	 * Saves the current document to the markdown format.
	 * 
	 * @param document The document.
	 * @param saveOptions The save options.
	 * @param outPath The output path.
	 * 
	 */
	SaveResult save(HTMLDocument document,
	                MarkdownSaveOptions saveOptions, String outPath);

	/**
	 * Saves the current document to the markdown format.
	 * 
	 * @param sampleDocument A sample document.
	 * @param saveOptions The save options.
	 * @param outPath The output path.
	 * 
	 */
	SaveResult save(DocumentLoader sampleDocument,
	                MarkdownSaveOptions saveOptions, String outPath);

	/**
	 * Saves the current document to the specified output path.
	 * 
	 * @param document The document.
	 * @param saveOptions The save options.
	 * @param outPath The output path.
	 * 
	 */
	SaveResult save(HTMLDocument document, lu saveOptions,
	                String outPath);

	/**
	 * Saves the current document to the specified output path.
	 * 
	 * @param sampleDocument A sample document.
	 * @param saveOptions The save options.
	 * @param outPath The output path.
	 * 
	 */
	SaveResult save(DocumentLoader sampleDocument,
	                lu saveOptions, String outPath);

	/**
	 * Saves the current document to the specified file path.
	 * 
	 * 
	 * @param document The document.
	 * @param options The save options.
	 * @param outPath The output file path.
	 * 
	 */
	SaveResult save(HTMLDocument document, le options, String outPath);

	/**
	 * Saves the current document to the specified file path.
	 * 
	 * 
	 * @param sampleDocument A sample document.
	 * @param saveOptions The save options.
	 * @param outPath The output file path.
	 * 
	 */
	SaveResult save(DocumentLoader sampleDocument, le saveOptions, String outPath);

	/**
	 * Saves the current document to the output stream provider.
	 * 
	 * 
	 * @param sampleDocument A sample {@link DocumentLoader document}.
	 * @param saveOptions The save options.
	 * @param createStreamProvider The output stream provider.
	 * 
	 */
	SaveResult save(DocumentLoader sampleDocument, le saveOptions, ICreateStreamProvider createStreamProvider);

	/**
	 * Saves the current document to the specified file path.
	 * 
	 * 
	 * @param document The document.
	 * @param saveOptions The save options.
	 * @param destFileName The output file path.
	 * 
	 */
	SaveResult save(HTMLDocument document, lt saveOptions, String destFileName);

	/**
	 * Saves the current document to the specified file path.
	 * 
	 * 
	 * @param sampleDocument A sample document.
	 * @param saveOptions The save options.
	 * @param destFileName The output file path.
	 * 
	 */
	SaveResult save(DocumentLoader sampleDocument, lt saveOptions, String destFileName);

	/**
	 * Saves the current document to the output stream provider.
	 * 
	 * 
	 * @param sampleDocument A sample document.
	 * @param saveOptions The save options.
	 * @param createStreamProvider The output stream provider.
	 * 
	 */
	SaveResult save(DocumentLoader sampleDocument, lt saveOptions, ICreateStreamProvider createStreamProvider);
}
