/*
 * Parses a profile from a stream: load wraps it in IccBinaryReader and reads the header and tag
 * directory at once. getTag finds a directory entry by signature and reads the tag body only on
 * first request, caching it in the entry. Reading a tag seeks the shared reader, so getTag needs a
 * loaded reader for any tag not yet cached.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class IccProfileReader
{
    /**
     * Null before load and after unload; loadTag moves its position.
     */
    private IccBinaryReader reader;
    /**
     * readHeader overwrites this object's fields, so getHeader hands out the same instance across
     * loads.
     */
    private IccProfileHeader header = new IccProfileHeader();
    /**
     * Holds one TagEntry2 per directory entry, in file order.
     */
    private ArrayList tags;

    /**
     * Первичное состояние считывателя
     * 
     */
    public IccProfileReader()
    {
        reader = null;
        header = new IccProfileHeader();
        tags = new ArrayList();
    }

    /**
     * Загрузка потока
     * 
     */
    public void load(Stream stream)
    {
        // The stream must be positioned at the profile's first byte, since the header is read
        // sequentially from there.
        reader = new IccBinaryReader(stream);
        readHeader();
    }

    /**
     * Выгрузка потока
     * 
     */
    public void unload()
    {
        // The directory and any cached tags stay; only the stream reader is dropped.
        this.reader = null;
    }

    /**
     * Считывает заголовок профиля и каталог тегов
     * 
     */
    private void readHeader()
    {
        // Заголовок, 128 байт
        this.header.size = this.reader.readUInt32();
        this.header.cmmId = this.reader.readUInt32();
        this.header.version = this.reader.readUInt32();
        // Signature fields are stored as int so they compare with the int constants used by the
        // transforms.
        this.header.deviceClass = TypeConverter.toInt(this.reader.readUInt32(), 10);
        this.header.colorSpace = TypeConverter.toInt(this.reader.readUInt32(), 10);
        this.header.pcs = TypeConverter.toInt(this.reader.readUInt32(), 10);

        this.header.createdDate.year = this.reader.readUInt16();
        this.header.createdDate.month = this.reader.readUInt16();
        this.header.createdDate.day = this.reader.readUInt16();
        this.header.createdDate.hours = this.reader.readUInt16();
        this.header.createdDate.minutes = this.reader.readUInt16();
        this.header.createdDate.seconds = this.reader.readUInt16();

        this.header.magic = this.reader.readUInt32();
        this.header.platform = TypeConverter.toUInt(this.reader.readUInt32(), 10);
        this.header.flags = TypeConverter.toUInt(this.reader.readUInt32(), 10);
        this.header.manufacturer = this.reader.readUInt32();
        this.header.model = this.reader.readUInt32();
        // Attributes take eight bytes; every other numeric field here is 4 or 2 bytes.
        this.header.attributes = this.reader.readUInt64();
        this.header.renderingIntentValue = TypeConverter.toInt(this.reader.readUInt32(), 10);
        // Example: a raw value of 63190 gives 63190 / 65536, about 0.9642.
        this.header.illuminant.x = (float) TypeConverter.toFloat(this.reader.readUInt32(), 10) / 65536.0f;
        this.header.illuminant.y = (float) TypeConverter.toFloat(this.reader.readUInt32(), 10) / 65536.0f;
        this.header.illuminant.z = (float) TypeConverter.toFloat(this.reader.readUInt32(), 10) / 65536.0f;
        this.header.creator = this.reader.readUInt32();
        this.header.profileId = this.reader.readBytes(16);
        this.header.reserved = this.reader.readBytes(28);

        // Сигнатура профиля 'acsp'
        if (TypeConverter.toUInt(this.header.magic, 10) != TypeConverter.toUInt(1633907568L, 10)) {
            // The check runs only after all 128 bytes are consumed, so on failure the reader sits
            // past the header.
            throw new IccTypeMismatchException();
        }

        // Каталог тегов
        this.tags.clear();
        // One scratch entry is reused, and duplicate() gives each stored record its own copy;
        // without it, every record would hold the last entry's values.
        TagEntry tag = new TagEntry();
        // The tag count directly follows the 128-byte header, and each entry then takes 12 bytes.
        long tagsCount = this.reader.readUInt32();

        for (int i = 0; i < TypeConverter.toUInt(tagsCount, 10); i++) {
            tag.tagSignature = TypeConverter.toInt(this.reader.readUInt32(), 10);
            tag.offset = this.reader.readUInt32();
            tag.size = this.reader.readUInt32();

            this.tags.addItem(new TagEntry2(tag.duplicate()));
        }
    }

    /**
     * Возвращает тег из таблицы тегов
     * 
     */
    public IccTag getTag(int tagSignature)
    {
        // Linear search; with duplicate signatures the first entry wins, and an absent signature
        // returns null.
        TagEntry2 tag = null;
        for (TagEntry2 tagEntry : (Iterable<TagEntry2>) this.tags) {
            if (tagEntry.getInfo().tagSignature == tagSignature) {
                tag = tagEntry;
                break;
            }
        }

        if (tag == null) {
            return null;
        }

        // The body is read only once; later calls return the cached object.
        if (tag.getTag() == null) {
            loadTag(tag);
        }

        return tag.getTag();
    }

    /**
     * Считывает тег по TagEntry
     * 
     */
    private void loadTag(TagEntry2 tag)
    {
        // The tag's first four bytes select its concrete class; the position is then restored so
        // read() consumes those bytes itself.
        this.reader.setPosition2(TypeConverter.toLong(tag.getInfo().offset, 10));
        IccTag iccTag = IccTag.createTag(TypeConverter.toInt(this.reader.readUInt32(), 10));

        // Восстановим значение счётчика
        this.reader.setPosition2(TypeConverter.toLong(tag.getInfo().offset, 10));
        iccTag.read(this.reader);

        switch (tag.getInfo().tagSignature) {
            // A2B0, A2B1, A2B2
            case 1093812784:
            case 1093812785:
            case 1093812786:
                // Only ToneCurveSet tags get defaults: A2B passes colorSpace then pcs, while B2A
                // passes them swapped.
                if (TypeConverter.isInstanceOf(iccTag, ToneCurveSet.class)) {
                    ((ToneCurveSet) iccTag).setDefaults(this.header.colorSpace,
                        this.header.pcs);
                }
                break;

            // B2A0, B2A1, B2A2
            case 1110589744:
            case 1110589745:
            case 1110589746:
                if (TypeConverter.isInstanceOf(iccTag, ToneCurveSet.class)) {
                    ((ToneCurveSet) iccTag).setDefaults(this.header.pcs,
                        this.header.colorSpace);
                }
                break;
        }

        tag.setTag(iccTag);
    }

    public IccProfileHeader getHeader()
    {
        // Returns the live object, not a copy, so changes made by callers affect this reader.
        return this.header;
    }
};
