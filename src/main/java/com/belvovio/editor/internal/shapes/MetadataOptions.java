package com.belvovio.editor.internal.shapes;

public class MetadataOptions {
    private int metadataType;
    private String password;
    private int keyLength;

    /**
     * Only reachable through this(), so every instance starts with keyLength 128.
     */
    private MetadataOptions() {
        this.keyLength = 128;
    }

    public MetadataOptions(int metadataType) {
        this();
        this.metadataType = metadataType;
    }

    public int getMetadataType() {
        return metadataType;
    }

    /**
     * Get or set the password that is used when MetadataType includes Encryption or Decryption.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Stays null unless set.
     */
    public void setPassword(String value) {
        password = value;
    }

    /**
     * Get or set the length of the encryption key in bits. The default value is 128.
     */
    public int getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(int value) {
        keyLength = value;
    }
}
