// Stand-in for the host program's type.
package org.jkiss.code;

public @interface NotNull {
}
