// Stand-in for the host program's type.
package org.jkiss.dbeaver.model.fs;

import org.jkiss.dbeaver.model.auth.SMSessionContext;

public interface DBFFileSystemContainer {

    SMSessionContext getSessionContext();
}
