/*
 * Defines the URI part flags as bit values. They are registered by name with EnumBase through an
 * EnumDescriptor and also exposed as int constants for direct bitwise use. Combined values are ORs
 * of single flags. For example, HostAndPort 132 = Host 4 | StrongPort 128, and HttpRequestUrl 61 =
 * 1|4|8|16|32.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@EnumMarker
public final class UriComponents extends EnumBase
{
    static
    {
        // Registration happens once, at class load, with Integer as the underlying type, while
        // addConstant takes long values.
        register(new EnumDescriptor(UriComponents.class, Integer.class)
        {
            {
                addConstant("Scheme", 1L);
                addConstant("UserInfo", 2L);
                addConstant("Host", 4L);
                addConstant("Port", 8L);
                addConstant("Path", 16L);
                addConstant("Query", 32L);
                addConstant("Fragment", 64L);
                addConstant("StrongPort", 128L);
                addConstant("KeepDelimiter", 1073741824L);
                addConstant("HostAndPort", 132L);
                // StrongAuthority 134 = UserInfo 2 | Host 4 | StrongPort 128, and AbsoluteUri 127
                // sets all seven flags from 1 to 64.
                addConstant("StrongAuthority", 134L);
                addConstant("AbsoluteUri", 127L);
                addConstant("PathAndQuery", 48L);
                addConstant("HttpRequestUrl", 61L);
                addConstant("SchemeAndServer", 13L);
                addConstant("SerializationInfoString", -2147483648L);
            }
        });
    }
    
    /**
     * Each int constant must stay equal to the value registered under the matching name above.
     */
    public static final int SCHEME = 1;
    
    public static final int USER_INFO = 2;
    
    public static final int HOST = 4;
    
    public static final int PORT = 8;
    
    public static final int PATH = 16;
    
    public static final int QUERY = 32;
    
    public static final int FRAGMENT = 64;
    
    public static final int STRONG_PORT = 128;
    
    public static final int KEEP_DELIMITER = 1073741824;
    
    public static final int HOST_AND_PORT = 132;
    
    public static final int STRONG_AUTHORITY = 134;
    
    public static final int ABSOLUTE_URI = 127;
    
    public static final int PATH_AND_QUERY = 48;
    
    public static final int HTTP_REQUEST_URL = 61;
    
    public static final int SCHEME_AND_SERVER = 13;
    
    /**
     * Equals the int sign bit, 1 << 31, the same value registered above as -2147483648L.
     */
    public static final int SERIALIZATION_INFO_STRING = -2147483648;
    
    /**
     * The private constructor keeps the class to its static members.
     */
    private UriComponents()
    {
        super();
    } 
}
