/*
 * Copies an element's computed background into a presentation fill format, chosen by the element's
 * fill type. Type 0 only sets the fill type, 1 copies the solid background color, 2 builds a
 * gradient, and 4 loads a picture. Any other value leaves the format untouched. For gradients, the
 * element's stroke type picks code 0 for a linear gradient and codes 1 to 3 for a radial one. Only
 * the first background image is examined, and when its class does not match the code, only the
 * fill type is set. The class is stateless, and all of its work happens in the static applyFill.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.computedstyle.BackgroundReader;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition;
import com.belvovio.editor.htmlcss.css.gradient.ColorStop;
import com.belvovio.editor.htmlcss.css.gradient.LinearGradient;
import com.belvovio.editor.htmlcss.css.gradient.RadialGradient;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.resources.images.IImage;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IFillFormat;
import com.belvovio.editor.internal.presentation.IPPImage;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

import java.util.Iterator;

public class FillConverter
{
    public static void applyFill(IFillFormat fillFormat, SlideElementBase slideElement)
    {
        // The background reader comes from the element's fillInfo, and every case that needs color
        // or image data reads from it.
        BackgroundReader backgroundReader = slideElement.fillInfo.backgroundReader;

        switch (slideElement.getFillType())
        {
            case 0:
                // The element's fill type code goes to the format unchanged, narrowed to byte.
                fillFormat.setFillType((byte) slideElement.getFillType());
                break;

            case 1:
                fillFormat.setFillType((byte) slideElement.getFillType());

                // Each channel is narrowed to byte, which keeps the low 8 bits, so a channel value
                // of 200 is stored as the byte -56.
                ArgbColor argbColor = backgroundReader.getBackgroundColor().Clone();
                fillFormat.getSolidFillColor().setR((byte)argbColor.getR());
                fillFormat.getSolidFillColor().setB((byte)argbColor.getB());
                fillFormat.getSolidFillColor().setG((byte)argbColor.getG());
                break;

            case 2:
                fillFormat.setFillType((byte) slideElement.getFillType());
                // The stroke type is reused as the gradient shape code and passed straight to
                // setGradientShape.
                int shape = slideElement.getStrokeType();
                // A direct cast, so a background image value of another class throws
                // ClassCastException here.
                BackgroundImageProperty background = (BackgroundImageProperty) backgroundReader.getBackgroundImage();

                switch (shape)
                {
                    case 0:
                        // Only the first image is checked; a non-linear first image leaves just
                        // the fill type set.
                        LinearGradient gradient = Operators.as(background.getImages().get_Item(0), LinearGradient.class);
                        if (gradient == null)
                            break;

                        fillFormat.getGradientFormat().setGradientShape((byte) shape);
                        fillFormat.setRotateWithShape((byte) 1);

                        // The CSS angle is shifted by 270 with no wrap-around, so 90 becomes 360
                        // and 180 becomes 450.
                        fillFormat.getGradientFormat().setLinearGradientAngle(gradient.getAngle().getIntegerValue() + 270);

                        for (int i = 0; i < gradient.getCount(); i++)
                        {
                            ColorStop stop = gradient.getStop(i).copy();
                            // Stop positions are divided by 100, so a stop at 25 is added at 0.25;
                            // stops are added in gradient order.
                            fillFormat.getGradientFormat().getGradientStops().add(stop.getStopPosition().getFloatValue() / 100, stop.getColor().toSystemColor());
                        }
                        break;

                    case 1:
                    case 2:
                    case 3:
                        // Codes 1 to 3 all read a radial gradient from the first image and keep
                        // the code as the gradient shape.
                        RadialGradient radial = Operators.as(background.getImages().get_Item(0), RadialGradient.class);
                        if (radial == null)
                            break;

                        fillFormat.getGradientFormat().setGradientShape((byte) shape);
                        fillFormat.setRotateWithShape((byte) 1);

                        for (int i = 0; i < radial.getCount(); i++)
                        {
                            ColorStop stop = radial.getStop(i).copy();
                            fillFormat.getGradientFormat().getGradientStops().add(stop.getStopPosition().getFloatValue() / 100, stop.getColor().toSystemColor());
                        }

                        BackgroundPosition position = radial.getPosition().copy();
                        // The position checks do not exclude each other. Offsets 50/50 set
                        // direction 4, 0/100 set 1, 100/0 set 2, and 100/100 set 3. Any other
                        // position sets no direction unless it is the default.
                        if (position.getHorizontalOffset().getIntegerValue() == 50 && position.getVerticalOffset().getIntegerValue() == 50) //center
                            fillFormat.getGradientFormat().setGradientDirection(4);

                        if (position.getHorizontalOffset().getIntegerValue() == 0 && position.getVerticalOffset().getIntegerValue() == 100) //left-bottom
                            fillFormat.getGradientFormat().setGradientDirection(1);

                        if (position.getHorizontalOffset().getIntegerValue() == 100 && position.getVerticalOffset().getIntegerValue() == 0) //right-top
                            fillFormat.getGradientFormat().setGradientDirection(2);

                        if (position.getHorizontalOffset().getIntegerValue() == 100 && position.getVerticalOffset().getIntegerValue() == 100) //right-bottom
                            fillFormat.getGradientFormat().setGradientDirection(3);

                        // Checked last, so when the position is the default, direction 0 overrides
                        // anything set above.
                        if (position.isDefault())
                            fillFormat.getGradientFormat().setGradientDirection(0);
                        break;
                }
                break;

            case 4:
                fillFormat.setFillType((byte) slideElement.getFillType());
                // The picture fill mode is set before the image lookup, so it stays even when no
                // image is found.
                fillFormat.getPictureFillFormat().setPictureFillMode(1);

                // A background image value of another class yields null here and leaves only the
                // fill type and mode set.
                BackgroundImageProperty property = (BackgroundImageProperty) Operators.as(backgroundReader.getBackgroundImage(), BackgroundImageProperty.class);
                if (property == null)
                    break;

                IImageResource imageResource = null;
                // The loop stops at the first image that is an IImageResource; later images are
                // ignored.
                Iterator<IImage> iterator = property.getImages().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IImage image = iterator.next();
                        imageResource = Operators.as(image, IImageResource.class);
                        if (imageResource != null)
                            break;
                    }
                }
                finally
                {
                    // The finally block disposes the iterator whenever it implements IDisposable,
                    // including after the early break or an exception.
                    if (Operators.is(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
                if (imageResource == null)
                    break;

                // The image bytes are added to the presentation's image collection, and the
                // returned image becomes the picture of the fill.
                IPPImage image = slideElement.getPresentation().getImages().addImage(imageResource.getByteContent());
                fillFormat.getPictureFillFormat().getPicture().setImage(image);
                break;

        }
    }
}
