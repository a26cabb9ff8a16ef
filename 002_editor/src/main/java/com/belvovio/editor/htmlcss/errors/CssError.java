/*
 * Pairs a CSS error message with the source span it refers to, and neither can change later. The
 * constructor rejects null, empty or whitespace-only messages with ArgumentException, while the
 * span is stored unchecked and may be null.
 */
package com.belvovio.editor.htmlcss.errors;

import com.belvovio.editor.htmlcss.util.SourceSpan;
import com.belvovio.editor.htmlcss.util.StringChecks;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public final class CssError {

  private final SourceSpan context;
  private final String message;

  public CssError(SourceSpan context, String message) {
    if (StringChecks.isNullOrWhiteSpace(message)) {
      throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Error message"), "message");
    }

    this.context = context;
    this.message = message;
  }

  public final SourceSpan getContext() {
    return context;
  }

  public final String getMessage() {
    return message;
  }
}
