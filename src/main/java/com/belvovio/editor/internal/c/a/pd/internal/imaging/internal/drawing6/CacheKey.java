/*
 * Hash key made of two short codes and a bitmap attribute, compared by value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

public final class CacheKey
{
    short codeA;
    
    short codeB;
    
    BitmapImage attribute;
    
    public CacheKey(short codeA, short codeB, BitmapImage attribute)
    {
        this.codeA = codeA;
        this.codeB = codeB;
        this.attribute = attribute;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (obj != null && obj instanceof CacheKey)
        {
            CacheKey cacheKey = (CacheKey)obj;
            
            if (this.codeA == cacheKey.codeA && this.codeB == cacheKey.codeB)
            {
                // The same reference, including both null, counts as equal; one null and one
                // non-null attribute do not.
                if (this.attribute == cacheKey.attribute)
                    return true;
                
                if (this.attribute != null && cacheKey.attribute != null)
                    return this.attribute.equals(cacheKey.attribute);
            }
        }
        
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // For example, codeA 1 and codeB 2 contribute 13 + 2046 = 2059, and the attribute's hash
        // is added to that.
        return this.codeA * 13 + this.codeB * 1023 + this.attribute.hashCode();
    }
    
    public short getCodeA()
    {
        return this.codeA;
    }
    
    public short getCodeB()
    {
        return this.codeB;
    }
    
    public BitmapImage getAttribute()
    {
        return this.attribute;
    }
}
