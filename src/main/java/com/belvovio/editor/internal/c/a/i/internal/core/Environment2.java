package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.support.internal.PathHelper;
import java.io.ByteArrayOutputStream;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.mj.Platform;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Provides information about, and means to manipulate, the current environment
/// and platform.
/// 
public class Environment2 {
    /// <summary>
    /// The current exit code for this process.
    /// 
    /// </summary>
    private static int exitCode = 0;

    /**
     * Filled lazily by getEnvironmentVariables and kept for the life of the class. Every key is
     * stored in lower case, so lookups must lowercase the name first.
     */
    private static Hashtable2 environmentCache = null;

    /**
     * Written only by the three-argument setEnvironmentVariable, for every valid target, and
     * returned for the User target. Keys here keep the caller's case, unlike environmentCache.
     */
    private static Hashtable2 machineEnvironment = new Hashtable2();

    /// <summary>
    /// Gets the newline string defined for this environment.
    /// 
    /// <value> The newline string. </value>
    /// 
    public static String newLine = Platform.newLine;

    /**
     * Copied once from Platform when this class loads. getFolderPath branches on this field.
     */
    public static boolean isWindows = Platform.isWindows;

    /// <summary>
    /// Gets the number of processors on the current machine.
    /// 
    /// <value> The number of processors. </value>
    /// 
    public static int processorCount() {
        // The Java runtime never reports fewer than one processor, but the value can change while
        // the process runs.
        return Runtime.getRuntime().availableProcessors();
    }

    /// <summary>
    /// Returns a string array containing the command-line arguments for the
    /// current process.
    /// 
    public static String[] getCommandLineArgs() {
        // sun.java.command is a HotSpot system property that holds the main class or jar and its
        // arguments. When a runtime doesn't set it, no arguments are reported.
        if (System.getProperty("sun.java.command") == null) {
            return new String[0];
        }
        return StringHelper.split(System.getProperty("sun.java.command"));
    }

    /// <summary>
    /// Gets the command line for this process.
    /// 
    /// <value> The command line. </value>
    /// 
    public static String getCommandLine() {

        TextBuilder2 sb = new TextBuilder2();
        String[] registers = getCommandLineArgs();

        for (String arg : registers) {
            // Does the argument need to be quoted such as when it contains spaces,
            // tabs or even double quotes?
            boolean shouldQuote = false;
            String quote = "";
            String argRaw = arg;

            // Whitespace anywhere in the argument wraps the whole argument in quotes. A double
            // quote only marks that escaping may be needed. Example: a b becomes "a b".
            for (int i = 0, n = argRaw.length(); i < n; i++) {
                if ((quote.length() == 0) && CharHelper.isWhiteSpace(argRaw.charAt(i))) {
                    quote = "\"";
                } else if (argRaw.charAt(i) == '"') {
                    shouldQuote = true;
                }
            }

            // Quotes are escaped only when the argument is also being wrapped. So say "hi" becomes
            // "say \"hi\"", while x"y has no whitespace and stays x"y.
            if (shouldQuote && (quote.length() != 0)) {
                argRaw = StringHelper.replace(argRaw, "\"", "\\\"");
            }

            // {0} is the quote, either empty or one double quote, and it goes on both sides. Every
            // argument is followed by one space.
            sb.appendFormat("{0}{1}{0} ", new Object[] {quote, argRaw});
        }

        // Remove last space character
        if (sb.getLength() > 0) {
            // With no arguments the builder is empty, and the result is the empty string.
            sb.setLength(sb.getLength() - 1);
        }

        return sb.toString();
    }

    /// <summary>
    /// Gets the current working directory.
    /// 
    /// <value> The current directory. </value>
    /// 
    public static String getCurrentDirectory() {
        return Directory.getCurrentDirectory();
    }

    /// <summary>
    /// Sets the current working directory. Not implemented.
    /// 
    public static void setCurrentDirectory(String value) {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Gets the exit code of the process.
    /// 
    /// <value> The exit code. </value>
    /// 
    public static int getExitCode() {
        return exitCode;
    }

    /// <summary>
    /// Sets the exit code of the process.
    /// 
    /// <param name="value">The exit code.</param>
    /// 
    public static void setExitCode(int value) {
        exitCode = value;
    }

    /// <summary>
    /// Returns a value indicating whether the runtime has started to
    /// shutdown this process. Not implemented.
    /// 
    public static boolean hasShutdownStarted() {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Returns the host name of the current machine.</summary>
    /// 
    /// <value> The name of the host. </value>
    /// 
    /// <exception cref="Exception">The local host name cannot be resolved.</exception>
    /// 
    public static String getHostName3() {
        InetAddress host;
        try {
            host = InetAddress.getLocalHost();
        } catch (UnknownHostException ex) {
            // The checked UnknownHostException is wrapped in the library's Exception with the
            // cause kept, since this method declares no checked exceptions.
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(ex.getMessage(), ex);
        }
        return host.getHostName();
    }

    /// <summary>
    /// Gets the newline string defined for this environment.
    /// 
    /// <value> The newline string defined for this environment. </value>
    /// 
    public static String getNewLine() {
        return newLine;
    }

    /// <summary>
    /// Gets an object that contains the current environment information.
    /// 
    /// <value> The OS platform. </value>
    /// 
    /// <exception cref="InvalidOperationException">This operating system is not recognized.</exception>
    /// 
    public static OperatingSystem getOperatingSystem() {

        String osFamily = Platform.osName;
        String osVersion = Platform.osVersion;
        String osArch = Platform.osArch;

        // The flags are tested in this order and the first true one wins. A Windows release with
        // none of these flags set falls through to parsing os.version.
        if (Platform.isWindows) {
            if (Platform.isWindows95) {
                return createOperatingSystem(1, 4, 0, osArch);
            } else if (Platform.isWindows98) {
                return createOperatingSystem(1, 4, 10, osArch);
            } else if (Platform.isWindowsMe) {
                return createOperatingSystem(1, 4, 90, osArch);
            } else if (Platform.isWindowsCe) {
                return createOperatingSystem(3, 3, 0, osArch);
            } else if (Platform.isWindowsNt) {
                // Only the exact version "4.0" is reported as 4.0. Any other NT version string is
                // reported as 3.51.
                if (osVersion.equals("4.0")) {
                    return createOperatingSystem(2, 4, 0, osArch);
                } else {
                    return createOperatingSystem(2, 3, 51, osArch);
                }
            } else if (Platform.isWindowsXp) {
                return createOperatingSystem(2, 5, 1, osArch);
            } else if (Platform.isWindowsVista) {
                return createOperatingSystem(2, 6, 0, osArch);
            } else if (Platform.isWindows7) {
                return createOperatingSystem(2, 6, 1, osArch);
            } else if (Platform.isWindows8) {
                return createOperatingSystem(2, 6, 2, osArch);
            } else if (Platform.isWindows81) {
                return createOperatingSystem(2, 6, 3, osArch);
            } else if (Platform.isWindows2000) {
                return createOperatingSystem(2, 5, 0, osArch);
            } else if (Platform.isWindowsServer2003) {
                return createOperatingSystem(2, 5, 2, osArch);
            } else if (Platform.isWindowsServer2008) {
                return createOperatingSystem(2, 6, 0, osArch);
            } else if (Platform.isWindowsServer2008R2) {
                return createOperatingSystem(2, 6, 1, osArch);
            } else if (Platform.isWindowsServer2012) {
                return createOperatingSystem(2, 6, 2, osArch);
            }

            // Example: os.version "10.0" gives Version2(10, 0).
            return createOperatingSystem(2, parseVersion(osVersion), osArch);
        } else if (Platform.isMacOsX) {
            return createOperatingSystem(6, parseVersion(osVersion), osArch);
        } else if (Platform.isUnix) {
            return createOperatingSystem(4, parseVersion(osVersion), osArch);
        } else if (Platform.isMacOs) {
            return createOperatingSystem(7, parseVersion(osVersion), osArch);
        } else if (Platform.isOtherOs) {
            return createOperatingSystem(8, parseVersion(osVersion), osArch);
        }

        // Reached only when Platform sets none of the family flags. The message lists name,
        // version and architecture.
        throw new InvalidOperationException(StringHelper.format("Unrecognized OS: {0}, {1}, {2}",
                new Object[] {osFamily, osVersion, osArch}));
    }

    /**
     * Splits a version string on '.' and '-' into at most four numeric parts, and a space stops
     * the scan. Example: "5.4.0-42-generic" gives the parts 5, 4, 0 and 42. The fifth part,
     * "generic", is dropped.
     */
    private static Version2 parseVersion(String value) {
        // The appended dot closes the last part, so "10.0" yields "10" and "0" without a special
        // case after the loop.
        value = value.trim() + '.';
        List<String> things = new List<String>();
        String thing = StringHelper.Empty;
        char[] rawArr = value.toCharArray();

        for (char c : rawArr) {
            if (c == ' ') {
                break;
            } else if (((c == '.') || (c == '-')) && !StringHelper.isNullOrEmpty(thing)) {
                things.add(thing);
                thing = StringHelper.Empty;
            } else if ((things.size() == 0) && !Character.isDigit(c)) {
                continue;
            } else {
                thing = thing + c;
            }
        }

        int[] fourthings = new int[] {0, 0, 0, 0};
        int thingscount = things.size();

        // Parts past the fourth are ignored.
        if (thingscount > 4) {
            thingscount = 4;
        }

        for (int i = 0; i < thingscount; i++) {
            fourthings[i] = parseVersionComponent(things.get(i));
        }

        switch (thingscount) {
            // A single part gets minor 0, so "7" gives Version2(7, 0).
            case 1:
            case 2:
                return new Version2(fourthings[0], fourthings[1]);
            case 3:
                return new Version2(fourthings[0], fourthings[1], fourthings[2]);
            case 4:
                return new Version2(fourthings[0], fourthings[1], fourthings[2], fourthings[3]);
        }
        // No parts at all, as with an empty or all-letter string, gives 0.0.
        return new Version2(0, 0);
    }

    private static int parseVersionComponent(String value) {
        // The parsed number is returned through a one-element array
        int[] out = new int[1];
        // out[0] starts at 0 and is returned unchanged if tryParse doesn't set it.
        GroupCodes.tryParse(value, out);
        return out[0];
    }

    private static OperatingSystem createOperatingSystem(int platform, Version2 version, String servicePack) {
        return new OperatingSystem(platform, version, servicePack);
    }

    private static OperatingSystem createOperatingSystem(int platform, int major, int minor, String servicePack) {
        return createOperatingSystem(platform, new Version2(major, minor), servicePack);
    }

    /// <summary>
    /// Gets the current stack trace information.
    /// 
    /// <value> A string containing stack trace information. </value>
    /// 
    public static String getStackTraceText() {
        StringBuilder builder = new StringBuilder();
        // A new exception captures the calling thread's stack at this point, so the trace includes
        // this method's own frame. Every frame, the last included, is followed by the platform
        // newline.
        for (StackTraceElement element : new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception()
                .getStackTrace()) {
            builder.append(element.toString());
            builder.append(getNewLine());
        }
        return builder.toString();
    }

    /// <summary>
    /// Gets the fully qualified path of the system directory.
    /// 
    /// <value>
    /// A string containing a fully qualified path.
    /// </value>
    /// 
    public static String getSystemFolderPath() {
        // On Windows this gives SystemRoot plus System32. Elsewhere it gives the empty string.
        return getFolderPath(SpecialFolder.System);
    }

    /// <summary>
    /// Gets the identifier for the current process. Always 0.
    /// 
    public static int getProcessId() {
        return 0;
    }

    /// <summary>
    /// Gets the name of the machine.
    /// 
    /// <value> The name of the machine. </value>
    /// 
    public static String getMachineName() {
        return getHostName3();
    }

    /// <summary>
    /// Gets whether this process is running in 64 bit mode. Always false.
    /// 
    public static boolean is64BitProcess() {
        return false;
    }

    /// <summary>
    /// Gets the path separator character.
    /// 
    public static String getPathSeparator() {
        return Platform.pathSeparator;
    }

    /// <summary>
    /// Gets the feature release number of the running Java runtime (17 for Java 17).
    /// 
    public static int getFrameworkVersion() {
        return Runtime.version().feature();
    }

    /// <summary>
    /// Gets the Version of the current Java runtime. Not implemented.
    /// 
    public static Version2 getVersion() {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Gets the number of milliseconds elapsed since the system started. Always 0.
    /// 
    /// <value> The tick count. </value>
    /// 
    public static long getTickCount() {
        return 0L;
    }

    /// <summary>
    /// Terminates this process and returns an exit code to the operating
    /// system.
    /// 
    /// <param name="exitCode">The exit code.</param>
    /// 
    public static void exit(int exitCode) {
        // The parameter hides the static field, so the value stored by setExitCode is not used
        // here. System.exit does not return normally.
        System.exit(exitCode);
    }

    /// <summary>
    /// Replaces the name of each environment variable embedded in the specified
    /// string with the string equivalent of the value of the variable, then
    /// returns the resulting string.
    /// </summary>
    /// 
    /// <param name="name">A string containing the names of zero or more environment variables. Each environment variable is quoted with the percent sign character (%).</param>
    /// 
    /// <returns> A string with each environment variable replaced by its value. </returns>
    /// 
    public static String expandEnvironmentVariables(String name) {
        String envval = name;
        // Keys come from the cache and are all lower case, and each is tried as %key%. Names in
        // the input with no matching variable are left as written.
        Iterator iterator = getEnvironmentVariables().getKeys().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();

            String pattern = "%" + key + "%";

            // The search restarts from the beginning after every replacement, so all occurrences
            // of one pattern are replaced before the next key is tried.
            int index = StringHelper.indexOf(envval, pattern, (short) 3);
            while (index != -1) {
                envval = StringHelper.remove(envval, index, pattern.length());
                envval = StringHelper.insert(envval, index, (String) getEnvironmentVariables().lookup(key));
                index = StringHelper.indexOf(envval, pattern, (short) 3);
            }
        }

        return envval;
    }

    private static Hashtable2 getEnvironmentVariables() {
        // The first call fills the cache from System.getenv. Names are lowercased, so two
        // variables differing only in case share one key.
        if (environmentCache == null) {
            environmentCache = new Hashtable2();

            for (Map.Entry<String, String> entry : System.getenv().entrySet()) {
                environmentCache.put(entry.getKey().toLowerCase(), entry.getValue());
            }

            // The command-based fallback runs only when System.getenv returned nothing.
            if (!environmentCache.isEmpty()) {
                return environmentCache;
            }

            // in case env method is not implemented, try fallback way
            Process p = null;
            Runtime r = Runtime.getRuntime();
            String OS = System.getProperty("os.name").toLowerCase();

            try {
                // os.name for Windows 9x contains "windows 9" and uses command.com. Other Windows
                // versions use cmd.exe, and everything else runs env. Each prints NAME=value
                // lines.
                if (OS.contains("windows 9")) {
                    p = r.exec("command.com /c set");
                } else if (OS.contains("nt") || OS.contains("windows")) {
                    p = r.exec("cmd.exe /c set");
                } else {
                    p = r.exec("env");
                }

                BufferedReader br = new BufferedReader(
                        new InputStreamReader(p.getInputStream()));
                String line;
                while ((line = br.readLine()) != null) {
                    // Splits at the first '=', so a value may itself contain '='. Example: A=b=c
                    // stores key "a" with value "b=c".
                    int idx = line.indexOf('=');
                    String key = line.substring(0, idx);
                    String value = line.substring(idx + 1);
                    environmentCache.set(key.toLowerCase(), value);
                }
            } catch (java.io.IOException ex) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
            }
        }

        return environmentCache;
    }

    /// <summary>
    /// Gets the environment variables of the current process.
    /// </summary>
    /// 
    public static IDictionary2 getMachineEnvironmentVariables() {
        return getEnvironmentVariables();
    }

    /// <summary>
    /// Gets the path to the system special folder that is identified by the
    /// specified enumeration.
    /// </summary>
    /// 
    /// <param name="folder"> The SpecialFolder member that identifies the system special folder for which to get the path. </param>
    /// 
    /// <returns>
    /// A string containing the path to the specified system special folder,
    /// or an empty string ("") if there is none.
    /// </returns>
    /// 
    public static String getFolderPath(int folder) {

        String folderPath = null;

        // The Windows branch runs reg and reads Windows variables. The other branch works only
        // from the home directory and XDG settings.
        if (Environment2.isWindows) {
            folderPath = getWindowsFolderPath(folder);
        } else {
            folderPath = getUnixFolderPath(folder);
        }

        return folderPath;
    }

    /**
     * Gets XDG directory, e. g. "Desktop", "Music", "Pictures" etc.
     *
     * @param configDir
     *            Configuration home directory, e. g. "$HOME/.config"
     * @param homeDir
     *            Home directory
     * @param envName
     *            Name of the environment variable to read directory path, e. g.
     *            "XDG_PICTURES_DIR"
     * @param dirName
     *            Default directory name, e. g. "Pictures"
     * @return Absolute directory path without trailing separator character
     */
    private static String getXdgDirectory(String configDir, String homeDir,
            String envName, String dirName) {
        {
            {
                // Try environment variable first
                String envDir = getEnvironmentVariable(envName);
                // An XDG variable that is set and non-empty wins, and it is returned as written,
                // without $HOME expansion.
                if (envDir != null && !StringHelper.areEqual(envDir, StringHelper.Empty)) {
                    return envDir;
                }
            }
            // Next comes the user-dirs.dirs file in the config directory. If it is missing, the
            // default under home is used.
            String settingsFile = PathHelper.combine(configDir,
                    "user-dirs.dirs");
            if (com.belvovio.editor.internal.c.a.ms.System.IO.File.exists(settingsFile)) {
                try {
                    // If the file disappears between the exists check and opening, the
                    // FileNotFoundException is caught below and the default is used.
                    StreamReader reader = new StreamReader(settingsFile);
                    try {
                        for (;;) {
                            String rawLine;
                            if ((rawLine = reader.readLine()) == null) {
                                break;
                            }
                            String line = StringHelper.trim(rawLine);
                            // Example of valid line:
                            // XDG_DESKTOP_DIR="$HOME/Desktop"
                            int n = StringHelper.indexOfChar(line, '=');
                            // n > 8 requires a name longer than eight characters before '='. Every
                            // name passed here, such as XDG_MUSIC_DIR, meets that. The first
                            // matching line wins.
                            if (n > 8 && StringHelper.areEqual(StringHelper.substring(line, 0, n),
                                    envName)) {
                                String dir = StringHelper
                                        .trimChars(StringHelper.substringFrom(line, (n + 1)), new char[] {'"'});
                                boolean prependHome = false;
                                // Example: "$HOME/Desktop" becomes Desktop joined to homeDir. A
                                // relative value is also joined to homeDir, and an absolute one is
                                // returned as is.
                                if (StringHelper.startsWith(dir, "$HOME/")) {
                                    prependHome = true;
                                    dir = StringHelper.substringFrom(dir, 6);
                                } else if (!StringHelper.startsWith(dir, "/")) {
                                    prependHome = true;
                                }
                                return (prependHome ? PathHelper.combine(homeDir, dir)
                                        : dir);
                            }
                        }
                    } finally {
                        if (reader != null) {
                            // Runs even when a matching line returns early, so the file is always
                            // closed.
                            reader.dispose();
                        }
                    }
                } catch (FileNotFoundException ex) {
                }
            }
            // Else, return default dir under home path
            return PathHelper.combine(homeDir, dirName);
        }
    }

    private static String getUnixFolderPath(int folder) {
        // Data and config directories always come from the home directory: ~/.local/share and
        // ~/.config. XDG_DATA_HOME and XDG_CONFIG_HOME are not read.
        String home = Platform.userHome;
        String dataHome = PathHelper.combine(
                PathHelper.combine(home, ".local"), "share");
        String configHome = PathHelper.combine(home, ".config");
        // Classic Mac OS and macOS share the Library-based and fixed paths below.
        boolean macintosh = (Platform.isMacOs || Platform.isMacOsX);
        // The case labels are SpecialFolder values written as literals and must stay in step with
        // that class. Folders with no case, such as MyVideos, fall through to the empty string at
        // the end.
        switch (folder) {
            case 0: // SpecialFolder.Desktop
            case 16: // SpecialFolder.DesktopDirectory
                return getXdgDirectory(configHome, home,
                        "XDG_DESKTOP_DIR", "Desktop");
            case 2: // SpecialFolder.Programs
            case 7: // SpecialFolder.Startup
            case 8: // SpecialFolder.Recent
            case 9: // SpecialFolder.SendTo
            case 11: // SpecialFolder.StartMenu
            case 17: // SpecialFolder.MyComputer
            case 33: // SpecialFolder.Cookies
            case 34: // SpecialFolder.History
            case 37: // SpecialFolder.System
            case 43: // SpecialFolder.CommonProgramFiles
                // These folders have no location on this platform, so the empty string is
                // returned.
                return StringHelper.Empty;
            case 6: // SpecialFolder.Favorites
                return (macintosh ? PathHelper.combine(
                        PathHelper.combine(home, "Library"), "Favorites") : StringHelper.Empty);
            case 5: // SpecialFolder.Personal
                return home;
            case 13: // SpecialFolder.MyMusic
                return (macintosh ? PathHelper.combine(home, "Music")
                        : getXdgDirectory(configHome, home, "XDG_MUSIC_DIR", "Music"));
            case 21: // SpecialFolder.Templates
                return getXdgDirectory(configHome, home,
                        "XDG_TEMPLATES_DIR", "Templates");
            case 26: // SpecialFolder.ApplicationData
                return configHome;
            case 28: // SpecialFolder.LocalApplicationData
                return dataHome;
            case 32: // SpecialFolder.InternetCache
                return (macintosh ? PathHelper.combine(
                        PathHelper.combine(home, "Library"), "Caches") : StringHelper.Empty);
            case 35: // SpecialFolder.CommonApplicationData
                return "/usr/share";
            case 38: // SpecialFolder.ProgramFiles
                return (macintosh ? "/Applications" : StringHelper.Empty);
            case 39: // SpecialFolder.MyPictures
                return (macintosh ? PathHelper.combine(home, "Pictures")
                        : getXdgDirectory(configHome, home, "XDG_PICTURES_DIR",
                                "Pictures"));
        }
        return StringHelper.Empty;
    }

    /**
     * Runs a Windows command and returns the last whitespace-separated field of its output. The
     * active code page, read first from chcp, decodes that output so non-Latin paths come through.
     * Any exception, including one from a chcp reply shorter than five characters, is caught, and
     * its message, possibly null, is returned in place of the field.
     */
    private static String runCommandAndReadOutput(String cmd) {
        try {

            //get the current code page. first of all, get the terminal's output.
            Process p = Runtime.getRuntime().exec("chcp.com");

            //get the command output
            p.waitFor();

            InputStream input = p.getInputStream();
            byte[] output = readFully(input);
            String strOut = new String(output);
            input.close();

            // chcp prints text ending in a colon and the number. Example: "Active code page: 437"
            // yields "437". Without a colon, the last five characters are taken.
            int index = strOut.lastIndexOf(':');

            String number;
            if (index >= 0) {
                number = strOut.substring(index + 1, strOut.length());
            } else {
                number = strOut.substring(strOut.length() - 5, strOut.length());
            }

            // Removes line breaks, tabs and spaces anywhere in the number.
            String codePageNumber = number.trim().replaceAll("[\r\n\t ]", "");

            //get the command output
            Process proc = Runtime.getRuntime().exec(cmd);
            proc.waitFor();
            input = proc.getInputStream();
            output = readFully(input);
            input.close();

            //use the code page to decode the command output, so it will able to properly
            //work with non-latin characters.
            String decodedOutput = null;

            //try to decode the bytes into string with the identified code page.
            if (!codePageNumber.isEmpty()) {
                try {
                    // The bare number is tried as a Java charset name. If it isn't one, the
                    // platform default charset decodes the output below.
                    if (Charset.isSupported(codePageNumber)) {
                        decodedOutput = new String(output, codePageNumber);
                    }
                } catch (UnsupportedEncodingException e) {

                }
            }

            if (decodedOutput == null) {
                decodedOutput = new String(output);
            }

            //split the string into text and number. locate the last occurrence of two or more spaces in output string
            //and return the characters thereafter as result.
            String[] segments = decodedOutput.split("\\s\\s+");

            // Example: the reg line "    Desktop    REG_SZ    C:\Data\Desktop" plus CRLF splits on
            // runs of two or more whitespace characters. Trailing empty pieces are dropped, so the
            // last piece is C:\Data\Desktop. Output made only of such runs splits into no pieces.
            if (segments.length == 0) {
                return "";
            }

            //now from the text get the last occurrence of a tab character
            segments = segments[segments.length - 1].split("\\t");

            // Within that last piece, only the text after its last tab is kept. A piece of tabs
            // alone gives the empty string.
            if (segments.length == 0) {
                return "";
            }

            //return the number as result
            return segments[segments.length - 1];
        } catch (java.lang.Exception ex) {
            return ex.getMessage();
        }
    }

    /**
     * Reads to end of stream in 1 KB chunks. An IOException ends reading, and the bytes read so
     * far are returned. The caller closes the stream.
     */
    private static byte[] readFully(InputStream rd) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] tmp = new byte[1024];
        int count;
        try {
            do {
                count = rd.read(tmp);
                if (count > 0)
                    buffer.write(tmp, 0, count);
            } while (count != -1);
        } catch (java.io.IOException e) {
        }
        return buffer.toByteArray();
    }

    private static String getWindowsFolderPath(int folder) {

        // Queries the per-user Shell Folders key. The value name is appended per folder and quoted
        // when it contains a space.
        String cmd = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v ";

        switch (folder) {
            case 37: // SpecialFolder.System
                // Built from the cached SystemRoot variable, not from the registry.
                return getEnvironmentVariable("SystemRoot") + "\\" + "System32";

            case 43: // SpecialFolder.CommonProgramFiles
                return getEnvironmentVariable("CommonProgramFiles");
            case 38: // SpecialFolder.ProgramFiles
                return getEnvironmentVariable("ProgramFiles");

            case 39: // SpecialFolder.MyPictures
                return runCommandAndReadOutput(cmd + "\"My Pictures\"");
            case 13: // SpecialFolder.MyMusic
                return runCommandAndReadOutput(cmd + "\"My Music\"");
            // Personal and MyDocuments share the value 5. An empty reply falls back to
            // USERPROFILE\Documents.
            case 5: {
                String documents = runCommandAndReadOutput(cmd + "Personal");
                if (documents == null || documents.isEmpty()) {
                    // These fallbacks read System.getenv directly, so values set through
                    // setEnvironmentVariable are not seen here.
                    return System.getenv("USERPROFILE") + File.separator + "Documents";
                }
                return documents;
            }
            case 16:
            case 0: // SpecialFolder.Desktop:
                return runCommandAndReadOutput(cmd + "Desktop");
            case 2: // SpecialFolder.Programs:
                return runCommandAndReadOutput(cmd + "Programs");
            case 7: // SpecialFolder.Startup:
                return runCommandAndReadOutput(cmd + "Startup");
            case 8:
                //SpecialFolder.Recent:
                return runCommandAndReadOutput(cmd + "Recent");
            case 9:
                //SpecialFolder.SendTo:
                return runCommandAndReadOutput(cmd + "SendTo");
            case 11:
                //SpecialFolder.StartMenu:
                return runCommandAndReadOutput(cmd + "\"Start Menu\"");
            // ApplicationData and CommonApplicationData both read the user's AppData value. Only
            // an empty or null reply falls back to ALLUSERSPROFILE.
            case 26:
            case 35: {
                //SpecialFolder.ApplicationData:
                String appData = runCommandAndReadOutput(cmd + "AppData");
                if (appData == null || appData.isEmpty()) {
                    return System.getenv("ALLUSERSPROFILE");
                }
                return appData;
            }
            case 28: {
                //SpecialFolder.LocalApplicationData:
                String appData = runCommandAndReadOutput(cmd + "\"Local AppData\"");
                if (appData == null || appData.isEmpty()) {
                    return System.getenv("LOCALAPPDATA");
                }
                return appData;
            }
            case 32:
                //SpecialFolder.InternetCache:
                return runCommandAndReadOutput(cmd + "Cache");
            case 33:
                //SpecialFolder.Cookies:
                return runCommandAndReadOutput(cmd + "Cookies");
            // MyComputer has no file system path.
            case 17:
                //SpecialFolder.MyComputer:
                return "";
            case 34:
                //SpecialFolder.History:
                return runCommandAndReadOutput(cmd + "History");
            case 21:
                //SpecialFolder.Templates:
                return runCommandAndReadOutput(cmd + "Templates");
            case 6:
                //SpecialFolder.Favorites:
                return runCommandAndReadOutput(cmd + "Favorites");
        }
        // Folders without a case, such as MyVideos, give the empty string.
        return "";
    }

    /// <summary>
    /// Gets the names of the logical drives on this environment.
    /// 
    /// <value> A string array filled with logical drive names. </value>
    /// 
    public static String[] getLogicalDrives() {
        // On Windows there is one root per drive, such as C:\. On Unix-like systems there is
        // usually just "/".
        File[] roots = File.listRoots();
        String[] drives = new String[roots.length];
        for (int i = 0; i < roots.length; i++) {
            drives[i] = roots[i].toString();
        }
        return drives;
    }

    /// <summary>
    /// Retrieves the value of an environment variable from the current process.
    /// </summary>
    /// 
    /// <param name="variable">The name of the environment variable.</param>
    /// 
    /// <returns>
    /// The value of the environment variable specified by variable , or null
    /// if the environment variable is not found.
    /// </returns>
    /// 
    public static String getEnvironmentVariable(String variable) {
        // The name is lowercased to match the cache keys, so lookups ignore case. A null name
        // throws NullPointerException here.
        return (String) getEnvironmentVariables().lookup(variable.toLowerCase());
    }

    /// <summary>
    /// Retrieves the value of an environment variable for the given target.
    /// </summary>
    /// 
    /// <param name="variable">
    /// The name of an environment variable.</param>
    /// <param name="target">
    /// One of the EnvironmentVariableTarget values.</param>
    /// <returns>
    /// The value of the environment variable specified by the variable and
    /// target parameters, or null if the environment variable is not found.
    /// </returns>
    /// 
    /// <exception cref="ArgumentException">target is not a valid EnvironmentVariableTarget value.</exception>
    /// 
    public static String getEnvironmentVariable(String variable, int target) {
        switch (target) {
            // Machine and Process both read the one process table.
            case EnvironmentVariableTarget.Machine:
            case EnvironmentVariableTarget.Process:
                return getEnvironmentVariable(variable);
            case EnvironmentVariableTarget.User:
                // User variables are not supported
                return null;
            default:
                throw new ArgumentException("target");
        }
    }

    /// <summary>
    /// Retrieves all environment variable names and their values for the
    /// given target.
    /// </summary>
    /// 
    /// <param name="target">
    /// One of the EnvironmentVariableTarget values.</param>
    /// <returns>
    /// An IDictionary that contains all environment variable names and their
    /// values.
    /// </returns>
    /// 
    /// <exception cref="ArgumentException">target is not a valid EnvironmentVariableTarget value.</exception>
    /// 
    public static IDictionary2 getEnvironmentVariablesForTarget(int target) {
        switch (target) {
            case EnvironmentVariableTarget.Machine:
            case EnvironmentVariableTarget.Process:
                return getMachineEnvironmentVariables();
            case EnvironmentVariableTarget.User:
                // User variables are kept in a separate in-memory table
                return machineEnvironment;
            default:
                throw new ArgumentException("target");
        }
    }

    /// <summary>
    /// Creates or modifies an environment variable stored in the
    /// current process.
    /// </summary>
    /// 
    /// <param name="variable">The name of an environment variable.</param>
    /// <param name="value">A value to assign to variable .</param>
    /// 
    /// <exception cref="ArgumentNullException">variable or value is null.</exception>
    /// <exception cref="ArgumentException">variable is empty or contains an invalid character, such as a null character or equal sign.</exception>
    /// 
    public static void setEnvironmentVariable(String variable, String value) {
        if (variable == null) {
            throw new ArgumentNullException("variable");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // This empty check must come before charAt(0) below, which would throw on an empty name.
        if (StringHelper.areEqual(variable, StringHelper.Empty)) {
            throw new ArgumentException("String cannot be of zero length.", "variable");
        }

        if (StringHelper.indexOfChar(variable, '=') != -1) {
            throw new ArgumentException("Environment variable name cannot contain an equal character.",
                    "variable");
        }

        if (variable.charAt(0) == '\0') {
            throw new ArgumentException(
                    "The first char in the string is the null character.", "variable");
        }

        // Only the cached table changes, so System.getenv and child processes started later don't
        // see the value. Names differing only in case map to one entry.
        variable = variable.toLowerCase();
        if (getEnvironmentVariables().containsKey(variable)) {
            getEnvironmentVariables().set(variable, value);
        } else {
            getEnvironmentVariables().add3(variable, value);
        }
    }

    /// <summary>
    /// Creates or modifies an environment variable for the given target.
    /// </summary>
    /// 
    /// <param name="variable">The name of an environment variable.</param>
    /// <param name="value">A value to assign to variable .</param>
    /// <param name="target">
    /// One of the EnvironmentVariableTarget values.</param>
    /// 
    /// <exception cref="ArgumentNullException">variable or value is null.</exception>
    /// <exception cref="ArgumentException">target is not a valid EnvironmentVariableTarget value.</exception>
    /// 
    public static void setEnvironmentVariable(String variable, String value, int target) {
        if (variable == null) {
            throw new ArgumentNullException("variable");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (StringHelper.areEqual(variable, StringHelper.Empty)) {
            throw new ArgumentException("String cannot be of zero length.", "variable");
        }

        if (StringHelper.indexOfChar(variable, '=') != -1) {
            throw new ArgumentException("Environment variable name cannot contain an equal character.",
                    "variable");
        }

        if (variable.charAt(0) == '\0') {
            throw new ArgumentException(
                    "The first char in the string is the null character.", "variable");
        }

        switch (target) {
            case EnvironmentVariableTarget.Machine:
            case EnvironmentVariableTarget.Process:
                // Machine and Process write the process table. User does not.
                setEnvironmentVariable(variable, value);
                break;
            case EnvironmentVariableTarget.User:
                break;
            default:
                throw new ArgumentException("target");
        }

        // Runs for every valid target and records the name in its original case. So
        // getEnvironmentVariablesForTarget(User) also lists Machine and Process assignments.
        if (machineEnvironment.contains2(variable)) {
            machineEnvironment.set(variable, value);
        } else {
            machineEnvironment.add3(variable, value);
        }
    }

    // Runs pending finalizers; the message is ignored.
    public static void runFinalizers(String message) {
        System.runFinalization();
    }

    /// <summary>
    /// Specifies enumerated constants used to retrieve directory paths to
    /// system special folders.
    /// </summary>
    /// 
    public static final class SpecialFolder extends Enum {
        /// <summary>
        /// The directory that serves as a common repository for application-specific data for the current roaming user.
        /// 
        /// </summary>
        public static final int ApplicationData = 26;
        /// <summary>
        /// The directory that serves as a common repository for application-specific data that is used by all users.
        /// 
        /// </summary>
        public static final int CommonApplicationData = 35;
        /// <summary>
        /// The directory that serves as a common repository for application-specific data that is used by the current, non-roaming user.
        /// 
        /// </summary>
        public static final int LocalApplicationData = 28;
        /// <summary>
        /// The directory that serves as a common repository for Internet cookies.
        /// 
        /// </summary>
        public static final int Cookies = 33;
        /// <summary>
        /// The logical Desktop rather than the physical file system location.
        /// 
        /// </summary>
        public static final int Desktop = 0;
        /// <summary>
        /// The directory that serves as a common repository for the user's favorite items.
        /// 
        /// </summary>
        public static final int Favorites = 6;
        /// <summary>
        /// The directory that serves as a common repository for Internet history items.
        /// 
        /// </summary>
        public static final int History = 34;
        /// <summary>
        /// The directory that serves as a common repository for temporary Internet files.
        /// 
        /// </summary>
        public static final int InternetCache = 32;
        /// <summary>
        /// The directory that contains the user's program groups.
        /// 
        /// </summary>
        public static final int Programs = 2;
        /// <summary>
        /// The My Computer folder.
        /// 
        /// </summary>
        public static final int MyComputer = 17;
        /// <summary>
        /// The virtual folder that represents the My Music folder.
        /// 
        /// </summary>
        public static final int MyMusic = 13;
        /// <summary>
        /// The file system directory that serves as a repository for image files.
        /// 
        /// </summary>
        public static final int MyPictures = 39;
        /// <summary>
        /// The file system directory that serves as a repository for video files.
        /// 
        /// </summary>
        public static final int MyVideos = 14;
        /// <summary>
        /// The directory that contains the user's most recently used documents.
        /// 
        /// </summary>
        public static final int Recent = 8;
        /// <summary>
        /// The directory that contains Send To menu items.
        /// 
        /// </summary>
        public static final int SendTo = 9;
        /// <summary>
        /// The directory that contains Start menu items.
        /// 
        /// </summary>
        public static final int StartMenu = 11;
        /// <summary>
        /// The directory that corresponds to the user's Startup program group.
        /// 
        /// </summary>
        public static final int Startup = 7;
        /// <summary>
        /// The System directory.
        /// 
        /// </summary>
        public static final int System = 37;
        /// <summary>
        /// The directory that serves as a common repository for document
        /// templates.
        /// 
        /// </summary>
        public static final int Templates = 21;

        /// <summary>
        /// The file system directory that is used to physically store file objects on the desktop.
        /// 
        /// </summary>
        public static final int DesktopDirectory = 16;

        /// <summary>
        /// The directory that serves as a common repository for documents.
        /// 
        /// </summary>
        public static final int Personal = 5;
        /// <summary>
        /// The file system directory that serves as a common repository for
        /// documents.
        /// 
        /// </summary>
        public static final int MyDocuments = 5;

        /// <summary>
        /// The program files directory.
        /// 
        /// </summary>
        public static final int ProgramFiles = 38;
        /// <summary>
        /// The directory for components that are shared across applications.
        /// 
        /// </summary>
        public static final int CommonProgramFiles = 43;

        /// <summary>
        /// Prevents an instance of the SpecialFolder class from being created.
        /// 
        private SpecialFolder() {
        }

        static {
            // The names and numbers registered here must match the fields above and the literal
            // case labels in the folder lookups. Personal and MyDocuments both register 5.
            Enum.register(new SimpleEnum(SpecialFolder.class, Integer.class) {
                {
                    addConstant("ApplicationData", 26L);
                    addConstant("CommonApplicationData", 35L);
                    addConstant("LocalApplicationData", 28L);
                    addConstant("Cookies", 33L);
                    addConstant("Desktop", 0L);
                    addConstant("Favorites", 6L);
                    addConstant("History", 34L);
                    addConstant("InternetCache", 32L);
                    addConstant("Programs", 2L);
                    addConstant("MyComputer", 17L);
                    addConstant("MyMusic", 13L);
                    addConstant("MyPictures", 39L);
                    addConstant("MyVideos", 14L);
                    addConstant("Recent", 8L);
                    addConstant("SendTo", 9L);
                    addConstant("StartMenu", 11L);
                    addConstant("Startup", 7L);
                    addConstant("System", 37L);
                    addConstant("Templates", 21L);
                    addConstant("DesktopDirectory", 16L);
                    addConstant("Personal", 5L);
                    addConstant("MyDocuments", 5L);
                    addConstant("ProgramFiles", 38L);
                    addConstant("CommonProgramFiles", 43L);
                }
            });
        }
    }
}
