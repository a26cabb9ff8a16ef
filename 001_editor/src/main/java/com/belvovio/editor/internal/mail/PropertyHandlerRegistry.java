/*
 * Maps property names to factories, each of which builds the matching CalendarProperty subclass
 * from a parent collection and raw text. One shared registry is built during class initialisation.
 * Its constructor fills the handlers dictionary by calling one private create method per name, and
 * each create method instantiates a small nested factory. createProperty looks the name up and
 * delegates to the factory it finds; otherwise it builds a ValueType36 that keeps the name. The
 * registry itself extends TypeFactory, so callers can use it wherever a single factory is
 * expected.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

final class PropertyHandlerRegistry extends TypeFactory
{

   /**
    * Returns the instance built in the static initialiser. The constructor is private, so code
    * outside this class cannot create a second registry, and every caller shares the same handlers
    * dictionary.
    */
   public static PropertyHandlerRegistry getInstance()
   {
      return PropertyHandlerRegistry.instance;

   }

   /**
    * Assigned once in the static block below. Because the field is static and final, it is set
    * before any caller can see the class as initialised through getInstance.
    */
   private static final PropertyHandlerRegistry instance;

   /**
    * Runs the constructor during class initialisation, so every registration is in the dictionary
    * before the first getInstance call returns.
    */
   static
   {
      instance = new PropertyHandlerRegistry();
   }

   /**
    * Keyed by property name. The field is package-visible and not final, so code in this package
    * can read it directly and could add or replace entries after construction; createProperty
    * always uses the current contents.
    */
   Dictionary<String, TypeFactory> handlers;

   /** 
    Registers a factory for each known property name.
   */
   private PropertyHandlerRegistry()
   {
      // The dictionary must exist before the registrations below write into it; if this line ran
      // later, the first set_Item call would throw a NullPointerException on the null field.
      this.handlers = new Dictionary<String, TypeFactory>();

      // Each registration links a CalendarProperty name constant to a new factory. For every
      // VALUE_TYPE_N_NAME constant, the class finally built is ValueTypeN, even where the
      // factory's own number differs. This entry is one where all three agree: VALUE_TYPE_35_NAME
      // goes to VT35Factory, which builds ValueType35.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_35_NAME, this.createVT35Factory());
      handlers.set_Item(CalendarProperty.ATTACHMENT_HOLDER_NAME, this.createAttachmentHolderFactory());
      handlers.set_Item(CalendarProperty.LOOSE_TEXT_VALUE_NAME, this.createLooseTextValueFactory());
      // Here the numbers diverge: VALUE_TYPE_32_NAME maps to createVT34Factory, and VT34Factory
      // constructs ValueType32. The name and the resulting type agree; only the factory's number
      // is two higher.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_32_NAME, this.createVT34Factory());
      handlers.set_Item(CalendarProperty.LIST_VALUE_NAME, this.createListValueFactory());
      handlers.set_Item(CalendarProperty.BUILDER_ITEM_NAME, this.createBuilderItemFactory());
      // VALUE_TYPE_31_NAME goes through VT33Factory and yields ValueType31, with the same two-step
      // offset.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_31_NAME, this.createVT33Factory());
      handlers.set_Item(CalendarProperty.TEXT_FIELD_ITEM_NAME, this.createTextFieldItemFactory());
      handlers.set_Item(CalendarProperty.TEXT_ITEM_NAME, this.createTextItemFactory());
      // The next four names keep that offset: VALUE_TYPE_30, 29, 28 and 27 go through the VT32,
      // VT31, VT30 and VT29 factories and yield ValueType30, 29, 28 and 27.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_30_NAME, this.createVT32Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_29_NAME, this.createVT31Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_28_NAME, this.createVT30Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_27_NAME, this.createVT29Factory());
      // Named entries such as this one map to the factory and class of the same stem, for example
      // CALENDAR_TEXT_PROPERTY_NAME to CalendarTextPropertyFactory to CalendarTextProperty, with
      // no numbering to track.
      handlers.set_Item(CalendarProperty.CALENDAR_TEXT_PROPERTY_NAME, this.createCalendarTextPropertyFactory());
      handlers.set_Item(CalendarProperty.TEXT_FLAG_VALUE_NAME, this.createTextFlagValueFactory());
      handlers.set_Item(CalendarProperty.DATE_ONLY_PROPERTY_NAME, this.createDateOnlyPropertyFactory());
      handlers.set_Item(CalendarProperty.DATE_TIME_PROPERTY_2_NAME, this.createDateTimeProperty2Factory());
      handlers.set_Item(CalendarProperty.DATE_PROPERTY_2_NAME, this.createDateProperty2Factory());
      handlers.set_Item(CalendarProperty.DATE_TIME_PROPERTY_NAME, this.createDateTimePropertyFactory());
      handlers.set_Item(CalendarProperty.STRING_PROPERTY_2_NAME, this.createStringProperty2Factory());
      // VALUE_TYPE_26 down to VALUE_TYPE_22 use the VT28 down to VT24 factories and land on
      // ValueType26 down to ValueType22.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_26_NAME, this.createVT28Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_25_NAME, this.createVT27Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_24_NAME, this.createVT26Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_23_NAME, this.createVT25Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_22_NAME, this.createVT24Factory());
      handlers.set_Item(CalendarProperty.NAMED_ITEM_NAME, this.createNamedItemFactory());
      // VALUE_TYPE_21 down to VALUE_TYPE_18 use the VT23 down to VT20 factories and yield
      // ValueType21 down to ValueType18.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_21_NAME, this.createVT23Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_20_NAME, this.createVT22Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_19_NAME, this.createVT21Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_18_NAME, this.createVT20Factory());
      handlers.set_Item(CalendarProperty.STRING_FORMATTER_NAME, this.createStringFormatterFactory());
      // VALUE_TYPE_40_NAME is served by VT19Factory, which constructs ValueType40; this factory's
      // number does not follow the two-step offset used by its neighbours.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_40_NAME, this.createVT19Factory());
      handlers.set_Item(CalendarProperty.INTEGER_PROPERTY_NAME, this.createIntegerPropertyFactory());
      handlers.set_Item(CalendarProperty.FLAGGED_STRING_PROPERTY_NAME, this.createFlaggedStringPropertyFactory());
      handlers.set_Item(CalendarProperty.INT_PROPERTY_NAME, this.createIntPropertyFactory());
      handlers.set_Item(CalendarProperty.STRING_PROPERTY_NAME, this.createStringPropertyFactory());
      // VALUE_TYPE_16 down to VALUE_TYPE_12 use the VT18 down to VT14 factories and yield
      // ValueType16 down to ValueType12.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_16_NAME, this.createVT18Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_15_NAME, this.createVT17Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_14_NAME, this.createVT16Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_13_NAME, this.createVT15Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_12_NAME, this.createVT14Factory());
      // VALUE_TYPE_39_NAME and VALUE_TYPE_38_NAME reach ValueType39 and ValueType38 through
      // VT13Factory and VT12Factory.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_39_NAME, this.createVT13Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_38_NAME, this.createVT12Factory());
      handlers.set_Item(CalendarProperty.RECURRENCE_RULE_WRAPPER_NAME, this.createRecurrenceRuleWrapperFactory());
      handlers.set_Item(CalendarProperty.LONG_VALUE_NAME, this.createLongValueFactory());
      handlers.set_Item(CalendarProperty.NAMED_STRING_PROPERTY_NAME, this.createNamedStringPropertyFactory());
      handlers.set_Item(CalendarProperty.FLAGGED_STRING_PROPERTY_2_NAME, this.createFlaggedStringProperty2Factory());
      // VALUE_TYPE_37_NAME reaches ValueType37 through VT11Factory.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_37_NAME, this.createVT11Factory());
      handlers.set_Item(CalendarProperty.TEXT_PROPERTY_NAME, this.createTextPropertyFactory());
      handlers.set_Item(CalendarProperty.LABEL_TOKEN_NAME, this.createLabelTokenFactory());
      handlers.set_Item(CalendarProperty.FORMATTED_VALUE_NAME, this.createFormattedValueFactory());
      // One of the entries whose factory number matches its type: VT10Factory builds ValueType10.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_10_NAME, this.createVT10Factory());
      handlers.set_Item(CalendarProperty.TEXT_FLAG_ATTRIBUTE_NAME, this.createTextFlagAttributeFactory());
      handlers.set_Item(CalendarProperty.REFERENCE_ATTRIBUTE_NAME, this.createReferenceAttributeFactory());
      handlers.set_Item(CalendarProperty.CONTENT_ATTRIBUTE_NAME, this.createContentAttributeFactory());
      handlers.set_Item(CalendarProperty.OBJECT_ATTRIBUTE_NAME, this.createObjectAttributeFactory());
      // VALUE_TYPE_34_NAME and VALUE_TYPE_33_NAME reach ValueType34 and ValueType33 through
      // VT9Factory and VT8Factory.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_34_NAME, this.createVT9Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_33_NAME, this.createVT8Factory());
      handlers.set_Item(CalendarProperty.VCARD_STRUCTURED_TEXT_NAME, this.createVCardStructuredTextFactory());
      // From VALUE_TYPE_7_NAME down to VALUE_TYPE_1_NAME, the factory and type numbers match. Of
      // these, the VT6 and VT7 factories build their types from the text alone, without the parent
      // collection.
      handlers.set_Item(CalendarProperty.VALUE_TYPE_7_NAME, this.createVT7Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_6_NAME, this.createVT6Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_5_NAME, this.createVT5Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_4_NAME, this.createVT4Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_3_NAME, this.createVT3Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_2_NAME, this.createVT2Factory());
      handlers.set_Item(CalendarProperty.VALUE_TYPE_1_NAME, this.createVT1Factory());
   }

   /**
    * The create methods are called from the constructor. Each takes no arguments and returns a new
    * factory instance, so the methods only determine which nested class backs each name.
    */
   private TypeFactory createVT35Factory()
   {
      return new VT35Factory();
   }

   private TypeFactory createAttachmentHolderFactory()
   {
      return new AttachmentHolderFactory();
   }

   private TypeFactory createLooseTextValueFactory()
   {
      return new LooseTextValueFactory();
   }

   /**
    * Despite its number, the factory returned here constructs ValueType32; it is registered under
    * VALUE_TYPE_32_NAME.
    */
   private TypeFactory createVT34Factory()
   {
      return new VT34Factory();
   }

   private TypeFactory createListValueFactory()
   {
      return new ListValueFactory();
   }

   private TypeFactory createBuilderItemFactory()
   {
      return new BuilderItemFactory();
   }

   /**
    * Returns the factory registered under VALUE_TYPE_31_NAME, which constructs ValueType31.
    */
   private TypeFactory createVT33Factory()
   {
      return new VT33Factory();
   }

   private TypeFactory createTextFieldItemFactory()
   {
      return new TextFieldItemFactory();
   }

   private TypeFactory createTextItemFactory()
   {
      return new TextItemFactory();
   }

   private TypeFactory createVT32Factory()
   {
      return new VT32Factory();
   }

   private TypeFactory createVT31Factory()
   {
      return new VT31Factory();
   }

   private TypeFactory createVT30Factory()
   {
      return new VT30Factory();
   }

   private TypeFactory createVT29Factory()
   {
      return new VT29Factory();
   }

   private TypeFactory createCalendarTextPropertyFactory()
   {
      return new CalendarTextPropertyFactory();
   }

   private TypeFactory createTextFlagValueFactory()
   {
      return new TextFlagValueFactory();
   }

   private TypeFactory createDateOnlyPropertyFactory()
   {
      return new DateOnlyPropertyFactory();
   }

   private TypeFactory createDateTimeProperty2Factory()
   {
      return new DateTimeProperty2Factory();
   }

   private TypeFactory createDateProperty2Factory()
   {
      return new DateProperty2Factory();
   }

   private TypeFactory createDateTimePropertyFactory()
   {
      return new DateTimePropertyFactory();
   }

   private TypeFactory createStringProperty2Factory()
   {
      return new StringProperty2Factory();
   }

   private TypeFactory createVT28Factory()
   {
      return new VT28Factory();
   }

   private TypeFactory createVT27Factory()
   {
      return new VT27Factory();
   }

   private TypeFactory createVT26Factory()
   {
      return new VT26Factory();
   }

   private TypeFactory createVT25Factory()
   {
      return new VT25Factory();
   }

   private TypeFactory createVT24Factory()
   {
      return new VT24Factory();
   }

   private TypeFactory createNamedItemFactory()
   {
      return new NamedItemFactory();
   }

   private TypeFactory createVT23Factory()
   {
      return new VT23Factory();
   }

   private TypeFactory createVT22Factory()
   {
      return new VT22Factory();
   }

   private TypeFactory createVT21Factory()
   {
      return new VT21Factory();
   }

   private TypeFactory createVT20Factory()
   {
      return new VT20Factory();
   }

   private TypeFactory createStringFormatterFactory()
   {
      return new StringFormatterFactory();
   }

   /**
    * Returns the factory behind VALUE_TYPE_40_NAME; it constructs ValueType40.
    */
   private TypeFactory createVT19Factory()
   {
      return new VT19Factory();
   }

   private TypeFactory createIntegerPropertyFactory()
   {
      return new IntegerPropertyFactory();
   }

   private TypeFactory createFlaggedStringPropertyFactory()
   {
      return new FlaggedStringPropertyFactory();
   }

   private TypeFactory createIntPropertyFactory()
   {
      return new IntPropertyFactory();
   }

   private TypeFactory createStringPropertyFactory()
   {
      return new StringPropertyFactory();
   }

   private TypeFactory createVT18Factory()
   {
      return new VT18Factory();
   }

   private TypeFactory createVT17Factory()
   {
      return new VT17Factory();
   }

   private TypeFactory createVT16Factory()
   {
      return new VT16Factory();
   }

   private TypeFactory createVT15Factory()
   {
      return new VT15Factory();
   }

   private TypeFactory createVT14Factory()
   {
      return new VT14Factory();
   }

   private TypeFactory createVT13Factory()
   {
      return new VT13Factory();
   }

   private TypeFactory createVT12Factory()
   {
      return new VT12Factory();
   }

   private TypeFactory createRecurrenceRuleWrapperFactory()
   {
      return new RecurrenceRuleWrapperFactory();
   }

   private TypeFactory createLongValueFactory()
   {
      return new LongValueFactory();
   }

   private TypeFactory createNamedStringPropertyFactory()
   {
      return new NamedStringPropertyFactory();
   }

   private TypeFactory createFlaggedStringProperty2Factory()
   {
      return new FlaggedStringProperty2Factory();
   }

   private TypeFactory createVT11Factory()
   {
      return new VT11Factory();
   }

   private TypeFactory createTextPropertyFactory()
   {
      return new TextPropertyFactory();
   }

   private TypeFactory createLabelTokenFactory()
   {
      return new LabelTokenFactory();
   }

   private TypeFactory createFormattedValueFactory()
   {
      return new FormattedValueFactory();
   }

   private TypeFactory createVT10Factory()
   {
      return new VT10Factory();
   }

   private TypeFactory createTextFlagAttributeFactory()
   {
      return new TextFlagAttributeFactory();
   }

   private TypeFactory createReferenceAttributeFactory()
   {
      return new ReferenceAttributeFactory();
   }

   private TypeFactory createContentAttributeFactory()
   {
      return new ContentAttributeFactory();
   }

   private TypeFactory createObjectAttributeFactory()
   {
      return new ObjectAttributeFactory();
   }

   /**
    * Returns the factory behind VALUE_TYPE_34_NAME; it constructs ValueType34.
    */
   private TypeFactory createVT9Factory()
   {
      return new VT9Factory();
   }

   private TypeFactory createVT8Factory()
   {
      return new VT8Factory();
   }

   private TypeFactory createVCardStructuredTextFactory()
   {
      return new VCardStructuredTextFactory();
   }

   private TypeFactory createVT7Factory()
   {
      return new VT7Factory();
   }

   private TypeFactory createVT6Factory()
   {
      return new VT6Factory();
   }

   private TypeFactory createVT5Factory()
   {
      return new VT5Factory();
   }

   private TypeFactory createVT4Factory()
   {
      return new VT4Factory();
   }

   private TypeFactory createVT2Factory()
   {
      return new VT2Factory();
   }

   private TypeFactory createVT1Factory()
   {
      return new VT1Factory();
   }

   /**
    * Defined after VT1 and VT2. The order of these methods has no effect, because the constructor
    * calls each one by name.
    */
   private TypeFactory createVT3Factory()
   {
      return new VT3Factory();
   }

   /** 
    Names without a registered factory fall back to ValueType36.
   */
   @Override
   public CalendarProperty createProperty(String name,
                                          PropertyCollection parent, String text)
   {
      // A one-element array serves as the out parameter: tryGetValue writes the factory into slot
      // 0 and returns whether the name was present.
      TypeFactory[] factoryOut = new TypeFactory[1];
      boolean found = handlers.tryGetValue(name, factoryOut);
      TypeFactory factory = factoryOut[0];
      // On a miss, slot 0 is not used for delegation, so whatever tryGetValue leaves there does
      // not matter.
      if (found)
      {
         // The stored factory is reused on every call, but it returns a new property object each
         // time. The nested factories ignore the name argument. For example, a name equal to
         // TEXT_ITEM_NAME returns new TextItem(parent, text).
         return factory.createProperty(name, parent, text);
      }

      // Every unregistered name ends here. This is the only path in this class that passes the
      // name on, so a property the registry does not know keeps its original name in the
      // ValueType36 built for it.
      return new ValueType36(name, parent, text);

   }

   /**
    * Each nested factory is private, holds no fields and overrides createProperty with a single
    * constructor call. The name parameter exists to match TypeFactory and is not used by any of
    * them.
    */
   private static class VT1Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Passes both parent and text; the VT2 to VT5 factories follow the same pattern with
         // ValueType2 to ValueType5.
         return new ValueType1(parent, text);
      }
   }

   private static class VT2Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType2(parent, text);
      }
   }

   private static class VT3Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType3(parent, text);
      }
   }

   private static class VT4Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType4(parent, text);
      }
   }

   private static class VT5Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType5(parent, text);
      }
   }

   private static class VT6Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Unlike most factories here, this one builds from text only; the parent collection is
         // not passed to ValueType6.
         return new ValueType6(text);
      }
   }

   private static class VT7Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds from text only, in the same way as VT6Factory.
         return new ValueType7(text);
      }
   }

   private static class VCardStructuredTextFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Serves VCARD_STRUCTURED_TEXT_NAME and passes parent and text straight through.
         return new VCardStructuredText(parent, text);
      }
   }

   private static class VT8Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds ValueType33, the type for VALUE_TYPE_33_NAME, even though the factory's number
         // is 8.
         return new ValueType33(parent, text);
      }
   }

   private static class VT9Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds ValueType34, the type for VALUE_TYPE_34_NAME.
         return new ValueType34(parent, text);
      }
   }

   /**
    * The four attribute factories from here each pass parent and text to the class of the same
    * stem: ObjectAttribute, ContentAttribute, ReferenceAttribute and TextFlagAttribute.
    */
   private static class ObjectAttributeFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ObjectAttribute(parent, text);
      }
   }

   private static class ContentAttributeFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ContentAttribute(parent, text);
      }
   }

   private static class ReferenceAttributeFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ReferenceAttribute(parent, text);
      }
   }

   private static class TextFlagAttributeFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new TextFlagAttribute(parent, text);
      }
   }

   private static class VT10Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Factory and type numbers match here: ValueType10.
         return new ValueType10(parent, text);
      }
   }

   private static class FormattedValueFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new FormattedValue(parent, text);
      }
   }

   private static class LabelTokenFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new LabelToken(parent, text);
      }
   }

   private static class TextPropertyFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new TextProperty(parent, text);
      }
   }

   private static class VT11Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds ValueType37, registered under VALUE_TYPE_37_NAME.
         return new ValueType37(parent, text);
      }
   }

   private static class FlaggedStringProperty2Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new FlaggedStringProperty2(parent, text);
      }
   }

   private static class NamedStringPropertyFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds NamedStringProperty; the name given to createProperty is not forwarded, so the
         // property receives only parent and text.
         return new NamedStringProperty(parent, text);
      }
   }

   private static class LongValueFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new LongValue(parent, text);
      }
   }

   private static class RecurrenceRuleWrapperFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new RecurrenceRuleWrapper(parent, text);
      }
   }

   private static class VT12Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds ValueType38.
         return new ValueType38(parent, text);
      }
   }

   private static class VT13Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds ValueType39.
         return new ValueType39(parent, text);
      }
   }

   private static class VT14Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // VT14 through VT18 build ValueType12 through ValueType16, two below their own numbers.
         return new ValueType12(parent, text);
      }
   }

   private static class VT15Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType13(parent, text);
      }
   }

   private static class VT16Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType14(parent, text);
      }
   }

   private static class VT17Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType15(parent, text);
      }
   }

   private static class VT18Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType16(parent, text);
      }
   }

   private static class StringPropertyFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new StringProperty(parent, text);
      }
   }

   private static class IntPropertyFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new IntProperty(parent, text);
      }
   }

   private static class FlaggedStringPropertyFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new FlaggedStringProperty(parent, text);
      }
   }

   private static class IntegerPropertyFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new IntegerProperty(parent, text);
      }
   }

   private static class VT19Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds ValueType40, registered under VALUE_TYPE_40_NAME.
         return new ValueType40(parent, text);
      }
   }

   private static class StringFormatterFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new StringFormatter(parent, text);
      }
   }

   private static class VT20Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // VT20 through VT23 build ValueType18 through ValueType21.
         return new ValueType18(parent, text);
      }
   }

   private static class VT21Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType19(parent, text);
      }
   }

   private static class VT22Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType20(parent, text);
      }
   }

   private static class VT23Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType21(parent, text);
      }
   }

   private static class NamedItemFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new NamedItem(parent, text);
      }
   }

   private static class VT24Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // VT24 through VT28 build ValueType22 through ValueType26.
         return new ValueType22(parent, text);
      }
   }

   private static class VT25Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType23(parent, text);
      }
   }

   private static class VT26Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType24(parent, text);
      }
   }

   private static class VT27Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType25(parent, text);
      }
   }

   private static class VT28Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType26(parent, text);
      }
   }

   private static class StringProperty2Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new StringProperty2(parent, text);
      }
   }

   private static class DateTimePropertyFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // The date and date-time factories that follow pass parent and text unchanged; any
         // parsing of the text happens inside the property classes.
         return new DateTimeProperty(parent, text);
      }
   }

   private static class DateProperty2Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new DateProperty2(parent, text);
      }
   }

   private static class DateTimeProperty2Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new DateTimeProperty2(parent, text);
      }
   }

   private static class DateOnlyPropertyFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new DateOnlyProperty(parent, text);
      }
   }

   private static class TextFlagValueFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new TextFlagValue(parent, text);
      }
   }

   private static class CalendarTextPropertyFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new CalendarTextProperty(parent, text);
      }
   }

   private static class VT29Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // VT29 through VT32 build ValueType27 through ValueType30.
         return new ValueType27(parent, text);
      }
   }

   private static class VT30Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType28(parent, text);
      }
   }

   private static class VT31Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType29(parent, text);
      }
   }

   private static class VT32Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ValueType30(parent, text);
      }
   }

   private static class TextItemFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new TextItem(parent, text);
      }
   }

   private static class TextFieldItemFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new TextFieldItem(parent, text);
      }
   }

   private static class VT33Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds ValueType31, registered under VALUE_TYPE_31_NAME.
         return new ValueType31(parent, text);
      }
   }

   private static class BuilderItemFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new BuilderItem(parent, text);
      }
   }

   private static class ListValueFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new ListValue(parent, text);
      }
   }

   private static class VT34Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds ValueType32, registered under VALUE_TYPE_32_NAME.
         return new ValueType32(parent, text);
      }
   }

   private static class LooseTextValueFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new LooseTextValue(parent, text);
      }
   }

   private static class AttachmentHolderFactory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         return new AttachmentHolder(parent, text);
      }
   }

   private static class VT35Factory extends TypeFactory
   {
      @Override
      public CalendarProperty createProperty(final String name,
                                             PropertyCollection parent, String text)
      {
         // Builds ValueType35; together with VT10 and VT1 to VT7, it is one of the factories whose
         // number matches its type.
         return new ValueType35(parent, text);
      }
   }

}
