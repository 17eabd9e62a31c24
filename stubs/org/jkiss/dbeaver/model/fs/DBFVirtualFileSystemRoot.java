// Stand-in for the host program's type.
package org.jkiss.dbeaver.model.fs;

import java.nio.file.Path;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public interface DBFVirtualFileSystemRoot {

    String getName();

    DBFVirtualFileSystem getFileSystem();

    String getRootId();

    DBPImage getRootIcon();

    Path getRootPath(DBRProgressMonitor monitor) throws DBException;
}
