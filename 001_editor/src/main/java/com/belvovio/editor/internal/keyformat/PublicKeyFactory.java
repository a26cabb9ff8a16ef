package com.belvovio.editor.internal.keyformat;

import com.belvovio.editor.internal.c.a.pd.internal.document.Base64Codec;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.DateTimeOffset;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Public key factory
 */
public class PublicKeyFactory
{
    /**
     * Computed once when the class is initialized, so it holds that day's date for the life of the
     * process; being public and non-final, any code can overwrite it.
     */
    public static Date currentDate = DateTime.toJavaDate(DateTime.now.getDate());

    /**
     * Creates public key
     *
     * @param modulus Modulus
     * @param exponent Exponent
     * @return Public key
     * @throws Exception if can't create public key
     */
    public static PublicKey createPublicKey(String modulus, String exponent) throws Exception
    {
        byte[] modArray = Base64Codec.decode(modulus);
        byte[] expArray = Base64Codec.decode(exponent);

        modArray = stripLeadingZeros(modArray);
        expArray = stripLeadingZeros(expArray);

        // Signum 1 reads the bytes as an unsigned big-endian magnitude, so a first byte of 0x80 or
        // above still gives a positive modulus or exponent.
        BigInteger mod = new BigInteger(1, modArray);
        BigInteger exp = new BigInteger(1, expArray);

        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(mod, exp);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Removes leading zero bytes.
     *
     * @param data Input byte array.
     * @return New array without leading zero bytes, or the input array if it has none.
     */
    private static byte[] stripLeadingZeros(byte[] data)
    {
        // Ends as the index of the last zero in the leading run, or -1 when the array is empty or
        // starts with a nonzero byte. For {0, 0, 5, 7} it ends at 1 and the copy is {5, 7}; an
        // all-zero input gives an empty array.
        int lastZero = -1;
        for (int i = 0; i < data.length; i++)
        {
            if (data[i] == 0x00)
                lastZero = i;
            else
                break;
        }

        byte[] newData = data;
        // With no leading zeros the same array instance is returned, not a copy.
        if ((lastZero + 1) > 0)
        {
            newData = new byte[data.length - lastZero - 1];
            System.arraycopy(data, lastZero + 1, newData, 0, newData.length);
        }

        return newData;
    }

    /**
     * Format date time
     *
     * @param dateTimeOffset Date time offset
     * @param pattern Pattern to format
     * @param convertZones Value indicating whether time zone fields must be converted
     * @return Formatted date time string
     */
    public static String formatDateTime(DateTimeOffset dateTimeOffset, String pattern, boolean convertZones)
    {
        String dateString = dateTimeOffset.toString(convertPattern(pattern, convertZones));
        DateTime dateTime = dateTimeOffset.getLocalDateTime();

        // The zone offset is substituted only when convertZones is true and the formatted text
        // still contains the literal ZZZZ.
        return replaceZoneOffset(dateString, dateTime, convertZones);
    }

    /**
     * Replace zone offset
     *
     * @param timeString Time string
     * @param dateTime Date/time
     * @param convert Convert flag
     * @return Time string
     */
    private static String replaceZoneOffset(String timeString, DateTime dateTime, boolean convert)
    {
        if (timeString.contains("ZZZZ") && convert)
        {
            // SimpleDateFormat uses the JVM default time zone and locale, not the offset held by
            // the DateTimeOffset. The pattern "zZ" gives a zone name followed by a numeric offset.
            return timeString.replace("ZZZZ", new SimpleDateFormat("zZ").format(DateTime.toJavaDate(dateTime)));
        }

        return timeString;
    }

    /**
     * Converts a Java-style date pattern to the pattern syntax accepted by DateTimeOffset.toString.
     *
     * @param pattern   A Java-style date pattern string.
     * @param convertZones  Indicates whether or not time zone fields need to be converted.
     *
     * @return The converted pattern.
     */
    private static String convertPattern(String pattern, boolean convertZones)
    {
        // Longer runs are replaced first. If "E" ran first, "EEEE" would become twelve d's instead
        // of "dddd". The same applies to the S runs.
        pattern = pattern.replace("EEEE", "dddd")
                .replace("EEE", "ddd")
                .replace("EE", "ddd")
                .replace("E", "ddd")
                .replace("SSS", "fff")
                .replace("SS", "fff")
                .replace("S", "fff")
                .replace("YYYY", "yyyy");
        // With convertZones true, ZZZZ is left in the pattern so replaceZoneOffset can find it in
        // the output. Only the exact four-letter run is handled.
        if (!convertZones)
        {
            pattern = pattern.replace("ZZZZ", "zzz");
        }

        return pattern;
    }
}
