/*
 * Exposes the shared StyleSource by returning StyleSource.getInstance() directly.
 */
package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.core.lib.platform.system.runtime.providers.StyleSource;

public class DefaultProvider {
    public static StyleSource getInstance() {
        return StyleSource.getInstance();
    }
}
