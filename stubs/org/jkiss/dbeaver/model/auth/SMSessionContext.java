// Stand-in for the host program's type.
package org.jkiss.dbeaver.model.auth;

import java.util.HashMap;
import java.util.Map;

import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public class SMSessionContext {

    private final Map<SMAuthSpace, SMSession> sessions = new HashMap<>();

    public synchronized SMSession getSpaceSession(DBRProgressMonitor monitor, SMAuthSpace space, boolean open) {
        return open ? sessions.computeIfAbsent(space, s -> s.openSpaceSession(monitor)) : sessions.get(space);
    }
}
