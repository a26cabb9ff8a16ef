/*
 * Maps a string value to an integer switch type for callers.
 */
package com.belvovio.editor.internal.layout4;

interface SwitchTypeProvider {
    int getSwitchType(String value);
}
