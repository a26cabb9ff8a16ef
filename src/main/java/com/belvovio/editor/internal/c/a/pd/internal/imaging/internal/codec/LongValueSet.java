/*
 * Holds nine mutable long values with one getter and one setter for each and no other logic. Each
 * setter stores its argument unchanged, so any long is accepted, negative values included. Nothing
 * keeps the values related to each other or coordinates access between threads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

/**
 * Holds nine {@code long} values.
 */
public class LongValueSet {
    /**
     * No constructor assigns these fields, so all nine read 0 on a new instance until they are
     * set. An unset value therefore cannot be told apart from one explicitly set to 0.
     */
    private long firstValue;
    private long secondValue;
    private long thirdValue;
    private long fourthValue;
    private long fifthValue;
    private long sixthValue;
    private long seventhValue;
    private long eighthValue;
    private long ninthValue;

    public long getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(long firstValue) {
        this.firstValue = firstValue;
    }

    public long getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(long secondValue) {
        this.secondValue = secondValue;
    }

    public long getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(long thirdValue) {
        this.thirdValue = thirdValue;
    }

    public long getFourthValue() {
        return fourthValue;
    }

    public void setFourthValue(long fourthValue) {
        this.fourthValue = fourthValue;
    }

    public long getFifthValue() {
        return fifthValue;
    }

    public void setFifthValue(long fifthValue) {
        this.fifthValue = fifthValue;
    }

    public long getSixthValue() {
        return sixthValue;
    }

    public void setSixthValue(long sixthValue) {
        this.sixthValue = sixthValue;
    }

    public long getSeventhValue() {
        return seventhValue;
    }

    public void setSeventhValue(long seventhValue) {
        this.seventhValue = seventhValue;
    }

    public long getEighthValue() {
        return eighthValue;
    }

    public void setEighthValue(long eighthValue) {
        this.eighthValue = eighthValue;
    }

    public long getNinthValue() {
        return ninthValue;
    }

    public void setNinthValue(long ninthValue) {
        this.ninthValue = ninthValue;
    }
}
