/*
 * Describes a paper source by name, raw numeric kind and custom flag, with value equality over
 * those three fields. getKind folds any raw kind of 256 or more into the single value 257, which
 * the no-argument constructor also uses together with an empty name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@MarkerAttribute
public class PaperSource2 {

    private int rawKind;
    private String name;
    boolean custom;

    public PaperSource2() {
        this.rawKind = 257;
        this.name = StringUtil.EMPTY;
    }

    public PaperSource2(String name, int rawKind) {
        this.name = name;
        this.rawKind = rawKind;
    }

    /**
     * The public two-argument constructor leaves custom false; this one lets package code set it
     * at construction.
     */
    PaperSource2(String name, int rawKind, boolean custom) {
        this.name = name;
        this.rawKind = rawKind;
        this.custom = custom;
    }

    /**
     * Raw kind 300 reports 257 and raw kind 15 reports 15, while getRawKind still returns 300.
     */
    public int getKind() {
        return this.rawKind >= 256 ? 257 : this.rawKind;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRawKind() {
        return this.rawKind;
    }

    public void setRawKind(int rawKind) {
        this.rawKind = rawKind;
    }

    public boolean getCustom() {
        return this.custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        return StringUtil.format("[PaperSource {0} Kind={1}]", new Object[]{this.getName(), this.getKind()});
    }

    /**
     * Compares the raw kind rather than getKind, so sources with raw kinds 300 and 400 differ even
     * though both report kind 257; names are compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaperSource2 that = (PaperSource2) o;

        if (custom != that.custom) return false;
        if (rawKind != that.rawKind) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    /**
     * Uses the same three fields as equals, so equal sources always hash alike.
     */
    @Override
    public int hashCode() {
        int result = rawKind;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (custom ? 1 : 0);
        return result;
    }
}
