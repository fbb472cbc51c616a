package sba.cajval.usuarios.domain;

/**
 * La clase <code>Sector</code> es una clase que representa el principal y el
 * nombre del sector al cual pertenece un Usuario.
 */

public class Sector {
  /**
     * Constructor
     * <p>
     * Construye un <code>Sector</code> con el nombre del sector y el
     * principal como parametros.
     * </p>
     * 
     * @param nombreSector
     *                El nombre del Sector.
     * @param principal
     *                El paramentro principal.
     * */
  public Sector (String nombreSector, String principal) {
    m_nombreSector = nombreSector;
    m_principal = principal;
  }

  /**
     * Accesor de m_nombreSector.
     * <p>
     * El metodo getNombreSector retorna el dato de nombreSector de la clase
     * <code>Sector</code>.
     * </p>
     * 
     * @return String El nombre del Sector.
     */
  public String getNombreSector () {

    return m_nombreSector;
  }

  /**
     * Accesor de m_principal.
     * <p>
     * El metodo getPrincipal nos retorna el principal de la clase
     * <code>Sector</code>.
     * </p>
     * 
     * @return String El Principal del Sector.
     */
  public String getPrincipal () {

    return m_principal;
  }

  private String m_nombreSector;
  private String m_principal;
}
