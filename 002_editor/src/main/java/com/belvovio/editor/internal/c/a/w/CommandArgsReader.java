/*
 * Walks a sequence of quoted keys from a TokenReader, consuming the string value after each
 * recognized key and keeping nothing, so the returned CommandArgsReader carries no data and
 * parsing serves only to advance the reader.
 */
package com.belvovio.editor.internal.c.a.w;

final class CommandArgsReader {
    /**
     * Both keys lead to the same action in parse, so their order here does not affect the result.
     */
    private static final com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap keys = new com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap("name", "arguments");

    // Reads the known keys and discards their values; stops at the first unknown key.
    static CommandArgsReader parse(TokenReader reader) {
        CommandArgsReader cmdArgs = new CommandArgsReader();
        String key = reader.readQuotedString();
        while (key != null) {
            switch (keys.getIndex(key)) {
                case 1: {
                    reader.getStringValue();
                    break;
                }
                case 0: {
                    reader.getStringValue();
                    break;
                }
                default:
                    reader.mark();
                    return cmdArgs;
            }
            key = reader.readQuotedString();
        }
        return cmdArgs;
    }
}
