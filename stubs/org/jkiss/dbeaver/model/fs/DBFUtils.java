// Stand-in for the host program's type.
package org.jkiss.dbeaver.model.fs;

import org.jkiss.dbeaver.model.auth.SMSessionContext;

public class DBFUtils {

    public static SMSessionContext getSessionContext(DBFFileSystemContainer container) {
        return container.getSessionContext();
    }
}
