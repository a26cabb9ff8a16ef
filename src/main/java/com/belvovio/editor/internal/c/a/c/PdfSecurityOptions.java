package com.belvovio.editor.internal.c.a.c;

/**
 * Provides encryption and decryption capabilities to PDF documents. 
*/
public class PdfSecurityOptions
{
	/**
	 * Both passwords start null and are stored exactly as given, with no check for null or empty
	 * text.
	 */
	private String userPassword;
	private String ownerPassword;

	/**
	 * Every permission starts false, so a new object grants nothing until each flag is set.
	 */
	private boolean printPermission = false;
	private boolean modifyDocumentPermission = false;
	/**
	 * This flag and extractContentPermission are stored separately; setting one never changes the
	 * other.
	 */
	private boolean extractContentPermissionObsolete = false;
	private boolean annotationsPermission = false;
	private boolean fillFormsPermission = false;
	private boolean extractContentPermission = false;
	/**
	 * This is stored apart from both extract-content flags and is not changed by them.
	 */
	private boolean accessibilityExtractContent = false;
	private boolean assembleDocumentPermission = false;
	/**
	 * This is independent of printPermission; enabling full quality print does not enable printing
	 * itself.
	 */
	private boolean fullQualityPrintPermission = false;

	/**
	 * Gets password to open the document.
	 *
	 */
	public String getUserPassword()
	{
		return this.userPassword;
	}

	/**
	 * Sets password to open the document.
	 */
	public void setUserPassword(String value)
	{
		// No check is made on the value, and setting a password does not change any permission
		// flag.
		this.userPassword = value;
	}

	/**
	 * Gets password to assign/change (other) document permission.
	 *
	 */
	public String getOwnerPassword()
	{
		return this.ownerPassword;
	}

	/**
	 * Sets password to assign/change (other) document permission.
	 */
	public void setOwnerPassword(String value)
	{
		this.ownerPassword = value;
	}

	/**
	 * Gets the permission to print or not.
	 *
	 */
	public boolean getPrintPermission()
	{
		return this.printPermission;
	}
	/**
	 * Sets the permission to print or not.
	 */
	public void setPrintPermission(boolean value)
	{
		this.printPermission = value;
	}

	/**
	 * Gets the permission to modify the document or not.
	 *
	 */
	public boolean getModifyDocumentPermission()
	{
		return this.modifyDocumentPermission;
	}

	/**
	 * Sets the permission to modify the document or not.
	 */
	public void setModifyDocumentPermission(boolean value)
	{
		this.modifyDocumentPermission = value;
	}

	/**
	 * Gets the permission extract content or not.
	 *
	 */
	public boolean getExtractContentPermissionObsolete()
	{
		return this.extractContentPermissionObsolete;
	}

	/**
	 * Sets the permission extract content or not.
	 */
	public void setExtractContentPermissionObsolete(boolean value)
	{
		this.extractContentPermissionObsolete = value;
	}

	/**
	 * Gets the permission to add or modify text annotations.
	 *
	 */
	public boolean getAnnotationsPermission()
	{
		return this.annotationsPermission;
	}

	/**
	 * Sets the permission to add or modify text annotations.
	 */
	public void setAnnotationsPermission(boolean value)
	{
		this.annotationsPermission = value;
	}

	/**
	 * Gets the permission to fill in interactive form fields.
	 *
	 */
	public boolean getFillFormsPermission()
	{
		return this.fillFormsPermission;
	}

	/**
	 * Sets the permission to fill in interactive form fields.
	 */
	public void setFillFormsPermission(boolean value)
	{
		this.fillFormsPermission = value;
	}

	/**
	 * Gets the permission to extract content or not.
	 *
	 */
	public boolean getExtractContentPermission()
	{
		return this.extractContentPermission;
	}

	/**
	 * Sets the permission to extract content or not.
	 */
	public void setExtractContentPermission(boolean value)
	{
		this.extractContentPermission = value;
	}

	/**
	 * Gets the permission to extract text and graphics.
	 *
	 */
	public boolean getAccessibilityExtractContent()
	{
		return this.accessibilityExtractContent;
	}

	/**
	 * Sets the permission to extract text and graphics.
	 */
	public void setAccessibilityExtractContent(boolean value)
	{
		this.accessibilityExtractContent = value;
	}

	/**
	 * Gets the permission to assemble document.
	 *
	 */
	public boolean getAssembleDocumentPermission()
	{
		return this.assembleDocumentPermission;
	}

	/**
	 * Sets the permission to assemble document.
	 */
	public void setAssembleDocumentPermission(boolean value)
	{
		this.assembleDocumentPermission = value;
	}

	/**
	 * Gets the permission to perform a high-level print of the document.
	 *
	 */
	public boolean getFullQualityPrintPermission()
	{
		return this.fullQualityPrintPermission;
	}

	/**
	 * Sets the permission to perform a high-level print of the document.
	 */
	public void setFullQualityPrintPermission(boolean value)
	{
		this.fullQualityPrintPermission = value;
	}
}
