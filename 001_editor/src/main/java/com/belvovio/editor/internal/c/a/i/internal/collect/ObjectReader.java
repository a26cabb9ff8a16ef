package com.belvovio.editor.internal.c.a.i.internal.collect;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.entities.DxfBinaryData;

/**
 Reads the size and byte chunks of a binary data object.
 */
public class ObjectReader extends NodeVisitor {

    private TypedValue reader;
    private final DxfReader context;

    public ObjectReader(DxfReader ctx, TypedValue value)
    {
        this.context = ctx;
        this.reader = value;
    }

    public final TypedValue getCurrent()
    {
        return this.current;
    }

    private TypedValue current;

    /// <summary>
    /// Reads group codes 90 and 310 into the binary data node until the next group code 0,
    /// which is kept as the current token.
    /// </summary>
    @Override
    public void visit(DxfBinaryData obj)
    {
        // Unlike HeaderReader, reading starts at the token given to the constructor without
        // advancing first.
        boolean flag = true;

        while (flag)
        {
            switch (this.reader.getFlags())
            {
                case 0:
                    flag = false;
                    break;
                case 90:
                    obj.getDataSize().read(this.reader);
                    break;
                case 310:
                    // A 310 token with null text is ignored.
                    if (this.reader.getText() != null)
                    {
                        // The previous bytes are passed in and the result replaces them. Each 310
                        // token therefore builds on the ones before it, in stream order.
                        obj.getDataBytes().setValue(readBytes(obj.getDataBytes().getValue(), this.reader));
                    }
                    break;
            }

            if (flag)
            {
                this.reader = this.context.next();
            }
            else
            {
                this.current = this.reader;
            }
        }
    }

}
