/*
 * Wraps a java.lang.Process started through Runtime.exec, driven by the settings in a
 * ProcessStartInfo. start and startProcess pass those settings to startWithInfo. It checks them,
 * finds the executable path and joins the file name and arguments into one command line. It then
 * splits that line again with splitArguments and stores the native process, line readers over the
 * child's stdout and stderr, and a writer over its stdin. Exit code, waiting and the first name
 * lookup go through ensureStarted, so they throw InvalidOperationException before a successful
 * start. The stdout and stderr getters record synchronous use as bits in asyncState, and dispose
 * closes the three pipes once.
 */
package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.dotnet.System2.DelegateHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

public class ChildProcess implements IDisposable {

    private Guid2 processHandle = new Guid2(new int[] { -1, -1, -1, -1 });

    private int processId = 0;

    private boolean hasExited = false;
    private boolean readingAsync = false;

    private Marker marker = null;

    private DelegateHandler exitedHandler = null;

    private Guid2 startTime = Guid2.EMPTY;
    private Guid2 exitTime = Guid2.EMPTY;

    private String processName = null;

    /**
     * Bit flags for how each redirected stream is being read; the stdout and stderr getters OR the
     * sync bits into asyncState and refuse to go on when the matching async bit is set.
     */
    private enum StreamReadState {
        NoneYet(0),
        SyncOutput(1),
        SyncError(2),
        AsyncOutput(4),
        AsyncError(8);

        private int flag;

        /**
         * Filled from the constructor through getValueMap, which creates the map lazily because an
         * enum constructor runs before the enum's static initializers and may not read a
         * non-constant static field directly; fromFlag looks a constant up by the flag it was
         * built with.
         */
        private static HashMap<Integer, StreamReadState> valueMap;

        private static synchronized HashMap<Integer, StreamReadState> getValueMap() {
            if (valueMap == null) {
                valueMap = new HashMap<Integer, StreamReadState>();
            }

            return valueMap;
        }

        private StreamReadState(int flag) {
            this.flag = flag;
            getValueMap().put(flag, this);
        }

        public int getFlag() {
            return flag;
        }

        public static StreamReadState fromFlag(int flag) {
            return getValueMap().get(flag);
        }
    }

    /**
     * Starts as NoneYet, the constant registered under flag 0.
     */
    private StreamReadState asyncState = StreamReadState.fromFlag(0);

    private boolean disposed = false;
    Process nativeProcess = null;

    private LineReader standardErrorReader = null;

    private StreamWriter standardInputWriter = null;

    private LineReader standardOutputReader = null;
    private ProcessStartInfo startInfo = null;

    public DelegateHandler outputDataHandler = null;
    public DelegateHandler errorDataHandler = null;

    public ChildProcess() {
    }

    private ChildProcess(Guid2 handle, int processId) {
        this.processHandle = handle;
        this.processId = processId;
    }

    /**
     * True only when startWithInfo has set nativeProcess and processHandle differs from
     * Guid2.EMPTY.
     */
    private boolean hasStarted() {
        return nativeProcess != null && !processHandle.equals(Guid2.EMPTY);
    }

    private void ensureStarted() {
        if (!hasStarted()) {
            throw new InvalidOperationException("Process has not been started.");
        }
    }

    /**
     * Process.exitValue throws IllegalThreadStateException while the child runs, so that case is
     * turned into the sentinel 259 instead of an exception.
     */
    private int getExitCodeOf(Guid2 handle) {
        ensureStarted();
        int code;
        try {
            code = nativeProcess.exitValue();
        } catch (IllegalThreadStateException e) {
            code = 259; // still running
        }
        return code;
    }

    /**
     * A result of 259 means exitValue found the process still running, so the caller gets
     * InvalidOperationException instead of a code.
     */
    public int getExitCode() {
        int code = getExitCodeOf(processHandle);
        if (code == 259) {
            throw new InvalidOperationException(
                    "The process must exit before getting the requested information.");
        }
        return code;
    }

    private static long queryNativeValue(int processId, int infoClass,
                                         Reference<Integer> error) {
        throw new InvalidOperationException(
                "Use native API. E.g. GetProcessData() WinApi.");
    }

    /**
     * Built once from the start info's file name and cached in processName, so later changes to
     * the start info do not change it.
     */
    public String getProcessName() {
        if (processName == null) {
            ensureStarted();
            String name = getStartInfo().getFileName();
            if (name == null) {
                throw new InvalidOperationException(
                        "Process has exited, so the requested information is not available.");
            } else {
                // strip common Windows executable suffixes
                if (name.endsWith(".exe") || name.endsWith(".bat")
                        || name.endsWith(".com")) {
                    name = name.substring(0, name.length() - 4);
                }
                // The suffix check is case-sensitive and runs before the directory cut, so
                // C:\tools\app.exe gives C:\tools\app and then app, while bin/run.sh keeps its
                // suffix and gives run.sh.
                int ind = Math.max(name.lastIndexOf('\\'), name.lastIndexOf('/'));
                if (ind != -1) {
                    name = name.substring(ind + 1);
                }

                processName = name;
            }
        }

        return processName;
    }

    /**
     * The readers exist only after startWithInfo succeeded, so this throws before a start;
     * otherwise it sets the SyncError bit and returns the same reader on every call.
     */
    public LineReader getStandardError() {
        if (standardErrorReader == null) {
            throw new InvalidOperationException(
                    "Standard error has not been redirected");
        } else if ((asyncState.getFlag() & StreamReadState.AsyncError.getFlag()) != 0) {
            throw new InvalidOperationException(
                    "Cannot mix asynchronous and synchonous reads.");
        } else {
            StreamReadState state = asyncState;
            state.flag = state.flag | StreamReadState.SyncError.getFlag();
            return standardErrorReader;
        }
    }

    /**
     * Same rules as getStandardError, using the AsyncOutput and SyncOutput bits.
     */
    public LineReader getStandardOutput() {
        if (standardOutputReader == null) {
            throw new InvalidOperationException(
                    "Standard output has not been redirected");
        } else if ((asyncState.getFlag() & StreamReadState.AsyncOutput.getFlag()) != 0) {
            throw new InvalidOperationException(
                    "Cannot mix asynchronous and synchonous reads.");
        } else {
            StreamReadState state = asyncState;
            state.flag = state.flag | StreamReadState.SyncOutput.flag;
            return standardOutputReader;
        }
    }

    /**
     * Creates a default ProcessStartInfo on first use so callers can fill it in place and then
     * call start().
     */
    public ProcessStartInfo getStartInfo() {
        if (startInfo == null) {
            startInfo = new ProcessStartInfo();
        }

        return startInfo;
    }

    /**
     * The object is kept by reference, so changes made to it later still affect the next start.
     */
    public void setStartInfo(ProcessStartInfo value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else {
            startInfo = value;
        }
    }

    /**
     * queryNativeValue throws InvalidOperationException on every call, so this method ends with
     * that exception and does not reach its return.
     */
    public long getNativeProcessValue() {
        Reference<Integer> error = new Reference<Integer>(0);
        long result = queryNativeValue(processId, 4, error);
        error.value.intValue();
        return result;
    }

    public void close3() {
        dispose();
    }

    /**
     * Acts at most once per instance and only after a start; a failure while closing the child's
     * stderr, stdout and stdin pipes stops the remaining closes and is printed rather than thrown.
     */
    @Override
    public void dispose() {
        if (nativeProcess != null && !disposed) {
            disposed = true;

            try {
                if (nativeProcess.getErrorStream() != null)
                    nativeProcess.getErrorStream().close();
                if (nativeProcess.getInputStream() != null)
                    nativeProcess.getInputStream().close();
                if (nativeProcess.getOutputStream() != null)
                    nativeProcess.getOutputStream().close();
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Lets the garbage collector close the pipes when dispose was never called.
     */
    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    private static Guid2 getHandleFromId(int processId) {
        throw new InvalidOperationException("Use native API.");
    }

    private static int getCurrentProcessId() {
        throw new InvalidOperationException("Use native API.");
    }

    /**
     * getCurrentProcessId throws InvalidOperationException, so this factory ends there and the
     * private handle constructor is not reached.
     */
    public static ChildProcess getCurrentProcess() {
        int pid = getCurrentProcessId();
        Guid2 handle = getHandleFromId(pid);
        if (Guid2.EMPTY.equals(handle)) {
            throw new SystemException("Can't find current process");
        }
        return new ChildProcess(handle, pid);
    }

    /**
     * Fills process with the native process and its stream wrappers. Invalid settings throw, while
     * an IOException from exec returns false and leaves those fields as they were.
     */
    private static boolean startWithInfo(ProcessStartInfo startInfo,
                                  ChildProcess process) {
        if (startInfo == null) {
            throw new ArgumentNullException("startInfo");
        }

        // A null or empty file name is rejected before anything touches the file system.
        if (startInfo.getFileName() == null || startInfo.getFileName().length() == 0) {
            throw new InvalidOperationException("File name has not been set");
        }

        // An explicit encoding is accepted only together with redirection of that same stream.
        if (startInfo.getStandardErrorEncoding() != null
                && !startInfo.isRedirectStandardError())
            throw new InvalidOperationException(
                    "StandardErrorEncoding is only supported when standard error is redirected");

        if (startInfo.getStandardOutputEncoding() != null
                && !startInfo.isRedirectStandardOutput())
            throw new InvalidOperationException(
                    "StandardOutputEncoding is only supported when standard output is redirected");

        if (startInfo.isCreateNoWindow()
                && startInfo.getPassword() != null && startInfo.getPassword().isEmpty()) {
            // no special handling
        }

        // workDir stays null unless the configured directory exists, and a null directory makes
        // exec use this process's working directory.
        File workDir = null;
        // verify work directory
        if (startInfo.getWorkingDirectory() != null) {
            if (startInfo.getWorkingDirectory().length() > 0) {
                if (Directory.directoryExists(startInfo.getWorkingDirectory())) {
                    workDir = new File(startInfo.getWorkingDirectory());
                }
            }
        }

        String command = startInfo.getFileName();
        // With createNoWindow, the default, a file found under the working directory replaces the
        // bare name; otherwise the current directory is searched and, on a hit, also becomes the
        // working directory when none was valid.
        if (startInfo.isCreateNoWindow()) {
            // look for the file in the working directory
            if (workDir != null) {
                String preString = Path.combine(
                        startInfo.getWorkingDirectory(), startInfo.getFileName());
                if (FileHelper.fileExists(preString)) {
                    command = preString;
                }
            }
        } else {
            // look for the file in the current directory
            String preString = Path.combine(Directory.getCurrentDirectory(),
                    startInfo.getFileName());
            if (FileHelper.fileExists(preString)) {
                command = preString;
                if (workDir == null) {
                    workDir = new File(Directory.getCurrentDirectory());
                }
            }
        }

        // complete the command String
        if (startInfo.getArguments() != null
                && startInfo.getArguments().trim().length() > 0) {
            // The arguments are appended as raw text and the whole line is split again below, so
            // spaces inside an unquoted file path separate tokens as well.
            command += " " + startInfo.getArguments();
        }

        String[] envValues = null;
        // An explicit environment is passed only after getEnvironmentVariables was called on the
        // start info; otherwise envValues stays null and exec gives the child this process's
        // environment.
        if (startInfo.hasEnvironmentVariables()) {
            // build key=value entries
            StringDictionary envVars = startInfo.getEnvironmentVariables();
            envValues = new String[envVars.getCount()];
            int count = 0;
            for (Iterator iterator = envVars.getKeys().iterator(); iterator
                    .hasNext(); ) {
                Object key = iterator.next();
                // Each entry is built from key, '=', value and ';', so PATH with value /bin
                // becomes PATH=/bin;.
                envValues[count++] = key.toString() + "="
                        + envVars.get_Item(key.toString()).toString() + ";";
            }
        }

        boolean result = false;
        try {
            // exec gets the split tokens; the child's stderr and stdout (Process.getInputStream)
            // are then wrapped for line reading and its stdin (Process.getOutputStream) for
            // writing, whatever the redirect flags say.
            process.nativeProcess = Runtime.getRuntime().exec(splitArguments(command), envValues,
                    workDir);

            // standard streams
            process.standardErrorReader = new LineReader(new ProcessStreamReader(
                        process.nativeProcess.getErrorStream()));

            process.standardOutputReader = new LineReader(new ProcessStreamReader(
                        process.nativeProcess.getInputStream()));

            process.standardInputWriter = new StreamWriter(new ProcessStreamWriter(
                        process.nativeProcess.getOutputStream()));
            result = true;
        } catch (IOException e) {
            result = false;
        }

        return result;
    }

    /**
     * Splits on space, tab, newline, form feed and carriage return outside quotes; either quote
     * character flips the in-quote state and the quotes stay in the token. begin and end are
     * character indices, reset to zero after each break so the next character opens a new token.
     * Tracing x 'a b' gives x at the first space, then a token from index 2 through the closing
     * quote, 'a b'.
     */
    private static String[] splitArguments(String input) {
        List<String> arguments = new List<String>();
        int begin = 0, end = 0;
        char inStr = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            switch (c) {
                case ' ':
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                    // Whitespace outside quotes closes the current token if it holds any
                    // characters; inside quotes it is just another token character.
                    if (inStr == 0) {
                        if (end > begin) {
                            arguments.add(input.substring(begin, end));
                        }
                        begin = end = 0;
                    } else {
                        end++;
                    }
                    break;
                case '\'':
                case '\"':
                    if (inStr == 0 && begin == 0) {
                        begin = end = i;
                    }
                    end++;
                    inStr = (inStr == 0) ? (char) 1 : (char) 0;
                    break;
                default:
                    if (begin == 0 && end == 0) {
                        begin = end = i;
                    }
                    end++;
                    break;
            }
        }

        // Emits the token still open at the end; empty or all-whitespace input yields an empty
        // array.
        if (begin >= 0 && end > begin) {
            arguments.add(input.substring(begin, end));

        }
        return arguments.toArray(new String[0]);
    }

    /**
     * Drops the reference to any earlier native process without closing or stopping it, then
     * starts again from getStartInfo() and returns startWithInfo's result.
     */
    public boolean start() {
        if (hasStarted()) {
            releaseNativeProcess(processHandle);
            processHandle = Guid2.EMPTY;
        }

        return startWithInfo(getStartInfo(), this);
    }

    private void releaseNativeProcess(Guid2 processHandle) {
        nativeProcess = null;
    }

    /**
     * Returns null rather than a half-built object when exec fails; invalid settings throw from
     * startWithInfo.
     */
    public static ChildProcess startProcess(ProcessStartInfo startInfo) {
        if (startInfo == null) {
            throw new ArgumentNullException("startInfo");
        }

        ChildProcess process = new ChildProcess();
        process.setStartInfo(startInfo);

        if (startWithInfo(startInfo, process)) {
            return process;
        }
        return null;
    }

    public void waitForExit() {
        waitForExit(-1);
    }

    /**
     * A timeout of -1 or Integer.MAX_VALUE waits with no limit and returns true when the child
     * ends, or false after printing an interruption. Any other value polls exitValue every 10 ms
     * and destroys the child once the deadline passes, returning false; 0 checks once after 10 ms.
     */
    public boolean waitForExit(int milisecondsTimeout) {
        ensureStarted();
        if (milisecondsTimeout == Integer.MAX_VALUE) {
            milisecondsTimeout = -1;
        }

        if (milisecondsTimeout == -1) {
            // wait forever
            try {
                nativeProcess.waitFor();
                return true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // The deadline is checked after each exit test, so a child that ended during the last
            // sleep still counts as exited.
            long waitTime = System.currentTimeMillis() + milisecondsTimeout;
            try {
                while (true) {
                    Thread.sleep(10);
                    // it's terminated
                    try {
                        nativeProcess.exitValue();
                        return true;
                    } catch (IllegalThreadStateException e) {
                        // still running
                    }
                    // time exceeded, we terminate and return
                    if (System.currentTimeMillis() >= waitTime) {
                        nativeProcess.destroy();
                        return false;
                    }
                }
            } catch (InterruptedException e) {
                // An interruption while polling returns false without destroying the child.
                Debug2.write(e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * getProcessName throws before a start, so this does too unless the name is already cached.
     */
    @Override
    public String toString() {
        return super.toString() + " (" + getProcessName() + ")";
    }

    /**
     * Read-only, non-seekable stream over one of the child's output pipes. Length and position
     * report 0, and read passes straight to InputStream.read, so it returns -1 at end of stream
     * and wraps IOException in RuntimeException. flush, seek, setLength, setPosition and write
     * throw NotSupportedException.
     */
    private static class ProcessStreamReader extends SeekableStream {
        private InputStream stream;

        private ProcessStreamReader(InputStream inputStream) {
            super();
            this.stream = inputStream;
        }

        @Override
        public boolean canRead() {
            return true;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return false;
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public long getPosition() {
            return 0;
        }

        @Override
        public void setPosition(long position) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
            throw new NotSupportedException();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            try {
                return stream.read(buffer, offset, count);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public long seek(long offset, int origin) {
            throw new NotSupportedException();
        }

        @Override
        public void setLength(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            throw new NotSupportedException();
        }
    }

    /**
     * Write-only stream over the child's stdin. write and flush pass through and rethrow
     * java.io.IOException as the library IOException with an empty message. read, seek, setLength
     * and setPosition throw NotSupportedException.
     */
    private static class ProcessStreamWriter extends SeekableStream {

        private OutputStream stream;

        private ProcessStreamWriter(OutputStream stream) {
            super();
            this.stream = stream;
        }

        @Override
        public boolean canRead() {
            return false;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return true;
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public long getPosition() {
            return 0;
        }

        @Override
        public void setPosition(long position) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
            try {
                stream.flush();
            } catch (java.io.IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException("", e);
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            throw new NotSupportedException();
        }

        @Override
        public long seek(long offset, int origin) {
            throw new NotSupportedException();
        }

        @Override
        public void setLength(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            try {
                stream.write(buffer, offset, count);
            } catch (java.io.IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException("", e);
            }
        }
    }

    /**
     * Mutable holder used as an out parameter, as in getNativeProcessValue; as a non-static inner
     * class it can only be created from a ChildProcess instance.
     */
    public final class Reference<T> {
        public T value;

        public Reference(T value1) {
            value = value1;
        }
    }


}
