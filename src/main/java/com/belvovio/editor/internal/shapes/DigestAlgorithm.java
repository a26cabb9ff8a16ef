/*
 * Enumerates two digest algorithm tags: MD5 and an invalid marker.
 */
package com.belvovio.editor.internal.shapes;

enum DigestAlgorithm {
    rtl_Digest_AlgorithmMD5,
    rtl_Digest_AlgorithmInvalid
}
