/*
 * Stores a text segment's data as the primary data of an OfficeArtBlipJpegBase blip inside an
 * alternate-text record. The header takes the data length and the segment's width and height
 * converted with pointsToTwentieths. The trailer carries a blip store entry that wraps the blip,
 * and a property list of five blip-id entries is added before the trailer's child flags are set.
 * Every other value is a fixed constant, so segments with equal data and bounds yield records that
 * differ in no field set here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.document2.TextSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipFlags;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreEntry;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreFileBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtAlternateTextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtBlipIdRecord;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtBlipJpegBase;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtChildRecord;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtClientAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtFoptRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PackedEntry;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

public class RecordBuilder {
    public OfficeArtAlternateTextRecord buildRecord(TextSegment2 textSegment2) {
        OfficeArtAlternateTextRecord record = new OfficeArtAlternateTextRecord();
        record.getHeader().setRecordType((short) 68);
        // The record length is the byte length of the segment data, and the delay offset below
        // adds 25 to that same length; e.g. 1200 bytes of data give a record length of 1200 and a
        // delay offset of 1225.
        record.getHeader().setRecordLength(textSegment2.getData().length);
        record.getHeader().getRecordOptions().setRecordInstance((short) 100);
        // All four edge entries of the bounds are zero-filled PackedEntry values; only width,
        // height and the two scales carry data.
        record.getHeader().getBounds().setLeftEdge(new PackedEntry((short) 0, (short) 0, (short) 0, (byte) 0, (boolean) false, (boolean) false));
        record.getHeader().getBounds().setTopEdge(new PackedEntry((short) 0, (short) 0, (short) 0, (byte) 0, (boolean) false, (boolean) false));
        record.getHeader().getBounds().setRightEdge(new PackedEntry((short) 0, (short) 0, (short) 0, (byte) 0, (boolean) false, (boolean) false));
        record.getHeader().getBounds().setBottomEdge(new PackedEntry((short) 0, (short) 0, (short) 0, (byte) 0, (boolean) false, (boolean) false));
        // The converted width and height are narrowed to short, so a converted value above 32767
        // keeps only its low 16 bits.
        record.getHeader().getBounds().setWidth((short) UnitConverter.pointsToTwentieths(textSegment2.getBounds().getWidth()));
        record.getHeader().getBounds().setHeight((short) UnitConverter.pointsToTwentieths(textSegment2.getBounds().getHeight()));
        record.getHeader().getBounds().setScaleX(1000);
        record.getHeader().getBounds().setScaleY(1000);
        BlipStoreEntry blipStoreEntry = new BlipStoreEntry();
        blipStoreEntry.setBlipType(5);
        blipStoreEntry.setTag(5);
        blipStoreEntry.setSize(1);
        blipStoreEntry.setBlip(new BlipStoreFileBlock2());
        OfficeArtBlipJpegBase officeArtBlipType = new OfficeArtBlipJpegBase();
        officeArtBlipType.setPrimaryData(textSegment2.getData());
        officeArtBlipType.setSecondaryData(new byte[16]);
        officeArtBlipType.setTertiaryData(null);
        officeArtBlipType.getHeader().setRecordType((short) 0x046A);
        officeArtBlipType.setCompression((short) 0xff);
        // The blip sits in the entry's own BlipStoreFileBlock2, and a second BlipStoreFileBlock2
        // below wraps the entry before it goes into the trailer, giving a block, entry, block,
        // blip nesting.
        blipStoreEntry.getBlip().setChild(officeArtBlipType);
        blipStoreEntry.setDelayOffset(25 + textSegment2.getData().length);
        // Like the secondary data, the uid is a zero-filled 16-byte array, so neither 16-byte
        // field holds anything derived from the segment.
        blipStoreEntry.setUid(new byte[16]);
        blipStoreEntry.setRefCount(255);
        BlipStoreFileBlock2 blipStoreFileBlock2 = new BlipStoreFileBlock2();
        blipStoreFileBlock2.setChild(blipStoreEntry);
        record.getTrailer().getEntries().add(blipStoreFileBlock2);
        record.getTrailer().getChild().setChild(new OfficeArtClientAnchor());
        record.getTrailer().getChild().getHeader().delayOffset = 2147483648L;
        record.getTrailer().getChild().setChild(new OfficeArtFoptRecord());
        // The list is created with the arguments 126 and 5, and exactly five OfficeArtBlipIdRecord
        // items are appended to it, each with its own id and flag value.
        record.getTrailer().getChild().getChild().setProperties(new PropertyList(126, 5));
        OfficeArtBlipIdRecord blip = new OfficeArtBlipIdRecord();
        BlipFlags cc = new BlipFlags();
        blip = new OfficeArtBlipIdRecord();
        blip.setBlipId(1);
        cc = new BlipFlags();
        // Only this first property has flagOne set; the other four use false for both flags.
        cc.setValue(260);
        cc.setFlagOne(true);
        cc.setFlagTwo(false);
        blip.setBlipFlags(cc);
        record.getTrailer().getChild().getChild().getProperties().getItems().add(blip);
        blip = new OfficeArtBlipIdRecord();
        blip.setBlipId(393216);
        cc = new BlipFlags();
        cc.setValue(319);
        cc.setFlagOne(false);
        cc.setFlagTwo(false);
        blip.setBlipFlags(cc);
        record.getTrailer().getChild().getChild().getProperties().getItems().add(blip);
        blip = new OfficeArtBlipIdRecord();
        blip.setBlipId(1048576);
        cc = new BlipFlags();
        cc.setValue(447);
        cc.setFlagOne(false);
        cc.setFlagTwo(false);
        blip.setBlipFlags(cc);
        record.getTrailer().getChild().getChild().getProperties().getItems().add(blip);
        blip = new OfficeArtBlipIdRecord();
        blip.setBlipId(524288);
        cc = new BlipFlags();
        cc.setValue(511);
        cc.setFlagOne(false);
        cc.setFlagTwo(false);
        blip.setBlipFlags(cc);
        record.getTrailer().getChild().getChild().getProperties().getItems().add(blip);
        blip = new OfficeArtBlipIdRecord();
        blip.setBlipId(131072);
        cc = new BlipFlags();
        cc.setValue(959);
        cc.setFlagOne(false);
        cc.setFlagTwo(false);
        blip.setBlipFlags(cc);
        record.getTrailer().getChild().getChild().getProperties().getItems().add(blip);
        record.getTrailer().getChild().setChild(new OfficeArtChildRecord());
        // The flags are set after the property items are added, with setScaleFlagsOne applied
        // before the two boolean flags.
        record.getTrailer().getChild().getFlags().setScaleFlagsOne();
        record.getTrailer().getChild().getFlags().setFlagOne(true);
        record.getTrailer().getChild().getFlags().setFlagTwo(true);
        record.setText("");
        return record;
    }
}
