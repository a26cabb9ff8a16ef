/*
 * Holds the settings for launching an external process, each kept in its own field with a getter
 * and setter. Most string options start as empty strings rather than null, and new instances
 * default to shell execution with a Normal window style. The environment-variable dictionary is
 * built lazily by copying the entries returned by Environment.getEnvironmentVariables.
 * getHaveEnvVars reports whether that copy exists, so a caller can tell whether the dictionary was
 * ever requested.
 */
package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

import com.belvovio.editor.internal.c.a.s.Collections.DictionaryEntry;
import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

public class ProcessStartInfo
{
        public ProcessStartInfo()
        {
        }
        
         /**
          * Stores filename as given, so passing null replaces the empty-string default;
          * setWorkingDirectory, by contrast, maps null to empty.
          */
         public ProcessStartInfo(final String filename)
        {
            this.filename = filename;
        }
        
         /**
          * Both values are stored unchecked, so null arguments override the empty-string defaults.
          */
         public ProcessStartInfo(final String filename, final String arguments)
        {
            this.filename = filename;
            this.arguments = arguments;
        }
        
         public String getArguments() {
            return this.arguments;
        }
        
         public void setArguments(final String value) {
            this.arguments = value;
        }
        
         public boolean getCreateNoWindow() {
            return this.create_no_window;
        }
        
         public void setCreateNoWindow(final boolean value) {
            this.create_no_window = value;
        }
        
         public StringDictionary getEnvironmentVariables()
        {
            // The copy is taken only on the first call. Later calls return the same dictionary, so
            // edits made through it persist, and environment changes made after the copy are not
            // reflected.
            if (this.envVars == null) {
                this.envVars = new ProcessStringDictionary();
                // Each entry is cast to DictionaryEntry and its key and value to String; an entry
                // of any other type raises ClassCastException.
                for (DictionaryEntry pair : (Iterable<DictionaryEntry>) Environment.getEnvironmentVariables()) {
                    this.envVars.add((String)pair.getKey(), (String)pair.getValue());
                }
            }
            return this.envVars;
        }
        
         public boolean getHaveEnvVars()
        {
            // Becomes true only after getEnvironmentVariables has run, since nothing else assigns
            // envVars.
            return this.envVars != null;
        }
        
         public boolean getErrorDialog() {
            return this.error_dialog;
        }
        
         public void setErrorDialog(final boolean value) {
            this.error_dialog = value;
        }
        
         public IntPtr getErrorDialogParentHandle() {
            return this.error_dialog_parent_handle;
        }
        
         public void setErrorDialogParentHandle(final IntPtr value) {
            this.error_dialog_parent_handle = value;
        }
        
         public String getFileName() {
            return this.filename;
        }
        
         public void setFileName(final String value) {
            this.filename = value;
        }
        
         public boolean getRedirectStandardError() {
            return this.redirect_standard_error;
        }
        
         public void setRedirectStandardError(final boolean value) {
            this.redirect_standard_error = value;
        }
        
         public boolean getRedirectStandardInput() {
            return this.redirect_standard_input;
        }
        
         public void setRedirectStandardInput(final boolean value) {
            this.redirect_standard_input = value;
        }
        
         public boolean getRedirectStandardOutput() {
            return this.redirect_standard_output;
        }
        
         public void setRedirectStandardOutput(final boolean value) {
            this.redirect_standard_output = value;
        }
        
         public Encoding getStandardErrorEncoding() {
            return this.encoding_stderr;
        }
        
         public void setStandardErrorEncoding(final Encoding value) {
            this.encoding_stderr = value;
        }
        
         public Encoding getStandardOutputEncoding() {
            return this.encoding_stdout;
        }
        
         public void setStandardOutputEncoding(final Encoding value) {
            this.encoding_stdout = value;
        }
        
         public boolean getUseShellExecute() {
            return this.use_shell_execute;
        }
        
         public void setUseShellExecute(final boolean value) {
            this.use_shell_execute = value;
        }
        
         public String getVerb() {
            return this.verb;
        }
        
         public void setVerb(final String value) {
            this.verb = value;
        }
        
         public String[] getVerbs() {
            // Both branches of the condition yield the same shared zero-length array, so the
            // result is that array whatever the file name. Because it is shared by every instance,
            // callers must not store into it.
            return ((filename == null || filename.length() == 0) || Path.getExtension(filename) == null) ? ProcessStartInfo.empty : ProcessStartInfo.empty;
        }
        
         public ProcessWindowStyle getWindowStyle() {
            return this.window_style;
        }
        
         public void setWindowStyle(final ProcessWindowStyle value) {
            this.window_style = value;
        }
        
         public String getWorkingDirectory() {
            return this.working_directory;
        }
        
         public void setWorkingDirectory(final String directory) {
            // null is stored as an empty string, so getWorkingDirectory never returns null.
            this.working_directory = ((directory == null) ? "" : directory);
        }
        
         public boolean getLoadUserProfile() {
            return this.load_user_profile;
        }
        
         public void setLoadUserProfile(final boolean value) {
            this.load_user_profile = value;
        }
        
         public String getUserName() {
            return this.username;
        }
        
         public void setUserName(final String value) {
            this.username = value;
        }
        
         public String getDomain() {
            return this.domain;
        }
        
         public void setDomain(final String value) {
            this.domain = value;
        }
        
         public SecureString getPassword() {
            return this.password;
        }
        
         public void setPassword(final SecureString value) {
            this.password = value;
        }
        
        private String arguments = "";
    
        private IntPtr error_dialog_parent_handle = IntPtr.Zero;
    
         private ProcessStringDictionary envVars;
    
        private boolean create_no_window;
    
        private boolean error_dialog;
    
        private String filename = "";
    
        private boolean redirect_standard_error;
    
        private boolean redirect_standard_input;
    
        private boolean redirect_standard_output;
    
        /**
         * Defaults to true, so a new instance requests shell execution unless cleared.
         */
        private boolean use_shell_execute = true;
    
        private String verb = "";
    
        private String working_directory = "";
    
        private ProcessWindowStyle window_style = ProcessWindowStyle.Normal;
    
        private Encoding encoding_stderr;
    
        private Encoding encoding_stdout;
    
        /**
         * Unlike most string fields here, username and domain start as null, not empty.
         */
        private String username;
    
        private String domain;
    
        private SecureString password;
    
        private boolean load_user_profile;
    
        /**
         * A single zero-length array shared by all instances and returned by getVerbs.
         */
        private static final String[] empty = new String[0];



}
