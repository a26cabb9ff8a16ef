/*
 * Record list that gives typed views over its children. Single-child accessors find a child by
 * record type with getChildByType and convert it through TypeHelper.asType. The array accessors
 * instead scan every child in index order and keep those of one class. The three text accessors
 * delegate to findTextRecord with selectors 1, 2 and 3, and ALLOWED_CHILD_KEYS reaches the base
 * class through getAllowedChildKeys.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DocumentContainer5 extends BaseRecordList {
    // / <summary>
    // / allowed child record types
    // / </summary>
    private final static int[] ALLOWED_CHILD_KEYS = {2005, java.lang.Integer.MAX_VALUE,
            4018, java.lang.Integer.MAX_VALUE, 4020, java.lang.Integer.MAX_VALUE,
            1037, java.lang.Integer.MAX_VALUE, 12004, java.lang.Integer.MAX_VALUE,
            13000, java.lang.Integer.MAX_VALUE, 4026, 1,
            4026, 2, 14000,
            java.lang.Integer.MAX_VALUE, 4019, java.lang.Integer.MAX_VALUE,
            14001, java.lang.Integer.MAX_VALUE, 12017, java.lang.Integer.MAX_VALUE,
            12012, java.lang.Integer.MAX_VALUE, 4026,
            3, 14002, java.lang.Integer.MAX_VALUE,};

    public final DocumentEndRecord getDocumentAtom() {
        return TypeHelper.asType(this.getChildByType(2005), DocumentEndRecord.class);
    }

    public final ExHyperlinkContainer[] getChildRecords() {
        // Children are filtered by class, not by record type, so the result keeps child order and
        // is an empty array when none match.
        List<ExHyperlinkContainer> list = new List<ExHyperlinkContainer>();
        for (int i = 0; i < this.getChildren().size(); i++) {
            ExHyperlinkContainer container = TypeHelper.asType(this.getChildren().get_Item(i),
                    ExHyperlinkContainer.class);
            if (container != null) {
                list.addItem(container);
            }
        }
        return list.toArray(new ExHyperlinkContainer[0]);
    }

    public final TypedStubRecord getSlideAtom() {
        return TypeHelper.asType(this.getChildByType(4020), TypedStubRecord.class);
    }

    public final ColorRecord2 getNotesAtom() {
        return TypeHelper.asType(this.getChildByType(1037), ColorRecord2.class);
    }

    public final RecordContainer[] getEnvironment() {
        List<RecordContainer> list = new List<RecordContainer>();
        for (int i = 0; i < this.getChildren().size(); i++) {
            RecordContainer container = TypeHelper.asType(this.getChildren().get_Item(i),
                    RecordContainer.class);
            if (container != null) {
                list.addItem(container);
            }
        }
        return list.toArray(new RecordContainer[0]);
    }

    public final EmptyRecord getEmptyRecord() {
        return TypeHelper.asType(this.getChildByType(13000), EmptyRecord.class);
    }

    public final TextRecord2 getTextRecord1() {
        // The short argument selects which text record findTextRecord returns; getTextRecord2 and
        // getTextRecord3 pass 2 and 3 in the same way.
        return this.findTextRecord((short) 1);
    }

    public final TextRecord2 getTextRecord2() {
        return this.findTextRecord((short) 2);
    }

    public final SpecialStubRecord getSpecialStub() {
        return TypeHelper.asType(this.getChildByType(14000),
                SpecialStubRecord.class);
    }

    public final Record4019 getBlock() {
        return TypeHelper.asType(this.getChildByType(4019), Record4019.class);
    }

    public final FontRecord getFontRecord() {
        return TypeHelper.asType(this.getChildByType(14001),
                FontRecord.class);
    }

    public final RecordType12017 getRecordType12017() {
        return TypeHelper.asType(this.getChildByType(12017),
                RecordType12017.class);
    }

    /**
     * Same scan as getChildRecords, building a fresh array of CharacterRecord children on every
     * call.
     */
    public final CharacterRecord[] getCharacterRecords() {
        List<CharacterRecord> list = new List<CharacterRecord>();
        for (int i = 0; i < this.getChildren().size(); i++) {
            CharacterRecord container = TypeHelper.asType(this.getChildren().get_Item(i),
                    CharacterRecord.class);
            if (container != null) {
                list.addItem(container);
            }
        }
        return list.toArray(new CharacterRecord[0]);
    }

    public final TextRecord2 getTextRecord3() {
        return this.findTextRecord((short) 3);
    }

    public final EscherTextRecord getEscherTextRecord() {
        return TypeHelper.asType(this.getChildByType(14002),
                EscherTextRecord.class);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        // Returns the shared static array itself, so a caller that writes into it changes the keys
        // for every instance.
        return ALLOWED_CHILD_KEYS;
    }
}
