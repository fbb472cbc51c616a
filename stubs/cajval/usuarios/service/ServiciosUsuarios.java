// Stand-in for cajval.usuarios, the users service's API.
package cajval.usuarios.service;

import cajval.usuarios.domain.ValidacionException;
import cajval.usuarios.service.to.RolTO;
import cajval.usuarios.service.to.UsuarioTO;

import sba.common.dao.DataIterator;

public interface ServiciosUsuarios {

  public void cambiarPassword (String oldPassword, String newPassword)
      throws ValidacionException;

  public long tiempoRemanente ();

  public RolTO obtenerRol (String nombreRol);

  public DataIterator obtenerRolesDelUsuario ();

  public UsuarioTO obtenerUsuario (String principal);

  public DataIterator obtenerAplicaciones ();

  public DataIterator obtenerRoles (String nombreAplicacion);

  public void close ();
}
