/*
 * Models a combined font selection command whose parameters each start as the UNSET marker and are
 * filled by parse or the setters. parse splits the text into number-then-letter pairs, apply uses
 * which values are in range to choose one font manager call for the primary or secondary font, and
 * toString writes back only the parameters that are set. The italic and bold flags follow from
 * style and weight while parsing and setting; once true, they are cleared only through setItalic
 * or setBold.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.FontMappings;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class FontSelectCommand extends AbstractPclCommand {

    // Common prefix for font select commands (font height, font type and so on)
    public static final String prefix = "()";

    /**
     * -10 falls outside every range that apply checks, so an unset value never triggers a font
     * change.
     */
    private static final int UNSET = -10;
    private static final float MIN_HEIGHT = 0.25f;
    private static final float MAX_HEIGHT = 999.75f;
    private static final int ZERO = 0;
    private static final int MAX_CHAR_CODE = 65535;
    private static final float MIN_PITCH = 0.1f;
    private static final float MAX_PITCH = 576;
    private static final int MIN_WEIGHT = -7;
    private static final int MAX_WEIGHT = 7;
    private int proportional = UNSET;
    private float pitch = UNSET;
    private float height = UNSET;
    private int style = UNSET;
    private int weight = UNSET;
    private int typeface = UNSET;
    private boolean italic = false;
    private boolean bold = false;


    @Override
    public int parse(String data) {
        checkPrefix(data);
        String s = data.substring(2); // Everything after prefix
        StringBuilder token = new StringBuilder();

        // Digits, signs and dots build a token and each letter closes it, so "(s1p12v3b5T" gives
        // proportional 1, height 12, weight 3 with bold set, and typeface 5; any other character,
        // such as a space, is dropped.
        for (char c : s.toCharArray()) {
            if (Character.isLetter(c)) {
                parseParameter(c, token);
                token = new StringBuilder();
            } else if (Character.isDigit(c) || (c == '-') || (c == '+') || (c == '.')) {
                token.append(c);
            }
        }
        return 0;
    }


    @Override
    public void apply(PclComposer2 composer) {
        // Fall back to a default typeface when the code has no mapping
        if ((typeface >= 0) && (typeface <= MAX_CHAR_CODE) && (FontMappings.getCharsetName(typeface) == null)) {
            if (proportional == ZERO) {
                typeface = 4099;
            } else {
                typeface = 16901;
            }
        }
        // flags adds 1 for a usable height, 2 for style or weight and 4 for a typeface, and the
        // total chooses the font manager call below.
        int flags = 0;
        if ((height >= MIN_HEIGHT) && (height <= MAX_HEIGHT)) {
            flags++; // isHeight = 1
        }
        if (italic || bold) {
            // Apply style and weight at the same time
            // ... as both set italic and bold flags
            flags = flags + 2; // isStyle and isWeight = 1
        } else {
            // Without a bold or italic request, an explicit style or weight of 0 counts only when
            // the current font on this side is italic or bold; when both hold, 2 is added twice.
            if ((style == ZERO) && composer.getFont(primary).isItalic()) {
                flags = flags + 2; // isStyle = 1
            }
            if ((weight == ZERO) && composer.getFont(primary).isBold()) {
                flags = flags + 2; // isWeight = 1
            }
        }
        // Spacing stays true unless proportional is exactly 1, so UNSET and 0 both leave it true.
        boolean spacing = true;
        if (proportional == 1) {
            spacing = false;
        }
        // The upper bound here is exclusive, so 65535 passes the fallback check above but adds no
        // typeface flag.
        if ((typeface > -1) && (typeface < MAX_CHAR_CODE)) {
            flags = flags + 4; // isCharCode = 1;
        }
        // Height 12, bold and typeface 5 give 1 + 2 + 4 = 7, a full selectFont; typeface alone
        // gives 4, selectTypeface; at 0 nothing is selected and only the spacing, pitch and weight
        // steps run.
        if (flags > 4) {
            // The height is truncated to int here, so 10.5 reaches selectFont as 10.
            composer.getFontManager().selectFont(FontMappings.getCharsetName(typeface), bold, italic, (int) height, spacing, isPrimary());
        } else if (flags == 4) {
            composer.getFontManager().selectTypeface(FontMappings.getCharsetName(typeface), isPrimary());
        } else if (flags == 3) {
            composer.getFontManager().setStyleAndHeight(italic, bold, height, isPrimary());
        } else if (flags == 2) {
            composer.getFontManager().setStyle(italic, bold, isPrimary());
        } else if (flags == 1) {
            composer.getFontManager().setHeight(height, isPrimary());
        }
        // Apply other font properties
        composer.getFontManager().setSpacing(spacing, isPrimary());
        if ((pitch >= MIN_PITCH) && (pitch <= MAX_PITCH)) {
            composer.getFontManager().setPitch(pitch, isPrimary());
        }
        // Both bounds are exclusive, so only weights -6 to 6 reach the font manager and UNSET is
        // skipped.
        if ((weight > MIN_WEIGHT) && (weight < MAX_WEIGHT)) {
            composer.getFontManager().setWeight(weight, isPrimary());
        }
    }


    @Override
    public String toString() {
        // Starts from ESC plus "(s" for the primary font or ")s" for the secondary one, then
        // appends each set parameter with its lowercase letter.
        StringBuilder font = new StringBuilder(PclCommand.ESC);
        String selectedFont = "(s";
        if (!primary) {
            selectedFont = ")s";
        }
        font.append(selectedFont);
        // Proportional spacing flag
        if (proportional != UNSET) {
            font.append(proportional).append("p");
        }
        // Pitch
        if (pitch != UNSET) {
            font.append(formatNumber(pitch, numberFormat)).append("h");
        }
        // Height
        if (height != UNSET) {
            font.append(formatNumber(height, numberFormat)).append("v");
        }
        // Style
        if (style != UNSET) {
            font.append(style).append("s");
        }
        // Weight
        if (weight != UNSET) {
            font.append(weight).append("b");
        }
        // Typeface
        if (typeface != UNSET) {
            font.append(typeface).append("T");
        }
        // The last letter is uppercased to end the sequence, so proportional 1 and style 0 give
        // ESC(s1p0S; with nothing set, the "s" of the prefix itself becomes "S".
        char endTag = font.charAt(font.length() - 1);
        if (Character.isLowerCase(endTag)) {
            font.replace(font.length()
                    - 1, font.length(), String.valueOf(Character.toUpperCase(endTag)));
        }
        return font.toString();
    }

    /**
     * This function parses font parameter such as height and weight.
     *
     * @param letter    alphabet letter
     * @param parameter Font parameter
     */
    private void parseParameter(char letter, StringBuilder parameter) {
        // A letter with no digits before it is ignored and leaves the fields untouched; a
        // malformed number such as "1.2" for an integer parameter throws NumberFormatException.
        if (parameter.length() == 0) {
            return;
        }
        if ((letter == 'P') || (letter == 'p')) {
            proportional = Integer.parseInt(parameter.toString());
        } else if ((letter == 'H') || (letter == 'h')) {
            pitch = Float.parseFloat(parameter.toString());
        } else if ((letter == 'V') || (letter == 'v')) {
            height = Float.parseFloat(parameter.toString());
        } else if ((letter == 'S') || (letter == 's')) {
            style = Integer.parseInt(parameter.toString());
            updateItalic();
        } else if ((letter == 'B') || (letter == 'b')) {
            weight = Integer.parseInt(parameter.toString());
            // Weights 1 to 7 set bold; any other weight leaves the flag as it was instead of
            // clearing it.
            if ((weight > 0) && (weight < 8)) {
                bold = true;
            }
        } else if ((letter == 'T') || (letter == 't')) {
            typeface = Integer.parseInt(parameter.toString());
        }
    }


    @Override
    public String getPrefix() {
        return prefix;
    }


    /**
     * Styles 1 and 5 set italic; any other style leaves italic as it was.
     */
    private void updateItalic() {
        switch (style) {
            case 1:
            case 0x05:
                italic = true;
                break;
            default:
                break;
        }
    }

    /**
     * Gets the proportional spacing flag.
     *
     * @return the proportional spacing flag
     */
    public int getProportional() {
        return proportional;
    }

    /**
     * Sets the proportional spacing flag.
     *
     * @param proportional the proportional spacing flag
     */
    public void setProportional(int proportional) {
        this.proportional = proportional;
    }

    /**
     * Gets the pitch.
     *
     * @return the pitch; applied only in the range 0.1 to 576.
     */
    public float getPitch() {
        return pitch;
    }

    /**
     * Sets the pitch.
     *
     * @param pitch applied only in the range 0.1 to 576.
     */
    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param height applied only in the range 0.25 to 999.75.
     */
    public void setHeight(float height) {
        this.height = height;
    }

    public int getStyle() {
        return style;
    }


    public void setStyle(int style) {
        this.style = style;
        updateItalic();
    }


    public int getWeight() {
        return weight;
    }

    /**
     * Sets the weight.
     *
     * @param weight applied only in the range -6 to 6.
     */
    public void setWeight(int weight) {
        this.weight = weight;
        if ((weight > 0) && (weight < 8)) {
            bold = true;
        }
    }


    public int getTypeface() {
        return typeface;
    }

    /**
     * Sets the typeface code.
     *
     * @param typeface the typeface code
     */
    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }


    public boolean isItalic() {
        return italic;
    }


    /**
     * Keeps style in step with the flag, 1 for italic and 0 otherwise, so toString writes a
     * matching style value.
     */
    public void setItalic(boolean italic) {
        this.italic = italic;
        if (italic) {
            this.style = 1;
        } else {
            this.style = 0;
        }
    }


    public boolean isBold() {
        return bold;
    }


    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
