/*
 * Keeps the text after PE undecoded and decodes it only when executed, letting PolylineDecoder
 * apply it to the composer's state. toString writes the same raw text back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PolylineDecoder;

public class EncodedPolyline extends PclCommand {
    public final static String COMMAND = "PE";

    /**
     * Polyline in encoded format.
     */
    private String encoded;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            // The encoded text is stored as it is, with no splitting or checking, so any decoding
            // error can only appear in execute.
            encoded = commandString.substring(2);
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        // A bare PE leaves encoded null, and executing it does nothing.
        if (encoded != null) {
            PolylineDecoder.decode(composer.getState(), encoded);
        }
    }


    @Override
    public String toString() {
        if (hasParameters) {
            return COMMAND + new String(encoded) + ";";
        } else {
            return COMMAND + ";";
        }
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public String getEncoded() {
        return encoded;
    }

    public void setEncoded(String encoded) {
        this.encoded = encoded;
    }
}
