// Stand-in for cajval.usuarios, the users service's API.
package cajval.usuarios.service.to;

public class UsuarioTO {

  public UsuarioTO (String principal, String parentOrg) {
    m_principal = principal;
    m_parentOrg = parentOrg;
  }

  public String getPrincipal () {
    return m_principal;
  }

  public String getParentOrg () {
    return m_parentOrg;
  }

  private String m_principal;
  private String m_parentOrg;
}
