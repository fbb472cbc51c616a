/*
 * Runs a command-line demo of the user service: it logs in the user named by the first argument
 * with the second argument as password, then builds a ServUsersImpl and prints the user's sector,
 * remaining time, roles and each application's roles. A third argument, if given, becomes the new
 * password, replacing the second. entrar puts the login into the Acegi security context, and the
 * service is built only after that. ServUsersImplTest reuses entrar to log in the same way.
 */
package sba.cajval.usuarios;

import cajval.usuarios.service.to.AplicacionTO;
import cajval.usuarios.service.to.RolTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.userdetails.User;

import sba.cajval.usuarios.domain.Sector;
import sba.cajval.usuarios.service.ServUsers;
import sba.cajval.usuarios.service.ServUsersImpl;

public class Ejemplo {

  /**
   * At least two arguments are needed; with fewer, args[0] or args[1] throws
   * ArrayIndexOutOfBoundsException before any service call.
   */
  public static void main (String[] args) throws Exception {
    entrar (args[0], args[1]);
    ServUsers servicio = new ServUsersImpl ();
    // A rejected login is reported and ends the run before any other service call.
    if (!servicio.validarSector (null)) {
      System.out.println ("Credenciales rechazadas para " + args[0]);
      return;
    }
    Sector sector = servicio.obtenerSector ();
    System.out.println ("Sector: " + sector.getNombreSector () + ", principal: "
        + sector.getPrincipal ());
    System.out.println ("Tiempo remanente (ms): " + servicio.tiempoRemanente ());
    for (RolTO rol : todos (servicio.obtenerRolesDelUsuario ())) {
      System.out.println ("Rol: " + rol.getNombre () + ", obtenerRol: "
          + (servicio.obtenerRol (rol.getNombre ()) != null ? "si" : "no"));
    }
    for (AplicacionTO app : todos (servicio.obtenerAplicaciones ())) {
      System.out.print ("Aplicacion: " + app.getNombre () + ", roles:");
      for (RolTO rol : todos (servicio
          .obtenerRolesPorAplicacion (app.getNombre ()))) {
        System.out.print (" " + rol.getNombre ());
      }
      System.out.println ();
    }
    if (args.length > 2) {
      // args[1] is the current password and args[2] the new one.
      servicio.cambiarPassword (args[1], args[2]);
      System.out.println ("Password cambiada");
    }
  }

  /**
   * Builds an enabled, unexpired, unlocked User with no granted authorities and places a token
   * carrying the same password as credentials into the security context, replacing any earlier
   * login.
   */
  static void entrar (String usuario, String password) {
    SecurityContextHolder.getContext ().setAuthentication (
        new UsernamePasswordAuthenticationToken (new User (usuario, password,
            true, true, true, true, new GrantedAuthority[0]), password));
  }

  /**
   * Gives an empty list for null; otherwise a fixed-size list over the array itself.
   */
  private static <T> List<T> todos (T[] lista) {
    return lista != null ? Arrays.asList (lista) : Collections.<T>emptyList ();
  }
}
