/*
 * Holds one TLS alert as a level byte and a description byte, and maps a description code to a
 * readable message. The one-argument constructor works out the level and passes it on to the
 * two-argument one. The static describe method needs no instance, so a caller can turn a received
 * code into text without building an alert.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

/**
 * A TLS alert: its level (1 warning, 2 fatal) and its description code (RFC 5246, 7.2).
 */
final class TlsAlert {
    /**
     * Both fields are final, so an alert never changes after it is built.
     */
    private final byte level;
    private final byte description;

    TlsAlert(byte level, byte description) {
        this.level = level;
        this.description = description;
    }

    /**
     * The level follows from the code: close_notify (0), user_canceled (90) and
     * no_renegotiation (100) are warnings, every other alert is fatal.
     */
    TlsAlert(byte description) {
        // The byte is widened to int for each comparison, so only the codes 0, 90 and 100 give
        // level 1. For example, code 20 (bad MAC) gives level 2.
        this(description == 0 || description == 90 || description == 100 ? (byte) 1 : (byte) 2, description);
    }

    static String describe(byte description) {
        // Masking with 0xFF reads the byte as unsigned, so codes above 127 still reach their case.
        // Without the mask, byte 200 would become -56.
        switch (description & 0xFF) {
            case 0: return "The connection was closed by the peer.";
            case 10: return "An inappropriate message was received.";
            case 20: return "A record was received with an incorrect MAC.";
            case 21: return "A record could not be decrypted.";
            case 22: return "A record was received that was too long.";
            case 30: return "The decompression function received improper input.";
            case 40: return "The handshake failed: no acceptable set of security parameters.";
            case 42: return "The certificate was corrupt.";
            case 43: return "The certificate is of an unsupported type.";
            case 44: return "The certificate was revoked by its signer.";
            case 45: return "The certificate has expired or is not currently valid.";
            case 46: return "An unspecified issue arose in processing the certificate.";
            case 47: return "A field in the handshake was out of range or inconsistent with other fields.";
            case 48: return "The certificate authority is unknown.";
            case 49: return "Access denied.";
            case 50: return "A message could not be decoded.";
            case 51: return "A handshake cryptographic operation failed.";
            case 60: return "The negotiation was subject to export restrictions.";
            case 70: return "The protocol version is not supported.";
            case 71: return "The server requires ciphers more secure than those supported by the client.";
            case 80: return "An internal error unrelated to the peer occurred.";
            case 90: return "The handshake was canceled by the user.";
            case 100: return "The renegotiation was refused.";
            // Codes with no case, such as 41, all get this same message, so the text alone cannot
            // tell them apart.
            default: return "An unknown TLS alert was received.";
        }
    }
}
