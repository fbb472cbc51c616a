// Stand-in for sba.common, the maker's common library.
package sba.common.logging;

import java.util.logging.Logger;

public class LoggerUtil {

  public static Logger getLogger (Class clase) {
    return Logger.getLogger (clase.getName ());
  }
}
