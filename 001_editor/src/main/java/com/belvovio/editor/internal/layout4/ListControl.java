package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;

/**
 * Embedded Forms 2.0 OLE control holding a list of items. Reads and writes its binary property data,
 * including the items' captions, values, names, tags and accelerators.
 */
final class ListControl extends Forms2OleControl {
    ListControl(String name) {
        super(name);

        this.items = new ArrayList<ListItem>();
        this.pageSize = Dimensions2.fromDoubles(144.0, 108.0);
        this.setSize(this.pageSize);

        this.propertyTable.set(31330, 0);
    }

    private ArrayList<ListItem> items;

    private Dimensions2 pageSize;

    @Override
    public final int getType() {
        return 9;
    }

    @Override
    final void readProperties(BinaryReader2 reader) throws Exception {
        reader.readUInt16();
        reader.readUInt16();

        int attrs = (int)(long)reader.readUInt32();
        PropertyReader r = new PropertyReader(reader, propertyTable);
        r.attributeMask = attrs;

        r.dispatchIntIfFlagged(1, 4, 31330);
        r.dispatchIntIfFlagged(2, 4, 31005);

        r.dispatchIntIfFlagged(4, 4, 31000);

        int captionCount = r.readInt(32, 4);

        r.dispatchIntIfFlagged(64, 1, 31045);

        r.dispatchIntIfFlagged(256, 4, 31335);

        r.dispatchIntIfFlagged(512, 4, 31340);

        r.dispatchIntIfFlagged(2048, 4, 31345);

        r.dispatchIntIfFlagged(4096, 4, 31350);

        int valueCount = r.readInt(0x8000, 4);

        int nameCount = r.readInt(0x20000, 4);

        r.dispatchIntIfFlagged(0x40000, 4, 31010);

        r.dispatchIntIfFlagged(0x100000, 4, 31355);

        int tagCount = r.readInt(0x200000, 4);

        r.dispatchIntIfFlagged(0x400000, 4, 31360);

        int acceleratorCount = r.readInt(0x800000, 4);

        r.dispatchIntIfFlagged(0x1000000, 2, 31070);

        this.propertyTable.setProperty(31450, (attrs & 0x400) != 0);
        this.propertyTable.setProperty(31460, true);

        r.dispatchBlob(16, 8, 31025);

        this.addItems(r.readStringList(32, captionCount), r.readStringList(0x8000, valueCount),
                r.readStringList(0x20000, nameCount), r.readStringList(0x200000, tagCount),
                r.readStringList(0x800000, acceleratorCount));

        if ((attrs & 0x1000000) != 0) {
            r.readBinaryData(31070);
        }
        AltFontReader.read(reader, this.propertyTable);
        int count = (Integer) this.propertyTable.getProperty(31360);
        // the stored count is unsigned
        for (int index = 0; index < (count & 0xffffffffL); index++) {
            int itemIndex = (int)(long)r.readInt(0x400000, 4);
            if (index >= this.items.size()) {
                this.items.add(new ListItem(""));
            }

            this.items.get(index).setFlags(itemIndex);
        }
    }

    @Override
    final int writeProperties(BinaryWriter writer) throws Exception {
        int start = (int) writer.getStream().getPosition();
        this.propertyTable.setProperty(31360, this.items.size());
        writer.writeShort((short) 512);
        writer.writeFill(2, 1);
        writer.writeFill(4, 1);
        ObjectPropertyWriter propertyWriter = new ObjectPropertyWriter(writer, this.propertyTable);

        // bits 0x80000 and 0x10 start out set
        int flags = 0x80010;
        flags |= (propertyWriter.writeProperty(31330, 4)) ? 0x1 : 0;
        flags |= (propertyWriter.writeProperty(31005, 4)) ? 0x2 : 0;

        flags |= (propertyWriter.writeProperty(31000, 4)) ? 0x4 : 0;

        RefInt res = new RefInt(0);
        byte[][] captionMasses = ObjectPropertyWriter.encodeStrings(this.getCaptions(), res);
        int captionTotal = res.get();
        if ((captionTotal & 0xffffffffL) > 0L) {
            propertyWriter.write(captionTotal);
        }
        flags |= (propertyWriter.writeProperty(31045, 1)) ? 0x40 : 0;

        flags |= (propertyWriter.writeProperty(31335, 4)) ? 0x100 : 0;

        flags |= (propertyWriter.writeProperty(31340, 4)) ? 0x200 : 0;

        flags |= (propertyWriter.writeProperty(31345, 4)) ? 0x800 : 0;

        flags |= (propertyWriter.writeProperty(31350, 4)) ? 0x1000 : 0;
        res.set(captionTotal);

        byte[][] valueMasses = ObjectPropertyWriter.encodeStrings(this.getValues(), res);
        int valueTotal = res.get();
        if ((valueTotal & 0xffffffffL) > 0L) {
            propertyWriter.write(valueTotal);
        }
        res.set(valueTotal);
        byte[][] nameMasses = ObjectPropertyWriter.encodeStrings(this.getNameList(), res);
        int nameTotal = res.get();
        if ((nameTotal & 0xffffffffL) > 0L) {
            propertyWriter.write(nameTotal);
        }
        flags |= (propertyWriter.writeProperty(31010, 4)) ? 0x40000 : 0;

        flags |= (propertyWriter.writeProperty(31355, 4)) ? 0x100000 : 0;

        res.set(nameTotal);
        byte[][] tagMasses = ObjectPropertyWriter.encodeStrings(this.getTags(), res);
        int tagTotal = res.get();
        if ((tagTotal & 0xffffffffL) > 0L) {
            propertyWriter.write(tagTotal);
        }
        flags |= (propertyWriter.writeProperty(31360, 4)) ? 0x400000 : 0;

        res.set(tagTotal);
        byte[][] accelMasses = ObjectPropertyWriter.encodeStrings(this.getAccelerators(), res);
        int acceleratorTotal = res.get();
        if ((acceleratorTotal & 0xffffffffL) > 0L) {
            propertyWriter.write(acceleratorTotal);
        }
        flags |= (propertyWriter.writeProperty(31070, 2)) ? 0x1000000 : 0;

        flags |= (!this.propertyTable.hasProperty(31450)) ? 0x400 : 0;

        propertyWriter.align(4);

        flags |= (propertyWriter.writeProperty(31025, 8)) ? 0x10 : 0;
        flags |= (propertyWriter.writeByteArrays(captionMasses)) ? 0x20 : 0;
        flags |= (propertyWriter.writeByteArrays(valueMasses)) ? 0x8000 : 0;
        flags |= (propertyWriter.writeByteArrays(nameMasses)) ? 0x20000 : 0;
        flags |= (propertyWriter.writeByteArrays(tagMasses)) ? 0x200000 : 0;
        flags |= (propertyWriter.writeByteArrays(accelMasses)) ? 0x800000 : 0;

        propertyWriter.align(4);
        propertyWriter.writeHeader(start, flags);

        if ((flags & 0x1000000) != 0) {
            propertyWriter.writeOle(this.getMouseIcon());
        }
        AltFontReader.read(writer, this.propertyTable);

        for (ListItem it : this.items) {
            propertyWriter.write(it.getFlags());
        }

        return (int)(writer.getStream().getPosition() - (long) start);
    }

    private void addItems(ArrayList<String> list, ArrayList<String> list2, ArrayList<String> list3, ArrayList<String> list4, ArrayList<String> list5) {
        int count = NumberUtil.max(list.size(), list2.size(), list3.size(), list4.size(), list5.size());
        for (int index = 0; index < count; index++) {
            this.items.add(new ListItem(""));

            if (index < list.size()) {
                this.items.get(index).setCaption(list.get(index));
            }

            if (index < list2.size()) {
                this.items.get(index).setLabel(list2.get(index));
            }

            if (index < list3.size()) {
                this.items.get(index).setName(list3.get(index));
            }

            if (index < list4.size()) {
                this.items.get(index).setTag(list4.get(index));
            }

            if (index < list5.size()) {
                this.items.get(index).setBullet(StringUtils.isNotEmpty(list5.get(index)) ? (list5.get(index)).charAt(0) : '\0');
            }
        }
    }

    @Override
    final int getClsidCacheIndex() {
        return 18;
    }

    @Override
    protected final String getClsidVirtual() {
        return "eae50eb0-4a62-11ce-bed6-00aa00611080";
    }

    private ArrayList<String> getCaptions() {
        ArrayList<String> list = new ArrayList<String>();
        for (ListItem it : this.items) {
            list.add(it.getCaption());
        }

        return list;
    }

    private ArrayList<String> getValues() {
        ArrayList<String> list = new ArrayList<String>();
        for (ListItem it : this.items) {
            list.add(it.getLabel());
        }

        return list;
    }

    private ArrayList<String> getNameList() {
        ArrayList<String> list = new ArrayList<String>();
        for (ListItem it : this.items) {
            list.add(it.getName());
        }

        return list;
    }

    private ArrayList<String> getTags() {
        ArrayList<String> list = new ArrayList<String>();
        for (ListItem it : this.items) {
            list.add(it.getTag());
        }

        return list;
    }

    private ArrayList<String> getAccelerators() {
        ArrayList<String> list = new ArrayList<String>();
        for (ListItem it : this.items) {
            list.add(it.getBullet() > '\u0000' ? StringFormatter.repeat(it.getBullet(), 1) : "");
        }

        return list;
    }
}
