/*
 * Base holding a metadata object and a password flag; the setters are package-private, so only
 * code in this package can change either.
 */
package com.belvovio.editor.metadata;

public abstract class DocumentInfoBase {

    /**
     * Starts as a fresh instance, so getMetadata returns null only after setMetadata is passed
     * null.
     */
    private DocumentMetadata metadata = new DocumentMetadata();

    private boolean passwordProtected;

    public DocumentMetadata getMetadata() {
        return metadata;
    }

    void setMetadata(DocumentMetadata metadata) {
        this.metadata = metadata;
    }

    public boolean isPasswordProtected() {
        return passwordProtected;
    }

    void setPasswordProtected(boolean passwordProtected) {
        this.passwordProtected = passwordProtected;
    }

}
