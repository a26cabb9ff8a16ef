/*
 * Base for font substitution rules: substitute returns null while the rule is disabled and
 * otherwise hands the request to the subclass's substituteFont. The enabled flag is read and
 * written under the lock object passed in, which FontSubstitutionSettings passes to each of its
 * rules.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.core.office.words.internal.FontSourceManager;

/**
 Base class for font substitution rules.
 */
public abstract class FontSubstitutionRule {
    private boolean enabled = true;
    private Object lock;

    protected FontSubstitutionRule(Object lock) {
        this.lock = lock;
    }

    /**
     * Null means this rule gave no font.
     */
    final FontEntry3 substitute(String fontName, int fontStyle, FontInfo fontInfo, FontSourceManager manager) {
        if (!getEnabled())
            return null;

        return substituteFont(fontName, fontStyle, fontInfo, manager);
    }

    abstract FontEntry3 substituteFont(String fontName, int fontStyle, FontInfo fontInfo, FontSourceManager manager);

    /**
     True if the rule is enabled.
     */
    public boolean getEnabled() {
	synchronized (getSyncRoot())
	{
	    return enabled;
	}
    }

    public void setEnabled(boolean value) {
	synchronized (getSyncRoot())
	{
	    enabled = value;
	}
    }

    /**
     * Subclasses can lock on this same object.
     */
    protected Object getSyncRoot() {
        return lock;
    }
}
