/*
 * Parses an optional width and height pair. In apply it always turns fixed pitch off. With no
 * parameters it restores an 11.5 point size, pitch 1 and spacing 0. Otherwise it converts each
 * in-range value with PCLCalculator.toPoints: the height goes to the character size and the width
 * goes to the font spacing. The value -32769 marks a size as not given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * Class that represents parsing and execution of the character sizing command
 * (command "SI")
 */
public class CharacterSizeCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "SI";
    private float characterWidth;
    private float characterHeight;

    public CharacterSizeCommand() {
        // -32769 sits just below the accepted range, so a value left at it fails the checks in
        // apply and is skipped by toString.
        characterWidth = -32769.0f;
        characterHeight = -32769.0f;
    }

    @Override
    public int parse(String parameters) {
        if (parameters.length() > COMMAND.length()) {
            StringTokenizer tokenizer = new StringTokenizer(parameters.substring(COMMAND.length()), ", +");
            // Both values are required once anything follows the code; a single value makes the
            // second nextToken throw NoSuchElementException. hasParameters is set only here, so
            // values given only through the setters are not printed by toString and do not stop
            // the defaults in apply.
            characterWidth = Float.parseFloat(tokenizer.nextToken());
            characterHeight = Float.parseFloat(tokenizer.nextToken());
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // disable fixed pitch
        composer.getState().getFontSettings().setFixedPitch(false);

        // Without parameters both sizes keep -32769, so the range checks below fail and these
        // defaults are the final state.
        if (!hasParameters) {
            composer.getState().getCharacterSize().setSize(11.5f, composer.getState().getUnitOfMeasure());                                // set default character size (11.5pt)
            composer.getState().getFontSettings().setPitch(1.0f);                                   // reset pitch
            composer.getState().getFontSettings().setSpacing(0.0f);
        }

        // set pitch adjustment parameter and characters dimensions if they are valid
        if (characterHeight > -32769.0f && characterHeight < 32768.0f) {
            float temp = PCLCalculator.toPoints(characterHeight);
            // set current character height
            composer.getState().getCharacterSize().setSize(temp, composer.getState().getUnitOfMeasure());
        }

        if (characterWidth > -32769.0f && characterWidth < 32768.0f) {
            float temp = PCLCalculator.toPoints(characterWidth);
            composer.getState().getFontSettings().setSpacing(temp);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(COMMAND);

        if (hasParameters) {
            if (characterWidth > -32769.0f) {
                builder.append(characterWidth);
                builder.append(',');
            }
            if (characterHeight > -32769.0f) {
                builder.append(characterHeight);
            }
            // If the width is set but the height is not, the builder ends in a comma, which is
            // removed here: width 0.19 alone prints SI0.19;.
            if (builder.charAt(builder.length() - 1) == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        builder.append(';');

        return builder.toString();
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public float getCharacterWidth() {
        return characterWidth;
    }

    public void setCharacterWidth(float characterWidth) {
        this.characterWidth = characterWidth;
    }

    public float getCharacterHeight() {
        return characterHeight;
    }

    public void setCharacterHeight(float characterHeight) {
        this.characterHeight = characterHeight;
    }
}
