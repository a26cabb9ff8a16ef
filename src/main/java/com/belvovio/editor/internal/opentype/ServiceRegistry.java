/*
 * Eagerly created singleton holding a DefaultState as its primary LookupProvider and a
 * DefaultFactory as its secondary TrackerFactory. The private constructor leaves getInstance as
 * the way to reach it, and neither reference is reassigned here.
 */
package com.belvovio.editor.internal.opentype;

public class ServiceRegistry {
    private static final ServiceRegistry instance = new ServiceRegistry();
    private LookupProvider primary = new DefaultState();
    private TrackerFactory secondary = new DefaultFactory();

    public static ServiceRegistry getInstance() {
        return instance;
    }

    private ServiceRegistry() {
    }

    public final LookupProvider getPrimary() {
        return this.primary;
    }

    public final TrackerFactory getSecondary() {
        return this.secondary;
    }
}
