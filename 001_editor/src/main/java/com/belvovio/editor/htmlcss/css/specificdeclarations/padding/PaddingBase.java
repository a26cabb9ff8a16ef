/*
 * Holds one padding side declaration as either an explicit non-negative length or one of the
 * keywords inherit, initial or unset, chosen by globalState. Constructors fill the length field
 * through copyTo, using NonNegativeLength.ZERO when no length is given, and both fields are final
 * afterwards. getValue turns the state into declaration text, which setParent and serializeTo hand
 * to HtmlCssSerializer together with the subclass name from getName. Equality requires the same
 * runtime class, so two different sides are never equal.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.padding;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.NonNegativeLength;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public abstract class PaddingBase implements CssDeclaration {
    // 0 = explicit length, 1 = inherit, 2 = initial, 3 = unset
    private final byte globalState;
    private final NonNegativeLength value;

    /**
     * Zero length in explicit state, the same content the subclasses' DEFAULT constants get.
     */
    protected PaddingBase() {
        this.value = new NonNegativeLength();
        this.globalState = 0;
        NonNegativeLength.ZERO.copyTo(this.value);
    }

    /**
     * The length is still zero-filled, so equals and hashCode see a defined value even in keyword
     * states.
     */
    protected PaddingBase(byte globalState) {
        this.value = new NonNegativeLength();
        this.globalState = globalState;
        NonNegativeLength.ZERO.copyTo(this.value);
    }

    protected PaddingBase(NonNegativeLength value) {
        this.value = new NonNegativeLength();
        this.globalState = 0;
        value.copyTo(this.value);
    }

    @Override
    public abstract String getName();

    @Override
    public final boolean isImportant() {
        return false;
    }

    public final boolean hasGlobalState() {
        // False for 0 and for any byte outside 1 to 3.
        return this.globalState >= 1 && this.globalState <= 3;
    }

    public final NonNegativeLength getLengthValue() {
        // Only the explicit state exposes the length; keyword states throw rather than return the
        // zero placeholder.
        if (this.globalState == 0) {
            return this.value;
        } else {
            throw new InvalidOperationException("Current value is not a length-defined, because it is in a global state");
        }
    }

    @Override
    public final String getValue() {
        switch(this.globalState) {
            case 0:
                return this.value.getLength().serializeDefault();
            case 1:
                return "inherit";
            case 2:
                return "initial";
            case 3:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(this.globalState)));
        }
    }

    @Override
    public final String setParent(SerializationOptions options) {
        return HtmlCssSerializer.serializeDeclaration(this.getName(), this.getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter textWriter) {
        HtmlCssSerializer.writeDeclaration(this.getName(), this.getValue(), options, textWriter);
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than ^, so this is (stateHash * 397) ^ valueHash; each
        // subclass scales it by its own constant.
        return ByteExtensions.getHashCode(this.globalState) * 397 ^ this.value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return equalsObject(this, obj);
    }

    protected static boolean equalsObject(PaddingBase paddingBase1, Object obj) {
        // Operators.is accepts any PaddingBase subclass here; the exact-class check happens in
        // valuesEqual.
        if (!Operators.is(obj, PaddingBase.class)) {
            return false;
        } else {
            PaddingBase paddingBase2 = (PaddingBase)obj;
            return valuesEqual(paddingBase1, paddingBase2);
        }
    }

    protected static boolean valuesEqual(PaddingBase paddingBase1, PaddingBase paddingBase2) {
        if (ObjectExtensions.referenceEquals(paddingBase1, paddingBase2)) {
            return true;
        } else if (!ObjectExtensions.referenceEquals(paddingBase1, (Object)null) && !ObjectExtensions.referenceEquals((Object)null, paddingBase2)) {
            // Compares runtime classes, so a PaddingTop and a PaddingLeft both holding 5px are
            // unequal.
            if (ObjectExtensions.getType(paddingBase1) != ObjectExtensions.getType(paddingBase2)) {
                return false;
            } else {
                // State and length must both match; keyword instances carry zero lengths, so two
                // INHERIT values of one class compare equal.
                return paddingBase1.globalState == paddingBase2.globalState && paddingBase1.value.isEqualTo(paddingBase2.value.copy());
            }
        } else {
            return false;
        }
    }
}
