/*
 * Declares operations for changing a password, reading a remaining time, looking up roles, the
 * sector and applications, and checking a Sector. Each method may raise ValidacionException, and
 * lookups with several results return arrays of transfer objects.
 */
package sba.cajval.usuarios.service;

import cajval.usuarios.domain.ValidacionException;
import cajval.usuarios.service.to.AplicacionTO;
import cajval.usuarios.service.to.RolTO;

import sba.cajval.usuarios.domain.Sector;

public interface ServUsers {

  public void cambiarPassword (String oldPassword, String newPassword)
      throws ValidacionException;

  public long tiempoRemanente () throws ValidacionException;

  public RolTO obtenerRol (String nombreRol) throws ValidacionException;

  public RolTO[] obtenerRolesDelUsuario () throws ValidacionException;

  public Sector obtenerSector () throws ValidacionException;

  public boolean validarSector (Sector org) throws ValidacionException;

  public AplicacionTO[] obtenerAplicaciones () throws ValidacionException;

  public RolTO[] obtenerRolesPorAplicacion (String nameApp)
      throws ValidacionException;

}
