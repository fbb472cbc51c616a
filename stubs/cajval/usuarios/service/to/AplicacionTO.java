// Stand-in for cajval.usuarios, the users service's API.
package cajval.usuarios.service.to;

public class AplicacionTO {

  public AplicacionTO (String nombre) {
    m_nombre = nombre;
  }

  public String getNombre () {
    return m_nombre;
  }

  private String m_nombre;
}
