package com.belvovio.editor.internal.c.a.t;

/**
 * <p>Specifies standard paper sizes.</p>
 */
public final class PrinterPaperSize extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum {
    /**
     * <p>A custom paper size.</p>
     */
    public static final int Custom = 1;
    
    /**
     * <p>Letter paper (8.5 in. by 11 in.).</p>
     */
    public static final int PaperLetter = 1;
    
    /**
     * <p>Letter small paper (8.5 in. by 11 in.).</p>
     */
    public static final int PaperLetterSmall = 2;
    
    /**
     * <p>Tabloid paper (11 in. by 17 in.).</p>
     */
    public static final int PaperTabloid = 3;
    
    /**
     * <p>Ledger paper (17 in. by 11 in.).</p>
     */
    public static final int PaperLedger = 4;
    
    /**
     * <p>Legal paper (8.5 in. by 14 in.).</p>
     */
    public static final int PaperLegal = 5;
    
    /**
     * <p>Statement paper (5.5 in. by 8.5 in.).</p>
     */
    public static final int PaperStatement = 6;
    
    /**
     * <p>Executive paper (7.25 in. by 10.5 in.).</p>
     */
    public static final int PaperExecutive = 7;
    
    /**
     * <p>A3 paper (297 mm by 420 mm).</p>
     */
    public static final int PaperA3 = 8;
    
    /**
     * <p>A4 paper (210 mm by 297 mm).</p>
     */
    public static final int PaperA4 = 9;
    
    /**
     * <p>A4 small paper (210 mm by 297 mm).</p>
     */
    public static final int PaperA4Small = 10;
    
    /**
     * <p>A5 paper (148 mm by 210 mm).</p>
     */
    public static final int PaperA5 = 11;
    
    /**
     * <p>B4 paper (250 mm by 353 mm).</p>
     */
    public static final int PaperB4 = 12;
    
    /**
     * <p>B5 paper (176 mm by 250 mm).</p>
     */
    public static final int PaperB5 = 13;
    
    /**
     * <p>Folio paper (8.5 in. by 13 in.).</p>
     */
    public static final int PaperFolio = 14;
    
    /**
     * <p>Quarto paper (215 mm by 275 mm).</p>
     */
    public static final int PaperQuarto = 15;
    
    /**
     * <p>Standard paper (10 in. by 14 in.).</p>
     */
    public static final int PaperStandard10x14 = 16;
    
    /**
     * <p>Standard paper (11 in. by 17 in.).</p>
     */
    public static final int PaperStandard11x17 = 17;
    
    /**
     * <p>Note paper (8.5 in. by 11 in.).</p>
     */
    public static final int PaperNote = 18;
    
    /**
     * <p>#10 envelope (4.125 in. by 9.5 in.).</p>
     */
    public static final int PaperEnvelope10 = 20;
    
    /**
     * <p>C size sheet.</p>
     */
    public static final int PaperCSheet = 24;
    
    /**
     * <p>D size sheet.</p>
     */
    public static final int PaperDSheet = 25;
    
    /**
     * <p>E size sheet.</p>
     */
    public static final int PaperESheet = 26;
    
    /**
     * <p>Monarch envelope (3.875 in. by 7.5 in.).</p>
     */
    public static final int PaperEnvelopeMonarch = 37;
    
    /**
     * <p>Standard paper (9 in. by 11 in.).</p>
     */
    public static final int PaperStandard9x11 = 44;
    
    /**
     * <p>Standard paper (10 in. by 11 in.).</p>
     */
    public static final int PaperStandard10x11 = 45;
    
    /**
     * <p>Standard paper (15 in. by 11 in.).</p>
     */
    public static final int PaperStandard15x11 = 46;
    
    /**
     * <p>A2 paper (420 mm by 594 mm).</p>
     */
    public static final int PaperA2 = 66;
    
    private PrinterPaperSize() {
    }
    
    static {
        register(new Values(PrinterPaperSize.class, Integer.class) {{
            addValue(StringDecoder.decode(new byte[]{}), 1L);
            addValue(StringDecoder.decode(new byte[]{}), 1L);
            addValue(StringDecoder.decode(new byte[]{}), 2L);
            addValue(StringDecoder.decode(new byte[]{}), 3L);
            addValue(StringDecoder.decode(new byte[]{}), 4L);
            addValue(StringDecoder.decode(new byte[]{}), 5L);
            addValue(StringDecoder.decode(new byte[]{}), 6L);
            addValue(StringDecoder.decode(new byte[]{}), 7L);
            addValue(StringDecoder.decode(new byte[]{}), 8L);
            addValue(StringDecoder.decode(new byte[]{}), 9L);
            addValue(StringDecoder.decode(new byte[]{}), 10L);
            addValue(StringDecoder.decode(new byte[]{}), 11L);
            addValue(StringDecoder.decode(new byte[]{}), 12L);
            addValue(StringDecoder.decode(new byte[]{}), 13L);
            addValue(StringDecoder.decode(new byte[]{}), 14L);
            addValue(StringDecoder.decode(new byte[]{}), 15L);
            addValue(StringDecoder.decode(new byte[]{}), 16L);
            addValue(StringDecoder.decode(new byte[]{}), 17L);
            addValue(StringDecoder.decode(new byte[]{}), 18L);
            addValue(StringDecoder.decode(new byte[]{}), 20L);
            addValue(StringDecoder.decode(new byte[]{}), 24L);
            addValue(StringDecoder.decode(new byte[]{}), 25L);
            addValue(StringDecoder.decode(new byte[]{}), 26L);
            addValue(StringDecoder.decode(new byte[]{}), 37L);
            addValue(StringDecoder.decode(new byte[]{}), 44L);
            addValue(StringDecoder.decode(new byte[]{}), 45L);
            addValue(StringDecoder.decode(new byte[]{}), 46L);
            addValue(StringDecoder.decode(new byte[]{}), 66L);
        }});
    }
}
