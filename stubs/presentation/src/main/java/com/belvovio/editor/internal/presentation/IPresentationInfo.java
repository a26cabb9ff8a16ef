// Stand-in for the presentation engine core (presentation info), handing on to Apache POI.
package com.belvovio.editor.internal.presentation;

/**
 * What probing a presentation file tells: its LoadFormat and whether it is encrypted.
 */
public interface IPresentationInfo
{
    int getLoadFormat();

    boolean isEncrypted();
}
