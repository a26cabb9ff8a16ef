/*
 * An unchecked exception, so callers need not declare it in throws clauses. Its three constructors
 * map directly onto RuntimeException's no-argument, message and message-plus-cause forms. It adds
 * no fields or behaviour of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@DocReference(verified = true, matching = "origin", notes = "",
	ctorAlias = "", ctorName = "", ctorSignature = "", reference = "T:Aspose.Html.PlatformException")
public class PlatformException extends RuntimeException {
	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
		notes = "", ctorAlias = "", ctorName = "M:Aspose.Html.PlatformException.#ctor",
		ctorSignature = "M:Aspose.Html.PlatformException.#ctor",
		reference = "M:Aspose.Html.PlatformException.#ctor()")
	public PlatformException() {
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams",
		notes = "", ctorAlias = "M:Aspose.Html.PlatformException.#ctor(#1)",
		ctorName = "M:Aspose.Html.PlatformException.#ctor", ctorSignature = "",
		reference = "M:Aspose.Html.PlatformException.#ctor(string)")
	public PlatformException(String message) {
		// The message is stored by RuntimeException and returned by getMessage. A null message is
		// passed through as is.
		super(message);
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams",
		notes = "", ctorAlias = "M:Aspose.Html.PlatformException.#ctor(#2)",
		ctorName = "M:Aspose.Html.PlatformException.#ctor", ctorSignature = "",
		reference = "M:Aspose.Html.PlatformException.#ctor(string,Exception)")
	public PlatformException(String message, Exception exception) {
		// The cause is typed as Exception, so an Error cannot be attached through this
		// constructor. The cause is kept for getCause and appears in printed stack traces.
		super(message, exception);
	}
}
