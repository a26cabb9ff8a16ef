/*
 * Resolves the generic names serif, sans-serif and monospace to a concrete font family on a
 * Linux-style system. It first runs the fc-match command and parses the quoted family name from
 * its output. If that yields nothing, it falls back to scanning fontconfig alias files under
 * /etc/fonts/conf.d with FontconfigAliasHandler. Each generic name is resolved at most once; the
 * outcome, successful or not, is kept in a static map.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontfallback;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback2.FontUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class GenericFontFamilyHelper {
  /// <summary>
  /// Cache font families on Linux system. So we have to query the system only once per generic family.
  /// </summary>
  private static final HashMap<String, FontFamily> familyCache = new HashMap<String, FontFamily>(3);

 

  /// <summary>
  /// Get generic font family for current deployment.
  /// </summary>
  /// <param name="type">Search type - 0 serif, 1 sans-serif, otherwise monospace</param>
  /// <returns>Matched font family and null of font family was not found.</returns>
  public static FontFamily getGenericFamily(int type) {
    // Uses the same 0/1/other numbering as the other fallback helpers, so any unknown type means
    // monospace.
    String familyName;
    switch (type) {
     case 0:
        familyName = "serif";
        break;
     case 1:
        familyName = "sans-serif";
        break;
     default:
        familyName = "monospace";
        break;
    }

    return getCachedFamily(familyName);
  }

  /**
   * The result is cached even when both lookups fail and fontName is null, so a failed resolution
   * is not attempted again.
   */
  private static FontFamily getCachedFamily(String familyName) {
    if (!familyCache.containsKey(familyName)) {
      String fontName = findFcMatchFamily(familyName);
      if (fontName == null) {
        fontName = findConfigFamily(familyName);
      }
      familyCache.put(familyName, FontUtils.tryCreateFontFamily(fontName));
    }
    return familyCache.get(familyName);
  }

  /**
   * Returns null when fc-match exits with a non-zero code, prints nothing, prints no colon after
   * position 0, or anything inside throws; every exception is logged and swallowed.
   */
  private static String findFcMatchFamily(String familyName) {
    // same as "fc-match dejavu sans" or  "fc-match sans-serif"

    String fontName = null;

    try {
      // check that 'fc-match' exists
      Process pr = Runtime.getRuntime().exec("fc-match " + familyName);
      // Output is read only after the process has exited and its exit code is known.
      pr.waitFor();

      if (pr.exitValue() == 0) {
        BufferedReader br = new BufferedReader(new InputStreamReader(pr.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;

        // example1 input: DejaVuSans.ttf: "DejaVu Sans" "Book"
        // example1 input: LiberationSans-Regular.ttf: "Liberation Sans" "Regular"
        while ((line = br.readLine()) != null)
          sb.append(line);

        if (sb.length() > 0) {
          String input = sb.toString();

          // A colon at index 0 or no colon at all leaves fontName null.
          if (input.indexOf(":") > 0) {
            input = input.substring(input.indexOf(":") + 1);
            // output: " "Liberation Sans" "Regular""

            // extract name in quotes
            int qStart = -1;
            int qEnd = -1;

            // Trace for ` "Liberation Sans" "Regular"`: qStart=1 and qEnd=17, so substring(2,17)
            // gives Liberation Sans. With fewer than two quotes, substring throws, the generic
            // catch logs it, and null is returned.
            for (int i = 0; i < input.length(); i++) {
              if (input.charAt(i) == '"') {
                if (qStart >= 0) {
                  qEnd = i;
                  break;
                } else
                  qStart = i;
              }
            }

            fontName = input.substring(qStart + 1, qEnd);
          }
        }
      } // fc-match exists
    } // main try() block
    catch (IOException io) {
      Trace.writeInternal("Unexpected IOException in LinuxGenericFamilyHelper.getDefaultFontFamily." + io.getMessage());
    } catch (InterruptedException ine) {
      Trace.writeInternal("Unexpected InterruptedException in LinuxGenericFamilyHelper.getDefaultFontFamily."
          + ine.getMessage());
    } catch (SecurityException se) {
      Trace.writeInternal("Unexpected SecurityException in LinuxGenericFamilyHelper.getDefaultFontFamily."
          + se.getMessage());
    } catch (Exception ex) {
      Trace.writeInternal("Unexpected Exception in LinuxGenericFamilyHelper.getDefaultFontFamily." + ex.getMessage());
    }

    return fontName;
  }

  /**
   * Tries each file matching 6?-*.conf in the order Directory.getFiles returns them, and stops at
   * the first one whose aliases give a preferred family for familyName. Returns null if none do.
   */
  private static String findConfigFamily(String familyName) {
    String fontName = null;

    for (String confPath : Directory.getFiles("/etc/fonts/conf.d/", "6?-*.conf")) {
      StreamReader reader = new StreamReader(confPath);
      String data;
      StringBuilder xml = new StringBuilder();
      while ((data = reader.readLine()) != null) {
        // DOCTYPE lines are dropped, and the remaining lines are joined without newlines, so only
        // element markup reaches the parser.
        if (data.contains("<!DOCTYPE")) {
          continue;
        } else {
          xml.append(data);
        }
      }

      String fileData = xml.toString();
      reader.close();

      // A fresh handler per file keeps its matched state from carrying over into the next file.
      FontconfigAliasHandler parser = new FontconfigAliasHandler(familyName);
      parser.parseConfig(fileData);
      fontName = parser.getFamily();

      if (fontName != null) {
        break;
      }
    }

    return fontName;
  }
}
