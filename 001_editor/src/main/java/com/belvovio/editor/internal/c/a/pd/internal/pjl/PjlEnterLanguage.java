/*
 * Carries the language of a PJL ENTER LANGUAGE line: parse stores it, toString rebuilds the line
 * from PREFIX, and apply changes nothing on the composer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pjl;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class PjlEnterLanguage extends PclCommand {
    public static final String KEYWORD = "ENTER";
    public static final String PREFIX = "@PJL ENTER LANGUAGE=#";

    private String language;

    /**
     * Keeps the trimmed text after the first '=', so "LANGUAGE = PCLXL" gives "PCLXL"; without any
     * '=' indexOf is -1 and the whole trimmed value is kept. Always returns 0.
     */
    @Override
    public int parse(String value) {
        this.language = value.substring(value.indexOf('=') + 1).trim();
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // empty
    }

    @Override
    public String toString() {
        return PREFIX.replace("#", language);
    }

    @Override
    public String getKeyword() {
        return KEYWORD;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
