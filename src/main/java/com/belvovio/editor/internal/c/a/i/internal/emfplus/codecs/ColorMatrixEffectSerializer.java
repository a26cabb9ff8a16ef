package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusColorMatrixEffect;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Contains methods to serialize EMF+ ColorMatrix object from any stream (i.e. network).
 */
public final class ColorMatrixEffectSerializer
{

    /**
     * Reads the color matrix effect.
     * 
     * @param reader The reader.
     * @return EmfPlusColorMatrixEffect object.
     */
    public static EmfPlusColorMatrixEffect readColorMatrixEffect(BinaryReader2 reader)
    {
        EmfPlusColorMatrixEffect matrixEffect = new EmfPlusColorMatrixEffect();

        // Reads a 5x5 matrix row by row as 25 Int32 values, which is 100 bytes. Entries are kept
        // exactly as readInt32 returns them.
        int[][] valueCollection = new int[5][];

        for (int i = 0; i < 5; i++)
        {
            int[] matrixRow = new int[5];
            for (int j = 0; j < 5; j++)
            {
                matrixRow[j] = reader.readInt32();
            }

            valueCollection[i] = matrixRow;
        }

        matrixEffect.setMatrix(valueCollection);
        return matrixEffect;
    }

    private ColorMatrixEffectSerializer()
    {
    }
}
