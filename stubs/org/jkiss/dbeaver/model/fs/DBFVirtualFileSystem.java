// Stand-in for the host program's type.
package org.jkiss.dbeaver.model.fs;

import java.net.URI;
import java.nio.file.Path;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public interface DBFVirtualFileSystem {

    String getProviderId();

    DBPImage getIcon();

    String getType();

    String getDescription();

    String getId();

    Path getPathByURI(DBRProgressMonitor monitor, URI uri) throws DBException;
}
