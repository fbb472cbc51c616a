// Stand-in for cajval.usuarios, the users service's API.
package cajval.usuarios.domain;

public class ValidacionException extends Exception {

  public ValidacionException (Object mensaje) {
    super (String.valueOf (mensaje));
  }

  public ValidacionException (Throwable causa) {
    super (causa);
  }
}
