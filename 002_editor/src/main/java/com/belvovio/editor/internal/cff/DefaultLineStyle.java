package com.belvovio.editor.internal.cff;

import com.belvovio.editor.internal.thirdparty.imaging.graphics.platform.system.collections.RuleCollection;

public class DefaultLineStyle extends RuleCollection {
    /**
     * Initializes a new instance of the DefaultLineStyle class that uses {@link EnabledRule}.
     */
    public DefaultLineStyle() {
        this(true);
    }

    /**
     * Initializes a new instance of the DefaultLineStyle class.
     *
     * @param create Whether {@link EnabledRule} rather than {@link DisabledRule} is used
     */
    public DefaultLineStyle(boolean create) {
        super(create ? EnabledRule.INSTANCE : DisabledRule.INSTANCE);
    }

}
