// Stand-in for the host program's type.
package org.jkiss.dbeaver.model.auth;

import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public interface SMAuthSpace {

    SMSession openSpaceSession(DBRProgressMonitor monitor);
}
