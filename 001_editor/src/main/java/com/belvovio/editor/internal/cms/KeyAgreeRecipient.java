/*
 * Key-agreement recipient kind that carries no data: it passes 2 to the base constructor, and
 * every accessor returns a fixed placeholder (null, zero or DateTimeValue.MIN_VALUE) regardless of
 * any message. EnvelopedCms.decode never creates one, since only key-transport recipients are
 * recorded there.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public final class KeyAgreeRecipient extends RecipientInfo2 {

    public KeyAgreeRecipient() {
        super(2);
    }

    public DateTimeValue getOriginator() {
        return DateTimeValue.MIN_VALUE;
    }

    @Override
    public byte[] getEncryptedKey() {
        return null;
    }

    @Override
    public EncryptionAlgorithm getKeyEncryptionAlgorithm() {
        return null;
    }

    public SubjectKeyIdentifier getSubjectKeyIdentifier() {
        return null;
    }

    public com.belvovio.editor.internal.shared.platform.base.internal.cryptography.AttributeEntry getOriginatorPublicKey() {
        return null;
    }

    @Override
    public RecipientIdentifierInfo getRecipientIdentifier() {
        return null;
    }

    @Override
    public int getVersion() {
        return 0;
    }
}
