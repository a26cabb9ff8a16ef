package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

import com.belvovio.editor.internal.c.a.ms.System.IntPtr;

/// <summary> Represents a module that is loaded with a particular process.</summary>
public class ProcessModule
{
        /**
         * Stores every argument as given, with no copying or checks. Null is accepted for each
         * reference argument.
         */
        public ProcessModule(final IntPtr baseaddr, final IntPtr entryaddr, final String filename,
                          final FileVersionInfo version_info, final int memory_size,
                          final String modulename) {
        	this.baseaddr = baseaddr;
            this.entryaddr = entryaddr;
            this.filename = filename;
            this.version_info = version_info;
            this.memory_size = memory_size;
            this.modulename = modulename;
    }
    
    /// <summary>Gets the memory address where the module was loaded.</summary>
    /// <value>
    /// A <see cref="System.IntPtr"/> that represents the load address of the module.
    /// </value>
    public IntPtr getBaseAddress()
    {
        return baseaddr;
    }
    
    /// <summary>Gets the memory address for the function that runs when the system loads and runs the module.</summary>
    /// <value>A <see cref="System.IntPtr"/> that represents the module's entry point.</value>
    public IntPtr getEntryPointAddress()
    {
        return entryaddr;
    }
    
    /// <summary>Gets the full path to the module.</summary>
    /// <value>
    /// The path that is used to load the module.
    /// </value>
    public String getFileName()
    {
        return filename;
    }
    
    /// <summary>Gets the version information associated with this file.</summary>
    /// <value>A <see cref="FileVersionInfo"/> that contains the module's version information.</value>
    public FileVersionInfo getFileVersionInfo()
    {
        return version_info;
    }
    
    /// <summary>Gets the amount of memory that is required to load the module.</summary>
    /// <value>
    /// The size, in bytes, of memory that the module occupies.
    /// </value>
    public int getModuleMemorySize()
    {
        return memory_size;
    }
    
    /// <summary>Gets the name of the process module.</summary>
    /// <value>The name of the module.</value>
    public String getModuleName()
    {
        return modulename;
    }
    
    /// <summary>Gets the name of the process module.</summary>
    /// <returns>The name of the module.</returns>
    @Override
    public String toString()
    {
        // Returns null when the module was built with a null module name.
        return getModuleName();
    }
    
    /**
     * The only constructor always overwrites this initial value, even with a null argument.
     */
    private IntPtr baseaddr = new IntPtr(0L);

    private IntPtr entryaddr = new IntPtr(0L);

    private String filename;

    private FileVersionInfo version_info;

    /**
     * Held as int, so sizes are limited to the int range in bytes.
     */
    private int memory_size;

    private String modulename;
}
