package oracle.ojrfc.idoc;

import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;

/**
 * Loads the IDoc metadata repository from the shipped syntax file stubs/ALL.40B.46C. The repository
 * can be initialised only once per JVM, so every test that needs it calls init().
 */
public final class IDocTestRepo {

  public static final String SYNTAX_FILE = "stubs/ALL.40B.46C";

  public static synchronized SAPIDocMetaDataRepo init() throws SAPIDocException {
    try {
      return SAPIDocMetaDataRepo.getInstance();
    }
    catch (SAPIDocInternalErrorException notYetInitialised) {
      SAPIDocMetaDataRepo.initRepo(SYNTAX_FILE);
      return SAPIDocMetaDataRepo.getInstance();
    }
  }
}
