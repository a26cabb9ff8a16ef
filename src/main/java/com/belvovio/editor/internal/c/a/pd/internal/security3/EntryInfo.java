/*
 * Mutable holder of two strings and two ints, set in the constructor and changeable through
 * setters. StandardSecurityHandler reads key as the user password, value as the owner password,
 * generation as the requested permission flags and objectNumber as the encryption mode, 0 or 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security3;

public class EntryInfo {
    private String key;
    private String value;
    private int generation;
    private int objectNumber;

    public EntryInfo(String key, String value, int generation, int objectNumber) {
        this.key = key;
        this.value = value;
        this.generation = generation;
        this.objectNumber = objectNumber;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getGeneration() {
        return generation;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public void setObjectNumber(int objectNumber) {
        this.objectNumber = objectNumber;
    }
}
