package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ ColorLookupTableEffect object (MS-EMFPLUS 2.2.3.5): one 256-entry table per channel.
 */
public class EmfPlusColorLookupTableEffect extends EmfPlusImageEffectsObjectType {
    /**
     * 256 bytes: the new blue value for each old one.
     */
    private byte[] blueLookupTable;
    /**
     * 256 bytes: the new green value for each old one.
     */
    private byte[] greenLookupTable;
    /**
     * 256 bytes: the new red value for each old one.
     */
    private byte[] redLookupTable;
    /**
     * 256 bytes: the new alpha value for each old one.
     */
    private byte[] alphaLookupTable;

    public void setBlueLookupTable(byte[] value) {
        blueLookupTable = value;
    }

    public void setGreenLookupTable(byte[] value) {
        greenLookupTable = value;
    }

    public void setRedLookupTable(byte[] value) {
        redLookupTable = value;
    }

    public void setAlphaLookupTable(byte[] value) {
        alphaLookupTable = value;
    }
}
