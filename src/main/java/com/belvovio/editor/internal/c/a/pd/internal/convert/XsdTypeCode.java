/*
 * Lists XML Schema and XPath data model type codes as int constants from 0 to 54 and registers
 * every one by name with EnumBase. The numbering groups related types: node and item kinds first,
 * then the atomic roots, the primitive types, the types derived from string, the integer family
 * and the two duration subtypes. No instances are made, and the values are used as plain ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class XsdTypeCode extends EnumBase {
    /**
     * Codes 0 to 9 cover no type, any item, any node, and the seven node kinds from Document
     * through Text.
     */
    public static final int None = 0;
    public static final int Item = 1;
    public static final int Node = 2;
    public static final int Document = 3;
    public static final int Element = 4;
    public static final int Attribute = 5;
    public static final int Namespace = 6;
    public static final int ProcessingInstruction = 7;
    public static final int Comment = 8;
    public static final int Text = 9;
    /**
     * AnyAtomicType is the root of the atomic types, and UntypedAtomic stands for atomic data that
     * carries no schema type.
     */
    public static final int AnyAtomicType = 10;
    public static final int UntypedAtomic = 11;
    /**
     * Codes 12 to 30 are the primitive atomic types, in this order: string, boolean, decimal, the
     * two floating-point types, duration and the date and time types, the two binary encodings,
     * anyURI, QName and NOTATION.
     */
    public static final int String = 12;
    public static final int Boolean = 13;
    public static final int Decimal = 14;
    public static final int Float = 15;
    public static final int Double = 16;
    public static final int Duration = 17;
    public static final int DateTime = 18;
    public static final int Time = 19;
    public static final int Date = 20;
    public static final int GYearMonth = 21;
    public static final int GYear = 22;
    public static final int GMonthDay = 23;
    public static final int GDay = 24;
    public static final int GMonth = 25;
    public static final int HexBinary = 26;
    public static final int Base64Binary = 27;
    public static final int AnyUri = 28;
    public static final int QName = 29;
    public static final int Notation = 30;
    /**
     * Codes 31 to 39 derive from string as a chain: normalizedString, then token, then token's
     * subtypes language, NMTOKEN and Name, then NCName under Name, and finally ID, IDREF and
     * ENTITY under NCName.
     */
    public static final int NormalizedString = 31;
    public static final int Token = 32;
    public static final int Language = 33;
    public static final int NmToken = 34;
    public static final int Name = 35;
    public static final int NCName = 36;
    public static final int Id = 37;
    public static final int Idref = 38;
    public static final int Entity = 39;
    /**
     * Codes 40 to 52 form the integer family derived from decimal: the non-positive branch, then
     * the signed fixed widths from long down to byte, then the non-negative branch with its
     * unsigned widths and the positive integers.
     */
    public static final int Integer = 40;
    public static final int NonPositiveInteger = 41;
    public static final int NegativeInteger = 42;
    public static final int Long = 43;
    public static final int Int = 44;
    public static final int Short = 45;
    public static final int Byte = 46;
    public static final int NonNegativeInteger = 47;
    public static final int UnsignedLong = 48;
    public static final int UnsignedInt = 49;
    public static final int UnsignedShort = 50;
    public static final int UnsignedByte = 51;
    public static final int PositiveInteger = 52;
    /**
     * The last two codes are the XPath subtypes of duration.
     */
    public static final int YearMonthDuration = 53;
    public static final int DayTimeDuration = 54;

    static {
        // Several fields share names with java.lang types, such as String, Integer, Long and
        // Double. Inside this class, an expression using one of those simple names reaches the int
        // field, so the wrapper types must be written with their full names there. Integer.class
        // below still means java.lang.Integer, because a class literal requires a type name.
        EnumBase.register(
                new EnumBase.EnumRegistration(XsdTypeCode.class, Integer.class) {
                    {
                        // Each string repeats its field name and names are added in numeric order,
                        // so looking up a name yields the same number the field holds.
                        addConstant("None", XsdTypeCode.None);
                        addConstant("Item", XsdTypeCode.Item);
                        addConstant("Node", XsdTypeCode.Node);
                        addConstant("Document", XsdTypeCode.Document);
                        addConstant("Element", XsdTypeCode.Element);
                        addConstant("Attribute", XsdTypeCode.Attribute);
                        addConstant("Namespace", XsdTypeCode.Namespace);
                        addConstant("ProcessingInstruction",
                                XsdTypeCode.ProcessingInstruction);
                        addConstant("Comment", XsdTypeCode.Comment);
                        addConstant("Text", XsdTypeCode.Text);
                        addConstant("AnyAtomicType", XsdTypeCode.AnyAtomicType);
                        addConstant("UntypedAtomic", XsdTypeCode.UntypedAtomic);
                        addConstant("String", XsdTypeCode.String);
                        addConstant("Boolean", XsdTypeCode.Boolean);
                        addConstant("Decimal", XsdTypeCode.Decimal);
                        addConstant("Float", XsdTypeCode.Float);
                        addConstant("Double", XsdTypeCode.Double);
                        addConstant("Duration", XsdTypeCode.Duration);
                        addConstant("DateTime", XsdTypeCode.DateTime);
                        addConstant("Time", XsdTypeCode.Time);
                        addConstant("Date", XsdTypeCode.Date);
                        addConstant("GYearMonth", XsdTypeCode.GYearMonth);
                        addConstant("GYear", XsdTypeCode.GYear);
                        addConstant("GMonthDay", XsdTypeCode.GMonthDay);
                        addConstant("GDay", XsdTypeCode.GDay);
                        addConstant("GMonth", XsdTypeCode.GMonth);
                        addConstant("HexBinary", XsdTypeCode.HexBinary);
                        addConstant("Base64Binary", XsdTypeCode.Base64Binary);
                        addConstant("AnyUri", XsdTypeCode.AnyUri);
                        addConstant("QName", XsdTypeCode.QName);
                        addConstant("Notation", XsdTypeCode.Notation);
                        addConstant("NormalizedString",
                                XsdTypeCode.NormalizedString);
                        addConstant("Token", XsdTypeCode.Token);
                        addConstant("Language", XsdTypeCode.Language);
                        addConstant("NmToken", XsdTypeCode.NmToken);
                        addConstant("Name", XsdTypeCode.Name);
                        addConstant("NCName", XsdTypeCode.NCName);
                        addConstant("Id", XsdTypeCode.Id);
                        addConstant("Idref", XsdTypeCode.Idref);
                        addConstant("Entity", XsdTypeCode.Entity);
                        addConstant("Integer", XsdTypeCode.Integer);
                        addConstant("NonPositiveInteger",
                                XsdTypeCode.NonPositiveInteger);
                        addConstant("NegativeInteger",
                                XsdTypeCode.NegativeInteger);
                        addConstant("Long", XsdTypeCode.Long);
                        addConstant("Int", XsdTypeCode.Int);
                        addConstant("Short", XsdTypeCode.Short);
                        addConstant("Byte", XsdTypeCode.Byte);
                        addConstant("NonNegativeInteger",
                                XsdTypeCode.NonNegativeInteger);
                        addConstant("UnsignedLong", XsdTypeCode.UnsignedLong);
                        addConstant("UnsignedInt", XsdTypeCode.UnsignedInt);
                        addConstant("UnsignedShort", XsdTypeCode.UnsignedShort);
                        addConstant("UnsignedByte", XsdTypeCode.UnsignedByte);
                        addConstant("PositiveInteger",
                                XsdTypeCode.PositiveInteger);
                        addConstant("YearMonthDuration",
                                XsdTypeCode.YearMonthDuration);
                        // DayTimeDuration is the highest code, 54. A new code would take the next
                        // number and need its own addConstant line here, since registration lists
                        // every constant explicitly.
                        addConstant("DayTimeDuration", XsdTypeCode.DayTimeDuration);
                    }
                });
    }

    private XsdTypeCode() {
    }
}
