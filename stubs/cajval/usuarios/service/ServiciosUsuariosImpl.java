// Stand-in for the users service's server: works in memory on the file named by -Dusuarios.
package cajval.usuarios.service;

import cajval.usuarios.domain.ValidacionException;
import cajval.usuarios.service.to.AplicacionTO;
import cajval.usuarios.service.to.RolTO;
import cajval.usuarios.service.to.UsuarioTO;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import sba.common.dao.DataIterator;
import sba.common.exc.ApplicationException;
import sba.common.service.ServiceAuthenticationHandler;

public class ServiciosUsuariosImpl implements ServiciosUsuarios {

  public ServiciosUsuariosImpl (ServiceAuthenticationHandler handler)
      throws ApplicationException {
    m_clave = "usuario." + handler.getPrincipal ();
    String[] usuario = datos (m_clave);
    if (usuario == null || !usuario[0].equals (handler.getCredentials ())) {
      throw new ApplicationException ("Usuario o password no validos");
    }
  }

  public void cambiarPassword (String oldPassword, String newPassword)
      throws ValidacionException {
    String[] usuario = datos (m_clave);
    if (!usuario[0].equals (oldPassword)) {
      throw new ValidacionException ("Password anterior no valida");
    }
    usuario[0] = newPassword;
    sm_datos.setProperty (m_clave, String.join (",", usuario));
  }

  public long tiempoRemanente () {
    return Date.valueOf (datos (m_clave)[2]).getTime ()
        - System.currentTimeMillis ();
  }

  public RolTO obtenerRol (String nombreRol) {
    for (String aplicacion : aplicaciones ()) {
      if (Arrays.asList (datos ("aplicacion." + aplicacion)).contains (nombreRol)) {
        return new RolTO (nombreRol);
      }
    }
    return null;
  }

  public DataIterator obtenerRolesDelUsuario () {
    return roles (datos (m_clave), 3);
  }

  public UsuarioTO obtenerUsuario (String principal) {
    return new UsuarioTO (principal, datos ("usuario." + principal)[1]);
  }

  public DataIterator obtenerAplicaciones () {
    List aplicaciones = new ArrayList ();
    for (String aplicacion : aplicaciones ()) {
      aplicaciones.add (new AplicacionTO (aplicacion));
    }
    return iterar (aplicaciones);
  }

  public DataIterator obtenerRoles (String nombreAplicacion) {
    String[] roles = datos ("aplicacion." + nombreAplicacion);
    return roles (roles == null ? new String[0] : roles, 0);
  }

  public void close () {
  }

  private static String[] datos (String clave) {
    String valor = sm_datos.getProperty (clave);
    return valor == null ? null : valor.trim ().split ("\\s*,\\s*");
  }

  private static TreeSet<String> aplicaciones () {
    TreeSet<String> aplicaciones = new TreeSet<String> ();
    for (String clave : sm_datos.stringPropertyNames ()) {
      if (clave.startsWith ("aplicacion.")) {
        aplicaciones.add (clave.substring ("aplicacion.".length ()));
      }
    }
    return aplicaciones;
  }

  private static DataIterator roles (String[] nombres, int desde) {
    List roles = new ArrayList ();
    for (int i = desde; i < nombres.length; i++) {
      if (!nombres[i].isEmpty ()) {
        roles.add (new RolTO (nombres[i]));
      }
    }
    return iterar (roles);
  }

  private static DataIterator iterar (List lista) {
    final Iterator it = lista.iterator ();
    return new DataIterator () {
      public boolean hasNext () {
        return it.hasNext ();
      }

      public Object next () {
        return it.next ();
      }
    };
  }

  private static Properties cargar () {
    Properties datos = new Properties ();
    try (Reader archivo = new FileReader (
        System.getProperty ("usuarios", "stubs/usuarios.properties"))) {
      datos.load (archivo);
    } catch (IOException exc) {
      throw new UncheckedIOException (exc);
    }
    return datos;
  }

  private String m_clave;

  private static Properties sm_datos = cargar ();
}
