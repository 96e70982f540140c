package oracle.ojrfc.idoc;

import java.io.Serializable;

/**
 *  Information about an IDoc partner system.
 */
public final class SAPIDocPartner implements Serializable {

  /**
   *  The partner function.
   */
  private String partnerFunction;

  /**
   *  The partner number.
   */
  private String partnerNumber;

  /**
   *  The partner type.
   */
  private String partnerType;

  /**
   *  The partner port.
   */
  private String partnerPort;

  /**
   *  Constructor.
   *
   *  @param  partnerPort      The partner port.
   *  @param  partnerType      The partner type.
   *  @param  partnerNumber    The partner number.
   *  @param  partnerFunction  The partner function.
   */
  public SAPIDocPartner(
    final String  partnerPort,
    final String  partnerType,
    final String  partnerNumber,
    final String  partnerFunction
  ) {

    // The parameters arrive in port, type, number, function order, which is the reverse of the
    // field declarations. Callers must keep to the parameter order.
    this.partnerFunction = partnerFunction;
    this.partnerNumber = partnerNumber;
    this.partnerType = partnerType;
    this.partnerPort = partnerPort;
  }

  /**
   *  Get the partner function.
   *
   *  @return  The partner function.
   */
  public String getPartnerFunction() {

    return partnerFunction;
  }

  /**
   *  Get the partner number.
   *
   *  @return  The partner number.
   */
  public String getPartnerNumber() {

    return partnerNumber;
  }

  /**
   *  Get the partner type.
   *
   *  @return  The partner type.
   */
  public String getPartnerType() {

    return partnerType;
  }

  /**
   *  Get the partner port.
   *
   *  @return  The partner port.
   */
  public String getPartnerPort() {

    return partnerPort;
  }

  /**
   *  Get the partner as a string.
   *
   *  @return  The partner string.
   */
  public String toString() {

    // Number N, type T, function F and port P give "N,T,F@P". A null part appears as "null".
    return new StringBuffer()
      .append(partnerNumber).append(",")
      .append(partnerType).append(",")
      .append(partnerFunction).append("@")
      .append(partnerPort).toString();
  }
}
