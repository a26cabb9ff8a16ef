/*
 * Holds one image resource entry, made of a numeric id, a name and a data payload. The values are
 * validated once in the constructor and exposed read-only.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ImageResourceBlock {

    private final short id;
    private final String name;
    private final byte[] data;

    public ImageResourceBlock(short id, String name, byte[] data) {
        // Accepted ids run from 1000 through 10000 inclusive, so 999 or 10001 throw. Blocks built
        // by the parser go through the same check.
        if (id < 1000 || id > 10000) {
            throw new ArgumentException(StringHelper.concat(new String[]{"Invalid id: ", ShortUtils.formatShort(id)}));
        }
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        this.id = id;
        this.data = data;
        // The name is not checked here, but writeName rejects null, so a block built with a null
        // name cannot be serialized.
        this.name = name;
    }

    public ImageResourceBlock(short id, byte[] data) {
        this(id, StringHelper.EMPTY, data);
    }

    public final short getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final byte[] getData() {
        return this.data;
    }
}
