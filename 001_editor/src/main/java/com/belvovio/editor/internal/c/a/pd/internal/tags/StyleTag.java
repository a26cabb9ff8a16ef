/*
 * Parses an "&l" command carrying several letter-terminated parameters into separate slots, hands
 * the whole tag to the composer on apply, and rebuilds the command from the slots that hold
 * values. parse walks the text once, and parseField maps each terminating letter to one slot. A
 * slot holds UNSET until parse or its setter gives it a value, and toString uses that sentinel to
 * decide which parameters to write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class StyleTag extends PclCommand
{
    // Constants
    public static final String CODE = "&l";
    /**
     * Marks a slot with no value; the float slots hold it as -32768.0, and comparing them with
     * UNSET compares that exact value, so the same test works for both kinds.
     */
    public static int UNSET = -32768;

    /**
     * Slots 10 to 18 are filled by the letters a, h, o, e, f, l, c, d and p in that order, and
     * slots 22 and 23 by u and z; int slots take whole numbers, float slots take decimals.
     */
    private int cachedSlot10 = UNSET;
    private int cachedSlot11 = UNSET;
    private int cachedSlot12 = UNSET;
    private float cachedSlot13 = UNSET;
    private float cachedSlot14 = UNSET;
    private int cachedSlot15 = UNSET;
    private float cachedSlot16 = UNSET;
    private int cachedSlot17 = UNSET;
    private int cachedSlot18 = UNSET;
    private float cachedSlot19 = UNSET;
    private float cachedSlot20 = UNSET;
    private String cachedSlot21;
    private float cachedSlot22 = UNSET;
    private float cachedSlot23 = UNSET;
    
    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        // Drops the first two characters, the "&l" of the command; the rest, including the final
        // upper-case letter, is scanned.
        String value = pclTag.substring(2);
        StringBuilder val = new StringBuilder();
        // Each letter terminates the numeric parameter collected before it
        for (char code : value.toCharArray())
        {
            if (Character.isLetter(code))
            {
                // For "&l1a2H" the a slot gets 1 and the h slot gets 2; a later letter for the
                // same slot overwrites the earlier value.
                parseField(code, val);
                val = new StringBuilder();
            }
            else if (Character.isDigit(code) || code == '.')
            {
                // Characters other than letters, digits and '.' are skipped, so "-3a" is read as
                // 3; digits after the last letter are never passed on.
                val.append(code);
            }
        }
        return offset;
    }


    @Override
    public void apply(PclComposer2 composer)
    {
        // The composer receives the tag itself, so the slots must be filled by parse or the
        // setters before apply to carry anything but UNSET.
        composer.applyStyle(this);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(PclCommand.PREFIX).append("&l");

        // Parameters come out in the fixed order a, h, o, e, f, l, c, d, p, u, z whatever order
        // they were read in: "&l2H1a" is rebuilt as "&l1a2H".
        if (cachedSlot10 != UNSET)
        {
            builder.append(cachedSlot10).append("a");
        }
        if (cachedSlot11 != UNSET)
        {
            builder.append(cachedSlot11).append("h");
        }
        if (cachedSlot12 != UNSET)
        {
            builder.append(cachedSlot12).append("o");
        }
        if (cachedSlot13 != UNSET)
        {
            builder.append(formatFloat(cachedSlot13, DEFAULT_FORMAT)).append("e");
        }
        if (cachedSlot14 != UNSET)
        {
            builder.append(formatFloat(cachedSlot14, DEFAULT_FORMAT)).append("f");
        }
        if (cachedSlot15 != UNSET)
        {
            builder.append(cachedSlot15).append("l");
        }
        if (cachedSlot16 != UNSET)
        {
            builder.append(formatFloat(cachedSlot16, DEFAULT_FORMAT)).append("c");
        }
        if (cachedSlot17 != UNSET)
        {
            builder.append(cachedSlot17).append("d");
        }
        if (cachedSlot18 != UNSET)
        {
            builder.append(cachedSlot18).append("p");
        }
        if (cachedSlot22 != UNSET)
        {
            // Slots 22 and 23 use DISTANCE_FORMAT, while the other float slots use DEFAULT_FORMAT.
            builder.append(formatFloat(cachedSlot22, DISTANCE_FORMAT)).append("u");
        }
        if (cachedSlot23 != UNSET)
        {
            builder.append(formatFloat(cachedSlot23, DISTANCE_FORMAT)).append("z");
        }

        // The final parameter letter is written in upper case
        char ch = builder.charAt(builder.length() - 1);
        // Only the last character changes, so the text ending "&l1a2h" becomes "&l1a2H".
        builder.replace(builder.length() - 1, builder.length(), String.valueOf(Character.toUpperCase(ch)));
        return builder.toString();
    }

    private void parseField(char code, StringBuilder val)
    {
        // A letter with no digits before it, such as the a in "&la2H", sets nothing.
        if (val.length() == 0)
        {
            return;
        }

        // Both cases of each letter map to the same slot, so the upper-case final letter is read
        // like the others.
        switch (code)
        {
            case 'a':
            case 'A':
                // Integer slots reject a decimal point: "1.5a" makes Integer.parseInt throw
                // NumberFormatException, while float slots accept it.
                this.cachedSlot10 = Integer.parseInt(val.toString());
                return;
            case 'h':
            case 'H':
                this.cachedSlot11 = Integer.parseInt(val.toString());
                return;
            case 'o':
            case 'O':
                this.cachedSlot12 = Integer.parseInt(val.toString());
                return;
            case 'e':
            case 'E':
                this.cachedSlot13 = Float.parseFloat(val.toString());
                return;
            case 'f':
            case 'F':
                this.cachedSlot14 = Float.parseFloat(val.toString());
                return;
            case 'L':
            case 'l':
                this.cachedSlot15 = Integer.parseInt(val.toString());
                return;
            case 'C':
            case 'c':
                this.cachedSlot16 = Float.parseFloat(val.toString());
                return;
            case 'D':
            case 'd':
                this.cachedSlot17 = Integer.parseInt(val.toString());
                return;
            case 'P':
            case 'p':
                this.cachedSlot18 = Integer.parseInt(val.toString());
                return;
            case 'U':
            case 'u':
                if (val.length() == 0)
                {
                    this.cachedSlot22 = 0.0F;
                }
                else
                {
                    this.cachedSlot22 = Float.parseFloat(val.toString());
                }
                return;
            case 'Z':
            case 'z':
                if (val.length() == 0)
                {
                    this.cachedSlot23 = 0.0F;
                }
                else
                {
                    this.cachedSlot23 = Float.parseFloat(val.toString());
                }
                return;
            // Unknown letters set nothing, but parse still starts a fresh buffer after them, so
            // their digits are discarded.
            default:
                return;
        }
    }

    @Override
    public String getCode()
    {
        return CODE;
    }


    // Getters/Setters
    public int getCachedSlot10()
    {
        return cachedSlot10;
    }

    public void setCachedSlot10(int cachedSlot10)
    {
        this.cachedSlot10 = cachedSlot10;
    }

    public int getCachedSlot11()
    {
        return cachedSlot11;
    }

    public void setCachedSlot11(int cachedSlot11)
    {
        this.cachedSlot11 = cachedSlot11;
    }

    public int getCachedSlot12()
    {
        return cachedSlot12;
    }

    public void setCachedSlot12(int cachedSlot12)
    {
        this.cachedSlot12 = cachedSlot12;
    }

    public float getCachedSlot13()
    {
        return cachedSlot13;
    }

    public void setCachedSlot13(float cachedSlot13)
    {
        this.cachedSlot13 = cachedSlot13;
    }

    public float getCachedSlot14()
    {
        return cachedSlot14;
    }

    public void setCachedSlot14(float cachedSlot14)
    {
        this.cachedSlot14 = cachedSlot14;
    }

    public int getCachedSlot15()
    {
        return cachedSlot15;
    }

    public void setCachedSlot15(int cachedSlot15)
    {
        this.cachedSlot15 = cachedSlot15;
    }

    public float getCachedSlot16()
    {
        return cachedSlot16;
    }

    public void setCachedSlot16(float cachedSlot16)
    {
        this.cachedSlot16 = cachedSlot16;
    }

    public int getCachedSlot17()
    {
        return cachedSlot17;
    }

    public void setCachedSlot17(int cachedSlot17)
    {
        this.cachedSlot17 = cachedSlot17;
    }

    public int getCachedSlot18()
    {
        return cachedSlot18;
    }

    public void setCachedSlot18(int cachedSlot18)
    {
        this.cachedSlot18 = cachedSlot18;
    }

    public float getCachedSlot19()
    {
        return cachedSlot19;
    }

    public void setCachedSlot19(float cachedSlot19)
    {
        this.cachedSlot19 = cachedSlot19;
    }

    public float getCachedSlot20()
    {
        return cachedSlot20;
    }

    public void setCachedSlot20(float cachedSlot20)
    {
        this.cachedSlot20 = cachedSlot20;
    }

    public String getCachedSlot21()
    {
        return cachedSlot21;
    }

    public void setCachedSlot21(String cachedSlot21)
    {
        this.cachedSlot21 = cachedSlot21;
    }

    public float getCachedSlot22()
    {
        return cachedSlot22;
    }

    public void setCachedSlot22(float cachedSlot22)
    {
        this.cachedSlot22 = cachedSlot22;
    }

    public float getCachedSlot23()
    {
        return cachedSlot23;
    }

    public void setCachedSlot23(float cachedSlot23)
    {
        this.cachedSlot23 = cachedSlot23;
    }
}
