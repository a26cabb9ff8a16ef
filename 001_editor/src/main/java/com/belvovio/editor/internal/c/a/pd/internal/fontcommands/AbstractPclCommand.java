/*
 * Base for font and graphics escape commands that adds a primary or secondary font flag;
 * subclasses set it while parsing, then use it when applying to the composer and when printing the
 * command back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.PclParseException;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public abstract class AbstractPclCommand extends PclCommand
{
    /**
     * Starts as true, so a command stays primary unless checkPrefix or setPrimary changes it.
     */
    boolean primary = true;
    
	@Override
	public abstract int parse(String s);

    
    public boolean isPrimary()
    {
    	return primary;
    }
    
    public void setPrimary(boolean primary)
    {
    	this.primary = primary;
    }
    
    /**
     * Only strings starting with "(s" or ")s" pass; anything else throws PclParseException. A
     * leading ')' selects the secondary font and '(' the primary one.
     */
    protected void checkPrefix(String command)
    {
    	if (!command.startsWith("(s") && !command.startsWith(")s"))
    		throw new PclParseException(command.substring(0, 1));
    	
    	if (command.charAt(0) == ')')
    		  primary = false;
    	else
    		  primary = true;
    }
    
    /**
     * For a secondary command every '(' in the whole string, the inherited prefix included,
     * becomes ')', so "(s3B" prints as ")s3B".
     */
    protected String toSecondary(String command)
    {
    	if (!primary)
    		return command.replace('(', ')');
    	else
    		return command;
    }
    
	@Override
	public abstract void apply(PclComposer2 composer);

	@Override
	public abstract String toString();

}
