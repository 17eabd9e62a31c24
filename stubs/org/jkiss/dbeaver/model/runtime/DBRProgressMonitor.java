// Stand-in for the host program's type.
package org.jkiss.dbeaver.model.runtime;

public interface DBRProgressMonitor {

    default void beginTask(String name, int totalWork) {
    }

    default void subTask(String name) {
    }

    default void worked(int work) {
    }
}
