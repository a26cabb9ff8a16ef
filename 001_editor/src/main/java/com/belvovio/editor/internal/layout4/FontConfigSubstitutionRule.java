/*
 * Font substitution rule backed by a FontConfigSubstitutor; enabling and cache reset hold the lock
 * object given to the constructor, while substitution itself calls the substitutor without taking
 * it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.layout4.internal.FontConfigSubstitutor;
import com.belvovio.editor.internal.layout4.internal.SubstitutionCallback;

public class FontConfigSubstitutionRule extends FontSubstitutionRule {

    private FontConfigSubstitutor fontConfig = new FontConfigSubstitutor();

    FontConfigSubstitutionRule(Object syncRoot) {
        super(syncRoot);
    }

    @Override
    public void setEnabled(boolean value) {
        synchronized (getSyncRoot()) {
            // Requesting true when fontconfig is unavailable stores false, so the rule cannot end
            // up enabled without it.
            super.setEnabled(value && isFontConfigAvailable());
        }
    }

    public boolean isFontConfigAvailable() {
        return fontConfig.isFontConfigAvailable();
    }

    public void resetCache() {
        synchronized (getSyncRoot()) {
            fontConfig.resetCache();
        }
    }

    @Override
    final FontEntry3 substituteFont(String familyName, int style, FontInfo fontInfo, SubstitutionCallback callbackAdapter) {
        // fontInfo must not be null, since its font descriptor is passed on to the substitutor.
        return fontConfig.substitute(familyName, style, fontInfo.getFontDescriptor(), callbackAdapter);
    }
}
