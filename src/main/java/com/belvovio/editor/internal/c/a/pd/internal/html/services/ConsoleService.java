package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;

/**
 * The output of the windows' consoles: while the service is enabled, window.console writes each
 * logged value to its output.
 */
public class ConsoleService extends ServiceBase {
    private final boolean enabled;
    private final TextWriter output;

    public ConsoleService(boolean enabled, TextWriter output) {
        this.enabled = enabled;
        this.output = output;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Gets the writer the logged values go to, or null when there is none.
     */
    public TextWriter getOutput() {
        return output;
    }
}
