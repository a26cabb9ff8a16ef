/*
 * Reads one object's fields from the token stream into a DxfObject, sending group codes 1, 2, 3,
 * 90, 91, 280 and 281 to its setters and ignoring any other code. visit first advances past the
 * token it was given, then reads until a group-code-0 token, which it stores for getCurrent so the
 * caller can continue from it.
 */
package com.belvovio.editor.internal.c.a.i.internal.collect;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.entities.DxfObject;

/**
 Reads the text, flag and dictionary fields of a DXF object.
 */
public class HeaderReader extends NodeVisitor {

    /**
     * Overwritten by visit's first advance, so the token passed to the constructor is never
     * inspected.
     */
    private TypedValue reader;
    private final DxfReader context;

    public HeaderReader(DxfReader ctx, TypedValue value)
    {
        this.context = ctx;
        this.reader = value;
    }

    public final TypedValue getCurrent()
    {
        return this.current;
    }

    /**
     * Null until visit reaches a group-code-0 token.
     */
    private TypedValue current;

    /// <summary>
    /// Reads the object's fields until the next group code 0, which is kept as the current token.
    /// </summary>
    @Override
    public void visit(DxfObject obj)
    {
        // Advances before the first switch, so the token current at entry, normally the object's
        // own group-code-0 token, is never matched as the stop condition.
        this.reader = this.context.next();

        boolean flag = true;

        while (flag)
        {
            // Codes with no case fall out of the switch and are skipped by the advance below.
            switch (this.reader.getFlags())
            {
                case 0:
                    flag = false;
                    break;
                case 1:
                    obj.setPrimaryText(this.reader.getStringValue());
                    break;
                case 2:
                    obj.setSecondaryText(this.reader.getStringValue());
                    break;
                case 3:
                    obj.setTertiaryText(this.reader.getStringValue());
                    break;
                case 90:
                    obj.setFlags(this.reader.toInt());
                    break;
                case 91:
                    obj.getDictionaryEntry().read(this.reader);
                    break;
                case 280:
                    obj.setFlagA(this.reader.toBoolean());
                    break;
                case 281:
                    obj.setFlagB(this.reader.toBoolean());
                    break;
            }

            if (flag)
            {
                this.reader = this.context.next();
            }
            else
            {
                // The group-code-0 token is stored, not consumed, because it starts whatever
                // follows this object.
                this.current = this.reader;
            }
        }
    }

}
