package oracle.ojrfc.idoc;

import java.io.Serializable;

/**
 *  The base class for all IDoc user information. This class serves
 *  as a marker.
 */
public abstract class SAPIDocInfo implements Serializable {
}
