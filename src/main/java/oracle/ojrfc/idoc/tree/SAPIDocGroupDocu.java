/*
 * Documentation for a group, passing its short text and long text lines to the base documentation.
 */
package oracle.ojrfc.idoc.tree;

import oracle.ojrfc.idoc.SAPIDocBaseDocu;

/**
 * documentation for a group
 */
public final class SAPIDocGroupDocu extends SAPIDocBaseDocu {

    public SAPIDocGroupDocu(String shortText, String[] longText) {
        super(shortText, longText);
    }
}
