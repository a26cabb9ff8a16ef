/*
 * Runs the static initializers of a fixed list of classes once, under a lock, and keeps the latest
 * failure in a shared volatile field. The first initialize() call loads each class by name and
 * sets started. Later calls return started, or throw a ModuleException wrapping the stored
 * failure. getStatus() triggers initialization and reports either the failure message or READY.
 * fail() lets other code put the loader into the failed state.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ModuleLoader
{
    private static final Object lock = new Object();

    /**
     * Only tested for null, so it serves as a marker that initialization has been attempted.
     */
    private static volatile ModuleLoader.ModuleInitializer loader;

    private static volatile Throwable failure;

    private static final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Class.forName runs each class's static initializer, in this list order.
     */
    private static final String[] moduleClassNames = {
            ModuleEntryOne.class.getName(), ModuleEntryTwo.class.getName(),
            ModuleEntryThree.class.getName(), ModuleEntryFour.class.getName(),
            ModuleEntryFive.class.getName(), ModuleEntrySix.class.getName(),
            ModuleEntrySeven.class.getName(), IconInfo.class.getName(),
            DocumentContext2.class.getName(), ModuleEntryTen.class.getName()
    };

    // Loads the module classes once; a failure is remembered and reported on later calls.
    public static boolean initialize()
    {
        synchronized (lock)
        {
            // Initialization runs only while neither a loader nor a failure exists, so any
            // recorded failure blocks every later attempt.
            if (loader == null && failure == null)
            {
                try
                {
                    loader = new ModuleInitializer();
                    // run() is static, so the new instance only makes loader non-null.
                    ModuleInitializer.run();
                }
                catch (Exception cause)
                {
                    // Catches exceptions but not Errors. An ExceptionInInitializerError from
                    // loadModuleClass passes through with failure already set, and the next call
                    // then throws from the else branch.
                    failure = cause;
                    recordAndThrow(new ModuleException("Module startup failed: " + cause.getMessage(), cause));
                }
                // Reached only if run() returned normally, so started stays false after any
                // failure.
                started.set(true);
            }
            else if (failure != null)
            {
                throw new ModuleException("Module in error status: " + failure.getMessage(), failure);
            }
        }
        return started.get();
    }

    static boolean isNotStarted()
    {
        return !started.get();
    }

    public static String getStatus()
    {
        try
        {
            // Only ModuleException is swallowed here. An ExceptionInInitializerError from the
            // first attempt reaches the caller.
            initialize();
        }
        catch (ModuleException ignored)
        {
        }
        if (failure != null)
        {
            return failure.getMessage();
        }
        return "READY";
    }

    private static void loadModuleClass(String name)
    {
        try
        {
            Class.forName(name);
        }
        catch (ExceptionInInitializerError error)
        {
            if (error.getCause() != null)
            {
                failure = error.getCause();
            }
            else
            {
                failure = error;
            }
            throw error;
        }
        catch (ClassNotFoundException error)
        {
            failure = error;
            // Trace for a missing class: failure is first the ClassNotFoundException, then
            // initialize() replaces it with this IllegalStateException. recordAndThrow then
            // replaces that with a ModuleException, so getStatus reports "Module startup failed:
            // Unable to initialize module: ...".
            throw new IllegalStateException("Unable to initialize module: " + error.getMessage(), error);
        }
    }

    static void fail(String message)
    {
        // Stores the exception and throws it. After this, hasFailure() is true and initialize()
        // throws on every call.
        recordAndThrow(new ModuleException(message));
    }

    static void recordAndThrow(ModuleException exception)
    {
        failure = exception;
        throw exception;
    }

    public static boolean hasFailure()
    {
        return failure != null;
    }

    static final class ModuleInitializer
    {
        static void run() throws Exception
        {
            for (String name : moduleClassNames)
            {
                if (!ModuleLoader.hasFailure())
                    ModuleLoader.loadModuleClass(name);
            }
        }
    }
}
