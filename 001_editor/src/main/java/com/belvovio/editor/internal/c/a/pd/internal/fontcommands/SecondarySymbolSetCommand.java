/*
 * Takes the symbol-set name after a leading ')' and switches the composer's codepage to the one
 * FontMappings returns for that name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.FontMappings;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Specifies symbol set
 */
public class SecondarySymbolSetCommand extends PclCommand
{
    public final static String code = ")";
    public final static String template = ")#";
    private String symbolSet;
    
    @Override
    public int parse (String command)
    {
        // Only the first character is dropped, so ")8U" stores "8U" with its final letter kept.
        symbolSet = command.substring(1);
        return 0;
    }
    
    @Override
    public void apply (PclComposer2 composer)
    {
        // The name is looked up each time apply runs, not when it is parsed.
        composer.setCodepage(FontMappings.getCodepage(symbolSet), true);
    }
    
    @Override
    public String toString()
    {
        // Re-adds the ')' that parse dropped, giving the prefix plus ")8U".
        return prefix + ")" + symbolSet;
    }
    
    @Override
    public String getPrefix()
    {
        return code;
    }

    public String getSymbolSet ()
    {
        return symbolSet;
    }
    
    public void setSymbolSet (String symbolSet)
    {
        this.symbolSet = symbolSet;
    }
}
