/*
 * Stores the declarations of one CSS block as a collection keyed by each declaration's name. It
 * supports lookups by name or by declaration class, insert-or-replace, merging another block, an
 * order-insensitive comparison, and serialization between braces. A lookup by class first turns
 * the class into a key by reading its static Name field through reflection, so every class passed
 * to the typed getters must declare that field. setDeclaration and merge keep a replaced
 * declaration at its old position and append new names at the end, so serialization follows the
 * collection's order.
 */
package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.KeyedCollection;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.reflection3.FieldInfo3;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Arrays;
import java.util.Iterator;

public class CssDeclarationBlock extends KeyedCollection<String, CssDeclaration> implements CssDeclarationList {

    public final boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Reads the static "Name" field of the declaration class by reflection. UnknownCssDeclaration
     * is rejected with ArgumentException. A missing or blank field raises
     * InvalidOperationException, and reflection failures are wrapped in BelvoVioException.
     */
    private static <TDecl extends CssDeclaration> String getDeclarationName(Class<TDecl> declarationKind) {
        RuntimeType declaration = RuntimeType.getType(declarationKind.getName());
        if (declaration == Operators.typeOf(UnknownCssDeclaration.class)) {
            throw new ArgumentException(
                    "'UnknownCssDeclaration' instance is not allowed in this method");
        } else {
            FieldInfo3 name = declaration.getField("Name", 28); // 28: Public | Instance | Static, the one-argument default
            if (name == null) {
                throw new InvalidOperationException(
                        StringExtensions.format(
                                "Internal error - Cannot get a constant field 'Name' from ICssDeclaration inheritor '{0}'",
                                declaration.getFullName()));
            } else {
                String className = "";
                try {
                    // Field.get ignores its argument when the field is static, so String.class
                    // here only fills the receiver slot. Any reflection failure, such as an
                    // inaccessible field, is wrapped below.
                    className = (String)name.getField().get(String.class);
                } catch (Exception e) {
                    throw new BelvoVioException(e);
                }
                if (TextUtils.isBlank(className)) {
                    throw new InvalidOperationException(
                            StringExtensions.format(
                                    "Internal error - string value of the constant field 'Name' in '{0}' cannot be NULL, empty or whitespaces",
                                    declaration.getFullName()));
                } else {
                    return className;
                }
            }
        }
    }

    /**
     * True when nothing is stored under the class's Name value. The checks in getDeclarationName
     * still apply, so a class without a usable Name field throws instead of answering.
     */
    public final <TDecl extends CssDeclaration> boolean isNotPresent(Class<TDecl> declarationKind) throws Exception {
        return !containsKey(getDeclarationName(declarationKind));
    }

    /**
     * Replaces the first stored declaration whose name matches the new one ignoring case,
     * returning true. The removeAt and insertItem pair puts the new declaration at the same index,
     * so order is kept. Without a match the new declaration is appended and false is returned.
     * Example: for a block [color, margin] given a new COLOR, the new declaration ends up at index
     * 0 and the method returns true.
     */
    @Override
    public final boolean setDeclaration(CssDeclaration newDeclaration) {
        if (newDeclaration == null) {
            throw new NullPointerException("newDeclaration");
        } else {
            for (int i = 0; i < size(); ++i) {
                CssDeclaration existingDeclaration = (CssDeclaration) get_Item(i);
                // 5 = ordinal comparison ignoring case
                if (StringExtensions.equals(existingDeclaration.getName(), newDeclaration.getName(), (short) 5)) {
                    removeAt(i);
                    insertItem(i, newDeclaration);
                    return true;
                }
            }

            addItem(newDeclaration);
            return false;
        }
    }

    /**
     * Looks up by the class's Name value. When nothing is stored under it, returns
     * Operators.defaultValue for the class instead of throwing.
     */
    public final <TDecl extends CssDeclaration> TDecl getDeclaration(Class<TDecl> declarationKind) {
        String declarationName = getDeclarationName(declarationKind);
        return !containsKey(declarationName) ? (TDecl) Operators.defaultValue(declarationKind) : (TDecl) get_Item(declarationName);
    }

    /**
     * Same lookup as getDeclaration but keyed by the given name, which must not be blank.
     * declarationKind only supplies the fallback value when the name is absent.
     */
    public final <TDecl extends CssDeclaration> TDecl getDeclarationByName(Class<TDecl> declarationKind, String declarationName) {
        if (TextUtils.isBlank(declarationName)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Declaration property name"), "declarationName");
        } else {
            return !containsKey(declarationName) ? (TDecl) Operators.defaultValue(declarationKind) : (TDecl) get_Item(declarationName);
        }
    }

    /**
     * Unlike the typed getters, this returns null when the name is absent.
     */
    public final CssDeclaration findDeclaration(String declarationName) {
        return !containsKey(declarationName) ? null : (CssDeclaration) get_Item(declarationName);
    }

    /**
     * Serializes the block into a fresh builder through serializeTo and returns the text. The
     * writer is disposed even when serialization throws.
     */
    @Override
    public final String setParent(SerializationOptions options) {
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            this.serializeTo(options, writer);
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }

        return sb.toString();
    }

    /**
     * An empty block writes "{ }". Otherwise it writes "{ ", then a line break if
     * options.isVisible() is true, then each declaration's own text, then "}". Any separators or
     * indentation between declarations therefore come from the declarations themselves. Example:
     * one declaration with isVisible false gives "{ " followed by that declaration's text and "}".
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        if (this.isEmpty()) {
            writer.write("{ }");
        } else {
            writer.write("{ ");
            if (options.isVisible()) {
                writer.writeLine();
            }

            Iterator declarationAs = iterator();

            try {
                while(declarationAs.hasNext()) {
                    CssDeclaration declaration = (CssDeclaration)declarationAs.next();
                    declaration.serializeTo(options, writer);
                }
            } finally {
                // The iterator is disposed if it implements IDisposable, also when a declaration's
                // serialization throws.
                if (Operators.is(declarationAs, IDisposable.class)) {
                    ((IDisposable)declarationAs).dispose();
                }

            }

            writer.write("}");
        }
    }

    /**
     * The collection keys each item by declaration name through getKeyOf, which throws
     * NullPointerException for a null item.
     */
    @Override
    protected String getKeyForItem(CssDeclaration item) {
        return getKeyOf(item);
    }

    /**
     * With replaceDeclarations true, each incoming declaration goes through setDeclaration, so
     * incoming values win. With false, an incoming name already present must equal the stored
     * declaration and is then skipped; a differing one throws InvalidOperationException, and a new
     * name is appended. Declarations appended before the failing index stay added when that
     * exception is thrown.
     */
    public final void merge(CssDeclarationBlock otherDeclBlock, boolean replaceDeclarations) {
        if (!CollectionUtils.isEmpty(Arrays.asList(otherDeclBlock))) {
            CssDeclaration declaration;
            if (replaceDeclarations) {
                Iterator e = otherDeclBlock.iterator();

                try {
                    while(e.hasNext()) {
                        declaration = (CssDeclaration)e.next();
                        setDeclaration(declaration);
                    }
                } finally {
                    if (Operators.is(e, IDisposable.class)) {
                        ((IDisposable)e).dispose();
                    }

                }
            } else {
                for(int i = 0; i < otherDeclBlock.size(); ++i) {
                    declaration = (CssDeclaration) otherDeclBlock.get_Item(i);
                    if (containsKey(declaration.getName())) {
                        CssDeclaration existingDeclaration = findDeclaration(declaration.getName());
                        if (existingDeclaration == null || !existingDeclaration.equals(declaration)) {
                            throw new InvalidOperationException(StringExtensions.format("Cannot inject a '{0}' CSS declaration with value '{1}' from specified 'otherDeclBlock' (located at index {2}), because this CssDeclarationBlock already contains it, but with different value '{3}'", declaration.getName(), declaration.getValue(), Integer.valueOf(i), "obtained"));
                        }
                    } else {
                        addItem(declaration);
                    }
                }
            }
        }

    }

    /**
     * Order-insensitive: true for the same reference, false for null or a different size,
     * otherwise true only if otherDeclBlock.containsItem accepts every declaration held here.
     * Example: [color, margin] against [margin, color] passes the size check, then color and
     * margin are each tested with containsItem.
     */
    public final boolean equalsBlock(CssDeclarationBlock otherDeclBlock) {
        if (ObjectExtensions.referenceEquals(this, otherDeclBlock)) {
            return true;
        } else if (ObjectExtensions.referenceEquals((Object)null, otherDeclBlock)) {
            return false;
        } else if (size() != otherDeclBlock.size()) {
            return false;
        } else {
            Iterator decl = iterator();

            try {
                CssDeclaration item;
                // Ends either at the first item the other block does not contain, returning false,
                // or when the iterator is exhausted, returning true.
                do {
                    if (!decl.hasNext()) {
                        return true;
                    }

                    item = (CssDeclaration)decl.next();
                } while(otherDeclBlock.containsItem(item));

                return false;
            } finally {
                if (Operators.is(decl, IDisposable.class)) {
                    ((IDisposable)decl).dispose();
                }

            }
        }
    }

    public CssDeclarationBlock() {
    }

    /**
     * Rejects null before adding, so the block starts with exactly this one declaration.
     */
    public CssDeclarationBlock(CssDeclaration firstDeclaration) {
        if (firstDeclaration == null) {
            throw new NullPointerException("firstDeclaration");
        } else {
            super.addItem(firstDeclaration);
        }
    }

    protected String getKeyOf(CssDeclaration item) {
        if (item == null) {
            throw new NullPointerException("item");
        } else {
            return item.getName();
        }
    }
}
