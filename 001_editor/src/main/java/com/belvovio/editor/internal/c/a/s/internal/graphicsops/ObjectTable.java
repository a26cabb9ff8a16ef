/*
 * Keeps a fixed-size table of graphics objects addressed by 32-bit handles and ties them to the
 * pen, brush, font, palette and color space slots of a DeviceContext. Objects enter through
 * setObject. markReference selects a stored object into the context slot that fits its class and
 * flags it marked, unmarking whatever that slot held. markChildren points a slot at a handle with
 * bit 31 set without touching the table. releaseObject empties a table slot and resets the context
 * slot that held it. Every index is a long that is masked to its low 32 bits before the range
 * check.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphicsops;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.MetafileHeader;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfBrush;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen2;
import com.belvovio.editor.internal.c.a.s.internal.font3.LogFont;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.metafile.records9.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ObjectTable {
    /**
     * setObject and getObject accept index 0, but markReference and releaseObject reject it and
     * unmarkObject ignores it, so a context slot holding 0 never refers to a table entry.
     */
    private final ObjectEntry[] entries;

    public ObjectTable(int size) {
        // One extra slot makes handles 1 through size usable as direct indexes: for size 3 the
        // array has 4 slots, and handle 3 maps to entries[3].
        entries = new ObjectEntry[size + 1];
    }

    private ObjectTable(ObjectEntry[] entries) {
        this.entries = entries;
    }

    public final void setObject(long index, CopyableObject value) {
        // The mask reads the long as unsigned 32-bit, so -1 becomes 4294967295, fails the bound
        // and is only logged. A valid index overwrites any existing entry with a new, unmarked
        // one.
        if ((index & 0xffffffffL) < entries.length)
            entries[(int)index] = new ObjectEntry(value);
        else
            Debug.write(StringHelper.concat(new String[]{"Invalid object index >= object table size. Index=", InvariantConverter.toInvariantString(index)}));
    }

    private void unmarkObject(long index){
        // Called with the handle a context slot held before it is overwritten. Handle 0, empty
        // slots and out-of-range handles are skipped silently. A handle with bit 31 set is always
        // out of range, because it exceeds any array length.
        if ((index & 0xffffffffL) != 0 && (index & 0xffffffffL) < entries.length && entries[(int)index] != null)
            entries[(int)index].setMarked(false);
    }

    public final void markReference(long index, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext deviceContext){
        // The entry is marked first. Its value is then checked against the class groups in order,
        // and the first match decides which context slot takes the handle. The object that slot
        // held before is unmarked before the handle is stored. A value that matches none of these
        // classes stays marked, and no slot changes.
        if ((index & 0xffffffffL) < entries.length && (index & 0xffffffffL) > 0 && entries[(int)index] != null){
            entries[(int)index].setMarked(true);
            CopyableObject value = entries[(int)index].getValue();
            if (TypeHelper.isInstance2(value, EmfBrush.class) || TypeHelper.isInstance2(value, DibImage.class)){
                unmarkObject(deviceContext.getBrushHandle());
                deviceContext.setBrushHandle(index);
            }
            else if (TypeHelper.isInstance2(value, MetafileHeader.class) || TypeHelper.isInstance2(value, ImageRecord.class)){
                unmarkObject(deviceContext.getColorSpaceHandle());
                deviceContext.setColorSpaceHandle(index);
            }
            else if (TypeHelper.isInstance2(value, ColorPalette2.class)){
                unmarkObject(deviceContext.getPaletteHandle());
                deviceContext.setPaletteHandle(index);
            }
            else if (TypeHelper.isInstance2(value, EmfPen.class) || TypeHelper.isInstance2(value, EmfPen2.class)){
                unmarkObject(deviceContext.getPenHandle());
                deviceContext.setPenHandle(index);
            }
            else if (TypeHelper.isInstance2(value, LogFont.class)){
                unmarkObject(deviceContext.getFontHandle());
                deviceContext.setFontHandle(index);
            }

        }
        else
            Debug.write(StringHelper.concat(new String[]{"Invalid object index >= object table size. Index=", InvariantConverter.toInvariantString(index)}));
    }

    // Predefined handles have the high bit set; they are stored as unsigned 32-bit values.
    public final void markChildren(long index, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext deviceContext){
        // The cast keeps the low 32 bits, so a handle of 0x80000000L matches case -2147483648. Any
        // value outside the listed cases reaches default and changes nothing.
        switch ((int)index)
        {
            case -2147483648:
            case -2147483647:
            case -2147483646:
            case -2147483645:
            case -2147483644:
            case -2147483643:
            {
                // The handle is stored masked, as an unsigned value such as 0x80000000L rather
                // than the negative int. If the previous handle was also one of these values,
                // unmarkObject ignores it as out of range.
                unmarkObject(deviceContext.getBrushHandle());
                deviceContext.setBrushHandle(index & 0xffffffffL);
                break;
            }
            case -2147483642:
            case -2147483641:
            case -2147483640:
            {
                unmarkObject(deviceContext.getPenHandle());
                deviceContext.setPenHandle(index & 0xffffffffL);
                break;
            }
            case -2147483638:
            case -2147483637:
            case -2147483636:
            case -2147483635:
            case -2147483634:
            case -2147483632:
            case -2147483631:
            {
                unmarkObject(deviceContext.getFontHandle());
                deviceContext.setFontHandle(index & 0xffffffffL);
                break;
            }
            case -2147483633:
            {
                unmarkObject(deviceContext.getPaletteHandle());
                deviceContext.setPaletteHandle(index & 0xffffffffL);
                break;
            }
            default:
                break;
        }
    }

    public final void releaseObject(long index, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext deviceContext){
        if ((index & 0xffffffffL) < entries.length && (index & 0xffffffffL) > 0){
            // Only a marked entry can clear a slot. Only the first match in this order (pen,
            // brush, font, palette, color space) is reset to 0.
            if (entries[(int)index] != null && entries[(int)index].isMarked() && index == deviceContext.getPenHandle())
                deviceContext.setPenHandle(0);
            else if (entries[(int)index] != null && entries[(int)index].isMarked() && index == deviceContext.getBrushHandle())
                deviceContext.setBrushHandle(0);
            else if (entries[(int)index] != null && entries[(int)index].isMarked() && index == deviceContext.getFontHandle())
                deviceContext.setFontHandle(0);
            else if (entries[(int)index] != null && entries[(int)index].isMarked() && index == deviceContext.getPaletteHandle())
                deviceContext.setPaletteHandle(0);
            else if (entries[(int)index] != null && entries[(int)index].isMarked() && index == deviceContext.getColorSpaceHandle())
                deviceContext.setColorSpaceHandle(0);

            // The slot is emptied whether or not the entry was marked or selected, and a later
            // getObject for that handle returns null.
            entries[(int)index] = null;
        }
        else
            Debug.write(StringHelper.concat(new String[]{"Invalid object index >= object table size. Index=", InvariantConverter.toInvariantString(index)}));
    }

    public final CopyableObject getObject(long index){
        // Returns null both for an out-of-range handle and for an empty slot, so a caller cannot
        // tell the two apart.
        return (index & 0xffffffffL) < entries.length && entries[(int) index] != null ? entries[(int) index].getValue(): null;
    }

    public final ObjectTable copy(){
        // The copy has the same length as the source, so every handle stays valid in it, and empty
        // slots stay null.
        ObjectEntry[] copies = new ObjectEntry[entries.length];
        for (int i = 0; i < entries.length; i++) {
            ObjectEntry entry = entries[i];
            if (entry != null)
                copies[i] = entry.copy();
        }

        return new ObjectTable(copies);
    }

    /**
     * Pairs a stored object with the flag that markReference sets and unmarkObject clears.
     * releaseObject resets a context slot only when that flag is set.
     */
    public static class ObjectEntry {
        private boolean marked;
        private CopyableObject value;

        public ObjectEntry(CopyableObject value) {
            marked = false;
            this.value = value;
        }

        public final ObjectEntry copy(){
            ObjectEntry result;
            try {
                // The value is copied through its own copy method, and the marked flag is carried
                // over. If copy throws CloneNotSupportedException, the message is logged and null
                // is returned, which leaves that slot empty in a copied table.
                result = new ObjectEntry(value.copy());
                result.setMarked(isMarked());
            } catch (CloneNotSupportedException e) {
                Debug.write(e.getMessage());
                result = null;
            }
            return result;
        }

        public final boolean isMarked() {
            return marked;
        }

        public final void setMarked(boolean value) {
            marked = value;
        }

        public final CopyableObject getValue() {
            return value;
        }
    }
}
