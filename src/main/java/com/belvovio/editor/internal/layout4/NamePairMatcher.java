/*
 * Matches a name against two settable keys, returning index 2 when either key matches and 0
 * otherwise; copies are shallow.
 */
package com.belvovio.editor.internal.layout4;

final class NamePairMatcher extends CssNamedValue implements Cloneable
{
    private String primaryKey;
    private String secondaryKey;
    
    @Override public final int resolveIndex(String name)
    {
        return (textEquals(name, this.primaryKey))
            ? 2 : textEquals(name, this.secondaryKey) ? 2 : 0;
    }
        
    /**
     * The two key strings are shared with the original.
     */
    @Override final CssNamedValue copy()
    {
        return (CssNamedValue)memberwiseClone();
    }
        
    public final void setPrimaryKey(String value)
    {
        primaryKey = value;
    }
        
    public final void setSecondaryKey(String value)
    {
        secondaryKey = value;
    }    
    
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            // should not happen
            throw new IllegalStateException(e);
        }
    }
}
