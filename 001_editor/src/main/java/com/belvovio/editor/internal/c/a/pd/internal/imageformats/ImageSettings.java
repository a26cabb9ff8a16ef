package com.belvovio.editor.internal.c.a.pd.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.tiff3.FormatOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;

/**
 * Contains all parameters neeeded to save Image to the stream except ImaageOptionsBase.
 */
public class ImageSettings {
    /**
     Format of the output Image. See 'ImageFormat' enumeration.
    */
    private int format;
    /**
     Options used for JPEG images format.
    */
    private JpegOptions2 jpegOptions;
    /**
     Sets optins related to one of tiff,bmp,gif,dicom,raw via abstract class.
    */
    private FormatOptions formatOptions;
    
    /**
     Format of the output Image. See 'ImageFormat' enumeration.
    
     @return format
    */
    
    public final int getFormat() {
        // Defaults to 0 until set. No check ties this value to the options held below.
        return format;
    }
    
    /**
     Format of the output Image. See 'ImageFormat' enumeration.
    
     @param value format
    */
    public final void setFormat(int value) {
        // Any int is accepted. Both option objects may be set together with it, or neither.
        format = value;
    }
    
    /**
     Options used for JPEG images format.
    
     @return jpegOptions
    */
    public final JpegOptions2 getJpegOptions() {
        return jpegOptions;
    }
    
    /**
     Options used for JPEG images format.
    
     @param value jpegOptions
    */
    public final void setJpegOptions(JpegOptions2 value) {
        // Stored by reference and may be null.
        jpegOptions = value;
    }
    
    /**
     Sets optins related to one of tiff,bmp,gif,dicom,raw via abstract class.
    
     @return formatOptions
    */
    public final FormatOptions getFormatOptions() {
        return formatOptions;
    }
    
    /**
     Sets optins related to one of tiff,bmp,gif,dicom,raw via abstract class.
    
     @param value formatOptions
    */
    public final void setFormatOptions(FormatOptions value) {
        // Stored by reference and may be null. The type is not checked against the chosen format.
        formatOptions = value;
    }
}
