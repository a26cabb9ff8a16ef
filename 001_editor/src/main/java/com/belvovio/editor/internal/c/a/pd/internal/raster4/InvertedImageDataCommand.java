/*
 * Handles the inverted image-data command. parse reads the byte count between "*b" and the final
 * letter, and apply passes it with the inherited stream to readImageData with the flag true.
 * toString rebuilds the text from the template.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Inverted Image Data. Same as Image Data, except that the data block is
 * handed to the composer as inverted.
 */
public class InvertedImageDataCommand extends PclCommand {
	public static final String prefix = "*bW";
	public static final String template = "*b#W";
    /**
     * [0-32767] byte count of the data block.
     */
    private int value;
    
    public InvertedImageDataCommand() {
    }
    
    @Override
    public int parse(String input) {
        String data = input.substring(2, input.length() - 1);
        value = Integer.parseInt(data);
        // Returns the parsed count, so "*b256W" gives 256 instead of the 0 most commands return.
        return value;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // A count outside [0, 32767] skips the read.
        if (value > -1 && value < 32768) {
            composer.readImageData(getStream(), value, true);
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
    
    public void setValue(int value) {
        this.value = value;
    }
}
