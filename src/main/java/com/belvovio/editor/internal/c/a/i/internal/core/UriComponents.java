/*
 * Integer bit flags for the parts of a URI, one bit per part, plus composite masks that are plain
 * ORs of those bits. The static block registers every constant under its display name with the
 * Enum registry when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

/// <summary>Flag values of the URI components; registered as a flagged enum.
/// </summary>

@TypeAnnotation
public final class UriComponents extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int SCHEME = 1;
    public static final int USER_INFO = 2;
    public static final int HOST = 4;
    public static final int PORT = 8;
    public static final int PATH = 16;
    public static final int QUERY = 32;
    public static final int FRAGMENT = 64;
    public static final int STRONG_PORT = 128;
    /**
     * Bit 30 lies above all the part bits, so this flag can be OR-ed onto any part mask without
     * overlap.
     */
    public static final int KEEP_DELIMITER = 0x40000000;
    /**
     * HOST_AND_PORT is 4 | 128 = 132 and uses STRONG_PORT, whereas SCHEME_AND_SERVER uses PORT and
     * equals 1 | 4 | 8 = 13.
     */
    public static final int HOST_AND_PORT = HOST | STRONG_PORT;
    public static final int STRONG_AUTHORITY = USER_INFO | HOST | STRONG_PORT;
    /**
     * All seven part bits from SCHEME to FRAGMENT, giving 127; STRONG_PORT is not included.
     */
    public static final int ABSOLUTE_URI = SCHEME | USER_INFO | HOST | PORT | PATH | QUERY | FRAGMENT;
    public static final int PATH_AND_QUERY = PATH | QUERY;
    /**
     * 1 | 4 | 8 | 48 gives 61.
     */
    public static final int HTTP_REQUEST_URL = SCHEME | HOST | PORT | PATH_AND_QUERY;
    public static final int SCHEME_AND_SERVER = SCHEME | HOST | PORT;
    /**
     * 0x80000000 is the int sign bit, so this constant is negative as an int, and the (long) cast
     * below registers it as -2147483648.
     */
    public static final int SERIALIZATION_INFO_STRING = 0x80000000;

    private UriComponents() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(UriComponents.class, Integer.class) {
            {
                addConstant("Scheme", (long) SCHEME);
                addConstant("UserInfo", (long) USER_INFO);
                addConstant("Host", (long) HOST);
                addConstant("Port", (long) PORT);
                addConstant("Path", (long) PATH);
                addConstant("Query", (long) QUERY);
                addConstant("Fragment", (long) FRAGMENT);
                addConstant("StrongPort", (long) STRONG_PORT);
                addConstant("KeepDelimiter", (long) KEEP_DELIMITER);
                addConstant("HostAndPort", (long) HOST_AND_PORT);
                addConstant("StrongAuthority", (long) STRONG_AUTHORITY);
                addConstant("AbsoluteUri", (long) ABSOLUTE_URI);
                addConstant("PathAndQuery", (long) PATH_AND_QUERY);
                addConstant("HttpRequestUrl", (long) HTTP_REQUEST_URL);
                addConstant("SchemeAndServer", (long) SCHEME_AND_SERVER);
                addConstant("SerializationInfoString", (long) SERIALIZATION_INFO_STRING);
            }
        });
    }
}
