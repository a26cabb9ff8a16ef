/*
 * Base for objects that report an identifying GUID and write themselves to a binary writer.
 * Subclasses share three fixed GUID constants, two of which are set in the static initializer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

abstract class ComObjectBase {
    protected static Guid2 primaryGuid = new Guid2("00000303-0000-0000-C000-000000000046");
    protected static Guid2 secondaryGuid;
    protected static Guid2 thirdGuid;

    static {
        secondaryGuid = new Guid2("00000304-0000-0000-C000-000000000046");
        thirdGuid = new Guid2("79EAC9E0-BAF9-11CE-8C82-00AA004BA90B");
    }

    abstract Guid2 getGuid();

    abstract void writeTo(BinaryWriter binaryWriter) throws Exception;

}
