package com.belvovio.editor.internal.c.a.pd.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Type-safe set of message templates for tagged-structure errors. The constructor is private, so
 * the static constants declared here are the only instances. toString returns the raw template,
 * and getMessage fills its numbered placeholders from the arguments.
 */
public final class TaggedPdfExceptionCode {
    /**
     * Template text in which {0}, {1} and so on mark where arguments go.
     */
    private final String message;

    private TaggedPdfExceptionCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }

    /**
     * The cast passes the String array as the argument list itself rather than as a single
     * argument. For example, Element_ElementAlreadyAppended.getMessage("P") gives "Element P
     * already appended".
     */
    public final String getMessage(String... args) {
        return Strings.format(message, (Object[]) args);
    }

    public static final TaggedPdfExceptionCode Element_AppendingImpossible =
            new TaggedPdfExceptionCode("Appending structure element {0} into structure element "
                    + "{1} is impossible");
    public static final TaggedPdfExceptionCode Element_ElementAlreadyAppended =
            new TaggedPdfExceptionCode("Element {0} already appended");
    public static final TaggedPdfExceptionCode RoleMap_StandardStructureTypeCanNotBeRemapped =
            new TaggedPdfExceptionCode("Standard structure type {0} can't be remapped");
    public static final TaggedPdfExceptionCode RoleMap_NonStandardStructureTypeAlreadyMapped =
            new TaggedPdfExceptionCode("Non-standard structure type {0} has already mapped on "
                    + "standard type {1}");
    public static final TaggedPdfExceptionCode Element_CouldNotBeMapped =
            new TaggedPdfExceptionCode("Tag structure element {0} is impossible");
    public static final TaggedPdfExceptionCode StructureAttribute_AttributeCollectionIsAbsent =
            new TaggedPdfExceptionCode("Attribute collection of structure element is absent");
    /**
     * Both placeholders sit inside single quotes, so the filled values appear quoted in the
     * message.
     */
    public static final TaggedPdfExceptionCode StructureAttribute_AttributeOwnerMustBe =
            new TaggedPdfExceptionCode("Attribute owner is '{0}'. But must be '{1}'");
    public static final TaggedPdfExceptionCode StructureAttribute_DoesntAllowValue =
            new TaggedPdfExceptionCode("For attribute {0} doesn't allow to set {1} value");
    public static final TaggedPdfExceptionCode StructureAttribute_ArrayMustContainXElements =
            new TaggedPdfExceptionCode("Array must contain {0} elements");
    public static final TaggedPdfExceptionCode StructureAttribute_ValueWasNotInitialized =
            new TaggedPdfExceptionCode("Attribute value was not initialized");
    public static final TaggedPdfExceptionCode
            StructureElement_StructureElementIdCanNotBeNullOrEmpty =
            new TaggedPdfExceptionCode("Structure element ID can not be null or empty");
    public static final TaggedPdfExceptionCode
            StructureElement_StructureElementWithIdAlreadyExists =
            new TaggedPdfExceptionCode("Structure element with ID='{0}' already exists");
}
