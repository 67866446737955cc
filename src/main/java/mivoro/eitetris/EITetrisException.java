package mivoro.eitetris;

/**
 * Signals that an EITetrisException has occurred.
 */
public class EITetrisException extends Exception {

  /**
   * Constructs an EITetrisException with the specified detail message.
   * @param message the detail message.
   */
  public EITetrisException(String message) {
    // Only a message is kept; no cause is chained.
    super(message);
  }
}
