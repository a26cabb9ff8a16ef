/*
 * Central factory for the exceptions that DOM and script code raise. The throw methods build an
 * exception and throw it at once, while the create methods return it unthrown. Coded DOM errors
 * run through throwCodedFormatted, throwCoded and createCoded, which format the detail with
 * StringUtil.format and build a DOMException from a numeric code, a name and that text. The
 * throwDetail family uses code 0, and the Source variants pass a SystemException2 to the
 * DOMException constructor. Methods whose return type is a type parameter never return normally,
 * so a call can stand where a value is expected. Other methods throw ArgumentException2, the Js
 * error types or TypedError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsEvalError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsRangeError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsReferenceError;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsUriError;

/**
 * Class include only static methods for throwing exceptions with needed formatting.
 */
public class DomErrors {


    /**
     * Always throws ArgumentException2 carrying message. The class argument only fixes T, so the
     * call can be written as a return statement in a method of any result type.
     */
    public static <T extends Object> T throwTyped(Class<T> t, String message) {

        throw new ArgumentException2(message);

    }

    public static void throwMessage(String message) {
        throw new ArgumentException2(message);
    }

    /**
     * Uses the two-argument ArgumentException2 constructor, with the parameter name first and then
     * the message.
     */
    public static void throwPair(String paramName, String message) {
        throw new ArgumentException2(paramName, message);
    }

    public static void throwTypeError() {

        throwCodedFormatted(52, "TypeError", "The expression cannot be converted to return the specified type.", new Object[0]);

    }


    /**
     * Trace: throwCodedFormatted passes code 1, the name and an empty argument array to
     * throwCoded. throwCoded formats the detail and throws the DOMException that createCoded
     * builds. The coded no-argument throw methods below follow this same path with their own
     * codes.
     */
    public static void throwIndexSizeError() {

        throwCodedFormatted(1, "IndexSizeError", "Deprecated. The index is not in the allowed range", new Object[0]);

    }


    public static void throwDomStringSizeError() {

        throwCodedFormatted(2, "DOMStringSizeError", "Deprecated. The specified range of text does not fit into a DOMString.", new Object[0]);

    }


    public static void throwHierarchyRequestError() {

        throwCodedFormatted(3, "HierarchyRequestError", "The operation would yield an incorrect node tree.", new Object[0]);

    }


    public static void throwWrongDocumentError() {

        throwCodedFormatted(4, "WrongDocumentError", "The object is in the wrong document", new Object[0]);

    }


    public static void throwInvalidCharacterError() {

        throwCodedFormatted(5, "InvalidCharacterError", "The string contains invalid characters.", new Object[0]);

    }


    public static void throwNoDataAllowedError() {

        throwCodedFormatted(6, "NoDataAllowedError", "Deprecated. If data is specified for a Node which does not support data.", new Object[0]);

    }


    public static void throwNoModificationAllowedError() {

        throwCodedFormatted(7, "NoModificationAllowedError", "The object can not be modified.", new Object[0]);

    }


    public static void  throwNotFoundError() {

        throwCodedFormatted(8, "NotFoundError", "The object can not be found here.", new Object[0]);

    }


    /**
     * Generic form of throwNotSupportedError for use in expression position. The coded call throws
     * a DOMException with code 9.
     */
    public static <T extends Object> T throwNotSupportedTyped(Class<T> t) {

        throwCodedFormatted(9, "NotSupportedError", "The operation is not supported.", new Object[0]);
        return (T) TypeDefaults.defaultValue(t);

    }


    public static void throwNotSupportedError() {

        throwCodedFormatted(9, "NotSupportedError", "The operation is not supported.", new Object[0]);

    }


    public static void throwInUseAttributeError() {

        throwCodedFormatted(10, "InUseAttributeError", "The attribute is in use.", new Object[0]);

    }


    /**
     * Formats message with args first, then hands the result to the code 11 path with no further
     * arguments. throwNetworkFormatted does the same with code 19.
     */
    public static void throwInvalidStateFormatted(String message, Object... args) {

        throwCodedFormatted(11, "InvalidStateError", StringUtil.format(message, args), new Object[0]);

    }


    public static void throwInvalidStateError() {

        throwCodedFormatted(11, "InvalidStateError", "The object is in an invalid state.", new Object[0]);

    }


    /**
     * Returns T only in type, because throwCoded throws. Callers may therefore write return
     * throwSyntaxErrorTyped() from a method of any result type.
     */
    public static <T extends Object> T throwSyntaxErrorTyped() {

        return throwCoded(12, "SyntaxError", "The string did not match the expected pattern.", new Object[0]);

    }

    /**
     * Builds the same code 12 exception as throwSyntaxError without throwing it, for callers that
     * need the object to throw later or pass on.
     */
    public static DOMException createSyntaxError() {
        return createCoded(12, "SyntaxError", "The string did not match the expected pattern.", new Object[0]);
    }


    public static void throwSyntaxError() {

        throwCodedFormatted(12, "SyntaxError", "The string did not match the expected pattern.", new Object[0]);

    }


    public static void throwInvalidModificationError() {

        throwCodedFormatted(13, "InvalidModificationError", "The object can not be modified in this way.", new Object[0]);

    }


    public static void throwNamespaceError() {

        throwCodedFormatted(14, "NamespaceError", "The operation is not allowed by Namespaces in XML. ", new Object[0]);

    }


    public static <T extends Object> T throwNamespaceErrorTyped() {

        return throwCoded(14, "NamespaceError", "The operation is not allowed by Namespaces in XML. ", new Object[0]);

    }


    public static <T extends Object> T throwInvalidAccessErrorTyped() {

        return throwCoded(15, "InvalidAccessError", "Deprecated. Use TypeError for invalid arguments, 'NotSupportedError' DOMException for unsupported operations, and 'NotAllowedError' DOMException for denied requests instead.", new Object[0]);

    }


    public static void throwInvalidAccessError() {

        throwCodedFormatted(15, "InvalidAccessError", "Deprecated. Use TypeError for invalid arguments, 'NotSupportedError' DOMException for unsupported operations, and 'NotAllowedError' DOMException for denied requests instead.", new Object[0]);

    }


    public static void throwValidationError() {

        throwCodedFormatted(16, "ValidationError", "Deprecated. If a call to a method such as insertBefore or removeChild would make the Node invalid with respect to 'partial validity', this exception would be raised and the operation would not be done. This code is used in [DOM Level 3 Validation]. Refer to this specification for further information.", new Object[0]);

    }


    public static void  throwTypeMismatchError() {

        throwCodedFormatted(17, "TypeMismatchError", "Deprecated. Use TypeError instead.", new Object[0]);

    }


    public static void throwSecurityError() {

        throwCodedFormatted(18, "SecurityError", "The operation is insecure.", new Object[0]);

    }


    public static void throwNetworkFormatted(String message, Object... args) {

        throwCodedFormatted(19, "NetworkError", StringUtil.format(message, args), new Object[0]);

    }


    public static void throwNetworkError() {

        throwCodedFormatted(19, "NetworkError", "A network error occurred.", new Object[0]);

    }


    /**
     * Returns the code 19 exception rather than throwing it, so the caller decides when to throw.
     */
    public static DOMException createNetworkError() {

        return createCoded(19, "NetworkError", "A network error occurred.", new Object[0]);
    }

    /**
     * Unlike throwNetworkFormatted, the message is combined with args inside createCoded, and the
     * exception comes back unthrown.
     */
    public static DOMException createNetworkErrorWith(String message, Object... args) {
        return createCoded(19, "NetworkError", message, args);
    }


    public static void throwAbortError() {

        throwCodedFormatted(20, "AbortError", "The operation was aborted.", new Object[0]);

    }


    public static void  throwUrlMismatchError() {

        throwCodedFormatted(21, "URLMismatchError", "The given URL does not match another URL.", new Object[0]);

    }


    public static void throwQuotaExceededError() {

        throwCodedFormatted(22, "QuotaExceededError", "The quota has been exceeded.\t", new Object[0]);

    }


    public static void throwTimeoutError() {

        throwCodedFormatted(23, "TimeoutError", "The operation timed out.", new Object[0]);

    }


    public static void throwInvalidNodeTypeError() {

        throwCodedFormatted(24, "InvalidNodeTypeError", "The supplied node is incorrect or has an incorrect ancestor for this operation.", new Object[0]);

    }


    public static void throwDataCloneError() {

        throwCodedFormatted(25, "DataCloneError", "The object can not be cloned.\t", new Object[0]);

    }


    /**
     * From here to throwNotAllowedError, errors without a numeric code go through throwDetail,
     * which ends in throwCoded with code 0.
     */
    public static void throwEncodingError() {

        throwDetail("EncodingError", "The encoding operation (either encoded or decoding) failed.", new Object[0]);

    }


    public static void throwNotReadableError() {

        throwDetail("NotReadableError", "The I/O read operation failed.", new Object[0]);

    }


    public static void throwUnknownError() {

        throwDetail("UnknownError", "The operation failed for an unknown transient reason (e.g. out of memory).", new Object[0]);

    }


    /**
     * Same name and text as throwUnknownError, but sourceException is handed to the DOMException
     * constructor. The Source path applies no formatting step.
     */
    public static void throwUnknownErrorWith(SystemException2 sourceException) {

        throwDetailSource("UnknownError", "The operation failed for an unknown transient reason (e.g. out of memory).", sourceException);

    }


    /**
     * Returns a code 0 DOMException carrying setSourceException, without throwing it.
     */
    public static DOMException createUnknownError(SystemException2 setSourceException) {
        return createCodedSource(0, "UnknownError", "The operation failed for an unknown transient reason (e.g. out of memory).", setSourceException);
    }


    public static void throwConstraintError() {

        throwDetail("ConstraintError", "A mutation operation in a transaction failed because a constraint was not satisfied.", new Object[0]);

    }


    public static void throwDataError() {

        throwDetail("DataError", "Provided data is inadequate.", new Object[0]);

    }


    public static void throwTransactionInactiveError() {

        throwDetail("TransactionInactiveError", "A request was placed against a transaction which is currently not active, or which is finished.", new Object[0]);

    }


    public static void throwReadOnlyError() {

        throwDetail("ReadOnlyError", "The mutating operation was attempted in a 'readonly' transaction.", new Object[0]);

    }


    public static void throwVersionError() {

        throwDetail("VersionError", "An attempt was made to open a database using a lower version than the existing version.", new Object[0]);

    }


    public static void throwOperationError() {

        throwDetail("OperationError", "The operation failed for an operation-specific reason.", new Object[0]);

    }


    public static void throwNotAllowedError() {

        throwDetail("NotAllowedError", "The request is not allowed by the user agent or the platform in the current context, possibly because the user denied permission.", new Object[0]);
    }


    public static void throwInvalidExpressionError() {

        throwCodedFormatted(51, "InvalidExpressionError", "The expression has a syntax error or otherwise is not a legal expression according to the rules of the specific XPathEvaluator or contains specialized extension functions or variables not supported by this implementation.", new Object[0]);

    }


    /**
     * Code 0 entry point for named errors; throwCoded applies params to detail.
     */
    public static <T extends Object> T throwWithDetail(String name, String detail, Object... params) {

        return throwCoded(0, name, detail, params);

    }


    public static <T extends Object> T throwWithDetailSource(String name, String detail, SystemException2 sourceException) {

        return throwCodedSource(0, name, detail, sourceException);

    }


    /**
     * Core throwing step: formats detail with params, builds the exception through createCoded and
     * throws it. Because it throws, the generic return type lets the compiler accept the call
     * wherever a value of any type is needed.
     */
    public static <T extends Object> T throwCoded(int code, String name, String detail, Object... params) {

        throw createCoded(code, name, StringUtil.format(detail, params), new Object[0]);

    }


    /**
     * Throws whatever createCodedSource builds; message is used as given, with no format step.
     */
    public static <T> T throwCodedSource(int code, String name, String message, SystemException2 sourceException) {

        throw createCodedSource(code, name, message, sourceException);

    }


    /**
     * One of only two places in this class that construct DOMException, the other being
     * createCodedSource. A change to the exception built here reaches every coded throw and create
     * method that has no source exception.
     */
    public static DOMException createCoded(int code, String name, String detail, Object... params) {

        return new DOMException(code, name, StringUtil.format(detail, params));

    }


    public static DOMException createCodedSource(int code, String name, String message, SystemException2 sourceException) {

        return new DOMException(code, name, message, sourceException);

    }


    /**
     * Void wrappers like this one drop the generic return of the method they call, for call sites
     * that use the helper as a plain statement.
     */
    public static void throwDetail(String name, String detail, Object... params) {

        throwWithDetail(name, detail, params);

    }


    public static void throwDetailSource(String name, String detail, SystemException2 sourceException) {

        throwWithDetailSource(name, detail, sourceException);

    }


    /**
     * Statement form of throwCoded. Most named throw methods above call it with an empty params
     * array.
     */
    public static void throwCodedFormatted(int code, String name, String detail, Object... params) {

        throwCoded(code, name, detail, params);

    }


    public static void throwCodedSourceAlt(int code, String name, String detail, SystemException2 sourceException) {

        throwCodedSource(code, name, detail, sourceException);

    }


    /**
     * Script-side errors bypass DOMException: the formatted text goes straight into the Js error
     * type's constructor.
     */
    public static void throwScriptError(String message, Object... args) {

        throw new JsEvalError(StringUtil.format(message, args));

    }


    public static void throwRangeError(String message, Object... args) {

        throw new JsRangeError(StringUtil.format(message, args));

    }

    /**
     * Raises JsReferenceError; the JsUriError type comes only from throwDefaultFormatted.
     */
    public static void throwUriError(String message, Object... args) {

        throw new JsReferenceError(StringUtil.format(message, args));
    }


    /**
     * Chain: throwFailure formats the default message with no arguments, then throwClassFormatted
     * formats the result once more and throws TypedError.
     */
    public static void throwDefaultError() {

        throwFailure(StringUtil.DEFAULT_MESSAGE);

    }


    /**
     * Throws rather than returns. The argument t only decides T, and the outcome is a thrown
     * TypedError carrying StringUtil.DEFAULT_MESSAGE.
     */
    public static <T extends Object> T createTyped(Class<T> t) {

        return throwClassFormatted(t, StringUtil.DEFAULT_MESSAGE, new Object[0]);

    }


    /**
     * Passes TypedError.class, but throwClassFormatted throws TypedError whatever class it is
     * given.
     */
    public static void throwFailure(String message, Object... args) {

        throwClassFormatted(TypedError.class, StringUtil.format(message, args), new Object[0]);
    }


    /**
     * The class argument does not change the thrown type; it only lets T be inferred at the call
     * site.
     */
    public static <T> T throwClassFormatted(Class<T> t, String message, Object... args) {

        throw new TypedError(StringUtil.format(message, args));

    }


    /**
     * The only method in this class that raises JsUriError.
     */
    public static void throwDefaultFormatted(String message, Object... args) {

        throw new JsUriError(StringUtil.format(message, args));

    }

}
