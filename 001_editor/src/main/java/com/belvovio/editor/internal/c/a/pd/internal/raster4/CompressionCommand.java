/*
 * Parses, applies and re-serializes a raster compression-mode command. parse pulls the numeric
 * mode out of the command text, apply writes it to the composer's raster state when it is in
 * range, and toString rebuilds the text from the template. The indexed flag is set from outside
 * through setIndexed and decides which range and mapping apply uses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.CompressionMethod2;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Sets the compression mode of the raster data. Modes 0-5 are accepted; in
 * indexed mode only 0-3, mapped through CompressionMethod2.
 */
public class CompressionCommand extends PclCommand {
	public static final String prefix = "*bM";
	public static final String template = "*b#M";
	public static final int MAX_MODE = 5;
	public static final int MAX_INDEXED_MODE = 3;
    /**
     * Compression mode; 0 when the command has no value.
     */
    private int mode;
    private boolean indexed;

	public CompressionCommand() {
    }
    
    @Override
    public int parse(String input) {
        // A bare three-character command such as "*bM" has no digits, so the mode defaults to 0.
        if (input.length() == 3) {
            mode = 0;
        } else {
            // Strips the two-character introducer and the trailing letter, so "*b2M" yields "2".
            String data = input.substring(2, input.length() - 1);
            mode = Integer.parseInt(data);
        }
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        if (indexed) {
            // A mode outside the range leaves the raster state untouched. In indexed mode the
            // stored value is the ordinal of the CompressionMethod2 constant, not the raw code.
            if (mode >= 0 && mode <= 3) {
                composer.getRasterState().setCompression(CompressionMethod2.fromCode(mode).ordinal());
            }
        } else {
            if (mode >= 0 && mode <= 5) {
                composer.getRasterState().setCompression(mode);
            }
        }
    }
    
    @Override
    public String toString() {
        return escape + template.replace("#",String.valueOf(mode));
}
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public int getMode() {
        return mode;
    }
    
    public void setMode(int value) {
        mode = value;
    }
    
    public boolean isIndexed() {
        return indexed;
    }
    
    public void setIndexed(boolean value) {
        indexed = value;
    }
}
