/*
 * Static lookup tables, filled once when the class loads: known commands, keyed with their leading
 * backslash, and known environments, keyed by bare name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

import java.util.HashMap;
import java.util.Map;

final class LatexDefinitions {

    static Map<String, CommandSpec> commands = new HashMap<>();

    static Map<String, EnvironmentSpec> environments = new HashMap<>();

    static {
        // Each command entry uses the two-argument constructor with an empty default value.
        commands.put("\\usefont", new CommandSpec("\\usefont", ""));
        commands.put("\\fontsize", new CommandSpec("\\fontsize", ""));
        commands.put("\\footnote", new CommandSpec("\\footnote", ""));
        commands.put("\\emph", new CommandSpec("\\emph", ""));
        commands.put("\\underline", new CommandSpec("\\underline", ""));
        commands.put("\\verb", new CommandSpec("\\verb", ""));

        environments.put("document", new EnvironmentSpec("document"));
        // picture is the only environment given flags 1; the rest keep the default zero.
        environments.put("picture", new EnvironmentSpec("picture", (byte) 1));
        environments.put("enumerate", new EnvironmentSpec("enumerate"));
        environments.put("itemize", new EnvironmentSpec("itemize"));
        environments.put("description", new EnvironmentSpec("description"));
        environments.put("math", new EnvironmentSpec("math"));
    }
}
