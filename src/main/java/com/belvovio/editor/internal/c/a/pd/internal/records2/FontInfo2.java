/*
 * Decodes one font-description byte into a pitch, a symbolic flag and a family, and encodes them
 * back. Bits 0–1 hold the pitch, bit 2 the symbolic flag and bits 4–6 the family. The nested Pitch
 * and Family classes register names for the integer codes those fields take.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FontInfo2 extends BaseXmlWriter {
    private int pitch;

    public int getPitch() {
        return this.pitch;
    }

    public void setSymbolic(boolean value) {
        this.symbolic = value;
    }

    public void setPitch(int value) {
        this.pitch = value;
    }

    public static final class Pitch extends EnumBase {
        public static final int DEFAULT = 0;
        public static final int FIXED = 1;
        public static final int VARIABLE = 2;

        static {
            // Registration maps each name to the same value as the matching int constant, so the
            // two must be kept in step.
            EnumBase.register(new EnumRegistration(Pitch.class, Integer.class) {
                {
                    this.addMember("Default", (long) 0);
                    this.addMember("Fixed", (long) 1);
                    this.addMember("Variable", (long) 2);
                }
            });
        }

        private Pitch() {
        }
    }

    private boolean symbolic;

    public boolean isSymbolic() {
        return this.symbolic;
    }

    public void setFamily(int value) {
        this.family = value;
    }

    private int family;

    public int getFamily() {
        return this.family;
    }

    public static final class Family extends EnumBase {
        public static final int UNSPECIFIED = 0;
        public static final int ROMAN = 1;
        public static final int SWISS = 2;
        public static final int MODERN = 3;
        public static final int SCRIPT = 4;
        public static final int DECORATIVE = 5;

        static {
            EnumBase.register(new EnumRegistration(Family.class, Integer.class) {
                {
                    this.addMember("Unspecified", (long) 0);
                    this.addMember("Roman", (long) 1);
                    this.addMember("Swiss", (long) 2);
                    this.addMember("Modern", (long) 3);
                    this.addMember("Script", (long) 4);
                    this.addMember("Decorative", (long) 5);
                }
            });
        }

        private Family() {
        }
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Bits 3 and 7 of the byte read are not kept in any field.
        short ch = BitConverter2.readByte(reader);

        this.setPitch(ch & 0x03);
        this.setSymbolic(((ch >> 2) & 0x01) == 1);
        // Example: byte 0x25 gives pitch 1, symbolic true and family 2.
        this.setFamily((ch >> 4) & 0x07);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Bit 3 is always set on write, whatever byte was read, so 0x25 read and written again
        // becomes 0x2D. Pitch must stay within 0–3 and family within 0–7, or their bits overlap
        // the neighbouring fields.
        BitConverter2.writeByte(writer, (short) (this.getPitch() |
                (this.isSymbolic() ? 0x04 : 0x00) |
                (this.getFamily() << 4)
                | 0x08
        ));
    }
}
