/*
 * Copies an element's resolved CSS fill onto a presentation fill format. applyFill branches on the
 * element's fill type: 0 sets only the type, 1 sets a solid color, 2 builds a linear or radial
 * gradient from the first background image entry, and 4 embeds the first image resource as a
 * picture fill. Any other fill type changes nothing. Data flows from element.cssStyles.fillStyle
 * into the fill format and, for pictures, into the presentation's image collection.
 */
package com.belvovio.editor.shape.render;

import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.PositionValue;
import com.belvovio.editor.htmlcss.css.gradient.ColorStop;
import com.belvovio.editor.htmlcss.css.gradient.LinearGradient;
import com.belvovio.editor.htmlcss.css.gradient.RadialGradient;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.resources.images.IImage;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.IFillFormat;
import com.belvovio.editor.internal.c.a.s.IPPImage;
import com.belvovio.editor.presentation.shape.ElementBase;
import com.belvovio.editor.shape.format.FillStyle;

import java.util.Iterator;

public class FillFormatter {

    public static void applyFill(IFillFormat fillFormat, ElementBase element) {

        FillStyle fillStyle = element.cssStyles.fillStyle;

        int fillType = element.getFillType();

        switch (fillType) {

            case 0:
                // Every branch passes the element's fill type number straight to setFillType, so
                // both sides use the same numbers.
                fillFormat.setFillType((byte) fillType);
                break;
            case 1:
                fillFormat.setFillType((byte) fillType);
                ArgbColor color = fillStyle.getColor().Clone();
                fillFormat.getSolidFillColor().setColor(color.toSystemColor());
                break;
            case 2: {
                fillFormat.setFillType((byte) fillType);
                // The alternative fill type chooses the gradient: 0 is linear and 1 to 3 are
                // radial. Any other value leaves only the fill type set to 2.
                int altFillType = element.getAltFillType();
                BackgroundImageProperty imageListDeclaration = (BackgroundImageProperty) fillStyle.getBackgroundImage();

                switch (altFillType) {

                    case 0:
                        // Only the first entry of the background-image list is read; when it is
                        // not a LinearGradient the method returns with the fill type already set.
                        LinearGradient gr = Operators.as(imageListDeclaration.getImages().get_Item(0), LinearGradient.class);
                        if (gr == null) {
                            return;
                        }

                        fillFormat.getGradientFormat().setGradientShape((byte) altFillType);
                        fillFormat.setRotateWithShape((byte) 1);

                        // The CSS angle is offset by 270, so an angle of 90 is passed as 360.
                        fillFormat.getGradientFormat().setLinearGradientAngle(270 + gr.getAngle().getIntegerValue());

                        // loop through color stops and create GradientStop
                        for (int no = 0; no < gr.getCount(); no++) {
                            ColorStop s = gr.getStopAt(no).getColorStop();
                            fillFormat.getGradientFormat().getGradientStops().add(s.getPosition().getFloatValue() / 100, s.getColor().toSystemColor());
                        }

                        break;
                    case 1:
                    case 2:
                    case 3: {
                        RadialGradient rg = Operators.as(imageListDeclaration.getImages().get_Item(0), RadialGradient.class);
                        if (rg == null) {
                            return;
                        }

                        // The alternative fill type 1, 2 or 3 is passed unchanged as the gradient
                        // shape.
                        fillFormat.getGradientFormat().setGradientShape((byte) altFillType);
                        fillFormat.setRotateWithShape((byte) 1);

                        // loop through color stops and create GradientStop
                        for (int no = 0; no < rg.getCount(); no++) {
                            ColorStop s = rg.getStopAt(no).getColorStop();
                            fillFormat.getGradientFormat().getGradientStops().add(s.getPosition().getFloatValue() / 100, s.getColor().toSystemColor());
                        }

                        // get position
                        PositionValue position = rg.getCenter().getValue();

                        // The gradient center is mapped to a direction: (50,50) gives 4, (0,100)
                        // gives 1, (100,0) gives 2 and (100,100) gives 3. The comparisons use
                        // integer values, and any other center leaves the direction unset by these
                        // checks.
                        if (position.getX().getIntegerValue() == 50 && position.getY().getIntegerValue() == 50) {
                            fillFormat.getGradientFormat().setGradientDirection(4);
                        }
                        if (position.getX().getIntegerValue() == 0 && position.getY().getIntegerValue() == 100) {
                            fillFormat.getGradientFormat().setGradientDirection(1);
                        }
                        if (position.getX().getIntegerValue() == 100 && position.getY().getIntegerValue() == 0) {
                            fillFormat.getGradientFormat().setGradientDirection(2);
                        }
                        if (position.getX().getIntegerValue() == 100 && position.getY().getIntegerValue() == 100) {
                            fillFormat.getGradientFormat().setGradientDirection(3);
                        }

                        // Because this check comes last, a default center sets direction 0 even
                        // when one of the coordinate checks above also matched.
                        if (position.isDefault()) {
                            fillFormat.getGradientFormat().setGradientDirection(0);
                        }

                        break;
                    }
                }

                break;
            }
            case 4: {
                fillFormat.setFillType((byte) fillType);
                // The picture fill mode is set before the image list is checked, so an early
                // return still leaves fill type 4 and mode 1 in place.
                fillFormat.getPictureFillFormat().setPictureFillMode(1);
                BackgroundImageProperty imageListDeclaration = Operators.as(fillStyle.getBackgroundImage(), BackgroundImageProperty.class);
                if (imageListDeclaration == null) {
                    return;
                }
                IImageResource imageResource = null;
                // The scan stops at the first image that is an IImageResource; the finally block
                // disposes the iterator whenever it implements IDisposable.
                Iterator iterator = imageListDeclaration.getImages().iterator();
                try {
                    while (iterator.hasNext()) {
                        IImage im = (IImage) iterator.next();
                        imageResource = Operators.as(im, IImageResource.class);
                        if (imageResource != null) {
                            break;
                        }
                    }
                } finally {
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }

                }

                if (imageResource == null) {
                    return;
                }
                try {
                    // The content stream is reset so the image is read from its start; any failure
                    // is rethrown as a RuntimeException carrying only the message.
                    imageResource.getByteContent().reset();
                } catch (Exception ex) {
                    throw new RuntimeException(ex.getMessage());
                }


                // The image is added to the presentation's image collection, and the returned
                // image is set as the picture of this fill.
                IPPImage ppImage = element.getPresentation().getImages().addImage(imageResource.getByteContent());

                fillFormat.getPictureFillFormat().getPicture().setImage(ppImage);
                break;
            }
        }
    }
}
