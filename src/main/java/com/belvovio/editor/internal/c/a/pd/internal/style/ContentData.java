/*
 * Defines the shared base for style content items, each tagged with an integer kind code fixed at
 * construction. Subclasses supply copy, equalsData and toHashCode. The base routes equals through
 * equalsData and deepClone through copy. hashCode and the four isX checks read only the kind code.
 * The nested ContentDataType holds the four kind codes and registers their names with the enum
 * runtime when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Equatable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;

@AbstractMarker
@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Style.ContentData")
@ApiType
public abstract class ContentData implements Equatable, DeepCloneable, IEquatable<ContentData>
{

    /**
     * Kind code, one of the ContentDataType constants; being final, an instance never changes
     * kind, so the kind checks and hashCode stay stable for its lifetime.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.ContentData.m_type")
    @ApiField
    private final int type;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.ContentData.Type")
    public final int getType()
    {
        return type;
    }

    /**
     * Subclasses pass their own ContentDataType constant here; the value is stored as given with
     * no range check.
     */
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.#ctor(ContentDataType)")
    protected ContentData(int type)
    {
        this.type = type;
    }

    /**
     * Each subclass returns a new instance of its own class built from its current field values;
     * deepClone depends on it.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.Clone()")
    public abstract ContentData copy();

    /**
     * Subclass equality over its own fields; it must return false for null, since equals passes
     * null for any argument that is not a ContentData.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.Equals(ContentData)")
    public abstract boolean equalsData(ContentData other);

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.Equals(object)")
    @Override
    public boolean equals(Object o)
    {
        // A null argument short-circuits to false without reaching equalsData.
        if (Equality.referenceEquals(null, o))
        {
            return false;
        }

        // Objects that are not ContentData reach equalsData as null
        return equalsData(TypeHelper.<ContentData>asType(o, ContentData.class));
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.GetHashCode()")
    @Override
    public int hashCode()
    {
        // Uses only the kind code, so objects that the subclasses' equalsData treats as equal
        // (they must share a kind) also share this hash; for example every image item hashes to 1.
        // Field-level hashing lives in toHashCode instead.
        return type;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.IsCounter()")
    public final boolean isCounter()
    {
        // Each of the four predicates compares the stored code with one constant, so exactly one
        // is true for codes 0 to 3 and none for any other value.
        return type == ContentDataType.COUNTER;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.IsImage()")
    public final boolean isImage()
    {
        return type == ContentDataType.IMAGE;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.IsQuote()")
    public final boolean isQuote()
    {
        return type == ContentDataType.QUOTE;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.IsText()")
    public final boolean isText()
    {
        return type == ContentDataType.TEXT;
    }

    /**
     * Field-based hash computed by each subclass, separate from hashCode, which returns only the
     * kind code.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.ToHashCode()")
    @Override
    public abstract int toHashCode();

    @AbstractMarker
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ContentData.Clone()")
    @Override
    public Object deepClone()
    {
        // Returns copy() typed as Object to meet the DeepCloneable contract, so the caller gets a
        // new instance of the subclass.
        return copy();
    }

    /**
     * Plain int constants instead of a Java enum; the private constructor stops instantiation.
     */
    @ApiClass
    @ApiMember
    @DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Style.ContentData.ContentDataType")
    public static final class ContentDataType extends EnumBase
    {
        public static final int COUNTER = 0;
        public static final int IMAGE = 1;
        public static final int QUOTE = 2;
        public static final int TEXT = 3;

        // Registers the constant names with the enum runtime
        static
        {
            // Each registered name maps to the same number as the matching constant above, so
            // changing a constant means changing its entry here too.
            EnumBase.register(new EnumRegistration(ContentDataType.class, Integer.class)
            {
                {
                    add("CounterDataType", 0l);
                    add("ImageDataType", 1l);
                    add("QuoteDataType", 2l);
                    add("TextDataType", 3l);
                }
            });
        }

        private ContentDataType()
        {
        }
    }

}
