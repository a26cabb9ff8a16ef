/*
 * Builds and throws the errors used by the DOM and script layers: DOMException instances carrying
 * a numeric code, an error name and a message, plus script error types (eval, range, reference,
 * type, URI) and argument exceptions. Every DOM thrower funnels into a small core.
 * createDOMException keeps a cause, createFormattedDOMException runs the message through
 * Strings.format, and throwDOMExceptionWithCode and throwFormattedDOMExceptionWithCode throw what
 * those two build. The named helpers fix the code, name and message; names that have no numeric
 * DOM code pass 0. No state is shared, and methods declared to return a generic T never return
 * normally, since T only lets a caller throw from inside an expression or a return statement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsEvalError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsRangeError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsReferenceError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsUriError;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Creates and throws DOM exceptions and script errors with their standard codes, names and messages.
 */
@ApiMember
@ApiStatic
@DocReference(name = "T:Aspose.Html.ExceptionHelper")
public class ExceptionHelper {
    /**
     * Only builder here that attaches a cause. It returns the exception instead of throwing it, so
     * the caller decides when to throw. throwDOMExceptionWithCode and createUnknownError both
     * obtain their exceptions from it, which is why the cause survives along those paths.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.CreateDOMException(ushort,string,string,Exception)")
    public static DOMException createDOMException(int code, String name, String message, Exception cause) {
        return new DOMException(code, name, message, cause);
    }


    /**
     * Formats message with args first, then uses the three-argument DOMException constructor, so
     * no exception built through this path carries a cause. Every code-taking thrower that accepts
     * args ends up here.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.CreateDOMException(ushort,string,string,object[])")
    public static DOMException createFormattedDOMException(int code, String name, String message, Object... args) {
        return new DOMException(code, name, Strings.format(message, args));
    }


    /**
     * Returns rather than throws. Code 19 is the DOM code for NetworkError, and the name and
     * message match throwNetworkError, so a created and a thrown network error look the same.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.CreateNetworkError()")
    public static DOMException createNetworkError() {
        return createFormattedDOMException(19, "NetworkError", "A network error occurred.", new Object[0]);
    }


    /**
     * Same code and name as createNetworkError, but with a caller-supplied message that is filled
     * with args by createFormattedDOMException.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.CreateNetworkError(string,object[])")
    public static DOMException createFormattedNetworkError(String message, Object... args) {
        return createFormattedDOMException(19, "NetworkError", message, args);
    }


    /**
     * Code 12 is the DOM code for SyntaxError. The name and message match throwSyntaxError and
     * throwSyntaxErrorValue, so all three report identically.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.CreateSyntaxError()")
    public static DOMException createSyntaxError() {
        return createFormattedDOMException(12, "SyntaxError", "The string did not match the expected pattern.", new Object[0]);
    }


    /**
     * UnknownError has no numeric DOM code, hence 0. The cause is kept because this goes through
     * createDOMException instead of the formatting builder.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.CreateUnknownError(Exception)")
    public static DOMException createUnknownError(Exception cause) {
        return createDOMException(0, "UnknownError", "The operation failed for an unknown transient reason (e.g. out of memory).", cause);
    }


    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowAbortError()")
    public static void throwAbortError() {
        // Code 20 is the DOM code for AbortError. The call runs throwDOMExceptionFormattedCode,
        // then throwFormattedDOMExceptionWithCode, then createFormattedDOMException, and ends in a
        // throw.
        throwDOMExceptionFormattedCode(20, "AbortError", "The operation was aborted.", new Object[0]);
    }


    /**
     * Always throws InvalidOperationException2 with the given message. returnType only binds T, so
     * a caller can write "return throwArgumentExceptionForType(Foo.class, msg);" in a method that
     * returns Foo.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowArgumentException(string)")
    public static <T> T throwArgumentExceptionForType(Class<T> returnType, String message) {
        throw new InvalidOperationException2(message);
    }


    /**
     * Throws the same InvalidOperationException2 as throwArgumentExceptionForType, for use as a
     * plain statement.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowArgumentException(string)")
    public static void throwArgumentException(String message) {
        throw new InvalidOperationException2(message);
    }


    /**
     * Unlike the single-argument overloads, this throws ArgumentException instead of
     * InvalidOperationException2.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowArgumentException(string,string)")
    public static void throwNamedArgumentException(String message, String argumentName) {
        // argumentName travels with the message into ArgumentException (ParamName).
        throw new ArgumentException(message, argumentName);
    }


    /**
     * ConstraintError has no numeric code. The call runs throwDOMExceptionFormatted, then
     * throwFormattedDOMException, then throwFormattedDOMExceptionWithCode with code 0, then
     * createFormattedDOMException.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowConstraintError()")
    public static void throwConstraintError() {
        throwDOMExceptionFormatted("ConstraintError", "A mutation operation in a transaction failed because a constraint was not satisfied.",
                new Object[0]);
    }


    /**
     * Statement form of throwGenericDOMException. The cause reaches the DOMException through
     * createDOMException.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMException(string,string,Exception)")
    public static void throwDOMExceptionWithCause(String name, String message, Exception cause) {
        throwGenericDOMException(name, message, cause);
    }


    /**
     * Fixes the code at 0 for errors identified only by name, and keeps the cause. T only lets
     * callers use the call in a return statement.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMException(string,string,Exception)")
    public static <T> T throwGenericDOMException(String name, String message, Exception cause) {
        return throwDOMExceptionWithCode(0, name, message, cause);
    }


    /**
     * Fixes the code at 0 like throwGenericDOMException, but formats the message with args and
     * attaches no cause.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMException(string,string,object[])")
    public static <T> T throwFormattedDOMException(String name, String message, Object... args) {
        return throwFormattedDOMExceptionWithCode(0, name, message, args);
    }


    /**
     * Statement form used by every name-only helper below (DataError, EncodingError,
     * NotAllowedError and others), all of which end with code 0.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMException(string,string,object[])")
    public static void throwDOMExceptionFormatted(String name, String message, Object... args) {
        throwFormattedDOMException(name, message, args);
    }


    /**
     * Statement form of throwDOMExceptionWithCode for callers that supply their own code together
     * with a cause.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMException(ushort,string,string,Exception)")
    public static void throwDOMExceptionCode(int code, String name, String message, Exception cause) {
        throwDOMExceptionWithCode(code, name, message, cause);
    }


    /**
     * Throws whatever createDOMException builds, so the code, name, message and cause pass through
     * unchanged. It is declared to return T so that throwGenericDOMException can return its
     * result.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMException(ushort,string,string,Exception)")
    public static <T> T throwDOMExceptionWithCode(int code, String name, String message, Exception cause) {
        throw createDOMException(code, name, message, cause);
    }


    /**
     * The message is formatted here with args and then handed to createFormattedDOMException with
     * an empty argument array, which passes it through Strings.format again before constructing
     * the exception.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMException(ushort,string,string,object[])")
    public static <T> T throwFormattedDOMExceptionWithCode(int code, String name, String message, Object... args) {
        throw createFormattedDOMException(code, name, Strings.format(message, args), new Object[0]);
    }


    /**
     * Statement form through which most named helpers with a numeric DOM code throw.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMException(ushort,string,string,object[])")
    public static void throwDOMExceptionFormattedCode(int code, String name, String message, Object... args) {
        throwFormattedDOMExceptionWithCode(code, name, message, args);
    }


    /**
     * Code 2 is the DOM code for DOMStringSizeError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMStringSizeError()")
    public static void throwDOMStringSizeError() {
        throwDOMExceptionFormattedCode(2, "DOMStringSizeError", "Deprecated. The specified range of text does not fit into a DOMString.",
                new Object[0]);
    }


    /**
     * Code 52 with the name TypeError yields a DOMException, not the JsTypeError that
     * throwTypeError throws. 52 is the XPath exception code that sits next to
     * InvalidExpressionError's 51.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDOMTypeError()")
    public static void throwDOMTypeError() {
        throwDOMExceptionFormattedCode(52, "TypeError", "The expression cannot be converted to return the specified type.", new Object[0]);
    }


    /**
     * Code 25 is the DOM code for DataCloneError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDataCloneError()")
    public static void throwDataCloneError() {
        throwDOMExceptionFormattedCode(25, "DataCloneError", "The object can not be cloned.\t", new Object[0]);
    }


    /**
     * Name-only error, so it is thrown with code 0 through throwDOMExceptionFormatted.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowDataError()")
    public static void throwDataError() {
        throwDOMExceptionFormatted("DataError", "Provided data is inadequate.", new Object[0]);
    }


    /**
     * Name-only error, thrown with code 0.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowEncodingError()")
    public static void throwEncodingError() {
        throwDOMExceptionFormatted("EncodingError", "The encoding operation (either encoded or decoding) failed.", new Object[0]);
    }


    /**
     * Script errors are separate exception types, not DOMException. They carry only the formatted
     * message, with no code or name.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowEvalError(string,object[])")
    public static void throwEvalError(String message, Object... args) {
        throw new JsEvalError(Strings.format(message, args));
    }


    /**
     * Code 3 is the DOM code for HierarchyRequestError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowHierarchyRequestError()")
    public static void throwHierarchyRequestError() {
        throwDOMExceptionFormattedCode(3, "HierarchyRequestError", "The operation would yield an incorrect node tree.", new Object[0]);
    }


    /**
     * Code 10 is the DOM code for InUseAttributeError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowInUseAttributeError()")
    public static void throwInUseAttributeError() {
        throwDOMExceptionFormattedCode(10, "InUseAttributeError", "The attribute is in use.", new Object[0]);
    }


    /**
     * Code 1 is the DOM code for IndexSizeError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowIndexSizeError()")
    public static void throwIndexSizeError() {
        throwDOMExceptionFormattedCode(1, "IndexSizeError", "Deprecated. The index is not in the allowed range", new Object[0]);
    }


    /**
     * Value-returning twin of throwInvalidAccessError with the same code 15, name and message,
     * usable in a return statement.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowInvalidAccessError()")
    public static <T> T throwInvalidAccessErrorValue() {
        return throwFormattedDOMExceptionWithCode(15, "InvalidAccessError",
                "Deprecated. Use TypeError for invalid arguments, 'NotSupportedError' DOMException for unsupported operations, and 'NotAllowedError' DOMException for denied requests instead.",
                new Object[0]);
    }


    /**
     * Statement form with code 15. It shares its text with throwInvalidAccessErrorValue, so
     * editing one message should be mirrored in the other.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowInvalidAccessError()")
    public static void throwInvalidAccessError() {
        throwDOMExceptionFormattedCode(15, "InvalidAccessError",
                "Deprecated. Use TypeError for invalid arguments, 'NotSupportedError' DOMException for unsupported operations, and 'NotAllowedError' DOMException for denied requests instead.",
                new Object[0]);
    }


    /**
     * Code 5 is the DOM code for InvalidCharacterError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowInvalidCharacterError()")
    public static void throwInvalidCharacterError() {
        throwDOMExceptionFormattedCode(5, "InvalidCharacterError", "The string contains invalid characters.", new Object[0]);
    }


    /**
     * Code 51 is the XPath exception code for an invalid expression, outside the core DOM code
     * range.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowInvalidExpressionError()")
    public static void throwInvalidExpressionError() {
        throwDOMExceptionFormattedCode(51, "InvalidExpressionError",
                "The expression has a syntax error or otherwise is not a legal expression according to the rules of the specific XPathEvaluator or contains specialized extension functions or variables not supported by this implementation.",
                new Object[0]);
    }


    /**
     * Code 13 is the DOM code for InvalidModificationError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowInvalidModificationError()")
    public static void throwInvalidModificationError() {
        throwDOMExceptionFormattedCode(13, "InvalidModificationError", "The object can not be modified in this way.", new Object[0]);
    }


    /**
     * Code 24 is the DOM code for InvalidNodeTypeError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowInvalidNodeTypeError()")
    public static void throwInvalidNodeTypeError() {
        throwDOMExceptionFormattedCode(24, "InvalidNodeTypeError",
                "The supplied node is incorrect or has an incorrect ancestor for this operation.", new Object[0]);
    }


    /**
     * Code 11 is the DOM code for InvalidStateError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowInvalidStateError()")
    public static void throwInvalidStateError() {
        throwDOMExceptionFormattedCode(11, "InvalidStateError", "The object is in an invalid state.", new Object[0]);
    }


    /**
     * Formats message with args before delegating, so the argument array passed on is empty. The
     * code and name stay the same as in throwInvalidStateError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowInvalidStateError(string,object[])")
    public static void throwFormattedInvalidStateError(String message, Object... args) {
        throwDOMExceptionFormattedCode(11, "InvalidStateError", Strings.format(message, args), new Object[0]);
    }


    /**
     * Value-returning twin of throwNamespaceError with code 14, for use in a return statement.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNamespaceError()")
    public static <T> T throwNamespaceErrorValue() {
        return throwFormattedDOMExceptionWithCode(14, "NamespaceError", "The operation is not allowed by Namespaces in XML. ", new Object[0]);
    }


    /**
     * Statement form with code 14. Its message text, including the trailing space, matches
     * throwNamespaceErrorValue.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNamespaceError()")
    public static void throwNamespaceError() {
        throwDOMExceptionFormattedCode(14, "NamespaceError", "The operation is not allowed by Namespaces in XML. ", new Object[0]);
    }


    /**
     * Throws the same code, name and message that createNetworkError returns.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNetworkError()")
    public static void throwNetworkError() {
        throwDOMExceptionFormattedCode(19, "NetworkError", "A network error occurred.", new Object[0]);
    }


    /**
     * Formats before delegating, like throwFormattedInvalidStateError, and keeps code 19.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNetworkError(string,object[])")
    public static void throwFormattedNetworkError(String message, Object... args) {
        throwDOMExceptionFormattedCode(19, "NetworkError", Strings.format(message, args), new Object[0]);
    }


    /**
     * Code 6 is the DOM code for NoDataAllowedError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNoDataAllowedError()")
    public static void throwNoDataAllowedError() {
        throwDOMExceptionFormattedCode(6, "NoDataAllowedError", "Deprecated. If data is specified for a Node which does not support data.",
                new Object[0]);
    }


    /**
     * Code 7 is the DOM code for NoModificationAllowedError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNoModificationAllowedError()")
    public static void throwNoModificationAllowedError() {
        throwDOMExceptionFormattedCode(7, "NoModificationAllowedError", "The object can not be modified.", new Object[0]);
    }


    /**
     * Name-only error, thrown with code 0.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNotAllowedError()")
    public static void throwNotAllowedError() {
        throwDOMExceptionFormatted("NotAllowedError",
                "The request is not allowed by the user agent or the platform in the current context, possibly because the user denied permission.",
                new Object[0]);
    }


    /**
     * Code 8 is the DOM code for NotFoundError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNotFoundError()")
    public static void throwNotFoundError() {
        throwDOMExceptionFormattedCode(8, "NotFoundError", "The object can not be found here.", new Object[0]);
    }


    /**
     * Name-only error, thrown with code 0.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNotReadableError()")
    public static void throwNotReadableError() {
        throwDOMExceptionFormatted("NotReadableError", "The I/O read operation failed.", new Object[0]);
    }


    /**
     * Code 9 is the DOM code for NotSupportedError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNotSupportedError()")
    public static void throwNotSupportedError() {
        throwDOMExceptionFormattedCode(9, "NotSupportedError", "The operation is not supported.", new Object[0]);
    }


    /**
     * Throws the same exception as throwNotSupportedError. returnType binds T so the call can
     * stand where a value of that type is expected.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowNotSupportedError()")
    public static <T> T throwNotSupportedErrorForType(Class<T> returnType) {
        throwDOMExceptionFormattedCode(9, "NotSupportedError", "The operation is not supported.", new Object[0]);
        // Never reached: the call above always throws; the default value only satisfies the return type.
        return (T) TypeHelper.createDefault(returnType);
    }


    /**
     * Name-only error, thrown with code 0.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowOperationError()")
    public static void throwOperationError() {
        throwDOMExceptionFormatted("OperationError", "The operation failed for an operation-specific reason.", new Object[0]);
    }


    /**
     * Code 22 is the DOM code for QuotaExceededError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowQuotaExceededError()")
    public static void throwQuotaExceededError() {
        throwDOMExceptionFormattedCode(22, "QuotaExceededError", "The quota has been exceeded.\t", new Object[0]);
    }


    /**
     * Throws JsRangeError with the message filled from args. No code or name is involved.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowRangeError(string,object[])")
    public static void throwRangeError(String message, Object... args) {
        throw new JsRangeError(Strings.format(message, args));
    }


    /**
     * Name-only error, thrown with code 0.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowReadOnlyError()")
    public static void throwReadOnlyError() {
        throwDOMExceptionFormatted("ReadOnlyError", "The mutating operation was attempted in a 'readonly' transaction.", new Object[0]);
    }


    /**
     * Throws JsReferenceError with the formatted message.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowReferenceError(string,object[])")
    public static void throwReferenceError(String message, Object... args) {
        throw new JsReferenceError(Strings.format(message, args));
    }


    /**
     * Code 18 is the DOM code for SecurityError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowSecurityError()")
    public static void throwSecurityError() {
        throwDOMExceptionFormattedCode(18, "SecurityError", "The operation is insecure.", new Object[0]);
    }


    /**
     * Statement form with code 12, matching createSyntaxError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowSyntaxError()")
    public static void throwSyntaxError() {
        throwDOMExceptionFormattedCode(12, "SyntaxError", "The string did not match the expected pattern.", new Object[0]);
    }


    /**
     * Value-returning twin of throwSyntaxError, for use in a return statement.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowSyntaxError()")
    public static <T> T throwSyntaxErrorValue() {
        return throwFormattedDOMExceptionWithCode(12, "SyntaxError", "The string did not match the expected pattern.", new Object[0]);
    }


    /**
     * Code 23 is the DOM code for TimeoutError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowTimeoutError()")
    public static void throwTimeoutError() {
        throwDOMExceptionFormattedCode(23, "TimeoutError", "The operation timed out.", new Object[0]);
    }


    /**
     * Name-only error, thrown with code 0.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowTransactionInactiveError()")
    public static void throwTransactionInactiveError() {
        throwDOMExceptionFormatted("TransactionInactiveError",
                "A request was placed against a transaction which is currently not active, or which is finished.",
                new Object[0]);
    }


    /**
     * Passes an empty message and no args down to throwFormattedTypeErrorForType, so the result is
     * a JsTypeError, not a DOMException.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowTypeError()")
    public static <T> T throwTypeErrorForType(Class<T> returnType) {
        return throwFormattedTypeErrorForType(returnType, Strings.EMPTY, new Object[0]);
    }


    /**
     * The chain runs throwFormattedTypeError, which formats and then calls
     * throwFormattedTypeErrorForType with JsTypeError.class only to bind T.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowTypeError()")
    public static void throwTypeError() {
        throwFormattedTypeError(Strings.EMPTY);
    }


    /**
     * Formats the message here and then hands it on with an empty argument array, so it passes
     * through Strings.format a second time inside throwFormattedTypeErrorForType.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowTypeError(string,object[])")
    public static void throwFormattedTypeError(String message, Object... args) {
        throwFormattedTypeErrorForType(JsTypeError.class, Strings.format(message, args), new Object[0]);
    }


    /**
     * The only place JsTypeError is constructed, so all four TypeError helpers end here.
     * returnType plays no part in building the exception.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowTypeError(string,object[])")
    public static <T> T throwFormattedTypeErrorForType(Class<T> returnType, String message, Object... args) {
        throw new JsTypeError(Strings.format(message, args));
    }


    /**
     * Code 17 is the DOM code for TypeMismatchError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowTypeMismatchError()")
    public static void throwTypeMismatchError() {
        throwDOMExceptionFormattedCode(17, "TypeMismatchError", "Deprecated. Use TypeError instead.", new Object[0]);
    }


    /**
     * Throws JsUriError with the formatted message.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowURIError(string,object[])")
    public static void throwURIError(String message, Object... args) {
        throw new JsUriError(Strings.format(message, args));
    }


    /**
     * Code 21 is the DOM code for URLMismatchError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowURLMismatchError()")
    public static void throwURLMismatchError() {
        throwDOMExceptionFormattedCode(21, "URLMismatchError", "The given URL does not match another URL.", new Object[0]);
    }


    /**
     * Code 0 with no cause, because this goes through the formatting path. Compare
     * throwUnknownErrorCause and createUnknownError, which keep a cause.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowUnknownError()")
    public static void throwUnknownError() {
        throwDOMExceptionFormatted("UnknownError", "The operation failed for an unknown transient reason (e.g. out of memory).", new Object[0]);
    }


    /**
     * Keeps the cause by running throwDOMExceptionWithCause, then throwGenericDOMException, then
     * throwDOMExceptionWithCode with code 0, then createDOMException.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowUnknownError(Exception)")
    public static void throwUnknownErrorCause(Exception cause) {
        throwDOMExceptionWithCause("UnknownError", "The operation failed for an unknown transient reason (e.g. out of memory).", cause);
    }


    /**
     * Code 16 is the DOM code for ValidationError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowValidationError()")
    public static void throwValidationError() {
        throwDOMExceptionFormattedCode(16, "ValidationError",
                "Deprecated. If a call to a method such as insertBefore or removeChild would make the Node invalid with respect to 'partial validity', this exception would be raised and the operation would not be done. This code is used in [DOM Level 3 Validation]. Refer to this specification for further information.",
                new Object[0]);
    }


    /**
     * Name-only error, thrown with code 0.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowVersionError()")
    public static void throwVersionError() {
        throwDOMExceptionFormatted("VersionError", "An attempt was made to open a database using a lower version than the existing version.",
                new Object[0]);
    }


    /**
     * Code 4 is the DOM code for WrongDocumentError.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.ExceptionHelper.ThrowWrongDocumentError()")
    public static void throwWrongDocumentError() {
        throwDOMExceptionFormattedCode(4, "WrongDocumentError", "The object is in the wrong document", new Object[0]);
    }

}
