/*
 * Holds the ten one-byte PANOSE font classification digits and reads and writes them in a fixed
 * order. It can also return them as a byte array or build an instance with every digit set to 0.
 * Each digit is kept as an unsigned int. The nested constant classes name the values each digit
 * can take and register those names with EnumBase. The fields, emitValue, emitAttribute and
 * toBytes all use the same order, starting with the family type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class Panose extends BaseXmlWriter {
    /**
     * First byte in the stream and at index 0 of toBytes; FamilyKind names its values 0 to 5.
     * Setters accept any int, and nothing checks a field against the ranges named here.
     */
    private int familyType;
    /**
     * Second byte; SerifStyle names values 0 to 15.
     */
    private int serifStyle;
    /**
     * Third byte; Weight names values 0 to 11.
     */
    private int weight;
    /**
     * Fourth byte; Proportion names values 0 to 9.
     */
    private int proportion;
    /**
     * Fifth byte; Contrast names values 0 to 9.
     */
    private int contrast;
    /**
     * Sixth byte; StrokeVariation names values 0 to 10.
     */
    private int strokeVariation;
    /**
     * Seventh byte; ArmStyle names values 0 to 11.
     */
    private int armStyle;
    /**
     * Eighth byte; LetterForm names values 0 to 15.
     */
    private int letterForm;
    /**
     * Ninth byte; Midline names values 0 to 13.
     */
    private int midline;
    /**
     * Tenth and last byte; XHeight names values 0 to 7.
     */
    private int xHeight;

    public int getFamilyType() {
        return this.familyType;
    }

    public void setFamilyType(int value) {
        this.familyType = value;
    }

    public int getSerifStyle() {
        return this.serifStyle;
    }

    public void setSerifStyle(int value) {
        this.serifStyle = value;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int value) {
        this.weight = value;
    }

    public int getProportion() {
        return this.proportion;
    }

    public void setProportion(int value) {
        this.proportion = value;
    }

    public int getContrast() {
        return this.contrast;
    }

    public void setContrast(int value) {
        this.contrast = value;
    }

    public int getStrokeVariation() {
        return this.strokeVariation;
    }

    public void setStrokeVariation(int value) {
        this.strokeVariation = value;
    }

    public int getArmStyle() {
        return this.armStyle;
    }

    public void setArmStyle(int value) {
        this.armStyle = value;
    }

    public int getLetterForm() {
        return this.letterForm;
    }

    public void setLetterForm(int value) {
        this.letterForm = value;
    }

    public int getMidline() {
        return this.midline;
    }

    public void setMidline(int value) {
        this.midline = value;
    }

    public int getXHeight() {
        return this.xHeight;
    }

    public void setXHeight(int value) {
        this.xHeight = value;
    }

    /**
     * Reads exactly ten bytes, one per field, in declaration order. Masking with 0xFF turns each
     * signed byte into 0 to 255, so a byte 0xF0 is stored as 240 rather than -16.
     */
    @Override
    protected void emitValue(BinaryReader2 reader) {
        this.setFamilyType(reader.readByte() & 0xFF);
        this.setSerifStyle(reader.readByte() & 0xFF);
        this.setWeight(reader.readByte() & 0xFF);
        this.setProportion(reader.readByte() & 0xFF);
        this.setContrast(reader.readByte() & 0xFF);
        this.setStrokeVariation(reader.readByte() & 0xFF);
        this.setArmStyle(reader.readByte() & 0xFF);
        this.setLetterForm(reader.readByte() & 0xFF);
        this.setMidline(reader.readByte() & 0xFF);
        this.setXHeight(reader.readByte() & 0xFF);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The byte cast keeps only the low 8 bits. A field holding 300 is written as 44, and one
        // holding 240 as 0xF0, which emitValue reads back as 240.
        writer.write((byte) this.getFamilyType());
        writer.write((byte) this.getSerifStyle());
        writer.write((byte) this.getWeight());
        writer.write((byte) this.getProportion());
        writer.write((byte) this.getContrast());
        writer.write((byte) this.getStrokeVariation());
        writer.write((byte) this.getArmStyle());
        writer.write((byte) this.getLetterForm());
        writer.write((byte) this.getMidline());
        writer.write((byte) this.getXHeight());
    }

    /**
     * Builds a new ten-element array in the order emitAttribute writes, so index 0 is the family
     * type and index 9 the x-height. Changing the array does not affect the fields.
     */
    public byte[] toBytes() {
        return new byte[] {
                (byte) this.getFamilyType(),
                (byte) this.getSerifStyle(),
                (byte) this.getWeight(),
                (byte) this.getProportion(),
                (byte) this.getContrast(),
                (byte) this.getStrokeVariation(),
                (byte) this.getArmStyle(),
                (byte) this.getLetterForm(),
                (byte) this.getMidline(),
                (byte) this.getXHeight()
        };
    }

    /**
     * Sets all ten fields to FamilyKind.ANY. Every digit becomes 0 because ANY is 0 in each
     * constant class, so toBytes on the result returns ten zero bytes.
     */
    public static Panose createZero() {
        Panose p = new Panose();
        p.setArmStyle(FamilyKind.ANY);
        p.setContrast(FamilyKind.ANY);
        p.setFamilyType(FamilyKind.ANY);
        p.setXHeight(FamilyKind.ANY);
        p.setLetterForm(FamilyKind.ANY);
        p.setMidline(FamilyKind.ANY);
        p.setProportion(FamilyKind.ANY);
        p.setSerifStyle(FamilyKind.ANY);
        p.setStrokeVariation(FamilyKind.ANY);
        p.setWeight(FamilyKind.ANY);
        return p;
    }

    /**
     * Names the x-height values. 0 and 1 are the shared ANY and NO_FIT. CONSTANT sizes take 2 to 4
     * and DUCKING sizes take 5 to 7, both in small, standard, large order. So each DUCKING value
     * is its CONSTANT value plus 3, e.g. DUCKING_STD 6 = CONSTANT_STD 3 + 3.
     */
    public static final class XHeight extends EnumBase {
        /**
         * The private constructor means the class is used only through its static constants.
         */
        private XHeight() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int CONSTANT_SMALL = 2;
        public static final int CONSTANT_STD = 3;
        public static final int CONSTANT_LARGE = 4;
        public static final int DUCKING_SMALL = 5;
        public static final int DUCKING_STD = 6;
        public static final int DUCKING_LARGE = 7;

        static {
            // This block runs once, when the class is initialized. The constants are compile-time
            // int constants, so reading XHeight.ANY from other code is inlined and does not on its
            // own run this registration.
            EnumBase.register(new EnumBase.EnumRegistration(XHeight.class, Integer.class) {
                {
                    // The anonymous subclass's instance initializer adds every name and value pair
                    // before the registration object is passed to EnumBase.register. All eight
                    // constants are therefore added by the time it is registered.
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("PAN_XHEIGHT_CONSTANT_SMALL", CONSTANT_SMALL);
                    addConstant("PAN_XHEIGHT_CONSTANT_STD", CONSTANT_STD);
                    addConstant("PAN_XHEIGHT_CONSTANT_LARGE", CONSTANT_LARGE);
                    addConstant("PAN_XHEIGHT_DUCKING_SMALL", DUCKING_SMALL);
                    addConstant("PAN_XHEIGHT_DUCKING_STD", DUCKING_STD);
                    addConstant("PAN_XHEIGHT_DUCKING_LARGE", DUCKING_LARGE);
                }
            });
        }
    }

    /**
     * Names the midline values 0 to 13. After ANY and NO_FIT come four heights: STANDARD, HIGH,
     * CONSTANT and LOW. Each height has TRIMMED, POINTED and SERIFED in that order, so a value is
     * 2 + 3 × height index + style index; HIGH_POINTED is 2 + 3 × 1 + 1 = 6.
     */
    public static final class Midline extends EnumBase {
        private Midline() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int STANDARD_TRIMMED = 2;
        public static final int STANDARD_POINTED = 3;
        public static final int STANDARD_SERIFED = 4;
        public static final int HIGH_TRIMMED = 5;
        public static final int HIGH_POINTED = 6;
        public static final int HIGH_SERIFED = 7;
        public static final int CONSTANT_TRIMMED = 8;
        public static final int CONSTANT_POINTED = 9;
        public static final int CONSTANT_SERIFED = 10;
        public static final int LOW_TRIMMED = 11;
        public static final int LOW_POINTED = 12;
        public static final int LOW_SERIFED = 13;

        static {
            // Registers all fourteen constants, with PAN_MIDLINE_ names for everything but the
            // shared PAN_ANY and PAN_NO_FIT.
            EnumBase.register(new EnumBase.EnumRegistration(Midline.class, Integer.class) {
                {
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("PAN_MIDLINE_STANDARD_TRIMMED", STANDARD_TRIMMED);
                    addConstant("PAN_MIDLINE_STANDARD_POINTED", STANDARD_POINTED);
                    addConstant("PAN_MIDLINE_STANDARD_SERIFED", STANDARD_SERIFED);
                    addConstant("PAN_MIDLINE_HIGH_TRIMMED", HIGH_TRIMMED);
                    addConstant("PAN_MIDLINE_HIGH_POINTED", HIGH_POINTED);
                    addConstant("PAN_MIDLINE_HIGH_SERIFED", HIGH_SERIFED);
                    addConstant("PAN_MIDLINE_CONSTANT_TRIMMED", CONSTANT_TRIMMED);
                    addConstant("PAN_MIDLINE_CONSTANT_POINTED", CONSTANT_POINTED);
                    addConstant("PAN_MIDLINE_CONSTANT_SERIFED", CONSTANT_SERIFED);
                    addConstant("PAN_MIDLINE_LOW_TRIMMED", LOW_TRIMMED);
                    addConstant("PAN_MIDLINE_LOW_POINTED", LOW_POINTED);
                    addConstant("PAN_MIDLINE_LOW_SERIFED", LOW_SERIFED);
                }
            });
        }
    }

    /**
     * Names the letterform values 0 to 15. NORMAL shapes fill 2 to 8 and OBLIQUE shapes fill 9 to
     * 15, with the same seven shapes in the same order. So each OBLIQUE value is its NORMAL value
     * plus 7, e.g. OBLIQUE_BOXED 11 = NORMAL_BOXED 4 + 7.
     */
    public static final class LetterForm extends EnumBase {
        private LetterForm() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int NORMAL_CONTACT = 2;
        public static final int NORMAL_WEIGHTED = 3;
        public static final int NORMAL_BOXED = 4;
        public static final int NORMAL_FLATTENED = 5;
        public static final int NORMAL_ROUNDED = 6;
        public static final int NORMAL_OFF_CENTER = 7;
        public static final int NORMAL_SQUARE = 8;
        public static final int OBLIQUE_CONTACT = 9;
        public static final int OBLIQUE_WEIGHTED = 10;
        public static final int OBLIQUE_BOXED = 11;
        public static final int OBLIQUE_FLATTENED = 12;
        public static final int OBLIQUE_ROUNDED = 13;
        public static final int OBLIQUE_OFF_CENTER = 14;
        public static final int OBLIQUE_SQUARE = 15;

        static {
            // Registers all sixteen constants; the shape names use the PAN_LETT_ prefix.
            EnumBase.register(new EnumBase.EnumRegistration(LetterForm.class, Integer.class) {
                {
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("PAN_LETT_NORMAL_CONTACT", NORMAL_CONTACT);
                    addConstant("PAN_LETT_NORMAL_WEIGHTED", NORMAL_WEIGHTED);
                    addConstant("PAN_LETT_NORMAL_BOXED", NORMAL_BOXED);
                    addConstant("PAN_LETT_NORMAL_FLATTENED", NORMAL_FLATTENED);
                    addConstant("PAN_LETT_NORMAL_ROUNDED", NORMAL_ROUNDED);
                    addConstant("PAN_LETT_NORMAL_OFF_CENTER", NORMAL_OFF_CENTER);
                    addConstant("PAN_LETT_NORMAL_SQUARE", NORMAL_SQUARE);
                    addConstant("PAN_LETT_OBLIQUE_CONTACT", OBLIQUE_CONTACT);
                    addConstant("PAN_LETT_OBLIQUE_WEIGHTED", OBLIQUE_WEIGHTED);
                    addConstant("PAN_LETT_OBLIQUE_BOXED", OBLIQUE_BOXED);
                    addConstant("PAN_LETT_OBLIQUE_FLATTENED", OBLIQUE_FLATTENED);
                    addConstant("PAN_LETT_OBLIQUE_ROUNDED", OBLIQUE_ROUNDED);
                    addConstant("PAN_LETT_OBLIQUE_OFF_CENTER", OBLIQUE_OFF_CENTER);
                    addConstant("PAN_LETT_OBLIQUE_SQUARE", OBLIQUE_SQUARE);
                }
            });
        }
    }

    /**
     * Names the arm-style values 0 to 11. STRAIGHT_ARMS variants fill 2 to 6 and BENT_ARMS
     * variants fill 7 to 11, both in HORZ, WEDGE, VERT, SINGLE_SERIF, DOUBLE_SERIF order. So
     * BENT_ARMS_VERT 9 = STRAIGHT_ARMS_VERT 4 + 5.
     */
    public static final class ArmStyle extends EnumBase {
        private ArmStyle() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int STRAIGHT_ARMS_HORZ = 2;
        public static final int STRAIGHT_ARMS_WEDGE = 3;
        public static final int STRAIGHT_ARMS_VERT = 4;
        public static final int STRAIGHT_ARMS_SINGLE_SERIF = 5;
        public static final int STRAIGHT_ARMS_DOUBLE_SERIF = 6;
        public static final int BENT_ARMS_HORZ = 7;
        public static final int BENT_ARMS_WEDGE = 8;
        public static final int BENT_ARMS_VERT = 9;
        public static final int BENT_ARMS_SINGLE_SERIF = 10;
        public static final int BENT_ARMS_DOUBLE_SERIF = 11;

        static {
            // Registers all twelve constants. Here the names go straight from PAN_ to the arm
            // style, with no kind word between them as the other PAN_ names in this file have.
            EnumBase.register(new EnumBase.EnumRegistration(ArmStyle.class, Integer.class) {
                {
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("PAN_STRAIGHT_ARMS_HORZ", STRAIGHT_ARMS_HORZ);
                    addConstant("PAN_STRAIGHT_ARMS_WEDGE", STRAIGHT_ARMS_WEDGE);
                    addConstant("PAN_STRAIGHT_ARMS_VERT", STRAIGHT_ARMS_VERT);
                    addConstant("PAN_STRAIGHT_ARMS_SINGLE_SERIF", STRAIGHT_ARMS_SINGLE_SERIF);
                    addConstant("PAN_STRAIGHT_ARMS_DOUBLE_SERIF", STRAIGHT_ARMS_DOUBLE_SERIF);
                    addConstant("PAN_BENT_ARMS_HORZ", BENT_ARMS_HORZ);
                    addConstant("PAN_BENT_ARMS_WEDGE", BENT_ARMS_WEDGE);
                    addConstant("PAN_BENT_ARMS_VERT", BENT_ARMS_VERT);
                    addConstant("PAN_BENT_ARMS_SINGLE_SERIF", BENT_ARMS_SINGLE_SERIF);
                    addConstant("PAN_BENT_ARMS_DOUBLE_SERIF", BENT_ARMS_DOUBLE_SERIF);
                }
            });
        }
    }

    /**
     * Values 2 to 10 are named only by number, with each VALUE_n equal to n. Only ANY and NO_FIT
     * carry a descriptive name.
     */
    public static final class StrokeVariation extends EnumBase {
        private StrokeVariation() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
        public static final int VALUE_7 = 7;
        public static final int VALUE_8 = 8;
        public static final int VALUE_9 = 9;
        public static final int VALUE_10 = 10;

        static {
            // Registers all eleven constants. The numbered values go under the short names p2 to
            // p10, not under the PAN_ pattern used for the shared ANY and NO_FIT.
            EnumBase.register(new EnumBase.EnumRegistration(StrokeVariation.class, Integer.class) {
                {
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("p2", VALUE_2);
                    addConstant("p3", VALUE_3);
                    addConstant("p4", VALUE_4);
                    addConstant("p5", VALUE_5);
                    addConstant("p6", VALUE_6);
                    addConstant("p7", VALUE_7);
                    addConstant("p8", VALUE_8);
                    addConstant("p9", VALUE_9);
                    addConstant("p10", VALUE_10);
                }
            });
        }
    }

    /**
     * Names the contrast values 0 to 9. From NONE at 2 they rise one step at a time through
     * VERY_LOW, LOW, MEDIUM_LOW, MEDIUM, MEDIUM_HIGH and HIGH to VERY_HIGH at 9.
     */
    public static final class Contrast extends EnumBase {
        private Contrast() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int NONE = 2;
        public static final int VERY_LOW = 3;
        public static final int LOW = 4;
        public static final int MEDIUM_LOW = 5;
        public static final int MEDIUM = 6;
        public static final int MEDIUM_HIGH = 7;
        public static final int HIGH = 8;
        public static final int VERY_HIGH = 9;

        static {
            // Registers all ten constants, with the eight contrast levels under PAN_CONTRAST_
            // names.
            EnumBase.register(new EnumBase.EnumRegistration(Contrast.class, Integer.class) {
                {
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("PAN_CONTRAST_NONE", NONE);
                    addConstant("PAN_CONTRAST_VERY_LOW", VERY_LOW);
                    addConstant("PAN_CONTRAST_LOW", LOW);
                    addConstant("PAN_CONTRAST_MEDIUM_LOW", MEDIUM_LOW);
                    addConstant("PAN_CONTRAST_MEDIUM", MEDIUM);
                    addConstant("PAN_CONTRAST_MEDIUM_HIGH", MEDIUM_HIGH);
                    addConstant("PAN_CONTRAST_HIGH", HIGH);
                    addConstant("PAN_CONTRAST_VERY_HIGH", VERY_HIGH);
                }
            });
        }
    }

    /**
     * Names the proportion values 0 to 9, from OLD_STYLE at 2 to MONOSPACED at 9. The numbers only
     * identify styles: EXPANDED 5 and VERY_EXPANDED 7 are not adjacent, and CONDENSED 6 sits
     * between them.
     */
    public static final class Proportion extends EnumBase {
        private Proportion() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int OLD_STYLE = 2;
        public static final int MODERN = 3;
        public static final int EVEN_WIDTH = 4;
        public static final int EXPANDED = 5;
        public static final int CONDENSED = 6;
        public static final int VERY_EXPANDED = 7;
        public static final int VERY_CONDENSED = 8;
        public static final int MONOSPACED = 9;

        static {
            // Registers all ten constants, using the shorter PAN_PROP_ prefix for the eight
            // styles.
            EnumBase.register(new EnumBase.EnumRegistration(Proportion.class, Integer.class) {
                {
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("PAN_PROP_OLD_STYLE", OLD_STYLE);
                    addConstant("PAN_PROP_MODERN", MODERN);
                    addConstant("PAN_PROP_EVEN_WIDTH", EVEN_WIDTH);
                    addConstant("PAN_PROP_EXPANDED", EXPANDED);
                    addConstant("PAN_PROP_CONDENSED", CONDENSED);
                    addConstant("PAN_PROP_VERY_EXPANDED", VERY_EXPANDED);
                    addConstant("PAN_PROP_VERY_CONDENSED", VERY_CONDENSED);
                    addConstant("PAN_PROP_MONOSPACED", MONOSPACED);
                }
            });
        }
    }

    /**
     * Names the weight values 0 to 11. They rise from VERY_LIGHT at 2 through BOOK, MEDIUM and
     * BOLD to BLACK at 10, and NORD takes the last value, 11.
     */
    public static final class Weight extends EnumBase {
        private Weight() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int VERY_LIGHT = 2;
        public static final int LIGHT = 3;
        public static final int THIN = 4;
        public static final int BOOK = 5;
        public static final int MEDIUM = 6;
        public static final int DEMI = 7;
        public static final int BOLD = 8;
        public static final int HEAVY = 9;
        public static final int BLACK = 10;
        public static final int NORD = 11;

        static {
            // Registers all twelve constants, with the ten weights under PAN_WEIGHT_ names.
            EnumBase.register(new EnumBase.EnumRegistration(Weight.class, Integer.class) {
                {
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("PAN_WEIGHT_VERY_LIGHT", VERY_LIGHT);
                    addConstant("PAN_WEIGHT_LIGHT", LIGHT);
                    addConstant("PAN_WEIGHT_THIN", THIN);
                    addConstant("PAN_WEIGHT_BOOK", BOOK);
                    addConstant("PAN_WEIGHT_MEDIUM", MEDIUM);
                    addConstant("PAN_WEIGHT_DEMI", DEMI);
                    addConstant("PAN_WEIGHT_BOLD", BOLD);
                    addConstant("PAN_WEIGHT_HEAVY", HEAVY);
                    addConstant("PAN_WEIGHT_BLACK", BLACK);
                    addConstant("PAN_WEIGHT_NORD", NORD);
                }
            });
        }
    }

    /**
     * Names the serif values 0 to 15. The four cove styles take 2 to 5, and SQUARE through
     * TRIANGLE take 6 to 10. The three sans styles take 11 to 13, then come FLARED at 14 and
     * ROUNDED at 15.
     */
    public static final class SerifStyle extends EnumBase {
        private SerifStyle() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int COVE = 2;
        public static final int OBTUSE_COVE = 3;
        public static final int SQUARE_COVE = 4;
        public static final int OBTUSE_SQUARE_COVE = 5;
        public static final int SQUARE = 6;
        public static final int THIN = 7;
        public static final int BONE = 8;
        public static final int EXAGGERATED = 9;
        public static final int TRIANGLE = 10;
        public static final int NORMAL_SANS = 11;
        public static final int OBTUSE_SANS = 12;
        public static final int PERP_SANS = 13;
        public static final int FLARED = 14;
        public static final int ROUNDED = 15;

        static {
            // Registers all sixteen constants, with the fourteen styles under PAN_SERIF_ names.
            EnumBase.register(new EnumBase.EnumRegistration(SerifStyle.class, Integer.class) {
                {
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("PAN_SERIF_COVE", COVE);
                    addConstant("PAN_SERIF_OBTUSE_COVE", OBTUSE_COVE);
                    addConstant("PAN_SERIF_SQUARE_COVE", SQUARE_COVE);
                    addConstant("PAN_SERIF_OBTUSE_SQUARE_COVE", OBTUSE_SQUARE_COVE);
                    addConstant("PAN_SERIF_SQUARE", SQUARE);
                    addConstant("PAN_SERIF_THIN", THIN);
                    addConstant("PAN_SERIF_BONE", BONE);
                    addConstant("PAN_SERIF_EXAGGERATED", EXAGGERATED);
                    addConstant("PAN_SERIF_TRIANGLE", TRIANGLE);
                    addConstant("PAN_SERIF_NORMAL_SANS", NORMAL_SANS);
                    addConstant("PAN_SERIF_OBTUSE_SANS", OBTUSE_SANS);
                    addConstant("PAN_SERIF_PERP_SANS", PERP_SANS);
                    addConstant("PAN_SERIF_FLARED", FLARED);
                    addConstant("PAN_SERIF_ROUNDED", ROUNDED);
                }
            });
        }
    }

    /**
     * Names the family-type values 0 to 5. createZero also uses its ANY for the nine other fields,
     * which gives 0 there only because every class here defines ANY as 0.
     */
    public static final class FamilyKind extends EnumBase {
        private FamilyKind() {
        }

        public static final int ANY = 0;
        public static final int NO_FIT = 1;
        public static final int TEXT_DISPLAY = 2;
        public static final int SCRIPT = 3;
        public static final int DECORATIVE = 4;
        public static final int PICTORIAL = 5;

        static {
            // Registers all six constants, with the four families under PAN_FAMILY_ names.
            EnumBase.register(new EnumBase.EnumRegistration(FamilyKind.class, Integer.class) {
                {
                    addConstant("PAN_ANY", ANY);
                    addConstant("PAN_NO_FIT", NO_FIT);
                    addConstant("PAN_FAMILY_TEXT_DISPLAY", TEXT_DISPLAY);
                    addConstant("PAN_FAMILY_SCRIPT", SCRIPT);
                    addConstant("PAN_FAMILY_DECORATIVE", DECORATIVE);
                    addConstant("PAN_FAMILY_PICTORIAL", PICTORIAL);
                }
            });
        }
    }
}
