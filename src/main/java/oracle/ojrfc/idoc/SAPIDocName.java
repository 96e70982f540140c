package oracle.ojrfc.idoc;

import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;

/**
 *  The name of an IDoc type.
 */
public final class SAPIDocName extends SAPIDocBaseName {

  /**
   *  The base IDoc type name.
   */
  private String baseName;

  /**
   *  The extension-IDoc type name or <code>null</code> if this is a base
   *  IDoc type name.
   */
  private String extName;

  /**
   *  The segment definition release.
   */
  private String segmentDefRel;

  /**
   *  Constructor.
   *
   *  @param  baseName        The base IDoc type name.
   *  @param  extName         The extension IDoc type name.
   *  @param  segmentDefRel   The segment definition release.
   */
  public SAPIDocName(
    final String  baseName,
    final String  extName,
    final String  segmentDefRel
  ) {

    // Takes the release as given and unchecked; only the two-argument constructor validates it.
    this.baseName = baseName;
    this.extName = extName;
    this.segmentDefRel = segmentDefRel;
  }

  /**
   *  Constructor by base and extension IDoc type name.
   *
   *  @param  baseName  The base IDoc type name.
   *  @param  extName   The extension IDoc type name.
   */
  public SAPIDocName(
    final String baseName,
    final String extName
  ) throws SAPIDocInternalErrorException {

    this.baseName = baseName;
    this.extName = extName;
    // The release comes from the repository default and must not be null, otherwise construction
    // fails.
    segmentDefRel =
      SAPIDocMetaDataRepo.getInstance().getSegmentDefRel();
    checkSegmentDefRel(segmentDefRel);
  }

  /**
   *  Constructor by base IDoc type name.
   *
   *  @param  baseName  The base IDoc type name.
   */
  public SAPIDocName(final String baseName) throws SAPIDocInternalErrorException {

    // A null extension name is what makes isExtended report a base type.
    this(baseName, null);
  }

  /**
   *  Get the base IDoc type name.
   *
   *  @return  The base IDoc type name.
   */
  public String getBaseName() {

    return baseName;
  }

  /**
   *  Test whether this name is an extension type name.
   *
   *  @return  <code>true</code>  - This is an extension type name.
   *           <code>false</code> - This is a base type name.
   */
  public boolean isExtended() {

    return extName != null;
  }

  /**
   *  Get the extension IDoc type name.
   *
   *  @return  The extension IDoc type name.
   */
  public String getExtName() {

    return extName;
  }

  /**
   *  Get the segment definition release.
   *
   *  @return  The segment definition release.
   */
  public String getSegmentDefRel() {

    return segmentDefRel;
  }

  /**
   *  Get the full/complete IDoc type name.
   *
   *  @return  The full IDoc type name.
   */
  public String fullName() {

    // Extension E on base B at release R gives "E(B)@R"; a base type gives "B@R". A null release
    // from the three-argument constructor appears as "null".
    StringBuffer sb = new StringBuffer();

    if (isExtended()) {
      sb.append(extName).append('(').append(baseName).append(')');
    }
    else {
      sb.append(baseName);
    }

    sb.append('@').append(segmentDefRel);

    return sb.toString();
  }

  /**
   *  Check whether a given segment definition release is valid. The segment
   *  definition release must not be <code>null</code>.
   *
   *  @param  segmentDefRel  The segment definition release.
   *
   *  @throws SAPIDocInternalErrorException
   *    The segment definition release is not valid.
   */
  public static void checkSegmentDefRel(final String segmentDefRel)
    throws SAPIDocInternalErrorException {

    // Only null is rejected here.
    if (segmentDefRel == null) {
      throw new SAPIDocInternalErrorException(
        "error: bad default segment definition release"
      );
    }
  }
}
