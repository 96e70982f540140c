package oracle.ojrfc.idoc;

/**
 * This represents the name of a segment.
 */
public final class SAPIDocSegmentName extends SAPIDocBaseName {

// --------------------------------------------------------------------------------
// Member variables

    private String name;                         // name

// --------------------------------------------------------------------------------
// Constructor

    /**
     * Constructs an SAPIDocSegmentName with name <i>name</i>.
     * @param name The name of the segment.
     */
    public SAPIDocSegmentName(String name) {
        // A null name is accepted; getName and fullName then both return null.
        this.name = name;
    }

// --------------------------------------------------------------------------------
// Methods

    /**
     * Returns the name of the segment.
     * @return the name
     */
    public String getName() { return name; }

    /**
     * @return the name
     */
    public String fullName() { return name; }

// --------------------------------------------------------------------------------
// CONTROL record names

    public static final SAPIDocSegmentName
    CONTROL_RECORD_V2_NAME = new SAPIDocSegmentName("@CONTROL_RECORD_V2");
    /**
     * This must stay equal to the name held by CONTROL_RECORD_V2_NAME, since callers may compare
     * against either form.
     */
    public static final String
    CONTROL_RECORD_V2_NAME_STRING = "@CONTROL_RECORD_V2";

    /**
     * The same pairing rule holds for the V3 object and string.
     */
    public static final SAPIDocSegmentName
    CONTROL_RECORD_V3_NAME = new SAPIDocSegmentName("@CONTROL_RECORD_V3");
    public static final String
    CONTROL_RECORD_V3_NAME_STRING = "@CONTROL_RECORD_V3";
}
