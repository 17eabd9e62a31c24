// Stand-in for the host program's type.
package org.jkiss.dbeaver.model.fs;

import java.net.URI;
import java.nio.file.Path;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public abstract class AbstractFileSystemProvider {

    public abstract Path getPathByURI(DBRProgressMonitor monitor, URI uri, DBFVirtualFileSystem[] fileSystems) throws DBException;

    public abstract DBFVirtualFileSystem[] getAvailableFileSystems(DBRProgressMonitor monitor, DBFFileSystemContainer fsContainer) throws DBException;

    protected Path getFileSystemByID(DBRProgressMonitor monitor, URI uri, DBFVirtualFileSystem[] fileSystems, String fsId) throws DBException {
        for (DBFVirtualFileSystem fileSystem : fileSystems) {
            if (fileSystem.getId().equals(fsId)) {
                return fileSystem.getPathByURI(monitor, uri);
            }
        }
        throw new DBException("File system '" + fsId + "' not found");
    }
}
