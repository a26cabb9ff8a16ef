/*
 * Static helpers for the jagged arrays used for block data. They allocate two-level arrays,
 * reshape a flat array into a transposed square, gather rows of blocks for one MCU line, slice a
 * column range out of each component's rows, and copy a 2D block into the first plane of a 3D
 * matrix. No state is kept between calls.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegConstants;

public class JpegBufferHelper
{
    /**
     * Every row gets its own zero-filled array of size2 elements. A size1 of 0 gives an empty
     * outer array.
     */
    public static short[][] allocBlocks(int size1, int size2)
    {
        short[][] res = new short[size1][];
        for (int i = 0; i < size1; i++)
        {
            res[i] = new short[size2];
        }
        return res;
    }    

    public static int[][] allocBlocksInt(int size1, int size2)
    {
        int[][] res = new int[size1][];
        for (int i = 0; i < size1; i++)
        {
            res[i] = new int[size2];
        }
        return res;
    }

    /**
     * Only the row arrays are created, and each DataBlock slot stays null.
     */
    public static DataBlock[][] allocBlocksDataBlock(int size1, int size2)
    {
        DataBlock[][] res = new DataBlock[size1][];
        for (int i = 0; i < size1; i++)
        {
            res[i] = new DataBlock[size2];
        }
        return res;
    }

    /**
     * The side is the square root truncated to int, and result[i][j] = data[j*width+i], which
     * transposes the data. With 64 values, result[1][0] = data[1] and result[0][1] = data[8]. With
     * 70 values, the side is 8 and the last 6 values are ignored.
     */
    public static byte[][] blockSquare(byte[] data)
    {
        int width = (int)msMath.sqrt((data.length));           
        byte[][] resultData = new byte[width][];
        for (int i = 0; i < width; i++)
        {
            resultData[i] = new byte[width];
            for (int j = 0; j < width; j++)
            {
                resultData[i][j] = data[j * width + i];
            }
        }
        return resultData;
    }

    /**
     * The byte height is masked with 0xff to read it as unsigned. Rows mcuY through mcuY+height-1
     * must exist. The row arrays are shared with sourceData, not copied.
     */
    public static DataBlock[][] gatherMCULine(DataBlock[][] sourceData, int mcuY, byte mcuSampleHeight)
    {
        DataBlock[][] mcuLineData = new DataBlock[mcuSampleHeight & 0xff][];
        for (int i = 0; i < (mcuSampleHeight & 0xff); ++i)
        {
            mcuLineData[i] = sourceData[mcuY + i];
        }
        return mcuLineData;
    }
    
    /**
     * For each non-null component, copies blocksCount values starting at blockShift*BlockSize from
     * each of the first blocksHeight rows into new arrays. Null components stay null in the
     * result.
     */
    public static short[][][] getSubblock(short[][][] source, int blockShift, int blocksCount, int blocksHeight)
    {
        short[][][] sourceMatrix = new short[source.length][][];
        for (int index = 0; index < source.length; index++)
        {
            short[][] subSource = source[index];
            if (subSource != null)
            {
                short[][] destData = new short[blocksHeight][];
                for (int h = 0; h < blocksHeight; h++)
                {
                    short[] dataFragment = new short[blocksCount];
                    System.arraycopy(subSource[h], blockShift * JpegConstants.BlockSize, dataFragment, 0, blocksCount);
                    destData[h] = dataFragment;
                }
                sourceMatrix[index] = destData;
            }
        }
        return sourceMatrix;
    }

    /**
     * Writes only into plane 0. Source row h goes to index offsetX+h and column w to index
     * offsetY+w, so a 2x2 source at (8,16) fills [0][8][16] through [0][9][17].
     */
    public static void placeData(short[][][] destMatrix, short[][] source, int offsetX, int offsetY)
    {

        for (int h = 0; h < source.length; h++)
        {
            for (int w = 0; w < source[h].length; w++)
            {
                destMatrix[0][offsetX + h][offsetY + w] = source[h][w];
            }
        }
    }

    public static void placeData(int[][][] destMatrix, int[][] source, int offsetX, int offsetY)
    {
        for (int h = 0; h < source.length; h++)
        {
            for (int w = 0; w < source[h].length; w++)
            {
                destMatrix[0][offsetX + h][offsetY + w] = source[h][w];
            }
        }

    }

}
