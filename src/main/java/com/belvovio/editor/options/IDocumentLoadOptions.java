package com.belvovio.editor.options;

import com.belvovio.editor.utils.common.Public;

/**
 * Common document load options
 */
public interface IDocumentLoadOptions {
  /**
   * Checks if the options is applicable for the provided document.
   *
   * @return True if options are applicable to a document and false otherwise.
   */
  @Public
  Boolean isValid();
}
