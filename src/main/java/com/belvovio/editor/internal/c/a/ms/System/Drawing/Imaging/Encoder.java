package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/// 
/// Provides an object that contains a globally unique identifier (GUID). A GUID uniquely identifies each class of encoding parameters.
/// 
public final class Encoder
{

    /**
     * Replaced by the string constructor and filled in place via CloneTo by the Guid constructor.
     */
    private Guid2 guid=new Guid2();

    /** Gets the GUID that the <see cref="Encoder"/> class uses for chrominance table parameters.*/
    public static Encoder ChrominanceTable = new Encoder("f2e455dc-09b3-4316-8260-676ada32481c");
    /** Gets the GUID that the <see cref="Encoder"/> class uses for color depth parameters.*/
    public static Encoder ColorDepth = new Encoder("66087055-ad66-4c7c-9a18-38a2310b8337");
    /** Gets the GUID that the <see cref="Encoder"/> class uses for compression parameters.*/
    public static Encoder Compression = new Encoder("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");
    /** Gets the GUID that the <see cref="Encoder"/> class uses for luminance table parameters.*/
    public static Encoder LuminanceTable = new Encoder("edb33bce-0266-4a77-b904-27216099e717");
    /** Gets a <see cref="Encoder"/> object that encapsulates the GUID used for quality-level parameters.*/
    public static Encoder Quality = new Encoder("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb");
    /** Gets the GUID that the <see cref="Encoder"/> class uses for render method parameters.*/
    public static Encoder RenderMethod = new Encoder("6d42c53a-229a-4825-8bb7-5c99e2b9a8b8");
    /** Gets the GUID that the <see cref="Encoder"/> class uses for save flag parameters.*/
    public static Encoder SaveFlag = new Encoder("292266fc-ac40-47bf-8cfc-a85b89a655de");
    /** Gets the GUID that the <see cref="Encoder"/> class uses for scan method parameters.*/
    public static Encoder ScanMethod = new Encoder("3a4e2661-3109-4e56-8536-42c156e7dcfa");
    /** Gets the GUID that the <see cref="Encoder"/> class uses for transformation parameters.*/
    public static Encoder Transformation = new Encoder("8d0eb2d1-a58e-4ea8-aa14-108074b7b6f9");
    /** Gets the GUID that the <see cref="Encoder"/> class uses for version parameters.*/
    public static Encoder Version = new Encoder("24d18c76-814a-41a4-bf53-1c219cccf797");

    private Encoder(String guid1)
    {
        // Parses the string form. Only the predefined encoders, built once at class load, use this
        // constructor.
        guid = new Guid2(guid1);
    }

    /// 
    /// Initializes a new instance of the <see cref="Encoder"/> class based on the specified GUID.
    /// 
    public Encoder(Guid2 guid1)
    {
        // guid1 is copied into the field allocated above; a null guid1 throws
        // NullPointerException.
        guid1.CloneTo(guid);
    }

    /// 
    /// Gets the GUID of the object.
    /// 
    public Guid2 getGuid()
    {
        // Returns the field itself, so changes made through it affect this encoder, including the
        // shared predefined ones.
        return guid;
    }

}
