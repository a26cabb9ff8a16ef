package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Stores a globally unique identifier
 * that identifies a particular encoder parameter.
 */
public final class EncoderParameterId {
    /**
     * The unique identifier of the encoder parameter.
     */
    private Guid2 guid = new Guid2();
    
    /**
     * Created once during class initialization. The constructor is private, so these ten are the
     * only instances.
     */
    public static EncoderParameterId parameterF2e455dc = new EncoderParameterId("f2e455dc-09b3-4316-8260-676ada32481c");
    
    public static EncoderParameterId parameter66087055 = new EncoderParameterId("66087055-ad66-4c7c-9a18-38a2310b8337");
    
    public static EncoderParameterId parameterE09d739d = new EncoderParameterId("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");
    
    public static EncoderParameterId parameterEdb33bce = new EncoderParameterId("edb33bce-0266-4a77-b904-27216099e717");
    
    public static EncoderParameterId parameter1d5be4b5 = new EncoderParameterId("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb");
    
    public static EncoderParameterId parameter6d42c53a = new EncoderParameterId("6d42c53a-229a-4825-8bb7-5c99e2b9a8b8");
    
    public static EncoderParameterId parameter292266fc = new EncoderParameterId("292266fc-ac40-47bf-8cfc-a85b89a655de");
    
    public static EncoderParameterId parameter3a4e2661 = new EncoderParameterId("3a4e2661-3109-4e56-8536-42c156e7dcfa");
    
    public static EncoderParameterId parameter8d0eb2d1 = new EncoderParameterId("8d0eb2d1-a58e-4ea8-aa14-108074b7b6f9");
    
    public static EncoderParameterId parameter24d18c76 = new EncoderParameterId("24d18c76-814a-41a4-bf53-1c219cccf797");
    
    /**
     * Initializes a new {@link EncoderParameterId EncoderParameterId} instance with the specified unique identifier.
     * 
     * @param guid String form of the unique identifier of a particular encoder parameter.
     */
    private EncoderParameterId(String guid) {
        // Replaces the object made by the field initializer with one parsed from the given text.
        this.guid = new Guid2(guid);
    }
    
    /**
     * Gets the unique identifier of a particular encoder parameter.
     * 
     * @return The unique identifier of the encoder parameter.
     */
    public Guid2 getGuid() {
        // This class does not override equals, so equals and == both compare instances by
        // reference. Compare getGuid() values to match by identifier.
        return this.guid;
    }
}
