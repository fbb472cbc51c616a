// Stand-in for sba.common, the maker's common library.
package sba.common.service;

public interface ServiceAuthenticationHandler {

  public Object getPrincipal ();

  public Object getCredentials ();
}
