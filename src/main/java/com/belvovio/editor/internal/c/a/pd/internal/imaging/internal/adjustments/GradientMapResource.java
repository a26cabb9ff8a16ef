/*
 * Describes a gradient map adjustment as a descriptor-based resource block. buildItems turns the
 * stops, angle, scale, offset and flags into a list of KeyedResource items, and that list drives
 * both the size reported by getLength and the bytes written by writeContent. getLength caches its
 * result and recomputes it only while the dirty flag is set; the stop, name and offset setters
 * raise that flag. Items added through addExtraItem are appended after the built items on every
 * build. The default state is a white-to-black gradient with opacity going from 100 to 0 over a
 * 4096 interval, at scale 100.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.GradientFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PhaseResourceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TransparencyStopData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.TransparencyStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class GradientMapResource extends ResourceBlock
{
    public static final int DEFAULT_SCALE = 100;
    /**
     * Threshold for treating an offset component as zero when deciding whether to emit the offset
     * item.
     */
    private static final double EPSILON = 0.0001;
    private static final int DEFAULT_MIDPOINT = 50;
    /**
     * Default smoothness interval, and also the location of the second default stop.
     */
    private static final int DEFAULT_INTERVAL = 4096;
    private double interval;
    private int scale;
    private double angle;
    private ColorStop [ ] colorStops;
    private TransparencyStopData [ ] opacityStops;
    /**
     * Forces the next getLength to rebuild the items. It starts true so that the first call
     * computes a size.
     */
    private boolean dirty;
    private String name;
    private PhaseResourceFactory offset;
    /**
     * Size computed by the last rebuild in getLength; it is valid only while dirty is false.
     */
    private int cachedLength;
    private final ObjectList<KeyedResource> extraItems = new ObjectList < KeyedResource > (  ) ;
    public final static int RESOURCE_KEY = 0x4764466C;
    private final Color2 color = new Color2 (  ) ;
    private int colorSpace;
    private boolean reverse;
    private boolean dither;
    private boolean align;

    public GradientMapResource ( )
    {
        dirty = true;
        interval = DEFAULT_INTERVAL;
        scale = DEFAULT_SCALE;
        name = "Gradient\0";
        offset = new PhaseResourceFactory (  ) ;
        colorStops = createDefaultColorStops (  ) ;
        opacityStops = createDefaultOpacityStops (  ) ;
    }

    public final Color2 getColor ( )
    {
        return color.Clone (  );
    }

    public final void setColor ( Color2 value )
    {
        value.CloneTo ( color );
    }

    @Override
    public int getSignature ( )
	 {
		  return 943868237;
	 }

    @Override
    public int getId ( )
	 {
		  return RESOURCE_KEY;
	 }

    @Override
    public int getLength ( )
    {
        if ( dirty )
        {
            ObjectList<KeyedResource> items = buildItems (  ) ;
            // Fixed overhead of 22 bytes comes before the item payloads; for example, two items of
            // 20 and 30 bytes give 72 before alignment.
            int length = 4 + 6 + 8 + 4;
            Iterator iterator = items . iterator (  ) ;
            while ( iterator . hasNext (  ) )
            {
                length += ( ( KeyedResource ) iterator . next (  ) ) . getDataLength (  ) ;
            }
            // The aligned size is cached first, and only then is the flag cleared.
            cachedLength = Alignment . align ( length ) ;
            dirty = false;
        }

        return cachedLength;
    }

    @Override
    public int getVersion8 ( )
	 {
		  return 6;
	 }

    public final double getAngle ( )
    {
        return angle;
    }

    public final void setAngle ( double value )
    {
        // Both bounds are inclusive, so -180 and 180 are accepted.
        if ( value < - 180.0 || value > 180.0 )
        {
            throw new ImageException2 ( "Angle must be in range from -180 to 180" ) ;
        }
        angle = value;
    }

    public final double getOffsetX ( )
    {
        return offset.getX ( );
    }

    public final void setOffsetX ( double value )
    {
        offset.setX ( value );
    }

    public final double getOffsetY ( )
    {
        return offset.getY ( );
    }

    public final void setOffsetY ( double value )
    {
        offset.setY ( value );
    }

    public final int getColorSpace ( )
    {
        return colorSpace;
    }

    public final void setColorSpace ( int value )
    {
        colorSpace = value;
    }

    public final ColorStop [ ] getColorStops ( )
    {
        return colorStops;
    }

    public final void setColorStops ( ColorStop [ ] value )
    {
        colorStops = value;
        dirty = true;
    }

    public final TransparencyStopData [ ] getOpacityStops ( )
    {
        return opacityStops;
    }

    public final void setOpacityStops ( TransparencyStopData [ ] value )
    {
        opacityStops = value;
        dirty = true;
    }

    public final String getName ( )
    {
        return name;
    }

    public final void setName ( String value )
    {
        name = value;
        dirty = true;
    }

    public final double getInterval ( )
    {
        return interval;
    }

    public final void setInterval ( double value )
    {
        // Zero and negative intervals are rejected; any positive value is allowed, including a
        // fractional one.
        if ( value <= 0 )
        {
            throw new ImageException2 ( "Gradient interval can not be less than 0. Default value is 4096" ) ;
        }

        interval = value;
    }

    public final int getScale ( )
    {
        return scale;
    }

    public final void setScale ( int value )
    {
        // Inclusive range from 1 to 1000. The default of 100 is left out of the serialized items.
        if ( value < 1 || value > 1000 )
        {
            throw new ImageException2 ( "Scale must be in range from 1 to 1000." ) ;
        }
        scale = value;
    }

    public final boolean getReverse ( )
    {
        return reverse;
    }

    public final void setReverse ( boolean value )
    {
        reverse = value;
    }

    public final boolean getDither ( )
    {
        return dither;
    }

    public final void setDither ( boolean value )
    {
        dither = value;
    }

    public final boolean getAlign ( )
    {
        return align;
    }

    public final void setAlign ( boolean value )
    {
        align = value;
    }

    public final PhaseResourceFactory getOffset ( )
    {
        return offset;
    }

    public final void setOffset ( PhaseResourceFactory value )
    {
        offset = value;
        dirty = true;
    }

    @Override
    public void writeContent ( StreamContainer2 stream , int index )
    {
        // Writes the inherited block header first. startPosition is taken after it, so the padding
        // at the end is measured over the descriptor content only.
        write ( stream ) ;

        long startPosition = stream . getPosition (  ) ;
        // Descriptor preamble: the integer 16, a UTF-16 name holding a single NUL, a class id of
        // "null", and then the item count.
        stream . write ( ByteConverter2 . toIntBytes ( 16 ) ) ;
        StreamStringUtils . writeUtf16String ( stream , "\0" ) ;
        new ClassId ( "null" ) . write ( stream ) ;

        // The items are rebuilt from the current fields on every write.
        ObjectList < KeyedResource > items = buildItems (  ) ;
        int size = items . size (  ) ;
        stream . write ( ByteConverter2 . toIntBytes ( size ) ) ;
        for ( int i = 0 ; i < size ; i ++ )
        {
            ( ( KeyedResource ) items . get_Item ( i ) ) . writeTo ( stream ) ;
        }

        Alignment . writePadding ( stream , startPosition ) ;
    }

    public final void addExtraItem ( KeyedResource item )
    {
        // Extra items are kept across builds and appended after all generated items, in the order
        // they were added.
        extraItems . addItem ( item ) ;
    }

    public static ColorStop [ ] createDefaultColorStops ( )
    {
        // Two stops with midpoint 50: white at location 0 and black at DEFAULT_INTERVAL.
        return new ColorStop [ ] { GradientStop . create ( Color2 . getWhite (  ) , 0 , DEFAULT_MIDPOINT ) , GradientStop . create ( Color2 . getBlack (  ) , DEFAULT_INTERVAL , DEFAULT_MIDPOINT ) } ;
    }

    public static TransparencyStopData [ ] createDefaultOpacityStops ( )
    {
        // Opacity 100 at location 0, falling to 0 at DEFAULT_INTERVAL, both with midpoint 50.
        return new TransparencyStopData [ ] { new TransparencyStop ( 100.0 , 0 , DEFAULT_MIDPOINT ) , new TransparencyStop ( 0.0 , DEFAULT_INTERVAL , DEFAULT_MIDPOINT ) } ;
    }

    private ObjectList < KeyedResource > buildItems ( )
    {
        // A GradientFill collects the stops, name and interval and produces the single nested
        // gradient descriptor item.
        GradientFill gradient = new GradientFill (  ) ;
        gradient . setStops ( colorStops ) ;
        gradient . setTransparencyStops ( opacityStops ) ;
        gradient . setName ( name ) ;
        gradient . setGradientType ( "CstS" ) ;
        gradient . setSmoothness ( interval ) ;
        ObjectList < KeyedResource > items = new ObjectList < KeyedResource > (  ) ;
        // Reverse and dither are added only when true, so a false flag adds no item and no length.
        if ( reverse )
        {
            items . addItem ( BooleanValue . create ( new ClassId ( "Rvrs" ) , reverse ) ) ;
        }

        if ( dither )
        {
            items . addItem ( BooleanValue . create ( new ClassId ( "Dthr" ) , dither ) ) ;
        }

        // These four items are always present, in this order: type from the color space, align
        // flag, gradient descriptor and angle.
        items . addRange ( new KeyedResource [ ] { new EnumValue ( new ClassId ( "Type" ) , new ClassId ( "GrdT" ) , PsdEffectDescriptors . toStyleKey ( colorSpace ) ) , BooleanValue . create ( new ClassId ( "Algn" ) , align ) , gradient . buildDescriptor (  ) , UnitFloatValue . create ( new ClassId ( "Angl" ) , 591490663 , angle ) } ) ;
        // Scale is emitted only when it differs from 100; for example, 150 adds an item and 100
        // adds none.
        if ( scale != DEFAULT_SCALE )
        {
            UnitFloatValue scaleValue = new UnitFloatValue ( new ClassId ( "Scl " ) ) ;
            scaleValue . setValue ( ( double ) scale ) ;
            items . addItem ( scaleValue ) ;
        }

        // The offset is emitted only when both X and Y exceed EPSILON in magnitude; an offset of
        // (5, 0) is left out because Y is within EPSILON.
        if ( offset != null && ExtendedMath . abs ( offset . getX (  ) ) > EPSILON && ExtendedMath . abs ( offset . getY (  ) ) > EPSILON )
        {
            items . addItem ( offset . copy (  ) ) ;
        }

        // Extra items go last, after all generated ones.
        Iterator iterator = extraItems . iterator (  ) ;
        while ( iterator . hasNext (  ) )
        {
            items . addItem ( ( KeyedResource ) iterator . next (  ) ) ;
        }

        return items;
    }
}
