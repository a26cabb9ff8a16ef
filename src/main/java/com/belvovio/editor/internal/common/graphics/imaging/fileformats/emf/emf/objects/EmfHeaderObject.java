package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;

/**
 * Header fields of an enhanced metafile. version is fixed at DEFAULT_VERSION, and bounds, frame,
 * device and millimeters are final instances that their setters fill in place.
 */
public class EmfHeaderObject extends EmfObject
{
    public EmfHeaderObject()
    {
        // version is final, so this constructor is the only place it is assigned.
        version = DEFAULT_VERSION;
    }

	/** 
	 * Specifies the record signature. The header is valid when it is 0x464D4520 (standard EMF).
	 */
	private int recordSignature;

	/** 
	 * Specifies the metafile version. MUST be 0x00010000.
	 */
	private final int version;
	
    /** 
     * This is default version for Enhanced Metafile format.
     */
    public static final int DEFAULT_VERSION = 0x00010000;

    /** 
     * Specifies the size of this EMF metafile, in bytes.
     */
    private int bytes;

    /** 
     * Specifies the number of records in the enhanced metafile.
     */
    private int records;

    /** 
     * Specifies the number of graphics objects that are used at the same time by the enhanced
     * metafile.
     */
    private short handles;

    /** 
     * Reserved. Must be zero.
     */
    private short reserved;

    /** 
     * Specifies the number of characters in the array that contains the description of the enhanced
     * metafile’s content.
     */
    private int nDescription;

    /** 
     * Specifies the offset in bytes from the first byte of this record where the description can be
     * found. If there is no description, this should be set to zero.
     */
    private int offDescription;

    /** 
     * Specifies the number of entries in the metafile palette.
     */
    private int nPalEntries;

    /** 
     * Specifies the resolution of the reference device, in pixels.
     * MUST be nonzero.
     */
    private final Size device = new Size();

    /** 
     * Specifies the resolution of the reference device, in millimeters.
     * MUST be nonzero.
     */
    private final Size millimeters = new Size();
	

    /** 
     * Gets the inclusive bounds in device units. This is required.
     */
    public Rectangle getBounds()
    {
        // Returns the live instance, so changes made through it change this header.
        return bounds;
    }

    /** 
     * Sets the inclusive bounds in device units.
     * @param value The inclusive bounds in device units.
     */
    public void setBounds(Rectangle value)
    {
    	// Passes the existing bounds to CloneTo instead of replacing the reference. A null
    	// argument throws NullPointerException.
    	value.CloneTo(this.bounds);
    }
    private final Rectangle bounds = new Rectangle();

   /** 
    * Gets the inclusive picture frame dimensions Specified in .01 millimeter units. This is required.
    */
   public Rectangle getFrame()
   {
       return frame;
   }

   /** 
    * Sets the inclusive picture frame dimensions Specified in .01 millimeter units. This is required.
    */
   public void setFrame(Rectangle value)
   {
	   // Same in-place pattern as setBounds. frame is never null.
	   value.CloneTo(this.frame);
   }

   private final Rectangle frame = new Rectangle();

   /** 
    * Gets a value indicating whether EMF header is valid.
    */
   public boolean getValid()
   {
       // 1179469088 is 0x464D4520, the signature named in the field comment. Any other value makes
       // this return false, but nothing throws.
       return recordSignature == 1179469088;
   }

   public int getRecordSignature()
   {
       return recordSignature;
   }

   public void setRecordSignature(int value)
   {
       recordSignature = value;
   }
   
   public int getVersion()
   {
       return this.version;
   }

   public void setVersion(int value)
   {
	   // Only validates. Any value other than DEFAULT_VERSION throws EmfException, and the
	   // matching value changes nothing.
	   if (this.version != value)
		   throw new EmfException("Invalid value");
   }

    /**
	 * Specifies the size of this EMF metafile, in bytes.
	 */
	public int getBytes() {
		return bytes;
	}
	
	/**
	 * Specifies the size of this EMF metafile, in bytes.
	 */
	public void setBytes(int value) {
		// Any int is stored. It is not compared with the data actually read.
		bytes = value;
	}
	
	/**
	 * Specifies the number of records in the enhanced metafile.
	 */
	public int getRecords() {
		return records;
	}
	
	/**
	 * Specifies the number of records in the enhanced metafile.
	 */
	public void setRecords(int value) {
		records = value;
	}
	
	/**
	 * Specifies the number of graphics objects that are used at the same time by the enhanced
	 * metafile.
	 */
	public short getHandles() {
		return handles;
	}
	
	/**
	 * Specifies the number of graphics objects that are used at the same time by the enhanced
	 * metafile.
	 */
	public void setHandles(short value) {
		// handles is a short, so counts above 32767 do not fit.
		handles = value;
	}
	
	/**
	 * Reserved. Must be zero.
	 */
	public short getReserved() {
		return reserved;
	}
	
	/**
	 * Reserved. Must be zero.
	 */
	public void setReserved(short value) {
		// Any value is stored. The must-be-zero rule is not checked here.
		reserved = value;
	}
	
	/**
	 * Specifies the number of characters in the array that contains the description of the enhanced
	 * metafile’s content.
	 */
	public int getNDesription() {
		return nDescription;
	}
	
	/**
	 * Specifies the number of characters in the array that contains the description of the enhanced
	 * metafile’s content.
	 */
	public void setNDesription(int value) {
		// The count is in characters, as documented above. It is stored without checking against
		// offDescription.
		nDescription = value;
	}
	
	/**
	 * Specifies the offset in bytes from the first byte of this record where the description can be
	 * found. If there is no description, this should be set to zero.
	 */
	public int getOffDescription() {
		return offDescription;
	}
	
	/**
	 * Specifies the offset in bytes from the first byte of this record where the description can be
	 * found. If there is no description, this should be set to zero.
	 */
	public void setOffDescription(int value) {
		offDescription = value;
	}
	
	/**
	 * Specifies the number of entries in the metafile palette.
	 */
	public int getNPalEntries() {
		return nPalEntries;
	}
	
	/**
	 * Specifies the number of entries in the metafile palette.
	 */
	public void setNPalEntries(int value) {
		nPalEntries = value;
	}


	/**
	 * Specifies the resolution of the reference device, in pixels.
	 * MUST be nonzero.
	 */
	public Size getDevice() {
		return device;
	}
	
	/**
	 * Specifies the resolution of the reference device, in pixels.
	 * MUST be nonzero.
	 */
	public void setDevice(Size value) {
		// Same in-place copy as setBounds. device is never null, and the nonzero rule is not
		// checked.
		value.CloneTo(this.device);
	}
	
	/**
	 * Specifies the resolution of the reference device, in millimeters.
	 * MUST be nonzero.
	 */
	public Size getMillimeters() {
		return millimeters;
	}
	
	/**
	 * Specifies the resolution of the reference device, in millimeters.
	 * MUST be nonzero.
	 */
	public void setMillimeters(Size value) {
		// Filled in place like device. A null argument throws NullPointerException.
		value.CloneTo(this.millimeters);
	}
	
}
