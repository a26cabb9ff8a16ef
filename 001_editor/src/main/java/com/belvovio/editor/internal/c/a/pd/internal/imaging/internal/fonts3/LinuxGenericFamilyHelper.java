/*
 * Resolves generic family ids (0 serif, 1 sans-serif, others monospace) to font families on Linux.
 * It first asks the fc-match command and falls back to the alias sections of fontconfig files. The
 * resulting name goes through FontAvailability.findFamily. Results are cached per alias in a
 * static map, so the process runs and file scans happen once per alias.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileListing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.io.streams.LineReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/// <summary>
/// LinuxGenericFamilyHelper resolves generic font families for linux enviroment with help of various external sources - like fc-match
/// or .conf files.
/// </summary>

public class LinuxGenericFamilyHelper {

    /**
     * The alias name is the key, so at most three entries exist. A null family is cached too, and
     * stops retries.
     */
    private static final HashMap<String, FontFamily> familyCache = new HashMap<String, FontFamily>(3);

    public static FontFamily getGenericFamily(int id) {
        String alias;
        switch (id) {
            case 0:
                alias = "serif";
                break;
            case 1:
                alias = "sans-serif";
                break;
            default:
                alias = "monospace";
                break;
        }
        return resolveFamily(alias);
    }


    private static FontFamily resolveFamily(String alias) {
        if (!familyCache.containsKey(alias)) {
            String familyName = queryFontconfig(alias);
            if (familyName == null) {
                // Files are read only when fc-match yields no name. If both fail, findFamily
                // receives null and its result is cached.
                familyName = findFamilyInConfigs(alias);
            }
            familyCache.put(alias, FontAvailability.findFamily(familyName));
        }
        return familyCache.get(alias);
    }

    private static String queryFontconfig(String alias) {
        String family = null;
        try {
            // The command string joins the alias with a space. The alias always comes from the
            // three fixed names above.
            Process process = Runtime.getRuntime().exec("fc-match " + alias);

            // The exit status is checked before output is read. Non-zero exit leaves family null.
            process.waitFor();
            if (process.exitValue() == 0) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                String line;
                StringBuilder str = new StringBuilder();
                // Lines are concatenated with no separator, so multi-line output becomes one
                // string.
                while ((line = reader.readLine()) != null) {

                    str.append(line);
                }

                if (str.length() > 0) {
                    String resultLine = str.toString();
                    // The colon must come after the first character. Otherwise the output is
                    // ignored and null is returned.
                    if (resultLine.indexOf(":") > 0) {
                        resultLine = resultLine.substring(resultLine.indexOf(":") + 1);
                        int quoteBeginPos = -1;
                        int quoteEndPos = -1;
                        // Finds the first two double quotes after the colon. For example, ` "Some
                        // Sans" "Regular"` has quotes at 1 and 11, so the substring below gives
                        // "Some Sans".
                        for (int idx = 0; idx < resultLine.length(); idx++) {
                            if (resultLine.charAt(idx) == '\"')
                                if (quoteBeginPos < 0)
                                    quoteBeginPos = idx;
                                else {
                                    quoteEndPos = idx;
                                    break;
                                }
                        }
                        // With fewer than two quotes, an end index stays -1 and substring throws.
                        // The general catch then logs a warning and null is returned.
                        family = resultLine.substring(quoteBeginPos + 1, quoteEndPos);                    }
                }
            }
        } catch (IOException ioException) {
            // Each failure is logged as a warning rather than propagated, so the caller falls back
            // to the config files.
            Diagnostics.warning("Unexpected IOException in LinuxGenericFamilyHelper.getDefaultFontFamily." + ioException.getMessage());
        } catch (InterruptedException iException) {
            Diagnostics.warning("Unexpected InterruptedException in LinuxGenericFamilyHelper.getDefaultFontFamily." + iException.getMessage());
        } catch (java.lang.SecurityException secException) {
            Diagnostics.warning("Unexpected SecurityException in LinuxGenericFamilyHelper.getDefaultFontFamily." + secException.getMessage());
        } catch (Exception ex) {
            Diagnostics.warning("Unexpected Exception in LinuxGenericFamilyHelper.getDefaultFontFamily." + ex.getMessage());
        }

        return family;
    }


    private static String findFamilyInConfigs(String alias) {
        String family = null;
        // Only files whose names start with 6, one more character and a dash are searched, in the
        // order FileListing returns them.
        for (String fontConfigFile : FileListing.getFiles("/etc/fonts/conf.d/", "6?-*.conf")) {
            LineReader inputStream = new LineReader(fontConfigFile);
            StringBuilder contentBuilder = new StringBuilder();

            String line;
            while ((line = inputStream.readLine()) != null) {
                // Lines containing a DOCTYPE declaration are dropped before the text reaches the
                // XML reader.
                if (line.contains("<!DOCTYPE")) {
                    continue;
                }
                // Lines are joined without newlines, matching the fc-match handling above.
                contentBuilder.append(line);
            }
            String contents = contentBuilder.toString();
            inputStream.close();
            // Uses a new handler per file, so state from one file never carries into the next.
            FontConfigAliasHandler handler = new FontConfigAliasHandler(alias);
            handler.parse(contents);
            family = handler.getFamily();
            // The first file that yields a preferred family wins, and later files are not read.
            if (family != null) {
                break;
            }
        }
        return family;
    }
}
