// Stand-in for sba.common, the maker's common library.
package sba.common.exc;

public class ApplicationException extends Exception {

  public ApplicationException (Object mensaje) {
    super (String.valueOf (mensaje));
    m_mensaje = mensaje;
  }

  public Object getMessageObject () {
    return m_mensaje;
  }

  private Object m_mensaje;
}
