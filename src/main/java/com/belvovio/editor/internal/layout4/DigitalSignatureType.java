package com.belvovio.editor.internal.layout4;

/** 
 An enumeration of supported digital signature types.
 
*/
public final class DigitalSignatureType
{
    /** 
     Signature type is unknown
    */
    public static final int UNKNOWN = 0;
    /** 
     CryptoApi signature type
    */
    public static final int CRYPTO_API = 1;
    /** 
     Xmldsig signature type
    */
    public static final int XML_DSIG = 2;

    /**
     * Holder of int constants only; it is never instantiated.
     */
    private DigitalSignatureType()
    {
    }

    /**
     * Matches the three entries of getValues(), 0 through 2.
     */
    public static final int length = 3;

    /** 
     Returns a String containing the name of the enumerated digital signature type value that specified in DigitalSignatureType.
     
     @param value A digital signature type value of an enumerated digital signature type constant.
     @return The enumerated Digital signature type name.
    */
    public static String getName(int value)
    {
        // A value outside 0 through 2 returns the fixed text below instead of throwing.
        switch (value)
        {
            case UNKNOWN:
                return "UNKNOWN";
            case CRYPTO_API:
                return "CRYPTO_API";
            case XML_DSIG:
                return "XML_DSIG";
        }

        return "Unknown DigitalSignatureType value.";
    }

    /** 
     Returns a String containing the friendly name of the enumerated digital signature type value that specified in DigitalSignatureType.
     
     @param value A digital signature type value of an enumerated digital signature type constant.
     @return The enumerated Digital signature type friendly name.
    */
    public static String toString(int value)
    {
        // This is a static overload taking an int, not an override of Object.toString().
        switch (value)
        {
            case UNKNOWN:
                return "Unknown";
            case CRYPTO_API:
                return "CryptoApi";
            case XML_DSIG:
                return "XmlDsig";
        }

        return "Unknown DigitalSignatureType value.";
    }

    /** 
     Returns a DigitalSignatureType enumerated digital signature type value based on a name string.
     
     @param name A string name of an enumerated Digital signature type.
     @return The DigitalSignatureType enumerated value of a Digital signature type.
    */
    public static int fromName(String name)
    {
        // Matching is exact and case-sensitive. A null or unmatched name reaches the throw at the
        // end, unlike getName, which never throws.
        if ("UNKNOWN".equals(name))
        {
            return UNKNOWN;
        }
        if ("CRYPTO_API".equals(name))
        {
            return CRYPTO_API;
        }
        if ("XML_DSIG".equals(name))
        {
            return XML_DSIG;
        }

        throw new IllegalArgumentException("Unknown DigitalSignatureType name.");
    }

    /** 
     Returns an array of the enumerated digital signature type values.
     
     @return A digital signature type values array of an enumerated Digital signature type.
    */
    public static int[] getValues()
    {
        // A new array is built on each call, in ascending value order.
        return new int[]
        {
            UNKNOWN, CRYPTO_API, XML_DSIG
        };
    }
}
