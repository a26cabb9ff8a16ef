package com.belvovio.editor.internal.c.a.pd.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.ColorSpecCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.PclArgCommandW;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.SelectPenCommand;
import com.belvovio.editor.internal.c.a.pd.internal.command.StrokeColorCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages color table operations for PCL rendering, handling both fill and stroke colors.
 */
public class ColorTableWriter extends PclWriter {
    public static int MAX_COLORS = 16;
    private boolean paletteInitialized; // tracks palette initialization status
    private List<Color2> fillColors = new ArrayList<>(); // list of fill colors
    private int lastFillIndex; // Last used fill color index
    private List<Color2> strokeColors = new ArrayList<>(); // list of stroke colors
    private int strokeCount = 0; // number of stroke colors
    private int currentIndex; // currently selected color index

    /**
     * Creates a new ColorTableWriter with specified rendering context.
     */
    public ColorTableWriter(RenderContext2 renderContext) {
        super(renderContext);
    }

    /**
     * Writes a fill color to the PCL stream.
     */
    public void writeFillColor(Color2 color) throws InterruptedException {
        // The palette header, with color space 8, is written once before the first fill color.
        if (!paletteInitialized) {
            writePaletteHeader(8);
        }

        ColorSpecCommand colorCmd = new ColorSpecCommand();

        // check if color was already used
        if (fillColors.contains(color)) {
            int newIndex = fillColors.indexOf(color);
            if(lastFillIndex != newIndex) {
                colorCmd.setIntI(newIndex);
                lastFillIndex = newIndex;
                colorCmd.setIntS(lastFillIndex);
            }
        } else {
            // define new color
            float r = (float) color.getR();
            float g = (float) color.getG();
            float b = color.getB();

            colorCmd.setValueA(r);
            colorCmd.setValueB(g);
            colorCmd.setValueC(b);
            // A new color is defined at slot lastFillIndex, which then advances by one.
            colorCmd.setIntI(lastFillIndex);
            colorCmd.setIntS(lastFillIndex);

            lastFillIndex++;
        }

        colorCmd.ready = true;
        commandQueue.put(colorCmd);
    }

    /**
     * Writes a stroke color to the PCL stream.
     */
    public int writeStrokeColor(Color2 color, boolean select) throws InterruptedException {
        // A new stroke color takes the next free pen number, counting from 0 in order of first
        // use. A repeated color reuses its pen and sends no new definition.
        currentIndex = strokeCount;

        // check if we've used this color before
        if (strokeColors.contains(color)) {
            currentIndex = strokeColors.indexOf(color);
        } else {
            // create new stroke color entry
            StrokeColorCommand strokeCmd = new StrokeColorCommand();
            strokeCmd.setIndex(currentIndex);
            strokeCmd.setValueA((float) color.getR());
            strokeCmd.setValueB(color.getG());
            strokeCmd.setValueC(color.getB());
            strokeCmd.ready = true;
            commandQueue.put(strokeCmd);

            strokeColors.add(color);
            strokeCount++;
        }

        // The select command is queued for reused colors as well, so the pen is always reselected
        // when select is true.
        if (select) {
            SelectPenCommand selectCmd = new SelectPenCommand();
            selectCmd.setPen(currentIndex);
            selectCmd.ready = true;
            commandQueue.put(selectCmd);
        }

        return currentIndex;
    }

    /**
     * Writes a palette header for different color spaces.
     *
     * @param colorSpace the color space type
     */
    public void writePaletteHeader(int colorSpace) throws InterruptedException {
        PclArgCommandW paletteCmd = new PclArgCommandW();
        paletteCmd.setValue(6);
        paletteCmd.ready = true;
        // The colorSpace argument goes into byte 2 of the 6-byte palette header.
        paletteCmd.setData(new byte[]{0, 1, (byte) colorSpace, 8, 8, 8});

        commandQueue.put(paletteCmd);
        paletteInitialized = true;
    }

    /**
     * Gets the currently selected color index.
     *
     * @return the currently selected color index
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Sets the current color index.
     *
     * @param value the new color index to set
     */
    public void setCurrentIndex(int value) {
        currentIndex = value;
    }
}
