package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.Collections.Specialized.NameValueCollection;
import com.belvovio.editor.internal.c.a.ms.System.StringComparer;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

import java.util.Arrays;

public class QueryStrings {

    /**
     * Returns null for null, empty or whitespace-only input; otherwise a collection, possibly
     * empty. Only the text after the first '?' is parsed, so a full URL and a bare query give the
     * same result.
     */
    private static NameValueCollection parseQuery(String queryString) {

        // Checking if argument is NULL, Empty or Whitespace
        if (TextUtils.isBlank(queryString)) {
            return null;
        }

        // Checking if query string contains the "?" sign
        int questionMarkIndex = StringExtensions.indexOf(queryString, '?');
        if (questionMarkIndex > -1) {
            // Removing everything up to and including the "?" sign
            queryString = StringExtensions.substring(queryString, questionMarkIndex + 1);
        }

        // Keys are compared ordinally and ignoring case, so "Q" and "q" collect into the same
        // entry.
        NameValueCollection result = new NameValueCollection(StringComparer.getOrdinalIgnoreCase());
        int currentIndex = 0;
        int length = queryString.length();

        while (currentIndex < length) {
            final int startIndex = currentIndex;
            int indexOfEquals = -1;

            // Scans up to the next '&'. Only the first '=' splits name from value; later ones stay
            // in the value, so "a=b=c" gives name "a" and value "b=c".
            while (currentIndex < length) {
                char c = queryString.charAt(currentIndex);
                if (c == '=') {
                    if (indexOfEquals < 0) {
                        indexOfEquals = currentIndex;
                    }
                } else if (c == '&') {
                    break;
                }
                currentIndex++;
            }

            String name = null;
            String value;
            // A segment without '=' is stored under a null name, so "flag" gives (null, "flag").
            if (indexOfEquals >= 0) {
                name = StringExtensions.substring(queryString, startIndex, (indexOfEquals - startIndex));
                value = StringExtensions.substring(queryString, (indexOfEquals + 1), (currentIndex - indexOfEquals - 1));
            } else {
                value = StringExtensions.substring(queryString, startIndex, (currentIndex - startIndex));
            }

            result.add(decodeFormValue(name), decodeFormValue(value));

            // A trailing '&' would end the loop without visiting the empty segment after it, so
            // that segment is added here: "a=1&" gives ("a","1") and (null,"").
            if (currentIndex == length - 1 && queryString.charAt(currentIndex) == '&') {
                result.add(null, StringExtensions.Empty);
            }

            // Steps past the '&' that ended the segment.
            currentIndex++;
        }

        return result;
    }

    // Extracts the value of the first found key from a query string, for example, x=y&q=query&z=&q=query2
    // The returned value is the value of the first occurrence of the "q" key - in our example it is "query"
    // Source is a string that contains the string of pairs of keys and values
    public static String getFirstValue(String source, String... strings) {

        // Returns null when no keys are given or the source is blank.
        if (CollectionUtils.isEmpty(Arrays.asList(strings)) || TextUtils.isBlank(source)) {
            return null;
        }

        NameValueCollection nvc = parseQuery(source);

        // Keys are tried in argument order, so the first listed key that has a value wins, not the
        // key that occurs first in the source. An empty value such as "z=" is returned as "".
        for (String queries : strings) {
            String[] values = nvc.getValues(queries);
            if (values != null && values.length > 0) {
                return values[0];
            }
        }

        return null;
    }

    // Transforms '+' to space and decodes the data string
    public static String decodeFormValue(String formValue) {

        if (StringExtensions.isNullOrEmpty(formValue)) {
            return formValue;
        }

        // '+' becomes a space before percent-decoding, so "%2B" still yields a literal '+':
        // "a+b%2Bc" gives "a b+c".
        String spacesReplaced =  StringExtensions.replace(formValue, "+", " " );
        String spacesDecoded = Uri.unescapeDataString(spacesReplaced);

        return spacesDecoded;
    }
}
