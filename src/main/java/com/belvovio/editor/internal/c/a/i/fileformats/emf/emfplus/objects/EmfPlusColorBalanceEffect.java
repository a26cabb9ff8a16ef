package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ ColorBalanceEffect object (MS-EMFPLUS 2.2.3.3): a shift along each pair of complementary colours, -100 to 100.
 */
public class EmfPlusColorBalanceEffect extends EmfPlusImageEffectsObjectType {
    /**
     * Negative values add cyan, positive values add red.
     */
    private int cyanRed;
    /**
     * Negative values add magenta, positive values add green.
     */
    private int magentaGreen;
    /**
     * Negative values add yellow, positive values add blue.
     */
    private int yellowBlue;

    public void setCyanRed(int value) {
        cyanRed = value;
    }

    public void setMagentaGreen(int value) {
        magentaGreen = value;
    }

    public void setYellowBlue(int value) {
        yellowBlue = value;
    }
}
