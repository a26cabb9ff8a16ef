/*
 * A ValueSource that holds no value and reports a fixed getCount of 12; with no declared
 * constructor, only the implicit no-argument one exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;

@Attribute2
public final class TaggedValue12 extends ValueSource {

    @Override
    public Object getValue() {
        throw new NotImplementedException();
    }

    @Override
    public int getCount() {
        return 12;
    }
}
