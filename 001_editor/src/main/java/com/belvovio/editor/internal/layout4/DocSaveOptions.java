package com.belvovio.editor.internal.layout4;

/**
 * Provides options that control how a document is saved in Word 97-2003 format.
 * 
 */
public class DocSaveOptions extends SaveOptions {
	private String password;
	/**
	 * Routing slip, picture bullet and metafile compression all default to true.
	 */
	private boolean saveRoutingSlip = true;
	private boolean savePictureBullet = true;
	/**
	 * Set only through applySaveFormat, so after construction it always holds DOC or DOT.
	 */
	private int saveFormat;
	private boolean alwaysCompressMetafiles = true;
	/**
	 * Initializes a new instance of the {@link DocSaveOptions} class with the {@link SaveFormat#DOC} format.
	 */
	public DocSaveOptions() {
		this(10);
	}
	
	/**
	 * Initializes a new instance of the {@link DocSaveOptions} class with the specified {@link SaveFormat} format.
	 * 
	 * @param saveFormat A format which can be {@link SaveFormat#DOC} or {@link SaveFormat#DOT}.
	 */
	public DocSaveOptions(int saveFormat) {
		// Any format other than DOC or DOT throws here, so an instance can never be built with an
		// unsupported format.
		applySaveFormat(saveFormat);
	}
	
	/**
	 * Gets a SaveFormat for this {@link SaveOptions}.
	 * 
	 * @return A SaveFormat for this {@link SaveOptions}.
	 */
	@Override
	public int getSaveFormat() {
		return saveFormat;
	}
	
	/**
	 * Sets a SaveFormat for this {@link SaveOptions}.
	 * 
	 * @param value A SaveFormat for this {@link SaveOptions}.
	 */
	@Override
	public void setSaveFormat(int value) {
		// Validated the same way as in the constructor. A rejected value throws and leaves the
		// previous format in place.
		applySaveFormat(value);
	}
	
	/**
	 * Gets the password for the saved document if it should be encrypted.
	 * 
	 * @return the password for the saved document if it should be encrypted.
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * Sets the password for the saved document if it should be encrypted.
	 * 
	 * @param value the password for the saved document if it should be encrypted.
	 */
	public void setPassword(String value) {
		password = value;
	}
	
	/**
	 * Gets a value indicating whether routing slip information is saved.
	 * 
	 * @return a value indicating whether routing slip information is saved.
	 */
	public boolean getSaveRoutingSlip() {
		return saveRoutingSlip;
	}
	
	/**
	 * Sets a value indicating whether routing slip information is saved.
	 * 
	 * @param value a value indicating whether routing slip information is saved.
	 */
	public void setSaveRoutingSlip(boolean value) {
		saveRoutingSlip = value;
	}

	/**
	 * Defaults to true.
	 */
	public boolean getAlwaysCompressMetafiles()
	{
		return alwaysCompressMetafiles;
	}

	public void setAlwaysCompressMetafiles(boolean alwaysCompressMetafiles)
	{
		this.alwaysCompressMetafiles = alwaysCompressMetafiles;
	}

	/**
	 * Gets a value determining whether the bullet of the list item should be saved in pictWrapper block.
	 *
	 * @return a value determining whether the bullet of the list item should be saved in pictWrapper block.
	 */
	public boolean getSavePictureBullet() {
		return this.savePictureBullet;
	}

	/**
	 * Sets a value determining whether the bullet of the list item should be saved in pictWrapper block.
	 * Default is true.
	 *
	 * Use this api with list which use image as a bullet.
	 * @param savePictureBullet a value determining whether the bullet of the list item should be saved in pictWrapper block.
	 */
	public void setSavePictureBullet(boolean savePictureBullet) {
		this.savePictureBullet = savePictureBullet;
	}
	
	/**
	 * This is the one place saveFormat is written, which keeps the DOC/DOT rule in force for both
	 * the constructor and the setter.
	 */
	private void applySaveFormat(int saveFormat) {
		switch (saveFormat) {
			case 10: // DOC
			case 11: // DOT
				this.saveFormat = saveFormat;
				break;
			default:
				throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
		}
	}
}
