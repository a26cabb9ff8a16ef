/*
 * Holds document metadata: flags, version, sizes, page count, a last-modified value, descriptive
 * strings and a font name array, with plain get and set access. Only setVersion and
 * setLastModified change their input. The package-private constructor limits creation to this
 * package, as ImageContext does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecontext;

public class DocumentInfo2
{
    private int bitFlags;
    private long version;
    private long fileSize;
    private long reserved;
    private long pageCount;
    private long lastModified;
    private String title;
    private String author;
    private String subject;
    private String keywords;
    private String creator;
    private String[] fonts;

    DocumentInfo2()
    {
    }

    public long getVersion() 
    {
    	return version; 
    }
    
    public void setVersion(long value) 
    { 
    	// Keeps only the low 32 bits as an unsigned value, so -1 is stored as 4294967295 and
    	// 0x100000005 as 5.
    	version = value & 0XFFFFFFFFL;
    }


    public String getTitle() 
    {
    	return title; 
    }
    
    public void setTitle(String value) 
    { 
    	title = value; 
    }


    public String getAuthor() 
    {
    	return author; 
    }
    
    public void setAuthor(String value) 
    { 
    	author = value; 
    }


    public String getSubject() 
    {
    	return subject; 
    }
    
    public void setSubject(String value) 
    { 
    	subject = value; 
    }


    public long getPageCount() 
    {
    	return pageCount; 
    }
    
    public void setPageCount(long value) 
    { 
    	pageCount = value; 
    }


    public String getKeywords() 
    {
    	return keywords; 
    }
    
    public void setKeywords(String value) 
    { 
    	keywords = value; 
    }
    

    public long getFileSize() 
    {
    	return fileSize; 
    }
    
    public void setFileSize(long value) 
    { 
    	fileSize = value; 
    }
    

    public long getLastModified() 
    {
    	return lastModified; 
    }
    
    public void setLastModified(long value) 
    { 
    	// Uses the same 32-bit mask as setVersion, while the other long setters, such as
    	// setFileSize, store the full value.
    	lastModified = value & 0XFFFFFFFFL;
    }
    
        
    public int getBitFlags() 
    {
    	return bitFlags; 
    }
    
    public void setBitFlags(int value) 
    { 
    	bitFlags = value; 
    }
    

    public String getCreator() 
    {
    	return creator; 
    }
    
    public void setCreator(String value) 
    { 
    	creator = value; 
    }
    

    public String[] getFonts() 
    {
    	return fonts; 
    }
    
    public void setFonts(String[] value) 
    { 
    	// Stored and returned as the same array reference, and null until set.
    	fonts = value; 
    }
    

    public long getReserved() 
    {
    	return reserved; 
    }
    
    public void setReserved(long value) 
    { 
    	reserved = value; 
    }
    
}
