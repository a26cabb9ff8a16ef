/*
 * Holds the mutable state shared across one JPEG decode: entropy and quantization tables keyed by
 * integer, the current frame and scan, progressive and multi-scan flags, MCU layout counts,
 * progression coefficients, an ICC profile stream and the raw data reader. The constructor builds
 * the reader over the given stream container. Every other member is a plain getter or setter with
 * no validation, so callers must set a value before reading it. Getters hand out the stored
 * references themselves, so changes made through a returned dictionary or array change this state.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.imageloadoptions.JpegLoadOptions;

public class JpegDecoderState {

    // Dictionary used for storing Entrophy tables
    private Dictionary<Integer, EntropyTable> entropyTables = new Dictionary<Integer, EntropyTable>();

    /**
     * Stays false until setMultipleScans is called.
     */
    private boolean hasMultipleScans;

    private MemoryStream iccProfile;

    private boolean isProgressive;

    private JpegFrame jpegFrame;

    private JpegLoadOptions jpegLoadOptions;

    private JpegScan jpegScan;

    /**
     * Like mcusPerRow and totaliMCURows, this count defaults to zero, and nothing here checks that
     * the three agree.
     */
    private int mcuRowsPeriMCURow;

    private int mcusPerRow;

    /**
     * Stays null until setProgressionCoefs is called.
     */
    private int[][] progressionCoefs;

    // Dictionary used for storing Quantization tables
    private Dictionary<Integer, QTable> qTables = new Dictionary<Integer, QTable>();

    private JpegRangeLimitTable rangeLimitTable;

    // Reference to object implementing read from raw jpeg data interface.
    private JpegRawDataReader rawDataReader = null;

    private int totaliMCURows;

    private int restartsNumber;

    public JpegDecoderState(StreamContainer streamContainer) {
        // Replaces the null field initializer, so a freshly built state always has a reader bound
        // to streamContainer.
        this.rawDataReader = new JpegRawDataReader(streamContainer);
    }

    public Dictionary<Integer, EntropyTable> getEntropyTables() {
        return entropyTables;
    }

    public void setEntropyTables(Dictionary<Integer, EntropyTable> entropyTables) {
        this.entropyTables = entropyTables;
    }

    public boolean hasMultipleScans() {
        return hasMultipleScans;
    }

    public void setMultipleScans(boolean hasMultipleScans) {
        this.hasMultipleScans = hasMultipleScans;
    }

    public MemoryStream getIccProfile() {
        return iccProfile;
    }

    public void setIccProfile(MemoryStream iccProfile) {
        this.iccProfile = iccProfile;
    }

    public boolean isProgressive() {
        return isProgressive;
    }

    public void setProgressive(boolean isProgressive) {
        this.isProgressive = isProgressive;
    }

    public JpegFrame getJpegFrame() {
        return jpegFrame;
    }

    public void setJpegFrame(JpegFrame jpegFrame) {
        this.jpegFrame = jpegFrame;
    }

    public JpegLoadOptions getJpegLoadOptions() {
        return jpegLoadOptions;
    }

    public void setJpegLoadOptions(JpegLoadOptions jpegLoadOptions) {
        this.jpegLoadOptions = jpegLoadOptions;
    }

    public JpegScan getJpegScan() {
        return jpegScan;
    }

    public void setJpegScan(JpegScan jpegScan) {
        this.jpegScan = jpegScan;
    }

    public int getMCURowsPeriMCURow() {
        return mcuRowsPeriMCURow;
    }

    public void setMCURowsPeriMCURow(int mcuRowsPeriMCURow) {
        this.mcuRowsPeriMCURow = mcuRowsPeriMCURow;
    }

    public int getMcusPerRow() {
        return mcusPerRow;
    }

    public void setMcusPerRow(int mcusPerRow) {
        this.mcusPerRow = mcusPerRow;
    }

    public int[][] getProgressionCoefs() {
        return progressionCoefs;
    }

    public void setProgressionCoefs(int[][] progressionCoefs) {
        this.progressionCoefs = progressionCoefs;
    }

    public Dictionary<Integer, QTable> getQTables() {
        return qTables;
    }

    public void setQTables(Dictionary<Integer, QTable> qTables) {
        this.qTables = qTables;
    }

    public JpegRangeLimitTable getRangeLimitTable() {
        return rangeLimitTable;
    }

    public void setRangeLimitTable(JpegRangeLimitTable rangeLimitTable) {
        this.rangeLimitTable = rangeLimitTable;
    }

    public JpegRawDataReader getRawDataReader() {
        return rawDataReader;
    }

    public void setRawDataReader(JpegRawDataReader rawDataReader) {
        // Any reader, including null, is accepted; getRawDataReader then returns exactly what was
        // stored.
        this.rawDataReader = rawDataReader;
    }

    public int getTotaliMCURows() {
        return totaliMCURows;
    }

    public void setTotaliMCURows(int totaliMCURows) {
        this.totaliMCURows = totaliMCURows;
    }

    public int getRestartsNumber() {
        return restartsNumber;
    }

    public void setRestartsNumber(int restartsNumber) {
        this.restartsNumber = restartsNumber;
    }
}
