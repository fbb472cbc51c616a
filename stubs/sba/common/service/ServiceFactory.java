// Stand-in for sba.common, the maker's common library: opens the in-process <interface>Impl.
package sba.common.service;

import java.lang.reflect.InvocationTargetException;

import sba.common.exc.ApplicationException;

public class ServiceFactory {

  public static Object getInstance (Class servicio,
      ServiceAuthenticationHandler handler) throws ApplicationException {
    try {
      return Class.forName (servicio.getName () + "Impl")
          .getConstructor (ServiceAuthenticationHandler.class)
          .newInstance (handler);
    } catch (InvocationTargetException exc) {
      throw new ApplicationException (exc.getCause ().getMessage ());
    } catch (Exception exc) {
      throw new ApplicationException (exc);
    }
  }
}
