/*
 * Builds, but does not throw, the exception objects for script-style errors and DOM errors, chosen
 * by name. Each public method passes a fixed name to a private builder. The builder looks the name
 * up in exceptionNames and switches on its position to pick the concrete error class. DOM errors
 * also get a default message from a name-to-text dictionary, which the static initializer fills
 * once at class load. Callers throw the result themselves, as the CSS value classes do with
 * createNotSupportedError and createInvalidAccessError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exceptions2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMAbortError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMDataCloneError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMDataError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMConstraintError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMEncodingError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMHierarchyRequestError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMIndexSizeError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMInUseAttributeError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMInvalidAccessError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMInvalidCharacterError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMInvalidExpressionError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMInvalidModificationError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMInvalidNodeTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMInvalidStateError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMNamespaceError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMNetworkError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMNoModificationAllowedError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMNotAllowedError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMNotFoundError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMNotReadableError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMNotSupportedError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMOperationError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMQuotaExceededError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMReadOnlyError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMSecurityError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMSyntaxError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMTimeoutError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMTransactionInactiveError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMTypeMismatchError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMURLMismatchError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMUnknownError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMVersionError;
import com.belvovio.editor.internal.c.a.pd.internal.domerrors.DOMWrongDocumentError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsEvalError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsRangeError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsReferenceError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsUriError;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class DOMExceptionFactory
{
	/**
	 * A name's position in this list is the code both switches dispatch on. Entries 0 to 4 are the
	 * script errors handled by createErrorWithMessage, and entries 3 and 5 to 37 are the DOM
	 * errors handled by createDOMExceptionWithMessage. Inserting, removing or reordering a name
	 * shifts every later code and sends it to the wrong case, so the switch labels must change
	 * along with the list.
	 */
	private final static KeywordTable exceptionNames = new KeywordTable(
		"EvalError", //
		"RangeError", //
		"ReferenceError", //
		"TypeError", //
		"URIError", //
		"IndexSizeError", //
		"HierarchyRequestError", //
		"WrongDocumentError", //
		"InvalidCharacterError", //
		"NoModificationAllowedError", //
		"NotFoundError", //
		"NotSupportedError", //
		"InUseAttributeError", //
		"InvalidStateError", //
		"SyntaxError", //
		"InvalidModificationError", //
		"NamespaceError", //
		"SecurityError", //
		"NetworkError", //
		"AbortError", //
		"URLMismatchError", //
		"QuotaExceededError", //
		"TimeoutError", //
		"InvalidNodeTypeError", //
		"DataCloneError", //
		"EncodingError", //
		"NotReadableError", //
		"UnknownError", //
		"ConstraintError", //
		"DataError", //
		"TransactionInactiveError", //
		"ReadOnlyError", //
		"VersionError", //
		"OperationError", //
		"NotAllowedError", //
		"InvalidExpressionError", //
		"InvalidAccessError", //
		"TypeMismatchError");

	/**
	 * Maps an error name to its default message text. It is assigned by the static initializer and
	 * afterwards only read, by lookupMessage.
	 */
	private static Dictionary2<String, String> messages;

	/**
	 * The script-style creators pass an empty message and yield the Js error classes rather than
	 * DOM exceptions.
	 */
	public static SystemException2 createEvalError()
	{
		return createError("EvalError");
	}

	public static SystemException2 createRangeError()
	{
		return createError("RangeError");
	}

	public static SystemException2 createReferenceError()
	{
		return createError("ReferenceError");
	}

	public static SystemException2 createTypeError()
	{
		return createError("TypeError");
	}

	/**
	 * Builds the same JsTypeError as the no-argument form, but with the caller's string as its
	 * message instead of an empty one.
	 */
	public static SystemException2 createTypeError(String messageKey)
	{
		return createErrorWithMessage("TypeError", messageKey);
	}

	public static SystemException2 createURIError()
	{
		return createError("URIError");
	}

	/**
	 * From here on each creator builds a DOM exception whose message comes from the messages
	 * dictionary; for example, createIndexSizeError gives a DOMIndexSizeError carrying The index
	 * is not in the allowed range.
	 */
	public static SystemException2 createIndexSizeError()
	{
		return createDOMException("IndexSizeError");
	}

	public static SystemException2 createHierarchyRequestError()
	{
		return createDOMException("HierarchyRequestError");
	}

	public static SystemException2 createWrongDocumentError()
	{
		return createDOMException("WrongDocumentError");
	}

	public static SystemException2 createInvalidCharacterError()
	{
		return createDOMException("InvalidCharacterError");
	}

	public static SystemException2 createNoModificationAllowedError()
	{
		return createDOMException("NoModificationAllowedError");
	}

	public static SystemException2 createNotFoundError()
	{
		return createDOMException("NotFoundError");
	}

	/**
	 * FunctionValue and TextValue throw this from setCSSText.
	 */
	public static SystemException2 createNotSupportedError()
	{
		return createDOMException("NotSupportedError");
	}

	public static SystemException2 createInUseAttributeError()
	{
		return createDOMException("InUseAttributeError");
	}

	public static SystemException2 createInvalidStateError()
	{
		return createDOMException("InvalidStateError");
	}

	public static SystemException2 createSyntaxError()
	{
		return createDOMException("SyntaxError");
	}

	public static SystemException2 createInvalidModificationError()
	{
		return createDOMException("InvalidModificationError");
	}

	public static SystemException2 createNamespaceError()
	{
		return createDOMException("NamespaceError");
	}

	public static SystemException2 createSecurityError()
	{
		return createDOMException("SecurityError");
	}

	public static SystemException2 createNetworkError()
	{
		return createDOMException("NetworkError");
	}
	
	/**
	 * Unlike the no-argument overload, the caller's text replaces the dictionary message, and the
	 * result is typed as DOMException.
	 */
	public static DOMException createNetworkError(String message)
	{
		return createDOMExceptionWithMessage("NetworkError", message);
	}
	
	public static SystemException2 createAbortError()
	{
		return createDOMException("AbortError");
	}

	public static SystemException2 createURLMismatchError()
	{
		return createDOMException("URLMismatchError");
	}

	public static SystemException2 createQuotaExceededError()
	{
		return createDOMException("QuotaExceededError");
	}

	public static SystemException2 createTimeoutError()
	{
		return createDOMException("TimeoutError");
	}

	public static SystemException2 createInvalidNodeTypeError()
	{
		return createDOMException("InvalidNodeTypeError");
	}

	public static SystemException2 createDataCloneError()
	{
		return createDOMException("DataCloneError");
	}

	public static SystemException2 createEncodingError()
	{
		return createDOMException("EncodingError");
	}

	public static SystemException2 createNotReadableError()
	{
		return createDOMException("NotReadableError");
	}

	public static SystemException2 createUnknownError()
	{
		return createDOMException("UnknownError");
	}

	public static SystemException2 createConstraintError()
	{
		return createDOMException("ConstraintError");
	}

	public static SystemException2 createDataError()
	{
		return createDOMException("DataError");
	}

	public static SystemException2 createTransactionInactiveError()
	{
		return createDOMException("TransactionInactiveError");
	}

	public static SystemException2 createReadOnlyError()
	{
		return createDOMException("ReadOnlyError");
	}

	public static SystemException2 createVersionError()
	{
		return createDOMException("VersionError");
	}

	public static SystemException2 createOperationError()
	{
		return createDOMException("OperationError");
	}

	public static SystemException2 createNotAllowedError()
	{
		return createDOMException("NotAllowedError");
	}

	/**
	 * Shares the TypeError name with createTypeError but goes through the DOM path. It therefore
	 * yields a DOMTypeError carrying the dictionary text for TypeError, not a JsTypeError.
	 */
	public static SystemException2 createTypeErrorWithDescription()
	{
		return createDOMException("TypeError");
	}
	

	public static SystemException2 createInvalidExpressionError()
	{
		return createDOMException("InvalidExpressionError");
	}

	public static SystemException2 createTypeMismatchError()
	{
		return createDOMException("TypeMismatchError");
	}

	/**
	 * NumericValue and RectValue throw this from setCSSText to refuse text changes.
	 */
	public static SystemException2 createInvalidAccessError()
	{
		return createDOMException("InvalidAccessError");
	}

	/**
	 * Script errors built without a message get the empty string.
	 */
	private static com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error createError(String exceptionName)
	{
		return createErrorWithMessage(exceptionName, StringUtil.empty);
	}

	private static com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error createErrorWithMessage(String exceptionName, String messageKey)
	{
		// Only codes 0 to 4 have a case here, so passing a DOM name such as IndexSizeError gives
		// code 5 and reaches the default branch.
		int code = DOMExceptionFactory.exceptionNames.indexOf (exceptionName);
		switch (code)
		{
		case 0:
			return new JsEvalError(messageKey);
		case 1:
			return new JsRangeError(messageKey);
		case 2:
			return new JsReferenceError(messageKey);
		case 3:
			return new JsTypeError(messageKey);
		case 4:
			return new JsUriError(messageKey);
		default:
			// The exception is thrown, not returned, so a bad name fails at the factory call
			// instead of producing an error object.
			throw new ArgumentException2("Unknown exception name.", "exceptionName");
		}
	}

	/**
	 * The public entry for building a DOM exception by name. The default message is looked up
	 * first, and then the name is resolved by position. A script-only name such as EvalError finds
	 * no message and then throws in the switch.
	 */
	public static SystemException2 createDOMException(String exceptionName)
	{
		String messageKey = DOMExceptionFactory.lookupMessage(exceptionName);

		return createDOMExceptionWithMessage(exceptionName, messageKey);
	}

	private static DOMException createDOMExceptionWithMessage(String exceptionName, String messageKey)
	{
		// Codes 0, 1, 2 and 4 have no case and fall to the default; TypeError at 3 is the one name
		// that both builders accept.
		int code = DOMExceptionFactory.exceptionNames.indexOf(exceptionName);
		switch (code)
		{
		case 3:
			return new DOMTypeError(messageKey);
		case 5:
			return new DOMIndexSizeError(messageKey);
		case 6:
			return new DOMHierarchyRequestError(messageKey);
		case 7:
			return new DOMWrongDocumentError(messageKey);
		case 8:
			return new DOMInvalidCharacterError(messageKey);
		case 9:
			return new DOMNoModificationAllowedError(messageKey);
		case 10:
			return new DOMNotFoundError(messageKey);
		case 11:
			return new DOMNotSupportedError(messageKey);
		case 12:
			return new DOMInUseAttributeError(messageKey);
		case 13:
			return new DOMInvalidStateError(messageKey);
		case 14:
			return new DOMSyntaxError(messageKey);
		case 15:
			return new DOMInvalidModificationError(messageKey);
		case 16:
			return new DOMNamespaceError(messageKey);
		case 17:
			return new DOMSecurityError(messageKey);
		case 18:
			return new DOMNetworkError(messageKey);
		case 19:
			return new DOMAbortError(messageKey);
		case 20:
			return new DOMURLMismatchError(messageKey);
		case 21:
			return new DOMQuotaExceededError(messageKey);
		case 22:
			return new DOMTimeoutError(messageKey);
		case 23:
			return new DOMInvalidNodeTypeError(messageKey);
		case 24:
			return new DOMDataCloneError(messageKey);
		case 25:
			return new DOMEncodingError(messageKey);
		case 26:
			return new DOMNotReadableError(messageKey);
		case 27:
			return new DOMUnknownError(messageKey);
		case 28:
			return new DOMConstraintError(messageKey);
		case 29:
			return new DOMDataError(messageKey);
		case 30:
			return new DOMTransactionInactiveError(messageKey);
		case 31:
			return new DOMReadOnlyError(messageKey);
		case 32:
			return new DOMVersionError(messageKey);
		case 33:
			return new DOMOperationError(messageKey);
		case 34:
			return new DOMNotAllowedError(messageKey);
		case 35:
			return new DOMInvalidExpressionError(messageKey);
		case 36:
			return new DOMInvalidAccessError(messageKey);
		case 37:
			return new DOMTypeMismatchError(messageKey);
		default:
			throw new ArgumentException2("Unknown exception name.", "exceptionName");
		}
	}

	private static String lookupMessage(String exceptionName)
	{
		// A name without an entry gets the empty string instead of failing, so the builder's
		// switch alone decides whether the name is valid. Every name the DOM switch accepts has an
		// entry.
		if (messages.containsKey(exceptionName))
		{
			return messages.get_Item(exceptionName);
		}
		else
		{
			return StringUtil.empty;
		}
	}

	/**
	 * Keys must be spelled exactly as in exceptionNames, since lookupMessage uses the exception
	 * name itself as the key; a key spelled differently would give the empty message.
	 */
	private static Dictionary2<String, String> buildMessages()
	{
		Dictionary2<String, String> d = new Dictionary2();

		d.addItem("IndexSizeError", "The index is not in the allowed range.");
		d.addItem("HierarchyRequestError", "The operation would yield an incorrect node tree.");
		d.addItem("WrongDocumentError", "The object is in the wrong document.");
		d.addItem("InvalidCharacterError", "The string contains invalid characters.");
		d.addItem("NoModificationAllowedError", "The object can not be modified.");
		d.addItem("NotFoundError", "The object can not be found here.");
		d.addItem("InUseAttributeError", "The attribute is in use.");
		d.addItem("InvalidStateError", "The object is in an invalid state.");
		d.addItem("NotSupportedError", "The operation is not supported.");
		d.addItem("SyntaxError", "The string did not match the expected pattern.");
		d.addItem("InvalidModificationError", "The object can not be modified in this way.");
		d.addItem("NamespaceError", "The operation is not allowed by Namespaces in XML.");
		d.addItem("SecurityError", "The operation is insecure.");
		d.addItem("NetworkError", "A network error occurred.");
		d.addItem("AbortError", "The operation was aborted.");
		d.addItem("URLMismatchError", "The given URL does not match another URL.");
		d.addItem("QuotaExceededError", "The quota has been exceeded.");
		d.addItem("TimeoutError", "The operation timed out.");
		d.addItem("InvalidNodeTypeError", "The supplied node is incorrect or has an incorrect ancestor for this operation.");
		d.addItem("DataCloneError", "The object can not be cloned.");
		d.addItem("EncodingError", "The encoding operation (either encoded or decoding) failed.");
		d.addItem("NotReadableError", "The I/O read operation failed.");
		d.addItem("UnknownError", "The operation failed for an unknown transient reason (e.g. out of memory).");
		d.addItem("ConstraintError", "A mutation operation in a transaction failed because a constraint was not satisfied.");
		d.addItem("DataError", "Provided data is inadequate.");
		d.addItem("TransactionInactiveError", "A request was placed against a transaction which is currently not active, or which is finished.");
		d.addItem("ReadOnlyError", "The mutating operation was attempted in a 'readonly' transaction.");
		d.addItem("VersionError", "An attempt was made to open a database using a lower version than the existing version.");
		d.addItem("OperationError", "The operation failed for an operation-specific reason.");
		// The pieces are joined end to end, so each piece after the first starts with its own
		// space.
		d.addItem("NotAllowedError", StringUtil.concat (new String []{
			"The request is not allowed by the user agent or the platform in the current context,",
			" possibly because the user denied permission."}));

		d.addItem("DOMStringSizeError", "The specified range of text does not fit into a DOMString.");
		d.addItem("NoDataAllowedError", "Data is specified for a Node which does not support data.");
		d.addItem("InvalidAccessError", "A parameter or an operation is not supported by the underlying object.");
		d.addItem("ValidationError", StringUtil.concat (new String []{
			"A call to a method such as insertBefore or removeChild would make the Node invalid",
			" with respect to 'partial validity', this exception would be raised and the operation",
			" would not be done. This code is used in [DOM Level 3 Validation]. Refer to this specification",
			" for further information."}));
		d.addItem("TypeMismatchError", StringUtil.concat (new String []{
			"The type of an object is incompatible with the expected type of the parameter",
			" associated to the object."}));

		// Read by createTypeErrorWithDescription and any other createDOMException call with
		// TypeError. The script-style createTypeError never consults the dictionary.
		d.addItem("TypeError", "The expression cannot be converted to return the specified type.");
		d.addItem("InvalidExpressionError", "Not a legal XPath expression.");

		return d;
	}

	/**
	 * Runs once when the class is initialized, before any outside call to a create method can
	 * reach lookupMessage, which needs messages to be non-null.
	 */
	static
	{
		DOMExceptionFactory.messages = DOMExceptionFactory.buildMessages();
	}
}
