package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ItemType extends Enum {
    /**
     Directly task.
     */
    public final static int TaskItem = 0;
    /**
     Any resource linked from HTML like images, font or style.
     */
    public final static int ResourceItem = 1;
    /**
     Other resource item type.
     */
    public final static int OtherItem = 2;

    static {
        register(new Enum.Definition(ItemType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private ItemType() {
    }
}
