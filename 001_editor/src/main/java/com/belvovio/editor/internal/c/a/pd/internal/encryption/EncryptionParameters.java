/*
 * Mutable holder for the settings that a security handler reads and writes: the trailer context
 * that holds the encrypt dictionary, the passwords and their hashes, the permission bits, the
 * crypt filter name, the algorithm, the file key, the version and the document id. Each field goes
 * through a plain getter and setter with no validation. Arrays and objects are stored and returned
 * by reference, so a caller that keeps the array passed to setFileKey shares it with this object.
 * SecurityHandler.createHandler needs the trailer to be set first. Handlers write the chosen
 * algorithm back here while they prepare.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encryption;

import com.belvovio.editor.internal.c.a.pd.CryptoAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;

public class EncryptionParameters {

    /**
     * Must be non-null before SecurityHandler.createHandler, which throws otherwise. The encrypt
     * dictionary taken from it decides which handler class is built.
     */
    private DocumentContext trailer;

    private String userPassword;
    private String ownerPassword;
    private String cryptFilter;
    private int permissions;
    private CryptoAlgorithm algorithm = getAlgorithm() != null ?
            getAlgorithm().prev() : null;
    private boolean metadataEncrypted;
    /**
     * Kept by reference, so later changes to the array passed in, or to the array returned by the
     * getter, show up here.
     */
    private byte[] fileKey;
    private int version;

    private String ownerPasswordHash;

    private String userPasswordHash;

    private String documentId;

    public DocumentContext getTrailer() {
        return trailer;
    }

    public void setTrailer(DocumentContext value) {
        trailer = value;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String value) {
        userPassword = value;
    }

    public String getOwnerPassword() {
        return ownerPassword;
    }

    public void setOwnerPassword(String value) {
        ownerPassword = value;
    }

    public String getCryptFilter() {
        return cryptFilter;
    }

    public void setCryptFilter(String value) {
        cryptFilter = value;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int value) {
        permissions = value;
    }

    /**
     * SecurityHandler.getKeyLength, encrypt and decrypt switch on this value. A value outside
     * their handled cases makes them throw.
     */
    public CryptoAlgorithm getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(CryptoAlgorithm value) {
        algorithm = value;
    }

    public boolean isMetadataEncrypted() {
        return metadataEncrypted;
    }

    public void setMetadataEncrypted(boolean value) {
        metadataEncrypted = value;
    }

    public byte[] getFileKey() {
        return fileKey;
    }

    public void setFileKey(byte[] value) {
        fileKey = value;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        version = value;
    }

    /**
     * The hash and document id accessors are final, unlike the other accessors, so a subclass can
     * override every other getter and setter but not these.
     */
    public final String getOwnerPasswordHash() {
        return ownerPasswordHash;
    }

    public final void setOwnerPasswordHash(String value) {
        ownerPasswordHash = value;
    }

    public final String getUserPasswordHash() {
        return userPasswordHash;
    }

    public final void setUserPasswordHash(String value) {
        userPasswordHash = value;
    }

    public final String getDocumentId() {
        return documentId;
    }

    public final void setDocumentId(String value) {
        documentId = value;
    }
}
