/*
 * Returns the int from PlatformInfo.getValue unchanged, as a static pass-through.
 */
package com.belvovio.editor.internal.mail.shared.core.internal.values;

import com.belvovio.editor.internal.mail.shared.core.internal.platform.PlatformInfo;

public class ValueProvider {
    public static int getValue() {
        return PlatformInfo.getValue();
    }

}
