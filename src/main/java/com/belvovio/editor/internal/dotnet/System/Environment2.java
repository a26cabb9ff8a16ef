/*
 * Provides an environment helper that reads environment variables, special-folder paths,
 * operating-system identity, command-line text and host details for the editor runtime.
 * Environment variables are loaded once, on first use, by running the platform's shell listing
 * command; the output is parsed into a static table with lowercase keys, and every later lookup or
 * update goes through that table. Special-folder lookups branch on the platform: on Windows they
 * query the registry through a child process or read environment variables, and elsewhere they use
 * XDG settings, home-relative defaults or fixed paths. Operating-system detection checks
 * PlatformInfo flags in a fixed order and pairs a platform code with a version parsed from the OS
 * version string.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.core.shared.pd.internal.platform.PlatformInfo;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.Version2;

public class Environment2 {
    //
    // Last error code.
    //
    private static int errorCode = 0;
    //
    // EnvironmentVariables field.
    //
    private static Hashtable2 environmentVariables = null;
    //
    // userEnvironmentVariables field.
    //
    private static Hashtable2 userEnvironmentVariables = new Hashtable2();
    //
    // NewLine field
    //
    public static String newLine = PlatformInfo.newLine;
    /**
     * These three constants keep the platform newline for good, while the public non-final newLine
     * field above can be reassigned, and getNewLine and getStackTraceText follow that field.
     */
    public static final String NEWLINE = PlatformInfo.newLine;
    public static final String NEW_LINE = PlatformInfo.newLine;
    public static final String NewLine = PlatformInfo.newLine;
    //
    // IsWindows field
    //
    public static boolean isWindows = PlatformInfo.isWindows;

    //
    // Properties
    //

    public static int getProcessorCount() {
        // The count comes from Runtime.availableProcessors, so it can differ between calls if the
        // JVM's available processors change.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Returns a string array containing the command-line arguments for the current process.
     *
     * @return An array of string where each element contains a command-line argument,
     * or an empty array if the command line is not available.
     */
    public static String[] getCommandLineArgs() {
        // The JVM may leave the sun.java.command property unset, in which case there is nothing to
        // split and an empty array is returned.
        if (System.getProperty("sun.java.command") == null)
            return new String[0];

        // StringUtil.split breaks the property text into parts, and those parts are what
        // getCommandLine later rejoins.
        return StringUtil.split(System.getProperty("sun.java.command"));
    }

    /**
     * Gets the command line for this process.
     *
     * @return String containing command line.
     */
    public static String getCommandLine() {

        // Rebuilds one command-line string from getCommandLineArgs, appending each argument
        // followed by a space and removing the final space at the end.
        ManagedStringBuilder sb = new ManagedStringBuilder();
        for (String s : getCommandLineArgs()) {
            boolean containsQuote = false;
            String wrapper = "";
            String _s = s;
            for (int i = 0; i < _s.length(); i++) {
                // surround with quotes if whitespaces in it
                if (wrapper.length() == 0 && CharHelper.isWhiteSpace(_s.charAt(i))) {
                    // Whitespace is only tested while wrapper is still empty, so the first
                    // whitespace character fixes the wrapper; later characters still reach the
                    // quote check, because a whitespace test can no longer match.
                    wrapper = "\"";
                }
                // check if quotes are present inside the string
                else if (_s.charAt(i) == '"') {
                    // A quote is noted whether or not whitespace has been found yet, because the
                    // whole string is scanned before any escaping is decided.
                    containsQuote = true;
                }
            }
            // Inner quotes are escaped only when the argument is also being wrapped; for example x
            // y"z becomes "x y\"z", while a"b has no whitespace and is appended as a"b.
            if (containsQuote && wrapper.length() != 0)
                _s = StringUtil.replace(_s, "\"", "\\\"");

            // {0} appears on both sides, so the wrapper, which is empty or a single quote,
            // encloses the argument, and every argument ends with one space.
            sb.appendFormat("{0}{1}{0} ", new Object[]{wrapper, _s});
        }

        // Only an empty argument list leaves the builder empty; otherwise this removes the space
        // that followed the last argument, so ["a b", "c"] yields "a b" in quotes followed by a
        // space and c.
        if (sb.getLength() > 0) // remove trailing space
            sb.setLength(sb.getLength() - 1);

        return sb.toString();
    }

    public static String getCurrentDirectory() {
        return Directory.getCurrentDirectory();
    }

    public static void failFast(String message) {
        throw new NotSupportedException();
    }

    /**
     * Gets the last error code.
     */
    public static int getLastError() {
        // This is one process-wide static value, so whatever setLastError stored last is returned,
        // no matter which caller stored it.
        return errorCode;
    }

    /**
     * Sets the last error code.
     *
     * @param value The error code.
     */
    public static void setLastError(int value) {
        errorCode = value;
    }

    public static boolean isNotSupported() {
        throw new NotSupportedException();
    }

    /**
     * Gets system computer name.
     *
     * @return Computer name
     */
    public static String getMachineName() {
        try {
            // Asks the JVM for the local host's name, which may involve a name lookup.
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // The UnknownHostException is wrapped in SystemException, keeping its message and its
            // cause.
            throw new SystemException(e.getMessage(), e);
        }
    }

    /**
     * Gets new line string.
     *
     * @return A
     * string
     * containing the characters associated with the newline from the OS environment.
     */
    public static String getNewLine() {
        // Reads the mutable newLine field instead of the constants, so a reassignment of newLine
        // changes what this returns.
        return newLine;
    }

    public static OperatingSystem getOperatingSystem() {
        // os is only used to build the exception message if no platform flag matches; sp is passed
        // unchanged into every OperatingSystem that is built.
        String os = PlatformInfo.osName;
        String ver = PlatformInfo.osVersion;
        String sp = PlatformInfo.servicePack;

        // The flags are tested in this order and the first true one wins, so if several flags
        // could hold at once, the earlier branch decides the platform code and version.
        if (PlatformInfo.isWindows) {
            if (PlatformInfo.isWindows98) {
                return createOperatingSystem(1, 4, 0, sp);
            } else if (PlatformInfo.isWindows98SE) {
                return createOperatingSystem(1, 4, 10, sp);
            } else if (PlatformInfo.isWindowsME) {
                return createOperatingSystem(1, 4, 90, sp);
            } else if (PlatformInfo.isWindowsNT3) {
                return createOperatingSystem(3, 3, 0, sp);
            } else if (PlatformInfo.isWindowsNT4) {
                // This flag covers two versions: only a version string of exactly "4.0" gets 4.0,
                // and any other value gets 3.51.
                return ver.equals("4.0") ? Environment2.createOperatingSystem(2, 4, 0, sp) : Environment2.createOperatingSystem(2, 3, 51, sp);
            } else if (PlatformInfo.isWindowsXP) {
                return createOperatingSystem(2, 5, 1, sp);
            } else if (PlatformInfo.isWindowsVista) {
                return createOperatingSystem(2, 6, 0, sp);
            } else if (PlatformInfo.isWindows7) {
                return createOperatingSystem(2, 6, 1, sp);
            } else if (PlatformInfo.isWindows8) {
                return createOperatingSystem(2, 6, 2, sp);
            } else if (PlatformInfo.isWindows81) {
                return createOperatingSystem(2, 6, 3, sp);
            } else if (PlatformInfo.isWindows2000) {
                return createOperatingSystem(2, 5, 0, sp);
            } else if (PlatformInfo.isWindowsServer2003) {
                return createOperatingSystem(2, 5, 2, sp);
            } else if (PlatformInfo.isWindowsServer2008) {
                return createOperatingSystem(2, 6, 0, sp);
            } else if (PlatformInfo.isWindowsServer2008R2) {
                return createOperatingSystem(2, 6, 1, sp);
            } else if (PlatformInfo.isWindowsServer2012) {
                return createOperatingSystem(2, 6, 2, sp);
            } else {
                // Windows releases without a dedicated flag fall back to the parsed version
                // string, for example "10.0.19045" gives 10.0.19045.
                return createOperatingSystem(2, parseVersionParts(ver), sp);
            }

        } else if (PlatformInfo.isMacOS) {
            // Non-Windows platforms take their version from the dotted OS version string through
            // parseVersionParts, for example "10.15.7" gives 10.15.7.
            return Environment2.createOperatingSystem(6, Environment2.parseVersionParts(ver), sp);
        }

        else if (PlatformInfo.isUnix) {
			return Environment2.createOperatingSystem(4, Environment2.parseVersionParts(ver), sp);
        }
        else if( PlatformInfo.isDarwin )
        {
            return Environment2.createOperatingSystem(7,Environment2.parseVersionParts(ver), sp );
        }
        else if( PlatformInfo.isPlatform8 )
        {
            return Environment2.createOperatingSystem(8,Environment2.parseVersionParts(ver), sp );
        }
        else if( PlatformInfo.isPlatform9 )
        {
            // This platform alone uses parseVersion, which also understands V/R-style strings, and
            // success[0] tells setShowVersion whether such a string was actually recognised.
            boolean[] success = new boolean[1];
            OperatingSystem operatingSystem = new OperatingSystem(9,Environment2.parseVersion(ver, success), sp );
            operatingSystem.setShowVersion(success[0]);
            return operatingSystem;
        }

		else if( PlatformInfo.isPlatform10 ) {
			return Environment2.createOperatingSystem(10, Environment2.parseVersionParts(ver), sp);
        }

        // Reached only when no platform flag is true; the message includes the name, version and
        // service pack read above.
        throw new InvalidOperationException(StringUtil.format("Unrecognized OS: {0}, {1}, {2}", new Object[]{os, ver, sp}));
    }

    public static Version2 parseVersion( String str, boolean[] success )
    {
        try
        {
            // success stays false unless the V/R form parses completely, so the dotted fallback
            // and the 0.0 result both report false to the caller.
            success[0] = false;
            String upperStr = str.toUpperCase();
            int letterVIndex = upperStr.indexOf('V');
            int letterRIndex = upperStr.indexOf('R');
            // Both 'V' and 'R' must be present, checked in uppercase so "v5r4" also counts;
            // without them a string containing '.' is handed to parseVersionParts and anything
            // else gives 0.0.
            if( letterVIndex == -1 || letterRIndex == -1 )
            {
                if (upperStr.contains("."))
                    return parseVersionParts(upperStr);
                else
                    return new Version2(0,0);
            }

            // The release number runs up to the first 'M', or to the end when there is none; for
            // example "V5R4M0" has V at 0, R at 2 and M at 4.
            int endIndex = upperStr.indexOf('M') == -1 ? upperStr.length() : upperStr.indexOf('M');

            // Tracing "V5R4M0": the version digits are those between V and R ("5"), the release
            // digits those between R and M ("4"), giving Version2(5, 4).
            int versionPart = parseVersionPart( upperStr, letterVIndex, letterRIndex );
            int releasePart = parseVersionPart( upperStr, letterRIndex, endIndex );
            Version2 version = new Version2(versionPart, releasePart);
            // This is reached only when both parts were read without throwing; if R comes before
            // V, the substring call throws and the catch returns 0.0 with success still false.
            success[0] = true;
            return version;
        }
        catch (Exception exc)
        {
        }
        // Any exception while parsing, including a null str or bad indexes, ends here with 0.0.
        return new Version2(0,0);
    }

    private static int parseVersionPart(String str, int startIndex, int endIndex)
    {
        int result = -1;
        // The substring is taken before the range check, so an end index before the start throws
        // and the caller's catch handles it; equal indexes give an empty part.
        String part = str.substring(startIndex + 1, endIndex);
        // An empty span, such as "VR", leaves result at -1, which becomes 0 below.
        if (startIndex + 1 < endIndex)
        {
            result = tryParseInt(part);
            if (result == -1)
            {
                // When the whole part is not an integer, only the text before the first '.' is
                // tried; with no '.', indexOf is -1 and max(1, ...) keeps one character, so "4.1"
                // gives 4 and "12A" gives 1.
                result = tryParseInt(part.substring(0, Math.max(1, part.indexOf('.'))));
            }
        }
        // -1 serves as the failure marker from tryParseInt, so a failed parse, or a literal "-1",
        // becomes 0.
        return result == -1 ? 0 : result;
    }

    private static int tryParseInt(String str)
    {
        try
        {
            // Integer.parseInt throws on null, empty, non-numeric or out-of-range text, and all of
            // those are mapped to -1 below.
            Integer num = Integer.parseInt(str);
            return num.intValue();
        }
        catch (Exception exc)
        {
        }
        return -1;
    }

    private static Version2 parseVersionParts(String ver) {
        // The trailing '.' makes the loop store the last number as well; without it, a final
        // component such as the 7 in "10.15.7" would stay in the buffer.
        String _ver = ver.trim() + '.';

        GenericList<String> values = new GenericList<>();
        String buffer = StringUtil.EMPTY;
        for (char ch : _ver.toCharArray()) {
            // A space (code 32) ends parsing, so "6.1 build 7601" reads only "6.1"; this test only
            // matters after trim, because leading spaces are already gone.
            if (ch == 32) {
                break;
            } else if ((ch == '.' || ch == '-') && !StringUtil.isNullOrEmpty(buffer)) {
                values.add(buffer);
                buffer = StringUtil.EMPTY;
            } else if (values.size() != 0 || Character.isDigit(ch))
                buffer += ch;
        }

        // Components that were not parsed stay 0, so a single component n yields n.0.
        int[] valuesInt = new int[]{0, 0, 0, 0};
        int len = values.size();
        // Only the first four components are used; in the example above, "generic" is dropped and
        // the result is 5.4.0.42.
        if (len > 4)
            len = 4;

        for (int i = 0; i < len; i++) {
            valuesInt[i] = parseVersionComponent((String) values.get(i));
        }

        // No component at all, for example an empty string or one without digits, ends in the
        // default branch with 0.0.
        switch (len) {
            case 1:
            case 2:
                return new Version2(valuesInt[0], valuesInt[1]);

            case 3:
                return new Version2(valuesInt[0], valuesInt[1], valuesInt[2]);

            case 4:
                return new Version2(valuesInt[0], valuesInt[1], valuesInt[2], valuesInt[3]);
            default:
                return new Version2(0,0);
        }
    }

    private static int parseVersionComponent(String component) {
        int value = 0;
        // The one-element array carries Int32Helper.tryParse's output back to this method, and its
        // starting value is 0.
        int[] valueRef = new int[]{value};
        Int32Helper.tryParse(component, valueRef);
        return valueRef[0];
    }

    private static OperatingSystem createOperatingSystem(int platform, Version2 version, String servicePack) {
        return new OperatingSystem(platform, version, servicePack);
    }

    /**
     * Builds a two-part Version2 from a major/minor pair, as the fixed Windows branches need.
     */
    private static OperatingSystem createOperatingSystem(int platform, int major, int minor, String servicePack) {
        return createOperatingSystem(platform, new Version2(major, minor), servicePack);
    }

    /**
     * Gets stack frame information.
     *
     * @return String representation of stackTrace
     */
    public static String getStackTraceText() {
        StringBuilder result = new StringBuilder();
        // A new exception is created just to capture the current call stack; it is never thrown.
        StackTraceElement[] elements = new SystemException().getStackTrace();
        for (StackTraceElement item : elements) {
            result.append(item.toString());
            // The separator is the mutable newLine, so the last frame is also followed by a line
            // break.
            result.append(getNewLine());
        }
        return result.toString();
    }

    /**
     * Gets the fully qualified path of the system directory.
     *
     * @return A string containing a fully qualified path.
     */
    public static String getSystemDirectory() {
        // 37 is SpecialFolder.System, so Windows gives the SystemRoot environment variable and
        // other platforms an empty string.
        return getFolderPath(37);
    }

    public static int getExitCode() {
        return 0;
    }

    public static String getComputerName() {
        return getMachineName();
    }

    public static boolean isPosix() {
        return false;
    }

    public static String getHomeDirectory() {
        return PlatformInfo.homeDirectory;
    }

    public static Version2 getUnsupportedVersion() {
        throw new NotSupportedException();
    }

    public static long getUptime() {
        return 0;
    }

    public static String expandEnvironmentVariables(String name) {
        String result = name;
        // Keys come from the lowercase environment table, so each %name% token is matched against
        // a lowercase variable name.
        Iterator iterator = loadEnvironmentVariables().getKeys().iterator();
        while (iterator.hasNext()) {
            Object var = iterator.next();
            String searchString = "%" + var + "%";
            int resultIndex = StringUtil.indexOf(result, searchString, (short) 3);
            int nameIndex = StringUtil.indexOf(name, searchString, (short) 3);

            // nameIndex is computed once from the original input, so a key is only expanded when
            // its token appears in the input itself; for that key, every occurrence in the current
            // result is then replaced, including ones that came from earlier substitutions.
            while ((resultIndex != -1) && (nameIndex != -1)) {
                // The token is cut out at its index and the variable's value is inserted at the
                // same spot, then the search restarts on the new string.
                result = StringUtil.insert(StringUtil.remove(result, resultIndex, searchString.length()), resultIndex, (String) loadEnvironmentVariables().lookup(var));
                resultIndex = StringUtil.indexOf(result, searchString, (short) 3);
            }
        }
        return result;
    }

    private static Hashtable2 loadEnvironmentVariables() {
        // The table is built on the first call and then reused; nothing refreshes it later, so the
        // only changes after that are made through setEnvironmentVariable.
        if (environmentVariables == null) {
            Process process = null;
            Runtime runtime = Runtime.getRuntime();
            // Chooses the listing command from the os.name system property, converted to
            // lowercase.
            String os = System.getProperty("os.name").toLowerCase();
            environmentVariables = new Hashtable2();
            try {
                // "windows 9" is checked before the general "nt"/"windows" test, because that
                // general test would also match those names.
                if (os.contains("windows 9"))
                    process = runtime.exec("command.com /c set");
                else if (os.contains("nt") || os.contains("windows"))
                    process = runtime.exec("cmd.exe /c set");
                else
                    process = runtime.exec("env");

                // The listing is read through the platform's default charset, one VAR=value line
                // at a time.
                BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = null;

                while ((line = br.readLine()) != null) {
                    // Lines without '=' are skipped, for example wrapped continuation lines of a
                    // multi-line value.
                    if (!line.isEmpty() && line.contains("=")) {
                        // Only the first '=' splits the line, so "A=b=c" stores key a with value
                        // "b=c", and "A=" stores an empty string.
                        int splitIndex = line.indexOf('=');
                        String key = line.substring(0, splitIndex);
                        String data = splitIndex + 1 < line.length() ? line.substring(splitIndex + 1) : "";
                        // All keys are stored in lowercase form
                        environmentVariables.set(StringUtil.toLower(key, CultureInfo2.getInvariantCulture()), data);
                    }
                }
            } catch (IOException e) {
                // A read failure is rethrown as the library's own IOException type, keeping the
                // message and cause.
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
            }
        }
        return environmentVariables;
    }

    public static DestinationMap getEnvironmentVariables() {
        // Returns the shared cached table itself, so changes made through setEnvironmentVariable
        // show up in it.
        DestinationMap map = loadEnvironmentVariables();
        return map;
    }

    // Retrieves the special folder for the currently logged in user
    public static String getFolderPath(int folder) {
        String result = null;
        // The choice depends only on the isWindows flag; every non-Windows platform, macOS
        // included, goes to the Unix resolver.
        if (isWindows)
            result = getFolderPathWindows(folder);
        else
            result = getFolderPathUnix(folder);

        return result;
    }

    private static String getXdgDirectory(String userDirsRoot, String homeDir, String xdgName, String defaultName) {
        // The environment variable wins if it is set and not empty; the name passes through the
        // lowercase table lookup, so its case does not matter.
        String xdg = getEnvironmentVariable(xdgName);
        if (xdg != null && !StringUtil.equals(xdg, StringUtil.EMPTY))
            return xdg;

        // userDirsRoot is the configuration directory passed in by getFolderPathUnix, and its
        // user-dirs.dirs file is read only when the environment variable is missing.
        String userDirsFile = PathUtil.combine(userDirsRoot, "user-dirs.dirs");
        // Without that file the default name under the home directory is used, for example
        // ~/Music.
        if (!com.belvovio.editor.internal.c.a.ms.System.IO.File.exists(userDirsFile))
            return PathUtil.combine(homeDir, defaultName);

        try {
            StreamReader reader = new StreamReader(userDirsFile);
            try {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    line = StringUtil.trim(line);
                    int splitIdx = StringUtil.indexOf(line, '=');
                    // Lines whose '=' sits at index 8 or earlier, along with empty lines, are
                    // skipped; every name passed here is longer than that.
                    if (splitIdx > 8) {
                        String lineName = StringUtil.substring(line, 0, splitIdx);
                        if (StringUtil.equals(lineName, xdgName)) {
                            String xdgDirValue = StringUtil.substring(line, splitIdx + 1);
                            // Surrounding double quotes are trimmed from the value, so
                            // "$HOME/Music" becomes $HOME/Music.
                            xdgDirValue = StringUtil.trim(xdgDirValue, new char[]{'"'});

                            boolean homeRelative = false;
                            // The six characters "$HOME/" are stripped and the remainder is
                            // resolved against homeDir, so $HOME/Music ends up as home/Music.
                            if (StringUtil.startsWith(xdgDirValue, "$HOME/")) {
                                homeRelative = true;
                                xdgDirValue = StringUtil.substring(xdgDirValue, 6); // remove $HOME/
                            }
                            else if (!StringUtil.startsWith(xdgDirValue, "/")) {
                                homeRelative = true; // if there is no leading slash, it's relative
                            }

                            // A value without a leading slash is also joined to homeDir, while an
                            // absolute path such as /data/music is returned unchanged.
                            if (homeRelative)
                                xdgDirValue = PathUtil.combine(homeDir, xdgDirValue);

                            return xdgDirValue;
                        }
                    }
                }
            } finally {
                if (reader != null) {
                    // The reader is disposed on every path out of the try, including the early
                    // return of a matched value.
                    reader.dispose();
                }
            }
        }
        catch (com.belvovio.editor.internal.c.a.ms.System.IO.IOException ex) {
            // Ignore exceptions
        }

        // Reached when no line matches or an IOException is caught; other exceptions propagate.
        return PathUtil.combine(homeDir, defaultName);
    }

    private static String getFolderPathUnix(int folder) {
        // userDirsRoot and home are the same base directory; the config and share paths are built
        // beneath it.
        String userDirsRoot = PlatformInfo.homeDirectoryBase;
        String home = userDirsRoot;
        String localShare = PathUtil.combine(PathUtil.combine(home, ".local"), "share");
        String configDir = PathUtil.combine(userDirsRoot, ".config");
        // macOS and Darwin share branches below that skip XDG lookups and use fixed directories
        // under home or /Applications.
        boolean isMac = PlatformInfo.isDarwin || PlatformInfo.isMacOS;

        switch (folder) {
            // Both desktop identifiers resolve through XDG_DESKTOP_DIR, falling back to
            // home/Desktop.
            case SpecialFolder.Desktop:
            case SpecialFolder.DesktopDirectory:
                return getXdgDirectory(configDir, home, "XDG_DESKTOP_DIR", "Desktop");
            case SpecialFolder.History:
            case SpecialFolder.Cookies:
            case SpecialFolder.Recent:
            case SpecialFolder.MyComputer:
            case SpecialFolder.Programs:
            case SpecialFolder.Startup:
            case SpecialFolder.SendTo:
            case SpecialFolder.StartMenu:
            // Each of these identifiers returns an empty string on this platform, not null.
            case SpecialFolder.CommonProgramFiles:
                // Unsupported
                return StringUtil.EMPTY;
            case SpecialFolder.ApplicationData:
                return configDir;
            case SpecialFolder.CommonApplicationData:
                return "/usr/share";
            case SpecialFolder.System:
                return StringUtil.EMPTY;
            case SpecialFolder.LocalApplicationData:
                return localShare;
            case SpecialFolder.MyDocuments:
                // Personal has the same value as MyDocuments (5), so it also lands here and
                // returns the home directory.
                return home;
            case SpecialFolder.Templates:
                return getXdgDirectory(configDir, home, "XDG_TEMPLATES_DIR", "Templates");
            case SpecialFolder.MyPictures:
                // Outside macOS, pictures and music follow XDG settings; on macOS they are fixed
                // subfolders of home.
                return isMac ? PathUtil.combine(home, "Pictures") : getXdgDirectory(configDir, home, "XDG_PICTURES_DIR", "Pictures");
            case SpecialFolder.MyMusic:
                return isMac ? PathUtil.combine(home, "Music") : getXdgDirectory(configDir, home, "XDG_MUSIC_DIR", "Music");
            case SpecialFolder.Favorites:
                return isMac ? PathUtil.combine(PathUtil.combine(home, "Library"), "Favorites") : StringUtil.EMPTY;
            case SpecialFolder.InternetCache:
                return isMac ? PathUtil.combine(PathUtil.combine(home, "Library"), "Caches") : StringUtil.EMPTY;
            case SpecialFolder.ProgramFiles:
                return isMac ? "/Applications" : StringUtil.EMPTY;
        }

        // Identifiers with no case above, for example an unknown number, also give an empty
        // string.
        return "";
    }

    private static String runCommandForLastValue(String command) {
        try {
            // exec splits the command string on whitespace, so a quoted argument such as the
            // registry key reaches reg as more than one token.
            Process process = Runtime.getRuntime().exec(command);
            // Waits for the process to exit before any output is read.
            process.waitFor();
            InputStream is = process.getInputStream();
            byte[] b = new byte[is.available()];
            is.read(b);
            is.close();
            // The output is split on runs of two or more whitespace characters; for a line like "
            // Desktop    REG_SZ    C:\Users\me\Desktop" followed by newlines, the last chunk is
            // the path, because split drops trailing empty strings.
            String[] lines = new String(b).split("\\s\\s+");
            if (lines.length == 0)
                return "";

            // A tab-separated final chunk is split once more, and its last field is taken as the
            // value.
            String[] groups = lines[lines.length - 1].split("\\t");
            if (groups.length == 0)
                return "";

            return groups[groups.length - 1];
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private static String getFolderPathWindows(int folder) {
        // Any identifier without a case, and MyComputer, returns this empty string.
        String result = "";
        switch (folder) {
            // Each registry branch asks reg query for one named value under the current user's
            // Shell Folders key and keeps the last field of the output.
            case SpecialFolder.Desktop:
            case SpecialFolder.DesktopDirectory:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v Desktop"
                );
                break;

            case SpecialFolder.Templates:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v Templates"
                );
                break;

            // Both application-data identifiers read the same AppData value, so the common and
            // per-user paths come out the same here.
            case SpecialFolder.CommonApplicationData:
            case SpecialFolder.ApplicationData:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v AppData"
                );
                break;
            case SpecialFolder.Personal:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v Personal"
                );
                break;

            case SpecialFolder.InternetCache:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v Cache"
                );
                break;

            case SpecialFolder.Cookies:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v Cookies"
                );
                break;

            case SpecialFolder.History:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v History"
                );
                break;

            case SpecialFolder.MyComputer:
                break;

            case SpecialFolder.Programs:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v Programs"
                );
                break;

            case SpecialFolder.Favorites:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v Favorites"
                );
                break;

            case SpecialFolder.Recent:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v Recent"
                );
                break;

            case SpecialFolder.SendTo:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v SendTo"
                );
                break;

            case SpecialFolder.StartMenu:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v \"Start Menu\""
                );
                break;

            case SpecialFolder.Startup:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v Startup"
                );
                break;

            // This case and the two Program Files cases read the cached environment table instead
            // of the registry, so they return null if the variable is absent.
            case SpecialFolder.System:
                result = getEnvironmentVariable("SystemRoot");
                break;

            case SpecialFolder.LocalApplicationData:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v \"Local AppData\""
                );
                break;

            case SpecialFolder.MyPictures:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v \"My Pictures\""
                );
                break;

            case SpecialFolder.MyMusic:
                result = runCommandForLastValue("reg query "
                        + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""
                        + " /v \"My Music\""
                );
                break;

            case SpecialFolder.CommonProgramFiles:
                result = getEnvironmentVariable("CommonProgramFiles");
                break;

            case SpecialFolder.ProgramFiles:
                result = getEnvironmentVariable("ProgramFiles");
                break;
        }

        // Registry branches return whatever runCommandForLastValue produced; environment branches
        // may return null.
        return result;
    }

    public static String[] getLogicalDrives() {
        // Each file-system root (for example "C:\" on Windows or "/" elsewhere) is converted to a
        // string in the order File.listRoots returns them.
        File[] files = File.listRoots();

        String[] result = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = files[i].toString();
        }

        return result;
    }

    public static String getEnvironmentVariable(String variable) {
        // The name is lowercased with the invariant culture to match the stored keys, so "PATH"
        // and "Path" find the same entry; a missing name returns null.
        return (String) loadEnvironmentVariables().lookup(StringUtil.toLower(variable, CultureInfo2.getInvariantCulture()));
    }

    public static String getEnvironmentVariable(String variable, int target) {
        // Targets 0 and 2 both read the shared process table, target 1 always returns null, and
        // any other value throws.
        switch (target) {
            case 0:
            case 2:
                return getEnvironmentVariable(variable);

            case 1:
                return null;

            default:
                throw new ArgumentException("target");
        }
    }

    public static DestinationMap getEnvironmentVariables(int target) {
        // Target 1 returns the separate table filled only by the three-argument
        // setEnvironmentVariable; targets 0 and 2 return the shared cached table.
        switch (target) {
            case 0:
            case 2:
                return getEnvironmentVariables();

            case 1:
                return userEnvironmentVariables;
        }

        throw new ArgumentException("target");
    }

    public static void setEnvironmentVariable(String variable, String value) {
        // The checks run in order: null name, null value, empty name, '=' in the name, then a
        // leading NUL character.
        if (variable == null) {
            throw new ArgumentNullException("variable");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (StringUtil.equals(variable, StringUtil.EMPTY)) {
            throw new ArgumentException("String cannot be of zero length.", "variable");
        }

        if (StringUtil.indexOf(variable, '=') != -1) {
            throw new ArgumentException("Environment variable name cannot contain an equal character.", "variable");
        }

        if (variable.charAt(0) == 0) {
            throw new ArgumentException("The first char in the string is the null character.", "variable");
        }

        // The key is lowercased here with the JVM's default locale, whereas the loader and
        // getEnvironmentVariable use the invariant culture.
        String varLower = variable.toLowerCase();

        // An existing key is overwritten, otherwise a new entry is added; either way only the
        // in-memory table changes, so child processes and other readers of the real environment do
        // not see it.
        if (loadEnvironmentVariables().containsKey(varLower)) {
            loadEnvironmentVariables().set(varLower, value);
        } else {
            loadEnvironmentVariables().add6(varLower, value);
        }
    }

    public static void setEnvironmentVariable(String variable, String value, int target) {
        if (variable == null) {
            throw new ArgumentNullException("variable");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (StringUtil.equals(variable, StringUtil.EMPTY)) {
            throw new ArgumentException("String cannot be of zero length.", "variable");
        }

        if (StringUtil.indexOf(variable, '=') != -1) {
            throw new ArgumentException("Environment variable name cannot contain an equal character.", "variable");
        }

        if (variable.charAt(0) == 0) {
            throw new ArgumentException("The first char in the string is the null character.", "variable");
        }

        // An invalid target throws here before the user table below is touched; targets 0 and 2
        // also update the shared table, after the same validation is repeated.
        switch (target) {
            case 0:
            case 2:
                setEnvironmentVariable(variable, value);
                break;

            case 1:
                // nothing to do
                break;

            default:
                throw new ArgumentException("target");
        }

        // Every accepted target also records the value here under the name exactly as given,
        // without lowercasing, so differently cased names become separate entries.
        if (userEnvironmentVariables.containsKey(variable)) {
            userEnvironmentVariables.set(variable, value);
        } else {
            userEnvironmentVariables.add6(variable, value);
        }
    }

    public static void runFinalizers(String dummyArg) {
        System.runFinalization();
    }

    /**
     * <summary>
     * Specifies enumerated constants used to retrieve directory paths to system
     * special folders.
     * </summary>
     */
    public static final class SpecialFolder extends EnumBase {
        /**
         * <summary>
         * The logical Desktop rather than the physical file system location.
         * </summary>
         */
        public static final int Desktop = 0;
        /**
         * <summary>
         * The physical Desktop directory.
         * </summary>
         */
        public static final int DesktopDirectory = 16;
        /**
         * <summary>
         * The directory that serves as a common repository for application-specific
         * data for the current roaming user.
         * </summary>
         */
        public static final int ApplicationData = 26;
        /**
         * <summary>
         * The directory that serves as a common repository for application-specific
         * data that is used by all users.
         * </summary>
         */
        public static final int CommonApplicationData = 35;
        /**
         * <summary>
         * The System directory.
         * </summary>
         */
        public static final int System = 37;
        /**
         * <summary>
         * The directory that serves as a common repository for application-specific
         * data that is used by the current, non-roaming user.
         * </summary>
         */
        public static final int LocalApplicationData = 28;
        /**
         * <summary>
         * The directory that users can use to shortcuts to their commonly used
         * directories.
         * </summary>
         */
        public static final int Favorites = 6;
        /**
         * <summary>
         * The directory that users can use to store their personal documents.
         * </summary>
         */
        public static final int Personal = 5;
        /**
         * <summary>
         * The directory that users can use to store their personal documents.
         * </summary>
         */
        public static final int MyDocuments = 5;
        /**
         * <summary>
         * The program files directory.
         * </summary>
         */
        public static final int ProgramFiles = 38;
        /**
         * <summary>
         * The directory that serves as a common repository for Internet cookies.
         * </summary>
         */
        public static final int Cookies = 33;
        /**
         * <summary>
         * History directory.
         * </summary>
         */
        public static final int History = 34;
        /**
         * <summary>
         * The directory that servers as a common repository for Internet cache
         * </summary>
         */
        public static final int InternetCache = 32;
        /**
         * <summary>
         * The My Computer folder.
         * </summary>
         */
        public static final int MyComputer = 17;
        /**
         * <summary>
         * The directory that contains common files for programs.
         * </summary>
         */
        public static final int CommonProgramFiles = 43;
        /**
         * <summary>
         * The Programs directory.
         * </summary>
         */
        public static final int Programs = 2;
        /**
         * <summary>
         * The directory that corresponds to the user's Startup program group.
         * </summary>
         */
        public static final int Startup = 7;
        /**
         * <summary>
         * The directory that contains the user's most recently used documents.
         * </summary>
         */
        public static final int Recent = 8;
        /**
         * <summary>
         * The directory that contains the Send To menu items.
         * </summary>
         */
        public static final int SendTo = 9;
        /**
         * <summary>
         * The directory that corresponds to the user's Start menu.
         * </summary>
         */
        public static final int StartMenu = 11;
        /**
         * <summary>
         * The My Music folder.
         * </summary>
         */
        public static final int MyMusic = 13;
        /**
         * <summary>
         * The directory that serves as a common repository for Templates.
         * </summary>
         */
        public static final int Templates = 21;
        /**
         * <summary>
         * The My Pictures folder.
         * </summary>
         */
        public static final int MyPictures = 39;

        static {
            // The static initializer registers every constant's name and numeric value with
            // EnumBase, so this name list has to stay in step with the int fields above.
            EnumBase.register(new EnumBase.EnumRegistration(SpecialFolder.class, Integer.class) {
                {
                    // MyDocuments and Personal are both registered with the value 5, matching
                    // their shared field value.
                    addEntry("MyDocuments", 5L);
                    addEntry("Desktop", 0L);
                    addEntry("MyComputer", 17L);
                    addEntry("Programs", 2L);
                    addEntry("Personal", 5L);
                    addEntry("Favorites", 6L);
                    addEntry("Startup", 7L);
                    addEntry("Recent", 8L);
                    addEntry("SendTo", 9L);
                    addEntry("StartMenu", 11L);
                    addEntry("MyMusic", 13L);
                    addEntry("DesktopDirectory", 16L);
                    addEntry("Templates", 21L);
                    addEntry("ApplicationData", 26L);
                    addEntry("LocalApplicationData", 28L);
                    addEntry("InternetCache", 32L);
                    addEntry("Cookies", 33L);
                    addEntry("History", 34L);
                    addEntry("CommonApplicationData", 35L);
                    addEntry("System", 37L);
                    addEntry("ProgramFiles", 38L);
                    addEntry("MyPictures", 39L);
                    addEntry("CommonProgramFiles", 43L);
                }
            });
        }

        /**
         * The private constructor means SpecialFolder is used only through its static constants,
         * never as an instance.
         */
        private SpecialFolder() {
        }
    }
}
