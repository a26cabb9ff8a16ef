/*
 * Reads the ruby annotation of a Run by fetching one of its child nodes as a FieldTextPair, taking
 * base text from that pair's result text and ruby text from its instruction text. When the lookup
 * gives null, both getters return an empty string.
 */
package com.belvovio.editor.internal.layout4;

public class PhoneticGuide {
    private Run run;

    PhoneticGuide(Run run) {
        this.run = run;
    }

    public String getBaseText() {
        FieldTextPair phoneticRun = getPhoneticRun();
        if (phoneticRun == null) {
            return "";
        }
        return phoneticRun.getResultText().getText();
    }

    public String getRubyText() {
        FieldTextPair phoneticRun = getPhoneticRun();
        if (phoneticRun == null) {
            return "";
        }
        return phoneticRun.getInstrText().getText();
    }

    private FieldTextPair getPhoneticRun() {
        return com.belvovio.editor.internal.support.internal.MapUtil.castTo(run.getChildNodes().get(885), FieldTextPair.class);
    }
}
