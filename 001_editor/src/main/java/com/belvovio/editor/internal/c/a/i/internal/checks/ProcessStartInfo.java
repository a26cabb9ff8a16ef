package com.belvovio.editor.internal.c.a.i.internal.checks;

import com.belvovio.editor.internal.common.compat.dotnet.internal.io.PathHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.util.Iterator;

/**
 * Specifies a set of values that are used when you start a process.
 */
public class ProcessStartInfo
{
	/**
	 * Strings default to "" rather than null, except userName and password, which start as null.
	 */
	private String arguments = "";
	private LongHandle timeout = LongHandle.DEFAULT;
	private String fileName = "";
	private String verb = "";
	private String workingDirectory = "";
	private EnvironmentVariableDictionary environment;
	private boolean useShellExecute = false;
	private boolean redirectInput = false;
	private boolean redirectOutput = false;
	private boolean redirectError = false;
	private boolean createNoWindow = false;
	/**
	 * The only flag that defaults to true.
	 */
	private boolean errorDialog = true;
	private ProcessWindowStyle windowStyle = ProcessWindowStyle.Normal;
	private TextEncodings standardInput;
	private TextEncodings standardOutput;
	private String userName;
	private String password;
	/**
	 * Stays null until set.
	 */
	private PriorityLevel priorityClass;
	private boolean loadUserProfile = false;

    /**
     * Initializes a new instance of the {@link ProcessStartInfo} class without specifying a file name with which to
     * start the process.
     */
	public ProcessStartInfo()
	{
	}

    /**
     * Initializes a new instance of the {@link ProcessStartInfo} class and specifies a file name such as an
     * application or document with which to start the process.
     *
     * @param fileName The name of an application file to run in the process.
     */
	public ProcessStartInfo(String fileName)
	{
		// Stored as given; a null fileName is kept as null.
		this.fileName = fileName;
	}

    /**
     * Initializes a new instance of the {@link ProcessStartInfo} class and specifies an application file name with
     * which to start the process and a set of command-line arguments to pass to the application.
     *
     * @param fileName  The name of an application to start.
     * @param arguments The set of command-line arguments to use when starting the application.
     */
	public ProcessStartInfo(String fileName, String arguments)
	{
		this.fileName = fileName;
		this.arguments = arguments;
	}

    /**
     * Gets or sets the set of command-line arguments to use when starting the application.
     *
     * @return A single string containing the arguments to pass to the target application specified in the FileName
     * property. The default is an empty string ("").
     */
	public String getArguments()
	{
		return this.arguments;
	}

	public void setArguments(String value)
	{
		this.arguments = value;
	}

    /**
     * Gets or sets a value indicating whether to use the operating system shell to start the process.
     *
     * @return True to use the operating system shell to start the process; false to create the process directly
     * from the executable file. The default is false.
     */
	public boolean isUseShellExecute()
	{
		return this.useShellExecute;
	}

	public void setUseShellExecute(boolean value)
	{
		this.useShellExecute = value;
	}

    /**
     * Gets the environment variables that apply to this process and its child processes.
     *
     * @return A {@link StringDictionary} that contains environment variables that apply to this process and its
     * child processes. On first access it is filled from the environment variables.
     */
	public StringDictionary getEnvironment()
	{
		// Filled once, on first access, from the machine environment variables. Later changes to
		// the machine environment are not picked up, and edits to the returned dictionary persist.
		if (environment == null)
		{
			environment = new EnvironmentVariableDictionary();
			Iterator iterator = Environment2.getMachineEnvironmentVariables().iterator();
			while (iterator.hasNext())
			{
				AttributeEntry node = (AttributeEntry) iterator.next();
				// Keys and values must be Strings, or the casts fail.
				environment.add((String) node.getKey(), (String) node.getValue());
			}
		}
		return environment;
	}

    /**
     * Indicates whether the list of the environment variables has been created.
     *
     * @return true if the list of environment variables has been created. Otherwise, false.
     */
	public boolean hasEnvironment()
	{
		// Lets callers check for the dictionary without triggering the copy that getEnvironment
		// makes.
		return environment != null;
	}

	public boolean isRedirectInput()
	{
		return redirectInput;
	}

	public void setRedirectInput(boolean value)
	{
		redirectInput = value;
	}

	public LongHandle getTimeout()
	{
		return timeout;
	}

	public void setTimeout(LongHandle value)
	{
		timeout = value;
	}

    /**
     * Gets or sets the application or document to start.
     *
     * @return The name of the application or document to start. The default is an empty string ("").
     */
	public String getFileName()
	{
		return this.fileName;
	}

	public void setFileName(String value)
	{
		this.fileName = value;
	}

	public String getVerb()
	{
		return verb;
	}

	public void setVerb(String value)
	{
		verb = value;
	}

	public boolean isRedirectOutput()
	{
		return redirectOutput;
	}

	public void setRedirectOutput(boolean value)
	{
		redirectOutput = value;
	}

	public boolean isRedirectError()
	{
		return redirectError;
	}

	public void setRedirectError(boolean value)
	{
		redirectError = value;
	}

    /**
     * Gets or sets the working directory for the process to be started.
     *
     * @return The fully qualified name of the directory that contains the process to be started. The default is
     * an empty string ("").
     */
	public String getWorkingDirectory()
	{
		return this.workingDirectory;
	}

	public void setWorkingDirectory(String value)
	{
		// Null is stored as "". The other setters store null as given.
		this.workingDirectory = (value != null) ? value : "";
	}

	public boolean isCreateNoWindow()
	{
		return this.createNoWindow;
	}

	public void setCreateNoWindow(boolean value)
	{
		this.createNoWindow = value;
	}

    /**
     * Gets the stream used for the input of an application.
     *
     * @return The standard input stream, if one was set.
     */
	public TextEncodings getStandardInput()
	{
		return standardInput;
	}

	public void setStandardInput(TextEncodings value)
	{
		standardInput = value;
	}

    /**
     * Gets the stream used for the output of an application.
     *
     * @return The standard output stream, if one was set.
     */
	public TextEncodings getStandardOutput()
	{
		return standardOutput;
	}

	public void setStandardOutput(TextEncodings value)
	{
		standardOutput = value;
	}

    /**
     * Gets or sets a value indicating whether the user interface of an error dialog should be displayed to the user.
     *
     * @return True to use the error system dialog box; otherwise, false. The default is true.
     */
	public boolean isErrorDialog()
	{
		return this.errorDialog;
	}

	public void setErrorDialog(boolean value)
	{
		this.errorDialog = value;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String value)
	{
		userName = value;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String value)
	{
		password = value;
	}

	public boolean isLoadUserProfile()
	{
		return loadUserProfile;
	}

	public void setLoadUserProfile(boolean value)
	{
		loadUserProfile = value;
	}

	public ProcessWindowStyle getWindowStyle()
	{
		return this.windowStyle;
	}

	public void setWindowStyle(ProcessWindowStyle value)
	{
		this.windowStyle = value;
	}

	public PriorityLevel getPriorityClass()
	{
		return this.priorityClass;
	}

	public void setPriorityClass(PriorityLevel value)
	{
		this.priorityClass = value;
	}

	/**
	 * One shared instance; a zero-length array has no elements to change.
	 */
	private static final String[] EMPTY_ARGS = new String[0];

	public String[] getArgumentArray()
	{
		// the parsed result is not used; an empty array is always returned
		if (((fileName == null || fileName.length() == 0) ? null : PathHelper.parseArguments(fileName)) == null)
		{
			return EMPTY_ARGS;
		}

		return EMPTY_ARGS;
	}
}
