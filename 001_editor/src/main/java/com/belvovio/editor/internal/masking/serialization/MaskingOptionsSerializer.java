/*
 * Encodes a MaskingOptions or one of its two graph-cut subclasses as one flat binary record, and
 * decodes it back into the most specific class that the record describes. serialize writes the
 * fields common to every MaskingOptions, then one flag per subclass level, each followed by that
 * level's own fields, and it stops at the first level the object does not reach. deserialize reads
 * the same prefix and returns as soon as a level flag is false. The stream carries no field names,
 * so both methods must list the fields in the same order and with the same types.
 */
package com.belvovio.editor.internal.masking.serialization;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.masking.options.AssumedObjectData;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingGraphCutOptions;
import com.belvovio.editor.internal.c.a.i.masking.options.GraphCutMaskingOptions;
import com.belvovio.editor.internal.c.a.i.masking.options.IMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.ManualMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class MaskingOptionsSerializer implements Serializer
{
    @Override
    public final void serialize(Object obj, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter binaryWriter)
    {
        binaryWriter.writeBoolean(obj != null);
        if (obj == null)
            return;
        
        MaskingOptions maskingOptions = (MaskingOptions)obj;
        // The method int comes right after the presence flag and before the args flag.
        binaryWriter.writeInt(maskingOptions.getMethod());
        // The flag tells the reader which args type follows: false for manual, true for auto
        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(maskingOptions.getArgs(), ManualMaskingArgs.class))
        {
            binaryWriter.writeBoolean(false);
            // Any args that is not a ManualMaskingArgs is written under the AutoMaskingArgs type,
            // so the reader only ever has these two cases to choose from.
            ObjectSerializer.writeObject(maskingOptions.getArgs(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(ManualMaskingArgs.class), binaryWriter);
        }
        else
        {
            binaryWriter.writeBoolean(true);
            ObjectSerializer.writeObject(maskingOptions.getArgs(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(AutoMaskingArgs.class), binaryWriter);
        }
        // The area, decompose flag and replacement colour are common to every level, so they come
        // before the first subclass flag.
        ObjectSerializer.writeObject(maskingOptions.getMaskingArea(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle.class), binaryWriter);
        binaryWriter.writeBoolean(maskingOptions.getDecompose());
        ObjectSerializer.writeObject(maskingOptions.getBackgroundReplacementColor(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Color.class), binaryWriter);

        // Each further flag marks whether the options are of the next, more specific subclass
        if (!com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(maskingOptions, GraphCutMaskingOptions.class))
        {
            // A plain MaskingOptions ends here, so its whole record is true, method, args flag,
            // args, area, decompose, colour, false.
            binaryWriter.writeBoolean(false);
            return;
        }
        binaryWriter.writeBoolean(true);

        GraphCutMaskingOptions gcOptions = (GraphCutMaskingOptions)maskingOptions;
        // The feathering radius is the only field at this level, written between the two level
        // flags.
        binaryWriter.writeInt(gcOptions.getFeatheringRadius());

        if (!com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(maskingOptions, AutoMaskingGraphCutOptions.class))
        {
            binaryWriter.writeBoolean(false);
            return;
        }
        binaryWriter.writeBoolean(true);

        AutoMaskingGraphCutOptions agcOptions = (AutoMaskingGraphCutOptions)maskingOptions;
        // After the second true flag come three arrays in this order: foreground strokes,
        // background strokes, objects rectangles; the three array reads in deserialize follow the
        // same order.
        ObjectSerializer.writeObject(agcOptions.getDefaultForegroundStrokes(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Point[].class), binaryWriter);
        ObjectSerializer.writeObject(agcOptions.getDefaultBackgroundStrokes(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Point[].class), binaryWriter);
        ObjectSerializer.writeObject(agcOptions.getDefaultObjectsRectangles(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle[].class), binaryWriter);

		// The list from a() is written only when it is non-null, behind its own flag and converted
		// to an AssumedObjectData array first, so a null list comes back as null rather than as an
		// empty list.
		if(agcOptions.a() != null)
		{
			binaryWriter.writeBoolean(true);
			ObjectSerializer.writeObject(agcOptions.a().toArray(new AssumedObjectData[0]), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(AssumedObjectData[].class), binaryWriter);
		}
		else
		{
			binaryWriter.writeBoolean(false);
		}
        
        // The last three items are a boolean, the rectangle from b() and the boolean from c(), and
        // deserialize reads them in this order as its final values.
        binaryWriter.writeBoolean(agcOptions.getCalculateDefaultStrokes());
        ObjectSerializer.writeObject(agcOptions.b(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle.class), binaryWriter);
        binaryWriter.writeBoolean(agcOptions.c());
    }

    @Override
    public final Object deserialize(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 binaryReader)
    {
        // A false presence flag means serialize was given null and wrote nothing else.
        if (!binaryReader.readBoolean())
            return null;

        int method = binaryReader.readInt();
        // The args flag is read inside the argument expression, before readObject runs, so it
        // comes from the position right after method. True selects AutoMaskingArgs and false
        // selects ManualMaskingArgs, which mirrors the branch taken in serialize.
        IMaskingArgs args = (IMaskingArgs)ObjectSerializer.readObject(binaryReader.readBoolean() ?
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(AutoMaskingArgs.class) :
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(ManualMaskingArgs.class), binaryReader);
        Rectangle maskingArea = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castValue(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle.class), binaryReader), Rectangle.class);
        boolean decompose = binaryReader.readBoolean();
        Color backgroundReplacementColor = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castValue(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Color.class), binaryReader), Color.class);

        // A false first level flag means a plain MaskingOptions, so the common fields are set on a
        // new instance and nothing more is read.
        if (!binaryReader.readBoolean())
        {
            MaskingOptions maskingOptions = new MaskingOptions();
            maskingOptions.setMethod(method);
            maskingOptions.setArgs(args);
            maskingOptions.setMaskingArea(maskingArea);
            maskingOptions.setDecompose(decompose);
            maskingOptions.setBackgroundReplacementColor(backgroundReplacementColor);
            return maskingOptions;
        }

        // The radius is read only after the first level flag turns out true, which matches where
        // serialize placed it.
        int radius = binaryReader.readInt();

        // For example, a GraphCutMaskingOptions record ends with true, radius, false, so this
        // branch returns it with the five common fields plus the radius.
        if (!binaryReader.readBoolean())
        {
            GraphCutMaskingOptions graphCutMaskingOptions = new GraphCutMaskingOptions();
            graphCutMaskingOptions.setMethod(method);
            graphCutMaskingOptions.setArgs(args);
            graphCutMaskingOptions.setMaskingArea(maskingArea);
            graphCutMaskingOptions.setDecompose(decompose);
            graphCutMaskingOptions.setBackgroundReplacementColor(backgroundReplacementColor);
            graphCutMaskingOptions.setFeatheringRadius(radius);
            return graphCutMaskingOptions;
        }
        
        Point[] defaultForegroundStrokes = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castArray(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Point[].class), binaryReader), Point[].class);
        Point[] defaultBackgroundStrokes = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castArray(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Point[].class), binaryReader), Point[].class);
        Rectangle[] defaultObjectsRectangles = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castArray(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle[].class), binaryReader), Rectangle[].class);

		// The list stays null unless the flag written in serialize is true; when it is, the array
		// read next is copied into a new list with addRange.
		List<AssumedObjectData> assumedObjects = null;		
		if(binaryReader.readBoolean())
		{
			assumedObjects = new List<AssumedObjectData>();
			assumedObjects.addRange(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castArray(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(AssumedObjectData[].class), binaryReader), AssumedObjectData[].class));
		}

        boolean calculateDefaultStrokes = binaryReader.readBoolean();
        Rectangle orphanedArea = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castValue(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle.class), binaryReader), Rectangle.class);
        boolean strictRectSelection = binaryReader.readBoolean();
        
        // From here on, every value read so far is applied to the new instance.
        AutoMaskingGraphCutOptions agcMaskingOptions = new AutoMaskingGraphCutOptions();
        agcMaskingOptions.setMethod(method);
        agcMaskingOptions.setArgs(args);
        agcMaskingOptions.setMaskingArea(maskingArea);
        agcMaskingOptions.setDecompose(decompose);
        agcMaskingOptions.setBackgroundReplacementColor(backgroundReplacementColor);
        agcMaskingOptions.setFeatheringRadius(radius);
        // The values given to a and b here must line up with the getters serialize used for the
        // same stream positions, since only the order ties them together.
        agcMaskingOptions.a(defaultForegroundStrokes);
        agcMaskingOptions.b(defaultBackgroundStrokes);
        agcMaskingOptions.a(defaultObjectsRectangles);
        agcMaskingOptions.a(assumedObjects);
        agcMaskingOptions.setCalculateDefaultStrokes(calculateDefaultStrokes);
        agcMaskingOptions.a(orphanedArea);
        agcMaskingOptions.a(strictRectSelection);

        return agcMaskingOptions;
    }
}
