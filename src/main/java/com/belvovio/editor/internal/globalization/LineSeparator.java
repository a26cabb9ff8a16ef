/*
 * Static environment helpers built on RenderSettings and the system shell. getOperatingSystem maps
 * the RenderSettings platform flags to an OperatingSystem holding a platform code, a Version2 and
 * the service pack, falling back to parsing the OS version string. getEnvironmentVariable reads
 * every variable once by running a shell listing command, caches the result keyed by lower-cased
 * name, and serves later lookups from that table. The platform line separator and the product
 * version are exposed as static fields.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.lib.mail.core.internal.platform.RenderSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

//------------------------------------------------------------------------------
/// <summary>
/// Provides System Information and environment helper methods
/// </summary>
//------------------------------------------------------------------------------
public class LineSeparator
{
    private static int callCount = 0;
    //------------------------------------------------------------------------------
    /// Cached environment variable values
    //------------------------------------------------------------------------------
    private static Hashtable2 environmentCache = null;
    private static Hashtable2 localCache = new Hashtable2();
    public static String version = RenderSettings.productVersion;
    public static boolean isDotNet = RenderSettings.isWindows;
    /** The line separator of the platform (Environment.NewLine). */
    public static final String separator = System.lineSeparator();
    //------------------------------------------------------------------------------
	/// <summary>
	/// Returns the product version
	/// </summary>
	/// <returns><see cref="string" />. Product version value</returns>
    //------------------------------------------------------------------------------
    public static String getVersion()
    {
        // Returns the public static version field, which starts as RenderSettings.productVersion
        // but can be reassigned by any caller.
        return LineSeparator.version;
    }
    //------------------------------------------------------------------------------
	/// <summary>
	/// Describes the operating system the program runs on
	/// </summary>
	/// <returns><see cref="OperatingSystem" />. Operating system properties</returns>
    //------------------------------------------------------------------------------
    public static OperatingSystem getOperatingSystem()
    {
        // Flags are tested in a fixed order and the first true one decides the result, so when
        // several flags hold only the earliest takes effect. Known Windows releases get fixed
        // major/minor pairs, while anything unrecognised falls through to parsing the version
        // string.
        String platform = RenderSettings.osName;
        String version = RenderSettings.osVersion;
        String servicePackVersion = RenderSettings.servicePack;
        if (RenderSettings.isWindows)
        {
            if (RenderSettings.isWindows95)
            {
                return newOperatingSystem(1, 4, 0, servicePackVersion);
            }
            else if (RenderSettings.isWindows98)
            {
                return newOperatingSystem(1, 4, 10, servicePackVersion);
            }
            else if (RenderSettings.isWindowsMe)
            {
                return newOperatingSystem(1, 4, 90, servicePackVersion);
            }
            else if (RenderSettings.isWindowsCe)
            {
                return newOperatingSystem(3, 3, 0, servicePackVersion);
            }
            else if (RenderSettings.isWindowsNt)
            {
                // Only the exact string "4.0" selects the first pair; any other NT version string,
                // such as "4.00", yields the second.
                if (version.equals("4.0"))
                {
                    return newOperatingSystem(2, 4, 0, servicePackVersion);
                }
                else
                {
                    return newOperatingSystem(2, 3, 51, servicePackVersion);
                }
            }
            else if (RenderSettings.isWindowsXp)
            {
                return newOperatingSystem(2, 5, 1, servicePackVersion);
            }
            else if (RenderSettings.isWindowsVista)
            {
                return newOperatingSystem(2, 6, 0, servicePackVersion);
            }
            else if (RenderSettings.isWindows7)
            {
                return newOperatingSystem(2, 6, 1, servicePackVersion);
            }
            else if (RenderSettings.isWindows8)
            {
                return newOperatingSystem(2, 6, 2, servicePackVersion);
            }
            else if (RenderSettings.isWindows81)
            {
                return newOperatingSystem(2, 6, 3, servicePackVersion);
            }
            else if (RenderSettings.isWindows2000)
            {
                return newOperatingSystem(2, 5, 0, servicePackVersion);
            }
            else if (RenderSettings.isWindowsServer2003)
            {
                return newOperatingSystem(2, 5, 2, servicePackVersion);
            }
            else if (RenderSettings.isWindowsServer2008)
            {
                return newOperatingSystem(2, 6, 0, servicePackVersion);
            }
            else if (RenderSettings.isWindowsServer2008R2)
            {
                return newOperatingSystem(2, 6, 1, servicePackVersion);
            }
            else if (RenderSettings.isWindowsServer2012)
            {
                return newOperatingSystem(2, 6, 2, servicePackVersion);
            }
            else
            {
                return newOperatingSystem(2, parseVersion(version), servicePackVersion);
            }
        }
        else if (RenderSettings.isMacOs)
        {
            // Each remaining platform gets its own fixed platform code and the version parsed from
            // the OS version string, the same way as the Windows fallback above.
            return newOperatingSystem(6, parseVersion(version), servicePackVersion);
        }
        else if (RenderSettings.isUnix)
        {
            return newOperatingSystem(4, parseVersion(version), servicePackVersion);
        }
        else if (RenderSettings.isSolaris)
        {
            return newOperatingSystem(7, parseVersion(version), servicePackVersion);
        }
        else if (RenderSettings.isLinux)
        {
            return newOperatingSystem(8, parseVersion(version), servicePackVersion);
        }
        else
        {
            // No flag matched, so the exception message lists the raw name, version and service
            // pack for diagnosis.
            throw new InvalidOperationException(
                    StringHelper.format("Unrecognized OS: {0}, {1}, {2}", new Object[]
                            {
                                    platform, version, servicePackVersion
                            }));
        }
    }
    
    /**
     * Splits a version string into up to four numeric parts on '.' or '-'. For example, "5.1.2600"
     * becomes "5.1.2600." and then the list [5, 1, 2600], giving Version2(5, 1, 2600).
     */
    private static Version2 parseVersion(String versionString)
    {
        // The appended '.' lets the final part be flushed into the list by the same separator
        // branch as the others.
        String versionString1 = versionString.trim() + '.';
        List versionList = new List();
        String tmpString = StringHelper.EMPTY;
        for (char c: versionString1.toCharArray())
        {
            // Scanning stops at the first space, so trailing text such as a build label is
            // ignored; any part still being collected at that point is not added.
            if (c == ' ')
            {
                break;
            }
            // A separator only ends a part when one has been collected, so separators before the
            // first digit are ignored.
            if ((c == '.' || c == '-') && !StringHelper.isNullOrEmpty(tmpString))
            {
                versionList.add(tmpString);
                tmpString = StringHelper.EMPTY;
            }
            else if (versionList.size() != 0 || Character.isDigit(c))
            {
                // Before the first part is stored, only digits start collecting, which skips a
                // prefix: "v10.4" gives the list [10, 4].
                tmpString = tmpString + c;
            }
        }
        
        // Unfilled slots stay 0, which is why a single part still yields a two-part Version2 with
        // minor 0.
        int[] ver = new int[] { 0, 0, 0, 0 };
        
        int j = versionList.size();
        // Parts beyond the fourth are dropped, since the largest Version2 constructor used here
        // takes four components.
        if(j > 4)
            j = 4;
        for (int i = 0; i < j; ++i)
        {
            ver[i] = LineSeparator.parseInt((String)versionList.get(i));
        }
        // With no parts at all, for example an empty string, only "." is scanned and the default
        // case returns Version2(0, 0).
        switch (j)
        {
            case 1:
            case 2:
                return new Version2(ver[0], ver[1]);
            case 3:
                return new Version2(ver[0], ver[1], ver[2]);
            case 4:
                return new Version2(ver[0], ver[1], ver[2], ver[3]);
            default:
                return new Version2(0, 0);
        }
    }
    
    private static int parseInt(String i)
    {
    	// out starts at 0, so 0 is returned unless IntUtils stores a parsed value.
    	int[] out = new int[] { 0 };
        IntUtils.tryParseIntDefault(i, out);
        return out[0];
    }
    
    private static OperatingSystem newOperatingSystem(int platformType, Version2 v, String servicePack)
    {
        return new OperatingSystem(platformType, v, servicePack);
    }
    
    /**
     * Builds a two-part Version2 for the fixed Windows pairs used in getOperatingSystem.
     */
    private static OperatingSystem newOperatingSystem(int platformType, int major, int minor, String servicePack)
    {
        return newOperatingSystem(platformType, new Version2(major, minor), servicePack);
    }
    //------------------------------------------------------------------------------
	/// <summary>
	/// Reads all environment variables from the system shell
	/// </summary>
	/// <returns><see cref="Hashtable" />. Environment variables keyed by lower-cased name</returns>
	/// <exception cref="com.belvovio.editor.internal.lib.mail.core.system.exceptions.IOException">In case of I/O exception</exception>
    //------------------------------------------------------------------------------
    private static Hashtable2 getEnvironmentVariables()
    {
        // Lazy initialisation: the first call runs the shell command, and every later call returns
        // the same table.
        if (LineSeparator.environmentCache == null)
        {
            Process process = null;
            Runtime rt = Runtime.getRuntime();
            String os = System.getProperty("os.name").toLowerCase();
            
            // Cache the environment variables (which should never change)
            environmentCache = new Hashtable2();
            // The table is assigned before the command runs, so if reading fails the exception is
            // thrown once. Later calls return the table with whatever entries were read, without
            // running the command again.
            try
            {
                // "windows 9" is checked before the general Windows test because those names also
                // contain "windows".
                if (os.contains("windows 9"))
                {
                    process = rt.exec("command.com /c set");
                }
                else if (os.contains("nt") || os.contains("windows"))
                {
                    process = rt.exec("cmd.exe /c set");
                }
                else
                {
                    // Any other OS name uses env, which prints NAME=value lines like the set
                    // command.
                    process = rt.exec("env");
                }
                // Create the reader to get the environment variables
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                
                // Get each environment variable
                String line;
                while ((line = reader.readLine()) != null)
                {
                    // Splitting at the first '=' keeps any later '=' in the value: "OPTS=a=b"
                    // gives key "opts" and value "a=b". Lines without '=' are skipped.
                    int pos = line.indexOf('=');
                    if (pos < 0)
                        continue;
                    String key = line.substring(0, pos);
                    String value = line.substring(pos + 1);
                    // Keys are lower-cased so getEnvironmentVariable can match names regardless of
                    // case.
                    environmentCache.set(key.toLowerCase(), value);
                }
            }
            catch (IOException e)
            {
                // The checked IOException is rethrown as the project's own IOException type,
                // keeping the original as the cause.
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
            }
        }
        return LineSeparator.environmentCache;
    }
    //------------------------------------------------------------------------------
	/// <summary>
	/// Returns the value of an environment variable
    /// </summary>
    /// <param name="variableName"><see cref="string" />. Environment variable name</param>
	/// <returns><see cref="string" />. Environment variable value</returns>
    //------------------------------------------------------------------------------
    public static String getEnvironmentVariable(String variableName)
    {
        // Use a case insensitive lookup
        return (String)LineSeparator.getEnvironmentVariables().lookup(variableName.toLowerCase());
    }
    
}
