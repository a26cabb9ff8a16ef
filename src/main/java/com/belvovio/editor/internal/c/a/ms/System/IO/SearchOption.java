package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Specifies whether to search the current directory, or the current directory and
 * all subdirectories.
 */
@SerializableAttribute

public final class SearchOption extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Includes only the current directory in a search operation.
     */
    public static final int TopDirectoryOnly = 0;

    /**
     * Includes the current directory and all its subdirectories in a search operation. This option includes reparse points such as mounted drives and symbolic links in the search.
     */
    public static final int AllDirectories = 1;

    static {
        // Registers the names with the shared Enum machinery. The long values must stay equal to
        // the int constants above, or name and value lookups will disagree.
        register(new SimpleEnum(SearchOption.class, Integer.class) {
            {
                addConstant("TopDirectoryOnly", 0L);
                addConstant("AllDirectories", 1L);
            }
        });
    }
}
