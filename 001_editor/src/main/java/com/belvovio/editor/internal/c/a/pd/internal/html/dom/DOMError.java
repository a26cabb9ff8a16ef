package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

/**
 * Represents a DOM error.
 *
 */
public class DOMError implements IDOMError {

    /**
     * These fields are assigned only in the constructor, so an error never changes after creation.
     */
    private byte severity;
    private String message;
    private String type;

	private Object relatedException;
    private Object relatedData;
    private DOMLocator location;

    /**
     * Initializes a new instance of the DOMError class.
     *
     * @param severity         The severity of the error.
     * @param message          An implementation specific string describing the error that occurred.
     * @param typeName         The message type indicating what is the error.
     * @param relatedException The related exception.
     * @param relatedDataset   The related data.
     * @param location         The location of the error.
     */
    public DOMError(byte severity, String message, String typeName, Object relatedException, Object relatedDataset, DOMLocator location) {
        // Arguments are stored exactly as passed, with no checks. Any of the object arguments may
        // be null, and getters then return null.
        this.severity = severity;		
        this.message = message;
        this.type = typeName;
		this.relatedException = relatedException;
        this.relatedData = relatedDataset;
        this.location = location;
    }

    /**
     * Gets how severe the error is.
     */
    @Override
    public byte getSeverity() {
        return severity;
    }

    /**
     * Gets an implementation specific string describing the error that occurred.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Gets the message type indicating what is the error.
     */
    @Override
    public String getType() {
        return type;
    }

	@Override
	public Object getRelatedException() {
		return relatedException;
	}
	
    /**
     * Gets an Object related to the message type.
     */
    @Override
    public Object getRelatedData() {
        return relatedData;
    }

    /**
     * Gets the location of the error.
     */
    @Override
    public DOMLocator getLocation() {
        return location;
    }
}
