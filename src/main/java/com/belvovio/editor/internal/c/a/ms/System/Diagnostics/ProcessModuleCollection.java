/*
 * Wraps an array of ProcessModule entries for indexed lookup. The no-argument constructor leaves a
 * zero-length array, so any getItem call on it throws ArrayIndexOutOfBoundsException.
 */
package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

/// <summary>Contains information about all the modules in a process.</summary>
public class ProcessModuleCollection 
{
        public ProcessModuleCollection(final ProcessModule[] modules) {
            this.modules = modules;
    }

        public ProcessModuleCollection() {
    }

        public ProcessModule getItem(final int index) {
            return this.modules[index];
    }

        ProcessModule[] modules = new ProcessModule[] {};
}
