/*
 * Mutable launch settings read by ChildProcess.startWithInfo: file name, argument text, working
 * directory, redirect and window flags, stream encodings and environment. fileName, arguments,
 * userName and workingDirectory start as empty strings. setWorkingDirectory turns null into an
 * empty string, while setFileName and setArguments store whatever they get. The environment is
 * copied from the platform on first request, and that request is what makes ChildProcess pass an
 * explicit environment to the child.
 */
package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

import java.util.Iterator;

public class ProcessStartInfo {

    private String arguments = "";

    public String getArguments() { return arguments; }

    public void setArguments(String value) {
        arguments = value;
    }

    private Guid2 verb = Guid2.EMPTY;

    private String fileName = "";
    private String userName = "";
    private String workingDirectory = "";
    private EnvironmentVariables environmentVariables;
    private boolean loadUserProfile = false;

    private boolean useShellExecute = false;
    private boolean redirectStandardError = false;
    private boolean redirectStandardInput = false;
    private boolean redirectStandardOutput = false;
    /**
     * Defaults to true, which makes ChildProcess look for the file name under the working
     * directory rather than the current directory.
     */
    private boolean createNoWindow = true;
    private ProcessWindowStyle windowStyle = ProcessWindowStyle.Normal;

    private TextEncodings standardErrorEncoding;
    private TextEncodings standardOutputEncoding;

    private String password;

    private boolean hasRawArguments = false;

    private static final String[] EMPTY_STRINGS = new String[0];

    public void setUseShellExecute(boolean value) {
        useShellExecute = value;
    }

    public void setLoadUserProfile(boolean value) {
        loadUserProfile = value;
    }

    /**
     * The first call copies each platform variable into a new EnvironmentVariables, so edits to it
     * reach only children started from this object; later calls return that same dictionary.
     */
    public StringDictionary getEnvironmentVariables() {
        if (this.environmentVariables == null) {
            this.environmentVariables = new EnvironmentVariables();

            for (Iterator iterator =
                 PlatformEnvironment.getEnvironmentVariables().iterator(); iterator.hasNext(); ) {
                AttributeEntry de = (AttributeEntry) iterator.next();

                this.environmentVariables.add((String) de.getKey(), (String) de.getValue());
            }
        }

        return this.environmentVariables;
    }

    /**
     * True once getEnvironmentVariables has run, even if nothing was changed, and ChildProcess
     * then sends the whole copied set instead of letting the child inherit.
     */
    public boolean hasEnvironmentVariables() {
        return this.environmentVariables != null;
    }

    public ProcessStartInfo() {
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public boolean isRedirectStandardError() {
        return this.redirectStandardError;
    }

    public void setRedirectStandardError(boolean value) {
        this.redirectStandardError = value;
    }

    public boolean isRedirectStandardOutput() {
        return this.redirectStandardOutput;
    }

    public void setRedirectStandardOutput(boolean value) {
        this.redirectStandardOutput = value;
    }

    public TextEncodings getStandardErrorEncoding() {
        return this.standardErrorEncoding;
    }

    public TextEncodings getStandardOutputEncoding() {
        return this.standardOutputEncoding;
    }

    public boolean isCreateNoWindow() {
        return this.createNoWindow;
    }

    public void setCreateNoWindow(boolean value) {
        this.createNoWindow = value;
    }

    public void setWindowStyle(ProcessWindowStyle value) {
        this.windowStyle = value;
    }

    public String getWorkingDirectory() {
        return this.workingDirectory;
    }

    public void setWorkingDirectory(String value) {
        this.workingDirectory = value == null ? "" : value;
    }

    public String getPassword() {
        return this.password;
    }
}
