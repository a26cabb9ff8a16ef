/*
 * Turns the tag set of a TIFF frame into an array of encoded records, one per entry and in the
 * same order. Each entry goes through BlockConverter to become a resource block. That block's
 * data, id and name are then copied into a new RawResource. The class keeps no state and every
 * method is static.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffresources.BlockConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.RawResource;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.pathdata.PathEntry;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;

/**
 * Converts Tiff
 */
public final class FrameConverter
{
    /**
     * Private so the class is used only through its static methods.
     */
    private FrameConverter()
    {
    }
    
     /**
      * Converts TIFF frames.
      * 
      * @param tiffFrame Tiff frame being converted
      * 
      * @return Converted TIFF
      */
    public static EncodedRecord[] convertFrames(TiffFrame2 tiffFrame)
     {
         if (tiffFrame == null)
         {
             throw new ArgumentNullException("tiffFrame");
         }
         
         // The result array is sized from the tag set, so a set of three entries yields records at
         // indexes 0 to 2, and an empty set gives an empty array.
         ObjectList entries = tiffFrame.getTagSet();
         EncodedRecord[] encodedRecords = new EncodedRecord[entries.size()];
         for (int i = 0; i < encodedRecords.length; i++)
         {
             encodedRecords[i] = convertFrame((PathEntry)(entries.get(i)));
         }
         return encodedRecords;
     }
     
     private static EncodedRecord convertFrame(PathEntry entry)
     {
         ResourceBlock block = BlockConverter.toBlock(entry);
         return convertPage(block);
     }
     
     private static EncodedRecord convertPage(ResourceBlock block)
     {
         RawResource record = new RawResource(block.getData());
         record.setBlockId(block.getBlockId());
         record.setName(block.getName());
         return record;            
     }
}
