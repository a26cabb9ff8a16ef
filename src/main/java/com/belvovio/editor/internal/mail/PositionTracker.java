/*
 * Exposes a readable and writable int position together with a capacity.
 */
package com.belvovio.editor.internal.mail;

interface PositionTracker {
    int getPosition();

    void setPosition(int value);

    int getCapacity();
}
