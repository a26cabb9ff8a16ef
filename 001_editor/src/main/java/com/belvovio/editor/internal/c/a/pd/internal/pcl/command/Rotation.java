/*
 * Parses an integer angle from an RO command and passes it to the composer state as the rotation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * Rotation command (RO).
 * $def: angle
 */
public class Rotation extends PclCommand {
    public final static String COMMAND = "RO";

    int rotation;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            // The whole rest of the string must be one integer, so "RO90" gives 90, while a
            // decimal such as "RO90.5" throws NumberFormatException.
            rotation = Integer.parseInt(String.valueOf(commandString.substring(2)));
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        // A bare RO leaves rotation at 0, so executing it sets a rotation of 0.
        composer.getState().setRotation(rotation);
    }

    @Override
    public String toString() {
        if (hasParameters) {
            return COMMAND + String.valueOf(rotation) + ";";
        } else {
            return COMMAND + ";";
        }
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
