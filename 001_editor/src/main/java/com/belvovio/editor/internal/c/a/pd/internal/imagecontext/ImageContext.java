/*
 * Gathers the state used while decoding one raw image: the header, bounds, page and document info,
 * colour model, settings, properties, mapping, pixel tables and block set, plus position counters.
 * Callers read and replace each part through its getter and setter. Getters hand out the held
 * objects by reference, so a change made through one is seen by every holder of this context.
 * reset ends its use by dropping most object references and disposing the mapping; after it, those
 * getters return null until new values are set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecontext;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.ColorModel2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawBlockSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawMapping;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelTables;

public class ImageContext
{
    private int count;
    private int index;
    private Rectangle2 bounds;
    private long offset;
    private long timestamp;
    private PageInfo pageInfo;
    private RawHeader header;
    /**
     * Built at field initialisation, so together with the constructor a fresh context has only
     * pixelTables and rawBlockSet left null.
     */
    private DocumentInfo2 documentInfo = new DocumentInfo2();    
        
    private RawMapping rawMapping;
    private PixelTables pixelTables;
    private ColorModel2 colorModel;
    private RawSettings rawSettings;
    private RawProperties rawProperties;
    private RawBlockSet rawBlockSet;

    /**
     * Creates a default object for each part except pixelTables and rawBlockSet, so a new context
     * can be read without null checks on the other parts. The counters, offset and timestamp start
     * at zero.
     */
    public ImageContext()
    {
        header = new RawHeader();
        bounds = new Rectangle2();
        rawSettings = new RawSettings();
        pageInfo = new PageInfo();
        colorModel = new ColorModel2();
        rawMapping = new RawMapping();
        rawProperties = new RawProperties();
    }

    public DocumentInfo2 getDocumentInfo() 
    {
    	return documentInfo; 
    }
    
    public void setDocumentInfo(DocumentInfo2 value) 
    { 
    	documentInfo = value; 
    }


    public PageInfo getPageInfo() 
    {
    	return pageInfo; 
    }
    
    public void setPageInfo(PageInfo value) 
    { 
    	pageInfo = value; 
    }


    public long getTimestamp() 
    {
    	return timestamp; 
    }
    
    public void setTimestamp(long value) 
    { 
    	timestamp = value; 
    }
    

    public ColorModel2 getColorModel() 
    {
    	return colorModel; 
    }
    
    public void setColorModel(ColorModel2 value) 
    { 
    	colorModel = value; 
    }


    public RawMapping getRawMapping() 
    {
    	return rawMapping; 
    }
    
    public void setRawMapping(RawMapping value) 
    { 
    	rawMapping = value; 
    }


    public RawProperties getRawProperties() 
    {
    	return rawProperties; 
    }
    
    public void setRawProperties(RawProperties value) 
    { 
    	rawProperties = value; 
    }
    

    public RawBlockSet getRawBlockSet() 
    {
    	return rawBlockSet; 
    }
    
    public void setRawBlockSet(RawBlockSet value) 
    { 
    	rawBlockSet = value; 
    }


    public PixelTables getPixelTables() 
    {
    	return pixelTables; 
    }
    
    public void setPixelTables(PixelTables value) 
    { 
    	pixelTables = value; 
    }


    public Rectangle2 getBounds() 
    {
    	return bounds; 
    }
    
    public void setBounds(Rectangle2 value) 
    { 
    	bounds = value; 
    }


    public RawHeader getHeader() 
    {
    	return header; 
    }
    
    public void setHeader(RawHeader value) 
    { 
    	header = value; 
    }


    public long getOffset() 
    {
    	return offset; 
    }
    
    public void setOffset(long value) 
    { 
    	offset = value; 
    }
    
    
	
    public RawSettings getRawSettings() 
    {
    	return rawSettings; 
    }
    
    public void setRawSettings(RawSettings value) 
    { 
    	rawSettings = value; 
    }
    
    
    public int getIndex() 
    {
    	return index; 
    }
    
    public void setIndex(int value) 
    { 
    	index = value; 
    }


    public int getCount() 
    {
    	return count; 
    }
    
    public void setCount(int value) 
    { 
    	count = value; 
    }


    /**
     * Releases the held objects; the raw mapping is disposed first.
     */
    public void reset()
    {
        // Every reference field except rawBlockSet is set to null, while offset, timestamp, index
        // and count keep their values. The mapping is disposed after the bounds, document,
        // settings, page and property references are cleared and before the header and colour
        // model. It is disposed only when non-null, so a second call to reset does not dispose it
        // again.
        if (pixelTables != null)
        {
            pixelTables = null;
        }

        bounds = null;
        documentInfo = null;
        rawSettings = null;
        pageInfo = null;
        rawProperties = null;

        if (rawMapping != null)
        {
            // Disposed before the reference is dropped, because after the null assignment this
            // context can no longer reach the mapping to release it.
            rawMapping.dispose();
            rawMapping = null;
        }

        header = null;
        colorModel = null;
    }

}
