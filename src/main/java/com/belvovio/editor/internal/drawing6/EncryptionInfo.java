/*
 * Immutable holder for encryption settings: owner and user key bytes, a metadata flag, a
 * permissions value and a revision, all set once by the constructor. The key arrays are stored and
 * returned as the same references, so callers can still change their contents.
 */
package com.belvovio.editor.internal.drawing6;

public class EncryptionInfo {

    private final boolean encryptMetadata;
    private final byte[] ownerKey;
    private final int permissions;
    private final int revision;
    private final byte[] userKey;

    /**
     * No argument checks: null keys are stored and returned as null.
     */
    public EncryptionInfo(byte[] ownerKey, byte[] userKey, boolean encryptMetadata, int permissions, int revision) {
        this.ownerKey = ownerKey;
        this.userKey = userKey;
        this.encryptMetadata = encryptMetadata;
        this.permissions = permissions;
        this.revision = revision;
    }

    public final byte[] getOwnerKey() {
        return ownerKey;
    }

    public final byte[] getUserKey() {
        return userKey;
    }

    public final boolean isEncryptMetadata() {
        return encryptMetadata;
    }

    public final int getPermissions() {
        return permissions;
    }

    public final int getRevision() {
        return revision;
    }
}
