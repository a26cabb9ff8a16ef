/*
 * Reports host and operating-system facts: machine name, newline, an OperatingSystem built from
 * Constants flags, environment variables, and special folder paths chosen by integer codes.
 * Environment variables come from one shell listing run on first use and kept in environmentTable
 * with lower-cased keys; getEnvironmentVariable lower-cases its argument to match.
 * getSpecialFolder branches on isWindows. The Windows branch queries the registry through
 * runCommand or reads environment variables. The other branch builds paths under the user's home
 * and resolves XDG user directories through getXdgDirectory.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Version2;

/**
 * This class is used for Platform-specific environment functions.
 */
public class PlatformEnvironment {
    private static int cacheState = 0;
    /**
     * Null until the first loadEnvironmentVariables call; after that the same table is returned
     * and never rebuilt, so later changes to the process environment are not seen.
     */
    private static Hashtable2 environmentTable = null;
    private static Hashtable2 emptyTable = new Hashtable2();

    /**
     * Both public fields are copied from Constants at class load; since isWindows is assignable,
     * changing it switches which branch getSpecialFolder takes.
     */
    public static String newLine = Constants.LINE_SEPARATOR;
    public static boolean isWindows = Constants.IS_OS_WINDOWS;

    public static String getPlatformName() {
        return Directory.getCurrentDirectory();
    }

    /**
     * Gets the host name from name service.
     */
    public static String getHostName7() {
        try {
            // An UnknownHostException from the local-host lookup is rethrown wrapped in the
            // project's Exception, with the original kept as the cause.
            return java.net.InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(e.getMessage(), e);
        }
    }

    /**
     * Gets the newline string defined for this environment.
     */
    public static String getNewLine() {
        return PlatformEnvironment.newLine;
    }

    /**
     * Gets the current operating system.
     */
    public static OperatingSystem getOperatingSystem() {
        // platformName is used only in the final error message, version feeds the NT check and
        // parseVersion, and subLevel is passed on as the service pack.
        String platformName = Constants.OS_NAME;
        String version = Constants.OS_VERSION;
        String subLevel = Constants.OS_SUB_LEVEL;

        // Each test returns on its first match, so if several Windows flags were true the one
        // tested earlier wins; unmatched Windows flavors reach the generic fallback at the end of
        // this block.
        if (Constants.IS_OS_WINDOWS) {
            if (Constants.IS_OS_WINDOWS_95)
                return createOperatingSystem(1, 4, 0, subLevel);

            if (Constants.IS_OS_WINDOWS_98)
                return createOperatingSystem(1, 4, 10, subLevel);

            if (Constants.IS_OS_WINDOWS_ME)
                return createOperatingSystem(1, 4, 90, subLevel);

            if (Constants.IS_OS_WINDOWS_CE)
                return createOperatingSystem(3, 3, 0, subLevel);

            // Only the exact version string "4.0" takes the first mapping; any other NT version
            // string gets 3.51.
            if (Constants.IS_OS_WINDOWS_NT) {
                if (version.equals("4.0"))
                    return createOperatingSystem(2, 4, 0, subLevel);

                return createOperatingSystem(2, 3, 51, subLevel);
            }

            if (Constants.IS_OS_WINDOWS_XP)
                return createOperatingSystem(2, 5, 1, subLevel);

            if (Constants.IS_OS_WINDOWS_VISTA)
                return createOperatingSystem(2, 6, 0, subLevel);

            if (Constants.IS_OS_WINDOWS_7)
                return createOperatingSystem(2, 6, 1, subLevel);

            if (Constants.IS_OS_WINDOWS_8)
                return createOperatingSystem(2, 6, 2, subLevel);

            if (Constants.IS_OS_WINDOWS_8_1)
                return createOperatingSystem(2, 6, 3, subLevel);

            if (Constants.IS_OS_WINDOWS_2000)
                return createOperatingSystem(2, 5, 0, subLevel);

            if (Constants.IS_OS_WINDOWS_2003)
                return createOperatingSystem(2, 5, 2, subLevel);

            if (Constants.IS_OS_WINDOWS_2008)
                return createOperatingSystem(2, 6, 0, subLevel);

            if (Constants.IS_OS_WINDOWS_2008_R2)
                return createOperatingSystem(2, 6, 1, subLevel);

            if (Constants.IS_OS_WINDOWS_2012)
                return createOperatingSystem(2, 6, 2, subLevel);

            if (Constants.IS_OS_WINDOWS_10)
                return createOperatingSystem(2, 10, 0, subLevel);

            // A Windows flavor not matched above takes its version from the OS version string
            // through parseVersion.
            return createOperatingSystem(2, parseVersion(version), subLevel);
        }

        // The Mac OS X flag is tested before the Unix flag, so if both were set the OS X mapping
        // would win.
        if (Constants.IS_OS_MAC_OSX)
            return createOperatingSystem(6, parseVersion(version), subLevel);

        if (Constants.IS_OS_UNIX)
            return createOperatingSystem(4, parseVersion(version), subLevel);

        if (Constants.IS_OS_MAC)
            return createOperatingSystem(7, parseVersion(version), subLevel);

        if (Constants.IS_OS_SOLARIS)
            return createOperatingSystem(8, parseVersion(version), subLevel);

        // Reached only when no Windows, Mac, Unix or Solaris flag is set.
        throw new InvalidOperationException(StringHelper.format("Unrecognized OS: {0}, {1}, {2}",
                new Object[] { platformName, version, subLevel }));
    }

    private static Version2 parseVersion(String version) {
        // The appended '.' makes the loop close the last field; for example, "10.0" becomes
        // "10.0." and yields the fields "10" and "0".
        version = version.trim() + '.';

        List<String> versionFields = new List<String>();
        String versionString = StringHelper.empty;
        for (char c : version.toCharArray()) {
            // Stops at the first space, so anything after a space inside the trimmed version is
            // ignored.
            if (c == ' ')
                break;

            // A separator closes a field only when the field has content. Otherwise, after the
            // first field, the separator is appended itself: "1..2" yields "1" and ".2".
            if ((c == '.' || c == '-') && !StringHelper.isEmpty(versionString)) {
                versionFields.add(versionString);
                versionString = StringHelper.empty;
            } else if (versionFields.size() != 0 || Character.isDigit(c))
                versionString += c;
        }

        int[] values = { 0, 0, 0, 0 };

        int fieldsCount = versionFields.size();
        // Fields past the fourth are dropped, so "5.1.2.3.4" keeps 5, 1, 2 and 3.
        if (fieldsCount > 4)
            fieldsCount = 4;
        for (int i = 0; i < fieldsCount; i++)
            values[i] = parseVersionComponent(versionFields.get(i));

        // A single field still gives a two-part version with minor 0, so "11" becomes 11.0; no
        // fields at all (no digits) gives 0.0.
        switch (fieldsCount) {
        case 1:
        case 2:
            return new Version2(values[0], values[1]);
        case 3:
            return new Version2(values[0], values[1], values[2]);
        case 4:
            return new Version2(values[0], values[1], values[2], values[3]);
        default:
            return new Version2(0, 0);
        }
    }

    private static int parseVersionComponent(String str) {
        // The boolean from tryParse is ignored; the component is whatever is left in tmp, which
        // starts at 0.
        int[] tmp = { 0 };
        Int32.tryParse(str, tmp);
        return tmp[0];
    }

    private static OperatingSystem createOperatingSystem(int platform, Version2 version, String servicePack) {
        return new OperatingSystem(platform, version, servicePack);
    }

    private static OperatingSystem createOperatingSystem(int platform, int major, int minor, String servicePack) {
        return createOperatingSystem(platform, new Version2(major, minor), servicePack);
    }

    public static int getZeroValue() {
        return 0;
    }

    /**
     * Gets the name of this machine.
     */
    public static String getMachineName() {
        // Same lookup as getHostName7, so an unknown host surfaces as the same wrapped exception.
        return getHostName7();
    }

    public static String getEnvironmentKind() {
        return Constants.ENVIRONMENT_KIND;
    }

    // Reads the environment once from a shell "set"/"env" listing; keys are stored lower-cased.
    private static Hashtable2 loadEnvironmentVariables() {
        // The table is assigned before the command runs. If reading fails with an IOException,
        // later calls therefore return the partly filled table rather than running the command
        // again.
        if (environmentTable == null) {
            Process process = null;
            Runtime r = Runtime.getRuntime();
            String os = System.getProperty("os.name").toLowerCase();

            environmentTable = new Hashtable2();
            try {
                // The check for "windows 9" comes first so those systems use command.com. Other
                // names containing "nt" or "windows" use cmd.exe, and everything else runs env.
                if (os.contains("windows 9")) {
                    process = r.exec("command.com /c set");
                } else if (os.contains("nt") || os.contains("windows")) {
                    process = r.exec("cmd.exe /c set");
                } else {
                    process = r.exec("env");
                }

                BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));

                String line;
                while ((line = br.readLine()) != null) {
                    // Lines without '=' are skipped, and only the first '=' splits, so values may
                    // contain '='. Keys that differ only in case collapse: a later "PATH"
                    // overwrites an earlier "Path" under the key "path".
                    int idx = line.indexOf('=');
                    if (idx < 0)
                        continue;
                    String key = line.substring(0, idx);
                    String value = line.substring(idx + 1);
                    environmentTable.set(key.toLowerCase(), value);
                }
            } catch (java.io.IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
            }
        }

        return environmentTable;
    }

    /**
     * Gets all locally-defined environment variables defined for this process.
     */
    public static IDictionary2 getEnvironmentVariables() {
        // Returns the cached table object itself, the same one getEnvironmentVariable reads.
        return loadEnvironmentVariables();
    }

    /**
     * Gets the folder path of a special system folder.
     */
    public static String getSpecialFolder(int folder) {
        String res = null;

        // Both branches take the same integer codes and return an empty string for codes they do
        // not map.
        if (isWindows)
            res = PlatformEnvironment.getWindowsSpecialFolder(folder);
        else
            res = PlatformEnvironment.getUnixSpecialFolder(folder);

        return res;
    }

    // Resolves an XDG user directory from the environment, then from user-dirs.dirs,
    // falling back to baseDir/name.
    private static String getXdgDirectory(String configDir, String baseDir, String envName, String name) {
        // A non-empty environment variable of the same name wins; an empty value is treated as
        // unset.
        String custom = getEnvironmentVariable(envName);
        if (custom != null && !StringHelper.isEqual(custom, StringHelper.empty))
            return custom;

        String config = Path.combine(configDir, "user-dirs.dirs");

        // Without user-dirs.dirs the result is baseDir joined with name, for example home plus
        // "Desktop".
        if (!FileHelper.fileExists(config))
            return Path.combine(baseDir, name);

        try {
            LineReader reader = new LineReader(config);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = StringHelper.trim(line);
                    int position = StringHelper.indexOf(line, '=');
                    // Requires an '=' after index 8, which rules out lines with no '=' and lines
                    // whose key is too short to be any of the names looked up here.
                    if (position <= 8)
                        continue;

                    String left = StringHelper.substring(line, 0, position);
                    // Only a key exactly equal to envName counts, and the first matching line
                    // returns.
                    if (!StringHelper.isEqual(left, envName))
                        continue;

                    String right = StringHelper.substring(line, position + 1);

                    // Remove quotes
                    right = StringHelper.trim(right, new char[] { '"' });

                    boolean home = false;
                    // A "$HOME/" prefix is stripped, and any value not starting with "/" is
                    // treated as relative; both are then joined to baseDir. So "$HOME/Pics" gives
                    // baseDir/Pics, while "/data/pics" is returned unchanged.
                    if (StringHelper.startsWith(right, "$HOME/")) {
                        home = true;
                        right = StringHelper.substring(right, 6);
                    } else if (!StringHelper.startsWith(right, "/"))
                        home = true;

                    if (home)
                        right = Path.combine(baseDir, right);

                    return right;
                }
            } finally {
                // Runs on the return path, on falling out of the loop and on exceptions, so the
                // file is released in every case.
                if (reader != null)
                    reader.dispose();
            }
        } catch (FileNotFoundException e) {
        }

        return Path.combine(baseDir, name);
    }

    private static String getUnixSpecialFolder(int folder) {
        String h = Constants.USER_HOME;
        // d becomes home/.local/share, which is returned for code 28.
        String d = Path.combine(h, ".local");
        d = Path.combine(d, "share");
        String config = Path.combine(h, ".config");
        // On Mac only codes 13, 39, 32, 6 and 38 differ; desktop and templates still go through
        // the XDG lookup.
        boolean mac = (Constants.IS_OS_MAC || Constants.IS_OS_MAC_OSX);

        switch (folder) {
        case 5:
            return h;

        case 26: // XDG config directory
            return config;

        case 16: // Desktop
        case 0: { // Desktop
            return getXdgDirectory(config, h, "XDG_DESKTOP_DIR", "Desktop");
        }
        case 13: { // MyMusic
            if (mac)
                return Path.combine(h, "Music");

            return getXdgDirectory(config, h, "XDG_MUSIC_DIR", "Music");
        }
        case 39: { // MyPictures
            if (mac)
                return Path.combine(h, "Pictures");
            return getXdgDirectory(config, h, "XDG_PICTURES_DIR", "Pictures");
        }
        case 21: // Template directory
            return getXdgDirectory(config, h, "XDG_TEMPLATES_DIR", "Templates");

        case 35:
            return "/usr/share";

        case 28:
            return d;

        case 32:
            if (mac)
                return Path.combine(Path.combine(h, "Library"), "Caches");
            return StringHelper.empty;

        case 6:
            if (mac)
                return Path.combine(Path.combine(h, "Library"), "Favorites");
            return StringHelper.empty;

        case 33:
        case 34:
        case 17:
        case 7:
        case 8:
        case 9:
        case 11:
        case 43:
        case 2:
        case 37:
            return StringHelper.empty;

        case 38:
            if (mac)
                return "/Applications";
            return StringHelper.empty;

        default:
            return "";
        }
    }

    // Runs a command and returns the last tab-separated field of its output.
    private static String runCommand(String command) {
        try {
            Runtime r = Runtime.getRuntime();
            Process p = r.exec(command);
            p.waitFor();
            InputStream inputStream = p.getInputStream();
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String output = new String(buffer);
            // Splitting on runs of two or more whitespace characters separates the fields, and
            // String.split drops trailing empty pieces. So output such as "Key    REG_SZ
            // C:\Data" followed by blank lines ends with "C:\Data".
            String[] lines = output.split("\\s\\s+");
            if (lines.length == 0) {
                return "";
            }

            // The tab split then handles a last chunk whose fields are separated by single tabs,
            // which the first split leaves joined.
            String[] data = lines[lines.length - 1].split("\\t");
            if (data.length == 0) {
                return "";
            }

            return data[data.length - 1];
        } catch (Exception ex) {
            return ex.getMessage();
        }
    }

    private static String getWindowsSpecialFolder(int folder) {
        // Each registry query reads one named value under the current user's Shell Folders key,
        // and runCommand returns the last field of the command's output as the path.
        switch (folder) {
        case 5:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Personal");

        case 26:
        // Codes 26 and 35 both map to AppData here, although the Unix branch returns different
        // paths for them.
        case 35:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v AppData");

        case 0:
        case 16:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Desktop");

        case 28:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"Local AppData\"");

        case 13:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"My Music\"");

        case 32:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Cache");

        case 6:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Favorites");

        case 33:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Cookies");

        case 34:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v History");

        case 7:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Startup");

        case 11:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"Start Menu\"");

        case 8:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Recent");

        case 9:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v SendTo");

        case 21:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Templates");

        case 37:
            // Codes 37, 43 and 38 read the cached environment table, so the variable name is
            // matched without regard to case.
            return getEnvironmentVariable("SystemRoot");

        case 2:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Programs");

        case 39:
            return runCommand(
                    "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"My Pictures\"");

        case 43:
            return getEnvironmentVariable("CommonProgramFiles");

        case 38:
            return getEnvironmentVariable("ProgramFiles");

        case 17:
            return "";

        default:
            return "";
        }
    }

    /**
     * Gets the value of the specified environment variable.
     */
    public static String getEnvironmentVariable(String name) {
        // Lower-casing the name matches the lower-cased keys stored by loadEnvironmentVariables,
        // so "Path" and "PATH" find the same entry; name must not be null.
        return (String) loadEnvironmentVariables().lookup(name.toLowerCase());
    }
}
