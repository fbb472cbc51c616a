/*
 * Tests ServUsersImpl after logging in through Ejemplo.entrar, checking sector, remaining time,
 * roles, applications and the password change. Each test sets the security context first and only
 * then builds a fresh service, so the login in force is the most recent entrar call. Expected
 * users, passwords, sector names and role names are written into the tests, so they pass only
 * against data holding exactly these entries.
 */
package sba.cajval.usuarios;

import static org.junit.Assert.*;

import cajval.usuarios.domain.ValidacionException;
import cajval.usuarios.service.to.AplicacionTO;
import cajval.usuarios.service.to.RolTO;

import org.junit.Test;

import sba.cajval.usuarios.domain.Sector;
import sba.cajval.usuarios.service.ServUsers;
import sba.cajval.usuarios.service.ServUsersImpl;

public class ServUsersImplTest {

  @Test
  public void sectorYTiempoDeUnUsuarioValido () throws Exception {
    ServUsers servicio = entrar ("jperez", "secreto");
    assertTrue (servicio.validarSector (null));
    Sector sector = servicio.obtenerSector ();
    assertEquals ("Tesoreria", sector.getNombreSector ());
    assertEquals ("jperez", sector.getPrincipal ());
    assertTrue (servicio.tiempoRemanente () > 0);
  }

  /**
   * A wrong password makes validarSector return false rather than throw, while obtenerSector must
   * throw ValidacionException. The empty catch is the passing path, and fail runs only if nothing
   * is thrown.
   */
  @Test
  public void credencialesRechazadas () throws Exception {
    ServUsers servicio = entrar ("jperez", "otra");
    assertFalse (servicio.validarSector (null));
    try {
      servicio.obtenerSector ();
      fail ();
    } catch (ValidacionException exc) {
    }
  }

  /**
   * Checks order as well as content: CAJERO comes before CONSULTA, and admin is the first
   * application. An unknown role and an unknown application both give null, not an empty result.
   */
  @Test
  public void rolesYAplicaciones () throws Exception {
    ServUsers servicio = entrar ("jperez", "secreto");
    RolTO[] roles = servicio.obtenerRolesDelUsuario ();
    assertEquals ("CAJERO", roles[0].getNombre ());
    assertEquals ("CONSULTA", roles[1].getNombre ());
    assertEquals (2, roles.length);
    assertEquals ("CAJERO", servicio.obtenerRol ("CAJERO").getNombre ());
    assertNull (servicio.obtenerRol ("NINGUNO"));
    AplicacionTO[] aplicaciones = servicio.obtenerAplicaciones ();
    assertEquals ("admin", aplicaciones[0].getNombre ());
    assertEquals (2, aplicaciones.length);
    roles = servicio.obtenerRolesPorAplicacion ("cajas");
    assertEquals ("SUPERVISOR", roles[1].getNombre ());
    assertEquals (2, roles.length);
    assertNull (servicio.obtenerRolesPorAplicacion ("ninguna"));
  }

  /**
   * Changes shared data and then puts "clave" back so the test can run again. If an assertion
   * fails before the restore, the password stays "nueva" and later runs fail at the first
   * cambiarPassword.
   */
  @Test
  public void cambiarPassword () throws Exception {
    ServUsers servicio = entrar ("mlopez", "clave");
    try {
      servicio.cambiarPassword ("mala", "nueva");
      fail ();
    } catch (ValidacionException exc) {
    }
    servicio.cambiarPassword ("clave", "nueva");
    assertFalse (entrar ("mlopez", "clave").validarSector (null));
    // entrar replaces the rejected "clave" login set just above, so the service used for the
    // restore is built under the new password.
    servicio = entrar ("mlopez", "nueva");
    assertTrue (servicio.validarSector (null));
    servicio.cambiarPassword ("nueva", "clave");
  }

  /**
   * The context must be set before the service is constructed; both tests and Ejemplo.main keep
   * this order.
   */
  private static ServUsers entrar (String usuario, String password) {
    Ejemplo.entrar (usuario, password);
    return new ServUsersImpl ();
  }
}
