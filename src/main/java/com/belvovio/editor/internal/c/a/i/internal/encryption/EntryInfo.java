/*
 * Holds the data for one archive entry: its name, key, salt, IV, iteration count and whether it is
 * encrypted.
 */
package com.belvovio.editor.internal.c.a.i.internal.encryption;

/**
 * EncryptedDocumentSource matches entries by name and, when encrypted is true, passes salt, IV and
 * iterations to the decryptor; it does not read the key field.
 */
public class EntryInfo {
    private String name;
    private String key;
    private String salt;
    private String iv;
    private int iterations;
    private boolean encrypted;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String value) {
        key = value;
    }

    public final String getSalt() {
        return salt;
    }

    public final void setSalt(String value) {
        salt = value;
    }

    public final String getIv() {
        return iv;
    }

    public final void setIv(String value) {
        iv = value;
    }

    public final int getIterations() {
        return iterations;
    }

    public final void setIterations(int value) {
        iterations = value;
    }

    public final boolean getEncrypted() {
        return encrypted;
    }

    public final void setEncrypted(boolean value) {
        encrypted = value;
    }
}
