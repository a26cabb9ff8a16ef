package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing7.BrushType;
import com.belvovio.editor.internal.layout.model.Binding;
import com.belvovio.editor.internal.layout.model.Leaf;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Reads one brush record: a header, then an int kind stored as the binding's flags, then a body
 * whose layout depends on that kind.
 */
public class BrushReader2 {
    private final int recordSize;

    /**
     * recordSize is used only by kind 2, whose body has no fixed length.
     */
    public BrushReader2(int recordSize) {
        this.recordSize = recordSize;
    }

    /**
     * Kinds 0 to 4 each have their own body reader. Any other kind throws ParseException2, naming
     * the kind through BrushType, and no target is set.
     */
    public final Binding read(BinaryReader2 reader) {
        Binding binding = new Binding();
        binding.setAttributes(IntReader.read(reader));
        binding.setFlags(reader.readInt());

        Leaf leaf;
        switch (binding.getFlags()) {
            case 0:
                leaf = PatternReader.readPattern(reader);
                break;
            case 1:
                leaf = RectReader.read(reader);
                break;
            case 2:
                // The body size excludes the 8 bytes already read.
                int size = recordSize - 8;
                leaf = new BodyReader(size).readBody(reader);
                break;
            case 3:
                leaf = ImageObjectReader.read(reader);
                break;
            case 4:
                leaf = CellReader.read(reader);
                break;

            default:
                throw new ParseException2(StringHelper.concat(new String[]{"Unknown brush type: ",
                        Enum.getName(BrushType.class, binding.getFlags())}));
        }

        // The body reader's result becomes the binding's target, so a returned binding always has
        // one.
        binding.setTarget(leaf);

        return binding;
    }

}
