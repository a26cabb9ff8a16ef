/*
 * Defines the states a delimiter can be in as int bit flags, not as enum instances. The class
 * cannot be instantiated; it only holds the constants and registers them with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
@PreservedMember
@ApiClass
@ApiMember
@DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterState")
public final class DelimiterState extends EnumBase {

    /**
     * Zero means no flag is set.
     */
    public static final int Undefined = 0;

    /**
     * Active, Closer and Opener are distinct powers of two, so they combine with bitwise OR and
     * are tested with AND. For example, Active | Opener is 5, and 5 & Closer is 0.
     */
    public static final int Active = 1;

    public static final int Closer = 2;

    public static final int Opener = 4;

    private DelimiterState() {

    }

    static {
        {  
            // Passes each name with its value to EnumBase, using Integer as the value type. This
            // runs once, when the class is initialised.
            register(new EnumBase.EnumRegistration(DelimiterState.class, Integer.class) {{ 
                addConstant("Undefined", Undefined);
                addConstant("Active", Active);
                addConstant("Closer", Closer);
                addConstant("Opener", Opener);
            }});
        }
    }
}
