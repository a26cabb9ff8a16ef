/*
 * Extends a named value with a pattern, prefix, suffix and quoted flag, which duplicate, copyFrom
 * and reset keep in step with the base fields, and reports kind 4. getSize classifies the format:
 * 0 for a bare name made only of '#', '.' and '0', and -1 otherwise.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Number format value with pattern, prefix, suffix and quoting state
 */
class NumberFormat2 extends ShapeNamedValue {
    private String pattern;
    private String prefix;
    private String suffix;
    private boolean quoted;

    NumberFormat2() {
        this.quoted = false;
    }

    @Override
    ShapeNamedValue duplicate() {
        final NumberFormat2 result = new NumberFormat2();
        result.copyFrom(this);
        return result;
    }

    @Override
    void copyFrom(final ShapeNamedValue other) {
        super.copyFrom(other);
        // The extra fields are copied only from another NumberFormat2. From any other
        // ShapeNamedValue only the base fields come across, and these fields keep their values.
        if (other instanceof NumberFormat2) {
            final NumberFormat2 fmt = (NumberFormat2) other;
            this.pattern = fmt.pattern;
            this.prefix = fmt.prefix;
            this.suffix = fmt.suffix;
            this.quoted = fmt.quoted;
        }
    }

    @Override
    public int getKind() {
        return 4;
    }

    @Override
    public int getSize() {
        // The suffix is not consulted here, so a format with only a suffix still goes on to the
        // name check.
        if (this.quoted || this.prefix != null || this.pattern != null) {
            return -1;
        }
        // Null and empty names both give 0. Example: "0.00" gives 0, and "#,##0" gives -1 at the
        // comma.
        final String value = this.getName();
        if (value == null) {
            return 0;
        }
        // only '#', '.' and '0' characters are allowed
        for (int i = value.length() - 1; i > -1; --i) {
            switch (value.charAt(i)) {
                case '#':
                case '.':
                case '0': {
                    continue;
                }
                default: {
                    return -1;
                }
            }
        }
        return 0;
    }

    @Override
    void reset() {
        super.reset();
        this.pattern = null;
        this.prefix = null;
        this.suffix = null;
        this.quoted = false;
    }

    void setPattern(final String value) {
        this.pattern = value;
    }

    public String getPattern() {
        return this.pattern;
    }

    void setPrefix(final String value) {
        this.prefix = value;
    }

    public String getPrefix() {
        return this.prefix;
    }

    void setQuoted(final boolean value) {
        this.quoted = value;
    }

    public boolean isQuoted() {
        return this.quoted;
    }

    void setSuffix(final String value) {
        this.suffix = value;
    }

    public String getSuffix() {
        return this.suffix;
    }
}
