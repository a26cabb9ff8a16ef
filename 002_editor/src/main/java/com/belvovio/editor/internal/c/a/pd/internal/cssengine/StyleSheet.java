/*
 * Models a CSS style sheet: it holds a rule list, a media list and a namespace resolver, plus
 * disabled, href, title, owner element, owner rule and parent sheet, all reached through getters
 * and setters. The constructor creates the media list, a name table and a resolver over that
 * table, and stores the engine and owner element. Within this class, rules are added only by
 * replaceRules, which installs a new resolver, empties the list and reparents each incoming rule
 * to this sheet. deleteRule removes by index, and insertRule always throws. The ready state is a
 * bit in the nested flags object, and toString hands the sheet to a text serializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IMediaList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.common.EnumFlags;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.xml.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.xml.NamespaceResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * CSSStyleSheet
 *
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSStyleSheet")
public class StyleSheet extends DOMObject implements StyleSheetHandle
{
    /**
     * The disabled
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.disabled")
    private boolean disabled;
    /**
     * The engine
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.engine")
    private CssEngine engine;
    /**
     * The flags
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.flags")
    public StyleSheetFlags flags = new StyleSheetFlags();
    /**
     * The href
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.href")
    private String href;
    /**
     * The media
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.media")
    private IMediaList media;
    /**
     * The nameTable
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.nameTable")
    private NameTable nameTable;
    /**
     * The namespaceManager
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.namespaceManager")
    private NamespaceResolver namespaceManager;
    /**
     * The ownerNode
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.ownerNode")
    private Element ownerNode;
    /**
     * The ownerRule
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.ownerRule")
    private ICSSRule ownerRule;
    /**
     * The parentStyleSheet
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.parentStyleSheet")
    private ICSSStyleSheet parentStyleSheet;
    /**
     * The ruleList
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.ruleList")
    private CSSRuleList ruleList = new CSSRuleList();
    /**
     * The title
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.title")
    private String title;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.CSSRules")
    public final ICSSRuleList getCSSRules()
    {
        // The field itself is returned, not a copy, so a caller holding this list sees later
        // changes made by replaceRules and deleteRule.
        return ruleList;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Disabled")
    public final boolean getDisabled()
    {
        // This boolean field is independent of DISABLED_FLAG in flags. Setting one here never
        // changes the other.
        return disabled;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Disabled")
    public final void setDisabled(boolean value)
    {
        disabled = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Engine")
    public final CssEngine getEngine()
    {
        // There is no setter, so the engine stays the one passed to the constructor.
        return engine;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Href")
    public final String getHref()
    {
        return href;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Href")
    public final void setHref(String value)
    {
        // updateHref routes through this setter, so both paths write the same field.
        href = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.IsReady")
    public final boolean isReady()
    {
        // Ready is not a field of its own. It is read from the STYLE_SHEET_READY_FLAG bit of the
        // shared flags object.
        return flags.isSet(StyleSheetFlags.STYLE_SHEET_READY_FLAG);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.IsReady")
    public final void setReady(boolean value)
    {
        // The boolean goes straight to the flags object for the ready bit. Any other flag bits are
        // left to EnumFlags to handle.
        flags.set(StyleSheetFlags.STYLE_SHEET_READY_FLAG, value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Media")
    public final IMediaList getMedia()
    {
        // The media list is created in the constructor and never replaced in this class.
        return media;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.NamespaceManager")
    public final NamespaceResolver getNamespaceManager()
    {
        // At first this resolver is the one built over this sheet's own name table. After
        // replaceRules it is whatever resolver the caller passed in.
        return namespaceManager;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.OwnerNode")
    public final Node getOwnerNode()
    {
        // Only the constructor sets the owner element; it is returned here widened to Node.
        return ownerNode;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.OwnerRule")
    public final ICSSRule getOwnerRule()
    {
        return ownerRule;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.OwnerRule")
    public final void setOwnerRule(ICSSRule value)
    {
        // No check or reparenting is done here; the rule is stored as given, including null.
        ownerRule = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.ParentStyleSheet")
    public final ICSSStyleSheet getParentSheet()
    {
        // Returns the field typed as ICSSStyleSheet; getParentStyleSheet returns the same value as
        // IStyleSheet.
        return parentStyleSheet;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.ParentStyleSheet")
    public final void setParentStyleSheet(ICSSStyleSheet value)
    {
        // Stored as given; nothing here links this sheet back into the parent's rules.
        parentStyleSheet = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Title")
    public final String getTitle()
    {
        return title;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Title")
    public final void setTitle(String value)
    {
        title = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Type")
    public final String getType()
    {
        // The type is a fixed constant and does not depend on href or content.
        return "text/css";
    }

    /**
     * Constructs the new style sheet.
     *
     * @param engine    The CSS engine.
     * @param ownerNode The owner node.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.#ctor(CSSEngine,Element)")
    public StyleSheet(CssEngine engine, Element ownerNode)
    {
        // The media list is created before anything else, so getMedia has a list for every
        // constructed sheet.
        this.media = new MediaList();
        this.nameTable = new NameTable();
        // The resolver is bound to this sheet's own name table, so the names it records go into
        // that table.
        this.namespaceManager = new NamespaceResolver(this.nameTable);
        this.engine = engine;
        // The engine and owner element are stored last and have no setters, so they stay fixed for
        // the life of the sheet.
        this.ownerNode = ownerNode;
    }

    /**
     * Delete rule
     *
     * @param index The rule index.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.DeleteRule(int)")
    public final void deleteRule(int index)
    {
        // The index goes straight to the list with no range check here, so out-of-range handling
        // is whatever CSSRuleList.removeAt does. The removed rule's parent is not changed by this
        // method.
        ruleList.removeAt(index);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.GetPlatformType()")
    public Type getPlatformType()
    {
        // Reports the ICSSStyleSheet interface type rather than this concrete class.
        return TypeHelper.typeOf(ICSSStyleSheet.class);
    }

    /**
     * Inserting rules is not supported.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.InsertRule(string,int)")
    public final long insertRule(String source, int index)
    {
        // Throws for every source and index, so no value is ever returned and the rule list is
        // untouched.
        throw new NotSupportedException();
    }

    /**
     * Replaces all rules with the given ones and makes this sheet their parent.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.ReplaceRules(CSSRuleList,XmlNamespaceManager)")
    public final void replaceRules(CSSRuleList rules, NamespaceResolver namespaceManager)
    {
        // The resolver is swapped before any rule is moved. The nameTable field is not changed, so
        // the new resolver need not be built over this sheet's table.
        this.namespaceManager = namespaceManager;
        // The list is emptied before iterating. If rules is this sheet's own list (for example one
        // obtained from getCSSRules), the iterator then sees no elements and the sheet ends up
        // with zero rules.
        ruleList.clear();
        Iterator iterator = rules.iterator();
        {
            try
            {
                while (iterator.hasNext())
                {
                    // Each element must be a CSSRule. If the third element fails the cast, the
                    // first two are already in the list and the ClassCastException propagates
                    // after the finally block.
                    CSSRule rule = (CSSRule) iterator.next();
                    // The rule is reparented before it is added, so each added rule reports this
                    // sheet as its parent. The second argument is passed as null.
                    rule.setParent(this, null);
                    ruleList.add(rule);
                }
            }
            finally
            {
                // This runs on both normal completion and exceptions. The iterator is disposed
                // only when it implements Disposable; otherwise nothing happens.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.SetHref(string)")
    public final void updateHref(String value)
    {
        // Delegates to setHref, so the href property and this method always write the same field.
        setHref(value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.ToString()")
    public String toString()
    {
        // The text comes from CSSTextSerializer, which is given the whole sheet.
        return CSSTextSerializer.serialize(this);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.ParentStyleSheet")
    public IStyleSheet getParentStyleSheet()
    {
        // Returns the same stored parent as getParentSheet, typed as the wider IStyleSheet.
        return getParentSheet();
    }

    /**
     * The flags for StyleSheet.
     */
    @ApiMember
    @DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Flags")
    public static class StyleSheetFlags extends EnumFlags
    {
        /**
         * The AlternateFlag.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Flags.ALTERNATE")
        public static final int ALTERNATE_FLAG;
        /**
         * The ORIGIN_CLEAN_FLAG.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Flags.ORIGIN_CLEAN")
        public static final int ORIGIN_CLEAN_FLAG;
        /**
         * The DISABLED_FLAG.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Flags.DISABLED")
        public static final int DISABLED_FLAG;
        /**
         * The STYLE_SHEET_READY_FLAG.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Flags.STYLE_SHEET_READY")
        public static final int STYLE_SHEET_READY_FLAG;

        /**
         * The names.
         */
        @ConstructorMarker
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Flags.names")
        protected static AtomicReference<FlagNames> names = new AtomicReference<>(null);

        /**
         * Registers the four flag names in a fixed order and assigns each constant the value that
         * add returns. The table is published to names only after all four are added, so getNames
         * never returns a partly filled table.
         */
        static
        {
            FlagNames flagNames = new FlagNames();
            ALTERNATE_FLAG = flagNames.add("ALTERNATE");
            ORIGIN_CLEAN_FLAG = flagNames.add("ORIGIN_CLEAN");
            DISABLED_FLAG = flagNames.add("DISABLED");
            STYLE_SHEET_READY_FLAG = flagNames.add("STYLE_SHEET_READY");
            // Until this line runs, names still holds its initial null.
            names.set(flagNames);
        }

        /**
         * Returns flag names
         *
         * @return FlagsNames
         */
        @Override
        @ApiMethod
        @ConstructorMarker
        @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Flags.GetNames()")
        protected FlagNames getNames()
        {
            // Every StyleSheetFlags instance returns the one table filled in the static block, so
            // all instances share the same name-to-bit mapping.
            return names.get();
        }

        /**
         * Creates flag
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSStyleSheet.Flags.#ctor()")
        public StyleSheetFlags()
        {
        }
    }

}
