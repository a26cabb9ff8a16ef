/*
 * Holds four independent string values on top of BaseSectionInfo, each with a plain getter and
 * setter.
 */
package com.belvovio.editor.internal.layout4;

class TextPropertyHolder extends BaseSectionInfo {
    /**
     * Each field starts as null until set, and nothing here checks the values.
     */
    private String fieldFirst;
    private String fieldSecond;
    private String fieldThird;
    private String fieldFourth;

    final String getFieldFirst() {
        return fieldFirst;
    }

    final void setFieldFirst(String value) {
        fieldFirst = value;
    }

    final String getFieldSecond() {
        return fieldSecond;
    }

    final void setFieldSecond(String value) {
        fieldSecond = value;
    }

    final String getFieldThird() {
        return fieldThird;
    }

    final void setFieldThird(String value) {
        fieldThird = value;
    }

    final String getFieldFourth() {
        return fieldFourth;
    }

    final void setFieldFourth(String value) {
        fieldFourth = value;
    }
}
