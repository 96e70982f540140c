/*
 * Holds the name of an IDoc component; toString prints it after "Name:".
 */
package oracle.ojrfc.idoc;

public abstract
class SAPIDocBaseMetaData extends SAPIDocInfo {
    public SAPIDocBaseMetaData( SAPIDocBaseName name ) { this.name = name; }
    public String toString() { return "Name: " + name; }
    protected SAPIDocBaseName           name; }
