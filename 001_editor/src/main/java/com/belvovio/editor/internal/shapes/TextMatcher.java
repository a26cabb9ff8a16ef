/*
 * Matches names and cell references against a fixed pattern, first by a quick prefix test and then
 * by a comparison from GlobalizationSettings. The index methods return 0 on a prefix hit and
 * otherwise the comparison result, so they can drive ordered lookups. A collation key for the
 * pattern is built on first need and reused when a reference carries its own sort key.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.CharUtil;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextMatcher implements LookupSource {
    private final String pattern;
    private final boolean ignoreCase;
    private final GlobalizationSettings settings;
    /**
     * Built from the pattern on first use and then reused; ignoreCase is final, so the key stays
     * valid.
     */
    private Comparable collationKey;

    public TextMatcher(String value, boolean ignoreCase, GlobalizationSettings settings) {
        this.pattern = value;
        this.ignoreCase = ignoreCase;
        this.settings = settings;
    }

    /**
     * Returns a value indicating whether the specified pattern matches the name of the current object.
     */
    @Override
    public boolean matches(String name) {
        // ignoreCase chooses between String.startsWith and CharUtil.matchesPrefix for the prefix
        // test.
        if (ignoreCase) {
            if (name.startsWith(this.pattern)) {
                return true;
            }
        } else if (CharUtil.matchesPrefix(name, this.pattern)) {
            return true;
        }

        // Without settings, a failed prefix test means no match.
        return this.settings != null && this.settings.compare(pattern, name, !ignoreCase) == 0;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getName() {
        return this.pattern;
    }

    @Override
    public boolean matches(CellRef ref) {
        if (ignoreCase) {
            if (ref.getText().startsWith(this.pattern)) {
                return true;
            }
        } else if (CharUtil.matchesPrefix(ref.getText(), this.pattern)) {
            return true;
        }

        if (this.settings == null) {
            return false;
        }

        // When the reference carries a sort key, the collation keys are compared instead of the
        // text.
        if (ref.getSortKey() != null) {
            if (this.collationKey == null) {
                collationKey = this.settings.getCollationKey(pattern, !ignoreCase);
            }

            return this.collationKey.compareTo(ref.getSortKey()) == 0;
        } else {
            return this.settings.compare(pattern, ref.getText(), !ignoreCase) == 0;
        }
    }

    @Override
    public int indexOfName(String name) {
        if (ignoreCase) {
            if (name.startsWith(this.pattern)) {
                return 0;
            }
        } else if (CharUtil.matchesPrefix(name, this.pattern)) {
            return 0;
        }

        // Without settings, falls back to StringHelper.compare.
        if (this.settings == null) {
            return StringHelper.compare(pattern, name, !ignoreCase);
        }

        return this.settings.compare(pattern, name, !ignoreCase);
    }

    @Override
    public int indexOfRef(CellRef value) {
        if (ignoreCase) {
            if (value.getText().startsWith(this.pattern)) {
                return 0;
            }
        } else if (CharUtil.matchesPrefix(value.getText(), this.pattern)) {
            return 0;
        }

        if (this.settings == null) {
            return StringHelper.compare(pattern, value.getText(), !ignoreCase);
        }

        if (value.getSortKey() != null) {
            if (this.collationKey == null) {
                collationKey = this.settings.getCollationKey(pattern, !ignoreCase);
            }

            return this.collationKey.compareTo(value.getSortKey());
        } else {
            return this.settings.compare(pattern, value.getText(), !ignoreCase);
        }
    }

}
