/*
 * Stand-in for xUtils3's checked database exception (org.xutils.ex.DbException).
 */
package org.xutils.ex;

import java.io.IOException;

public class DbException extends IOException {
    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
