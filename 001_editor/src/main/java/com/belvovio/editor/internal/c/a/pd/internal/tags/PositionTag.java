/*
 * Reads one number, or a pair when built with paired set to true, from an "&a...P" command and on
 * apply sends them to the composer as print directions. Parsing and toString use the pair form
 * "&a#p#P" only in paired mode; otherwise the single number sits between the prefix and the final
 * letter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PositionTag extends PclCommand
{
    // Constants
    public static final String CODE = "&aP";
    public static final String FORMAT = "&a#P";
    /**
     * Each group takes zero to three digits, so "&a90p180P" matches with "90" and "180", and
     * "&ap90P" matches with an empty first group.
     */
    public static final Pattern PATTERN = Pattern.compile("&a([0-9]?[0-9]?[0-9]?)p([0-9]?[0-9]?[0-9]?)P");

    // Fields
    private int primary;
    /**
     * Set only by the constructor; the no-argument constructor leaves it false.
     */
    private boolean paired;
    private int secondary = -1;

    // Constructors
    public PositionTag()
    {
        // Empty
    }
    
    public PositionTag(boolean paired)
    {
        this.paired = paired;
    }

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        if (this.paired) 
        {
            Matcher matcher = PATTERN.matcher(pclTag);
            if (!matcher.matches()) 
            {
                // A tag that does not match leaves primary and secondary as they were.
                return offset;
            }
            this.primary = parseValue(matcher.group(1));
            if (matcher.groupCount() > 1) 
                this.secondary = parseValue(matcher.group(2));
        } 
        else 
        {
            this.primary = parseValue(pclTag.substring(2, pclTag.length() - 1));
        }
        return offset;
    }

    private int parseValue(String value) 
    {
        int result = -1;
        if (value.length() == 0)
        {
            // An empty group counts as 0, so "&ap90P" gives primary 0 and secondary 90.
            result = 0;
        }
        else
        {
            result = Integer.parseInt(value);
        }
        return result;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        // Any multiple of 90 passes, including 0, 450 or -90; when paired and secondary is not -1,
        // the secondary direction is set after the primary one, so it is the last set.
        if (this.primary % 90 == 0)
        {
            composer.setPrintDirection(this.primary);
        }
        if (this.paired && this.secondary != -1) 
        {
            composer.setPrintDirection(this.secondary);
        }
    }

    @Override
    public String toString()
    {
        if (this.paired) 
        {
            return PclCommand.PREFIX + FORMAT.replace("#", String.valueOf(this.primary) + "p" + this.secondary);
        }
        return PclCommand.PREFIX + FORMAT.replace("#", String.valueOf(this.primary));
    }

    @Override
    public String getCode()
    {
        return CODE;
    }
    
    // Getters/Setters
    public int getPrimary()
    {
        return primary;
    }

    public void setPrimary(int primary)
    {
        this.primary = primary;
    }
}
