/*
 * Static helpers that answer questions about the running process and its host: command line, host
 * name, operating system identity, special folder paths and environment variables. Environment
 * lookups all go through one lazily built, process-wide map whose keys are lowercased. That map is
 * filled from System.getenv, or from the output of a shell listing command when System.getenv is
 * empty, and the setters write into the same map. A separate userEnvironment map holds values set
 * for target 1. Folder lookups branch on isWindows: on Windows most paths come from a registry
 * query process whose last output field is taken, and elsewhere from the home directory, XDG
 * settings and fixed paths. OS detection tests DebugFlags in a fixed order and builds an
 * OperatingSystem from a platform id and a version.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.DebugFlags;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides methods that deal with the environment.
 */
public class SystemEnvironment
{
    /**
     * The error code.
     */
    private static int errorCode = 0;

    /**
     * Environment variables cache.
     */
    private static AttributeMap environmentCache = null;

    /**
     * User scoped environment variables.
     */
    private static AttributeMap userEnvironment = new AttributeMap();

    // Gets the number of processors on the current machine.
    public static int getProcessorCount()
    {
        // This is the JVM's current view of available processors; the value can differ between
        // calls.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Gets the command-line arguments for the current process.
     *
     * @return Returns an array of string where each element contains a command-line
    argument.
     */
    public static String[] getCommandLineArgs()
    {
        // When the launcher property is not set, an empty array is returned instead of passing
        // null to split.
        if (System.getProperty("sun.java.command") == null)
        {
            return new String[0];
        }

        // The property is read again, and its whole value, which normally holds the main class or
        // jar followed by the program arguments, is handed to StringUtils.split.
        return StringUtils.split(System.getProperty("sun.java.command"));
    }

    /**
     * Gets the command line for this process.
     *
     * @return Returns a string representing the command line.
     */
    public static String getCommandLine()
    {
        TextBuilder2 cmd = new TextBuilder2();
        for (String arg : SystemEnvironment.getCommandLineArgs())
        {
            // For each argument two markers are set: Quotes becomes a double-quote string once any
            // whitespace char is seen, and SpaceFound becomes true if the argument holds a double
            // quote anywhere.
            boolean SpaceFound = false; // Does this argument contain a quote
            String Quotes = ""; // set to \" if we find a space
            String ar = arg;
            for (int x = 0; x < ar.length(); x++)
            {
                // Testing Quotes for emptiness means only the first whitespace char changes
                // anything; later whitespace leaves the marker as it is.
                if ((Quotes.length() == 0) && (Char2.isWhiteSpace(ar.charAt(x))))
                {
                    Quotes = "\""; // yes -- this is going to have to be quoted
                }
                if (ar.charAt(x) == '\"') // we also need to deal with any quotes in the original
                {
                    SpaceFound = true; // even just one quote
                }
            }

            // Embedded quotes are escaped only when the argument will itself be wrapped. For
            // example, say "hi" there becomes "say \"hi\" there", while ab"c, which has no
            // whitespace, is left unquoted and unescaped.
            if (SpaceFound && Quotes.length() != 0)
            {
                ar = StringUtils.replace(ar, "\"", "\\\"");
            }
            // Placeholder {0} appears on both sides, so the argument is framed by Quotes (empty or
            // a double quote) and followed by one space; a b yields "a b" plus a trailing space.
            cmd.appendFormat("{0}{1}{0} ", new Object[] { Quotes, ar }); // Create the command...
        }
        // The length check keeps an empty argument list from calling setLength(-1), so no
        // arguments give the empty string.
        if (cmd.length() > 0)
        {
            cmd.setLength(cmd.length() - 1); // Get rid of trailing space we put in above
        }

        return cmd.toString();
    }

    /**
     * Gets the current directory.
     *
     * @return the current directory
     */
    public static String getPlatformName()
    {
        // This returns the current directory as reported by Directory.
        return Directory.getCurrentDirectory();
    }

    /**
     * Not supported on this platform.
     *
     * @param path The new directory.
     */
    public static void setCurrentDirectory(String path)
    {
        // Always throws; the current directory can't be changed through this class.
        throw new NotImplementedException();
    }

    /**
     * Gets or sets the error code.
     *
     * @return the error code
     */
    public static int getErrorCode()
    {
        return SystemEnvironment.errorCode;
    }

    /**
     * Gets or sets the error code.
     *
     * @param value The value to set the error code to.
     */
    public static void setErrorCode(int value)
    {
        // Only stores the value in the static field; exit takes its own code, and nothing else
        // here reads errorCode apart from getErrorCode.
        SystemEnvironment.errorCode = value;
    }

    /**
     * Gets the machine name.
     *
     * @return A string representing the machine name.
     */
    public static String getMachineName()
    {
        // Delegates to getHostName4, so lookup failures surface as the project Exception thrown
        // there.
        return getHostName4();
    }

    /**
     * Not supported on this platform.
     *
     * @return never returns normally.
     */
    public static boolean isUnsupported()
    {
        // Always throws, so callers can't use it as a feature test.
        throw new NotImplementedException();
    }

    /**
     * Gets the host name of the local host.
     *
     * @return The local host name.
     */
    public static String getHostName4()
    {
        try
        {
            // InetAddress.getLocalHost may involve a name-service lookup, so this call can block.
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            // The method declares no checked exceptions, so the checked UnknownHostException is
            // rethrown as the project Exception, keeping the original message and cause.
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception(e.getMessage(), e);
        }
    }

    /**
     * Gets the newline string defined for this environment.
     *
     * @return The newline string.
     */
    public static String getLineSeparator()
    {
        // Returns the public static field, which is set from DebugFlags.newLine when the class
        // initializes and can be reassigned by any caller.
        return lineSeparator;
    }

    /**
     * The new line string for this environment.
     */
    public static String lineSeparator = DebugFlags.newLine;

    /**
     * Gets a value indicating whether the current operating system is a Windows
     * operating system.
     */
    public static boolean isWindows = DebugFlags.isWindows;

    /**
     * Detects the current operating system, its platform id and version.
     *
     * @return The operating system description.
     */
    public static OperatingSystem getOperatingSystem()
    {
        // The three values are read up front so that the error for an unrecognized system can
        // report all of them.
        String osName = DebugFlags.osName;
        String osVersion = DebugFlags.osVersion;
        String servicePack = DebugFlags.servicePack;

        // Flags are tested in a fixed order and the first true one wins. The Windows branch maps
        // each release flag to a fixed platform id and major.minor pair instead of parsing
        // osVersion.
        if (DebugFlags.isWindows)
        {
            if (DebugFlags.windows95)
            {
                return createOperatingSystemWithVersion(1, 4, 0, servicePack);
            }
            else if (DebugFlags.windows98)
            {
                return createOperatingSystemWithVersion(1, 4, 10, servicePack);
            }
            else if (DebugFlags.windowsMe)
            {
                return createOperatingSystemWithVersion(1, 4, 90, servicePack);
            }
            else if (DebugFlags.windowsNt33)
            {
                return createOperatingSystemWithVersion(3, 3, 0, servicePack);
            }
            else if (DebugFlags.windowsNtLegacy)
            {
                // This flag covers two releases told apart only by the version text: exactly "4.0"
                // gives 4.0, and any other text gives 3.51.
                return osVersion.equals("4.0")
                    ? createOperatingSystemWithVersion(2, 4, 0, servicePack)
                    : createOperatingSystemWithVersion(2, 3, 51, servicePack);
            }
            else if (DebugFlags.windowsXp)
            {
                return createOperatingSystemWithVersion(2, 5, 1, servicePack);
            }
            else if (DebugFlags.windowsVista)
            {
                return createOperatingSystemWithVersion(2, 6, 0, servicePack);
            }
            else if (DebugFlags.windows7)
            {
                return createOperatingSystemWithVersion(2, 6, 1, servicePack);
            }
            else if (DebugFlags.windows8)
            {
                return createOperatingSystemWithVersion(2, 6, 2, servicePack);
            }
            else if (DebugFlags.windows81)
            {
                return createOperatingSystemWithVersion(2, 6, 3, servicePack);
            }
            else if (DebugFlags.windows2000)
            {
                return createOperatingSystemWithVersion(2, 5, 0, servicePack);
            }
            else if (DebugFlags.windows2003)
            {
                return createOperatingSystemWithVersion(2, 5, 2, servicePack);
            }
            else if (DebugFlags.windowsVistaAlt)
            {
                return createOperatingSystemWithVersion(2, 6, 0, servicePack);
            }
            else if (DebugFlags.windows7Alt)
            {
                return createOperatingSystemWithVersion(2, 6, 1, servicePack);
            }
            else if (DebugFlags.windows8Alt)
            {
                return createOperatingSystemWithVersion(2, 6, 2, servicePack);
            }
            else
            {
                // A Windows release without its own flag falls back to parsing the reported
                // version text, with platform id 2.
                return createOperatingSystem(2, parseVersion(osVersion), servicePack);
            }
        }
        else if (DebugFlags.isMacOs)
        {
            // Non-Windows systems always parse osVersion; only the platform id differs from one
            // flag to the next.
            return createOperatingSystem(6, parseVersion(osVersion), servicePack);
        }
        else if (DebugFlags.isLinux)
        {
            return createOperatingSystem(4, parseVersion(osVersion), servicePack);
        }
        else if (DebugFlags.isBsd)
        {
            return createOperatingSystem(7, parseVersion(osVersion), servicePack);
        }
        else if (DebugFlags.isSolaris)
        {
            return createOperatingSystem(8, parseVersion(osVersion), servicePack);
        }
        else
        {
            // No flag matched, so the system can't be classified; the message carries name,
            // version and service pack for diagnosis.
            throw new InvalidOperationException(
                StringUtils.format("Unrecognized OS: {0}, {1}, {2}", new Object[] { osName, osVersion, servicePack }));
        }
    }

    /**
     * Turns free-form version text into up to four numeric fields. For example, v6.1.7601 gives
     * the chunks 6, 1 and 7601 and so Version2(6, 1, 7601); the leading v is dropped because
     * non-digits are skipped until the first chunk is stored.
     */
    private static Version2 parseVersion(String version)
    {
        version = version.trim();
        // The appended dot makes the separator branch store the last chunk when the text ends
        // without a separator.
        version += '.';
        ObjectList chunks = new ObjectList();
        String chunk = StringUtils.EMPTY;
        for (final char current : version.toCharArray())
        {
            // A space ends parsing, so anything after the first space is ignored.
            if (current == ' ')
            {
                break;
            }
            // Both dot and hyphen close a chunk, so 5.15.0-91 yields four chunks; an empty chunk
            // is never stored.
            if ((current == '.' || current == '-') && !StringUtils.isEmpty(chunk))
            {
                chunks.add(chunk);
                chunk = StringUtils.EMPTY;
                continue;
            }

            // Until the first chunk is stored, non-digit chars are dropped, which strips prefixes
            // such as v. After that, every char that doesn't close a chunk is kept.
            if (chunks.size() == 0 && !Character.isDigit(current))
            {
                continue;
            }

            chunk += current;
        }
        int[] parts = new int[4];
        int count = chunks.size();
        // Chunks beyond the fourth are ignored, matching the four fields Version2 can take.
        if (count > 4)
        {
            count = 4;
        }
        for (int i = 0; i < count; i++)
        {
            parts[i] = parseVersionPart((String) chunks.get(i));
        }
        // A single chunk still builds a two-part version, with parts[1] left at its initial 0. No
        // chunks at all, as for blank text, gives 0.0.
        switch (count)
        {
            case 1:
            case 2:
                return new Version2(parts[0], parts[1]);
            case 3:
                return new Version2(parts[0], parts[1], parts[2]);
            case 4:
                return new Version2(parts[0], parts[1], parts[2], parts[3]);
            default:
                return new Version2(0, 0);
        }
    }

    private static int parseVersionPart(String part)
    {
        // tryParseInt writes into the one-element array, which starts at 0, and whatever it leaves
        // there is returned.
        int[] number = new int[] { 0 };
        IntUtils.tryParseInt(part, number);
        return number[0];
    }

    private static OperatingSystem createOperatingSystem(int platform, Version2 version, String servicePack)
    {
        return new OperatingSystem(platform, version, servicePack);
    }

    /**
     * Used for the fixed Windows releases, which need only a major and a minor number.
     */
    private static OperatingSystem createOperatingSystemWithVersion(int platform, int major, int minor, String servicePack)
    {
        return createOperatingSystem(platform,
            new Version2(major, minor), servicePack);
    }

    /**
     * Gets the current stack trace as text, one frame per line.
     *
     * @return The stack trace text.
     */
    public static String getStackTraceText()
    {
        final StringBuilder sb = new StringBuilder();
        // A new exception captures the current thread's stack when it is created, so the listed
        // frames include this method's own frame near the top. Each frame is followed by the line
        // separator, the last one included.
        for (final StackTraceElement ste : new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception().getStackTrace())
        {
            sb.append(ste.toString());
            sb.append(getLineSeparator());
        }
        return sb.toString();
    }

    /**
     * Gets the integer zero as a constant.
     *
     * @return The constant.
     */
    public static int getZeroValue()
    {
        return 0;
    }

    /**
     * Gets the system directory.
     */
    public static String getSystemDirectory()
    {
        // On Windows this is SystemRoot plus System32. On other systems getUnixFolderPath returns
        // an empty string for this id.
        return getFolderPath(SpecialFolder.systemFolder);
    }

    /**
     * Always returns false.
     *
     * @return false.
     */
    public static boolean isInteractive()
    {
        // Constant false; no console or session check is made.
        return false;
    }

    /**
     * Special folder identifiers.
     */
    public static final class SpecialFolder extends EnumBase
    {
        /**
         * The private constructor leaves SpecialFolder as a holder of int constants and their
         * registered names.
         */
        private SpecialFolder()
        {
        }

        static
        {
            // Registers each display name with its int value in the EnumBase registry. The forward
            // references to the constants below are legal because static final ints with constant
            // initializers are compile-time constants.
            register(new ConstantEnumBuilder(SpecialFolder.class, Integer.class)
            {
                {
                    addConstant("ApplicationData", applicationDataFolder);
                    addConstant("CommonApplicationData", commonApplicationDataFolder);
                    addConstant("LocalApplicationData", localApplicationDataFolder);
                    addConstant("Cookies", cookiesFolder);
                    addConstant("Desktop", desktopFolder);
                    addConstant("Favorites", favoritesFolder);
                    addConstant("History", historyFolder);
                    addConstant("InternetCache", internetCacheFolder);
                    addConstant("Programs", programsFolder);
                    addConstant("MyComputer", myComputerFolder);
                    addConstant("MyMusic", myMusicFolder);
                    addConstant("MyPictures", myPicturesFolder);
                    addConstant("MyVideos", myVideosFolder);
                    addConstant("Recent", recentFolder);
                    addConstant("SendTo", sendToFolder);
                    addConstant("StartMenu", startMenuFolder);
                    addConstant("Startup", startupFolder);
                    addConstant("System", systemFolder);
                    addConstant("Templates", templatesFolder);
                    addConstant("DesktopDirectory", desktopDirectoryFolder);
                    // Personal and MyDocuments are registered with the same value, 0x05.
                    addConstant("Personal", personalFolder);
                    addConstant("MyDocuments", myDocumentsFolder);
                    addConstant("ProgramFiles", programFilesFolder);
                    addConstant("CommonProgramFiles", commonProgramFilesFolder);
                }
            });
        }

        public static final int applicationDataFolder = 0x0000001A;

        public static final int commonApplicationDataFolder = 0x00000023;

        public static final int localApplicationDataFolder = 0x0000001C;

        public static final int cookiesFolder = 0x00000021;

        /**
         * Zero is a real folder id here, so passing 0 to getFolderPath means Desktop rather than
         * no folder.
         */
        public static final int desktopFolder = 0x00000000;

        public static final int favoritesFolder = 0x00000006;

        public static final int historyFolder = 0x00000022;

        public static final int internetCacheFolder = 0x00000020;

        public static final int programsFolder = 0x00000002;

        public static final int myComputerFolder = 0x00000011;

        public static final int myMusicFolder = 0x0000000D;

        public static final int myPicturesFolder = 0x00000027;

        public static final int myVideosFolder = 0x0000000E;

        public static final int recentFolder = 0x00000008;

        public static final int sendToFolder = 0x00000009;

        public static final int startMenuFolder = 0x0000000B;

        public static final int startupFolder = 0x00000007;

        public static final int systemFolder = 0x00000025;

        public static final int templatesFolder = 0x00000015;

        public static final int desktopDirectoryFolder = 0x00000010;

        public static final int personalFolder = 0x00000005;

        /**
         * This shares its value with personalFolder. Java forbids duplicate case labels, so a
         * switch can name only one of the two, and both take the same branch.
         */
        public static final int myDocumentsFolder = 0x00000005;

        public static final int programFilesFolder = 0x00000026;

        public static final int commonProgramFilesFolder = 0x0000002B;
    }// SpecialFolder

    /**
     * Terminates the JVM with the given exit code.
     *
     * @param exitCode The exit code.
     */
    public static void exit(int exitCode)
    {
        // System.exit does not return normally; registered shutdown hooks run before the JVM
        // stops.
        System.exit(exitCode);
    }

    /**
     * Replaces every %name% token with the value of the named environment variable.
     *
     * @param name The text to expand.
     * @return A string with all environment variables replaced by their values.
     */
    public static String expandEnvironmentVariables(String name)
    {
        String result = name;
        // Iterates over the cached variable names, which are lowercase, and builds a %name% token
        // for each. For example, with home set to /h, the text %home%/x becomes /h/x.
        Iterator iterator = getEnvironmentVariables().getKeys().iterator();
        while (iterator.hasNext())
        {
            Object key = iterator.next();
            String token = "%" + key + "%";
            // Comparison mode 3 is used to find the token.
            for (int index = StringUtils.indexOfString(result, token, (short) 3); index != -1; index = StringUtils.indexOfString(result, token, (short) 3))
            {
                // Each hit is cut out and the variable's value inserted at the same index, then
                // the search runs again on the updated text, so every occurrence of the token is
                // replaced.
                result = StringUtils.insert(StringUtils.remove(result, index, token.length()), index,
                    (String) getEnvironmentVariables().getItem(key));
            }
        }
        // Only names present in the cache are searched for, so a token naming no cached variable
        // is left as written.
        return result;
    }

    /**
     * Gets the root directories in the system.
     *
     * @return The root paths as strings.
     */
    public static String[] getRootDirectories()
    {
        File[] paths;

        // returns pathnames for files and directory
        paths = File.listRoots();
        // File.listRoots gives one entry per file system root, such as / on Unix or each drive on
        // Windows, and each entry is converted with toString.
        String[] roots = new String[paths.length];

        for (int i = 0; i < paths.length; i++)
        {
            roots[i] = paths[i].toString();
        }

        return roots;
    }

    /**
     * Gets the path to the system special folder that is identified by the
     * specified enumeration.
     *
     * @param folder folder.
     * @return The path.
     */
    public static String getFolderPath(int folder)
    {
        String path = null; // calculated path
        // The choice reads the public, non-final isWindows field, so assigning that field changes
        // which lookup runs.
        if (isWindows)
        {
            path = getWindowsFolderPath(folder);
        }
        else
        {
            path = getUnixFolderPath(folder);
        }

        return path;
    }

    /**
     * Resolves one XDG user directory: a non-empty environment variable wins, then a matching line
     * in user-dirs.dirs under userDirs, and last homeDir combined with defVal.
     */
    private static String getXdgDirectory(String userDirs, String homeDir, String xdgVar, String defVal)
    {
        String val = getEnvironmentVariable(xdgVar);
        if ((val != null) && !StringUtils.equals(val, StringUtils.EMPTY))
        {
            return val;
        }

        String dirs = PathUtils.combine(userDirs, "user-dirs.dirs");
        // When the config file is missing, the default folder under home is returned without
        // reading anything.
        if (!FileOperations.fileExists(dirs))
        {
            return PathUtils.combine(homeDir, defVal);
        }

        // A rudimentary parsing of the config file.
        try
        {
            LineReader lines = new LineReader(dirs);
            try
            {
                String lineStr;
                while ((lineStr = lines.readLine()) != null)
                {
                    lineStr = StringUtils.trim(lineStr);

                    // Each trimmed line is split at its first '='. The part before it must equal
                    // xdgVar exactly, and the eq > 8 test also rejects lines whose '=' sits at or
                    // before index 8.
                    int eq = StringUtils.indexOf(lineStr, '=');
                    if (eq > 8 && StringUtils.equals(StringUtils.substring(lineStr, 0, eq), xdgVar))
                    {
                        // Surrounding double quotes are stripped, so XDG_MUSIC_DIR="$HOME/Music"
                        // yields $HOME/Music.
                        String dir = StringUtils.trimChars(StringUtils.substring(lineStr, eq + 1), new char[] { '\"' });
                        boolean relative = false;
                        // A $HOME/ prefix is cut off and the rest joined to homeDir, so
                        // $HOME/Music becomes homeDir/Music. Any other value not starting with /
                        // is also taken relative to homeDir, while absolute paths are returned as
                        // written.
                        if (StringUtils.startsWith(dir, "$HOME/"))
                        {
                            relative = true;
                            dir = StringUtils.substring(dir, 6);
                        }
                        else if (!StringUtils.startsWith(dir, "/"))
                        {
                            relative = true;
                        }

                        return relative ? PathUtils.combine(homeDir, dir) : dir;
                    }
                }
            }
            finally
            {
                // The reader is disposed both when a match returns early and when the loop ends.
                if (lines != null)
                {
                    lines.dispose();
                }
            }

        }
        catch (FileNotFoundException ex)
        {
        }

        // Reached when no line matched or the file could not be opened.
        return PathUtils.combine(homeDir, defVal);
    }

    private static String getUnixFolderPath(int folder)
    {
        String homeDirectory = DebugFlags.homeDirectory;
        // Paths derive from DebugFlags.homeDirectory: applicationData maps to home/.config and
        // localApplicationData to home/.local/share.
        String configDirectory = PathUtils.combine(homeDirectory, ".config");

        String localData = PathUtils.combine(PathUtils.combine(homeDirectory, ".local"), "share");

        // BSD is grouped with macOS here, so BSD systems also get the Library, Applications,
        // Pictures and Music paths below.
        final boolean isMac = DebugFlags.isMacOs || DebugFlags.isBsd;

        switch (folder)
        {
            // Both desktop ids follow XDG_DESKTOP_DIR, with Desktop under home as the default.
            case SpecialFolder.desktopDirectoryFolder:
            case SpecialFolder.desktopFolder:
                return getXdgDirectory(configDirectory, homeDirectory, "XDG_DESKTOP_DIR", "Desktop");

            // personalFolder shares its value with myDocumentsFolder, so both ids return the home
            // directory.
            case SpecialFolder.personalFolder:
                return homeDirectory;

            case SpecialFolder.applicationDataFolder:
                return configDirectory;

            case SpecialFolder.localApplicationDataFolder:
                return localData;

            case SpecialFolder.cookiesFolder:
            case SpecialFolder.favoritesFolder:
            case SpecialFolder.historyFolder:
            case SpecialFolder.internetCacheFolder:
            case SpecialFolder.programsFolder:
            case SpecialFolder.recentFolder:
            case SpecialFolder.startupFolder:
            case SpecialFolder.systemFolder:
                // Of these ids, only favorites and internetCache have a path, under home/Library,
                // and only on macOS or BSD. The rest return an empty string on every Unix-like
                // system.
                if (isMac)
                {
                    switch (folder)
                    {
                        case SpecialFolder.favoritesFolder:
                            return PathUtils.combine(PathUtils.combine(homeDirectory, "Library"), "Favorites");
                        case SpecialFolder.internetCacheFolder:
                            return PathUtils.combine(PathUtils.combine(homeDirectory, "Library"), "Caches");

                        default:
                            return StringUtils.EMPTY;
                    }
                }

                return StringUtils.EMPTY;
            case SpecialFolder.commonApplicationDataFolder:
                // A fixed path, not derived from home or XDG settings.
                return "/usr/share";
            case SpecialFolder.programFilesFolder:
                if (isMac)
                {
                    return "/Applications";
                }
                else
                {
                    return StringUtils.EMPTY;
                }
            case SpecialFolder.commonProgramFilesFolder:
            case SpecialFolder.sendToFolder:
            case SpecialFolder.myComputerFolder:
            case SpecialFolder.startMenuFolder:
                return StringUtils.EMPTY;
            // On macOS or BSD, pictures and music use fixed folders under home; elsewhere they
            // follow XDG settings, with the same folder name as the default.
            case SpecialFolder.myPicturesFolder:
                if (isMac)
                {
                    return PathUtils.combine(homeDirectory, "Pictures");
                }
                else
                {
                    return getXdgDirectory(configDirectory, homeDirectory, "XDG_PICTURES_DIR", "Pictures");
                }

            case SpecialFolder.myMusicFolder:
                if (isMac)
                {
                    return PathUtils.combine(homeDirectory, "Music");
                }
                else
                {
                    return getXdgDirectory(configDirectory, homeDirectory, "XDG_MUSIC_DIR", "Music");
                }

            case SpecialFolder.templatesFolder:
                return getXdgDirectory(configDirectory, homeDirectory, "XDG_TEMPLATES_DIR", "Templates");

            default:
                // Unmapped ids yield an empty string rather than null or an exception.
                return StringUtils.EMPTY;
        }
    }

    /**
     * Runs a command and returns the last field of its output, decoded with the console code page
     * when Java supports it. First it runs chcp.com, takes the text after the last colon (or the
     * last five chars when there is no colon), and removes whitespace to get a charset name.
     */
    private static String runProcessOutput(
        final String arguments)
    {
        try
        {
            Process proc = Runtime.getRuntime().exec("chcp.com");
            // waitFor blocks until the process ends, and only then is its stdout read in full.
            proc.waitFor();
            InputStream inputstream = proc.getInputStream();
            byte[] encodingBytes = readAllBytes(inputstream);
            inputstream.close();
            String encodingString = new String(encodingBytes);
            int lastColonInEncodingString = encodingString.lastIndexOf(':');
            String encodingName = lastColonInEncodingString >= 0
                ? encodingString.substring(lastColonInEncodingString + 1, encodingString.length())
                : encodingString.substring(encodingString.length() - 5, encodingString.length());
            encodingName = encodingName.trim().replaceAll("[\r\n\t ]", "");

            proc = Runtime.getRuntime().exec(arguments);
            proc.waitFor();
            inputstream = proc.getInputStream();
            byte[] outputBytes = readAllBytes(inputstream);
            inputstream.close();
            String output = null;
            // When the name is empty or unsupported, or decoding raises
            // UnsupportedEncodingException, output stays null and the platform default charset is
            // used instead.
            if (!encodingName.isEmpty())
            {
                try
                {
                    if (Charset.isSupported(encodingName))
                    {
                        output = new String(outputBytes, encodingName);
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    // ignore
                }
            }

            if (output == null)
            {
                output = new String(outputBytes);
            }

            // Output is split at runs of two or more whitespace chars. For a reg query line with
            // the value name, type and path separated by wide gaps, the last piece is the path.
            // String.split drops trailing empty strings, so trailing blank lines add no empty
            // piece, and output made only of such runs gives an empty array.
            String[] nestedDirFullList = output.split("\\s\\s+");
            if (nestedDirFullList.length == 0)
            {
                return "";
            }

            // The last piece is split at tabs and its last part kept, which handles fields that
            // are separated by single tabs.
            String[] nestedDirArr = nestedDirFullList[nestedDirFullList.length - 1].split("\\t");
            if (nestedDirArr.length == 0)
            {
                return "";
            }

            return nestedDirArr[nestedDirArr.length - 1];
        }
        catch (final Exception e)
        {
            return e.getMessage();
        }
    }

    private static byte[] readAllBytes(InputStream inputStream)
    {
        // Copies the stream in reads of up to 1024 bytes until read returns -1. An IOException
        // ends the copy, and the bytes gathered so far are returned. The stream is left open;
        // callers close it.
        ByteArrayOutputStream byteArrayWriter = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try
        {
            int length = 0;
            do
            {
                length = inputStream.read(buffer);
                if (length > 0)
                {
                    byteArrayWriter.write(buffer, 0, length);
                }
            }
            while (length != -1);
        }
        catch (final IOException ignored)
        {
        }
        return byteArrayWriter.toByteArray();
    }

    /**
     * Looks up a special folder in the registry or in the environment.
     *
     * @param folder the folder
     * @return the windows folder path
     */
    private static String getWindowsFolderPath(int folder)
    {
        // The base reg query command. Each case appends a value name, and names containing a
        // space, such as Start Menu, are quoted.
        String preArguments = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v ";

        switch (folder)
        {
            case SpecialFolder.desktopFolder:
            case SpecialFolder.desktopDirectoryFolder:
                {
                    return runProcessOutput(preArguments + "Desktop");
                }

            case SpecialFolder.programsFolder:
                {
                    return runProcessOutput(preArguments + "Programs");
                }

            case SpecialFolder.personalFolder:
                {
                    // The registry value is preferred. An empty result falls back to USERPROFILE
                    // plus Documents, read straight from System.getenv by its exact name rather
                    // than from the lowercased cache.
                    String temp = runProcessOutput(preArguments + "Personal");
                    if (temp != null && !temp.isEmpty())
                    {
                        return temp;
                    }
                    return System.getenv("USERPROFILE") + File.separator + "Documents";
                }

            case SpecialFolder.favoritesFolder:
                {
                    return runProcessOutput(preArguments + "Favorites");
                }

            case SpecialFolder.startupFolder:
                {
                    return runProcessOutput(preArguments + "Startup");
                }

            case SpecialFolder.recentFolder:
                {
                    return runProcessOutput(preArguments + "Recent");
                }

            case SpecialFolder.sendToFolder:
                {
                    return runProcessOutput(preArguments + "SendTo");
                }

            case SpecialFolder.startMenuFolder:
                {
                    return runProcessOutput(preArguments + "\"Start Menu\"");
                }

            case SpecialFolder.myMusicFolder:
                {
                    return runProcessOutput(preArguments + "\"My Music\"");
                }

            case SpecialFolder.templatesFolder:
                {
                    return runProcessOutput(preArguments + "Templates");
                }

            case SpecialFolder.applicationDataFolder:
            // Common application data uses the same per-user AppData query, and when that result
            // is empty both ids fall back to ALLUSERSPROFILE.
            case SpecialFolder.commonApplicationDataFolder:
                {
                    String temp = runProcessOutput(preArguments + "AppData");
                    if (temp != null && !temp.isEmpty())
                    {
                        return temp;
                    }
                    return System.getenv("ALLUSERSPROFILE");
                }

            case SpecialFolder.localApplicationDataFolder:
                {
                    // The registry value is tried first, with the LOCALAPPDATA variable from
                    // System.getenv when that result is empty.
                    String temp = runProcessOutput(preArguments + "\"Local AppData\"");
                    if (temp != null && !temp.isEmpty())
                    {
                        return temp;
                    }

                    return System.getenv("LOCALAPPDATA");
                }

            case SpecialFolder.internetCacheFolder:
                {
                    return runProcessOutput(preArguments + "Cache");
                }

            case SpecialFolder.cookiesFolder:
                {
                    return runProcessOutput(preArguments + "Cookies");
                }

            case SpecialFolder.historyFolder:
                {
                    return runProcessOutput(preArguments + "History");
                }

            case SpecialFolder.systemFolder:
                {
                    // Built from SystemRoot through the case-insensitive cache, not from the
                    // registry.
                    return getEnvironmentVariable("SystemRoot") + "\\System32";
                }

            case SpecialFolder.programFilesFolder:
                {
                    // Program folders come from environment variables through the cache, with no
                    // registry query.
                    return getEnvironmentVariable("ProgramFiles");
                }

            case SpecialFolder.myPicturesFolder:
                {
                    return runProcessOutput(preArguments + "\"My Pictures\"");
                }

            case SpecialFolder.commonProgramFilesFolder:
                {
                    return getEnvironmentVariable("CommonProgramFiles");
                }

            case SpecialFolder.myComputerFolder:
                {
                    // No path exists for this id, so an empty string is returned, as for unknown
                    // ids.
                    return "";
                }

            default:
                return "";
        } // end switch - special folder
    } // end getWindowsFolderPath

    /**
     * Gets the value of an environment variable, looked up case-insensitively.
     *
     * @param variableName Variable name.
     * @return Returns a string with an environment variable retrieved by its name.
     */
    public static String getEnvironmentVariable(String variableName)
    {
        // The name is lowercased to match how keys are stored, so PATH, Path and path find the
        // same entry.
        return (String) getEnvironmentVariables().getItem(variableName.toLowerCase());
    }

    /**
     * Gets the value of an environment variable for the given target
     * (0 process, 1 user, 2 machine).
     *
     * @param variableName Variable name.
     * @param target       The target.
     * @return The value, or null for the user target.
     */
    public static String getEnvironmentVariableForTarget(String variableName, int target)
    {
        // Targets 0 and 2 both read the process cache. Target 1 returns null without consulting
        // userEnvironment, and any other value throws ArgumentException.
        switch (target)
        {
            case 0:
            case 2:
            {
                return getEnvironmentVariable(variableName);
            }
            case 1:
            {
                // No functionality.
                return null;
            }
            default:
            {
                throw new ArgumentException("target");
            }
        }
    }

    /**
     * Retrieves an object that contains all the environment variable names and
     * their values from the current process.
     *
     * @return The environment variables.
     */
    public static AttributeMap getEnvironmentView()
    {
        // Returns the cache map itself, so changes made through it are seen by every later lookup.
        return getEnvironmentVariables();
    }

    private static AttributeMap getEnvironmentVariables()
    {
        // The cache is built once, on first use, and then reused; later changes to the real
        // environment are not picked up.
        if (environmentCache == null)
        {
            environmentCache = new AttributeMap();

            for (Map.Entry<String,?> entry : System.getenv().entrySet())
            {
                // Keys are lowercased on the way in, so when two names differ only in case, the
                // one iterated last wins.
                environmentCache.put(entry.getKey().toLowerCase(), entry.getValue());
            }

            // An empty System.getenv triggers a fallback that runs a shell listing command chosen
            // from os.name: command.com for Windows 9x names, cmd.exe for other names containing
            // nt or windows, and env otherwise.
            if (environmentCache.isEmpty())
            {
                Process proc = null;
                Runtime rt = Runtime.getRuntime();
                String operatingSystem = System.getProperty("os.name").toLowerCase();

                try
                {
                    // The windows 9 test must come before the broader nt/windows test, or 9x
                    // systems would be sent to cmd.exe.
                    if (operatingSystem.contains("windows 9"))
                    {
                        proc = rt.exec("command.com /c set");
                    }
                    else if (operatingSystem.contains("nt") || operatingSystem.contains("windows"))
                    {
                        proc = rt.exec("cmd.exe /c set");
                    }
                    else
                    {
                        proc = rt.exec("env");
                    }
                    BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()));

                    String line;
                    while ((line = br.readLine()) != null)
                    {
                        // Each line is split at its first '=', so values may themselves contain
                        // '='; for example, A=b=c stores a with the value b=c.
                        final int idx = line.indexOf('=');
                        final String key = line.substring(0, idx);
                        final String value = line.substring(idx + 1);
                        environmentCache.set(key.toLowerCase(), value);
                    }
                }
                catch (IOException e)
                {
                    // An IOException from starting or reading the process is rethrown as the
                    // project IOException, with message and cause.
                    throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
                }
            }
        }
        return environmentCache;
    }

    /**
     * Gets the environment variables of the given target
     * (0 process, 1 user, 2 machine).
     *
     * @param target The target.
     * @return A map of environment variables.
     */
    public static AttributeMap getEnvironmentContainer(int target)
    {
        // Target 1 returns the live userEnvironment map, which callers can change directly;
        // targets 0 and 2 return the process cache.
        switch (target)
        {
            case 0:
            case 2:
            {
                return getEnvironmentView();
            }
            case 1:
            {
                return userEnvironment;
            }
            default:
            {
                throw new ArgumentException("target");
            }
        }
    }

    /**
     * Creates or modifies an environment variable stored in the current process.
     *
     * @param variableName Variable name.
     * @param value        The value.
     */
    public static void setEnvironmentVariable(String variableName, String value)
    {
        // Checks run in this order: null name, null value, empty name, '=' in the name, then a
        // leading null char. The empty check comes first, so charAt(0) below can't fail.
        if (variableName == null)
        {
            throw new ArgumentNullException("variable");
        }
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        if (StringUtils.equals(variableName, StringUtils.EMPTY))
        {
            throw new ArgumentException("String cannot be of zero length.", "variable");
        }
        if (StringUtils.indexOf(variableName, '=') != -1)
        {
            throw new ArgumentException("Environment variable name cannot contain an equal character.", "variable");
        }
        if (variableName.charAt(0) == '\0')
        {
            throw new ArgumentException("The first char in the string is the null character.", "variable");
        }
        // The value goes only into the lowercased cache, not into the real process environment,
        // which System.getenv exposes read-only. Processes later started with Runtime.exec do not
        // see it.
        String key = variableName.toLowerCase();
        // An existing entry is replaced with set, and a new one is inserted with add.
        if (getEnvironmentVariables().containsKey(key))
        {
            getEnvironmentVariables().set(key, value);
        }
        else
        {
            getEnvironmentVariables().add(key, value);
        }
    }

    /**
     * Creates or modifies an environment variable for the given target
     * (0 process, 1 user, 2 machine); the value is always stored in the user map too.
     *
     * @param variable Variable name.
     * @param value    The value.
     * @param target   The target.
     */
    public static void setEnvironmentVariableForTarget(String variable, String value, int target)
    {
        // Repeats the checks of setEnvironmentVariable so that target 1, which never calls it, is
        // validated too.
        if (variable == null)
        {
            throw new ArgumentNullException("variable");
        }
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        if (StringUtils.equals(variable, StringUtils.EMPTY))
        {
            throw new ArgumentException("String cannot be of zero length.", "variable");
        }
        if (StringUtils.indexOf(variable, '=') != -1)
        {
            throw new ArgumentException("Environment variable name cannot contain an equal character.", "variable");
        }
        if (variable.charAt(0) == '\0')
        {
            throw new ArgumentException("The first char in the string is the null character.", "variable");
        }

        switch (target)
        {
            case 0:
            case 2:
            {
                // For targets 0 and 2, the cache gets the lowercased name while userEnvironment
                // gets the name as written, so Foo is stored as foo in one map and as Foo in the
                // other.
                setEnvironmentVariable(variable, value);

                if (userEnvironment.hasKey(variable))
                {
                    userEnvironment.set(variable, value);
                }
                else
                {
                    userEnvironment.add(variable, value);
                }
                break;
            }
            case 1:
            {
                // Target 1 updates only userEnvironment, so getEnvironmentVariable won't return
                // this value.
                if (userEnvironment.hasKey(variable))
                {
                    userEnvironment.set(variable, value);
                }
                else
                {
                    userEnvironment.add(variable, value);
                }
                break;
            }
            default:
            {
                throw new ArgumentException("target");
            }
        } // end switch
    }

    public static void runFinalization(String argsStr)
    {
        // The argument is ignored; this only asks the JVM to run pending finalizers.
        System.runFinalization();
    }

    /**
     * Gets the default path.
     *
     * @return A string value representing the returned path.
     */
    public static String getDefaultPath()
    {
        // Returns the value DebugFlags holds; nothing here builds or checks it.
        return DebugFlags.defaultPath;
    }

    /**
     * Not supported on this platform.
     *
     * @return never returns normally.
     */
    public static Version2 getVersion()
    {
        // Always throws, so no version is ever returned.
        throw new NotImplementedException();
    }

    /**
     * Gets the integer zero as a constant with long value.
     *
     * @return The long constant.
     */
    public static long getZeroLength()
    {
        return 0;
    }
}
