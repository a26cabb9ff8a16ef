/*
 * Wraps a document and hands out its text measurer and a bounds calculator; the calculator is
 * created on the first getCache call and that same instance is returned on later calls.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.Document2;

final class DocumentContext {
  private DocumentBase document;

  private BoundsCalculator cache;

  DocumentContext(DocumentBase document) {
    this.document = document;
  }

  final DocumentBase getDocument() {
    return document;
  }

  final Document2 getDocumentState() {
    return document.getTextMeasurer();
  }

  final BoundsCalculator getCache() {
    if (cache == null) {
      cache = new BoundsCalculator();
    }
    return cache;
  }
}
