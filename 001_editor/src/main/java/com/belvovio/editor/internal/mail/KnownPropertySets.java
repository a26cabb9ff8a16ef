/*
 * Holds eighteen shared property-set identifiers as public static final Guid2 constants. Each one
 * is made by decoding a byte array with StringDecoder and passing the resulting text to the Guid2
 * constructor. All of them are built once, in declaration order, when the class is first
 * initialized. There are no methods; callers read the fields directly.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Defines frequently used property sets.
 * 
 */
public class KnownPropertySets {
    /**
     * The decoding runs during class initialization, so an exception from StringDecoder or Guid2
     * in any of these fields makes the whole class fail to initialize and leaves every constant
     * unusable.
     */
    public static final Guid2 knownPropertySet01 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet02 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet03 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet04 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet05 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet06 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet07 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet08 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet09 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet10 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet11 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet12 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet13 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet14 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet15 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet16 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet17 = new Guid2(StringDecoder.decode(new byte[] {}));

    public static final Guid2 knownPropertySet18 = new Guid2(StringDecoder.decode(new byte[] {}));
}
