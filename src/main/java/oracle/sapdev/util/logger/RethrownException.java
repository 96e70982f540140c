/*
 * Exceptions implementing this let Logger also print the exception they wrap.
 */
package oracle.sapdev.util.logger;

public interface RethrownException {
  
  public Exception 
  getOriginalException();
  
}
