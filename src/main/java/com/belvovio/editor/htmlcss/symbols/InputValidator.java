/*
 * Argument checks: a reference null test, all-equal tests over varargs, and syntactic email and
 * absolute http(s) URL tests. areEqualEquatables compares only neighbouring items and, for two CSS
 * length types, also compares their float values before calling equals. areEqualObjects calls
 * equals on every pair. Both throw when given a single item, while the email and URL tests return
 * false on blank input.
 */
package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.htmlcss.css.properties2.LengthOrAuto2;
import com.belvovio.editor.htmlcss.css.properties2.NonNegativeLength;
import com.belvovio.editor.internal.mail.MailAddress;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

import java.util.Arrays;

/// <summary>
/// Provides verification routines for the different kind of input arguments.
/// </summary>
public class InputValidator
{
    public static boolean isNull(Object input)
    {
        return ObjectExtensions.referenceEquals(null, input);
    }

    public static <T extends IEquatable<T>> boolean areEqualEquatables(T... input) {

        if (CollectionUtils.isEmpty(Arrays.asList(input))) {
            throw new ArgumentException("Input collection cannot be null or empty", "input");
        }

        // A single item has nothing to compare against, so it is treated as an error rather than
        // as true.
        if (input.length == 1) {
            throw new ArgumentException("Input collection cannot contain only one element", "input");
        }

        // With exactly two items the length-specific float checks are skipped and only equals
        // decides.
        if (input.length == 2) {
            return input[0].equals(input[1]);
        }

        // Comparing the collection of similar type objects
        for (int idx = 0; idx < input.length - 1; idx++) {
            T item1 = input[idx];
            T item2 = input[idx + 1];

            // Lengths are additionally compared by their float values
            if (item1 instanceof NonNegativeLength && item2 instanceof NonNegativeLength) {
                // The float values are compared with exact inequality, not with the FloatUtil
                // tolerance.
                if (((NonNegativeLength)item1).getLength().getFloatValue() != ((NonNegativeLength)item2).getLength().getFloatValue()) {
                    return false;
                }
            }

            if (item1 instanceof LengthOrAuto2 && item2 instanceof LengthOrAuto2) {
                if (((LengthOrAuto2)item1).getLength().getFloatValue() != ((LengthOrAuto2)item2).getLength().getFloatValue()) {
                    return false;
                }
            }

            if (!item1.equals(item2)) {
                return false;
            }
        }

        return true;
    }

    public static <T> boolean areEqualObjects(T... input) {

        if (CollectionUtils.isEmpty(Arrays.asList(input))) {
            throw new ArgumentException("Input collection cannot be null or empty", "input");
        }

        if (input.length == 1) {
            throw new ArgumentException("Input collection cannot contain only one element", "input");
        }

        if (input.length == 2) {
            return input[0].equals(input[1]);
        }

        // Comparing the collection of similar type objects
        for (int idx = 0; idx < input.length; idx++) {
            T item1 = input[idx];
            // For the last index the start equals the length, so the inner loop does nothing; 3
            // items give 3 equals calls.
            int startIndex = idx + 1 < input.length ? idx + 1 : input.length;
            for (int idx2 = startIndex; idx2 < input.length; idx2++) {
                T item2 = input[idx2];
                if (!item1.equals(item2)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean isValidEmail(String approximateEmail)
    {
        if (TextUtils.isBlank(approximateEmail))
        {
            return false;
        }

        // Trimming lets surrounding spaces pass the comparison with the parsed address below.
        String rightEmail = StringExtensions.trim(approximateEmail);

        try
        {
            MailAddress mailAddress = new MailAddress(rightEmail);

            // 5: ordinal, case-insensitive comparison
            boolean generalValidationPassed = StringExtensions.equals(mailAddress.getAddress(), rightEmail, (short) 5);

            return generalValidationPassed;
        }
        catch (FormatException e)
        {
            // Do nothing
        }

        return false;
    }

  public static boolean isAbsoluteUrl(String possibleUrl) {

    if (TextUtils.isBlank(possibleUrl)) {
      return false;
    }

    String rightUrl = StringExtensions.trim(possibleUrl);

    final String HTTP = "http://";
    final String HTTPS = "https://";

    // 5: ordinal, case-insensitive comparison
    if (StringExtensions.indexOf(rightUrl, HTTP, 0, (short) 5) == -1 && StringExtensions.indexOf(rightUrl, HTTPS, 0, (short) 5) == -1) {
      return false;
    } else {
      Uri[] uriResults = {null};
      // 1: absolute URI
      boolean decision = Uri.tryCreate(rightUrl, 1, uriResults);
      Uri uriResult = uriResults[0];
      return decision;
    }
  }

}
