/*
 * EventArgs subclass that stores one provider object from its constructor and returns it unchanged
 * from getProvider.
 */
package com.belvovio.editor.internal.c.a.ms.System.Configuration;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

public class SettingsLoadedEventArgs extends EventArgs {
    Object provider;

    public SettingsLoadedEventArgs(Object provider) {
        this.provider = provider;
    }

    public Object getProvider() {
        return provider;
    }
}
