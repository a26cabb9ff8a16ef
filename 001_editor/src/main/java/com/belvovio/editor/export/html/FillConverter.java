/*
 * Converts presentation fill descriptions (no fill, solid color, gradient, pattern and picture)
 * into CSS background declarations, and tags the target element with attributes that record the
 * fill type, gradient shape or pattern style. The public entry convertBackground creates a
 * declaration block and hands the background's fill format to applyFill. applyFill reads the fill
 * type from a fill-format view or an effective-data view of the source and dispatches to the
 * solid, gradient, pattern or picture helpers. Gradient data passes through GradientFormatWrapper
 * and GradientStopWrapper, which flatten the two possible source interfaces into plain fields
 * before buildGradientStops orders the stops for a linear or radial CSS gradient. All methods are
 * static and share no state; each call writes only into the block and element it is given.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.dom.attributes.data.FillAttribute;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssDeclarationList;
import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.gradient.ColorStop;
import com.belvovio.editor.htmlcss.css.gradient.Gradient;
import com.belvovio.editor.htmlcss.css.gradient.LinearGradient;
import com.belvovio.editor.htmlcss.css.gradient.RadialGradient;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Transform;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundRepeat;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundSize;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.images.raster.BmpImage;
import com.belvovio.editor.htmlcss.resources.images.raster.GifImage;
import com.belvovio.editor.htmlcss.resources.images.raster.IconImage;
import com.belvovio.editor.htmlcss.resources.images.raster.JpegImage;
import com.belvovio.editor.htmlcss.resources.images.raster.PngImage;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.htmlcss.resources.images.vector.WmfImage;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IBackground;
import com.belvovio.editor.internal.presentation.IFillFormat;
import com.belvovio.editor.internal.presentation.IFillFormatEffectiveData;
import com.belvovio.editor.internal.presentation.IFillParamSource;
import com.belvovio.editor.internal.presentation.IGradientFormat;
import com.belvovio.editor.internal.presentation.IGradientFormatEffectiveData;
import com.belvovio.editor.internal.presentation.IGradientStop;
import com.belvovio.editor.internal.presentation.IGradientStopEffectiveData;
import com.belvovio.editor.internal.presentation.IPPImage;
import com.belvovio.editor.internal.presentation.IPatternFormat;

import java.util.Iterator;

/**
 * Utility class to convert fill format parameters to CSS
 *
 */
public class FillConverter
{
    /**
     * Converts PPTX fill format object to set of CSS declarations
     */
    public static CssDeclarationBlock convertBackground(IBackground background, ContainerElement targetElement)
    {
        // A null background is rejected with a NullPointerException before any declaration block
        // is created.
        if (background == null)
        {
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        }

        // A fresh block is created on each call, so the result carries only this background's
        // declarations; the target container receives the fill attributes as a side effect of
        // applyFill.
        CssDeclarationBlock cssDeclarations = new CssDeclarationBlock();
        applyFill(background.getFillFormat(), cssDeclarations, targetElement);
        return cssDeclarations;
    }

    /**
     * Converts PPTX generic fill data structure into CSS declarations and other DOM items
     */
    public static void applyFill(IFillParamSource source, CssDeclarationBlock cssDeclarations, HtmlElement targetElement)
    {
        // The source and the declaration block are checked here. The target element is not
        // checked, but applyFill dereferences it unconditionally, so it must also be non-null.
        if (source == null)
        {
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        }
        if (cssDeclarations == null)
        {
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        }

        // A source may implement the editable format interface, the effective-data interface, or
        // both. Each view is null-checked below, and where both exist the format view takes
        // precedence for every value read.
        IFillFormat fmt = Operators.as(source, IFillFormat.class);
        IFillFormatEffectiveData effd = Operators.as(source, IFillFormatEffectiveData.class);

        // First of all check fill type
        byte fillType = 0;
        // If neither view is present, fillType stays 0 and the no-fill branch runs. That branch
        // writes a background with the default color property.
        if (fmt != null)
        {
            fillType = fmt.getFillType();
        }
        else if (effd != null)
        {
            fillType = effd.getFillType();
        }

        // Fill does not rotate with the shape, so the transform is reset

        if (effd != null && !effd.getRotateWithShape())
        {
            // apply "transform: none"
            cssDeclarations.setDeclaration(Transform.NoneValue);
        }

        // Mark the element with the fill type attribute
        targetElement.getAttributes().addItem(
                FillAttribute.fillTypeOf(fillType));

        // By this point "transform: none" has been set, but only when effective data says the fill
        // does not rotate with the shape; a format-only source never gets it. The fill-type
        // attribute is added even for types the switch below ignores.
        BackgroundProperty bp = new BackgroundProperty();
        switch (fillType)
        {
            // Fill type 0 sets the background to the default color property and replaces any
            // existing background declaration through setDeclaration.
            case 0 :
            {
                // No fill
                bp.setColor(BackgroundColorProperty.COLOR.copy());
                cssDeclarations.setDeclaration(bp);
                break;
            }

            // Fill type 1 is a solid fill, read from the format's solid fill color when a format
            // view exists, otherwise from the effective data.
            case 1 :
            {
                Color solidColor = Color.getTransparent();
                if (fmt != null)
                {
                    solidColor = Color.fromJava(fmt.getSolidFillColor().getColor());
                }
                else if (effd != null)
                {
                    solidColor = Color.fromJava(effd.getSolidFillColor());
                }

                // Masking each channel with 0xFF keeps it in 0..255. For example, a signed byte
                // channel of -1 becomes 255 rather than a negative component.
                bp.setColor(
                        BackgroundColorProperty.fromColor(
                                ArgbColor.fromRgba
                                        (
                                                solidColor.getR() & 0xFF,
                                                solidColor.getG() & 0xFF,
                                                solidColor.getB() & 0xFF,
                                                solidColor.getA() & 0xFF
                                        )
                        )
                );
                cssDeclarations.setDeclaration(bp);

                // applySolidColor then writes a second background declaration with the same color
                // through setDeclaration. The block therefore ends with the color-only background
                // from that helper.
                applySolidColor(solidColor, cssDeclarations);
                break;
            }

            // Fill type 2 is a gradient. The gradient source comes from whichever view exists, and
            // the wrapper below reads it through either of its two interfaces.
            case 2 :
            {
                IFillParamSource gsource;
                if (fmt != null)
                {
                    gsource = fmt.getGradientFormat();
                }
                else if (effd != null)
                {
                    gsource = effd.getGradientFormat();
                }
                else
                {
                    // This return can only be reached when neither view exists. Both attribute
                    // additions and the transform step have already run at that point, but no
                    // background is added.
                    return;
                }

                Gradient gradient = convertGradient(new GradientFormatWrapper(gsource), targetElement);
                // A null gradient means the stops were empty or the shape was not 0 to 3. In that
                // case no background declaration is added, although the gradient-shape attribute
                // has already been set on the element.
                if (gradient != null)
                {
                    bp.setImage(new BackgroundImageProperty(gradient));
                    cssDeclarations.addItem(bp);
                }
                break;
            }

            // Fill type 3 is a pattern fill. It is converted only from the format view; an
            // effective-data-only source produces no declaration for this type.
            case 3 :
            {
                if (fmt != null)
                {
                    // Hashed brush conversion
                    applyPattern(fmt.getPatternFormat(), cssDeclarations, targetElement);
                }
                break;
            }

            case 4 :
            {
                // Fill type 4 is a picture fill. If both views are absent the image stays null,
                // and applySlideBackground then returns without adding anything.
                IPPImage image = null;
                if (fmt != null)
                {
                    image = fmt.getPictureFillFormat().getPicture().getImage();
                }
                else if (effd != null)
                {
                    image = effd.getPictureFillFormat().getPicture().getImage();
                }
                FillConverter.applySlideBackground(image, cssDeclarations);
                break;
            }

            // Any other fill type adds no background declaration. Only the fill-type attribute,
            // and possibly the transform reset, remain.
            default :
            {
                break;
            }
        }
    }


    /**
     * Builds a CSS gradient from the wrapped gradient data. Shape 0 gives a linear gradient,
     * shapes 1 to 3 give a radial gradient, and any other shape gives null. The gradient-shape
     * attribute is written to the element first in every case.
     */
    @SuppressWarnings ("unchecked")
    private static Gradient convertGradient(GradientFormatWrapper gfDesc, HtmlElement targetElement)
    {
        targetElement.getAttributes().addItem(FillAttribute.gradientShapeOf(gfDesc.getGradientShape()));

        switch (gfDesc.getGradientShape())
        {
            case 0 :
            {
                // Linear gradient
                float millidegrees = gfDesc.getLinearGradientAngle() - 270;
                // The stored angle is shifted by -270, so an input of 90 becomes -180 and an input
                // of 45 becomes -225. An input of exactly 0 bypasses the shift and is replaced by
                // 90.
                if (msMath.abs(gfDesc.getLinearGradientAngle()) <= 0)
                {
                    millidegrees = 90;
                }

                Angle angle = Angle.create(millidegrees, (byte) 1).copy();
                return createGradient(gfDesc.getGradientStops(), angle);
            }

            // Shapes 1, 2 and 3 share one conversion. Only the gradient direction, not the shape,
            // decides where the radial gradient is centred.
            case 1 :
            case 2 :
            case 3 :
            {
                return createTileFill(gfDesc.getGradientStops(), gfDesc.getGradientDirection());
            }
        }
        // Reached for any shape outside 0 to 3. The caller treats null as "add no background".
        return null;
    }

    /**
     * Maps each supported pattern style to fixed tile parameters. Dot-like styles use radial tiles
     * and line styles use repeating two-color stripes. The style is written as an attribute before
     * the switch, so unsupported styles are still recorded on the element.
     */
    private static void applyPattern(IPatternFormat patternDesc, CssDeclarationBlock cssDeclarations, HtmlElement defaultElement)
    {
        defaultElement.getAttributes().addItem(
                FillAttribute.gradientPatternStyleOf(patternDesc.getPatternStyle()));

        switch (patternDesc.getPatternStyle())
        {
            // The arguments are, in order: dot opaque-until offset, transparent-from offset,
            // target block, tile position offset, and tile size. For example, style 1 draws the
            // fore color out to 5 and is transparent from 20, in an 8 by 8 tile placed at 4,4.
            case 1 :
                FillConverter.applyPatternTile(patternDesc, 5f, 20f, cssDeclarations, 4f, 8f);
                break;

            case 2 :
                FillConverter.applyPatternTile(patternDesc, 10f, 20f, cssDeclarations, 4f, 8f);
                break;

            case 3 :
                FillConverter.applyPatternTile(patternDesc, 20f, 40f, cssDeclarations, 3f, 6f);
                break;

            case 4 :
                FillConverter.applyPatternTile(patternDesc, 25f, 50f, cssDeclarations, 3f, 6f);
                break;

            case 5 :
                FillConverter.applyPatternTile(patternDesc, 30f, 60f, cssDeclarations, 2f, 4f);
                break;

            case 6 :
                FillConverter.applyPatternTile(patternDesc, 40f, 60f, cssDeclarations, 3f, 6f);
                break;

            case 7 :
                FillConverter.applyPatternTile(patternDesc, 50f, 100f, cssDeclarations, 3f, 6f);
                break;

            // Styles 8 to 12 start the dot with a zero first offset, so the fore color fades over
            // the whole span up to 120 to 180 instead of holding solid first.
            case 8 :
                FillConverter.applyPatternTile(patternDesc, 0f, 120f, cssDeclarations, 3f, 6f);
                break;

            case 9 :
                FillConverter.applyPatternTile(patternDesc, 0f, 140f, cssDeclarations, 3f, 6f);
                break;

            case 10 :
                FillConverter.applyPatternTile(patternDesc, 0f, 150f, cssDeclarations, 4f, 8f);
                break;

            case 11 :
                FillConverter.applyPatternTile(patternDesc, 0f, 160f, cssDeclarations, 4f, 8f);
                break;

            case 12 :
                FillConverter.applyPatternTile(patternDesc, 0f, 180f, cssDeclarations, 4f, 8f);
                break;

            // Styles 13 to 16 pass reverse as true, so the stripe takes the back color over a
            // fore-color background. Styles 15 and 16 also size the tile at 4 by 4 and differ only
            // in stripe angle, 45 or -45.
            case 13 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, true, 0f, 0f, false, 0, 1, 2f);
                break;

            case 14 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, true, 0f, 0f, false, 90, 1, 2f);
                break;

            case 15 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, true, 0f, 4f, true, 45, 1, 2f);
                break;

            case 16 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, true, 0f, 4f, true, -45, 1, 2f);
                break;

            // Styles 19 to 22 mirror styles 13 to 16 with reverse false, so the stripe uses the
            // fore color over the back color.
            case 19 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, false, 0f, 0f, false, 0, 1, 2f);
                break;

            case 20 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, false, 0f, 0f, false, 90, 1, 2f);
                break;

            case 21 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, false, 0f, 4f, true, 45, 1, 2f);
                break;

            case 22 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, false, 0f, 4f, true, -45, 1, 2f);
                break;

            // Styles 25 and 26 use a wider phase of 2 and a stripe period of 5; styles 29 and 30
            // narrow the period to 1.5 with a phase of 1.
            case 25 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, false, 0f, 0f, false, 45, 2, 5f);
                break;

            case 26 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, false, 0f, 0f, false, -45, 2, 5f);
                break;

            case 29 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, false, 0f, 0f, false, 90, 1, 1.5f);
                break;

            case 30 :
                FillConverter.applyTwoColorPattern(patternDesc, cssDeclarations, false, 0f, 0f, false, 0, 1, 1.5f);
                break;

            // Every style without a case, including 17, 18, 23, 24, 27, 28 and any above 30, falls
            // back to a plain background color taken from the pattern's back color.
            default :
            {
                // all another (complex) patterns
                // Just set background color in Rgba format
                Color bgColor = Color.fromJava(patternDesc.getBackColor().getColor());
                cssDeclarations.addItem(
                        BackgroundColorProperty.fromColor(
                                ArgbColor.fromRgba
                                        (
                                                bgColor.getR() & 0xFF,
                                                bgColor.getG() & 0xFF,
                                                bgColor.getB() & 0xFF,
                                                bgColor.getA() & 0xFF
                                        )
                        )
                );
                break;
            }
        }
    }

    /**
     * Draws one set of stripes as a linear gradient with hard edges over a solid background color.
     * reverse swaps which pattern color forms the stripe and which forms the background. phase
     * sets where the color change happens, length sets where the last stop sits, and angle sets
     * the stripe direction.
     */
    private static void applyTwoColorPattern(IPatternFormat hatchDesc,
                                             CssDeclarationBlock cssDeclarations,
                                             boolean reverse,
                                             float tile1Offset,
                                             float gradientSize,
                                             boolean useSize,
                                             int angle,
                                             int phase,
                                             double length)
    {
        // With reverse true the stripe uses the back color and the background uses the fore color;
        // with reverse false the roles are swapped.
        Color bgcolor = reverse ? Color.fromJava(hatchDesc.getBackColor().getColor()) : Color.fromJava(hatchDesc.getForeColor().getColor());
        Color fgcolor = reverse ? Color.fromJava(hatchDesc.getForeColor().getColor()) : Color.fromJava(hatchDesc.getBackColor().getColor());

        ArgbColor stripeColor = ArgbColor.fromRgba
                (
                        bgcolor.getR() & 0xFF,
                        bgcolor.getG() & 0xFF,
                        bgcolor.getB() & 0xFF,
                        bgcolor.getA() & 0xFF
                );
        // The transparent color lets the background color show through the half of each stripe
        // period that has no stripe.
        ArgbColor transparentColor = ArgbColor.KnownColors.Transparent.Clone();

        // Keys 1 to 4 fix the stop order independently of their offsets. Two stops share the phase
        // offset, which produces a hard edge. With reverse false, phase 1 and length 2 give:
        // transparent, transparent at 1, stripe at 1, stripe at 2.
        SortedList<Float, ColorStop> stops = new SortedList<Float, ColorStop>();
        stops.addItem(1f, ColorStop.fromColor(reverse ? stripeColor : transparentColor).copy());
        stops.addItem(2f, ColorStop.fromColorStop((reverse ? stripeColor : transparentColor).Clone(), Length.fromValueWithUnit(phase, (byte) 7).Clone()).copy());
        stops.addItem(3f, ColorStop.fromColorStop((reverse ? transparentColor : stripeColor).Clone(), Length.fromValueWithUnit(phase, (byte) 7).Clone()).copy());
        stops.addItem(4f, ColorStop.fromColorStop((reverse ? transparentColor : stripeColor).Clone(), Length.fromValueWithUnit(length, (byte) 7).Clone()).copy());

        // The first argument is true here, whereas createGradient passes false for ordinary
        // gradient fills.
        LinearGradient grad = LinearGradient.createFromColorStops
                (
                        true,
                        Angle.create(angle, (byte) 1),
                        stops
                );
        BackgroundProperty bdecl = new BackgroundProperty();

        bdecl.setImage(new BackgroundImageProperty(grad));
        bdecl.getImage().getImages().addItem(grad);
        // The background color fills whatever the transparent stops leave uncovered, so the two
        // pattern colors appear together.
        bdecl.setColor(
                BackgroundColorProperty.fromColor(
                        ArgbColor.fromRgba
                                (
                                        fgcolor.getR() & 0xFF,
                                        fgcolor.getG() & 0xFF,
                                        fgcolor.getB() & 0xFF,
                                        fgcolor.getA() & 0xFF
                                )
                )
        );
        // A named left-top position is set first so that a position object exists. Its position
        // list is then replaced with the explicit offsets below.
        bdecl.setPosition(BackgroundPosition.fromNameAndValue("left", "top"));
        com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition pos = com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.fromDirections
                (
                        0,
                        Length.fromValueWithUnit(tile1Offset, (byte) 1).Clone(),
                        (byte) 0,
                        Length.fromValueWithUnit(tile1Offset, (byte) 1).Clone()
                ).copy();
        // Both axes receive the same tile1Offset. All current callers pass 0 here.
        bdecl.getPosition().getPositions().set(pos.copy());

        cssDeclarations.addItem(bdecl);

        // When useSize is false, no background-size is set. The declaration has already been added
        // to the block at this point.
        if (!useSize) return;

        // The tile is square, with gradientSize on both axes. Styles 15, 16, 21 and 22 use 4.
        bdecl.setSize(
                BackgroundSize.of
                        (
                                Length.fromValueWithUnit(gradientSize, (byte) 1).Clone(),
                                Length.fromValueWithUnit(gradientSize, (byte) 1).Clone()
                        ).copy()
        );
    }

    /**
     * Draws one pattern dot per square tile as a radial gradient. The fore color is held up to
     * stop1Offset and turns transparent at stop2Offset, over a back-color background. The tile is
     * gradientSize square and positioned at tile1Offset on both axes.
     */
    private static void applyPatternTile(IPatternFormat hatchDesc, float stop1Offset, float stop2Offset, CssDeclarationBlock cssDeclarations, float tile1Offset, float gradientSize)
    {
        Color foreColor = Color.fromJava(hatchDesc.getForeColor().getColor());
        Color backColor = Color.fromJava(hatchDesc.getBackColor().getColor());
        ArgbColor dotColor = ArgbColor.fromRgba
                (
                        foreColor.getR() & 0xFF,
                        foreColor.getG() & 0xFF,
                        foreColor.getB() & 0xFF,
                        foreColor.getA() & 0xFF
                );

        // Both stop offsets use the same length unit as the gradient stops built in
        // buildGradientStops.
        ColorStop stop1 = ColorStop.fromColorStop(dotColor, Length.fromValueWithUnit(stop1Offset, (byte) 15).Clone()).copy();
        ColorStop stop2 = ColorStop.fromColorStop(ArgbColor.KnownColors.Transparent.Clone(), Length.fromValueWithUnit(stop2Offset, (byte) 15).Clone()).copy();

        // Only two stops are used. Between them the gradient blends from the dot color to
        // transparent, so a larger gap gives a softer dot edge.
        RadialGradient rg = RadialGradient.create
                (
                        false,
                        (byte) 0,
                        stop1.copy(),
                        stop2.copy()
                );
        BackgroundProperty bdecl = new BackgroundProperty();

        bdecl.setImage(new BackgroundImageProperty(rg));
        bdecl.getImage().getImages().addItem(rg);
        bdecl.setSize
                (
                        BackgroundSize.of
                                (
                                        Length.fromValueWithUnit(gradientSize, (byte) 1).Clone(),
                                        Length.fromValueWithUnit(gradientSize, (byte) 1).Clone()
                                ).copy()
                );
        // The back color shows wherever the radial dot has become transparent.
        bdecl.setColor(BackgroundColorProperty.fromColor(ArgbColor.fromRgba(backColor.getR() & 0xFF, backColor.getG() & 0xFF, backColor.getB() & 0xFF, backColor.getA() & 0xFF)));
        bdecl.setPosition(BackgroundPosition.fromNameAndValue("left", "top"));
        // The position is built the same way as in applyTwoColorPattern: a named left-top value
        // whose position list is then replaced with equal offsets on both axes.
        com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition pos = com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.fromDirections
                (
                        0,
                        Length.fromValueWithUnit(tile1Offset, (byte) 1).Clone(),
                        (byte) 0,
                        Length.fromValueWithUnit(tile1Offset, (byte) 1).Clone()
                ).copy();
        bdecl.getPosition().getPositions().set(pos.copy());

        cssDeclarations.addItem(bdecl);
    }

    /**
     * Returns null when there are no stops, so an empty gradient never becomes a CSS image.
     * Otherwise the stops keep the order produced by buildGradientStops.
     */
    private static LinearGradient createGradient(Iterable gradientStops, Angle orientation)
    {
        SortedList<Float, ColorStop> cstops = buildGradientStops(gradientStops);

        if (cstops.size() == 0)
        {
            return null;
        }
        return LinearGradient.createFromColorStops(false, orientation, cstops);
    }

    /**
     * Builds a radial gradient from the stops, or returns null when there are none. The gradient
     * direction selects the centre: 1 gives 0,100; 2 gives 100,0; 3 gives 100,100; 4 gives 50,50.
     * Any other value uses the default position.
     */
    private static RadialGradient createTileFill(Iterable gradientStops, int gradientDirection)
    {
        SortedList<Float, ColorStop> cstops = buildGradientStops(gradientStops);
        if (cstops.size() == 0)
        {
            return null;
        }

        RadialGradient gradient = RadialGradient.createFromColorStops(false, (byte) 0, cstops);
        // The extent keyword is set before the switch, so it applies whatever the direction is.
        gradient.setExtentKeyword((byte) 3);

        switch (gradientDirection)
        {
            case 1 :
            {
                gradient.setPosition(
                        com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.fromDirections(
                                0,
                                Length.fromValueWithUnit(0, (byte) 15).Clone(),
                                (byte) 0,
                                Length.fromValueWithUnit(100, (byte) 15).Clone()
                        ).copy());
                break;
            }

            case 2 :
            {
                gradient.setPosition(
                        com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.fromDirections(
                                0,
                                Length.fromValueWithUnit(100, (byte) 15).Clone(),
                                (byte) 0,
                                Length.fromValueWithUnit(0, (byte) 15).Clone()
                        ).copy());
                break;
            }

            case 3 :
            {
                gradient.setPosition(com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.fromDirections(
                        0,
                        Length.fromValueWithUnit(100, (byte) 15).Clone(),
                        (byte) 0,
                        Length.fromValueWithUnit(100, (byte) 15).Clone()
                ).copy());
                break;
            }

            case 4 :
            {
                gradient.setPosition(com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.fromDirections(
                        0,
                        Length.fromValueWithUnit(50, (byte) 15).Clone(),
                        (byte) 0,
                        Length.fromValueWithUnit(50, (byte) 15).Clone()
                ).copy());
                break;
            }

            default :
            {
                gradient.setPosition(com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.defaultPosition.copy());
                break;
            }
        }

        return gradient;
    }

    /**
     * Converts each source stop into a color stop whose offset is the position times 100; for
     * example, position 0.25 gives an offset of 25. The stops are keyed by their original position
     * so the list stays ordered by position.
     */
    private static SortedList<Float, ColorStop> buildGradientStops(Iterable gradientStops)
    {
        SortedList<Float, ColorStop> cstops = new SortedList<Float, ColorStop>();
        for (Iterator i = gradientStops.iterator(); i.hasNext();)
        {
            Object stop = i.next();
            GradientStopWrapper stopDesc = new GradientStopWrapper(stop);
            Color cl = stopDesc.getColor();
            // Each stop is read through GradientStopWrapper, which accepts either stop interface.
            // An object that is neither yields a stop at position 0 with a default color.
            ColorStop cstop = ColorStop.fromColorStop(
                    ArgbColor.fromRgba(cl.getR() & 0xFF, cl.getG() & 0xFF, cl.getB() & 0xFF, cl.getA() & 0xFF),
                    Length.fromValueWithUnit(stopDesc.getPosition() * 100.0f, (byte) 15));

            // Duplicate positions are appended after the last key
            if (cstops.containsKey(stopDesc.getPosition()))
            {
                // A repeated position is stored under the current largest key plus 1, which can
                // never collide. For example, positions 0, 0.5 and 0.5 get keys 0, 0.5 and 1.5,
                // while both 0.5 stops keep an offset of 50.
                cstops.addItem(cstops.getKeys().get_Item(cstops.getKeys().size() - 1) + 1, cstop.copy());
            }
            else
            {
                cstops.addItem(stopDesc.getPosition(), cstop);
            }
        }
        return cstops;
    }

    /**
     * Turns a picture fill into a single background that is centred, covers the box and does not
     * repeat. A null image, or an image type createImageResource cannot handle, adds nothing.
     */
    private static void applySlideBackground(IPPImage backImage, CssDeclarationList cssDeclarations)
    {
        if (backImage == null)
            return;

        RasterImageResourceBase imgres = createImageResource(backImage, "slideBackground");
        if (imgres == null)
            return;

        BackgroundImageProperty image = new BackgroundImageProperty(imgres);
        BackgroundProperty bckgProperty = new BackgroundProperty(
                image,
                BackgroundPosition.fromNameAndValue("center", "center"),
                BackgroundSize.COVER.copy(),
                BackgroundRepeat.NO_REPEAT.copy(),
                BackgroundColorProperty.COLOR.copy()
        );

        // setDeclaration replaces an existing background declaration rather than adding a second
        // one.
        cssDeclarations.setDeclaration(bckgProperty);
    }

    /**
     * Writes a color-only background through setDeclaration, so it replaces the background set
     * just before it in the solid-fill branch.
     */
    private static void applySolidColor(Color color, CssDeclarationList cssDeclarations)
    {
        // Set solid color
        BackgroundProperty bcgStyleDeclaration = new BackgroundProperty();
        bcgStyleDeclaration.setColor(BackgroundColorProperty.fromColor(ArgbColor.fromRgba
                (
                        color.getR() & 0xFF,
                        color.getG() & 0xFF,
                        color.getB() & 0xFF,
                        color.getA() & 0xFF
                ))
        );
        cssDeclarations.setDeclaration(bcgStyleDeclaration);
    }

    /**
     * Creates an image resource from a presentation image. WMF images are
     * converted to PNG; unsupported image types give null.
     */
    public static RasterImageResourceBase createImageResource(IPPImage imgd, String imageName)
    {
        // A null or empty name is replaced by a new GUID string. This happens before the
        // null-image check.
        if (StringExtensions.isNullOrEmpty(imageName))
        {
            imageName = Guid2.newGuid().toString();
        }

        if (imgd == null)
            return null;

        // The image type comes from the MIME content type, and the raw bytes are Base64-encoded
        // once. That encoding is reused by every branch below.
        ImageType imageType = ImageType.parseFromMime(imgd.getContentType()).Clone();
        String base64 = Convert2.toBase64String(imgd.getBinaryData());

        // JPEG, PNG, BMP, GIF and icon images are wrapped directly around the Base64 data, with no
        // conversion.
        if (ImageType.op_Equality(imageType, ImageType.getJpeg()))
        {
            return new JpegImage(imageName, base64);
        }

        if (ImageType.op_Equality(imageType, ImageType.getPng()))
        {
            return new PngImage(imageName, base64);
        }

        if (ImageType.op_Equality(imageType, ImageType.getBmp()))
        {
            return new BmpImage(imageName, base64);
        }

        if (ImageType.op_Equality(imageType, ImageType.getGif()))
        {
            return new GifImage(imageName, base64);
        }

        if (ImageType.op_Equality(imageType, ImageType.getIcon()))
        {
            return new IconImage(imageName, base64);
        }

        // Any type that is not WMF returns null here. Callers such as applySlideBackground treat
        // null as "no image".
        if (ImageType.op_Inequality(imageType, ImageType.getWmf()))
        {
            // Other image types are not supported
            return null;
        }

        // WMF images are converted into PNG

        WmfImage wmfImage = new WmfImage(imageName, base64);
        // The WMF branch renders the image's system bitmap into an in-memory PNG stream.
        Stream ms = new MemoryStream();
        Bitmap bmpImage = Bitmap.fromJava(imgd.getSystemImage());
        bmpImage.save(ms, ImageFormat.getPng());

        // The stream is rewound before saveToPng writes to it, and rewound again so that the
        // PngImage constructor reads from the first byte.
        ms.setPosition(0);
        wmfImage.saveToPng(ms.toOutputStream());
        ms.setPosition(0);

        return new PngImage(imageName, ms);
    }


    /**
     * Holds the gradient shape, angle, direction and stops read from either gradient interface, so
     * that convertGradient reads one set of fields. If the source matches neither interface, the
     * fields keep their defaults: shape 0, angle 0, direction 0 and null stops.
     */
    private static class GradientFormatWrapper
    {
        private int gradientShape;
        // Angle in degrees
        private float linearGradientAngle;
        private Iterable
                gradientStops;
        private int gradientDirection;

        public GradientFormatWrapper(IFillParamSource gfFmt)
        {
            // The format interface is tried first; the effective-data interface is used only when
            // the format cast fails.
            IGradientFormat fmt = Operators.as(gfFmt, IGradientFormat.class);
            if (fmt != null)
            {
                loadFromFormat(fmt);
            }
            else if (Operators.is(gfFmt, IGradientFormatEffectiveData.class))
            {
                loadFromEffectiveData((IGradientFormatEffectiveData) gfFmt);
            }
        }

        /**
         * loadFromFormat and loadFromEffectiveData copy the same four values through the private
         * setters; they differ only in the interface they read from.
         */
        private void loadFromFormat(IGradientFormat gfFmt)
        {
            setGradientShape(gfFmt.getGradientShape());
            setLinearGradientAngle(gfFmt.getLinearGradientAngle());
            setGradientDirection(gfFmt.getGradientDirection());
            setGradientStops(gfFmt.getGradientStops());
        }

        private void loadFromEffectiveData(IGradientFormatEffectiveData gfFmt)
        {
            setGradientShape(gfFmt.getGradientShape());
            setLinearGradientAngle(gfFmt.getLinearGradientAngle());
            setGradientDirection(gfFmt.getGradientDirection());
            setGradientStops(gfFmt.getGradientStops());
        }

        public final int getGradientShape()
        {
            return gradientShape;
        }

        private void setGradientShape(int value)
        {
            gradientShape = value;
        }

        public final float getLinearGradientAngle()
        {
            return linearGradientAngle;
        }

        private void setLinearGradientAngle(float value)
        {
            linearGradientAngle = value;
        }

        public final Iterable getGradientStops()
        {
            return
                    gradientStops;
        }

        private void setGradientStops(Iterable value)
        {
            gradientStops = value;
        }

        public final int getGradientDirection()
        {
            return gradientDirection;
        }

        private void setGradientDirection(int value)
        {
            gradientDirection = value;
        }
    }

    /**
     * Holds a single gradient stop's position and color, read from either stop interface.
     * buildGradientStops uses the same code path for both interfaces.
     */
    private static class GradientStopWrapper
    {
        private float position;

        final float getPosition()
        {
            return position;
        }

        private void setPosition(float value)
        {
            position = value;
        }

        private Color color;

        final Color getColor()
        {
            return color.Clone();
        }

        private void setColor(Color value)
        {
            color = value.Clone();
        }

        public GradientStopWrapper(Object gsFmt)
        {
            // The color is initialised before loading, so getColor has a value to clone even when
            // the source matches neither stop interface. In that case the position stays 0.
            this.color = new Color();

            // The editable stop interface wins over effective data. Its color is read through
            // getColor().getColor(), while effective data supplies the color directly.
            IGradientStop gs = Operators.as(gsFmt, IGradientStop.class);
            if (gs != null)
            {
                loadFromStop(gs);
            }
            else if (Operators.is(gsFmt, IGradientStopEffectiveData.class))
            {
                loadFromStopData((IGradientStopEffectiveData) gsFmt);
            }
        }

        private void loadFromStop(IGradientStop gs)
        {
            setPosition(gs.getPosition());
            setColor(Color.fromJava(gs.getColor().getColor()));
        }

        private void loadFromStopData(IGradientStopEffectiveData gs)
        {
            setPosition(gs.getPosition());
            setColor(Color.fromJava(gs.getColor()));
        }
    }
}
