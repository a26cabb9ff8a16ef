/*
 * String constants for DOM exception reporting, split into ErrorNames, holding an identifier per
 * error, and Messages, holding one readable sentence per error. Both nested classes hold only
 * public static final fields, have private constructors, and sit inside a package-private class,
 * so they are reachable only from this package.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

final class DomExceptionMessages
{
	/**
	 * Each name here has a message in Messages with the same stem, e.g. notFoundErrorName and
	 * notFoundMessage, with 22 of each; adding an error means adding to both classes.
	 */
	final static class ErrorNames
	{
		/**
		 * These are compile-time constants, so the Java compiler copies them into every class that
		 * reads them; an edited value takes effect there only once those classes are recompiled.
		 */
		public final static String hierarchyRequestErrorName = "HierarchyRequestError";
		public final static String indexSizeErrorName = "IndexSizeError";
		public final static String wrongDocumentErrorName = "WrongDocumentError";
		public final static String invalidCharacterErrorName = "InvalidCharacterError";
		public final static String noModificationAllowedErrorName = "NoModificationAllowedError";
		public final static String notFoundErrorName = "NotFoundError";
		public final static String notSupportedErrorName = "NotSupportedError";
		public final static String invalidStateErrorName = "InvalidStateError";
		public final static String syntaxErrorName = "SyntaxError";
		public final static String invalidModificationErrorName = "InvalidModificationError";
		public final static String namespaceErrorName = "NamespaceError";
		public final static String invalidAccessErrorName = "InvalidAccessError";
		public final static String securityErrorName = "SecurityError";
		public final static String networkErrorName = "NetworkError";
		public final static String abortErrorName = "AbortError";
		public final static String urlMismatchErrorName = "UrlMismatchError";
		public final static String quotaExceededErrorName = "QuotaExceededError";
		public final static String timeoutErrorName = "TimeoutError";
		public final static String invalidNodeTypeErrorName = "InvalidNodeTypeError";
		public final static String dataCloneErrorName = "DataCloneError";
		public final static String encodingErrorName = "EncodingError";
		public final static String notReadableErrorName = "NotReadableError";

		/**
		 * Private, so code outside DomExceptionMessages cannot create an instance.
		 */
		private ErrorNames()
		{
		}
	}

	/**
	 * Messages are full sentences meant to be shown as is, paired with ErrorNames by field stem.
	 */
	final static class Messages
	{
		/**
		 * Listed in the same order as ErrorNames except that the first two entries are swapped, so
		 * pair entries by field name, not by position.
		 */
		public final static String indexSizeMessage = "The index is not in the allowed range.";
		public final static String hierarchyRequestMessage = "The operation would yield an incorrect node tree.";
		public final static String wrongDocumentMessage = "The object is in the wrong document.";
		public final static String invalidCharacterMessage = "The string contains invalid characters.";
		public final static String noModificationAllowedMessage = "The object can not be modified.";
		public final static String notFoundMessage = "The object can not be found here.";
		public final static String notSupportedMessage = "The operation is not supported.";
		public final static String invalidStateMessage = "The object is in an invalid state.";
		public final static String syntaxMessage = "The string did not match the expected pattern.";
		public final static String invalidModificationMessage = "The object can not be modified in this way.";
		public final static String namespaceMessage = "The operation is not allowed by Namespaces in XML.";
		public final static String invalidAccessMessage = "The object does not support the operation or argument.";
		public final static String securityMessage = "The operation is insecure.";
		public final static String networkMessage = "A network error occurred.";
		public final static String abortMessage = "The operation was aborted.";
		public final static String urlMismatchMessage = "The given URL does not match another URL.";
		public final static String quotaExceededMessage = "The quota has been exceeded.";
		public final static String timeoutMessage = "The operation timed out.";
		public final static String invalidNodeTypeMessage = "The supplied node is incorrect or has an incorrect ancestor for this operation";
		public final static String dataCloneMessage = "The object can not be cloned.";
		public final static String encodingMessage = "The encoding operation (either encoded or decoding) failed.";
		public final static String notReadableMessage = "The I/O read operation failed.";

		/**
		 * Private for the same reason as the ErrorNames constructor.
		 */
		private Messages()
		{
		}
	}
}
