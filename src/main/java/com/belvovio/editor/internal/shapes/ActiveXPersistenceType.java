package com.belvovio.editor.internal.shapes;

/**
 * Specifies the persistence type, which defines how an ActiveX control stores data into documents.
 */
public final class ActiveXPersistenceType
{
    /**
     * Holds int codes only. The private constructor keeps the class from being instantiated, so
     * the codes are used as plain ints.
     */
    private ActiveXPersistenceType(){}
    
    /**
     * Represents persistence as a property bag.
     */
    public static final int PROPERTY_BAG = 0;
    /**
     * Represents persistence as a storage.
     */
    public static final int STORAGE = 1;
    /**
     * Represents persistence as a stream.
     */
    public static final int STREAM = 2;
    /**
     * Represents persistence as a stream or storage.
     */
    public static final int STREAM_INIT = 3;
}
