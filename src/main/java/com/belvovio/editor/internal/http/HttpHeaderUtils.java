package com.belvovio.editor.internal.http;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.DateTimeFormatInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

public class HttpHeaderUtils {
  /**
   * Indexed by ASCII code. True marks a character allowed in an HTTP token.
   */
  private static final boolean[] tokenChars = buildTokenTable();
  /**
   * Passed as one set to tryParseExact. The strict RFC forms are listed before the loose ones that
   * allow a zone offset.
   */
  private static final String[] dateFormats = {
          // Strict formats
          "ddd, d MMM yyyy H:m:s 'GMT'",  // RFC1123
          "ddd, d MMM yyyy H:m:s",        // RFC1123 without the 'GMT'
          "d MMM yyyy H:m:s 'GMT'",       // RFC1123 without the day of the week
          "d MMM yyyy H:m:s",             // without day of week or 'GMT'
          "ddd, d MMM yy H:m:s 'GMT'",    // two-digit year
          "ddd, d MMM yy H:m:s",          // two-digit year without the 'GMT'
          "d MMM yy H:m:s 'GMT'",         // two-digit year without day-of-week
          "d MMM yy H:m:s",               // two-digit year without day-of-week or 'GMT'
          "dddd, d'-'MMM'-'yy H:m:s 'GMT'",   // RFC850 with hyphens
          "dddd, d'-'MMM'-'yy H:m:s",         // RFC850 with hyphens
          "ddd MMM d H:m:s yyyy",         // ANSI C's asctime()

          // Loose formats
          "ddd, d MMM yyyy H:m:s zzz",    // rfc822
          "ddd, d MMM yyyy H:m:s",
          "d MMM yyyy H:m:s zzz",         // rfc822 no day-of-week
          "d MMM yyyy H:m:s"
  };


  /**
   * Only 0x21 to 0x7e are set, so control characters, space (0x20) and DEL (0x7f) stay false. The
   * separators are then cleared again.
   */
  private static boolean[] buildTokenTable() {
    boolean[] table = new boolean[128];

/*
        token          = 1*<any CHAR except CTLs or separators>
        CTL            = <any US-ASCII control character
                         (octets 0 - 31) and DEL (127)>
        separators     = "(" | ")" | "<" | ">" | "@"
                        | "," | ";" | ":" | "\" | <">
                        | "/" | "[" | "]" | "?" | "="
                        | "{" | "}" | SP | HT
*/
    for (int i = 0x21 /* ! */; i < 0x7f; i++) {
      table[i] = true;
    }

    table[0x28] = false; // (
    table[0x29] = false; // )
    table[0x3c] = false; // <
    table[0x3e] = false; // >
    table[0x40] = false; // @
    table[0x2c] = false; // ,
    table[0x3b] = false; // ;
    table[0x3a] = false; // :
    table[0x5c] = false; // \
    table[0x22] = false; // "
    table[0x2f] = false; // /
    table[0x5b] = false; // [
    table[0x5d] = false; // ]
    table[0x3f] = false; // ?
    table[0x3d] = false; // =
    table[0x7b] = false; // {
    table[0x7d] = false; // }

    return table;
  }


  public static boolean isTokenChar(char ch) {
    // The table holds only 128 entries, so anything above 0x7f must return before indexing. DEL
    // itself reads false from the table.
    if (ch > 0x7f)
      return false;

    return tokenChars[ch];
  }


  /**
   * Counts the token characters that run on from start. For "text/html" from 0 this gives 4. It
   * returns 0 when start is at or past the end.
   */
  public static int tokenLength(String header, int start) {
    Assert.isTrue(header != null);

    if (start >= header.length())
      return 0;

    for (int i = start; i < header.length(); i++) {
      char ch = header.charAt(i);
      if (!isTokenChar(ch))
        return i - start;
    }
    return header.length() - start;
  }


  /**
   * Counts the linear whitespace from startPos. For " \r\n\tx" from 0 this gives 4.
   */
  public static int whitespaceLength(String s, int startPos) {
    Assert.isTrue(s != null);

    if (startPos >= s.length())
      return 0;

    char ch;
    int i = startPos;
    while (i < s.length()) {
      ch = s.charAt(i);
      if (ch == 0x20 || ch == 0x9) {
        i++;
      } else if (ch == 0xd) {
        // CR counts only as CR LF followed by SP or HT, a folded line, and then all three
        // characters are taken. A bare CR, or a CRLF that ends the string, stops the run.
        if (i + 2 < s.length() && s.charAt(i + 1) == 0xa && (s.charAt(i + 2) == 0x20 || s.charAt(i + 2) == 0x9))
          i = i + 3;
        else
          return i - startPos;
      } else {
        return i - startPos;
      }
    }
    return s.length() - startPos;
  }


  public static String formatRfc1123(DateTime2 time) {
    // Format based on invariant culture
    return time.format("r", CultureInfo2.getInvariantCulture());
  }


  public static boolean tryParseDate(String s, DateTime2[] result) {
    // 71: allow white space, assume universal time
    return DateTime2.tryParseExact(
      s,
      dateFormats,
      DateTimeFormatInfo2.getReadOnlyInvariantInfo(),
      71,
      result);
  }
}
