/*
 * Copies a named gradient definition from the document's gradient table onto a GradientFormat.
 * applyGradient looks the gradient up by id, and the optional shape properties by a second id. It
 * returns without change when the id has no value or is not in the table. Otherwise it sets the
 * gradient shape, adds colour stops, sets the linear angle and scaling, and sets the direction, in
 * that order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.DrawGradient;
import com.belvovio.editor.internal.markup.elements.DrawShapeProperties;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class GradientFormatter
{
    public static void applyGradient(GradientFormat gradientFormat, String gradientId, String gradientShapePropertiesId, SlideStyleIndex oleSlideStyleIndex)
    {
        if (gradientFormat == null)
        {
            throw new ArgumentNullException("gradientFormat");
        }

        if (!StyleValueParser.hasValue(gradientId))
            return;

        if (!oleSlideStyleIndex.getDocument().getGradients().containsKey(gradientId))
            return;

        DrawGradient gradient = (DrawGradient) oleSlideStyleIndex.getDocument().getGradients().get_Item(gradientId);
        // An empty shape-properties id gives null, so the stops use the gradient's own
        // intensities.
        DrawShapeProperties gradientShapeProperties = StringHelper.isNullOrEmpty(gradientShapePropertiesId) ? null : (DrawShapeProperties) oleSlideStyleIndex.getDocument().getShapeProperties().get_Item(gradientShapePropertiesId);
        applyGradientShape(gradient.getStyle(), gradientFormat);
        applyGradientStops(gradient, gradientShapeProperties, gradientFormat);
        // The angle is read in tenths of a degree and measured from 270: 900 becomes |90 - 270| =
        // 180, and a missing angle becomes 270.
        gradientFormat.setLinearGradientAngle(MathHelper.abs((StyleValueParser.parseFloat(gradient.getAngle(), 0f) / 10f) - 270f));
        gradientFormat.setLinearGradientScaled((byte) 1);
        applyGradientDirection(gradient, gradientFormat);
    }

    /**
     * The style code is mapped through GradientLookups.codeToLookupB. An unknown code throws
     * before any stops are added.
     */
    private static void applyGradientShape(int style, GradientFormat gradientFormat)
    {

        if (!GradientLookups.codeToLookupB.containsKey(style))
        {
            // unknown gradient style
            throw new ArgumentOutOfRangeException();
        }
        gradientFormat.setGradientShape(GradientLookups.codeToLookupB.get_Item(style).byteValue());
    }

    private static void applyGradientStops(DrawGradient gradient, DrawShapeProperties gradientShapeProperties, GradientFormat gradientFormat)
    {
        // Border is a percentage, 0 when absent.
        int border = 0;

        if (!StringHelper.isNullOrEmpty(gradient.getBorder()))
            border = StyleValueParser.parsePercent(gradient.getBorder());

        Color2 startColor = StyleValueParser.parseColor(gradient.getStartColor()).copy();
        Color2 endColor = StyleValueParser.parseColor(gradient.getEndColor()).copy();


        String startIntensity = gradient.getStartIntensity();
        String endIntensity = gradient.getEndIntensity();

        // Start and end values in the shape properties replace the gradient's intensities when
        // they have a value.
        if (gradientShapeProperties != null && StyleValueParser.hasValue(gradientShapeProperties.getStart()))
            startIntensity = gradientShapeProperties.getStart();

        if (gradientShapeProperties != null && StyleValueParser.hasValue(gradientShapeProperties.getEnd()))
            endIntensity = gradientShapeProperties.getEnd();

        int startInt = StyleValueParser.parsePercentOrDefault(startIntensity, 100);
        // Only 0 to 99 change the colour; a missing value defaults to 100, and 100 or anything out
        // of range leaves the colour as parsed.
        if (startInt < 100 && startInt >= 0)
        {

            Color2 startColorNew = StyleValueParser.applyIntensity(startColor.copy(), startInt);
            startColorNew.copyTo(startColor);
        }

        int endInt = StyleValueParser.parsePercentOrDefault(endIntensity, 100);
        if (endInt < 100 && endInt >= 0)
        {

            Color2 endColorNew = StyleValueParser.applyIntensity(endColor.copy(), endInt);
            endColorNew.copyTo(endColor);
        }


        // Stops are added to the existing collection. With style 2 and border 20, d is 0.2, giving
        // end colour at 0.1, start at 0.5 and end at 0.9. Otherwise border 20 gives end colour at
        // 0 and start colour at 0.8.
        if (gradient.getStyle() == 2)
        {
            // End color at both borders, start color in the middle.
            float d = ((border) / 100f);
            ((GradientStopCollection) gradientFormat.getGradientStops()).w9(1 / 2f * d, endColor.copy());
            ((GradientStopCollection) gradientFormat.getGradientStops()).w9(0.5f, startColor.copy());
            ((GradientStopCollection) gradientFormat.getGradientStops()).w9(1 - 1 / 2f * d, endColor.copy());
        }
        else
        {
            // End color at the beginning, start color after the border.
            float a = 1 - (border / 100f);
            ((GradientStopCollection) gradientFormat.getGradientStops()).w9(0, endColor.copy());
            ((GradientStopCollection) gradientFormat.getGradientStops()).w9(a, startColor.copy());
        }
    }

    /**
     * Sets the direction from the centre percentages; cx = cy = 100 leaves the direction
     * untouched.
     */
    private static void applyGradientDirection(DrawGradient gradient, GradientFormat gradientFormat)
    {
        int cx = StyleValueParser.parsePercent(gradient.getCx());
        int cy = StyleValueParser.parsePercent(gradient.getCy());

        if (cx == 100 && cy == 100)
            return;

        // Later checks overwrite earlier ones: cx 70 and cy 30 first sets 4, then right-top sets
        // 1. cx 30 and cy 50 match no check, so the direction is unchanged.
        if (cx >= 40 && cy <= 60)
            gradientFormat.setGradientDirection(4);

        //left top
        if (cx < 40 && cy < 50)
            gradientFormat.setGradientDirection(0);

        //left bottom
        if (cx < 40 && cy > 50)
            gradientFormat.setGradientDirection(2);

        //right top
        if (cx > 60 && cy <= 50)
            gradientFormat.setGradientDirection(1);

        //right bottom
        if (cx > 60 && cy >= 50)
            gradientFormat.setGradientDirection(3);
    }
}
