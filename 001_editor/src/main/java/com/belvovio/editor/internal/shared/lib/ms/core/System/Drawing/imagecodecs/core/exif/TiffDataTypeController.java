package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffSRational;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffASCIIType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffByteType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffLongType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffRationalType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffSRationalType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffShortType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffUndefinedType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Holds one ExifTagInfo per tag id, so each id maps to exactly one typed value and one section
 * number. Getters return null or the caller's default when the id is absent or is stored under
 * another TIFF type.
 */
public class TiffDataTypeController {
    /**
     Dictionary for exif tags info
    */
    private final Dictionary<Integer, ExifTagInfo> dictionary = new Dictionary<Integer, ExifTagInfo>();

    /**
     Checks if tag exists.
     
     @param tagId The tag identifier
     @return true - if tag exists, otherwise - false.
    */
    protected boolean exists(int tagId) {
        return this.dictionary.containsKey(tagId);
    }


    /**
     Removes the tag by tag identifier
     
     @param tagId Removes tag from dictionary by tag identifier.
    */
    protected void removeTagByID(int tagId) {
        // Removing an id that is not stored does nothing.
        if (this.dictionary.containsKey(tagId)) {
            this.dictionary.removeItemByKey(tagId);
        }
    }

    /**
     Gets the tags of spec section.,
     
     @param section The section` identifier, equal to -1 for all sections.
    */
    protected TiffDataType[] getSectionTags(int section) {
        // Section -1 collects every stored tag; any other value keeps only the tags whose recorded
        // section equals it.
        List<TiffDataType> tiffTagCollection = new List<TiffDataType>();
        Iterator<ExifTagInfo> iterator = dictionary.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ExifTagInfo tagInfo = iterator.next();
                if (section == -1 || tagInfo.getSection() == section) {
                    tiffTagCollection.addItem(tagInfo.getTiffTag());
                }
            }
        } finally {
            // the collection iterator may hold resources that need releasing
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Returns an empty array, never null, when no tag matches.
        return tiffTagCollection.toArray(new TiffDataType[0]);
    }

    /**
     Sets the tags of spec section.,
     
     @param section The section` identifier, equals -1 for changing all dictionary
     @param tiffTagValues The tiff tag values to set.
    */
    protected void setSectionTags(int section, TiffDataType[] tiffTagValues) {
        // Only -1 clears the store first. A specific section is not cleared, so its old tags
        // survive unless the new array holds the same ids.
        if (section == -1) {
            this.dictionary.clear();
        }

        // A null array adds nothing; after a -1 clear it leaves the store empty.
        if (tiffTagValues != null) {
            for (TiffDataType tiffValue : tiffTagValues) {
                // After the clear, -1 makes each tag take its section from TagSectionTable, or 0
                // if it is not listed there. A null element throws, and the elements before it
                // stay stored.
                ExifTagInfo.setValue(this.dictionary, tiffValue, section);
            }
        }
    }

    /**
     Gets the tiff long type value.
     
     @param tagId The tag identifier
     @param defaultValue The value returned when the tag has no long value
     @return System.Int64.
    */
    protected long getTiffLongTypeValue(int tagId, long defaultValue) {
        long defaultNumber = defaultValue;
        TiffDataType tagType = getTiffType(tagId);
        // Falls back to defaultValue when the id is absent, holds a non-long type or has no
        // values. Only the first value is read.
        if (Operators.is(tagType, TiffLongType.class)) {
            TiffLongType longType = (TiffLongType) tagType;
            if (longType.getValues().length > 0) {
                defaultNumber = longType.getValues()[0];
            }
        }

        return defaultNumber;
    }

    /**
     Sets the tiff long type value.
     
     @param tagId The tag identifier
     @param value The value to set
     @param section The spec section`s identifier
    */
    protected void setTiffLongTypeValue(int tagId, long value, int section) {
        // Replaces any tag already stored under tagId, whatever its type; section -1 keeps that
        // tag's section.
        TiffLongType tiffLong = new TiffLongType(tagId);
        tiffLong.setValues(new long[]{value});
        ExifTagInfo.setValue(this.dictionary, tiffLong, section);
    }

    /**
     Gets the tiff byte value.
     
     @param tagId The tag identifier
     @return System.Byte[].
    */
    protected byte[] getTiffByteValue(int tagId) {
        // Null when the id is absent or holds a type other than byte.
        byte[] tiffByteValue = null;
        TiffDataType tagType = getTiffType(tagId);
        if (Operators.is(tagType, TiffByteType.class)) {
            TiffByteType byteTag = (TiffByteType) tagType;
            tiffByteValue = byteTag.getValues();
        }

        return tiffByteValue;
    }

    /**
     Sets the tiff byte value.
     
     @param tagId The tag identifier
     @param value The byte value to set
     @param section The tag`s section.
    */
    protected void setTiffByteValue(int tagId, byte[] value, int section) {
        TiffByteType tiffByte = new TiffByteType(tagId);
        tiffByte.setValues(value);
        ExifTagInfo.setValue(this.dictionary, tiffByte, section);
    }

    /**
     Gets the tiff SRational value.
     
     @param tagId The tag identifier
     @return TiffSRational.
    */
    protected TiffSRational getTiffSRationalValue(int tagId) {
        // Null when the id is absent, holds another type or has an empty array. Values after the
        // first are ignored.
        TiffSRational tiffSRational = null;
        TiffDataType tagType = getTiffType(tagId);
        if (Operators.is(tagType, TiffSRationalType.class)) {
            TiffSRationalType rationalTag = (TiffSRationalType) tagType;
            if (rationalTag.getValues().length > 0) {
                tiffSRational = rationalTag.getValues()[0];
            }
        }

        return tiffSRational;
    }

    /**
     Sets the tiff S rational value.
     
     @param tagId The tag identifier
     @param tiffSrationalValue The tiff SRational value to set.
     @param section The section ID
    */
    protected void setTiffSRationalValue(int tagId, TiffSRational tiffSrationalValue, int section) {
        TiffSRationalType sTiffRational = new TiffSRationalType(tagId);
        sTiffRational.setValues(new TiffSRational[]{tiffSrationalValue});
        ExifTagInfo.setValue(this.dictionary, sTiffRational, section);
    }

    /**
     Gets the tiff rational array.
     
     @param tagId The tag identifier
     @return TiffRational[].
    */
    protected TiffRational[] getTiffRationalArray(int tagId) {
        // Returns the whole array, while getTiffRationalValue gives only the first element.
        TiffRational[] tiffRatArray = null;
        TiffDataType tagType = getTiffType(tagId);
        if (Operators.is(tagType, TiffRationalType.class)) {
            TiffRationalType rationalTag = (TiffRationalType) tagType;
            tiffRatArray = rationalTag.getValues();
        }

        return tiffRatArray;
    }

    /**
     Sets the tiff rational array.
     
     @param tagId The tag identifier
     @param value The rational array value.
     @param section The section` identifier
    */
    protected void setTiffRationalArray(int tagId, TiffRational[] value, int section) {
        TiffRationalType tiffRationalType = new TiffRationalType(tagId);
        tiffRationalType.setValues(value);
        ExifTagInfo.setValue(this.dictionary, tiffRationalType, section);
    }

    /**
     Gets the rational value.
     
     @param tagId The tag identifier
     @return TiffRational.
    */
    protected TiffRational getTiffRationalValue(int tagId) {
        // Reads the same stored type as getTiffRationalArray but takes just element 0, or null if
        // the array is empty.
        TiffRational tiffRational = null;
        TiffDataType tagType = getTiffType(tagId);
        if (Operators.is(tagType, TiffRationalType.class)) {
            TiffRationalType tiffRatType = (TiffRationalType) tagType;
            if (tiffRatType.getValues().length > 0) {
                tiffRational = tiffRatType.getValues()[0];
            }
        }

        return tiffRational;
    }

    /**
     Sets the tiff rational.
     
     @param tagId The tag identifier
     @param value The value to set
     @param section The current section ID
    */
    protected void setTiffRational(int tagId, TiffRational value, int section) {
        TiffRationalType rationalType = new TiffRationalType(tagId);
        rationalType.setValues(new TiffRational[]{value});
        ExifTagInfo.setValue(this.dictionary, rationalType, section);
    }

    /**
     Gets the tiff string value.
     
     @param tagId The tag identifier
     @return System.String.
    */
    protected String getTiffStringValue(int tagId) {
        // Null unless the tag is stored as an ASCII type.
        String tiffString = null;
        TiffDataType tagType = getTiffType(tagId);
        if (Operators.is(tagType, TiffASCIIType.class)) {
            TiffASCIIType asciiType = (TiffASCIIType) tagType;
            tiffString = asciiType.getText();
        }

        return tiffString;
    }

    /**
     Sets the tiff string value.
     
     @param tagId The tag identifier
     @param value The value to set
     @param section The section` identifier
    */
    protected void setTiffStringValue(int tagId, String value, int section) {
        TiffASCIIType tiffASCII = new TiffASCIIType(tagId);
        tiffASCII.setText(value);
        ExifTagInfo.setValue(this.dictionary, tiffASCII, section);
    }

    /**
     Gets the tag value.
     
     @param tagId The tag identifier
     @return System.Byte[].
    */
    protected byte[] getTiffUndefinedValue(int tagId) {
        // Reads only TiffUndefinedType, so a tag stored through setTiffByteValue yields null here.
        byte[] tagValue = null;
        TiffDataType tagType = getTiffType(tagId);
        if (Operators.is(tagType, TiffUndefinedType.class)) {
            TiffUndefinedType undefinedType = (TiffUndefinedType) tagType;
            tagValue = undefinedType.getData();
        }

        return tagValue;
    }

    /**
     Sets the tag value.
     
     @param tagId The tag identifier
     @param value The value to set
     @param section The section
    */
    protected void setTiffUndefinedValue(int tagId, byte[] value, int section) {
        TiffUndefinedType undefinedType = new TiffUndefinedType(tagId);
        undefinedType.setData(value);
        ExifTagInfo.setValue(this.dictionary, undefinedType, section);
    }

    /**
     Gets the tiff short value.
     
     @param tagId The tag identifier
     @param defaultValue The value returned when the tag has no short value
     @return System.Int32.
    */
    protected int getTiffShortValue(int tagId, int defaultValue) {
        // Missing and empty tags both give defaultValue, so a caller cannot tell them apart.
        int defaultNumber = defaultValue;
        TiffDataType tagType = getTiffType(tagId);
        if (Operators.is(tagType, TiffShortType.class)) {
            TiffShortType tiffShortValue = (TiffShortType) tagType;
            if (tiffShortValue.getValues().length > 0) {
                defaultNumber = tiffShortValue.getValues()[0];
            }
        }

        return defaultNumber;
    }

    /**
     Sets the tiff short value.
     
     @param tagId The tag identifier
     @param value The numeric value to set.
     @param section The tag section
    */
    protected void setTiffShortValue(int tagId, int value, int section) {
        // A single value is stored as a one-element array, so getTiffShortArray later returns an
        // array of length 1.
        TiffShortType tagValue = new TiffShortType(tagId);
        tagValue.setValues(new int[]{value});
        ExifTagInfo.setValue(this.dictionary, tagValue, section);
    }

    /**
     Gets the tiff short tag value.
     
     @param tagId The tag identifier
     @return The short tag array.
    */
    protected int[] getTiffShortArray(int tagId) {
        int[] tiffShortArray = null;
        TiffDataType tagType = getTiffType(tagId);
        if (Operators.is(tagType, TiffShortType.class)) {
            TiffShortType shortType = (TiffShortType) tagType;
            tiffShortArray = shortType.getValues();
        }

        return tiffShortArray;
    }

    /**
     Sets the tiff short array.
     
     @param tagId The tag identifier
     @param arrayValue The array value.
     @param section The section` identifier.
    */
    protected void setTiffShortArray(int tagId, int[] arrayValue, int section) {
        TiffShortType shortType = new TiffShortType(tagId);
        shortType.setValues(arrayValue);
        ExifTagInfo.setValue(this.dictionary, shortType, section);
    }

    /**
     Gets the type of the tiff.
     
     @param tagId The tag identifier
     @return TiffDataType.
    */
    protected TiffDataType getTiffType(int tagId) {
        TiffDataType tiffType = null;
        // Null when the id is absent; the typed getters then fail their type check and return null
        // or the default.
        if (this.dictionary.containsKey(tagId)) {
            tiffType = this.dictionary.get_Item(tagId).getTiffTag();
        }

        return tiffType;
    }

    /**
     Sets the type of the tiff.
     
     @param value The value to set
     @param section The section ID
    */
    protected void setTiffType(TiffDataType value, int section) {
        // value must not be null; its own id becomes the key.
        ExifTagInfo.setValue(this.dictionary, value, section);
    }

    /**
     Represents the exif tag info.
    */
    private static class ExifTagInfo {
        /**
         The section of exif tag.
        */
        private int section;

        public int getSection() {
            return this.section;
        }

        private void setSection(int value) {
            this.section = value;
        }

        /**
         The tag of specified section.
        */
        private TiffDataType tiffTag;

        public TiffDataType getTiffTag() {
            return this.tiffTag;
        }

        private void setTiffTag(TiffDataType value) {
            this.tiffTag = value;
        }

        /**
         Gets tiff tag value
         
         @return Object.
        */
        public Object getValue() {
            // Null when no tag is set.
            Object returnValue = null;
            if (this.getTiffTag() != null) {
                returnValue = this.getTiffTag().getValue();
            }

            return returnValue;
        }

        /**
         Sets the value for tiff dataType.
         
         @param tiffTagValuesSrc The dictionary of tag infos to update.
         @param value The tag value. Cannot be null
         @param section The associated section` identifier, -1 to keep the known section.
        */
        public static void setValue(Dictionary<Integer, ExifTagInfo> tiffTagValuesSrc, TiffDataType value, int section) {
            // Rejected before any lookup, so a null value never reaches the dictionary.
            if (value == null) {
                throw new ArgumentNullException("value");
            }

            int tagId = value.getId();
            int tagSection = section;
            // Section -1 is resolved in this order: the section of the entry already stored under
            // this id, then TagValidator.TagSectionTable, then 0. For example, a tag stored with
            // section 2 and set again with -1 stays in section 2.
            if (tagSection == -1) {
                if (tiffTagValuesSrc.containsKey(tagId)) {
                    tagSection = tiffTagValuesSrc.get_Item(tagId).getSection();
                } else if (TagValidator.TagSectionTable.containsKey(tagId)) {
                    tagSection = TagValidator.TagSectionTable.get_Item(tagId);
                } else {
                    tagSection = 0;
                }
            }

            // A fresh info replaces the old one instead of editing it, so the previous
            // TiffDataType is dropped.
            ExifTagInfo exInfo = new ExifTagInfo();
            exInfo.setTiffTag(value);
            exInfo.setSection(tagSection);
            // set_Item overwrites an existing key, so one id never appears twice.
            tiffTagValuesSrc.set_Item(value.getId(), exInfo);
        }

        /**
         Returns a string that represents the current object.
         
         @return A string that represents the current object.
        */
        @Override
        public String toString() {
            // Gives the value only when it is a String; other value types come out as null.
            return Operators.as(getValue(), String.class);
        }
    }

}
