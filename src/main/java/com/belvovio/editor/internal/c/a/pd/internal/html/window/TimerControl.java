package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * Represents a timer control for the window, where all pending events are
 * scheduled.
 */
public interface TimerControl
{

    /**
     * Gets the current time in milliseconds.
     *
     * @return The current time in milliseconds.
     */
    long getTime();

    /**
     * Gets the result of the task.
     *
     * @return The timer result.
     */
    Object getResult();

    /**
     * Starts the controller.
     */
    void start();

    /**
     * Schedules the execution of the timers.
     *
     * @param limit The current limit.
     */
    void schedule(int limit);

    /**
     * Stops the controller.
     */
    void stop();

    /**
     * Clears all pending tasks in the controller.
     */
    void clear();

    /**
     * Adds a new listener for the given target.
     *
     * @param target The target of the event.
     * @param type The type to register.
     */
    void addListener(Object target, String type);

    /**
     * Adds a new listener for the given target.
     *
     * @param target The target of the event.
     * @param type The type to register.
     * @param async Additional listener argument.
     */
    void addListenerWith(Object target, String type, String async);

    /**
     * Removes the specified listener for the given target.
     *
     * @param target The target of the event.
     * @param type The type to remove.
     */
    void removeListener(Object target, String type);

    /**
     * Removes the specified listener for the given target.
     *
     * @param target The target of the event.
     * @param type The type to remove.
     * @param async Additional listener argument.
     */
    void removeListenerWith(Object target, String type, String async);

}
