/*
 * Base for string parameter initializers whose value length must fall within a range. Subclasses
 * narrow the range by overriding the length bounds, which default to 1 through Integer.MAX_VALUE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class BoundedStringParameter extends ParameterInit {
    public BoundedStringParameter(String name, String value) {
        super(name, new StringParameterValue(value));
        validate(value);
    }

    public int minLength() {
        return 1;
    }

    public int maxLength() {
        return Integer.MAX_VALUE;
    }

    private void validate(String value) {
        // The bounds are inclusive; for example, with the defaults, an empty string has length 0,
        // which is below 1, so it throws.
        if (value.length() < minLength() || value.length() > maxLength()) {
            throw new IllegalArgumentException(StringUtil.format("Parameter value is out of length range ({0}-{1}): {2}.",
                    new Object[]{minLength(), maxLength(), value}));
        }
    }
}
