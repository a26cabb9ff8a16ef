package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.lb;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.le;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.lt;

/**
 *         An interface for providing portable document saving capabilities.
 *         
 */
public interface DocumentSaver {
	/**
	 * Saves the current document to the specified file path.
	 * 
	 * 
	 * @param document The document.
	 * @param options The save options.
	 * @param outPath The output file path.
	 * 
	 */
	SaveResult save(Document2 document, le options, String outPath);

	/**
	 * Saves the current document to the output stream provider.
	 * 
	 * 
	 * @param document The document.
	 * @param options The save options.
	 * @param createStreamProvider The output stream provider.
	 * 
	 */
	SaveResult save(Document2 document, le options, ICreateStreamProvider createStreamProvider);

	/**
	 * Saves the current document to the specified file path.
	 * 
	 * 
	 * @param document The document.
	 * @param options The save options.
	 * @param destFileName The output file path.
	 * 
	 */
	SaveResult save(Document2 document, lb options,
	                String destFileName);

	/**
	 * Saves the current document to the output stream provider.
	 * 
	 * 
	 * @param document The document.
	 * @param options The save options.
	 * @param createStreamProvider Output stream provider.
	 * 
	 */
	SaveResult save(Document2 document, lb options,
	                ICreateStreamProvider createStreamProvider);

	/**
	 * Saves the current document to the specified file path.
	 * 
	 * 
	 * @param document The document.
	 * @param options The save options.
	 * @param destFileName The output file path.
	 * 
	 */
	SaveResult save(Document2 document, lt options,
	                String destFileName);

	/**
	 * Saves the current document to the output stream provider.
	 * 
	 * 
	 * @param document The document.
	 * @param options The save options.
	 * @param createStreamProvider Output stream provider.
	 * 
	 */
	SaveResult save(Document2 document, lt options,
	                ICreateStreamProvider createStreamProvider);
}
