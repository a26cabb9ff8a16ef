/*
 * Handles the image-data command. parse reads the byte count between the "*b" introducer and the
 * final letter, and apply passes that count and the inherited stream to readImageData with the
 * flag false. toString rebuilds the command text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Image data command. A byte count in [0, 32767] is handed to the composer
 * as a non-inverted data block.
 */
public class ImageDataCommand extends PclCommand {
	public static final String prefix = "*bV";
	public static final String template = "*b#V";
    /**
     * Byte count of the data block.
     */
    private int value;
    
    public ImageDataCommand() {
    }
    
    @Override
    public int parse(String input) {
        String data = input.substring(2, input.length() - 1);
        value = Integer.parseInt(data);
        // Returns the parsed count rather than 0, so "*b512V" returns 512.
        return value;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // A count below 0 or above 32767 skips the read entirely.
        if (value > -1 && value < 32768) {
            composer.readImageData(getStream(), value, false);
        }
    }
    
    @Override
    public String toString() {
        StringBuilder rawCommand = new StringBuilder(escape + template.replace("#",String.valueOf(value)));
        return rawCommand.toString();
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public int getValue() {
        return value;
    }
    
    public void setValue(int newValue) {
        value = newValue;
    }
}
