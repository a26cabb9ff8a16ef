package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Provides flags that describe various characteristics of a Type to a compatible common language runtime
 */
@TypeAnnotation
public final class TypeAttributes extends Enum {
    
    /**
     * Values inside a mask are small numbers, not separate bits, so a field is read as (attrs &
     * Mask) == Value. Example: for attrs 0x00100003, attrs & VisibilityMask is 3, NestedPrivate,
     * yet attrs & Public is also nonzero. The zero values NotPublic, AutoLayout, Class and
     * AnsiClass can only be recognized by masking. ReservedMask 0x00040800 is RTSpecialName |
     * HasSecurity, and CustomFormatClass equals StringFormatMask.
     */
    public static final int
    
            /**
             * Use this mask to retrieve visibility information.
             */
            VisibilityMask = 0x00000007,
            
            /**
             * Class has no public scope.
             */
            NotPublic = 0x00000000,
            
            /**
             * Class has public scope.
             */
            Public = 0x00000001,
            
            /**
             * Class is nested with public visibility.
             */
            NestedPublic = 0x00000002,
            
            /**
             * Class is nested with private visibility.
             */
            NestedPrivate = 0x00000003,
            
            /**
             * Class is nested with family visibility.
             */
            NestedFamily = 0x00000004,
            
            /**
             * Class is nested with assembly visibility.
             */
            NestedAssembly = 0x00000005,
            
            /**
             * Class is nested with family and assembly visibility.
             */
            NestedFamANDAssem = 0x00000006,
            
            /**
             * Class is nested with family or assembly visibility.
             */
            NestedFamORAssem = 0x00000007,
            
            /**
             * Use this mask to retrieve class layout information.
             */
            LayoutMask = 0x00000018,
            
            /**
             * Class fields are automatically laid out.
             */
            AutoLayout = 0x00000000,
            
            /**
             * Class fields are laid out sequentially.
             */
            SequentialLayout = 0x00000008,
            
            /**
             * Class fields are laid out at the specified offsets.
             */
            ExplicitLayout = 0x00000010,
            
            /**
             * The type is an interface.
             */
            Interface = 0x00000020,
            
            /**
             * The type represents a class.
             */
            Class = 0x00000000,
            
            /**
             * Use this mask to retrieve class semantics information.
             */
            ClassSemanticsMask = Interface,
            
            /**
             * Type is abstract.
             */
            Abstract = 0x00000080,
            
            /**
             * Type cannot be extended.
             */
            Sealed = 0x00000100,
            
            /**
             * Type is special name.
             */
            SpecialName = 0x00000400,
            
            /**
             * Type is imported.
             */
            Import = 0x00001000,
            
            /**
             * Type is serializable.
             */
            Serializable = 0x00002000,
            
            /**
             * Use this mask to retrieve string information for native interop.
             */
            StringFormatMask = 0x00030000,
            
            /**
             * LPSTR is interpreted as ANSI.
             */
            AnsiClass = 0x00000000,
            
            /**
             * LPSTR is interpreted as Unicode.
             */
            UnicodeClass = 0x00010000,
            
            /**
             * LPSTR is interpreted automatically.
             */
            AutoClass = 0x00020000,
            
            /**
             * Initialize the class any time before first static field access.
             */
            BeforeFieldInit = 0x00100000,
            
            /**
             * Use this mask to retrieve non visible reserved fields.
             */
            ReservedMask = 0x00040800,
            
            /**
             * Type is to be given a special name.
             */
            RTSpecialName = 0x00000800,
            
            /**
             * Perform Security Checks in the Type.
             */
            HasSecurity = 0x00040000,
            
            CustomFormatClass = 0x00030000,
            
            CustomFormatMask = 0x00C00000;
    
    static {
        // This table repeats every field value and must be changed with it. Several names share a
        // value (0, 7, 0x20, 0x30000), so a number alone does not pick out one name. Values are
        // given as long, though the registered underlying type is Integer.
        Enum.register(new Enum.FlaggedEnum(TypeAttributes.class, Integer.class) {
            {
                addConstant("VisibilityMask", 0x00000007L);
                addConstant("NotPublic", 0x00000000L);
                addConstant("Public", 0x00000001L);
                addConstant("NestedPublic", 0x00000002L);
                addConstant("NestedPrivate", 0x00000003L);
                addConstant("NestedFamily", 0x00000004L);
                addConstant("NestedAssembly", 0x00000005L);
                addConstant("NestedFamANDAssem", 0x00000006L);
                addConstant("NestedFamORAssem", 0x00000007L);
                addConstant("LayoutMask", 0x00000018L);
                addConstant("AutoLayout", 0x00000000L);
                addConstant("SequentialLayout", 0x00000008L);
                addConstant("ExplicitLayout", 0x00000010L);
                addConstant("Class", 0x00000000L);
                addConstant("Interface", 0x00000020L);
                addConstant("ClassSemanticsMask", 0x00000020L);
                addConstant("Abstract", 0x00000080L);
                addConstant("Sealed", 0x00000100L);
                addConstant("SpecialName", 0x00000400L);
                addConstant("Import", 0x00001000L);
                addConstant("Serializable", 0x00002000L);
                addConstant("StringFormatMask", 0x00030000L);
                addConstant("AnsiClass", 0x00000000L);
                addConstant("UnicodeClass", 0x00010000L);
                addConstant("AutoClass", 0x00020000L);
                addConstant("BeforeFieldInit", 0x00100000L);
                addConstant("ReservedMask", 0x00040800L);
                addConstant("RTSpecialName", 0x00000800L);
                addConstant("HasSecurity", 0x00040000L);
                addConstant("CustomFormatClass", 0x00030000L);
                addConstant("CustomFormatMask", 0x00C00000L);
            }
        });
    }
    
    /**
     * Never instantiated; the class only carries the constants and registers them.
     */
    private TypeAttributes() {
    }
}
