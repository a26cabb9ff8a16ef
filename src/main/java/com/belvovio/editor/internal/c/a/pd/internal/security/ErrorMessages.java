/*
 * Holds the fixed message texts for the signing, certificate, timestamp, revocation and encryption
 * errors of this security package, as public string constants. Texts containing {0} or {1} are
 * templates with positional placeholders. They must be passed through a formatter such as
 * Strings.format with an Object array, as HashAlgorithms does, before they read correctly. Texts
 * without placeholders can be used as they stand. The class holds no state and no methods, so
 * changing a text changes only the wording callers see, not any behaviour.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security;

public class ErrorMessages {

    public static final String INVALID_CERTIFICATES = "Invalid certificates collection, must be set";
    public static final String INVALID_SIGNER_INFOS = "Invalid signerInfos collection, must be set";
    public static final String UNKNOWN_CONTENT_TYPE = "Unknown (or not supported) ContentType in EncapsulatedContentInfo";
    public static final String OCSP_REVOCATION_CHECK_FAILED = "Ocsp revocation checking failed, see inner exception for details";
    public static final String PRIVATE_KEY_NOT_AVAILABLE = "Private key is not available.";
    public static final String INVALID_SIGNATURE_OBJECT = "Invalid signature object.";
    /**
     * {0} receives the signature type. Used without formatting, the message would show the literal
     * braces.
     */
    public static final String UNSUPPORTED_SIGNATURE_TYPE = "Signature type '{0}' is not supported.";
    /**
     * {0} receives the algorithm identifier or name that could not be matched.
     */
    public static final String UNKNOWN_SIGNATURE_ALGORITHM = "Unknown signature algorithm: {0}";
    /**
     * The text fixes SHA-1 as the only digest accepted for PKCS#1, so any other choice should be
     * rejected with this message.
     */
    public static final String PKCS1_DIGEST_ALGORITHM =
            "The digest algorithm for PKCS1 is SHA1. Setting an algorithm other than SHA1 is not supported.";
    public static final String PKCS1_UNSUPPORTED_SETTINGS = "PKCS#1 does not support this settings, use PKCS#7";
    /**
     * The text limits DSA to the two PKCS#7 forms it names and rules out PKCS#1.
     */
    public static final String DSA_PKCS7_ONLY = "DSA algorithm supported for PKCS7 and PKC7Detached only";
    public static final String PKCS1_NO_OCSP_OR_TIMESTAMP =
            "PKCS#1 does not support ocsp or timestamp settings, use PKCS#7";
    public static final String PKCS1_NO_EXTERNAL_CERTIFICATE =
            "PKCS#1 does not support external certificate, use ExternalSignature";
    /**
     * {0} names the kind of digital signature for which the chosen digest is rejected.
     */
    public static final String UNSUPPORTED_DIGEST_ALGORITHM_FOR_SIGNATURE =
            "The selected digest algorithm is not supported for {0} digital signature.";
    public static final String NON_UTF8_PKI_FREE_TEXT = "Attempt to insert non UTF8 STRING into PkiFreeText.";
    /**
     * {0} receives the actual sequence size found.
     */
    public static final String INCORRECT_SEQUENCE_SIZE = "Incorrect sequence size: {0}";
    /**
     * The text states the accepted range 1 to 999 for the milliseconds field, so a value of 0 or
     * 1000 falls outside it.
     */
    public static final String INVALID_MILLIS_FIELD = "Invalid millis field : not in (1..999)";
    /**
     * Same 1 to 999 range as the milliseconds message, applied to the microseconds field.
     */
    public static final String INVALID_MICROS_FIELD = "Invalid micros field : not in (1..999)";
    public static final String INVALID_TAG_NUMBER = "Invalid tag number.";
    public static final String UNKNOWN_TAG_VALUE = "Unknown tag value: {0}";
    public static final String MALFORMED_REQUEST = "Malformed request";
    /**
     * {0} follows a full stop and a space, so it should carry the unknown algorithm identifier or
     * detail on its own.
     */
    public static final String REQUEST_UNKNOWN_ALGORITHM = "Request contains unknown algorithm. {0}";
    public static final String REQUEST_UNKNOWN_POLICY = "Request contains unknown policy. {0}";
    public static final String REQUEST_UNKNOWN_EXTENSION = "Request contains unknown extension. {0}";
    /**
     * {0} carries the detail of the wrong digest length, appended after the sentence.
     */
    public static final String IMPRINT_DIGEST_WRONG_LENGTH = "Imprint digest the wrong length. {0}";
    public static final String NO_DIGEST_ALGORITHM = "No digest algorithm specified.";
    public static final String MALFORMED_TIMESTAMP_RESPONSE = "Malformed timestamp response.";
    public static final String WRONG_NONCE = "Response contains wrong nonce value.";
    public static final String TOKEN_IN_FAILED_REQUEST = "Timestamp token found in failed request.";
    public static final String DIFFERENT_IMPRINT_DIGEST = "Response for different message imprint digest.";
    public static final String DIFFERENT_IMPRINT_ALGORITHM = "Response for different message imprint algorithm.";
    public static final String TSA_POLICY_WRONG = "TSA policy wrong for request.";
    public static final String NO_TIMESTAMP_TOKEN =
            "No timestamp token found and one expected. Timestamp server must comply RFC3161.";
    /**
     * {0} receives the count of signers found. The text requires exactly one signer, the TSA.
     */
    public static final String TIMESTAMP_SIGNER_COUNT =
            "Time-stamp token signed by {0} signers, but it must contain just the TSA signature.";
    public static final String NO_SIGNING_CERTIFICATE_ATTRIBUTE =
            "No signing certificate attribute found, time stamp invalid.";
    public static final String UNSUPPORTED_CERTIFICATE_HASH_ALGORITHM =
            "Certificate hash algorithm is not supported yet.";
    public static final String CERTIFICATE_HASH_MISMATCH = "Certificate hash does not match certID hash.";
    public static final String CERTIFICATE_SERIAL_MISMATCH =
            "Certificate serial number does not match certID for signature.";
    public static final String TIMESTAMP_INFO_NULL = "The timestamp info object is null.";
    /**
     * {0} receives the genTime text that failed to parse.
     */
    public static final String UNPARSABLE_GEN_TIME = "Unable to parse genTime field: {0}";
    public static final String CERTIFICATE_MISSING_EXTENDED_KEY_USAGE =
            "Certificate must have an ExtendedKeyUsage extension.";
    public static final String CERTIFICATE_EXTENDED_KEY_USAGE_NOT_CRITICAL =
            "Certificate must have an ExtendedKeyUsage extension marked as critical.";
    public static final String EXTENDED_KEY_USAGE_NOT_TIMESTAMPING = "ExtendedKeyUsage not solely time stamping.";
    public static final String CANNOT_PROCESS_EXTENDED_KEY_USAGE = "Cannot process ExtendedKeyUsage extension";
    public static final String MESSAGE_DIGEST_NULL = "The messageDigest parameter is null";
    public static final String MALFORMED_SIGNATURE = "The signature is malformed.";
    /**
     * {0} receives the OID of the unsupported public key type.
     */
    public static final String UNSUPPORTED_PUBLIC_KEY_TYPE = "Public key type with OID = {0} is not supported";
    public static final String INVALID_PUBLIC_KEY_PARAMETERS = "Public key parameters is not valid.";
    public static final String UNSUPPORTED_COMPRESSED_KEY_FORMAT = "Compressed key format is not supported.";
    public static final String INVALID_PUBLIC_KEY_FORMAT = "Invalid public key format.";
    /**
     * {0} receives the OID of the unsupported elliptic curve.
     */
    public static final String UNSUPPORTED_CURVE = "Elliptic curve with OID = {0} is not supported";
    /**
     * {0} receives the field name, which the template wraps in single quotes.
     */
    public static final String INVALID_SIGNATURE_FIELD_NAME =
            "The name '{0}' doesn't represent valid signature field.";
    public static final String EMPTY_SIGNATURE_FIELD = "Signature field '{0}' is empty.";
    /**
     * Same text that throwUnsupportedHash in HashAlgorithms builds inline. {0} is the hash name
     * and {1} the platform, in that order.
     */
    public static final String UNSUPPORTED_HASH_ALGORITHM_HINT =
            "Unsupported hash algorithm. To use the hashing algorithm: {0}, use Aspose.Pdf for {1} and higher.";
    /**
     * Same text as throwPlatformNotSupported in HashAlgorithms. {0} is the hash name.
     */
    public static final String HASH_NOT_SUPPORTED_ON_PLATFORM =
            "The {0} hashing algorithm is not supported for this platform.";
    /**
     * Same text that getOid, getAlgorithm, getHashName and createHash in HashAlgorithms build
     * inline. There {0} receives an enum name, an OID or "Shake".
     */
    public static final String HASH_NOT_SUPPORTED = "The {0} hashing algorithm is not supported.";
    public static final String ECDSA_IMPORT_PRIVATE_KEY_UNSUPPORTED = "ECDSA.ImportPrivateKey is not supported";
    /**
     * {0} receives the key algorithm that was not recognised.
     */
    public static final String UNSUPPORTED_KEY_ALGORITHM = "Unsupported key algorithm: {0}";
    public static final String UNKNOWN_PRIVATE_KEY_FORMAT = "Unknown format of the private key";
    /**
     * {0} is followed by a full stop inside the template, so the substituted value should not end
     * with one.
     */
    public static final String UNKNOWN_CERTIFICATE_TYPE = "Unknown type of certificate: {0}.";
    /**
     * {0} receives the safeBag OID that was not recognised. It is followed by a full stop, as in
     * the certificate type message.
     */
    public static final String UNKNOWN_SAFE_BAG_OID = "Unknown safeBag oid: {0}.";
    public static final String AUTH_SAFE_TYPE_NOT_DATA = "AuthSafe type must be data";
    public static final String AUTH_SAFE_SEQUENCE_EMPTY = "The authenticatedSafe sequence is empty";
    /**
     * {0} receives the unrecognised authenticatedSafe value.
     */
    public static final String UNKNOWN_AUTH_SAFE = "Unknown authenticatedSafe: {0}";
    public static final String ENCODED_ARRAY_TOO_LARGE = "The encoded array is too large.";
    public static final String ECDSA_DETACHED_ONLY = "Ecdsa support only detached signatures.";
    public static final String TIMESTAMP_SERVER_TOKEN_ERROR =
            "Error parsing timestamp server token. Please check timestamp server url and settings.";
    public static final String TIMESTAMP_VALIDATION_FAILED =
            "Timestamp validation failed, see inner exception for details";
    public static final String DSA_NOT_SUPPORTED = "DSA is not supported";
    public static final String SHA1_WITH_DSA_NOT_SUPPORTED = "sha1withDSAEncryption is not supported";
    public static final String DSA_AND_ECDSA_NOT_SUPPORTED = "DSA and ECDSA is not supported";
    /**
     * {0} receives the signature field name, quoted by the template.
     */
    public static final String SIGNATURE_FIELD_NOT_VERIFIABLE = "Signature field '{0}' can't be verified.";
    public static final String UNKNOWN_OBJECT_IDENTIFIER = "Unknown object identifier";
    public static final String NO_HASH_INFORMATION = "No information about the hashing algorithm.";
    public static final String INVALID_PASSWORD = "Invalid password";
    public static final String NOT_DETACHED_PKCS7_SHA1_ONLY = "Not detached pkcs7 supports only sha1.";
    public static final String INCORRECT_CRYPTO_MODE = "Incorrect CryptoMode";
    public static final String INCORRECT_REVISION_NUMBER = "The revision number is not correct.";
    /**
     * {0} receives the revision number that is not supported, unlike the fixed incorrect-revision
     * text above, which takes no value.
     */
    public static final String UNSUPPORTED_REVISION_NUMBER = "Not supported revision number {0}";
    public static final String STD_CF_KEY_NOT_FOUND = "The StdCF key not found";
    public static final String CF_KEY_NOT_FOUND = "The CF key not found";
    /**
     * {0} receives the filter type. The text carries no verdict, so the caller's context decides
     * what it reports.
     */
    public static final String FILTER_TYPE = "Filter type {0}";
    /**
     * For the error this describes, the requested bit count exceeds the bits the byte array holds,
     * which is eight per byte. For example, 17 bits against a 2-byte array gives 17 > 16.
     */
    public static final String BIT_LENGTH_TOO_LARGE = "Specified bitLength is greater than the actual byte array length";
    /**
     * {0} names the value whose length must be odd. For example, a length of 4 would be reported,
     * while 5 would not.
     */
    public static final String ODD_LENGTH_REQUIRED = "The {0} must consist of an odd length";
    /**
     * {0} names the value that is out of range.
     */
    public static final String OUT_OF_RANGE = "The {0} is out of range";
    /**
     * An index such as 64 or 128 satisfies this rule, while 100 does not.
     */
    public static final String INDEX_NOT_MULTIPLE_OF_64 = "The index must be a multiple of 64";
    /**
     * With 64 bits needing 8 bytes, any start index that leaves fewer than 8 bytes to the end of
     * the buffer matches this message.
     */
    public static final String START_INDEX_OUT_OF_RANGE =
            "startIndex is out of range or not enough space to write 64 bits";
    /**
     * A queue holding 12 bits would be reported here, since 12 is not a multiple of 8.
     */
    public static final String QUEUE_BITS_NOT_MULTIPLE_OF_8 = "The number of bits in the queue is not a multiple of 8";

    public static final String CERTIFICATE_REVOKED = "The certificate has been revoked.";
    public static final String CRL_DOWNLOAD_FAILED = "Failed to obtain certificate revocation list.";
    public static final String SERVER_TIMEOUT =
            "The server did not respond within the specified time. Try increasing the request timeout.";
    public static final String OCSP_URL_MISSING = "OCSP check failed, URL for OCSP is missing.";
    public static final String OCSP_NO_INTERMEDIATE_CERTIFICATE =
            "OCSP verification failed because no intermediate certificate was found.";
    public static final String ISSUER_CERTIFICATE_DOWNLOAD_TIMEOUT =
            "Failed to download issuer certificate. The server did not respond within the specified time. Try increasing the request timeout.";
    public static final String OCSP_NO_DATA = "OCSP check failed, server did not return data.";
    public static final String OCSP_INCORRECT_DATA = "OCSP check failed, the server returned incorrect data.";
    public static final String OCSP_SERVER_UNAVAILABLE =
            "OCSP check failed, server is not available. Try increasing the request timeout.";

    public static final String DOCUMENT_CERTIFIED = "You cannot change this document because it is certified.";
    /**
     * {0} receives the length of the received signature. The text asks for the
     * DefaultSignatureLength parameter to be set above that value.
     */
    public static final String SIGNATURE_LENGTH_TOO_SMALL =
            "The signature length specified in the DefaultSignatureLength parameter is less than the length of the received signature. Current signature length: {0}. Set the DefaultSignatureLength parameter to a value greater than this value";
    public static final String REQUIRED_STRUCTURES_MISSING =
            "Document can't be signed. Required data structures are missing.";
    /**
     * {0} receives the field name, quoted by the template.
     */
    public static final String SIGNATURE_FIELD_NOT_DEFINED = "Signature field '{0}' is not defined.";

    /**
     * The USF, SWA and ISA texts each end by naming the kind of compromise found.
     */
    public static final String SIGNATURE_CORRUPTED_USF =
            "The signature data is corrupted or missing. The digital signature is compromised by USF.";
    public static final String SIGNATURE_WRAPPING_SWA =
            "The document uses signature wrapping. The digital signature is compromised by SWA";
    public static final String UNSIGNED_PARTS_ISA =
            "There are parts of a document that are not covered with digital signature. The digital signature is compromised by ISA.";
    public static final String SIGNATURE_EMPTY = "Signature is empty";
    public static final String SIGNATURE_CORRUPTED = "The signature data is corrupted or missing.";
    /**
     * {0} identifies the signature and {1} follows the first sentence as further detail. {1}
     * should therefore be a complete sentence with its own end punctuation.
     */
    public static final String SIGNATURE_COMPROMISED = "The signature: {0} is compromised. {1}";
}
