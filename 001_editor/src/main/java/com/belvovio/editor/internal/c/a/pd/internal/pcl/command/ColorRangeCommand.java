/*
 * Reads up to six numbers after "CR" and, in apply, writes each one to the matching slot of the
 * state's color range. Any slot left unset or out of range gets a default instead: 0 for the
 * first, third and fifth slots and 255 for the second, fourth and sixth. -32769 marks a slot as
 * not given, and toString prints only the slots that differ from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * Class that represents parsing and execution of the color range command
 * (command "CR")
 */
public class ColorRangeCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "CR";
    /**
     * The six fields are package-private and each starts at -32769, meaning the value was not
     * given.
     */
    float first;
    float second;
    float third;
    float fourth;
    float fifth;
    float sixth;

    public ColorRangeCommand() {
        first = -32769.0f;
        second = -32769.0f;
        third = -32769.0f;
        fourth = -32769.0f;
        fifth = -32769.0f;
        sixth = -32769.0f;
    }

    @Override
    public int parse(String parameters) {

        if (parameters.length() > COMMAND.length()) {
            // Only comma and space separate values here. Unlike the other tokenizing commands in
            // this package, plus is not a separator, so "+5" reaches parseFloat and reads as 5.
            StringTokenizer tokenizer = new StringTokenizer(parameters.substring(COMMAND.length()), ", ");

            // read all specified parameteres one by one
            if (tokenizer.hasMoreTokens()) {
                // Slots fill in order and stop when the tokens run out, and values after the sixth
                // are ignored: "CR0,100" sets first to 0 and second to 100 and leaves the other
                // four unset.
                first = Float.parseFloat(tokenizer.nextToken());
            }

            if (tokenizer.hasMoreTokens()) {
                second = Float.parseFloat(tokenizer.nextToken());
            }


            if (tokenizer.hasMoreTokens()) {
                third = Float.parseFloat(tokenizer.nextToken());
            }

            if (tokenizer.hasMoreTokens()) {
                fourth = Float.parseFloat(tokenizer.nextToken());
            }

            if (tokenizer.hasMoreTokens()) {
                fifth = Float.parseFloat(tokenizer.nextToken());
            }

            if (tokenizer.hasMoreTokens()) {
                sixth = Float.parseFloat(tokenizer.nextToken());
            }
        }

        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {

        // save parameters if they are valid
        if (first > -32769.0f && first < 32769.0f) {
            composer.getState().getColorRange().setFirst(first);
        } else {
            composer.getState().getColorRange().setFirst(0.0f);
        }

        if (second > -32769.0f && second < 32769.0f) {
            composer.getState().getColorRange().setSecond(second);
        } else {
            composer.getState().getColorRange().setSecond(255.0f);
        }

        if (third > -32769.0f && third < 32769.0f) {
            composer.getState().getColorRange().setThird(third);
        } else {
            composer.getState().getColorRange().setThird(0.0f);
        }

        if (fourth > -32769.0f && fourth < 32769.0f) {
            composer.getState().getColorRange().setFourth(fourth);
        } else {
            composer.getState().getColorRange().setFourth(255.0f);
        }

        if (fifth > -32769.0f && fifth < 32769.0f) {
            composer.getState().getColorRange().setFifth(fifth);
        } else {
            composer.getState().getColorRange().setFifth(0.0f);
        }

        if (sixth > -32769.0f && sixth < 32769.0f) {
            composer.getState().getColorRange().setSixth(sixth);
        } else {
            composer.getState().getColorRange().setSixth(255.0f);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(COMMAND);


        // output valid parameters if they were specified
        if (first > -32769.0f) {
            builder.append(first);
        }

        if (second > -32769.0f) {
            builder.append(',');
            builder.append(second);
        }

        if (third > -32769.0f) {
            builder.append(',');
            builder.append(third);
        }

        if (fourth > -32769.0f) {
            builder.append(',');
            builder.append(fourth);
        }

        if (fifth > -32769.0f) {
            builder.append(',');
            builder.append(fifth);
        }

        if (sixth > -32769.0f) {
            builder.append(',');
            builder.append(sixth);
        }

        builder.append(';');

        return builder.toString();
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public float getFirst() {
        return first;
    }

    public void setFirst(float first) {
        this.first = first;
    }

    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public float getThird() {
        return third;
    }

    public void setThird(float third) {
        this.third = third;
    }

    public float getFourth() {
        return fourth;
    }

    public void setFourth(float fourth) {
        this.fourth = fourth;
    }

    public float getFifth() {
        return fifth;
    }

    public void setFifth(float fifth) {
        this.fifth = fifth;
    }

    public float getSixth() {
        return sixth;
    }

    public void setSixth(float sixth) {
        this.sixth = sixth;
    }
}
