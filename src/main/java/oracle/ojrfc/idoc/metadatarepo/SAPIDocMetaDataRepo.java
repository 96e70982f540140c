package oracle.ojrfc.idoc.metadatarepo;

import oracle.ojrfc.idoc.SAPIDocControlRecordDocu;
import oracle.ojrfc.idoc.SAPIDocControlRecordDocuV2;
import oracle.ojrfc.idoc.SAPIDocControlRecordDocuV3;
import oracle.ojrfc.idoc.SAPIDocControlRecordMetaData;
import oracle.ojrfc.idoc.SAPIDocControlRecordMetaDataV2;
import oracle.ojrfc.idoc.SAPIDocControlRecordMetaDataV3;
import oracle.ojrfc.idoc.SAPIDocDocu;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocMetaData;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocSegmentDocu;
import oracle.ojrfc.idoc.SAPIDocSegmentMetaData;
import oracle.ojrfc.idoc.SAPIDocSegmentName;
import oracle.ojrfc.idoc.tree.SAPIDocGroupDocu;
import oracle.ojrfc.idoc.tree.SAPIDocGroupMetaData;
import oracle.ojrfc.idoc.tree.SAPIDocGroupName;

/**
 * The meta data repos contains the information about IDoc types, segment types
 * and group types. Each type has a definition and a documentation part.
 * <p>
 * The repos is a singleton class. Before you can use it you have to initialize it
 * by using {@link #initRepo(String)} or {@link #initRepo(String[])}, which load
 * the meta data of the given syntax files into the repos.
 * You will have to call {@link #getInstance()} to access the repos.
 * <p>
 * To retrieve meta data of IDoc types, segment types or group types, use the methods
 * <ul>
 *  <li> {@link #query(SAPIDocName)} </li>
 *  <li> {@link #queryDocu(SAPIDocName)} </li>
 *  <li> {@link #query(SAPIDocSegmentName)} </li>
 *  <li> {@link #queryDocu(SAPIDocSegmentName)} </li>
 *  <li> {@link #query(SAPIDocGroupName)} </li>
 *  <li> {@link #queryDocu(SAPIDocGroupName)} </li>
 * </ul>
 * <p>
 * If a requested type has not been loaded into the repos, an exception
 * {@link SAPIDocInfoNotAvailableException} is thrown. The user must not
 * 'corrupt' the meta data, since it is not copied before it is delivered to
 * the user.
 * <p>
 * The parameter <i>defaultRecordVersion</i> (2 or 3) controls which control
 * record meta data and documentation is returned by
 * {@link #getControlRecordMetaData()} and {@link #getControlRecordDocu()}.
 */
public final class SAPIDocMetaDataRepo
{
  // properties
  private String segmentDefRel;
  /**
   * initRepo sets this to 3. Only 2 and 3 give control record meta data and documentation; any
   * other value makes both getters return null.
   */
  private int defaultRecordVersion;

  /**
   * These six caches stay null until initRepo creates them. initRepo and getInstance both
   * synchronize on the class, so getInstance never hands out an instance whose caches are missing.
   */
  private SAPIDocMetaDataCache segmentMetaDataCache;
  private SAPIDocMetaDataCache segmentDocuCache;
  private SAPIDocMetaDataCache idocMetaDataCache;
  private SAPIDocMetaDataCache idocDocuCache;
  private SAPIDocMetaDataCache groupMetaDataCache;
  private SAPIDocMetaDataCache groupDocuCache;
  
  
  /**
   * Returns the segment documentation release (default: 40B).
   * @return deliver the segment documentation release (e.g. 40B)
   */
  public String getSegmentDefRel()
  {
    return segmentDefRel;
  }

  /**
   * Sets the segment documentation release.
   * @param segmentDefRel the segment documentation release (e.g. 40B)
   */
  public void setSegmentDefRel(String segmentDefRel)
  {
    this.segmentDefRel = segmentDefRel;
  }
  
  
  /**
   * Returns the default record version (2 or 3).
   * @return the default record version.
   */
  public int getDefaultRecordVersion()
  {
    return defaultRecordVersion;
  }

  /** 
   * Sets the default record version (2 or 3).
   * @param defaultRecordVersion default the record version.
   */
  public void setDefaultRecordVersion(int defaultRecordVersion)
  {
    this.defaultRecordVersion = defaultRecordVersion;
  }


  /**
   * Returns the control record meta data for control and data record.
   */
  public SAPIDocControlRecordMetaData getControlRecordMetaData()
  {
    switch (defaultRecordVersion)
    {
    case 2:
      return SAPIDocControlRecordMetaDataV2.getInstance();
      
    case 3:
      return SAPIDocControlRecordMetaDataV3.getInstance();
    }
    // Reached for any version other than 2 or 3.
    return null;
  }

  
  /**
   * Returns the control record documentation for control and data record.
   */
  public SAPIDocControlRecordDocu getControlRecordDocu()
  {
    switch (defaultRecordVersion)
    {
    case 2:
      return SAPIDocControlRecordDocuV2.getInstance();
      
    case 3:
      return SAPIDocControlRecordDocuV3.getInstance();
    }
    return null;
  }

  
  /**
   * Returns meta data of a segment or field type.
   * @param segmentName name of segment or field type.
   * @return meta data.
   * @throws SAPIDocInfoNotAvailableException thrown if meta data could 
   *         not be found.
   */
  public SAPIDocSegmentMetaData query(SAPIDocSegmentName segmentName)
                                           throws SAPIDocInfoNotAvailableException
  {
    // The cast holds because only storeMetaData with segment meta data writes this cache. The same
    // one-writer rule backs the casts in the other query methods.
    return (SAPIDocSegmentMetaData) segmentMetaDataCache.get(segmentName);
  }
  
  
  /**
   * Returns documentation of a segment or field type.
   * @param segmentName name of segment or field type.
   * @return documentation.
   * @throws SAPIDocInfoNotAvailableException thrown if documentation could 
   *         not be found.
   */
  public SAPIDocSegmentDocu queryDocu(SAPIDocSegmentName segmentName)
                                           throws SAPIDocInfoNotAvailableException
  {
    return (SAPIDocSegmentDocu) segmentDocuCache.get(segmentName);
  }

  
  /**
   * Returns meta data of an IDoc type.
   * @param idocName name of IDoc type.
   * @return meta data.
   * @throws SAPIDocInfoNotAvailableException thrown if meta data could 
   *         not be found.
   */
  public SAPIDocMetaData query(SAPIDocName idocName)
                            throws SAPIDocInfoNotAvailableException
  {
    return (SAPIDocMetaData) idocMetaDataCache.get(idocName);
  }
  
  
  /**
   * Returns documentation of an IDoc type.
   * @param idocName name of IDoc type.
   * @return documentation.
   * @throws SAPIDocInfoNotAvailableException thrown if documentationw could 
   *         not be found.
   */
  public SAPIDocDocu queryDocu(SAPIDocName idocName)
                            throws SAPIDocInfoNotAvailableException
  {
    return (SAPIDocDocu) idocDocuCache.get(idocName);
  }

  
  /**
   * Returns meta data of a group type.
   * @param groupName name of group type.
   * @return meta data.
   * @throws SAPIDocInfoNotAvailableException thrown if meta data could 
   *         not be found.
   */
  public SAPIDocGroupMetaData query(SAPIDocGroupName groupName)
                                           throws SAPIDocInfoNotAvailableException
  {
    return (SAPIDocGroupMetaData) groupMetaDataCache.get(groupName);
  }
  
  
  /**
   * Returns documentation of a group type.
   * @param groupName name of group type.
   * @return documentation.
   * @throws SAPIDocInfoNotAvailableException thrown if documentation could 
   *         not be found.
   */
  public SAPIDocGroupDocu queryDocu(SAPIDocGroupName groupName)
                                           throws SAPIDocInfoNotAvailableException
  {
    return (SAPIDocGroupDocu) groupDocuCache.get(groupName);
  }


  void storeMetaData(SAPIDocSegmentName segmentName, SAPIDocSegmentMetaData metaData)
  {
    segmentMetaDataCache.put(segmentName, metaData);
  }
  
  
  void storeDocu(SAPIDocSegmentName segmentName, SAPIDocSegmentDocu docu)
  {
    segmentDocuCache.put(segmentName, docu);
  }
  
  
  /**
   * True when no segment meta data is cached yet under this name. The loader can use it to avoid
   * replacing an earlier definition.
   */
  boolean storeMetaDataP(SAPIDocSegmentName segmentName)
  {
    return ! segmentMetaDataCache.containsInfo(segmentName);
  }
  
  
  void storeMetaData(SAPIDocName idocName, SAPIDocMetaData metaData)
  {
    idocMetaDataCache.put(idocName, metaData);
  }
  
  
  void storeDocu(SAPIDocName idocName, SAPIDocDocu docu)
  {
    idocDocuCache.put(idocName, docu);
  }
  
  
  boolean storeMetaDataP(SAPIDocName idocName)
  {
    return ! idocMetaDataCache.containsInfo(idocName);
  }


  void storeMetaData(SAPIDocGroupName groupName, SAPIDocGroupMetaData metaData)
  {
    groupMetaDataCache.put(groupName, metaData);
  }
  
  
  void storeDocu(SAPIDocGroupName groupName, SAPIDocGroupDocu docu)
  {
    groupDocuCache.put(groupName, docu);
  }

  
// -----------------------------------------------------------------------------
  
  // instance
  private static SAPIDocMetaDataRepo instance = null;
  
  
  // constructor
  private SAPIDocMetaDataRepo()
  {
  }
  
  /**
   * Returns the instance of the meta data repos.
   * @return the instance of the mete data repos.
   */
  public synchronized static SAPIDocMetaDataRepo getInstance()
    throws SAPIDocInternalErrorException
  {
    // Access before a successful initRepo is an internal error, not a lazy load.
    if (instance == null)
      throw new SAPIDocInternalErrorException("error: repository not initialized");

    return instance;
  }
  
  
  /**
   * Initializes and pre-loads the meta data cache of a repository.
   * @param syntaxFileNames names of syntax files to load (must not be null)
   */
  public synchronized static void initRepo(String[] syntaxFileNames)
    throws SAPIDocInternalErrorException, SAPIDocSyntaxFileSyntaxErrorException
  {
    // The repository can be initialized only once per class loader; a failed load does not count.
    // There is no reset.
    if (instance != null)
    {
      throw new SAPIDocInternalErrorException("error: repository already initialized");
    }
    else
    {
      // The instance is published before any file is read. If a read fails, it is taken back, so
      // getInstance reports the repository as not initialized and initRepo may be called again.
      instance = new SAPIDocMetaDataRepo();

      // create and initialize cache objects
      instance.segmentMetaDataCache = new SAPIDocMetaDataCache();
      instance.segmentDocuCache = new SAPIDocMetaDataCache();
      instance.idocMetaDataCache = new SAPIDocMetaDataCache();
      instance.idocDocuCache = new SAPIDocMetaDataCache();
      instance.groupMetaDataCache = new SAPIDocMetaDataCache();
      instance.groupDocuCache = new SAPIDocMetaDataCache();

      // initialize properties
      instance.segmentDefRel = "40B";
      // Version 3 is the default, so the V3 control record singletons are returned unless
      // setDefaultRecordVersion changes it.
      instance.defaultRecordVersion = 3;
      
      // load
      SAPIDocSyntaxFileReader sfReader = new SAPIDocSyntaxFileReader(instance);
      // Files are read in array order into the same caches. An empty array leaves an initialized
      // but empty repository. A null array fails here with a NullPointerException.
      try
      {
        for (int i = 0 ; i < syntaxFileNames.length ; i++)
          sfReader.read(syntaxFileNames[i]);
      }
      catch (SAPIDocSyntaxFileSyntaxErrorException e)
      {
        instance = null;
        throw e;
      }
    }
  }
  
  
  /**
   * Initializes and pre-loads the meta data cache of a repository.
   * @see #initRepo(String[])
   */
  public static void initRepo(String syntaxFileName)
    throws SAPIDocInternalErrorException, SAPIDocSyntaxFileSyntaxErrorException
  {
    // The single name is wrapped in a one-element array, so the once-only rule of
    // initRepo(String[]) applies here too.
    initRepo(new String[] {syntaxFileName});
  }
}
