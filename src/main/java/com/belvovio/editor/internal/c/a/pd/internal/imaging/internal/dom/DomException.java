/*
 * Represents a DOM-style error that carries a numeric code, a short error name and a message, and
 * keeps them in step through two lookups. Constructors that take a code call applyCode, which
 * fills in the matching name and default message. Constructors that take a name call applyName,
 * which finds the name's position in NAME_INDEX and fills in the code and message. When a message
 * is also passed, it is stored after the lookup and so replaces the default text. The getters
 * simply read back the three fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class DomException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    /**
     * Holds the code exactly as given to a code constructor, including any bits above the low 16;
     * a name constructor sets it only through applyName and otherwise leaves it at 0.
     */
    private int code;
    /**
     * Set directly by the name constructors, or by applyCode for a code it recognises; stays null
     * for an unrecognised code.
     */
    private String name;
    /**
     * Default text chosen by applyCode or applyName, unless a two-argument constructor overwrites
     * it afterwards.
     */
    private String message;

    /**
     * Codes run from 1 to 25, but only some of them have a case in applyCode and an entry in
     * NAME_INDEX.
     */
    public static final int INDEX_SIZE_ERR = 1;
    public static final int DOMSTRING_SIZE_ERR = 2;
    public static final int HIERARCHY_REQUEST_ERR = 3;
    public static final int WRONG_DOCUMENT_ERR = 4;
    public static final int INVALID_CHARACTER_ERR = 5;
    public static final int NO_DATA_ALLOWED_ERR = 6;
    public static final int NO_MODIFICATION_ALLOWED_ERR = 7;
    public static final int NOT_FOUND_ERR = 8;
    public static final int NOT_SUPPORTED_ERR = 9;
    public static final int INUSE_ATTRIBUTE_ERR = 10;
    public static final int INVALID_STATE_ERR = 11;
    public static final int SYNTAX_ERR = 12;
    public static final int INVALID_MODIFICATION_ERR = 13;
    public static final int NAMESPACE_ERR = 14;
    public static final int INVALID_ACCESS_ERR = 15;
    public static final int VALIDATION_ERR = 16;
    public static final int TYPE_MISMATCH_ERR = 17;
    public static final int SECURITY_ERR = 18;
    public static final int NETWORK_ERR = 19;
    public static final int ABORT_ERR = 20;
    public static final int URL_MISMATCH_ERR = 21;
    public static final int QUOTA_EXCEEDED_ERR = 22;
    public static final int TIMEOUT_ERR = 23;
    public static final int INVALID_NODE_TYPE_ERR = 24;
    public static final int DATA_CLONE_ERR = 25;

    /**
     * Names are listed in the order that applyName's switch expects. Position 0 maps to
     * INDEX_SIZE_ERR, but because five codes have no name here, later positions are not code minus
     * one: WrongDocumentError sits at position 2 and maps to code 4. The last two names have no
     * code at all. Reordering or inserting names shifts every case that follows.
     */
    private static final KeywordTable NAME_INDEX =
            new KeywordTable("IndexSizeError",
                             "HierarchyRequestError",
                             "WrongDocumentError",
                             "InvalidCharacterError",
                             "NoModificationAllowedError",
                             "NotFoundError",
                             "NotSupportedError",
                             "InvalidStateError",
                             "SyntaxError",
                             "InvalidModificationError",
                             "NamespaceError",
                             "InvalidAccessError",
                             "SecurityError",
                             "NetworkError",
                             "AbortError",
                             "UrlMismatchError",
                             "QuotaExceededError",
                             "TimeoutError",
                             "InvalidNodeTypeError",
                             "DataCloneError",
                             "EncodingError",
                             "NotReadableError");

    public DomException(int code) {
        this.code = code;
        // Only the low 16 bits select the name and message, while the code field keeps the full
        // value. For example, 0x10008 selects NotFoundError, yet getCode returns 65544. A code of
        // -1 masks to 65535, which matches no case.
        applyCode(code & 0xFFFF);
    }

    public DomException(String name) {
        this.name = name;
        // The name field is assigned first, and applyName never changes it; the lookup only fills
        // in code and message.
        applyName(name);
    }

    public DomException(int code, String message) {
        this.code = code;
        applyCode(code & 0xFFFF);
        // Assigned after applyCode so that the caller's text replaces the default message;
        // swapping these lines would lose the caller's text.
        this.message = message;
    }

    public DomException(String name, String message) {
        this.name = name;
        applyName(name);
        // Runs after applyName for the same reason, so the caller's text also replaces the default
        // branch's fallback of using the name as the message.
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns this class's own message field rather than anything held by the superclass, since
     * every constructor calls the superclass constructor without arguments.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Fills in name and message for a recognised code. Codes 2, 6, 10, 16 and 17, as well as 0 and
     * any value above 25, have no case, so both fields keep what they held; from a code
     * constructor, that means null.
     */
    final void applyCode(int code) {
        switch (code) {
            case INDEX_SIZE_ERR:
                this.name = "IndexSizeError";
                this.message = "The index is not in the allowed range.";
                break;
            case HIERARCHY_REQUEST_ERR:
                this.name = "HierarchyRequestError";
                this.message = "The operation would yield an incorrect node tree.";
                break;
            case WRONG_DOCUMENT_ERR:
                this.name = "WrongDocumentError";
                this.message = "The object is in the wrong document.";
                break;
            case INVALID_CHARACTER_ERR:
                this.name = "InvalidCharacterError";
                this.message = "The string contains invalid characters.";
                break;
            case NO_MODIFICATION_ALLOWED_ERR:
                this.name = "NoModificationAllowedError";
                this.message = "The object can not be modified.";
                break;
            case NOT_FOUND_ERR:
                this.name = "NotFoundError";
                this.message = "The object can not be found here.";
                break;
            case NOT_SUPPORTED_ERR:
                this.name = "NotSupportedError";
                this.message = "The operation is not supported.";
                break;
            case INVALID_STATE_ERR:
                this.name = "InvalidStateError";
                this.message = "The object is in an invalid state.";
                break;
            case SYNTAX_ERR:
                this.name = "SyntaxError";
                this.message = "The string did not match the expected pattern.";
                break;
            case INVALID_MODIFICATION_ERR:
                this.name = "InvalidModificationError";
                this.message = "The object can not be modified in this way.";
                break;
            case NAMESPACE_ERR:
                this.name = "NamespaceError";
                this.message = "The operation is not allowed by Namespaces in XML.";
                break;
            case INVALID_ACCESS_ERR:
                this.name = "InvalidAccessError";
                this.message = "The object does not support the operation or argument.";
                break;
            case SECURITY_ERR:
                this.name = "SecurityError";
                this.message = "The operation is insecure.";
                break;
            case NETWORK_ERR:
                this.name = "NetworkError";
                this.message = "A network error occurred.";
                break;
            case ABORT_ERR:
                this.name = "AbortError";
                this.message = "The operation was aborted.";
                break;
            case URL_MISMATCH_ERR:
                this.name = "UrlMismatchError";
                this.message = "The given URL does not match another URL.";
                break;
            case QUOTA_EXCEEDED_ERR:
                this.name = "QuotaExceededError";
                this.message = "The quota has been exceeded.";
                break;
            case TIMEOUT_ERR:
                this.name = "TimeoutError";
                this.message = "The operation timed out.";
                break;
            case INVALID_NODE_TYPE_ERR:
                this.name = "InvalidNodeTypeError";
                this.message = "The supplied node is incorrect or has an incorrect ancestor for this operation";
                break;
            case DATA_CLONE_ERR:
                this.name = "DataCloneError";
                this.message = "The object can not be cloned.";
                break;
        }
    }
    final void applyName(String name) {
        // The switch below treats the result as a position in NAME_INDEX: case numbers are table
        // positions, not the DOM code constants.
        final int nameId = NAME_INDEX.indexOf(name);
        switch (nameId) {
            case 0:
                this.code = INDEX_SIZE_ERR;
                this.message = "The index is not in the allowed range.";
                break;
            case 1:
                this.code = HIERARCHY_REQUEST_ERR;
                this.message = "The operation would yield an incorrect node tree.";
                break;
            case 2:
                this.code = WRONG_DOCUMENT_ERR;
                this.message = "The object is in the wrong document.";
                break;
            case 3:
                this.code = INVALID_CHARACTER_ERR;
                this.message = "The string contains invalid characters.";
                break;
            case 4:
                this.code = NO_MODIFICATION_ALLOWED_ERR;
                this.message = "The object can not be modified.";
                break;
            case 5:
                this.code = NOT_FOUND_ERR;
                this.message = "The object can not be found here.";
                break;
            case 6:
                this.code = NOT_SUPPORTED_ERR;
                this.message = "The operation is not supported.";
                break;
            case 7:
                this.code = INVALID_STATE_ERR;
                this.message = "The object is in an invalid state.";
                break;
            case 8:
                this.code = SYNTAX_ERR;
                this.message = "The string did not match the expected pattern.";
                break;
            case 9:
                this.code = INVALID_MODIFICATION_ERR;
                this.message = "The object can not be modified in this way.";
                break;
            case 10:
                this.code = NAMESPACE_ERR;
                this.message = "The operation is not allowed by Namespaces in XML.";
                break;
            case 11:
                this.code = INVALID_ACCESS_ERR;
                this.message = "The object does not support the operation or argument.";
                break;
            case 12:
                this.code = SECURITY_ERR;
                this.message = "The operation is insecure.";
                break;
            case 13:
                this.code = NETWORK_ERR;
                this.message = "A network error occurred.";
                break;
            case 14:
                this.code = ABORT_ERR;
                this.message = "The operation was aborted.";
                break;
            case 15:
                this.code = URL_MISMATCH_ERR;
                this.message = "The given URL does not match another URL.";
                break;
            case 16:
                this.code = QUOTA_EXCEEDED_ERR;
                this.message = "The quota has been exceeded.";
                break;
            case 17:
                this.code = TIMEOUT_ERR;
                this.message = "The operation timed out.";
                break;
            case 18:
                this.code = INVALID_NODE_TYPE_ERR;
                this.message = "The supplied node is incorrect or has an incorrect ancestor for this operation";
                break;
            case 19:
                this.code = DATA_CLONE_ERR;
                this.message = "The object can not be cloned.";
                break;
            // EncodingError and NotReadableError have no numeric constant, so only the message is
            // set and code keeps its earlier value, which is 0 when reached from a name
            // constructor.
            case 20:
                this.message = "The encoding operation (either encoded or decoding) failed.";
                break;
            case 21:
                this.message = "The I/O read operation failed.";
                break;
            // For a name that reaches this branch, code stays 0 (from a name constructor) and the
            // message is the name itself, so a name such as CustomError yields code 0 and message
            // CustomError.
            default:
                this.message = name;
                break;
        }
    }
}
