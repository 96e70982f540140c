package oracle.ojrfc.idoc;

//  ---------------------------------------------------------------------------------------------
//   Documentation for SAP components such as an IDoc type, a segment, or a
//   field of a segment consists of a short and an extended documentation.
//   The short documentation is just one line whereas the extended
//   documentation may consist of multiple lines.
//   
//   The extended documentation is an array of strings hence the lines do not
//   include end-of-line markers. Note the first line of the extended
//   documentation is often similar or identical to the short documentation.
//   Documentation may be missing. This is indicated if the short or the
//   extended documentation (or both) is null.
//  
public abstract
class SAPIDocBaseDocu extends SAPIDocInfo {
    /**
     * Stores the string and the array reference as given. getExtDocu returns that same array.
     */
    public SAPIDocBaseDocu( String shortDocu, String[] extDocu ) {
        this.shortDocu  = shortDocu;
        this.extDocu    = extDocu; }
    public final boolean hasShortDocu() { return shortDocu != null; }
    public final String getShortDocu() { return shortDocu; }
    public final boolean hasExtDocu() { return extDocu != null; }
    public final String[] getExtDocu() { return extDocu; }
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "Short documentation:\n" );
        if ( hasShortDocu()) {
            buffer.append( shortDocu ).append( '\n' ); }
        else {
            buffer.append( "<no short documentation available>\n" ); }
        buffer.append( '\n' );
        buffer.append( "Extended documentation:\n" );
        if ( hasExtDocu()) {
            // For an empty array lastLine is -1, so the loop is skipped and the guard below avoids
            // index -1. The last line gets no trailing newline.
            int                         lastLine = extDocu.length - 1;
            for ( int index = 0; index < lastLine; index++ ) {
                buffer.append( extDocu[index] ).append( '\n' ); }     
            if ( lastLine >= 0 ) {
                buffer.append( extDocu[lastLine] ); } }
        else {
            buffer.append( "<no extended documentation available>" ); }
        return buffer.toString(); }
    protected String                    shortDocu;
    protected String[]                  extDocu; }
