package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

/*
 * Component of a scan. The SOS segment initiates the scan containing
 data. Each scan can contain one or more image components.
 * */

public class ScanComponent {
    // componens id must correspond component id in scan of frame
    public int componentId;
    // bits 4..7: DC table id, bits 0..3: AC table id
    public byte tableIds;
    /*bits 4..7: Horizontal sampling factor,
     bits 0..3: Vertical sampling factor.*/
    private int samplingFactors;
    private int blockRows;
    // table for quantization must be defined before the scan
    private byte quantTableId;
    private int blockColumns;
    private int mcuRows;
    private int mcuColumns;
    private int predictor;
    private int spectralStart;
    private byte successiveBits;
    public int pixelWidth;
    public int pixelHeight;

    public ScanComponent() {
    }

    public ScanComponent(byte quant_table_id, byte dc_table_id, byte ac_table_id, byte successive_bits, byte horisont_factor, byte vertical_factor) {
        quantTableId = quant_table_id;
        setDcTableId(dc_table_id);
        setAcTableId(ac_table_id);
        successiveBits = successive_bits;
        setHorizontalFactor(horisont_factor);
        setVerticalFactor(vertical_factor);
    }

    // bits 0..3: Vertical sampling factor.
    public byte getVerticalFactor() {
        return (byte) (getSamplingFactors() & 0x0f);
    }

    public void setVerticalFactor(byte value) {
    	setSamplingFactors((byte)getSamplingFactors() & 0xf0 | (byte)value & 0xff & 0xff);
    }
 
    // bits 4..7: Horizontal sampling factor.

    public byte getHorizontalFactor() {
        return (byte) (getSamplingFactors() >> 4);
    }

    public void setHorizontalFactor(byte value) {
        setSamplingFactors((getSamplingFactors() | (value & 0xff) << 4) & 0xffff);
    }

    
    public int getSamplingFactors() {
    	return this.samplingFactors;
    }
    
    public void setSamplingFactors(int value) {
    	samplingFactors=value;
    }

    // bits 4..7: DC table destination identification (0 - 3)
    public byte getDcTableId() {
        return (byte) ((tableIds & 0xff) >> 4);
    }

    public void setDcTableId(byte value) {
        tableIds = (byte) ((byte) (tableIds & 0xff) | (((byte) (value & 0xff)) << 4));
    }

    public int getBlockRows() {
    	return this.blockRows;
    }
    
    public void setBlockRows(int value) {
    	blockRows=value;
    }
   

    public byte getQuantTableId() {
    	return this.quantTableId;
    }
    
    public void setQuantTableId(byte value) {
    	this.quantTableId=value;
    }
   

    public int getBlockColumns() {
    	return this.blockColumns;
    }
    
    public void setBlockColumns(int value) {
    	this.blockColumns=value;
    }
   
 
    public int getMcuRows() {
    	return this.mcuRows;
    }
    
    public void setMcuRows(int value) {
    	this.mcuRows=value;
    }
 
    public int getMcuColumns() {
    	return this.mcuColumns;
    }
    
    public void setMcuColumns(int value) {
    	this.mcuColumns=value;
    }

    public int getPredictor() {
    	return this.predictor;
    }
    
    public void setPredictor(int value) {
    	this.predictor=value;
    }
   

    public byte getTableIndex() {
        return getAcTableId();
    }

    public void setTableIndex(byte value) {
    	setAcTableId(value);
    }

    public int getSpectralStart() {
    	return this.spectralStart;
    }
    
    public void setSpectralStart(int value) {
    	this.spectralStart=value;
    }

    public byte getSuccessiveBits() {
    	return this.successiveBits;
    }
    
    public void setSuccessiveBits(byte value) {
    	this.successiveBits=value;
    }
 

    // bits 0..3: AC table destination identification (0 - 3)
    public byte getAcTableId() {
        return (byte) (tableIds & 0x0f);
    }

    public void setAcTableId(byte value) {
        tableIds = (byte) ((byte) (tableIds & 0xff) & 0xf0 | (byte) (value & 0xff));
    }
}
