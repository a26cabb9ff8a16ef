/*
 * Holds sixteen GUID constants, each parsed from its hyphenated string when the class is first
 * initialized and shared through static final fields. The fields are package-visible and carry
 * only letter names, so other code picks a GUID by field name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Internal. Contains Guid constants.
 */
class OleInterfaceIds {

    /**
     * interfaceIdA, B, J, K, L, M and P share the same last four groups and differ only in the
     * first, so check that group when editing them.
     */
    static final Guid2 interfaceIdA = new Guid2("0003000d-0000-0000-c000-000000000046");
    static final Guid2 interfaceIdB = new Guid2("0003000c-0000-0000-c000-000000000046");
    static final Guid2 interfaceIdC = new Guid2("cf4f55f4-8f87-4d47-80bb-5808164bb3f8");
    static final Guid2 interfaceIdD = new Guid2("dc020317-e6e2-4a62-b9fa-b3efe16626f4");
    static final Guid2 interfaceIdE = new Guid2("f4754c9b-64f5-4b40-8af4-679732ac0607");
    static final Guid2 interfaceIdF = new Guid2("18a06b6b-2f3f-4e2b-a611-52be631b2d22");
    static final Guid2 interfaceIdG = new Guid2("912abc52-36e2-4714-8e62-a8b73ca5e390");
    static final Guid2 interfaceIdH = new Guid2("8a624388-aa27-43e0-89f8-2a12bff7bccd");
    static final Guid2 interfaceIdI = new Guid2("b801ca65-a1fc-11d0-85ad-444553540000");
    static final Guid2 interfaceIdJ = new Guid2("0003000a-0000-0000-c000-000000000046");
    static final Guid2 interfaceIdK = new Guid2("00021a14-0000-0000-c000-000000000046");
    static final Guid2 interfaceIdL = new Guid2("00020906-0000-0000-c000-000000000046");
    static final Guid2 interfaceIdM = new Guid2("00020d09-0000-0000-c000-000000000046");
    /**
     * interfaceIdN and interfaceIdO differ only in the last character of their first group.
     */
    static final Guid2 interfaceIdN = new Guid2("64818d10-4f9b-11cf-86ea-00aa00b929e8");
    static final Guid2 interfaceIdO = new Guid2("64818d11-4f9b-11cf-86ea-00aa00b929e8");
    static final Guid2 interfaceIdP = new Guid2("00020820-0000-0000-c000-000000000046");
}
