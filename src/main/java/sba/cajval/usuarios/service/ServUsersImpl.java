/*
 * Implements ServUsers by delegating to a ServiciosUsuarios built by ServiceFactory for the user
 * authenticated in the Acegi security context. Each public method runs in the same order:
 * getService stores a fresh service in m_servicio, the call is made, and close in a finally block
 * closes it and clears the field. The field is therefore shared state that is valid only during
 * one call. Failures reach callers as ValidacionException, and iterator results are copied into
 * arrays.
 */
package sba.cajval.usuarios.service;

import cajval.usuarios.domain.ValidacionException;
import cajval.usuarios.service.ServiciosUsuarios;
import cajval.usuarios.service.to.AplicacionTO;
import cajval.usuarios.service.to.RolTO;
import cajval.usuarios.service.to.UsuarioTO;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.userdetails.UserDetails;

import sba.cajval.usuarios.domain.Sector;
import sba.common.dao.DataIterator;
import sba.common.exc.ApplicationException;
import sba.common.logging.LoggerUtil;
import sba.common.service.ServiceAuthenticationHandler;
import sba.common.service.ServiceFactory;

public class ServUsersImpl implements ServUsers {

  /**
   * Sets the shared static logger to every level, which includes the finest-level principal trace
   * in getPrincipalFromContext.
   */
  public ServUsersImpl () {
    sm_logger.setLevel (Level.ALL);
  }

  /**
   * The given service stays in m_servicio only until the next public call, whose getService
   * replaces it.
   */
  public ServUsersImpl (ServiciosUsuarios servicio) {
    this.m_servicio = servicio;
  }

  public void cambiarPassword (String oldPassword, String newPassword)
      throws ValidacionException {
    try {
      getService ();
      m_servicio.cambiarPassword (oldPassword, newPassword);
    } catch (Exception exc) {

      // Any failure, including one raised by getService, is wrapped here, and close still runs in
      // finally.
      throw new ValidacionException (exc);
    } finally {
      close ();

    }

  }

  public long tiempoRemanente () throws ValidacionException {
    long t;
    try {
      getService ();
      t = m_servicio.tiempoRemanente ();

    } catch (Exception exc) {

      throw new ValidacionException (exc);
    } finally {
      close ();

    }
    return t;

  }

  public RolTO obtenerRol (String nombreRol) throws ValidacionException {
    RolTO rol = null;

    try {
      getService ();
      rol = m_servicio.obtenerRol (nombreRol);
    } catch (Exception exc) {
      throw new ValidacionException (exc);
    } finally {
      close ();
    }

    return rol;
  }

  public RolTO[] obtenerRolesDelUsuario () throws ValidacionException {
    DataIterator roles_di;

    try {
      getService ();
      roles_di = m_servicio.obtenerRolesDelUsuario ();
    } catch (Exception exc) {
      throw new ValidacionException (exc);
    } finally {
      close ();
    }
    ArrayList roles = new ArrayList ();

    // Each element is cast to RolTO, so an element of another type raises ClassCastException.
    while (roles_di.hasNext ()) {
      RolTO rol = (RolTO) roles_di.next ();
      roles.add (rol);
    }

    // An empty result gives null rather than an empty array, so callers must check for null.
    if (roles.size () > 0) {
      return (RolTO[]) roles.toArray (new RolTO[roles.size ()]);
    }

    return null;
  }

  public Sector obtenerSector () throws ValidacionException {
    UsuarioTO usuario = null;

    try {
      getService ();
      usuario = m_servicio.obtenerUsuario (getPrincipalFromContext ());
    } catch (Exception exc) {
      throw new ValidacionException (exc);
    } finally {
      close ();
    }

    // The user's parent organisation becomes the sector name. If obtenerUsuario returned null,
    // this line raises NullPointerException outside the try.
    return new Sector (usuario.getParentOrg (), usuario.getPrincipal ());
  }

  /**
   * The result depends only on whether getService can build a service for the current user: true
   * on success, false when it raises ValidacionException.
   */
  public boolean validarSector (Sector sector) throws ValidacionException {
    try {
      try {
        getService ();
        return true;
      } catch (ValidacionException exc) {
        return false;
      } catch (Exception exc) {
        throw new ValidacionException (exc);
      }
    } finally {
      close ();
    }
  }

  public AplicacionTO[] obtenerAplicaciones () throws ValidacionException {
    DataIterator aplicaciones_di;

    try {
      getService ();
      aplicaciones_di = m_servicio.obtenerAplicaciones ();
    } catch (Exception exc) {
      throw new ValidacionException (exc);
    } finally {
      close ();
    }
    ArrayList aplicaciones = new ArrayList ();

    while (aplicaciones_di.hasNext ()) {
      AplicacionTO app = (AplicacionTO) aplicaciones_di.next ();
      aplicaciones.add (app);
    }

    // As in obtenerRolesDelUsuario, an empty result gives null.
    if (aplicaciones.size () > 0) {
      return (AplicacionTO[]) aplicaciones
          .toArray (new AplicacionTO[aplicaciones.size ()]);
    }

    return null;
  }

  public RolTO[] obtenerRolesPorAplicacion (String nameApp)
      throws ValidacionException {
    DataIterator roles_di;

    try {
      getService ();
      roles_di = m_servicio.obtenerRoles (nameApp);
    } catch (Exception exc) {
      throw new ValidacionException (exc);
    } finally {
      close ();
    }
    ArrayList roles = new ArrayList ();

    while (roles_di.hasNext ()) {
      RolTO rol = (RolTO) roles_di.next ();
      roles.add (rol);
    }

    if (roles.size () > 0) {
      return (RolTO[]) roles.toArray (new RolTO[roles.size ()]);
    }

    return null;
  }

  /**
   * If the security context holds no authentication, getAuthentication returns null and this
   * raises NullPointerException, which the calling method wraps in ValidacionException.
   */
  private String getPrincipalFromContext () {
    UserDetails userDetails = (UserDetails) SecurityContextHolder.getContext()
        .getAuthentication ().getPrincipal ();
    sm_logger.finest ("---> Principal : " + userDetails.getUsername ());
    return userDetails.getUsername ();
  }

  /**
   * Builds a new service on every call, authenticated with the username and password of the
   * security context principal.
   */
  private void getService () throws ValidacionException {

    try {
      this.m_servicio = (ServiciosUsuarios) ServiceFactory.getInstance (
          ServiciosUsuarios.class, new ServiceAuthenticationHandler () {
            // Set once when the handler is created, so both getters report the user who was
            // authenticated when getService ran.
            UserDetails userDetails = (UserDetails) SecurityContextHolder
                .getContext ().getAuthentication ().getPrincipal ();

            public Object getPrincipal () {
              return userDetails.getUsername ();
            }

            public Object getCredentials () {
              return userDetails.getPassword ();
            }
          }

      );
    } catch (ApplicationException exc) {
      // For ApplicationException only its message object is kept, while any other exception is
      // wrapped whole.
      throw new ValidacionException (exc.getMessageObject ());
    } catch (Exception exc) {

      throw new ValidacionException (exc);
    }

  }

  /**
   * Does nothing when no service is held, so the finally blocks can call it even after getService
   * failed.
   */
  public void close () {
    if (this.m_servicio != null) {
      this.m_servicio.close ();
      this.m_servicio = null;
    }

  }

  private ServiciosUsuarios m_servicio = null;

  private static Logger sm_logger = LoggerUtil.getLogger (ServUsersImpl.class);

}
