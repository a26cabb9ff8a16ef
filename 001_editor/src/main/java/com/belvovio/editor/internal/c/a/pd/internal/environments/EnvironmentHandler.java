package com.belvovio.editor.internal.c.a.pd.internal.environments;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.TokenParser;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a package with functionality.
 */
public abstract class EnvironmentHandler {
    protected final DocumentContext parser;
    protected final Document2 document;
    private final String name;
    private final MarkupRule commandTable = new MarkupRule();
    private final Map<String, BlockHandler> handlers = new HashMap<String, BlockHandler>();

    /**
     * Creates an instance of class.
     *
     * @param parser   The parser.
     * @param document The document.
     * @param name     A name of package.
     */
    public EnvironmentHandler(DocumentContext parser, Document2 document, String name) {
        this.parser = parser;
        this.document = document;
        this.name = name;
    }

    /**
     * Creates a copy of package.
     */
    public abstract EnvironmentHandler newInstance();

    /**
     * Called by PackageRegistry.createHandler with the package options.
     */
    public abstract EnvironmentHandler newInstance(List<String> args);

    /**
     * Options are ignored by default; subclasses may override.
     */
    public void setOptions(List<String> args) {
    }

    /**
     * Registers commands in a parser.
     *
     * @param parser The parser.
     */
    public void registerCommands(TokenParser parser) {
        // Hands the whole command table to the given parser's registerTokens.
        parser.registerTokens(commandTable.getCommands());
    }

    /**
     * Registers command handlers in a parser.
     *
     * @param handler The handler.
     */
    public void registerHandler(BlockHandler handler) {
        // The handler writes itself into this package's map under its own keys; an existing key is
        // replaced.
        handler.register(handlers);
    }

    /**
     * Merges the package to the specified parser.
     *
     * @param parser   The destination parser.
     * @param handlers The destination handlers.
     */
    public void mergeInto(Map<String, TokenParser> parser, Map<String, BlockHandler> handlers) {
        // Entries overwrite same-key entries in the destination maps, so the order of merges
        // decides which package's command or block handler wins.
        for (Map.Entry<String, TokenParser> e : commandTable.getCommands().entrySet()) {
            parser.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, BlockHandler> e : this.handlers.entrySet()) {
            handlers.put(e.getKey(), e.getValue());
        }
    }
}
