/*
 * Resolves the generic families serif, sans-serif and monospace to loaded font families on Linux.
 * An index of 0, 1 or anything else picks the generic name. getFontForFamily first asks the
 * fc-match tool for the concrete family, then falls back to scanning fontconfig alias files with
 * FontConfigParser, and hands the resulting name to FontFallback. Each outcome is kept in a static
 * map per generic name, so the external process and the file scan run only on the first request
 * for that name.
 */
package com.belvovio.editor.internal.c.a.s.internal.genericfonts;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class LinuxGenericFontResolver {
    private static HashMap<String, PlatformFontFamily> familyCache = new HashMap<String, PlatformFontFamily>(3);

    public static PlatformFontFamily getFontForGenericIndex(int genericIndex) {
        String family;
        switch (genericIndex) {
            case 0:
                family = "serif";
                break;
            case 1:
                family = "sans-serif";
                break;
            default:
                family = "monospace";
        }
        return getFontForFamily(family);
    }

    private static PlatformFontFamily getFontForFamily(String family) {
        if (!familyCache.containsKey(family)) {
            // A null from fc-match triggers the file scan; it comes from a non-zero exit, from
            // output without a colon past the first character, or from a caught exception.
            String f = findSystemFamily(family);
            if (f == null)
                f = searchFontConfig(family);
            // Whatever tryLoadFont returns is stored, even when both lookups gave null, and the
            // lookups are not repeated for this name.
            familyCache.put(family, FontFallback.tryLoadFont(f));
        }
        return familyCache.get(family);
    }

    private static String findSystemFamily(String id) {
        try {
            // Runs fc-match with the generic name as its only argument and blocks until it exits;
            // only exit status 0 leads to reading its output.
            Process p = Runtime.getRuntime().exec("fc-match " + id);
            p.waitFor();
            if (p.exitValue() == 0) {
                BufferedReader reader = null;
                reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line = null;
                StringBuilder stdout = new StringBuilder();
                // Output lines are joined without separators, so a multi-line reply becomes one
                // string.
                while ((line = reader.readLine()) != null) {
                    stdout.append(line);
                }
                if (stdout.length() > 0) {
                    String out = stdout.toString();
                    // Takes the text between the first two double quotes after the first colon;
                    // for example, the reply a.ttf: "Family A" "Regular" yields Family A.
                    if (out.indexOf(":") > 0) {
                        out = out.substring(out.indexOf(":") + 1);
                        int si = -1, ti = -1;
                        for (int n = 0; n < out.length(); n++) {
                            if (out.charAt(n) == '\"') {
                                if (si >= 0) {
                                    ti = n;
                                    break;
                                } else {
                                    si = n;
                                }
                            }
                        }
                        String target = out.substring(si + 1, ti);
                        return target;
                    }
                }
            }
        } catch (IOException ex) {
            Debug2.write("Unexpected IOException in LinuxGenericFamilyHelper.getDefaultFontFamily." + ex.getMessage());
        } catch (InterruptedException ex2) {
            Debug2.write("Unexpected InterruptedException in LinuxGenericFamilyHelper.getDefaultFontFamily." + ex2.getMessage());
        } catch (SecurityException ex3) {
            Debug2.write("Unexpected SecurityException in LinuxGenericFamilyHelper.getDefaultFontFamily." + ex3.getMessage());
        } catch (Exception ex4) {
            Debug2.write("Unexpected Exception in LinuxGenericFamilyHelper.getDefaultFontFamily." + ex4.getMessage());
        }
        return null;
    }

    private static String searchFontConfig(String id) {
        // Any exception, from listing, reading or parsing, ends the whole scan and returns null,
        // so files after the failing one are not tried.
        try {
            // Looks at files in the fontconfig conf.d directory whose names match 6?-*.conf,
            // builds one parser per file, and returns the first non-null preferred family, in the
            // order Directory.getFiles lists them.
            String path = "/etc/fonts/conf.d/", ext = "conf", prefix = "6?-";
            for (String file : Directory.getFiles(path, prefix + "*." + ext)) {
                LineReader lr = new LineReader(file);
                StringBuilder all = new StringBuilder();
                String line;
                while ((line = lr.readLine()) != null) {
                    // Lines containing a DOCTYPE declaration are dropped before parsing; the
                    // remaining lines are joined without line breaks.
                    if (line.contains("<!DOCTYPE")) continue;
                    all.append(line);
                }
                String conf = all.toString();
                lr.close();
                FontConfigParser cfgparser = new FontConfigParser(id);
                cfgparser.parse(conf);
                String result = cfgparser.getResult();
                if (result != null)
                    return result;
            }
        } catch (Exception ex) {

        }
        return null;
    }
}
