package com.belvovio.editor.internal.opentype;

/**
 * Creates the ResourceTracker that ErrorLogger writes to (ServiceRegistry's secondary default).
 */
interface TrackerFactory {
    ResourceTracker create();
}
