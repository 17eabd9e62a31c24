// Stand-in for the host program's type.
package org.jkiss.dbeaver.model.auth;

public interface SMSession {
}
